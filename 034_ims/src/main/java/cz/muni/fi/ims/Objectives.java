package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * The class Objectives is Java representation of objectives tag defined in DTD<br>
 * Holds qticomment, flow_mat and material objects.
 */
public class Objectives  extends AbstractIMSTag implements TagWithFlowMatAndMaterial
{        
    /**
     * Constructor for package class
     * @param root for the class object
     */  
    public Objectives (Element root) 
    {
        // Wraps without validation; getObjectives uses it on elements already present.
        super(root);
    }
    
    
    /**
     * Construct new object and insert it as new root.
     * @param root for the class object
     * @param view  value of the view attribute  
     * @throws cz.muni.fi.ims.WrongAttributeValueException 
     */
    public Objectives (Element root, String view) throws WrongAttributeValueException   
    {
        super (root);        
        // A null view omits the attribute. A value outside the list throws before anything is
        // written to this element, although the caller has already attached the element.
        if (view != null)
        {        
            if ( !Global.checkAttributeList(view, "All, Administrator, AdminAuthority, Assessor, Author, Candidate,"
                    + " InvigilatorProctor, Psychometrician, Scorer, Tutor") )
                throw new WrongAttributeValueException("view", view);
            tagRoot.addAttribute("view", view);
        }
    }
    
    
    /**
     * Creates qticomment tag. Note: this will overwrite an existing qticomment tag.
     * @param newValue of the comment
     */
    public void setComment (String newValue)
    {
        Global.setElementValue(tagRoot, "qticomment", newValue); 
    }
    
    
    /**
     * Gets qticomment tag.
     * @return qticomment as Params, null if not exists
     */
    public Params getComment ()
    {
        Element element;
        if (( element = tagRoot.element("qticomment")) != null)
            return new Params(element);
        else
            return null;
    }
    
    
    /**
     * Adds flow_mat to the objectives. Notice: it Can be held zero or more in any instance of Objectives
     * @param flowMatclass the form class attribute (optional). Value is one of: block, dashes, double_box, glossary, inline, italics, none, normal, page, subscript, superscript, table, underline.
     * @return FlowMat object
     */
    public FlowMat createFlowMat(String flowMatclass)
    {        
        // flowMatclass is handed to FlowMat unchanged; the class list in the doc is not checked in
        // this method.
        return new FlowMat( tagRoot.addElement("flow_mat"), flowMatclass);            
    }
    
    
    /**
     * Gets n-th FlowMat object. 
     * @param num number if instance of the object
     * @return null if the object doesn't exist
     */
    public FlowMat getFlowMat(int num)
    {
        Element element;
        if (( element = Global.getObjectByNum(tagRoot, "flow_mat", num)) != null)
            return new FlowMat(element);
        else
            return null;
    }    
        
    
    /**
     * Creates new material tag. The subelement is allowed multiple times in the current object.
     * @param label optional, cannot contain a space, tab or newline
     * @return Material object
     */
    public Material createMaterial(String label)
    {        
        // Appends at the end, so material and flow_mat children interleave in call order.
        return new Material( tagRoot.addElement("material"), label );    
    }    

    
    /**
     * Gets n-th Material property.
     * @param num number if instance of the object
     * @return null if the object doesn't exist
     */    
    public Material getMaterial(int num)
    {             
        Element element;
        // num counts from 1 among material children only.
        if (( element = Global.getObjectByNum(tagRoot, "material", num)) != null)
            return new Material(element);
        else
            return null;
    }    
}
