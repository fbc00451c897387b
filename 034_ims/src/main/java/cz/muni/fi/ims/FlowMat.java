package cz.muni.fi.ims;

import org.dom4j.Element;

/** This is an optional structure to assist in setting authors defined layouts for the question
 * caption text. Areas wrapped by a flow_mat can bundle blocks of text together where the author wishes to ensure 
 * that they are consistently displayed to the candidate.
 */
public class FlowMat extends AbstractIMSTag implements TagWithFlowMatAndMaterial
{
	/**
	 * Wraps an existing flow_mat element as it is.
	 */
	public FlowMat(Element root)
	{
		super(root);
	}

	/**
	 * A null flowMatclass leaves out the class attribute.
	 */
	public FlowMat(Element root, String flowMatclass)
	{
		super(root);
		if (flowMatclass != null)
		{
			tagRoot.addAttribute("class", flowMatclass);
		}
	}

	/** Creates a new flow_mat element and adds it to this FlowMat
	 * @param flowMatclass	Value of the class attribute
	 * @return New instance of FlowMat
	 */
	public FlowMat createFlowMat(String flowMatclass)
	{
		// flow_mat can nest inside flow_mat. Each call appends a new child after the existing
		// ones.
		return new FlowMat(tagRoot.addElement("flow_mat"), flowMatclass);
	}

	/** Gets the flow_mat element with the index specified in parameter
	 * @param num	Index of the element
	 * @return Instance of FlowMat, or null if it does not exist
	 */
	public FlowMat getFlowMat(int num)
	{
		Element element = Global.getObjectByNum(tagRoot, "flow_mat", num);
		return element != null ? new FlowMat(element) : null;
	}

	/** Creates a new Material element and adds it to this FlowMat
	 * @param label	Value of the label attribute, can be empty or unspecified
	 * @return	Instance of Material
	 */
	public Material createMaterial(String label)
	{
		return new Material(tagRoot.addElement("material"), label);
	}

	/** Gets the material element with the index specified in parameter
	 * @param num	Index of the element
	 * @return Instance of Material, or null if it does not exist
	 */
	public Material getMaterial(int num)
	{
		Element element = Global.getObjectByNum(tagRoot, "material", num);
		return element != null ? new Material(element) : null;
	}

	/** Adds a new material_ref element to this FlowMat
	 * @param linkrefid	Value of the linkrefid attribute, this value must be defined elsewhere in a matimage
	 * or mattext object's ident attribute
	 * @throws RequiredAttributeMissingException	linkrefid is missing
	 */
	public void addMaterialRef(String linkrefid) throws RequiredAttributeMissingException
	{
		// An empty string is rejected, just like null.
		if (linkrefid == null || linkrefid.equals(""))
		{
			throw new RequiredAttributeMissingException("material_ref", "linkrefid");
		}

		// Each call appends another material_ref. Existing ones are never replaced.
		Element element = tagRoot.addElement("material_ref");
		element.addAttribute("linkrefid", linkrefid);
	}

	/** Gets the material_ref element
	 * @return The material_ref Parameters object, or null if it does not exist
	 */
	public Params getMaterialRef()
	{
		// Only the first material_ref child is returned, even when several were added.
		Element element = tagRoot.element("material_ref");
		return element != null ? new Params(element) : null;
	}

}
