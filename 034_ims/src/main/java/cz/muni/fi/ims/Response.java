/*
 * Wraps one response element and builds its attributes and children. The long constructor gives
 * the element a generated ident and checks rcardinality, rtiming and numtype against fixed lists.
 * The four createRender methods each append a differently named render child. Each then hands the
 * shared Render constructor a positional argument list with null in every slot that kind does not
 * use. The matching getters reopen the first child of that name through Render's one-argument
 * constructor, and material handling follows the same pattern as Render and Reference.
 */
package cz.muni.fi.ims;

import org.dom4j.Element;

/*
 * class Response
 */
 public class Response extends AbstractIMSTag
                        implements TagWithMaterial
{
    // -------------------------------------------------------------------------
    //              auxiliary things to create unique ident
    // -------------------------------------------------------------------------
    private static int identNum = 0;
    
    /**
     * identNum is static, so one counter is shared by every Response in the JVM and is never reset
     * here. It is incremented before use, so the first ident uses 1, the next 2, and so on,
     * whatever pre is. The number goes through Global.addZeros2Str with 2 before it is appended to
     * pre.
     */
    private static String getNewIdent(String pre)
    {return pre + Global.addZeros2Str(++identNum, 2);}
    
    
    // -------------------------------------------------------------------------
    //                          constructor
    // -------------------------------------------------------------------------
    public Response(Element root)
    {
        // Reopens an existing element without setting an ident, so getIdent and returnIdent rely
        // on the element already carrying one.
        super(root);
    }

    public Response(Element root, String pre, 
            String rcardinality, String rtiming, String numtype) 
            throws WrongAttributeValueException
    {
        super(root);
        // The ident is written before any check; if a later check throws, the element keeps its
        // ident and the counter has still advanced, so that number is not handed out again.
        tagRoot.addAttribute("ident", getNewIdent(pre));
        
        if (rcardinality!=null)
        {
            if (!Global.checkAttributeList(rcardinality, "Single, Multiple, Ordered"))
            {throw new WrongAttributeValueException("rcardinality", rcardinality);}
            tagRoot.addAttribute("rcardinality", rcardinality);
        }
        
        if (rtiming!=null)
        {
            if (!Global.checkAttributeList(rtiming, "Yes, No"))
            {throw new WrongAttributeValueException("rtiming", rtiming);}
            tagRoot.addAttribute("rtiming", rtiming);
        }
        
        if (numtype!=null)
        {
            if (!Global.checkAttributeList(numtype, "Integer, Decimal, Scientific"))
            {throw new WrongAttributeValueException("numtype", numtype);}
            tagRoot.addAttribute("numtype", numtype);
        }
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
    
    
    
    public Render createRenderChoice(String shuffle, 
            String minnumber, String maxnumber) 
            throws RequiredAttributeMissingException, 
                    WrongAttributeValueException 
    {return new Render(tagRoot.addElement("render_choice"), shuffle,
            null,null,null,null,null,null,null,
            null,null,null,null,null,null,
            null,minnumber, maxnumber, false);}
    
    public Render getRenderChoice()
    {
        // Like every render getter here, it uses position 1 and wraps without any checks.
        Element e = Global.getObjectByNum(tagRoot, "render_choice", 1);
        if (e != null) {return new Render(e);} 
        else {return null;}          
    }
    
    
    public Render createRenderHotspot(String showdraw, 
            String minnumber, String maxnumber)
            throws RequiredAttributeMissingException,
                    WrongAttributeValueException 
    {return new Render(tagRoot.addElement("render_hotspot"), 
            null, showdraw, 
            null, null, null, null, null, null, 
            null, null, null, null, null, null, 
            null, minnumber, maxnumber, false);}
    
    public Render getRenderHotspot()
    {
        Element e = Global.getObjectByNum(tagRoot, "render_hotspot", 1);
        if (e != null) {return new Render(e);} 
        else {return null;}       
    }
    
    
    public Render createRenderFIB(String charset, String encoding, 
            String rows, String columns, String maxchars, String prompt, 
            String fibtype, String minnumber, String maxnumber) 
            throws RequiredAttributeMissingException,
                    WrongAttributeValueException  
    {return new Render(tagRoot.addElement("render_fib"), 
            null, null, charset, encoding, rows, columns, maxchars,
            prompt, fibtype, null, null, null, null, 
            null, null, minnumber, maxnumber, false);}
    
    public Render getRenderFIB()
    {
        Element e = Global.getObjectByNum(tagRoot, "render_fib", 1);
        if (e != null) {return new Render(e);} 
        else {return null;}          
    }
    
    
    public Render createRenderSlider(String orientation, 
            String lowerbound, String upperbound, String step, 
            String startval, String steplabel, 
            String minnumber, String maxnumber) 
            throws RequiredAttributeMissingException,
                    WrongAttributeValueException
    {return new Render(tagRoot.addElement("render_slider"), 
            null, null, null, null, 
            null, null, null, null, 
            null, orientation, lowerbound, upperbound, step, 
            startval, steplabel, minnumber, maxnumber, true);}
    
    public Render getRenderSlider()
    {
        Element e = Global.getObjectByNum(tagRoot, "render_slider", 1);
        if (e != null) {return new Render(e);} 
        else {return null;}          
    }
    
    
    // -------------------------------------------------------------------------
    //                  setter and getter - required attributes: 1..1
    // -------------------------------------------------------------------------
    public String getIdent()
    {return tagRoot.attribute("ident").getValue();}
    
    /**
     * Writes the ident into the first slot of the caller's array and returns this, so the value
     * can be captured inside a chained call; strWhere needs a length of at least 1.
     */
    public Response returnIdent(String[] strWhere)
    {
        strWhere[0] = tagRoot.attribute("ident").getValue();
        return this;
    }

} // end of class Response
