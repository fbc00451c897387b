package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * The class ObjectsCondition is Java representation of an objects condition<br>
 * Extends Objects with qticomment, objects_parameter, map_input and objectscond_extension subelements.
 */
public class ObjectsCondition  extends Objects  
{      
    /**
     * Constructor for package class
     * @param root for the class object
     */  
    public ObjectsCondition (Element root)
    {
        // Inherits the and/or/not builders from Objects. The nested blocks they return are plain
        // Objects, without the extra methods of this class.
        super(root);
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
     * Adds objects-parameter (optional) . Notice: it Can be held zero or more in any instance of objects
     * @param value value of the parameter
     * @param pname name of the parameter (required)
     * @throws cz.muni.fi.ims.RequiredAttributeMissingException
     */
    public void addObjectsParameter (String value, String pname)
                throws RequiredAttributeMissingException           
    {
        // pname is checked before anything is added, so a rejected call leaves no
        // objects_parameter behind.
        if (pname == null || pname.equals("")) 
        { 
            throw new RequiredAttributeMissingException("objects_parameter", "pname"); 
        }
        // Appends, so several parameters may exist; getObjectsParameter returns only the first.
        Element element = Global.addElementValue(tagRoot, "objects_parameter", value);
        element.addAttribute("pname", pname);
    }
    
    
    /**
     * Gets the first objects-parameter
     * @return objects_parameter as Params, null if no exists
     */
    public Params getObjectsParameter ()
    {
        Element element;
        if (( element = tagRoot.element("objects_parameter")) != null)
            return new Params(element);
        else
            return null;
    }
    
    
    /**
     * Adds map_input tag (optional).
     * @param value value of the map input
     * @param varname optional name of the variable
     */
    public void addMapInput (String value, String varname)    
    {        
        Element element = Global.addElementValue(tagRoot, "map_input", value);
        // A null varname leaves the attribute out. map_input elements also accumulate, and
        // getMapInput sees only the first.
        if (varname != null)
            element.addAttribute("varname", varname);
    }
    
    
    /**
     * Gets the first map input.
     * @return map_input as Params, null if no exists
     */
    public Params getMapInput ()
    {
        Element element;
        if (( element = tagRoot.element("map_input")) != null)
            return new Params(element);
        else
            return null;
    }
    
    
    /**
     * Creates empty objectscond_extension tag. Note: this will overwrite an existing objectscond_extension tag.
     */
    public void setObjectsCondExtension ()
    {
        // The extension element carries no content; only its presence can be read back.
        Global.setElement(tagRoot, "objectscond_extension");
    }
    
    
    /**
     * Gets objectscond_extension tag.
     * @return null if not exist
     */
    public Params getObjectsCondExtension ()
    {
        Element element;
        if (( element = tagRoot.element("objectscond_extension")) != null)
            return new Params(element);
        else
            return null;
    }
}
