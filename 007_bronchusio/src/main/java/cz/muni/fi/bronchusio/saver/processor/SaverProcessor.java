package cz.muni.fi.bronchusio.saver.processor;

import cz.muni.fi.ims.AbstractIMSTag;
import cz.muni.fi.ims.BadIMSConstructionException;
import cz.muni.fi.ims.RequiredAttributeMissingException;
import cz.muni.fi.ims.WrongAttributeValueException;

/**
 * Saver processor
 * 
 */
public interface SaverProcessor {
    
    /**
     * Process repository
     *
     * @param imsTag IMS tag which will be processed
     * @throws WrongAttributeValueException on fault raises this exception
     * @throws RequiredAttributeMissingException on fault raises this exception
     * @throws BadIMSConstructionException on fault raises this exception
     */
    public void process(AbstractIMSTag imsTag) throws WrongAttributeValueException, RequiredAttributeMissingException, BadIMSConstructionException;
}
