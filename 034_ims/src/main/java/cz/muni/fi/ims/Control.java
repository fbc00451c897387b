/*
 * Wraps an assessment control element. The validating constructor checks each non-null switch
 * against Yes, No and checks view against a fixed role list, writing each attribute right after
 * its own check. The one-argument constructor wraps an existing element without any checks.
 */
package cz.muni.fi.ims;

import org.dom4j.Element;

public class Control extends AbstractIMSTag {

	public Control(Element root) {
		super(root);
	}
	
	public Control(Element root, String feedbackswitch,String hintswitch,String solutionswitch,String view) 
		throws WrongAttributeValueException {
		super(root);
		// Checks run in parameter order, and each attribute is added as soon as it passes. A
		// failing later value therefore throws after the earlier attributes are already on
		// tagRoot. A null argument is skipped entirely, neither checked nor written.
		if (feedbackswitch!=null) {
			if (!Global.checkAttributeList(feedbackswitch,"Yes, No")) throw new WrongAttributeValueException("feedbackswitch",feedbackswitch);
			tagRoot.addAttribute("feedbackswitch",feedbackswitch); 
		}		
		if (hintswitch!=null) {
			if (!Global.checkAttributeList(hintswitch,"Yes, No")) throw new WrongAttributeValueException("hintswitch",hintswitch);
			tagRoot.addAttribute("hintswitch",hintswitch);
		}		
		if (solutionswitch!=null) {
			if (!Global.checkAttributeList(solutionswitch,"Yes, No")) throw new WrongAttributeValueException("solutionswitch",solutionswitch);
			tagRoot.addAttribute("solutionswitch",solutionswitch); 
		}		
		if (view!=null) {
			if (!Global.checkAttributeList(view,"All, Administrator, AdminAuthority, Assessor, Author, Candidate, InvigilatorProctor, Psychometrician, Scorer, Tutor"))
				throw new WrongAttributeValueException("view",view);
			tagRoot.addAttribute("view",view);
		}				
	}
	
	public void setComment(String newValue) { Global.setElementValue(tagRoot,"qticomment",newValue); }
	public Params getComment() { 
		Element element;
		return (element=tagRoot.element("qticomment"))!=null?new Params(element):null;  
	}	
}
