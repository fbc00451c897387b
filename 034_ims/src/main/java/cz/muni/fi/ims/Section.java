package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * This class represents the section element.
 * <p>
 * This class takes care of checking the values of the attributes and adding
 * attributes values. Using this class, the resulting IMS QTI document will
 * conform to the standards.
 * <p>
 * The main function of this class is to automatically create a unique value of
 * the <i>ident</i> attribute.
 *
 */
public class Section extends AbstractIMSTag {
	
	/**
	 * Static and never reset, so section numbers keep rising across all documents built in the
	 * same run. ResponseLabel, by contrast, offers resetCounter.
	 */
	private static int identNum=0;
	
	/**
	 * Creates and returns a new <i>ident</i> attribute value the value of which
	 * is based on the ID and name values in the Global class - for more info
	 * see the description of the Global class. The rest of the value consists
	 * of a zero-padded number identifying the count of the created section
	 * elements.
	 * @return New <i>ident</i> attribute value.
	 */
	private static String getNewIdent() {
		// Pre-increment: the first section gets number 1, the second 2, each padded by
		// addZeros2Str to width 3. The ident also changes whenever Global.ID or Global.name change
		// between sections.
		return(Global.ID + "S_" + Global.name + Global.addZeros2Str(
				++identNum, 3));
	}
	
	/**
	 * Creates a new instance of this class represented by the <i>_root_</i>
	 * parameter. It is a direct representation of the section element.
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Section(Element root) {
		// Wraps an existing element without assigning an ident. Sections read back through
		// getSection keep their stored ident and do not advance the counter.
		super(root);
	}

	/**
	 * Creates a new instance of this class represented by the <i>_root_</i>
	 * parameter. It is a direct representation of the section element.
	 * <p>
	 * All this constructor does is set the attributes of the section element.
	 * The <i>ident</i> attribute is automatically filled.
	 * <i> Parameter _title_ is used as a value of the <i>title</i> attribute.
	 */
	public Section(Element root,
			String title) {
		super(root);
		// A null title leaves the attribute out; the ident is always written. The title is added
		// first, so in the output it comes before ident.
		if (title != null) {
			tagRoot.addAttribute("title", title);
		}
		tagRoot.addAttribute("ident", getNewIdent());
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public void setComment(String newValue) {
		Global.setElementValue(tagRoot, "qticomment", newValue);
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Params getComment() {
		Element tmpElement = tagRoot.element("qticomment");
		return (tmpElement != null) ? new Params(tmpElement) : null;
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public void setDuration(String newValue) {
		Global.setElementValue(tagRoot, "duration", newValue);
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Params getDuration() {
		Element tmpElement = tagRoot.element("duration");
		return (tmpElement != null) ? new Params(tmpElement) : null;
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public QTIMetadata createQTIMetadata() {
		return(new QTIMetadata(tagRoot.addElement("qtimetadata"))); 
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public QTIMetadata getQTIMetadata(int num) {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"qtimetadata",
				num);
		return(tmpElement != null ? new QTIMetadata(tmpElement) : null);
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 * @throws WrongAttributeValueException 
	 */
	public Objectives createObjectives(String view) throws WrongAttributeValueException {
		// The objectives child is appended before the Objectives constructor runs. If that
		// constructor throws, the new empty element stays in the section.
		return(new Objectives(tagRoot.addElement("objectives"), view)); 
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Objectives getObjectives(int num) {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"objectives",
				num);
		return(tmpElement != null ? new Objectives(tmpElement) : null);
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 * @throws WrongAttributeValueException 
	 */
	public Control createSectionControl(
			String feedbackswitch,
			String hintswitch,
			String solutionswitch,
			String view) throws WrongAttributeValueException {
		// As with createObjectives, the sectioncontrol child already exists when Control is built,
		// so a throw leaves it behind. The same holds for createRubric, createSectionFeedback and
		// createSelectionOrdering.
		return(new Control(
				tagRoot.addElement("sectioncontrol"),				
				feedbackswitch,
				hintswitch,
				solutionswitch,
				view));
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Control getSectionControl(int num) {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"sectioncontrol",
				num);
		return(tmpElement != null ? new Control(tmpElement): null);
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public void addSectionPreCondition(String newValue) {
		Global.addElementValue(tagRoot, "sectionprecondition", newValue);
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Params getSectionPreCondition() {
		// dom4j element(name) returns only the first child with that name, so preconditions added
		// later are not reachable through this getter.
		Element tmpElement = tagRoot.element("sectionprecondition");
		return (tmpElement != null) ? new Params(tmpElement) : null;
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public void addSectionPostCondition(String newValue) {
		Global.addElementValue(tagRoot, "sectionpostcondition", newValue);
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Params getSectionPostCondition() {
		Element tmpElement = tagRoot.element("sectionpostcondition");
		return (tmpElement != null) ? new Params(tmpElement) : null;
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 * @throws WrongAttributeValueException 
	 */
	public Rubric createRubric(String view) throws WrongAttributeValueException {
		return(new Rubric(tagRoot.addElement("rubric"), view)); 
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 * @throws WrongAttributeValueException 
	 */
	public Rubric getRubric(int num) throws WrongAttributeValueException {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"rubric",
				num);
		return(tmpElement != null ? new Rubric(tmpElement) : null);
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public PresentationMaterial createPresentationMaterial() {
		return(new PresentationMaterial(tagRoot.addElement("presentation_"
				+ "material"))); 
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public PresentationMaterial getPresentationMaterial() {
		// Always asks for number 1, so only the first presentation_material child is reachable
		// here. getSelectionOrdering and getReference work the same way.
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"presentation_material",
				1);
		return(tmpElement != null ? new PresentationMaterial(tmpElement) : null);
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public OutComesProcessing createOutComesProcessing(String scoremodel) {
		return(new OutComesProcessing(tagRoot.addElement(
				"outcomes_processing"), scoremodel)); 
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public OutComesProcessing getOutComesProcessing(int num) {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"outcomes_processing",
				num);
		return(tmpElement != null ? new OutComesProcessing(tmpElement) : null);
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public void setSectionprocExtension() {
		Global.setElement(tagRoot, "sectionproc_extension");
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Params getSectionprocExtension() {
		Element tmpElement = tagRoot.element("sectionproc_extension");
		return (tmpElement != null) ? new Params(tmpElement) : null;
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 * @throws WrongAttributeValueException 
	 * @throws RequiredAttributeMissingException 
	 */
	public Feedback createSectionFeedback(
			String title,
			String view,
			String ident) throws RequiredAttributeMissingException, WrongAttributeValueException {
		return(new Feedback(tagRoot.addElement("sectionfeedback"), title, ident, view)); 
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Feedback getSectionFeedback(int num) {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"sectionfeedback",
				num);
		return(tmpElement != null ? new Feedback(tmpElement) : null);
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Feedback getSectionFeedback(String ident) {
		Element tmpElement = Global.getObjectByIdent(
				tagRoot,
				"sectionfeedback",
				ident);
		return(tmpElement != null ? new Feedback(tmpElement) : null);
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public SelectionOrdering createSelectionOrdering(String sequencetype) throws WrongAttributeValueException {
		return(new SelectionOrdering(
				tagRoot.addElement("selection_ordering"), sequencetype)); 
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public SelectionOrdering getSelectionOrdering() {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"selection_ordering",
				1);
		return(tmpElement != null ? new SelectionOrdering(tmpElement) : null);
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Reference createReference() {
		return(new Reference(tagRoot.addElement("reference"))); 
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Reference getReference() {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"reference",
				1);
		return(tmpElement != null ? new Reference(tmpElement) : null);
	}

	/**
	 * Item ref is an element consisting only of attribute <i>linkrefid</i>
	 * which is required.
	 * <p>
	 * <i> Parameter _linkrefid_ is used as a value of the <i>linkrefid</i>
	 * attribute.
	 * @throws RequiredAttributeMissingException 
	 */
	public void addItemRef(String linkrefid) throws RequiredAttributeMissingException {
		// An empty string counts as missing. The itemref child is added only after the check, so
		// nothing is written when the check fails.
		if (linkrefid != null && !linkrefid.equals("")) {
			Element tmpElement = tagRoot.addElement("itemref");
			tmpElement.addAttribute("linkrefid", linkrefid);
		}
		else {
			RequiredAttributeMissingException e = new RequiredAttributeMissingException("itemref", "linkrefid");
			throw e;
		}
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Params getItemRef() {
		Element tmpElement = tagRoot.element("itemref");
		return (tmpElement != null) ? new Params(tmpElement) : null;
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Item createItem(String title, String label, String maxattempts) {
		return(new Item(tagRoot.addElement("item"), title, label, maxattempts)); 
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Item getItem(int num) {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"item",
				num);
		return(tmpElement != null ? new Item(tmpElement) : null);
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Item getItem(String ident) {
		Element tmpElement = Global.getObjectByIdent(
				tagRoot,
				"item",
				ident);
		return(tmpElement != null ? new Item(tmpElement) : null);
	}

	/**
	 * Section ref is an element consisting only of attribute <i>linkrefid</i>
	 * which is required.
	 * <p>
	 * <i> Parameter _linkrefid_ is used as a value of the <i>linkrefid</i>
	 * attribute.
	 * @throws RequiredAttributeMissingException 
	 */
	public void addSectionRef(String linkrefid) throws RequiredAttributeMissingException {
		// Same rule as addItemRef: a null or empty linkrefid throws and no sectionref child is
		// added.
		if (linkrefid != null && !linkrefid.equals("")) {
			Element tmpElement = tagRoot.addElement("sectionref");
			tmpElement.addAttribute("linkrefid", linkrefid);
		}
		else {
			RequiredAttributeMissingException e = new RequiredAttributeMissingException("sectionref", "linkrefid");
			throw e;
		}
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Params getSectionRef() {
		Element tmpElement = tagRoot.element("sectionref");
		return (tmpElement != null) ? new Params(tmpElement) : null;
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Section createSection(String title) {
		// Nested sections draw from the same static counter, so a child section's ident number
		// follows its parent's.
		return(new Section(tagRoot.addElement("section"), title)); 
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Section getSection(int num) {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"section",
				num);
		return(tmpElement != null ? new Section(tmpElement) : null);
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Section getSection(String ident) {
		// Looks up by ident value. For sections built with the full constructor, that value is the
		// one getNewIdent produced.
		Element tmpElement = Global.getObjectByIdent(
				tagRoot,
				"section",
				ident);
		return(tmpElement != null ? new Section(tmpElement) : null);
	}

}
