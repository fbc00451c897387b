/*
 * Wraps a dom4j element used for the render_choice, render_hotspot, render_fib and render_slider
 * children that Response creates, and manages its attributes and children. The long constructor
 * checks and writes all attributes in one pass. Slider bounds are checked first. After that, each
 * non-null argument is either copied as it is or, for the enumerated ones, checked with
 * Global.checkAttributeList against a comma-separated list before it is written. The remaining
 * methods append or look up material, material_ref, flow_label and response_label children and the
 * response_na marker, returning a wrapper or null.
 */
package cz.muni.fi.ims;

import org.dom4j.Element;

/*
 * class Render
 */
public class Render extends AbstractIMSTag
                    implements TagWithMaterial
{
    // -------------------------------------------------------------------------
    //                          constructor
    // -------------------------------------------------------------------------
    public Render(Element root)
    {
        // Wraps an existing element without adding or checking any attribute; Response's getters
        // use this to reopen a render element already in the tree.
        super(root);
    }
    
    /**
     * Arguments are positional, and the Response factories pass null for every slot their render
     * kind does not use; isSlider only turns on the bound check, while the element's name comes
     * from the caller.
     */
    public Render(Element root, String shuffle, String showdraw, 
            String charset, String encoding, String rows, 
            String columns, String maxchars, String prompt, 
            String fibtype, String orientation, 
            String lowerbound, String upperbound, String step, 
            String startval, String steplabel, 
            String minnumber, String maxnumber, boolean isSlider) 
            throws RequiredAttributeMissingException, 
                    WrongAttributeValueException
    {
        super(root);
        
        // Bounds are checked before any attribute is written. The element is already in the tree,
        // though, since the caller appended it. For example, createRenderSlider with upperbound ""
        // throws RequiredAttributeMissingException naming render_slider and upperbound.
        if (isSlider) {
            if (lowerbound==null || lowerbound.equals("")) 
            {throw new RequiredAttributeMissingException("render_slider", "lowerbound");}
        
            if (upperbound==null || upperbound.equals("")) 
            {throw new RequiredAttributeMissingException("render_slider", "upperbound");}
        }
        
        // Enumerated values are checked one at a time in argument order. An invalid later value,
        // such as a bad prompt, therefore throws after earlier attributes like shuffle and charset
        // have already been written.
        if (shuffle!=null) {
            if (!Global.checkAttributeList(shuffle, "Yes, No"))
            {throw new WrongAttributeValueException("shuffle", shuffle);}
            tagRoot.addAttribute("shuffle", shuffle);
        }
        
        if (showdraw!=null) {
            if (!Global.checkAttributeList(showdraw, "Yes, No"))
            {throw new WrongAttributeValueException("showdraw", showdraw);}
            tagRoot.addAttribute("showdraw", showdraw);
        }
        
        // The free-form attributes charset, encoding, rows, columns and maxchars are copied with
        // no check on their content.
        if (charset!=null) {tagRoot.addAttribute("charset", charset);}
        
        if (encoding!=null) {tagRoot.addAttribute("encoding", encoding);}
        
        if (rows!=null) {tagRoot.addAttribute("rows", rows);}
        
        if (columns!=null) {tagRoot.addAttribute("columns", columns);}
        
        if (maxchars!=null) {tagRoot.addAttribute("maxchars", maxchars);}
        
        if (prompt!=null) {
            if (!Global.checkAttributeList(prompt, "Box, Dashline, Asterisk, Underline"))
            {throw new WrongAttributeValueException("prompt", prompt);}
            tagRoot.addAttribute("prompt", prompt);
        }
        
        if (fibtype!=null) {
            if (!Global.checkAttributeList(fibtype, "String, Integer, Decimal, Scientific, Boolean"))
            {throw new WrongAttributeValueException("fibtype", fibtype);}
            tagRoot.addAttribute("fibtype", fibtype);
        }
        
        if (orientation!=null) {
            if (!Global.checkAttributeList(orientation, "Horizontal, Vertical"))
            {throw new WrongAttributeValueException("orientation", orientation);}
            tagRoot.addAttribute("orientation", orientation);
        }
        
        // Outside a slider the bounds are optional and written only when given; they stay strings
        // and are never compared with each other.
        if (lowerbound!=null) {tagRoot.addAttribute("lowerbound", lowerbound);}
        if (upperbound!=null) {tagRoot.addAttribute("upperbound", upperbound);}
        
        if (step!=null) {tagRoot.addAttribute("step", step);}
        if (startval!=null) {tagRoot.addAttribute("startval", startval);}
        
        if (steplabel!=null) {
            if (!Global.checkAttributeList(steplabel, "Yes, No"))
            {throw new WrongAttributeValueException("steplabel", steplabel);}
            tagRoot.addAttribute("steplabel", steplabel);
        }
        
        if (minnumber!=null) {tagRoot.addAttribute("minnumber", minnumber);}
        if (maxnumber!=null) {tagRoot.addAttribute("maxnumber", maxnumber);}
    }

    // -------------------------------------------------------------------------
    //                  setter and getter - for references: 0..n
    //                          for implements TagWithMaterial
    // -------------------------------------------------------------------------
    @Override
    public Material createMaterial(String label)
    {return new Material(tagRoot.addElement("material"), label);}
    
    @Override
    public Material getMaterial(int num)
    {
        Element e = Global.getObjectByNum(tagRoot, "material", num);
        if (e != null) {return new Material(e);} 
        else {return null;}        
    }
    
    
    // -------------------------------------------------------------------------
    //                  setter and getter - for references: 0..n
    // -------------------------------------------------------------------------
    public void addMaterialRef(String linkrefid) 
            throws RequiredAttributeMissingException
    {
        // linkrefid is required: null or empty throws before any child is added, so a failure
        // leaves the element unchanged.
        if (linkrefid==null || linkrefid.equals("")) 
        {throw new RequiredAttributeMissingException("material_ref", "linkrefid");}
        
        Element e = tagRoot.addElement("material_ref");
        e.addAttribute("linkrefid", linkrefid);        
    }
    
    public Params getMaterialRef()
    {
        Element e = tagRoot.element("material_ref");
        if (e != null) {return new Params(e);} 
        else {return null;}        
    }
    
    
    /**
     * Appends a flow_label child and passes the class value on to the FlowLabel constructor.
     */
    public FlowLabel createFlowLabel(String flowLabelclass)
    {return new FlowLabel(tagRoot.addElement("flow_label"), flowLabelclass);}
    
    public FlowLabel getFlowLabel(int num)
    {
        Element e = Global.getObjectByNum(tagRoot, "flow_label", num);
        if (e != null) {return new FlowLabel(e);} 
        else {return null;}        
    }
    
    
    /**
     * The response_label child is appended before the ResponseLabel constructor runs, so if that
     * constructor throws WrongAttributeValueException, the new child stays in the tree.
     */
    public ResponseLabel createResponseLabel(String labelrefid, 
            String rshuffle, String rarea, String rrange, 
            String match_group, String match_max) 
            throws WrongAttributeValueException 
    {return new ResponseLabel(tagRoot.addElement("response_label"), 
            labelrefid, rshuffle, rarea, rrange, match_group, match_max);}
    
    public ResponseLabel getResponseLabel(int num)
    {
        Element e = Global.getObjectByNum(tagRoot, "response_label", num);
        if (e != null) {return new ResponseLabel(e);} 
        else {return null;}          
    }
    
    
    /**
     * Goes through Global.setElement rather than addElement; getResponseNa wraps the first
     * response_na child.
     */
    public void setResponseNa()
    {Global.setElement(tagRoot,"response_na");}
    
    public Params getResponseNa()
    {
        Element e = tagRoot.element("response_na");
        if (e != null) {return new Params(e);} 
        else {return null;}        
    }
    
} // end of class Render
