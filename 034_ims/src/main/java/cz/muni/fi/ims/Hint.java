package cz.muni.fi.ims;

import org.dom4j.Element;

/** 
 * Hint
 * Hint is used to specify (as its name suggests) a hint which may be made available to the 
 * candidate to help in answering the question. It may be accessed by the candidate in response 
 * to some direct interaction on his or her part.
 * The renditional material is an optional part of the Hint class. This material is rendered to 
 * assist the candidate in understanding the feedback.
 * Outcome of this feedback (score, etc.) is to be handled via the respcondition class.
 */
public class Hint extends AbstractIMSTag {
    
    // **************************
    // Konstruktor typu 1.
    // **************************
    /** Creates Hint object from an existing element.
     * @param   hint    Element of type Hint.
    */
    public Hint(Element hint){
        super(hint);
    }
    
    // **************************
    // Konstruktor typu 2.
    // **************************
    /** Creates and adds new inital Hint object to "root" element 
     *  with parameters 'feedbackstyle'.
     *  <br/><b>Optional</b>: 'feedbackstyle'.
     * @param   root        Element to which will be Hint object added.
     * @param   feedbackstyle   'feedbackstyle' attribute.
     * @throws  WrongAttributeValueException    Thrown if any of the parameters is not valid.
    */
    public Hint(Element root, String feedbackstyle) throws WrongAttributeValueException {
        // The value is checked before the attribute is written, so an invalid feedbackstyle throws
        // and no attribute is added. A null value skips both the check and the attribute.
        super(root);
        if (feedbackstyle != null) {
            if(!Global.checkAttributeList(feedbackstyle, Global.ATTRLIST_FEEDBACKSTYLE)) throw new WrongAttributeValueException(Global.ATTR_FEEDBACKSTYLE, feedbackstyle);
            tagRoot.addAttribute(Global.ATTR_FEEDBACKSTYLE, feedbackstyle);
        }
    }
    
    // *********************************************************
    // SPOLECNE METODY PRO TAG
    // *********************************************************
    // QTI TAG -> qticomment
    /** Set info about tag. */
    public void setComment(String newValue){
        // Reuses an existing qticomment and appends to its text, so repeated calls concatenate
        // rather than replace.
        Global.setElementValue(tagRoot, Global.QTICOMMENT, newValue);
    }
    /** Return Comment. */
    public Params getComment(){
        Element element;
        // Only the first qticomment is returned. Null means there is none.
        if((element = tagRoot.element(Global.QTICOMMENT))!= null)
            return new Params(element);
        return null;
    }
    
    // QTI TAG -> hintmaterial
    /** Add NEW SHMaterial element to "tagRoot" element.*/
    public SHMaterial createHintMaterial(){
        // Each call appends another hintmaterial and keeps the existing ones.
        return new SHMaterial(tagRoot.addElement(Global.HINTMATERIAL));
    }
    /** Return element hintmaterial. */
    public SHMaterial getHintMaterial(int num){
        // 'num' is 1-based. Null is returned for 0, negative values or an index past the last
        // hintmaterial.
        Element element;
        if((element = Global.getObjectByNum(tagRoot, Global.HINTMATERIAL, num))!= null)
            return new SHMaterial(element);
        return null;
    }
}
