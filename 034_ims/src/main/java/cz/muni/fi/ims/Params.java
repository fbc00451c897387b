package cz.muni.fi.ims;

import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * Holds an element and its attribute list. Reads and writes go to that element, so changes show in
 * the XML tree.
 */
public class Params {
    public List attributes;
    private Element element;
    /**
     * Public constructor create Param object and associated it with element
     * @param element Element wrapped by this object
     */
    public Params(Element element)
    {
        // The list is taken once here, and setAttValue reads it again after each change.
        attributes=element.attributes();
        this.element=element;
    }

    /**
     * Get text value of this element (field)
     * @return element text
     */
    public String getValue()
    {
        return element.getText();
    }

    /**
     * Get name of element
     * @return element name
     */
    public String getName()
    {
        return element.getName();
    }

    /**
     * Set value of element
     * @param newValue New text value
     */
    public void setValue(String newValue)
    {
        element.setText(newValue);
    }

    /**
     * Return value of one attribute for this element
     * @param attName Attribute name (case insensitive)
     * @return attribute value
     */
    public String getAttValue(String attName)
    {
        Attribute att;
        String value=null;
        for(int i=0;i<attributes.size();i++)
        {
            att=(Attribute)attributes.get(i);
            // Matching ignores case and stops at the first hit. A null attName matches nothing, so
            // the result is null.
            if(att.getName().equalsIgnoreCase(attName))
            {
                value=att.getValue();
                break;
            }
        }
        return value;
    }

    /** Set new attribute to this element OR modefy the attribute value
     * @param attName Attribute name
     * @param newValue Attribute value
     */
    public void setAttValue(String attName, String newValue)
    {
        boolean found=false;
        Attribute att;
        for(int i=0;i<attributes.size();i++)
        {
            att=(Attribute)attributes.get(i);
            // An existing attribute keeps its stored name. For example, setAttValue("VarName","x")
            // on an element with varname changes varname's value.
            if(att.getName().equalsIgnoreCase(attName))
            {
                att.setValue(newValue);
                found=true;
                break;
            }
        }
        // Only when no name matched is a new attribute added, under attName exactly as given.
        if(!found) //not found, create new
            element.addAttribute(attName,newValue);
        // The list is read again so that attributes includes an attribute that was just added.
        attributes=element.attributes(); //refresh attribute list
    }
}
