package cz.muni.fi.ims;

import org.dom4j.Element;

/** A FlowLabel wraps the physical user interface object(s) presented to the candidate. FlowLabel is commonly found 
 * where there are nested structures such as tables where each entry corresponds to a particular row and column.
 */
public class FlowLabel extends AbstractIMSTag
{
	/**
	 * Wraps an existing flow_label element as it is.
	 */
	public FlowLabel(Element root)
	{
		super(root);
	}

	/**
	 * A null flowLabelclass leaves out the class attribute.
	 */
	public FlowLabel(Element root, String flowLabelclass)
	{
		super(root);
		if (flowLabelclass != null)
		{
			tagRoot.addAttribute("class", flowLabelclass);
		}
	}

	/** Creates a new FlowLabel element and adds it to this FlowLabel
	 * @param flowLabelclass	Value of the class attribute
	 * @return New instance of FlowLabel
	 */
	public FlowLabel createFlowLabel(String flowLabelclass)
	{
		// Labels can nest, as in table rows holding cells. Each call appends another child.
		return new FlowLabel(tagRoot.addElement("flow_label"), flowLabelclass);
	}

	/** Gets the flow_label element with the index specified in parameter
	 * @param num	Index of the element
	 * @return Instance of FlowLabel, or null if it does not exist
	 */
	public FlowLabel getFlowLabel(int num)
	{
		Element element = Global.getObjectByNum(tagRoot, "flow_label", num);
		return element != null ? new FlowLabel(element) : null;
	}

	/** Creates a new ResponseLabel element and adds it to this FlowLabel
	 * @param labelrefid	Value of the label reference identifier
	 * @param rshuffle	Y,N	Whether this response may be randomized
	 * @param rarea	Ellipse,Rectangle,Bounded	Relates to the target area of the response and to 
	 * <br>the area of the displayed boundary of the response
	 * @param rrange	Exact,Range	Used in conjunction with the rarea attribute
	 * @param match_group	An integer value. Allows for grouping matches
	 * @param match_max	An integer value. Allows for grouping matches
	 * @throws WrongAttributeValueException	rshuffle, rarea or rrange have an invalid value
	 * @return New instance of ResponseLabel
	 */
	public ResponseLabel createResponseLabel(String labelrefid, String rshuffle, String rarea, String rrange, String match_group, String match_max) throws WrongAttributeValueException
	{
		// All six values are passed to ResponseLabel unchanged. Any WrongAttributeValueException
		// for rshuffle, rarea or rrange comes from there. match_group and match_max are passed as
		// strings.
		return new ResponseLabel(tagRoot.addElement("response_label"), labelrefid, rshuffle, rarea, rrange, match_group, match_max);
	}

	/** Gets the response_label element with the index specified in parameter
	 * @param num	Index of the element
	 * @return Instance of ResponseLabel, or null if it does not exist
	 */
	public ResponseLabel getResponseLabel(int num)
	{
		Element element = Global.getObjectByNum(tagRoot, "response_label", num);
		return element != null ? new ResponseLabel(element) : null;
	}

}
