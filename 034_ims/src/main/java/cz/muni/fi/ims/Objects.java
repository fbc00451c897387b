package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * The class Objects is Java representation of a block of objects conditions<br>
 * Holds outcomes_metadata, and_objects, or_objects and not_objects subelements.
 */
public class Objects  extends AbstractIMSTag 
{      
    /**
     * Constructor for package class
     * @param root for the class object
     */  
    public Objects (Element root)
    {
        super(root);
    }
    
	
    /**
     * Creates outcomes_metadata tag. Note: this will overwrite an existing outcomes_metadata tag.
     * @param newValue for the purpose
     * @param mdname the name of the metadata field e.g. Score to be used as a variable expression 
     * @param mdoperator the operator to be applied to the embedded variable and the constant value    
     * @throws cz.muni.fi.ims.WrongAttributeValueException 
     * @throws cz.muni.fi.ims.RequiredAttributeMissingException 
     */
    public void setOutComesMetadata (String newValue, String mdname, String mdoperator)
            throws RequiredAttributeMissingException, WrongAttributeValueException 
    {
        // All three checks run before the tree is touched, so a rejected call leaves this element
        // unchanged. mdname is checked first, then a missing mdoperator, then its value.
        if (mdname == null || mdname.equals("")) 
        { 
            throw new RequiredAttributeMissingException("outcomes_metadata", "mdname"); 
        }
        if (mdoperator == null || mdoperator.equals("")) 
        { 
            throw new RequiredAttributeMissingException("outcomes_metadata", "mdoperator"); 
        }
        // The operator must be one of the six comparison names; the matching itself is done by
        // checkAttributeList.
        if (!Global.checkAttributeList(mdoperator, "EQ, NEQ, LT, LTE, GT, GTE") ) 
                throw new WrongAttributeValueException("mdoperator", mdoperator);

        // setElementValue returns the element it wrote, which then receives both attributes. dom4j
        // addAttribute replaces an attribute of the same name, so repeated calls leave one mdname
        // and one mdoperator.
        Element element = Global.setElementValue(tagRoot, "outcomes_metadata", newValue);
        element.addAttribute("mdname", mdname);        
        element.addAttribute("mdoperator", mdoperator);        
    }
    

    /**
     * Gets outcomes_metadata tag.
     * @return outcomes_metadata as Params, null if not exists
     */
    public Params getOutComesMetadata ()
    {
        Element element;
        if (( element = tagRoot.element("outcomes_metadata")) != null)
            return new Params(element);
        else
            return null;
    }
    
    
    /**
     * Adds AND block for the objects. Notice: it can hold zero or many in any instance of objects 
     * @return and_objects element as Objects
     */
    public Objects createAndObjects ()
    {
        // Blocks nest. Each and_objects is itself an Objects, so it can hold further and/or/not
        // blocks and its own outcomes_metadata. Every call appends.
        return new Objects(tagRoot.addElement("and_objects"));    
    }   
    
        
    /**
     * Gets n-th instance of the object
     * @param num number if instance of the object     
     * @return null if the object doesn't exist
     */    
    public Objects getAndObjects(int num)
    {
        Element element;
        // num counts from 1 among and_objects children only.
        if (( element = Global.getObjectByNum(tagRoot, "and_objects", num)) != null)
            return new Objects(element);
        else
            return null;
    }
    
    
    /**
     * Adds OR block for the objects. Notice: it can hold zero or many in any instance of objects 
     * @return or_objects element as Objects
     */
    public Objects createOrObjects ()
    {
        // Appends; or_objects nest the same way as and_objects.
        return new Objects(tagRoot.addElement("or_objects"));    
    }   

    
    /**
     * Gets n-th instance of the object    
     * @param num number if instance of the object 
     * @return null if the object doesn't exist
     */    
    public Objects getOrObjects(int num)
    {
        Element element;
        if (( element = Global.getObjectByNum(tagRoot, "or_objects", num)) != null)
            return new Objects(element);
        else
            return null;
    }
    
    
    /**
     * Adds NOT block for the objects. Notice: it can hold zero or many in any instance of objects 
     * @return not_objects element as Objects
     */
    public Objects createNotObjects ()
    {
        // Appends; not_objects nest the same way as and_objects.
        return new Objects(tagRoot.addElement("not_objects"));    
    }   
        
    
    /**
     * Gets n-th instance of the object   
     * @param num number if instance of the object 
     * @return null if the object doesn't exist
     */    
    public Objects getNotObjects(int num)
    {
        Element element;
        if (( element = Global.getObjectByNum(tagRoot, "not_objects", num)) != null)
            return new Objects(element);
        else
            return null; 
    }   
}
