package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * This class represents the selection Ordering element.
 * <p>
 * This class takes care of checking the values of the attributes and adding
 * attributes values. Using this class, the resulting IMS QTI document will
 * conform to the standards.
 *
 */
public class SelectionOrdering extends AbstractIMSTag {
		
	/**
	 * Creates a new instance of this class represented by the <i>_root_</i>
	 * parameter. It is a direct representation of the selection Ordering element.
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public SelectionOrdering(Element root) {
		// Wraps an existing element without touching sequence_type.
		super(root);
	}

	/**
	 * Creates a new instance of this class represented by the <i>_root_</i>
	 * parameter. It is a direct representation of the selection Ordering
	 * element.
	 * <p>
	 * All this constructor does is set the <i>sequence_type</i> attribute.
	 * <p>
	 * <i> Parameter _sequencetype_ is used as a value of the <i>sequence_type
	 * </i> attribute.
	 * @throws WrongAttributeValueException
	 */
	public SelectionOrdering(
			Element root,
			String sequencetype) throws WrongAttributeValueException {
		super(root);
		// Null leaves sequence_type out. A non-null value must pass the check against Normal and
		// Repeat; otherwise the constructor throws and the attribute stays unset.
		if (sequencetype != null) {
			if(!Global.checkAttributeList(sequencetype, "Normal, Repeat")) {
				WrongAttributeValueException e = new WrongAttributeValueException("sequence_type", sequencetype);
				throw e;
			}
			tagRoot.addAttribute("sequence_type", sequencetype);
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
	 * Set a value of the sequence parameter specified by the _value_
	 * parameter and its unique name given by the _pname_ parameter.
	 * @param value
	 * @param pname
	 * @throws RequiredAttributeMissingException
	 */
	public void setSequenceParameter(
			String value, 
			String pname) throws RequiredAttributeMissingException {
		// An empty pname counts as missing. The value is written first and pname is then attached
		// to the returned element; when pname is missing, nothing is written.
		if(pname != null && !pname.equals("")) {
			Element tmpElement = Global.setElementValue(tagRoot, "sequence_parameter", value);
			tmpElement.addAttribute("pname", pname);
		}
		else {
			RequiredAttributeMissingException e = new RequiredAttributeMissingException(
					"sequence_parameter", "pname");
			throw e;
		}
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Params getSequenceParameter() {
		// Returns only the first sequence_parameter child, as dom4j element(name) does.
		Element tmpElement = tagRoot.element("sequence_parameter");
		return (tmpElement != null) ? new Params(tmpElement) : null;
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Selection createSelection() {
		return(new Selection(tagRoot.addElement("selection"))); 
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Selection getSelection(int num) {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"selection",
				num);
		return(tmpElement != null ? new Selection(tmpElement) : null);
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 * @throws RequiredAttributeMissingException 
	 */
	public Order createOrder(String ordertype) throws RequiredAttributeMissingException {
		// The order child is appended before the Order constructor runs. If that constructor
		// throws for a missing ordertype, the empty order element stays in the tree.
		return(new Order(tagRoot.addElement("order"), ordertype)); 
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Order getOrder(int num) {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"order",
				num);
		return(tmpElement != null ? new Order(tmpElement) : null);
	}

}
