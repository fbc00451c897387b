package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * This class is a common base for following elements:
 * <ul>
 * 	<li>SolutionMaterial</li>
 * 	<li>HintMaterial</li>
 * </ul>
 * <p>
 * This class takes care of checking the values of the attributes and adding
 * attributes values. Using this class, the resulting IMS QTI document will
 * conform to the standards.
 * <p>
 * This class supports methods of the following interface: TagWithFlowMatAndMaterial
 *
 */
public class SHMaterial extends AbstractIMSTag implements TagWithFlowMatAndMaterial {

	/**
	 * Creates a new instance of this class represented by the <i>_root_</i>
	 * parameter. It is a direct representation of the solution or hint
	 * material, thus it is initialized with it. For methods description see
	 * the description of the AbstractIMSTag class.
	 */
	public SHMaterial(Element root) {
		// One class serves both solution and hint material. The caller chooses the element name,
		// as Solution does with "solutionmaterial"; only flow_mat and material children are
		// managed here.
		super(root);
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public FlowMat createFlowMat(String flowMatclass) {
		// Appends rather than replaces, so every call adds another flow_mat child after the
		// existing ones.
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

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Material createMaterial(String label) {
		return(new Material(tagRoot.addElement("material"), label)); 
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Material getMaterial(int num) {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"material",
				num);
		return(tmpElement != null ? new Material(tmpElement) : null);
	}

}
