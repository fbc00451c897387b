/*
 * Builds the media children of an alternative-material element directly on the dom4j element
 * inherited as tagRoot. Each add method appends a fresh child and copies over only the attributes
 * given as non-null, so passing null leaves an attribute out instead of writing an empty one. Each
 * get method wraps the first child of its name in Params, or returns null when there is none. Adds
 * may be repeated and mixed in any order. Children appear in the XML in call order, but the
 * getters reach only the first child of each name.
 */
package cz.muni.fi.ims;

import org.dom4j.Element;

public class AltMaterial extends AbstractIMSTag {
	/**
	 * Adds nothing to root; all content comes from later add or set calls.
	 */
	public AltMaterial(Element root) {
		super(root);
	}
	
	/**
	 * Unlike the add methods, the comment goes through Global.setElementValue instead of an
	 * append.
	 */
	public void setComment(String newValue) { Global.setElementValue(tagRoot,"qticomment",newValue); }
	public Params getComment() { 
		Element element;
		// dom4j's element(name) returns the first matching child or null, so the assignment inside
		// the condition both tests and captures it, and no Params is built when the child is
		// absent.
		return (element=tagRoot.element("qticomment"))!=null?new Params(element):null;  
	}
	
	/**
	 * Attribute values are written as given, with no check against allowed lists; only nulls are
	 * filtered. Example: addMatText("Hi", "text/plain", null, ...) with every later argument null
	 * yields a mattext element with text Hi and a single texttype attribute.
	 */
	public void addMatText(String value,String texttype,String charset,String label,
				String uri,String entityref,String width,String height,String x0,String y0) {
		// The body text is written by Global.addElementValue, whose returned element then receives
		// the attributes. The image, audio, video, applet and application builders below use plain
		// addElement and carry no text.
		Element element=Global.addElementValue(tagRoot,"mattext",value);
		if (texttype!=null)  element.addAttribute("texttype",texttype);
		if (charset!=null)  element.addAttribute("charset",charset);
		if (label!=null)  element.addAttribute("label",label);
		if (uri!=null)  element.addAttribute("uri",uri);
		if (entityref!=null)  element.addAttribute("entityref",entityref);
		if (width!=null)  element.addAttribute("width",width);
		if (height!=null)  element.addAttribute("height",height);
		if (x0!=null)  element.addAttribute("x0",x0);
		if (y0!=null)  element.addAttribute("y0",y0);
	}	
	public Params getMatText() { 
		Element element;
		// Repeated addMatText calls create several mattext siblings, but this returns only the
		// first of them.
		return (element=tagRoot.element("mattext"))!=null?new Params(element):null;  
	}
	
	public void addMatEmText(String value,String texttype,String charset,String label,
				String uri,String entityref,String width,String height,String x0,String y0) {
		Element element=Global.addElementValue(tagRoot,"matemtext",value);
		if (texttype!=null)  element.addAttribute("texttype",texttype);
		if (charset!=null)  element.addAttribute("charset",charset);
		if (label!=null)  element.addAttribute("label",label);
		if (uri!=null)  element.addAttribute("uri",uri);
		if (entityref!=null)  element.addAttribute("entityref",entityref);
		if (width!=null)  element.addAttribute("width",width);
		if (height!=null)  element.addAttribute("height",height);
		if (x0!=null)  element.addAttribute("x0",x0);
		if (y0!=null)  element.addAttribute("y0",y0);
	}	
	public Params getMatEmText() { 
		Element element;
		return (element=tagRoot.element("matemtext"))!=null?new Params(element):null;  
	}	
	
	/**
	 * matbreak takes no text or attributes; each call appends another empty break.
	 */
	public void addMatBreak() { tagRoot.addElement("matbreak"); }
	public Params getMatBreak() { 
		Element element;
		return (element=tagRoot.element("matbreak"))!=null?new Params(element):null;  
	}	
	
	/**
	 * Like the other media builders, no attribute here is required, so a call with every argument
	 * null still appends a bare matimage element.
	 */
	public void addMatImage(String imagtype,String label,
			String uri,String entityref,String width,String height,String x0,String y0,String embedded) {
	Element element=tagRoot.addElement("matimage");
	if (imagtype!=null)  element.addAttribute("imagtype",imagtype);
	if (label!=null)  element.addAttribute("label",label);
	if (uri!=null)  element.addAttribute("uri",uri);
	if (entityref!=null)  element.addAttribute("entityref",entityref);
	if (width!=null)  element.addAttribute("width",width);
	if (height!=null)  element.addAttribute("height",height);
	if (x0!=null)  element.addAttribute("x0",x0);
	if (y0!=null)  element.addAttribute("y0",y0);
	if (embedded!=null)  element.addAttribute("embedded",embedded);	
	}	
	public Params getMatImage() { 
	Element element;
	return (element=tagRoot.element("matimage"))!=null?new Params(element):null;  
	}		
	
	public void addMatAudio(String audiotype,String label,
			String uri,String entityref,String embedded) {
	Element element=tagRoot.addElement("mataudio");
	if (audiotype!=null)  element.addAttribute("audiotype",audiotype);
	if (label!=null)  element.addAttribute("label",label);
	if (uri!=null)  element.addAttribute("uri",uri);
	if (entityref!=null)  element.addAttribute("entityref",entityref);
	if (embedded!=null)  element.addAttribute("embedded",embedded);	
	}		
	public Params getMatAudio() { 
	Element element;
	return (element=tagRoot.element("mataudio"))!=null?new Params(element):null;  
	}	
	
	public void addMatVideo(String videotype,String label,
			String uri,String entityref,String width,String height,String x0,String y0,String embedded) {
	Element element=tagRoot.addElement("matvideo");
	if (videotype!=null)  element.addAttribute("videotype",videotype);
	if (label!=null)  element.addAttribute("label",label);
	if (uri!=null)  element.addAttribute("uri",uri);
	if (entityref!=null)  element.addAttribute("entityref",entityref);
	if (width!=null)  element.addAttribute("width",width);
	if (height!=null)  element.addAttribute("height",height);
	if (x0!=null)  element.addAttribute("x0",x0);
	if (y0!=null)  element.addAttribute("y0",y0);	
	if (embedded!=null)  element.addAttribute("embedded",embedded);	
	}		
	public Params getMatVideo() { 
	Element element;
	return (element=tagRoot.element("matvideo"))!=null?new Params(element):null;  
	}	
	
	public void addMatApplet(String label,
			String uri,String entityref,String width,String height,String x0,String y0,String embedded) {
	Element element=tagRoot.addElement("matapplet");
	if (label!=null)  element.addAttribute("label",label);
	if (uri!=null)  element.addAttribute("uri",uri);
	if (entityref!=null)  element.addAttribute("entityref",entityref);
	if (width!=null)  element.addAttribute("width",width);
	if (height!=null)  element.addAttribute("height",height);
	if (x0!=null)  element.addAttribute("x0",x0);
	if (y0!=null)  element.addAttribute("y0",y0);	
	if (embedded!=null)  element.addAttribute("embedded",embedded);	
	}		
	public Params getMatApplet() { 
	Element element;
	return (element=tagRoot.element("matapplet"))!=null?new Params(element):null;  
	}	
	
	public void addMatApplication(String apptype,String label,
			String uri,String entityref,String embedded) {
	Element element=tagRoot.addElement("matapplication");
	if (apptype!=null)  element.addAttribute("apptype",apptype);
	if (label!=null)  element.addAttribute("label",label);
	if (uri!=null)  element.addAttribute("uri",uri);
	if (entityref!=null)  element.addAttribute("entityref",entityref);
	if (embedded!=null)  element.addAttribute("embedded",embedded);	
	}		
	public Params getMatApplication() { 
	Element element;
	return (element=tagRoot.element("matapplication"))!=null?new Params(element):null;  
	}	
	
	/**
	 * linkrefid is the only required attribute in this class. A null or empty value throws before
	 * any element is created, so a rejected call leaves the tree unchanged.
	 */
	public void addMatRef(String linkrefid) throws RequiredAttributeMissingException {
		if (linkrefid==null || linkrefid.equals("") ) throw new RequiredAttributeMissingException("matref","linkrefid");
		Element element=tagRoot.addElement("matref");
		element.addAttribute("linkrefid",linkrefid);
	}		
	public Params getMatRef() { 
	Element element;
	return (element=tagRoot.element("matref"))!=null?new Params(element):null;  
	}	
	
	/**
	 * The extension is appended empty. Repeated calls add more empty extension elements, while
	 * getMatExtension reaches only the first.
	 */
	public void addMatExtension() { tagRoot.addElement("mat_extension"); }
	public Params getMatExtension() { 
		Element element;
		return (element=tagRoot.element("mat_extension"))!=null?new Params(element):null;  
	}
}
