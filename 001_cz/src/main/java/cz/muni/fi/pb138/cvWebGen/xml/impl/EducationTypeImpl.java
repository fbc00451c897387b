/*
 * Wraps an education entry held in an XMLBeans document store: a nested period element plus
 * organisation and description text elements. Every accessor locks the document monitor, checks
 * that the object is still attached, and then works on the first child with the requested name.
 * The period is a complex child, so it is read and written as a PeriodType node rather than as a
 * string, and addNewPeriod creates an empty one for the caller to fill in. None of the three
 * children has isSet or unset methods here.
 */
package cz.muni.fi.pb138.cvWebGen.xml.impl;

import cz.muni.fi.pb138.cvWebGen.xml.EducationType;
import cz.muni.fi.pb138.cvWebGen.xml.PeriodType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class EducationTypeImpl extends XmlComplexContentImpl implements EducationType
{

    private static final QName PERIOD = new QName("http://fi.muni.cz/pb138/cvWebGen/xml",
            "period");
    private static final QName ORGANISATION = new QName("http://fi.muni.cz/pb138/cvWebGen/xml",
            "organisation");
    private static final QName DESCRIPTION = new QName("http://fi.muni.cz/pb138/cvWebGen/xml",
            "description");

    public EducationTypeImpl(SchemaType schemaType)
    {
        super(schemaType);
    }

    /**
     * Returns the live PeriodType node, so edits made through it change this entry; returns null
     * when there is no period.
     */
    @Override
    public PeriodType getPeriod()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PeriodType target = null;
            target = (PeriodType) get_store().find_element_user(PERIOD, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Copies the whole content of the given period into the first period child, creating an empty
     * child first when none exists; the argument does not become part of this document.
     */
    @Override
    public void setPeriod(PeriodType period)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PeriodType target = null;
            target = (PeriodType) get_store().find_element_user(PERIOD, 0);
            if (target == null)
            {
                target = (PeriodType) get_store().add_element_user(PERIOD);
            }
            target.set(period);
        }
    }

    /**
     * Always appends a fresh empty period, even when one already exists. getPeriod and setPeriod
     * keep using the first, so after two calls the second new period is reachable only through the
     * returned reference.
     */
    @Override
    public PeriodType addNewPeriod()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PeriodType target = null;
            target = (PeriodType) get_store().add_element_user(PERIOD);
            return target;
        }
    }

    /**
     * Reads the text of the first organisation child, or null when it is absent; an empty element
     * gives an empty string.
     */
    @Override
    public String getOrganisation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(ORGANISATION, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    @Override
    public XmlString xgetOrganisation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(ORGANISATION, 0);
            return target;
        }
    }

    /**
     * Overwrites the first organisation element or appends one, so repeated calls keep a single
     * element.
     */
    @Override
    public void setOrganisation(String organisation)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(ORGANISATION, 0);
            if (target == null)
            {
                target = (SimpleValue) get_store().add_element_user(ORGANISATION);
            }
            target.setStringValue(organisation);
        }
    }

    @Override
    public void xsetOrganisation(XmlString organisation)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(ORGANISATION, 0);
            if (target == null)
            {
                target = (XmlString) get_store().add_element_user(ORGANISATION);
            }
            target.set(organisation);
        }
    }

    /**
     * There is no isSetDescription here, so a null from this getter is the only sign that the
     * description is missing.
     */
    @Override
    public String getDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(DESCRIPTION, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    @Override
    public XmlString xgetDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(DESCRIPTION, 0);
            return target;
        }
    }

    @Override
    public void setDescription(String description)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(DESCRIPTION, 0);
            if (target == null)
            {
                target = (SimpleValue) get_store().add_element_user(DESCRIPTION);
            }
            target.setStringValue(description);
        }
    }

    /**
     * Copies the value of the given XmlString into the first description node, creating the node
     * when absent.
     */
    @Override
    public void xsetDescription(XmlString description)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(DESCRIPTION, 0);
            if (target == null)
            {
                target = (XmlString) get_store().add_element_user(DESCRIPTION);
            }
            target.set(description);
        }
    }
}
