package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * InterpretVar
 * InterpretVar allows an item author to supply some text to be displayed if the candidate 
 * opens a variables view. There may be more than one of these associated with any outcomes 
 * variable. The view attribute allows for the fact that such a description may be different 
 * for the different types of user who might refer to the outcome.
 */
public class Interpretvar extends AbstractIMSTag implements TagWithMaterial{
    
    // **************************
    // Konstruktor typu 1.
    // **************************
    /** Creates Interpretvar object from an existing element.
     * @param   root    Element of type Interpretvar.
    */
    public Interpretvar(Element root){
        super(root);
    }
    
    // **************************
    // Konstruktor typu 2.
    // **************************
    /** Creates and adds new inital Interpretvar object to "root" element 
     *  <br/><b>Optional</b>: 'varname', 'view'
     * @param   root Element to which will be Interpretvar object added.
     * @param   varname 'varname' attribute.
     * @param   view 'view' attribute.
     * @throws  WrongAttributeValueException Thrown if any of the parameters is not valid.
    */
    public Interpretvar(Element root, String varname, String view) throws WrongAttributeValueException {
        // varname is written as given, without validation.
        super(root);
        if (varname != null)
            tagRoot.addAttribute(Global.ATTR_VARNAME, varname);
        // view must be one of ATTRLIST_VIEW, matched exactly. An unknown value throws before the
        // attribute is added. Null leaves the attribute out.
        if (view != null) {
            if(!Global.checkAttributeList(view, Global.ATTRLIST_VIEW)) throw new WrongAttributeValueException(Global.ATTR_VIEW, view);
            tagRoot.addAttribute(Global.ATTR_VIEW, view);
        }
    }
    
    // **************************
    // TAG -> COMMON / TAG
    // **************************

    /** Add NEW Material element to "tagRoot" element. */
    public Material createMaterial(String label){
    	// Each call appends a new material element and keeps the existing ones.
    	return new Material(tagRoot.addElement(Global.MATERIAL), label);
    }
    /** Return element described by 'num' parameter. */
    public Material getMaterial(int num){
        Element element;
        if((element = Global.getObjectByNum(tagRoot, Global.MATERIAL, num))!= null)
        	return new Material(element);
        return null;
    }
    
    /** Add new material_ref element. */
    public void addMaterialRef(String linkrefid) throws RequiredAttributeMissingException{
        // Both null and empty linkrefid are rejected before any element is added, so a failed call
        // leaves the tree unchanged.
        if(linkrefid == null || linkrefid.equals("")) throw new RequiredAttributeMissingException(Global.MATERIAL_REF, Global.ATTR_LINKREFID);
        Element element = tagRoot.addElement(Global.MATERIAL_REF);
        element.addAttribute(Global.ATTR_LINKREFID, linkrefid);
    }
    /** Return the first material_ref element. */
    public Params getMaterialRef(){
        Element element;
        if((element = tagRoot.element(Global.MATERIAL_REF))!= null)
        	return new Params(element);
        return null;
    }
    
}
