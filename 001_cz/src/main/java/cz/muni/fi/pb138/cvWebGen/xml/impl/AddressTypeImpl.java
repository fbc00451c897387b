/*
 * Gives typed read and write access to an address element held in an XMLBeans document store,
 * whose child elements street, city, zip, state and description each map to get, xget, set and
 * xset methods. Each accessor locks the document monitor and fails if this object has been
 * detached from its document. It then looks up the first child element with the matching name;
 * readers return null when that child is absent, and writers create it first. Only description has
 * isSet and unset methods, so the other four children can be read and written here but not
 * removed.
 */
package cz.muni.fi.pb138.cvWebGen.xml.impl;

import cz.muni.fi.pb138.cvWebGen.xml.AddressType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class AddressTypeImpl extends XmlComplexContentImpl implements AddressType
{

    /**
     * Element names in the cvWebGen namespace; a child with the right local name but a different
     * namespace is not matched by these lookups, so the getters return null for it.
     */
    private static final QName STREET = new QName("http://fi.muni.cz/pb138/cvWebGen/xml",
            "street");
    private static final QName CITY = new QName("http://fi.muni.cz/pb138/cvWebGen/xml",
            "city");
    private static final QName ZIP = new QName("http://fi.muni.cz/pb138/cvWebGen/xml",
            "zip");
    private static final QName STATE = new QName("http://fi.muni.cz/pb138/cvWebGen/xml",
            "state");
    private static final QName DESCRIPTION = new QName("http://fi.muni.cz/pb138/cvWebGen/xml",
            "description");

    /**
     * Binds the instance to its schema type, which the superclass stores for later type checks.
     */
    public AddressTypeImpl(SchemaType schemaType)
    {
        super(schemaType);
    }

    @Override
    public String getStreet()
    {
        // The monitor is shared by the whole document, so accessors on objects of the same
        // document run one at a time and a read cannot interleave with a write.
        synchronized (monitor())
        {
            // Throws if this object has been removed from its document, rather than working on a
            // stale store.
            check_orphaned();
            SimpleValue target = null;
            // Index 0 picks the first street child; any later street elements are ignored by the
            // street accessors.
            target = (SimpleValue) get_store().find_element_user(STREET, 0);
            if (target == null)
            {
                // A missing street yields null, while a present but empty element yields an empty
                // string.
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Returns the live XmlString node, not a copy, so changing it writes straight into the
     * document; returns null when the element is absent.
     */
    @Override
    public XmlString xgetStreet()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(STREET, 0);
            return target;
        }
    }

    /**
     * Updates the first street element in place and creates one only when none exists, so two
     * calls with different values leave one element holding the second value.
     */
    @Override
    public void setStreet(String street)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(STREET, 0);
            if (target == null)
            {
                // The newly appended element is empty and has the schema-declared type, which the
                // cast to SimpleValue relies on.
                target = (SimpleValue) get_store().add_element_user(STREET);
            }
            target.setStringValue(street);
        }
    }

    /**
     * set copies the value of the given XmlString into the document's node; the argument itself
     * does not become part of the document.
     */
    @Override
    public void xsetStreet(XmlString street)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(STREET,
                    0);
            if (target == null)
            {
                target = (XmlString) get_store().add_element_user(STREET);
            }
            target.set(street);
        }
    }

    /**
     * Same lookup as getStreet but keyed by CITY; the city, zip and state accessors differ from
     * the street ones only in the element name.
     */
    @Override
    public String getCity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(CITY, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    @Override
    public XmlString xgetCity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(CITY, 0);
            return target;
        }
    }

    @Override
    public void setCity(String city)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(CITY, 0);
            if (target == null)
            {
                target = (SimpleValue) get_store().add_element_user(CITY);
            }
            target.setStringValue(city);
        }
    }

    @Override
    public void xsetCity(XmlString city)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(CITY, 0);
            if (target == null)
            {
                target = (XmlString) get_store().add_element_user(CITY);
            }
            target.set(city);
        }
    }

    /**
     * The zip is held and returned as text, so leading zeros survive: 01234 comes back as 01234.
     */
    @Override
    public String getZip()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(ZIP, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    @Override
    public XmlString xgetZip()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(ZIP, 0);
            return target;
        }
    }

    @Override
    public void setZip(String zip)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(ZIP, 0);
            if (target == null)
            {
                target = (SimpleValue) get_store().add_element_user(ZIP);
            }
            target.setStringValue(zip);
        }
    }

    @Override
    public void xsetZip(XmlString zip)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(ZIP, 0);
            if (target == null)
            {
                target = (XmlString) get_store().add_element_user(ZIP);
            }
            target.set(zip);
        }
    }

    @Override
    public String getState()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(STATE, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    @Override
    public XmlString xgetState()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(STATE, 0);
            return target;
        }
    }

    @Override
    public void setState(String state)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(STATE, 0);
            if (target == null)
            {
                target = (SimpleValue) get_store().add_element_user(STATE);
            }
            target.setStringValue(state);
        }
    }

    @Override
    public void xsetState(XmlString state)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(STATE, 0);
            if (target == null)
            {
                target = (XmlString) get_store().add_element_user(STATE);
            }
            target.set(state);
        }
    }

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

    /**
     * Counts every description child, so this is true even when several exist, although
     * getDescription still reads only the first.
     */
    @Override
    public boolean isSetDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(DESCRIPTION) != 0;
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

    /**
     * Removes only the first description element; if a second one existed, isSetDescription stays
     * true afterwards.
     */
    @Override
    public void unsetDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(DESCRIPTION, 0);
        }
    }
}
