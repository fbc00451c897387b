package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * This class represents the selection element.
 * <p>
 * This class takes care of checking the values of the attributes and adding
 * attributes values. Using this class, the resulting IMS QTI document will
 * conform to the standards.
 * <p>
 * This class extends SelectionOperator.
 * 
 * @see SelectionOperator
 *
 */
public class Selection extends SelectionOperator {

	/**
	 * Creates a new instance of this class represented by the <i>_root_</i>
	 * parameter. It is a direct representation of the selection element.
	 * For methods description see the description of the SelectionOperator class.
	 * 
	 * @see SelectionOperator
	 */
	public Selection(Element root) {
		// Adds the sourcebank_ref, selection_number and selection_extension children. The metadata
		// and the and/or/not operators are inherited from SelectionOperator.
		super(root);
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public void setSourceBankRef(String newValue) {
		Global.setElementValue(tagRoot, "sourcebank_ref", newValue);
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Params getSourceBankRef() {
		Element tmpElement = tagRoot.element("sourcebank_ref");
		return (tmpElement != null) ? new Params(tmpElement) : null;
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public void setSelectionNumber(String newValue) {
		// This method does not check whether the value is numeric; it is handed on as given.
		Global.setElementValue(tagRoot, "selection_number", newValue);
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Params getSelectionNumber() {
		Element tmpElement = tagRoot.element("selection_number");
		return (tmpElement != null) ? new Params(tmpElement) : null;
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public void setSelectionExtension() {
		Global.setElement(tagRoot, "selection_extension");
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Params getSelectionExtension() {
		Element tmpElement = tagRoot.element("selection_extension");
		return (tmpElement != null) ? new Params(tmpElement) : null;
	}

}
