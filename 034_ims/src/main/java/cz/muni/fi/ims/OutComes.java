package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * Wrapper over an outcomes element. Each method reads or changes children of tagRoot, and a getter
 * makes a new wrapper each time, so several OutComes objects can share one element.
 */
public class OutComes extends AbstractIMSTag {
    /**
    * Create OutComes object and associate it with root Element
    * 
    * @param root Root for this TAG (usually attached element)
    */
    public OutComes(Element root)
    {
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
     * Return comment
     *
     * @return Params object with comment or null
     */
    public Params getComment()
    {
        Element field;
        // element() returns only the first qticomment child. When there is none the caller gets
        // null, not an empty Params.
        if((field=tagRoot.element("qticomment"))!=null)
        {
            return new Params(field);
        }
        return null;
    }

    /**
     * Add an decvar, instance of <i>IMS qti decvar</i> tag. Attribute <i>vartype</i> is
     * required.
     *
     * @param varname This attribute allows the author to define a name for this variable so
     *                 that it can be scored in a specific way.
     * @param vartype Required attribute specifies the type of variable that is declared.
     *                 Variables may be declared as being of type ‘String’ or ‘Decimal’
     *                 <br> vartype restricted to these attributes: String, Decimal, Scientific,
     *                 Boolean, Integer, Enumerated
     * @param defaultval The value passed to may be used in calculation or display.
     * @param cutvalue Cut values are specified where a ‘Integer’ or ‘Enumerated’ vartype is
     *                 declared.
     * @param minvalue Where a ‘Decimal’ variable is declared the author must provide an indication
     *                  of the possible range of values.
     * @param maxvalue Where a ‘Decimal’ variable is declared the author must provide an indication
     *                  of the possible range of values.
     * @param members List the set of values that a variable with ‘vartype=Enumerated’
     *                 entitled to take. (give as csv)
     * @throws RequiredAttributeMissingException if attribute vartype is null or empty
     * @throws WrongAttributeValueException if attribute vartype value is not in list:
     *                                      String, Decimal, Scientific, Boolean, Integer, Enumerated
     */
    public void addDecvar(String varname, String vartype, String defaultval, String cutvalue,
                    String minvalue, String maxvalue, String members) throws RequiredAttributeMissingException,
            WrongAttributeValueException
    {
        Element field;
        // A null vartype and an empty vartype both count as missing and end in
        // RequiredAttributeMissingException.
        if((vartype!=null)&&(!vartype.equals("")))  //required attribute is set
        {
            // The value is checked before any element is added, so a rejected vartype leaves the
            // tree unchanged.
            if(!Global.checkAttributeList(vartype,"String, Decimal, Scientific, Boolean, Integer, Enumerated"))
                throw new WrongAttributeValueException("vartype",vartype);
            
            // Each call appends another decvar. Earlier ones stay, but getDecvar returns only the
            // first.
            field=tagRoot.addElement("decvar");
            // Optional attributes are written only when not null. An empty string is still written
            // as an attribute.
            if(varname!=null) field.addAttribute("varname",varname);
            field.addAttribute("vartype",vartype);
            if(defaultval!=null) field.addAttribute("defaultval",defaultval);
            if(cutvalue!=null) field.addAttribute("cutvalue",cutvalue);
            if(minvalue!=null) field.addAttribute("minvalue",minvalue);
            if(maxvalue!=null) field.addAttribute("maxvalue",maxvalue);
            if(members!=null) field.addAttribute("members",members);
        }
        else //error, vartype attribute is not set (has to be set)
            throw new RequiredAttributeMissingException("decvar","vartype");
    }

    /**
     * Reutrns Params object containing all it' values for decvar tag or null object
     *
     * @return Params object associated with decvar element or null
     */
    public Params getDecvar()
    {
        Element field;
        // Only the first decvar child is reachable here, even after several addDecvar calls.
        if((field=tagRoot.element("decvar"))!=null)
        {
            return new Params(field);
        }
        return null;
    }

    /**
     * Creates IMS tag <i>interpretvar</i> and associates new Interpretvar object with it
     *
     * @param varname This attribute links the ‘interpretvar’ to a named ‘decvar’, its ‘vartype’
     *                will determine the choices for ‘interpolate’ and ‘action’.
     * @param view The ‘view’ attribute indicates which audience should be allowed to see
     *              this info
     * @return New instance of Interpretvar object
     * @throws WrongAttributeValueException if view does not exists in set: All, Administrator,
     *                                  Assessor, AssessmentSystem, Author, Candidate, InvigilatorManager,
     *                                  Proctor, Psychometrician, Scorer, Tutor
     */
    public Interpretvar createInterpretvar(String varname, String view) throws WrongAttributeValueException
    {
        // addElement runs before the Interpretvar constructor. If the constructor throws
        // WrongAttributeValueException for view, the new interpretvar element is removed again.
        Element field=tagRoot.addElement("interpretvar");
        try
        {
            return new Interpretvar(field,varname, view);
        }
        catch(WrongAttributeValueException e)
        {
            tagRoot.remove(field);
            throw e;
        }
    }

    /**
     * Return an Interpretvar object associated with element in position <i>num</i> or null
     *
     * @param num Position of element (tag)
     * @return Instance of Interpretvar object or null
     */
    public Interpretvar getInterpretvar(int num)
    {
        Element field;
        // num is handed to getObjectByNum unchanged. Null means there is no interpretvar at that
        // position.
        if((field=Global.getObjectByNum(tagRoot,"interpretvar",num))!=null)
        {
            return new Interpretvar(field);
        }
        return null;
    }
}
