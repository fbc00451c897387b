package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * This class represents the rubric element.
 * <p>
 * This class takes care of checking the values of the attributes and adding
 * attributes values. Using this class, the resulting IMS QTI document will
 * conform to the standards.
 * <p>
 * This class supports methods of the following interface: TagWithFlowMatAndMaterial
 *
 */
public class Rubric extends ItemRubric implements TagWithFlowMatAndMaterial {

	/**
	 * Creates a new instance of this class represented by the <i>_root_</i>
	 * parameter. It is a direct representation of the rubric element.
	 * For methods description see the description of the ItemRubric class.
	 */
	public Rubric(Element root) {
		// createMaterial and getMaterial, which the interface requires, are not defined here and
		// so come from ItemRubric or a class above it. This class adds the comment and flow_mat
		// children.
		super(root);
	}

	/**
	 * Creates a new instance of this class represented by the <i>_root_</i>
	 * parameter. It is a direct representation of the rubric element.
	 * For methods description see the description of the ItemRubric class.
	 */
	public Rubric(Element root, String view) throws WrongAttributeValueException {
		super(root, view);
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
	public FlowMat createFlowMat(String flowMatclass) {
		// Each call appends a new flow_mat child, so repeated calls build several in document
		// order; getFlowMat reads them back by number.
		return(new FlowMat(tagRoot.addElement("flow_mat"), flowMatclass)); 
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public FlowMat getFlowMat(int num) {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"flow_mat",
				num);
		return(tmpElement != null ? new FlowMat(tmpElement) : null);
	}

}
