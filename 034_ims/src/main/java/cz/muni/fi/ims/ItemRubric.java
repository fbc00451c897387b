package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * The class ItemRubric is Java representation of itemrubric tag defined in DTD<br>
 * Rubrics to be applied to the item.
 */
public class ItemRubric  extends AbstractIMSTag implements TagWithMaterial
{       
    /**
     * Constructor for package class
     * @param root for the class object
     */  
    public ItemRubric (Element root) 
    {
        // Wraps an existing element without checking its view.
        super(root);
    }
    
    
    /**
     * Construct new object and insert it as new root.
     * @param root for the class object
     * @param view value of the view attribute 
     * @throws cz.muni.fi.ims.WrongAttributeValueException 
     */
    public ItemRubric (Element root, String view) throws WrongAttributeValueException 
    {
        super (root);        
        // A null view leaves the attribute out. Any other value must be in the list and is checked
        // before it is written, so a rejected view adds no attribute.
        if (view != null)
        {        
            if ( !Global.checkAttributeList(view, "All, Administrator, AdminAuthority, Assessor, Author, Candidate,"
                    + " InvigilatorProctor, Psychometrician, Scorer, Tutor") )
                throw new WrongAttributeValueException("view", view);
            tagRoot.addAttribute("view", view);
        }
    }
    
    
    /**
     * Creates new material tag. The subelement is allowed multiple times in the current object.
     * @param label optional, cannot contain a space, tab or newline
     * @return Material object
     */
    public Material createMaterial(String label)
    {        
        // Appends a material each time; getMaterial(num) counts from 1.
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
        if (( element = Global.getObjectByNum(tagRoot, "material", num)) != null)
            return new Material(element);
        else
            return null;
    }    
}
