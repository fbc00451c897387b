/*
 * Extends Condition with a comment, an extension element and raw access to the wrapped element's
 * content as XML text, so the whole condition can be read or replaced as a string while keeping
 * all Condition builders.
 */
package cz.muni.fi.ims;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class ConditionVar extends Condition {
	public ConditionVar(Element root) {
		super(root);
	}
	
	public void setComment(String newValue) { Global.setElementValue(tagRoot,"qticomment",newValue); }
	public Params getComment() { 
		Element element;
		return (element=tagRoot.element("qticomment"))!=null?new Params(element):null;  
	}	

	public void setVarExtension() { Global.setElement(tagRoot,"var_extension"); }
	public Params getVarExtension() { 
		Element element;
		return (element=tagRoot.element("var_extension"))!=null?new Params(element):null;  
	}

	/**
	 * Cuts the serialized element between its plain start tag and its first end tag. Example: for
	 * an element named conditionvar holding <other/>, asXML gives
	 * <conditionvar><other/></conditionvar> and this returns <other/>.
	 */
	public String getInnerXMLText() {
		String xmlText=tagRoot.asXML();
		String tagStartName="<"+tagRoot.getName()+">";
		String tagEndName="</"+tagRoot.getName()+">";
		return xmlText.substring(xmlText.indexOf(tagStartName)+tagStartName.length(),xmlText.indexOf(tagEndName));
	}
	
	public void setInnerXMLText(String xmlText) throws BadIMSConstructionException {
		Document doc=null;
		Element e=null;
		try {
			// The text is wrapped in the element's own name so that fragments with several
			// top-level children still parse as one document.
			doc=DocumentHelper.parseText("<"+tagRoot.getName()+">"+xmlText+"</"+tagRoot.getName()+">");
			e=doc.getRootElement();
		} catch (DocumentException err) {
			throw new BadIMSConstructionException(err.getNestedException());
		}
		// Parsing finishes before this step, so malformed text throws BadIMSConstructionException
		// and leaves the current children untouched. On success the parsed content replaces the
		// existing content.
		tagRoot.setContent(e.content());
	}
	
	
}
