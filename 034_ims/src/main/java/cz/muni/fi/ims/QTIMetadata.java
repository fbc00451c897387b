package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * Wrapper over a qtimetadata element. It holds at most one vocabulary child through setVocabulary,
 * and any number of qtimetadatafield children.
 */
public class QTIMetadata extends AbstractIMSTag {
    /**
    * Create QTIMetadata object and associate it with root Element
    * 
    * @param root Root for this TAG (usually attached element)
    */
    public QTIMetadata(Element root)
    {
        super(root);
    }

    /**
     * Add an vocabulary subelement to this element. Attribute entityref is required (not checked).
     * If there is already an vocabulary tag, it's overwritten
     *
     * @param uri The vocabulary may optionally be defined by citing its URI
     * @param entityref Where a controlled vocabulary is defined it is cited by reference to a named
     *                  entity
     * @param vocabtype The vocabulary type is identified as either ‘String’, ‘Float’, 'Sring_Set’ or
     *                      'Float_Set’
     */
    public void setVocabulary(String uri, String entityref, String vocabtype)
    {
        Element field;
        // The attributes below go on the element returned by setElement. A null entityref simply
        // leaves that attribute out.
        field=Global.setElement(tagRoot,"vocabulary"); //WARNING: require is not catch!
        if(uri!=null)
            field.addAttribute("uri",uri);
        if(entityref!=null)
            field.addAttribute("entityref",entityref);
        // The vocabtype parameter is written under the attribute name vocab_type.
        if(vocabtype!=null)
            field.addAttribute("vocab_type",vocabtype);
    }

    /**
     * Returns Params object associated with vocabulary element or null
     * if there is no tag <i>vocabulary</i>
     *
     * @return Params object with date or null
     */
    public Params getVocabulary()
    {
        Element field;
        // Null means there is no vocabulary child.
        if((field=tagRoot.element("vocabulary"))!=null)
        {
            return new Params(field);
        }
        return null;
    }

    /**
     * Add an qtimetadatafield IMS tag, QTIMetadataField object associated with it
     *
     * @return Instance of created object QTIMetadataField
     */
    public QTIMetadataField createQTIMetadataField()
    {
        // Each call appends another qtimetadatafield. getQTIMetadataField(num) reaches them by
        // position.
        return new QTIMetadataField(tagRoot.addElement("qtimetadatafield"));
    }

    /**
     * Return qtimetadatafield as object QTIMetadataField by position of this tag
     * in tree.
     *
     * @param num Position of element in XML DOM tree
     * @return Instance of QTIMetadataField object or null, if qtimetadatafield tag
     *         doesn't exists
     */
    public QTIMetadataField getQTIMetadataField(int num)
    {
        Element field;
        // Null means there is no qtimetadatafield at position num.
        if((field=Global.getObjectByNum(tagRoot,"qtimetadatafield",num))!=null)
        {
            return new QTIMetadataField(field);
        }
        return null;
    }
}
