package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * Creates a Presentation IMS tag, represents presentation object. There
 * are 'setter' and 'getter' methods for each method available in Presentation
 * tag
 */
public class Presentation extends AbstractIMSTag implements TagWithMaterial {

    /**
     * Create Presentation object and associate it with root Element. Set attributes
     * label, width, height, x0, y0 if not null.
     *
     * @param root Root for this TAG (usually attached element)
     * @param label A short 100-characters identifier
     * @param width PreuxssionWidth of the area available for the display of this component
     * @param height PreuxssionHeight of the area available for the display of this component
     * @param x0 XcoordinateOfYAxis is the X-coordinate in the context of the Cartesian coordinate
     *           system at which the YAxis would be drawn
     * @param y0 YcoordinateOfXAxis is the Y-coordinate in the context of the Cartesian coordinate
     *           system at which the XAxis would be drawn
     */
    public Presentation(Element root, String label, String width, String height, String x0, String y0)
    {
        // Each attribute is written only when not null. width, height, x0 and y0 are stored as
        // given and are not checked to be numbers.
        super(root);
        if(label!=null)
            tagRoot.addAttribute("label",label);
        if(width!=null)
            tagRoot.addAttribute("width",width);
        if(height!=null)
            tagRoot.addAttribute("height",height);
        if(x0!=null)
            tagRoot.addAttribute("x0",x0);
        if(y0!=null)
            tagRoot.addAttribute("y0",y0);
    }

    /**
    * Create Presentation object and associate it with root Element
    * 
    * @param root Root for this TAG (usually attached element)
    */
    public Presentation(Element root)
    {
        // This constructor adds no attributes, so it can wrap an existing presentation element
        // without changing it.
        super(root);
    }

    /**
     * Set field comment in IMS tag
     *
     * @param newValue Value for comment
     */
    public void setComment(String newValue)
    {
        Global.setElementValue(tagRoot, "qticomment", newValue);
    }

    /**
     * Return comment as Params object
     *
     * @return Params object with comments or null
     */
    public Params getComment()
    {
        Element field;
        // Only the first qticomment child is returned, or null when there is none.
        if((field=tagRoot.element("qticomment"))!=null)
        {
            return new Params(field);
        }
        return null;
    }

    /**
     * Creates Flow IMS tag and add's an Flow object associated with it
     *
     * @param flowClass Flow class
     * @return Instance of Flow object
     */
    public Flow createFlow(String flowClass)
    {
        // flow may repeat. Each call appends one, and getFlow(num) reaches them by position.
        return new Flow(tagRoot.addElement("flow"), flowClass);
    }

    /**
     * Returns Flow object by position <i>num</i> or null if there is no such object
     *
     * @param num Position in parent element
     * @return Instance of Flow object or null
     */
    public Flow getFlow(int num)
    {
        Element field;
        // Lookup is by the name flow, so other kinds of children do not affect the position.
        if((field=Global.getObjectByNum(tagRoot,"flow",num))!=null)
        {
            return new Flow(field);
        }
        else return null;
    }

    /**
     * Creates Material IMS tag and add's an Material object associated with it
     *
     * @param label A short 100-characters identifier
     * @return Instance of Material object
     */
    public Material createMaterial(String label)
    {
        // Each call appends a material element, with label passed to the Material constructor.
        return new Material(tagRoot.addElement("material"), label);
    }

    /**
     * Returns Material object by position <i>num</i> or null if there is no such object
     *
     * @param num Position in parent element
     * @return Instance of Material object or null
     */
    public Material getMaterial(int num)
    {
        Element field;
        // Null means there is no material element at position num.
        if((field=Global.getObjectByNum(tagRoot,"material",num))!=null)
        {
            return new Material(field);
        }
        else return null;
    }

    /**
     * Adds new tag response_lid to presentation and creates new object
     * for it
     *
     * @param rcardinality Response cardinality. Describes the way in which responses to interactions
     *                    should be collected
     * @param rtiming Maximum length of time allowed for this response to be processed. A Duration of
     *                 zero means that no time is allowed. 0 is default value for this attribute
     * @return Instance of Response object
     * @throws WrongAttributeValueException if rcardinality or rtiming not in attribute lists.
     *         RCardinality - Ordered, Multiple, Single; RTiming - Yes, No; PType - Discrete, Continuous
     */
    public Response createResponseLID(String rcardinality, String rtiming) throws WrongAttributeValueException
    {
        // The element is attached before the Response constructor checks rcardinality and rtiming.
        // If that check throws, an empty response_lid stays in the tree. numtype is null for every
        // kind except response_num.
        return new Response(tagRoot.addElement("response_lid"), "LID", rcardinality, rtiming, null);
    }

    /**
     * Return Response object by position num or null if there is no such object
     *
     * @param num  Position in parent element
     * @return Instance of Response object or null
     */
    public Response getResponseLID(int num)
    {
        Element field;
        // Each response kind is looked up by its own element name. A response_lid is reached only
        // through this getter, not through getResponseXY or the others.
        if((field=Global.getObjectByNum(tagRoot,"response_lid",num))!=null)
        {
            return new Response(field);
        }
        else return null;
    }

    /**
     * Adds new tag response_xy to presentation and creates new object
     * for it
     *
     * @param rcardinality Response cardinality. Describes the way in which responses to interactions
     *                    should be collected
     * @param rtiming Maximum length of time allowed for this response to be processed. A Duration of
     *                 zero means that no time is allowed. 0 is default value for this attribute
     * @return Instance of Response object
     * @throws WrongAttributeValueException if rcardinality or rtiming not in attribute lists.
     *         RCardinality - Ordered, Multiple, Single; RTiming - Yes, No; PType - Discrete, Continuous
     */
    public Response createResponseXY(String rcardinality, String rtiming) throws WrongAttributeValueException
    {
        // As with response_lid, the element is attached before validation, and numtype is passed
        // as null.
        return new Response(tagRoot.addElement("response_xy"), "XY", rcardinality, rtiming, null);
    }

    /**
     * Return Response object by position num or null if there is no such object
     *
     * @param num  Position in parent element
     * @return Instance of Response object or null
     */
    public Response getResponseXY(int num)
    {
        Element field;
        if((field=Global.getObjectByNum(tagRoot,"response_xy",num))!=null)
        {
            return new Response(field);
        }
        else return null;
    }

    /**
     * Adds new tag response_str to presentation and creates new object
     * for it
     *
     * @param rcardinality Response cardinality. Describes the way in which responses to interactions
     *                    should be collected
     * @param rtiming Maximum length of time allowed for this response to be processed. A Duration of
     *                 zero means that no time is allowed. 0 is default value for this attribute
     * @return Instance of Response object
     * @throws WrongAttributeValueException if rcardinality or rtiming not in attribute lists.
     *         RCardinality - Ordered, Multiple, Single; RTiming - Yes, No; PType - Discrete, Continuous
     */
    public Response createResponseStr(String rcardinality, String rtiming) throws WrongAttributeValueException
    {
        // As with response_lid, the element is attached before validation, and numtype is passed
        // as null.
        return new Response(tagRoot.addElement("response_str"), "STR", rcardinality, rtiming, null);
    }

    /**
     * Return Response object by position num or null if there is no such object
     *
     * @param num  Position in parent element
     * @return Instance of Response object or null
     */
    public Response getResponseStr(int num)
    {
        Element field;
        if((field=Global.getObjectByNum(tagRoot,"response_str",num))!=null)
        {
            return new Response(field);
        }
        else return null;
    }

    /**
     * Adds new tag response_num to presentation and creates new object
     * for it
     *
     * @param rcardinality Response cardinality. Describes the way in which responses to interactions
     *                    should be collected
     * @param rtiming Maximum length of time allowed for this response to be processed. A Duration of
     *                 zero means that no time is allowed. 0 is default value for this attribute
     * @param numtype PType - Discrete, Continuous
     * @return Instance of Response object
     * @throws WrongAttributeValueException if rcardinality or rtiming or numtype not in attribute lists.
     *         RCardinality - Ordered, Multiple, Single; RTiming - Yes, No; PType - Discrete, Continuous
     */
    public Response createResponseNum(String rcardinality, String rtiming, String numtype) throws WrongAttributeValueException
    {
        // This is the only response kind that passes numtype. It is checked with rcardinality and
        // rtiming after the element is attached.
        return new Response(tagRoot.addElement("response_num"), "NUM", rcardinality, rtiming, numtype);
    }

    /**
     * Return Response object by position num or null if there is no such object
     *
     * @param num  Position in parent element
     * @return Instance of Response object or null
     */
    public Response getResponseNum(int num)
    {
        Element field;
        if((field=Global.getObjectByNum(tagRoot,"response_num",num))!=null)
        {
            return new Response(field);
        }
        else return null;
    }

    /**
     * Adds new tag response_grp to presentation and creates new object
     * for it
     *
     * @param rcardinality Response cardinality. Describes the way in which responses to interactions
     *                    should be collected
     * @param rtiming Maximum length of time allowed for this response to be processed. A Duration of
     *                 zero means that no time is allowed. 0 is default value for this attribute
     * @return Instance of Response object
     * @throws WrongAttributeValueException if rcardinality or rtiming not in attribute lists.
     *         RCardinality - Ordered, Multiple, Single; RTiming - Yes, No; PType - Discrete, Continuous
     */
    public Response createResponseGrp(String rcardinality, String rtiming) throws WrongAttributeValueException
    {
        // As with response_lid, the element is attached before validation, and numtype is passed
        // as null.
        return new Response(tagRoot.addElement("response_grp"), "GRP", rcardinality, rtiming, null);
    }

    /**
     * Return Response object by position num or null if there is no such object
     *
     * @param num  Position in parent element
     * @return Instance of Response object or null
     */
    public Response getResponseGrp(int num)
    {
        Element field;
        if((field=Global.getObjectByNum(tagRoot,"response_grp",num))!=null)
        {
            return new Response(field);
        }
        else return null;
    }

    /**
     * Add an <i>response_extension</i> subelement to this element. If there is
     * already an response_extension tag, it's overwritten
     */
    public void setResponseExtension()
    {
        // No text or attributes are set, so the element only marks that a response_extension is
        // present.
        Global.setElement(tagRoot,"response_extension");
    }

    /**
     * Returns Params object associated with response_extension element or null
     * if there is no tag <i>response_extension</i>
     *
     * @return Params object with date or null
     */
    public Params getResponseExtension()
    {
        Element field;
        // Null means there is no response_extension child.
        if((field=tagRoot.element("response_extension"))!=null)
        {
            return new Params(field);
        }
        return null;
    }

}
