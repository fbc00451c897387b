package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * Wrapper over an outcomes_processing element. Its create methods append children and its getters
 * wrap existing ones.
 */
public class OutComesProcessing extends AbstractIMSTag {
    /**
    * Create OutComesProcessing object and associate it with root Element
    * 
    * @param root Root for this TAG (usually attached element)
    */
    public OutComesProcessing(Element root)
    {
        super(root);
    }
    /**
     * Creates OutComesProcessing object and associates it with root Element, set score model attribute
     *
     * @param root Root for this TAG (usually attached element)
     * @param scoremodel Tag specifies the scoring algorithm used
     */
    public OutComesProcessing(Element root, String scoremodel)
    {
        super(root);
        // The scoremodel attribute is written only when not null. Its value is not checked against
        // any list.
        if(scoremodel!=null)
            tagRoot.addAttribute("scoremodel",scoremodel);
    }
    /**
     * Set field comment in IMS Tag
     *
     * @param newValue Value for comment
     */
    public void setComment(String newValue)
    {
        Global.setElementValue(tagRoot, "qticomment", newValue);
    }

    /**
     * Return comment field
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
     * Creates IMS outcomes tag and OutComes object for it
     *
     * @return An instance of OutComes object
     */
    public OutComes createOutComes()
    {
        // Each call appends a new outcomes element, while getOutComes always reads position 1.
        return new OutComes(tagRoot.addElement("outcomes"));
    }

    /**
     * Return OutComes object or null if outcomes doesn't exists
     *
     * @return An instance of OutComes object or null if outcomes doesn't exists
     */
    public OutComes getOutComes()
    {
        Element field;
        // A fixed position of 1 means any later outcomes elements are not returned here.
        if((field=Global.getObjectByNum(tagRoot,"outcomes",1))!=null)
        {
            return new OutComes(field);
        }
        return null;
    }

    /**
     * Creates IMS objects_condition tag and creates an objectsCondition object associated
     * with this IMS tag
     *
     * @return An instance of ObjectConditon object
     */
    public ObjectsCondition createObjectsCondition()
    {
        // objects_condition may repeat. Each call appends one, and getObjectsCondition(num)
        // addresses them by position.
        return new ObjectsCondition(tagRoot.addElement("objects_condition"));
    }

    /**
     * Returns an ObjectsConditon object associated with IMS objects_condition tag.
     * Objects_condition is associated with element at position <i>num</i> or returns
     * null if there is no such element
     *
     * @param num Element's position in parent element
     * @return An instance ObjectConditon object or null
     */
    public ObjectsCondition getObjectsCondition(int num)
    {
        Element field;
        if((field=Global.getObjectByNum(tagRoot,"objects_condition",num))!=null)
        {
            return new ObjectsCondition(field);
        }
        return null;
    }

    /**
     * Adds processing_parameter subelement to this element. If there is
     * alerady an processing_parameter tag, it's overwritten
     * (Required attribute pname is set)
     *
     * @param value Value for this tag
     * @param pname The name of the processing parameter to be used, for
     *                  example k in a K-nearest neighbor algorithm
     * @throws RequiredAttributeMissingException if pname is not set
     */
    public void addProcessingParameter(String value, String pname) throws RequiredAttributeMissingException
    {
        Element field;
        // A null pname and an empty pname both throw before anything is added, so the tree stays
        // unchanged.
        if((pname!=null)&&(!pname.equals("")))
        {
            // pname is set on the element returned by addElementValue, after its text value.
            field=Global.addElementValue(tagRoot,"processing_parameter",value);
            field.addAttribute("pname",pname);
        }
        else
        throw new RequiredAttributeMissingException("processing_parameter","pname");
    }

    /**
     * Returns Params value of processing_parameter
     *
     * @return Params object with values of processing_parameter or null if not exists
     */
    public Params getProcessingParameter()
    {
        Element field;
        if((field=tagRoot.element("processing_parameter"))!=null)
        {
            return new Params(field);
        }
        return null;
    }

    /**
     * Adds map_output tag to the XML tree. If there is already an map_output tag it is overwriten
     * (<b>Attribute varname is periodicaly required</b>)
     *
     * @param value Value for map_output tag
     * @param varname Tag includes the name of the object plus the name of any outcome variable that is
     *                  intended to be the recipient of any outputs generated by the mapping
     *                  <br> varname is required Attribute when <i>map_input</i> contains value for
     *                  <i>Duration</i>
     */
    public void addMapOutput(String value, String varname)
    {
        Element field;
        // Unlike addProcessingParameter, nothing is required here. The element is written even
        // when varname is null, and the Duration rule in the doc comment is not checked.
        field=Global.addElementValue(tagRoot,"map_output",value);

        // varname is written only when not null.
        if(varname!=null)
        field.addAttribute("varname",varname);
    }

    /**
     * Returns an field map_output as Params object
     *
     * @return An field map_output as Params object or null if there is no such field
     */
    public Params getMapOutput()
    {
        Element field;
        if((field=tagRoot.element("map_output"))!=null)
        {
            return new Params(field);
        }
        return null;
    }

    /**
     * Creates an OutComesFeedbackTest object and adds a subelement to this element
     *
     * @param title This METADATA provided to enable OutComesFeedbackTest objects to be easily retrieved
     *              when collated within global-feedback-map
     * @return Instance of OutComesFeedbackTest object
     */
    public OutComesFeedbackTest createOutComesFeedbackTest(String title)
    {
        // title is passed on. A null title leaves the new element without a title attribute.
        return new OutComesFeedbackTest(tagRoot.addElement("outcomes_feedback_test"), title);
    }

    /**
     * Returns OutComesFeedbackTest object associated with subelement at position <i>num</i>
     * or returns null if there is no such field
     *
     * @param num Position of element in his parent element
     * @return Instance of OutComesFeedbackTest or null
     */
    public OutComesFeedbackTest getOutComesFeedbackTest(int num)
    {
        Element field;
        // Positions are looked up by the name outcomes_feedback_test. Null means there is no
        // element at num.
        if((field=Global.getObjectByNum(tagRoot,"outcomes_feedback_test",num))!=null)
        {
            return new OutComesFeedbackTest(field);
        }
        return null;
    }
}
