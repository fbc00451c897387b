/*
 * Builds and reads the children of one dom4j element that holds reference material: a comment,
 * numbered material blocks, and media entries such as text, images, audio, video, applets and
 * applications. Each add method writes a child to tagRoot and sets only the attributes whose
 * arguments are non-null. A null argument therefore leaves that attribute out, while an empty
 * string is still written. Each getter looks the child up by name on every call and wraps it,
 * returning null when it is absent. Nothing is cached, so changes made to the element elsewhere
 * show up at once.
 */
package cz.muni.fi.ims;

import org.dom4j.Element;

/*
 * class Reference
 */
public class Reference extends AbstractIMSTag
                       implements TagWithMaterial
{
    // -------------------------------------------------------------------------
    //                          constructor
    // -------------------------------------------------------------------------
    public Reference(Element root)
    {
        super(root);
    }

    
    // -------------------------------------------------------------------------
    //                  setter and getter - for references: 0..n
    // -------------------------------------------------------------------------
   public  void setComment(String newValue)
    {
        // Writing goes through Global.setElementValue under the name qticomment, not through
        // addElement as the media methods do; getComment reads back the first qticomment child.
        Global.setElementValue(tagRoot,"qticomment", newValue);
    }
    
    /**
     * Returns a new Params wrapper over the first qticomment child on every call, or null when
     * there is none.
     */
    public Params getComment()
    {
        Element e = tagRoot.element("qticomment");
        if (e != null) {return new Params(e);} 
        else {return null;}        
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
        // Material blocks are fetched by position through Global.getObjectByNum, so several
        // material children can coexist and num picks among them; when that lookup yields null,
        // this method returns null.
        Element e = Global.getObjectByNum(tagRoot, "material", num);
        if (e != null) {return new Material(e);} 
        else {return null;}        
    }
    
    public void addMatText(String value, String texttype, String charset, 
            String label, String uri, String entityref, 
            String width, String height, String x0, String y0)
    {
        // The returned element receives up to nine optional attributes in a fixed order: texttype,
        // charset, label, uri, entityref, width, height, x0, y0. For example, addMatText("Hi",
        // "text/plain", null, …, null) leaves a mattext child whose only attribute is texttype.
        Element eT = Global.addElementValue(tagRoot, "mattext", value);
        if (texttype!=null) {eT.addAttribute("texttype", texttype);}
        if (charset!=null) {eT.addAttribute("charset", charset);}
        if (label!=null) {eT.addAttribute("label", label);}
        if (uri!=null) {eT.addAttribute("uri", uri);}
        if (entityref!=null) {eT.addAttribute("entityref", entityref);}
        if (width!=null) {eT.addAttribute("width", width);}    
        if (height!=null) {eT.addAttribute("height", height);}    
        if (x0!=null) {eT.addAttribute("x0", x0);} 
        if (y0!=null) {eT.addAttribute("y0", y0);} 
    }
    
    public Params getMatText()
    {
        // Only the first mattext child is reachable through this getter, even when several have
        // been written.
        Element e = tagRoot.element("mattext");
        if (e != null) {return new Params(e);} 
        else {return null;}        
    }
    
    public void addMatEmText(String value, String texttype, String charset, 
            String label, String uri, String entityref, 
            String width, String height, String x0, String y0)
    {
        // Same attribute handling as addMatText, but the child is named matemtext.
        Element eET = Global.addElementValue(tagRoot, "matemtext", value);
        if (texttype!=null) {eET.addAttribute("texttype", texttype);}
        if (charset!=null) {eET.addAttribute("charset", charset);}
        if (label!=null) {eET.addAttribute("label", label);}
        if (uri!=null) {eET.addAttribute("uri", uri);}
        if (entityref!=null) {eET.addAttribute("entityref", entityref);}
        if (width!=null) {eET.addAttribute("width", width);}    
        if (height!=null) {eET.addAttribute("height", height);}    
        if (x0!=null) {eET.addAttribute("x0", x0);} 
        if (y0!=null) {eET.addAttribute("y0", y0);} 
    }
    
    public Params getMatEmText()
    {
        Element e = tagRoot.element("matemtext");
        if (e != null) {return new Params(e);} 
        else {return null;}        
    }
    
    /**
     * Appends an empty matbreak child with no attributes; repeated calls append repeated breaks.
     */
    public void addMatBreak()
    {tagRoot.addElement("matbreak");}
    
    public Params getMatBreak()
    {
        // Returns the first matbreak only, so it tells whether at least one break exists, not how
        // many.
        Element e = tagRoot.element("matbreak");
        if (e != null) {return new Params(e);} 
        else {return null;}        
    }
    
    public void addMatImage(String imagtype, String label, String uri, 
            String entityref, String width, String height, String x0, String y0, String embedded)
    {
        // Unlike the text variants, the image child gets no content, only attributes, and it takes
        // embedded as a ninth optional attribute; addElement appends, so each call adds another
        // matimage.
        Element eI = tagRoot.addElement("matimage");
        if (imagtype!=null) {eI.addAttribute("imagtype", imagtype);}
        if (label!=null) {eI.addAttribute("label", label);}
        if (uri!=null) {eI.addAttribute("uri", uri);}
        if (entityref!=null) {eI.addAttribute("entityref", entityref);}
        if (width!=null) {eI.addAttribute("width", width);}    
        if (height!=null) {eI.addAttribute("height", height);}    
        if (x0!=null) {eI.addAttribute("x0", x0);} 
        if (y0!=null) {eI.addAttribute("y0", y0);} 
        if (embedded!=null) {eI.addAttribute("embedded", embedded);} 
    }
    
    public Params getMatImage()
    {
        // As with every media getter here, only the first child of that name is wrapped.
        Element e = tagRoot.element("matimage");
        if (e != null) {return new Params(e);} 
        else {return null;}        
    }
    
    public void addMatAudio(String audiotype, String label, String uri, String entityref, String embedded)
    {
        // Audio carries no size or position: only the type, label, uri, entityref and embedded
        // attributes are written.
        Element eA = tagRoot.addElement("mataudio");
        if (audiotype!=null) {eA.addAttribute("audiotype", audiotype);}
        if (label!=null) {eA.addAttribute("label", label);}
        if (uri!=null) {eA.addAttribute("uri", uri);}
        if (entityref!=null) {eA.addAttribute("entityref", entityref);}
        if (embedded!=null) {eA.addAttribute("embedded", embedded);} 
    }
    
    public Params getMatAudio()
    {
        Element e = tagRoot.element("mataudio");
        if (e != null) {return new Params(e);} 
        else {return null;}        
    }
    
    public void addMatVideo(String videotype, String label, String uri, String entityref, String width, String height, String x0, String y0, String embedded)
    {
        // Video takes the same optional set as matimage, with videotype in place of imagtype.
        Element eV = tagRoot.addElement("matvideo");
        if (videotype!=null) {eV.addAttribute("videotype", videotype);}
        if (label!=null) {eV.addAttribute("label", label);}
        if (uri!=null) {eV.addAttribute("uri", uri);}
        if (entityref!=null) {eV.addAttribute("entityref", entityref);}
        if (width!=null) {eV.addAttribute("width", width);}    
        if (height!=null) {eV.addAttribute("height", height);}    
        if (x0!=null) {eV.addAttribute("x0", x0);} 
        if (y0!=null) {eV.addAttribute("y0", y0);} 
        if (embedded!=null) {eV.addAttribute("embedded", embedded);} 
    }
    
    public Params getMatVideo()
    {
        Element e = tagRoot.element("matvideo");
        if (e != null) {return new Params(e);} 
        else {return null;}         
    }
    
    public void addMatApplet(String label, String uri, String entityref, String width, String height, String x0, String y0, String embedded)
    {
        // The applet has no type attribute; the rest of its attributes match matvideo apart from
        // the type.
        Element eA = tagRoot.addElement("matapplet");
        if (label!=null) {eA.addAttribute("label", label);}
        if (uri!=null) {eA.addAttribute("uri", uri);}
        if (entityref!=null) {eA.addAttribute("entityref", entityref);}
        if (width!=null) {eA.addAttribute("width", width);}    
        if (height!=null) {eA.addAttribute("height", height);}    
        if (x0!=null) {eA.addAttribute("x0", x0);} 
        if (y0!=null) {eA.addAttribute("y0", y0);} 
        if (embedded!=null) {eA.addAttribute("embedded", embedded);} 
    }
    
    public Params getMatApplet()
    {
        Element e = tagRoot.element("matapplet");
        if (e != null) {return new Params(e);} 
        else {return null;}           
    }
    
    public void addMatApplication(String apptype, String label, String uri, String entityref, String embedded)
    {
        // Takes the same short attribute set as mataudio, with apptype as the type.
        Element eA = tagRoot.addElement("matapplication");
        if (apptype!=null) {eA.addAttribute("apptype", apptype);}
        if (label!=null) {eA.addAttribute("label", label);}
        if (uri!=null) {eA.addAttribute("uri", uri);}
        if (entityref!=null) {eA.addAttribute("entityref", entityref);}
        if (embedded!=null) {eA.addAttribute("embedded", embedded);} 
    }
    
    public Params getMatApplication()
    {
        Element e = tagRoot.element("matapplication");
        if (e != null) {return new Params(e);} 
        else {return null;}          
    }
    
    /**
     * Appends an empty mat_extension child; its content must be added through the element
     * directly, since this class offers no setter for it.
     */
    public void addMatExtension()
    {tagRoot.addElement("mat_extension");}
    
    public Params getMatExtension()
    {
        Element e = tagRoot.element("mat_extension");
        if (e != null) {return new Params(e);} 
        else {return null;}         
    }
    
} // end of class Reference
