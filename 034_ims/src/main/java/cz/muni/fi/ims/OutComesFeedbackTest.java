package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * Wrapper over an outcomes_feedback_test element. Its getters return new wrappers over the same
 * children.
 */
public class OutComesFeedbackTest extends AbstractIMSTag {
    /**
    * Create OutComesFeedbackTest object and associate it with root Element
    * 
    * @param root Root for this TAG (usually attached element)
    */
    public OutComesFeedbackTest(Element root)
    {
        super(root);
    }

    /**
     * Create OutComesFeedbackTest object and associate it with root Element. Set <i>title</i> attribute.
     *
     * @param root Root for this TAG (usually attached element)
     * @param title Attribute title
     */
    public OutComesFeedbackTest(Element root, String title)
    {
        super(root);
        // The title attribute is written only when not null. The one-argument constructor adds
        // nothing, so wrapping an existing element through it leaves the element unchanged.
        if(title!=null)
        tagRoot.addAttribute("title",title);
    }

    /**
     * Add a feedback indicating the proposed values for specified outcomes. Attribute <i>linkrefid</i>
     * is required.
     *
     * @param feedbacktype The user must specify whether this feedback is specifically for the
     *                     respondent or for the solution.
     *                     <br> feedbacktype restricted by attribute list: Response, Solution, Hint
     * @param linkrefid Where the feedback object is externally defined this attribute provides
     *                  the name of the object
     * @throws WrongAttributeValueException if feedbacktype not in list
     * @throws RequiredAttributeMissingException if required attribute linkrefid is not set
     */
    public void addDisplayFeedback(String feedbacktype, String linkrefid) throws RequiredAttributeMissingException,
            WrongAttributeValueException
    {
        Element field;
        // linkrefid is tested first. When both arguments are bad, the missing linkrefid is what
        // gets reported.
        if((linkrefid!=null)&&(!linkrefid.equals(""))) //check if required attribute is set
        {
            // The check runs before addElement, so a rejected feedbacktype leaves the tree
            // unchanged.
            if(!Global.checkAttributeList(feedbacktype,"Response, Solution, Hint"))
                throw new WrongAttributeValueException("feedbacktype",feedbacktype);
            
            // Each call appends another displayfeedback, but getDisplayFeedback returns only the
            // first.
            field=tagRoot.addElement("displayfeedback");
            if(feedbacktype!=null) field.addAttribute("feedbacktype",feedbacktype);
            field.addAttribute("linkrefid",linkrefid);
        }
        else //linkrefid attribute is not set (needs to be set)
            throw new RequiredAttributeMissingException("displayfeedback","linkrefid");
    }

    /**
     * Return Params object containing attributes and values for displayfeedback tag
     *
     * @return Params object or null if object does not exists
     */
    public Params getDisplayFeedback()
    {
        Element field;
        if((field=tagRoot.element("displayfeedback"))!=null)
        {
            return new Params(field);
        }
        return null;
    }

    /**
     * Creates <i>test_variable</i> IMS tag and associates an Test object to it
     *
     * @return Instance of Test object
     */
    public Test createTestVariable()
    {
        // Each call appends another test_variable element.
        return new Test(tagRoot.addElement("test_variable"));
    }

    /**
     * Returns an Test object associated with test_variable IMS tag or null if tag doesn't exists
     *
     * @return Instance of Test object or null if test_variable tag doesn't exists
     */
    public Test getTestVariable()
    {
        Element field;
        // This always asks for position 1, so only that test_variable is reachable through this
        // getter.
        if((field=Global.getObjectByNum(tagRoot,"test_variable",1))!=null)
        {
            return new Test(field);
        }
        return null;
    }
}
