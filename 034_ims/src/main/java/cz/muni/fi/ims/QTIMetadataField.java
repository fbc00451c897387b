package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * Class for work with IMS tag QTIMetadataField
 * Errors: No accual error
 * Exceptions: No accual Exception
 */
public class QTIMetadataField extends AbstractIMSTag {
    /**
    * Create QTIMetadataField object and associate it with root Element
    * 
    * @param root Root for this TAG (usually attached element)
    */
    public QTIMetadataField(Element root)
    {
        super(root);
    }

    /**
     * Add an fieldlabel subelement to this element. If there is
     * already an fieldlabel tag, it's overwritten
     * require is not checked
     *
     * @param newValue Value for element
     */
    public void setFieldLabel(String newValue)
    {
        // The label text is not checked. A field can exist with an empty fieldlabel or with none.
        Global.setElementValue(tagRoot, "fieldlabel", newValue);
    }

    /**
     * Returns Params object associated with fieldlabel element or null
     * if there is no tag <i>fileldlabel</i>
     *
     * @return Params object with date or null
     */
    public Params getFieldLabel()
    {
        Element field;
        // Only the first fieldlabel child is returned, or null when there is none.
        if((field=tagRoot.element("fieldlabel"))!=null)
        {
            return new Params(field);
        }
        return null;
    }

    /**
     * Add an fieldentry subelement to this element. If there is
     * already an fieldentry tag, it's overwritten
     * require is not checked
     *
     * @param newValue Value for element
     */
    public void setFieldEntry(String newValue)
    {
        // The entry text is not checked and is stored as given.
        Global.setElementValue(tagRoot, "fieldentry", newValue);
    }

    /**
     * Returns Params object associated with fieldentry element or null
     * if there is no tag <i>fieldentry</i>
     *
     * @return Params object with date or null
     */
    public Params getFieldEntry()
    {
        Element field;
        // Only the first fieldentry child is returned, or null when there is none.
        if((field=tagRoot.element("fieldentry"))!=null)
        {
            return new Params(field);
        }
        return null;
    }

}
