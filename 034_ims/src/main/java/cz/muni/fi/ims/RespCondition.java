/*
 * Wraps one respcondition element and builds its parts: optional title and continue attributes, a
 * comment, a conditionvar block, setvar, displayfeedback entries and an extension marker. Values
 * drawn from fixed lists are checked with Global.checkAttributeList. A failing check throws
 * WrongAttributeValueException naming the attribute and the bad value.
 */
package cz.muni.fi.ims;

import org.dom4j.Element;

/*
 * class RespCondition
 */
public class RespCondition extends AbstractIMSTag
{
    // -------------------------------------------------------------------------
    //                          constructor
    // -------------------------------------------------------------------------
    public RespCondition(Element root)
    {
        super(root);
    }
    
    public RespCondition(Element root, String title, String cont)
            throws WrongAttributeValueException
    {
        super(root);
        
        // title is written before cont is checked, so when cont is rejected the element keeps its
        // title.
        if (title!=null) {tagRoot.addAttribute("title", title);} 
        
        // The Java argument is named cont, but both the XML attribute and the exception use the
        // name continue.
        if (cont!=null) {
            if (!Global.checkAttributeList(cont, "Yes, No"))
            {throw new WrongAttributeValueException("continue", cont);}
            tagRoot.addAttribute("continue", cont);
        }
    }
    
    
    // -------------------------------------------------------------------------
    //                  setter and getter - for references: 0..n
    // -------------------------------------------------------------------------
    public void setComment(String newValue)
    {
        Global.setElementValue(tagRoot,"qticomment", newValue);
    }
    
    public Params getComment()
    {
        Element e = tagRoot.element("qticomment");
        if (e != null) {return new Params(e);} 
        else {return null;}        
    }
    
    
    public ConditionVar createConditionVar()
    {return new ConditionVar(tagRoot.addElement("conditionvar"));}
    
    public ConditionVar getConditionVar()
    {
        // Fetches position 1 only, so further conditionvar children from repeated
        // createConditionVar calls are not reached here.
        Element e = Global.getObjectByNum(tagRoot, "conditionvar", 1);
        if (e != null) {return new ConditionVar(e);} 
        else {return null;}        
    }
    
    
    public void setSetvar(String value, String varname, String action) 
            throws WrongAttributeValueException
    {
        // action is checked against Set, Add, Subtract, Multiply and Divide before setElementValue
        // runs, so a rejected action leaves the element untouched; varname is copied unchecked.
        if (!Global.checkAttributeList(action, "Set, Add, Subtract, Multiply, Divide"))
        {throw new WrongAttributeValueException("action", action);}
        
        Element e = Global.setElementValue(tagRoot, "setvar", value);
        
        if (varname!=null) {e.addAttribute("varname", varname);}
        
        if (action!=null) {e.addAttribute("action", action);}
    }
    
    public Params getSetvar()
    {
        Element e = tagRoot.element("setvar");
        if (e != null) {return new Params(e);} 
        else {return null;}        
    }
    
    
    public void addDisplayFeedback(String feedbacktype, String linkrefid) 
            throws RequiredAttributeMissingException,
            WrongAttributeValueException
    {
        // Both checks run before any child is added: linkrefid must be non-null and non-empty, and
        // feedbacktype is checked against Response, Solution and Hint. Only after both pass is
        // displayfeedback appended, and linkrefid is always written to it.
        if (linkrefid==null || linkrefid.equals("")) 
        {throw new RequiredAttributeMissingException("displayfeedback", "linkrefid");}
        
        if (!Global.checkAttributeList(feedbacktype, "Response, Solution, Hint")) 
        {throw new WrongAttributeValueException("feedbacktype", feedbacktype);}
        
        Element e = tagRoot.addElement("displayfeedback");
        
        if (feedbacktype!=null) 
        {e.addAttribute("feedbacktype", feedbacktype);}
        
        e.addAttribute("linkrefid", linkrefid);        
    }
    
    public Params getDisplayFeedback()
    {
        Element e = tagRoot.element("displayfeedback");
        if (e != null) {return new Params(e);} 
        else {return null;}        
    }
    
    
    /**
     * Marks the condition with a respcond_extension child through Global.setElement; its content
     * is not managed by this class.
     */
    public void setRespCondExtension()
    {Global.setElement(tagRoot,"respcond_extension");}
    
    public Params getRespCondExtension()
    {
        Element e = tagRoot.element("respcond_extension");
        if (e != null) {return new Params(e);} 
        else {return null;}        
    }
    
} // end of class RespCondition
