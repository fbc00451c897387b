/*
 * Builds the response-condition tree under a wrapped element. The not, and, and or children are
 * themselves wrapped as Condition, so nesting creates boolean trees of any depth. Leaf tests go
 * through the private addVar, which demands a non-empty respident, appends an element whose text
 * is the compared value and stamps respident on it. Each test method then validates and adds its
 * own extra attributes. Leaf getters return the first child of their name as Params, or null.
 */
package cz.muni.fi.ims;

import org.dom4j.Element;

public class Condition extends AbstractIMSTag {

	public Condition(Element root) {
		super(root);
	}

	/**
	 * Returns a Condition on the new child, so calls chain. Example:
	 * createAnd().createNot().addVarLT("5","R1",null) appends and, then not inside it, then a
	 * varlt with text 5 and respident R1 inside that.
	 */
	public Condition createNot() { return new Condition(tagRoot.addElement("not")); }
	/**
	 * getNot, getAnd and getOr choose among same-named siblings by position through
	 * Global.getObjectByNum.
	 */
	public Condition getNot(int num) { 
	Element element;
	return (element=Global.getObjectByNum(tagRoot,"not",num))!=null?new Condition(element):null;  
	}	
	public Condition createAnd() { return new Condition(tagRoot.addElement("and")); }
	public Condition getAnd(int num) { 
	Element element;
	return (element=Global.getObjectByNum(tagRoot,"and",num))!=null?new Condition(element):null;  
	}	
	public Condition createOr() { return new Condition(tagRoot.addElement("or")); }
	public Condition getOr(int num) { 
	Element element;
	return (element=Global.getObjectByNum(tagRoot,"or",num))!=null?new Condition(element):null;  
	}
	
	/**
	 * Used by every leaf test that needs a respident. type serves both as the element name and as
	 * the tag named in the exception. The respident check precedes Global.addElementValue, so a
	 * missing respident leaves no half-built element. On success the element is returned so the
	 * caller can add its own attributes.
	 */
	private Element addVar(String type, String value,String respident) throws RequiredAttributeMissingException {
		if (respident==null || respident.equals("") ) throw new RequiredAttributeMissingException(type,"respident");
		Element element=Global.addElementValue(tagRoot,type,value);
		element.addAttribute("respident",respident);		
		return element;
	}

	/**
	 * The returned element is discarded because unanswered takes no attributes beyond respident.
	 */
	public void addUnanswered(String value,String respident) 
		throws RequiredAttributeMissingException { addVar("unanswered",value,respident); }
	public Params getUnanswered() { 
		Element element;
		return (element=tagRoot.element("unanswered"))!=null?new Params(element):null;  
	}	
	
	/**
	 * other carries no respident and no text, so it bypasses addVar and its check.
	 */
	public void addOther() { tagRoot.addElement("other"); }
	public Params getOther() { 
		Element element;
		return (element=tagRoot.element("other"))!=null?new Params(element):null;  
	}		
	
	public void addVarEqual(String value,String respident,String caseSens,String index)
		throws RequiredAttributeMissingException, WrongAttributeValueException {
		// The case check runs first, then addVar's respident check, and either failure throws
		// before anything is appended. Example: a caseSens rejected by Global.checkAttributeList
		// throws WrongAttributeValueException("case", value) even when respident is also missing.
		if (!Global.checkAttributeList(caseSens,"Yes, No")) throw new WrongAttributeValueException("case",caseSens);
		Element element=addVar("varequal",value,respident);		
		if (caseSens!=null)  element.addAttribute("case",caseSens);
		// index is optional and written unchecked.
		if (index!=null)  element.addAttribute("index",index);
	}	
	public Params getVarEqual() { 
		Element element;
		return (element=tagRoot.element("varequal"))!=null?new Params(element):null;  
	}		
	
	/**
	 * The less-than and greater-than tests below, and the duration tests, differ from this one
	 * only in element name. Each accepts an optional unchecked index after addVar succeeds.
	 */
	public void addVarLT(String value,String respident,String index)
		 throws RequiredAttributeMissingException {
		Element element=addVar("varlt",value,respident);		
		if (index!=null)  element.addAttribute("index",index);
	}	
	public Params getVarLT() { 
		Element element;
		return (element=tagRoot.element("varlt"))!=null?new Params(element):null;  
	}		
	
	public void addVarLTE(String value,String respident,String index)
		 throws RequiredAttributeMissingException {
		Element element=addVar("varlte",value,respident);		
		if (index!=null)  element.addAttribute("index",index);
	}	
	public Params getVarLTE() { 
		Element element;
		return (element=tagRoot.element("varlte"))!=null?new Params(element):null;  
	}		
	
	public void addVarGT(String value,String respident,String index)
		 throws RequiredAttributeMissingException {
		Element element=addVar("vargt",value,respident);		
		if (index!=null)  element.addAttribute("index",index);
	}	
	public Params getVarGT() { 
		Element element;
		return (element=tagRoot.element("vargt"))!=null?new Params(element):null;  
	}		
	
	public void addVarGTE(String value,String respident,String index)
		 throws RequiredAttributeMissingException {
		Element element=addVar("vargte",value,respident);		
		if (index!=null)  element.addAttribute("index",index);
	}	
	public Params getVarGTE() { 
		Element element;
		return (element=tagRoot.element("vargte"))!=null?new Params(element):null;  
	}		
	
	public void addVarSubset(String value,String respident,String index,String setmatch)
		throws RequiredAttributeMissingException, WrongAttributeValueException {
		// setmatch is validated before addVar, so a rejected value appends nothing. It is written
		// only when non-null.
		if (!Global.checkAttributeList(setmatch,"Exact, Partial")) throw new WrongAttributeValueException("setmatch",setmatch);
		Element element=addVar("varsubset",value,respident);		
		if (index!=null)  element.addAttribute("index",index);
		if (setmatch!=null)  element.addAttribute("setmatch",setmatch);
	}	
	public Params getVarSubset() { 
		Element element;
		return (element=tagRoot.element("varsubset"))!=null?new Params(element):null;  
	}	
	
	public void addVarSubstring(String value,String respident,String caseSens,String index)
		throws RequiredAttributeMissingException, WrongAttributeValueException {
		if (!Global.checkAttributeList(caseSens,"Yes, No")) throw new WrongAttributeValueException("case",caseSens);
		Element element=addVar("varsubstring",value,respident);		
		if (caseSens!=null)  element.addAttribute("case",caseSens);
		if (index!=null)  element.addAttribute("index",index);
	}	
	public Params getVarSubstring() { 
		Element element;
		return (element=tagRoot.element("varsubstring"))!=null?new Params(element):null;  
	}	
	
	public void addVarInside(String value,String respident,String areatype,String index)
	throws RequiredAttributeMissingException, WrongAttributeValueException {
	// areatype is the only attribute besides respident that a test requires. The checks run in
	// order: missing areatype, then areatype outside Ellipse, Rectangle, Bounded, then missing
	// respident. All three throw before the append.
	if (areatype==null || areatype.equals("") ) throw new RequiredAttributeMissingException("varinside","areatype");
	if (!Global.checkAttributeList(areatype,"Ellipse, Rectangle, Bounded")) throw new WrongAttributeValueException("areatype",areatype);
		Element element=addVar("varinside",value,respident);		
		// No null test is needed here, because the checks above have already rejected a null or
		// empty areatype.
		element.addAttribute("areatype",areatype);
		if (index!=null)  element.addAttribute("index",index);
	}	
	public Params getVarInside() { 
		Element element;
		return (element=tagRoot.element("varinside"))!=null?new Params(element):null;  
	}	
	
	/**
	 * Duration tests carry the compared duration as element text; nothing here parses or checks
	 * its format.
	 */
	public void addDurEqual(String value,String respident,String index)
		throws RequiredAttributeMissingException {
		Element element=addVar("durequal",value,respident);		
		if (index!=null)  element.addAttribute("index",index);
	}	
	public Params getDurEqual() { 
		Element element;
		return (element=tagRoot.element("durequal"))!=null?new Params(element):null;  
	}		
	
	public void addDurLT(String value,String respident,String index)
	throws RequiredAttributeMissingException {
	Element element=addVar("durlt",value,respident);		
	if (index!=null)  element.addAttribute("index",index);
	}	
	public Params getDurLT() { 
		Element element;
		return (element=tagRoot.element("durlt"))!=null?new Params(element):null;  
	}		
	
	public void addDurLTE(String value,String respident,String index)
	throws RequiredAttributeMissingException {
	Element element=addVar("durlte",value,respident);		
	if (index!=null)  element.addAttribute("index",index);
	}	
	public Params getDurLTE() { 
		Element element;
		return (element=tagRoot.element("durlte"))!=null?new Params(element):null;  
	}		
	
	public void addDurGT(String value,String respident,String index)
	throws RequiredAttributeMissingException {
	Element element=addVar("durgt",value,respident);		
	if (index!=null)  element.addAttribute("index",index);
	}	
	public Params getDurGT() { 
		Element element;
		return (element=tagRoot.element("durgt"))!=null?new Params(element):null;  
	}		
	
	public void addDurGTE(String value,String respident,String index)
	throws RequiredAttributeMissingException {
	Element element=addVar("durgte",value,respident);		
	if (index!=null)  element.addAttribute("index",index);
	}	
	public Params getDurGTE() { 
		Element element;
		return (element=tagRoot.element("durgte"))!=null?new Params(element):null;  
	}		
}
