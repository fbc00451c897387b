package cz.muni.fi.bronchusio.saver.processor;

import cz.muni.fi.bronchus.questions.ObjectBank;
import cz.muni.fi.bronchus.questions.Question;
import cz.muni.fi.bronchusio.common.FileWork;
import cz.muni.fi.bronchusio.common.Utility;
import cz.muni.fi.ims.AbstractIMSTag;
import cz.muni.fi.ims.BadIMSConstructionException;
import cz.muni.fi.ims.Item;
import cz.muni.fi.ims.QTI;
import cz.muni.fi.ims.QTIMetadata;
import cz.muni.fi.ims.RequiredAttributeMissingException;
import cz.muni.fi.ims.WrongAttributeValueException;

import java.util.Vector;

/**
 * Object bank processor
 * 
 */
public class ObjectBankProcessor extends AbstractSaverProcessor {
    
    /**
     * Creates a new instance of ObjectBankProcessor
     *
     * @param objectBankToProcess object bank to process
     * @param charset charset
     */
    public ObjectBankProcessor(ObjectBank objectBankToProcess, String charset) {
        super(objectBankToProcess, charset);
    }
    
    /**
     * Creates a new instance of ObjectBankProcessor
     *
     * @param objectBankToProcess object bank to process
     * @param charset charset
     * @param fileWork fileWork
     */
    public ObjectBankProcessor(ObjectBank objectBankToProcess, String charset, FileWork fileWork) {
        super(objectBankToProcess, charset, fileWork);
    }
    
    /**
     * Process object bank
     *
     * @param qob q bank
     * @param bank ims q bank
     * @throws WrongAttributeValueException on fault raises this exception
     * @throws RequiredAttributeMissingException on fault raises this exception
     * @throws BadIMSConstructionException on fault raises this exception
     */
    private void processThisObjectBank(ObjectBank qob, cz.muni.fi.ims.ObjectBank bank) throws WrongAttributeValueException, RequiredAttributeMissingException, BadIMSConstructionException {
        // create metadata tag
        QTIMetadata qmdata = bank.createQTIMetadata();
        // data of object bank
        Vector data = qob.getData();
        // Only Question entries are saved into the bank; other objects are skipped.
        for (int i = 0; i < data.size(); i++) {
            // object
            Object obj = data.get(i);
            if (obj instanceof Question) {
                // create q processor
                SaverProcessor sProcessor = SaverProcessorFactory.getSaverProcessor(obj, codeTable, scoreModel, fileWork);
                // process question
                sProcessor.process(bank);
            }
        }
        // set object bank metadata
        Utility.saveMetadata(qmdata, "qmd_objectbanktype", "Sequential");
        // The bank is written as sequential with zero sections.
        Utility.saveMetadata(qmdata, "qmd_numberofsections", "0");
        // Items are counted only after all questions are saved, by probing getItem with 1-based
        // indices until it returns null. For three items, getItem(4) ends the loop and 3 is
        // stored.
        int itemCount = 0;
        Item item = null;
        while ((item = bank.getItem(itemCount + 1)) != null) {
            itemCount ++;
        }
        Utility.saveMetadata(qmdata, "qmd_numberofitems", String.valueOf(itemCount));
    }
    
    /**
     * Process object bank
     *
     * @param imsTag ims tag
     * @throws WrongAttributeValueException on fault raises this exception
     * @throws RequiredAttributeMissingException on fault raises this exception
     * @throws BadIMSConstructionException on fault raises this exception
     */
    public void process(AbstractIMSTag imsTag) throws WrongAttributeValueException, RequiredAttributeMissingException, BadIMSConstructionException {
        // Null or mismatched input is ignored without raising an exception.
        if ((objectToProcess == null) || (imsTag == null)) {
            return;
        }
        if (!(objectToProcess instanceof ObjectBank)) {
            // objectToProcess is not instance of object bank => fail
            return;
        }
        // copy object to local variable
        ObjectBank qob = (ObjectBank) objectToProcess;
        // Only a QTI root gets an object bank. Any other tag leaves the output unchanged.
        if (imsTag instanceof QTI) {
            QTI qti = (QTI) imsTag;
            // create object bank tag
            processThisObjectBank(qob, qti.createObjectBank());
        }
    }
}
