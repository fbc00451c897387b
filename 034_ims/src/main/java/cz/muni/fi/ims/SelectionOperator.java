package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * This class is a common base for following elements:
 * <ul>
 * 	<li>selection</li>
 * 	<li>and_selection</li>
 * 	<li>or_selection</li>
 * 	<li>not_selection</li>
 * </ul>
 * <p>
 * This class takes care of checking the values of the attributes and adding
 * attributes values. Using this class, the resulting IMS QTI document will
 * conform to the standards.
 * 
 * @see Selection
 *
 */
public class SelectionOperator extends AbstractIMSTag {

	/**
	 * Creates a new instance of this class represented by the <i>_root_</i>
	 * parameter. It is a direct representation of the selection operator element.
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public SelectionOperator(Element root) {
		// Used as the base of the selection element and for and_selection, or_selection and
		// not_selection. Each of these nests further operators of the same type.
		super(root);
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 * @throws WrongAttributeValueException 
	 * @throws RequiredAttributeMissingException 
	 */
	public void setSelectionMetadata(
			String newValue,
			String mdname,
			String mdoperator
			) throws RequiredAttributeMissingException, WrongAttributeValueException {

		// Checks run in order: mdname first, then whether mdoperator is present, then its allowed
		// values. An empty string counts as missing. The selection_metadata child is written only
		// after every check passes, so a failure leaves the tree unchanged.
		if(mdname != null && !mdname.equals("")) {
			if(mdoperator != null && !mdoperator.equals("")) {
				if(!Global.checkAttributeList(mdoperator, "EQ, NEQ, LT, LTE, GT, GTE")) {
					WrongAttributeValueException e = new WrongAttributeValueException("mdoperator", mdoperator);
					throw e;
				}
				Element tmpElement = Global.setElementValue(
						tagRoot,
						"selection_metadata",
						newValue);
				// The attributes go onto the element that setElementValue returns, so that call
				// must return the element it wrote.
				tmpElement.addAttribute("mdname", mdname);
				tmpElement.addAttribute("mdoperator", mdoperator);
			}
			else {
				RequiredAttributeMissingException e = new RequiredAttributeMissingException(
						"selection_metadata", "mdoperator");
				throw e;
			}
		}
		else {
			RequiredAttributeMissingException e = new RequiredAttributeMissingException(
					"selection_metadata", "mdname");
			throw e;
		}
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Params getSelectionMetadata() {
		Element tmpElement = tagRoot.element("selection_metadata");
		return (tmpElement != null) ? new Params(tmpElement) : null;
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public SelectionOperator createAndSelection() {
		return(new SelectionOperator(tagRoot.addElement("and_selection"))); 
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public SelectionOperator getAndSelection() {
		// Always number 1, so only the first and_selection child is reachable. The or and not
		// getters below behave the same way.
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"and_selection",
				1);
		return(tmpElement != null ? new SelectionOperator(tmpElement) : null);
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public SelectionOperator createOrSelection() {
		return(new SelectionOperator(tagRoot.addElement("or_selection"))); 
	}
	
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public SelectionOperator getOrSelection() {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"or_selection",
				1);
		return(tmpElement != null ? new SelectionOperator(tmpElement) : null);
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public SelectionOperator createNotSelection() {
		return(new SelectionOperator(tagRoot.addElement("not_selection"))); 
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public SelectionOperator getNotSelection() {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"not_selection",
				1);
		return(tmpElement != null ? new SelectionOperator(tmpElement) : null);
	}

}
