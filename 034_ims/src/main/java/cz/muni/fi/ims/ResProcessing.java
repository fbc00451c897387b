/*
 * Wraps the dom4j element for response processing and manages its parts: an optional scoremodel
 * attribute, a comment, one outcomes block, numbered respcondition entries and an
 * itemproc_extension marker. Creators append a child and return a wrapper over it. Getters look
 * the child up again on each call and return null when it is missing.
 */
package cz.muni.fi.ims;

import org.dom4j.Element;

/*
 * class ResProcessing
 */
public class ResProcessing extends AbstractIMSTag 
{
    // -------------------------------------------------------------------------
    //                          constructor
    // -------------------------------------------------------------------------
    public ResProcessing(Element root)
    {
        super(root);
    }
    
    public ResProcessing(Element root, String scoremodel)
    {
        super(root);
        
        // scoremodel is copied with no check on its value; null leaves the attribute out.
        if (scoremodel!=null)
        {tagRoot.addAttribute("scoremodel", scoremodel);}
    }
    
    
    // -------------------------------------------------------------------------
    //                  setter and getter - for references: 0..n
    // -------------------------------------------------------------------------
   public  void setComment(String newValue)
    {
        Global.setElementValue(tagRoot,"qticomment", newValue);
    }
    
    public Params getComment()
    {
        Element e = tagRoot.element("qticomment");
        if (e != null) {return new Params(e);} 
        else {return null;}        
    }
   
    
    // -------------------------------------------------------------------------
    //                  setter and getter - for references: 0..n
    // -------------------------------------------------------------------------
    public OutComes createOutComes()
    {return new OutComes(tagRoot.addElement("outcomes"));}
    
    public OutComes getOutComes()
    {
        // Always asks getObjectByNum for position 1, so only that outcomes child is reachable even
        // if createOutComes was called more than once.
        Element e = Global.getObjectByNum(tagRoot, "outcomes", 1);
        if (e != null) {return new OutComes(e);} 
        else {return null;}        
    }
    
    
    /**
     * The respcondition child is appended before the RespCondition constructor checks cont, so a
     * rejected cont leaves a child in the tree with at most a title on it.
     */
    public RespCondition createRespCondition(String title, String cont) 
            throws WrongAttributeValueException
    {return new RespCondition(tagRoot.addElement("respcondition"), title, cont);}
    
    public RespCondition getRespCondition(int num)
    {
        Element e = Global.getObjectByNum(tagRoot, "respcondition", num);
        if (e != null) {return new RespCondition(e);} 
        else {return null;}         
    }
    
    
    public void setItemprocExtension()
    {Global.setElement(tagRoot,"itemproc_extension");}
    
    public Params getItemprocExtension()
    {
        Element e = tagRoot.element("itemproc_extension");
        if (e != null) {return new Params(e);} 
        else {return null;}        
    }

} // end of class ResProcessing
