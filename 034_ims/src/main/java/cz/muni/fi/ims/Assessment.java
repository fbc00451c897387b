/*
 * Builds and reads the children of an assessment element on the wrapped tagRoot. The two-argument
 * constructor stamps a new assessment with an optional title and a generated ident drawn from a
 * class-wide counter. The one-argument constructor just wraps an element that already exists. Each
 * create method appends a child element and returns a typed wrapper around it, so building
 * continues through that wrapper. Getters look children up by position or ident through Global and
 * return null when nothing matches.
 */
package cz.muni.fi.ims;

import org.dom4j.Element;

public class Assessment extends AbstractIMSTag {
	/**
	 * Shared by every Assessment in the JVM and never reset in this class, so each generated ident
	 * carries a different counter value within one run.
	 */
	private static int identNum=0;
	/**
	 * Pre-increment makes the first ident use 1. The counter goes to Global.addZeros2Str with
	 * width argument 3 and is placed after Global.ID, the literal A_ and Global.name.
	 */
	private static String getNewIdent() {return Global.ID+"A_"+Global.name+Global.addZeros2Str(++identNum,3); }
	public Assessment(Element root) {
		super(root);
	}
	public Assessment(Element root,String title) {
		super(root);
		// A null title is simply left out, but the ident is set on every call of this constructor
		// and consumes one counter value.
		if (title!=null)  tagRoot.addAttribute("title",title);
		tagRoot.addAttribute("ident",getNewIdent());
	}
	
	public void setComment(String newValue) { Global.setElementValue(tagRoot,"qticomment",newValue); }
	public Params getComment() { 
		Element element;
		return (element=tagRoot.element("qticomment"))!=null?new Params(element):null;  
	}
	public void setDuration(String newValue) { Global.setElementValue(tagRoot,"duration",newValue); }

	public Params getDuration() { 
		Element element;
		return (element=tagRoot.element("duration"))!=null?new Params(element):null;  
	}
	
	/**
	 * qtimetadata can be created more than once; getQTIMetadata chooses among the copies by
	 * position num.
	 */
	public QTIMetadata createQTIMetadata() { return new QTIMetadata(tagRoot.addElement("qtimetadata")); }
	public QTIMetadata getQTIMetadata(int num) { 
		Element element;
		return (element=Global.getObjectByNum(tagRoot,"qtimetadata",num))!=null?new QTIMetadata(element):null;  
	}	
	
	public Objectives createObjectives(String view) throws WrongAttributeValueException
	{ return new Objectives(tagRoot.addElement("objectives"),view); }
	public Objectives getObjectives(int num) { 
		Element element;
		return (element=Global.getObjectByNum(tagRoot,"objectives",num))!=null?new Objectives(element):null;  
	}
	
	/**
	 * The assessmentcontrol element is appended before Control checks the switches. When Control
	 * throws WrongAttributeValueException, the element stays in the tree, holding any attributes
	 * that passed before the failing one.
	 */
	public Control createAssessmentControl(String feedbackswitch,String hintswitch,String solutionswitch,String view) 
		throws WrongAttributeValueException {
		return new Control(tagRoot.addElement("assessmentcontrol"),feedbackswitch,hintswitch,solutionswitch,view); 
	}
	public Control getAssessmentControl(int num) { 
		Element element;
		return (element=Global.getObjectByNum(tagRoot,"assessmentcontrol",num))!=null?new Control(element):null;  
	}
	
	public Rubric createRubric(String view) throws WrongAttributeValueException { return new Rubric(tagRoot.addElement("rubric"),view); }
	public Rubric getRubric(int num) { 
		Element element;
		return (element=Global.getObjectByNum(tagRoot,"rubric",num))!=null?new Rubric(element):null;  
	}
	
	public PresentationMaterial createPresentationMaterial() { return new PresentationMaterial(tagRoot.addElement("presentation_material")); }
	/**
	 * Position 1 is fixed, so this single-child getter reads only the first presentation_material
	 * even if createPresentationMaterial ran several times. getSelectionOrdering and getReference
	 * below work the same way.
	 */
	public PresentationMaterial getPresentationMaterial() { 
		Element element;
		return (element=Global.getObjectByNum(tagRoot,"presentation_material",1))!=null?new PresentationMaterial(element):null;  
	}

	public OutComesProcessing createOutComesProcessing( String scoremodel) { return new OutComesProcessing(tagRoot.addElement("outcomes_processing"),scoremodel); }
	public OutComesProcessing getOutComesProcessing(int num) { 
		Element element;
		return (element=Global.getObjectByNum(tagRoot,"outcomes_processing",num))!=null?new OutComesProcessing(element):null;  
	}
	
	
	/**
	 * Goes through Global.setElement instead of the addElement used by the create methods.
	 */
	public void setAssessprocExtension() { Global.setElement(tagRoot,"assessproc_extension"); }
	public Params getAssessprocExtension() { 
	Element element;
	return (element=tagRoot.element("assessproc_extension"))!=null?new Params(element):null;  
	}
	
	public Feedback createAssessFeedback(String title,String view,String ident) 
		throws RequiredAttributeMissingException,WrongAttributeValueException 
		{ return new Feedback(tagRoot.addElement("assessfeedback"),title,ident,view); }
	public Feedback getAssessFeedback(int num) { 
		Element element;
		return (element=Global.getObjectByNum(tagRoot,"assessfeedback",num))!=null?new Feedback(element):null;  
	}
	/**
	 * Selects the feedback by its ident string through Global.getObjectByIdent; the int overload
	 * above selects by position.
	 */
	public Feedback getAssessFeedback(String ident) { 
		Element element;
		return (element=Global.getObjectByIdent(tagRoot,"assessfeedback",ident))!=null?new Feedback(element):null;  
	}
	
	public SelectionOrdering createSelectionOrdering(String sequencetype) throws WrongAttributeValueException 
	{ return new SelectionOrdering(tagRoot.addElement("selection_ordering"),sequencetype); }
	public SelectionOrdering getSelectionOrdering() { 
		Element element;
		return (element=Global.getObjectByNum(tagRoot,"selection_ordering",1))!=null?new SelectionOrdering(element):null;  
	}
	
	public Reference createReference() { return new Reference(tagRoot.addElement("reference")); }
	public Reference getReference() { 
		Element element;
		return (element=Global.getObjectByNum(tagRoot,"reference",1))!=null?new Reference(element):null;  
	}	
	
	public void addSectionRef(String linkrefid) throws RequiredAttributeMissingException {
		// The check runs before the append, so a null or empty linkrefid throws
		// RequiredAttributeMissingException naming sectionref and leaves no element behind.
		if (linkrefid==null || linkrefid.equals("") ) throw new RequiredAttributeMissingException("sectionref","linkrefid");
		Element element=tagRoot.addElement("sectionref");
		element.addAttribute("linkrefid",linkrefid);
	}		
	/**
	 * Returns only the first sectionref, though addSectionRef can append several.
	 */
	public Params getSectionRef() { 
		Element element;
		return (element=tagRoot.element("sectionref"))!=null?new Params(element):null; 
	}	
	
	/**
	 * The title is passed straight to Section's constructor, with no check here and nothing
	 * thrown.
	 */
	public Section createSection(String title) { return new Section(tagRoot.addElement("section"),title); }
	public Section getSection(int num) { 
		Element element;
		return (element=Global.getObjectByNum(tagRoot,"section",num))!=null?new Section(element):null;  
	}
	public Section getSection(String ident) { 
		Element element;
		return (element=Global.getObjectByIdent(tagRoot,"section",ident))!=null?new Section(element):null;  
	}		
}
