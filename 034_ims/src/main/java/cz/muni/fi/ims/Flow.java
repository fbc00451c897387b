package cz.muni.fi.ims;

import org.dom4j.Element;

/** Object used for creating layout structure of a question. A Flow must contain Material or Response elements (or both). 
 */
public class Flow extends AbstractIMSTag implements TagWithMaterial
{
	/**
	 * Wraps an existing flow element as it is.
	 */
	public Flow(Element root)
	{
		super(root);
	}

	/**
	 * A null flowClass leaves out the class attribute entirely, rather than writing an empty one.
	 */
	public Flow(Element root, String flowClass)
	{
		super(root);
		if (flowClass != null)
		{
			tagRoot.addAttribute("class", flowClass);
		}
	}

	/** Sets the value of the qticomment
	 * @param newValue	New string value
	 */
	public void setComment(String newValue)
	{
		Global.setElementValue(tagRoot, "qticomment", newValue);
	}

	/** Gets the qticomment element
	 * @return The qticomment Parameters object, or null if it does not exist
	 */
	public Params getComment()
	{
		Element element = tagRoot.element("qticomment");
		return element != null ? new Params(element) : null;
	}

	/** Creates a new Flow element and adds it to this Flow
	 * @param flowClass	Value of the class attribute
	 * @return New instance of Flow
	 */
	public Flow createFlow(String flowClass)
	{
		// Flows can nest. Each call appends a new child flow after any existing ones, and getFlow
		// reaches it by index.
		return new Flow(tagRoot.addElement("flow"), flowClass);
	}

	/** Gets the flow element with the index specified in parameter
	 * @param num	Index of the element
	 * @return Instance of Flow, or null if it does not exist
	 */
	public Flow getFlow(int num)
	{
		Element element = Global.getObjectByNum(tagRoot, "flow", num);
		return element != null ? new Flow(element) : null;
	}

	/** Creates a new Material element and adds it to this Flow
	 * @param label	Value of the label attribute, can be empty or unspecified
	 * @return	Instance of Material
	 */
	public Material createMaterial(String label)
	{
		// Every call appends another material element. Earlier ones are kept, not replaced.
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

	/** Adds a new material_ref element to this Flow
	 * @param linkrefid	Value of the linkrefid attribute, this value must be defined elsewhere in a matimage
	 * or mattext object's ident attribute
	 * @throws RequiredAttributeMissingException	linkrefid is missing
	 */
	public void addMaterialRef(String linkrefid) throws RequiredAttributeMissingException
	{
		// An empty string counts as missing, just like null.
		if (linkrefid == null || linkrefid.equals(""))
		{
			throw new RequiredAttributeMissingException("material_ref", "linkrefid");
		}

		// Repeated calls add one material_ref per call. getMaterialRef only returns the first.
		Element element = tagRoot.addElement("material_ref");
		element.addAttribute("linkrefid", linkrefid);
	}

	/** Gets the material_ref element
	 * @return The material_ref Parameters object, or null if it does not exist
	 */
	public Params getMaterialRef()
	{
		// dom4j element(name) returns the first matching child, so later material_ref elements are
		// only reachable through the element itself.
		Element element = tagRoot.element("material_ref");
		return element != null ? new Params(element) : null;
	}

	/** Creates a new LID Response element and adds it to this Flow
	 * @param rcardinality	Value of the rcardinality attribute
	 * @param rtiming	Value of the rtiming attribute
	 * @throws WrongAttributeValueException	rcardinality or rtiming has an invalid value
	 * @return New instance of Response
	 */
	public Response createResponseLID(String rcardinality, String rtiming) throws WrongAttributeValueException
	{
		// The type string given to Response is "LID". numtype is null because only NUM responses
		// carry a number type.
		return new Response(tagRoot.addElement("response_lid"), "LID", rcardinality, rtiming, null);
	}

	/** Gets the response_lid element with the index specified in parameter
	 * @param num	Index of the element
	 * @return Instance of Response, or null if it does not exist
	 */
	public Response getResponseLID(int num)
	{
		// Only response_lid children are counted here. Responses of other kinds are indexed
		// separately by their own getters.
		Element element = Global.getObjectByNum(tagRoot, "response_lid", num);
		return element != null ? new Response(element) : null;
	}

	/** Creates a new XY Response element and adds it to this Flow
	 * @param rcardinality	Value of the rcardinality attribute
	 * @param rtiming	Value of the rtiming attribute
	 * @throws WrongAttributeValueException	rcardinality or rtiming has an invalid value
	 * @return New instance of Response
	 */
	public Response createResponseXY(String rcardinality, String rtiming) throws WrongAttributeValueException
	{
		// The type string is "XY"; the number type is null, as for LID.
		return new Response(tagRoot.addElement("response_xy"), "XY", rcardinality, rtiming, null);
	}
	
	/** Gets the response_xy element with the index specified in parameter
	 * @param num	Index of the element
	 * @return Instance of Response, or null if it does not exist
	 */
	public Response getResponseXY(int num)
	{
		Element element = Global.getObjectByNum(tagRoot, "response_xy", num);
		return element != null ? new Response(element) : null;
	}

	/** Creates a new STR Response element and adds it to this Flow
	 * @param rcardinality	Value of the rcardinality attribute
	 * @param rtiming	Value of the rtiming attribute
	 * @throws WrongAttributeValueException	rcardinality or rtiming has an invalid value
	 * @return New instance of Response
	 */
	public Response createResponseStr(String rcardinality, String rtiming) throws WrongAttributeValueException
	{
		// The type string is "STR"; the number type is null.
		return new Response(tagRoot.addElement("response_str"), "STR", rcardinality, rtiming, null);
	}
	
	/** Gets the response_str element with the index specified in parameter
	 * @param num	Index of the element
	 * @return Instance of Response, or null if it does not exist
	 */
	public Response getResponseStr(int num)
	{
		Element element = Global.getObjectByNum(tagRoot, "response_str", num);
		return element != null ? new Response(element) : null;
	}

	/** Creates a new NUM Response element and adds it to this Flow. NUM block is used to return one or 
	 * more numeric values.
	 * @param rcardinality	Value of the rcardinality attribute
	 * @param rtiming	Value of the rtiming attribute
	 * @param numtype Value of the numbertype attribute. Accepts Decimal, Scientific, Currency, Percentage, Integer, Ordinal
	 * @throws WrongAttributeValueException	rcardinality or rtiming has an invalid value
	 * @return New instance of Response
	 */
	public Response createResponseNum(String rcardinality, String rtiming, String numtype) throws WrongAttributeValueException
	{
		// This is the only response kind that passes numtype on to Response.
		return new Response(tagRoot.addElement("response_num"), "NUM", rcardinality, rtiming, numtype);
	}
	
	/** Gets the response_num element with the index specified in parameter
	 * @param num	Index of the element
	 * @return Instance of Response, or null if it does not exist
	 */
	public Response getResponseNum(int num)
	{
		Element element = Global.getObjectByNum(tagRoot, "response_num", num);
		return element != null ? new Response(element) : null;
	}

	/** Creates a new GRP Response element and adds it to this Flow
	 * <br>An example of the GRP response is to provide a table where the rows must match with the columns. 
	 * @param rcardinality	Value of the rcardinality attribute
	 * @param rtiming	Value of the rtiming attribute
	 * @throws WrongAttributeValueException	rcardinality or rtiming has an invalid value
	 * @return New instance of Response
	 */
	public Response createResponseGrp(String rcardinality, String rtiming) throws WrongAttributeValueException
	{
		// The type string is "GRP"; the number type is null.
		return new Response(tagRoot.addElement("response_grp"), "GRP", rcardinality, rtiming, null);
	}
	
	/** Gets the response_grp element with the index specified in parameter
	 * @param num	Index of the element
	 * @return Instance of Response, or null if it does not exist
	 */
	public Response getResponseGrp(int num)
	{
		Element element = Global.getObjectByNum(tagRoot, "response_grp", num);
		return element != null ? new Response(element) : null;
	}

	/** Sets the response_extension element of this Flow
	 */
	public void setResponseExtension()
	{
		Global.setElement(tagRoot, "response_extension");
	}

	/** Returns a Parameters object with the response_extension information
	 * @return A Parameters object with the response_extension information, or null if it does not exist
	 */
	public Params getResponseExtension()
	{
		// Returns the first response_extension child, if there is one.
		Element element = tagRoot.element("response_extension");
		return element != null ? new Params(element) : null;
	}

}
