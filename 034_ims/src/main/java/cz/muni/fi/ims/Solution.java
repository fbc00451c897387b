package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * This class represents the solution element.
 * <p>
 * This class takes care of checking the values of the attributes and adding
 * attributes values. Using this class, the resulting IMS QTI document will
 * conform to the standards.
 * 
 *
 */
public class Solution extends AbstractIMSTag {

	/**
	 * Creates a new instance of this class represented by the <i>_root_</i>
	 * parameter. It is a direct representation of the solution element.
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Solution(Element root) {
		super(root);
	}

	/**
	 * Creates a new instance of this class represented by the <i>_root_</i>
	 * parameter. It is a direct representation of the solution element.
	 * <p>
	 * All this constructor does is set the <i>feedbackstyle</i> attribute.
	 * <p>
	 * <i> Parameter _feedbackstyle_ is used as a value of the <i>feedbackstyle</i>
	 *  attribute.
	 * @throws WrongAttributeValueException
	 */
	public Solution(Element root, String feedbackstyle) throws WrongAttributeValueException {
		super(root);
		// Null leaves feedbackstyle out. A non-null value must pass the check against Complete,
		// Incremental, Multilevel and Proprietary; otherwise the constructor throws before the
		// attribute is added, while the solution element itself stays where the caller created it.
		if (feedbackstyle != null) {
			if(!Global.checkAttributeList(feedbackstyle, "Complete, Incremental, Multilevel, Proprietary")) {
				WrongAttributeValueException e = new WrongAttributeValueException("feedbackstyle", feedbackstyle);
				throw e;
			}
			tagRoot.addAttribute("feedbackstyle", feedbackstyle);
		}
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
	public SHMaterial createSolutionMaterial() {
		// The material is written as a solutionmaterial child; SHMaterial itself does not fix the
		// element name.
		return(new SHMaterial(tagRoot.addElement("solutionmaterial"))); 
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public SHMaterial getSolutionMaterial(int num) {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"solutionmaterial",
				num);
		return(tmpElement != null ? new SHMaterial(tmpElement) : null);
	}

}
