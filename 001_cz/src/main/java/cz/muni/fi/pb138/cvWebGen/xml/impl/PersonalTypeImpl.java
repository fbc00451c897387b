/*
 * Backs a personal-details element with six child elements (first, middle and last name, date of
 * birth, gender and nationality) stored in the XmlBeans type store rather than in Java fields.
 * Each child has a plain getter and setter that convert to String, Calendar or the Gender enum
 * constant, and an x-prefixed pair that works on the typed XmlBeans value. The middle name alone
 * also has isSetMiddleName and unsetMiddleName to test for and remove it. Every accessor locks the
 * shared document monitor and checks that the element is still attached before reading or changing
 * children.
 */
package cz.muni.fi.pb138.cvWebGen.xml.impl;

import cz.muni.fi.pb138.cvWebGen.xml.PersonalType;

import java.util.Calendar;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlDate;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class PersonalTypeImpl extends XmlComplexContentImpl implements PersonalType {
    /**
     * Element names must match exactly. dateofbirth is all lower case while firstName, middleName
     * and lastName are camel case, so a child spelled any other way is treated as absent.
     */
    private static final QName FIRSTNAME = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "firstName");
    private static final QName MIDDLENAME = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "middleName");
    private static final QName LASTNAME = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "lastName");
    private static final QName DATEOFBIRTH = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "dateofbirth");
    private static final QName GENDER = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "gender");
    private static final QName NATIONALITY = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "nationality");

    public PersonalTypeImpl(SchemaType type) {
        super(type);
    }

    /**
     * Returns the first firstName child's text, or null when that element is missing. An empty
     * element gives an empty string instead, so callers can tell the two cases apart.
     */
    public String getFirstName() {
        String target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target2 = (SimpleValue) get_store().find_element_user(FIRSTNAME, 0);
            if (target2 == null) {
                return null;
            }
            target = target2.getStringValue();
        }
        return target;
    }

    /**
     * Returns the live XmlString from the store, or null when no firstName child exists.
     */
    public XmlString xgetFirstName() {
        XmlString target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            target = (XmlString) get_store().find_element_user(FIRSTNAME, 0);
        }
        return target;
    }

    /**
     * Find-or-create: the first call appends firstName, and later calls overwrite the same
     * element's text.
     */
    public void setFirstName(String text) {
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_element_user(FIRSTNAME, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(FIRSTNAME);
            }
            target.setStringValue(text);
        }
    }

    /**
     * Copies the given XmlString into the first firstName child, adding the child if needed.
     */
    public void xsetFirstName(XmlString xvalue) {
        synchronized (monitor()) {
            this.check_orphaned();
            XmlString target = (XmlString) get_store().find_element_user(FIRSTNAME, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(FIRSTNAME);
            }
            target.set(xvalue);
        }
    }

    /**
     * A null result here means there is no middleName child, the same condition under which
     * isSetMiddleName reports false.
     */
    public String getMiddleName() {
        String target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target2 = (SimpleValue) get_store().find_element_user(MIDDLENAME, 0);
            if (target2 == null) {
                return null;
            }
            target = target2.getStringValue();
        }
        return target;
    }

    public XmlString xgetMiddleName() {
        XmlString target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            target = (XmlString) get_store().find_element_user(MIDDLENAME, 0);
        }
        return target;
    }

    /**
     * Counts every middleName child, not only the first. A count of 0 gives false, and 1 or 2 both
     * give true, although the other middle-name accessors read and write index 0 only.
     */
    public boolean isSetMiddleName() {
        boolean result = false;
        synchronized (monitor()) {
            this.check_orphaned();
            result = get_store().count_elements(MIDDLENAME) != 0;
        }
        return result;
    }

    /**
     * Creates the element on the first call, so isSetMiddleName turns true afterwards. Only
     * unsetMiddleName removes it again.
     */
    public void setMiddleName(String text) {
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_element_user(MIDDLENAME, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(MIDDLENAME);
            }
            target.setStringValue(text);
        }
    }

    /**
     * Typed counterpart of setMiddleName, with the same find-or-create behaviour.
     */
    public void xsetMiddleName(XmlString xvalue) {
        synchronized (monitor()) {
            this.check_orphaned();
            XmlString target = (XmlString) get_store().find_element_user(MIDDLENAME, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(MIDDLENAME);
            }
            target.set(xvalue);
        }
    }

    /**
     * Removes only the first middleName child (index 0). If a document carried two, one call
     * leaves the second in place and isSetMiddleName stays true.
     */
    public void unsetMiddleName() {
        synchronized (monitor()) {
            this.check_orphaned();
            get_store().remove_element(MIDDLENAME, 0);
        }
    }

    /**
     * Same pattern as getFirstName: the first lastName child's text, or null.
     */
    public String getLastName() {
        String target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target2 = (SimpleValue) get_store().find_element_user(LASTNAME, 0);
            if (target2 == null) {
                return null;
            }
            target = target2.getStringValue();
        }
        return target;
    }

    public XmlString xgetLastName() {
        XmlString target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            target = (XmlString) get_store().find_element_user(LASTNAME, 0);
        }
        return target;
    }

    /**
     * Overwrites the first lastName child, creating it when missing.
     */
    public void setLastName(String text) {
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_element_user(LASTNAME, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(LASTNAME);
            }
            target.setStringValue(text);
        }
    }

    public void xsetLastName(XmlString xvalue) {
        synchronized (monitor()) {
            this.check_orphaned();
            XmlString target = (XmlString) get_store().find_element_user(LASTNAME, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(LASTNAME);
            }
            target.set(xvalue);
        }
    }

    /**
     * getCalendarValue converts the stored date text into a Calendar. The typed view here is
     * XmlDate, not the XmlDateTime used by the created and modified fields in MetaTypeImpl.
     */
    public Calendar getDateofbirth() {
        Calendar target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target2 = (SimpleValue) get_store().find_element_user(DATEOFBIRTH, 0);
            if (target2 == null) {
                return null;
            }
            target = target2.getCalendarValue();
        }
        return target;
    }

    /**
     * Returns the live XmlDate for dateofbirth, or null.
     */
    public XmlDate xgetDateofbirth() {
        XmlDate target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            target = (XmlDate) get_store().find_element_user(DATEOFBIRTH, 0);
        }
        return target;
    }

    /**
     * Writes the Calendar as the dateofbirth element's date text, creating the element when it is
     * missing.
     */
    public void setDateofbirth(Calendar dateofbirth) {
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_element_user(DATEOFBIRTH, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(DATEOFBIRTH);
            }
            target.setCalendarValue(dateofbirth);
        }
    }

    /**
     * Copies an existing XmlDate into the first dateofbirth child.
     */
    public void xsetDateofbirth(XmlDate xdateofbirth) {
        synchronized (monitor()) {
            this.check_orphaned();
            XmlDate target = (XmlDate) get_store().find_element_user(DATEOFBIRTH, 0);
            if (target == null) {
                target = (XmlDate) get_store().add_element_user(DATEOFBIRTH);
            }
            target.set(xdateofbirth);
        }
    }

    /**
     * Converts the stored text to its enumeration constant and narrows it to Gender.Enum. Returns
     * null when no gender child exists.
     */
    public Gender.Enum getGender() {
        Gender.Enum target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target2 = (SimpleValue) get_store().find_element_user(GENDER, 0);
            if (target2 == null) {
                return null;
            }
            target = (Gender.Enum) target2.getEnumValue();
        }
        return target;
    }

    /**
     * Returns the Gender holder object from the store; changes made through it alter the document.
     */
    public Gender xgetGender() {
        Gender target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            target = (Gender) get_store().find_element_user(GENDER, 0);
        }
        return target;
    }

    /**
     * setEnumValue writes the constant as the element text; the parameter type restricts the input
     * to Gender constants.
     */
    public void setGender(Gender.Enum gender) {
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_element_user(GENDER, 0);
            if (target == null) {
                target =(SimpleValue) get_store().add_element_user(GENDER);
            }
            target.setEnumValue(gender);
        }
    }

    /**
     * Typed counterpart of setGender, copying a whole Gender holder object.
     */
    public void xsetGender(Gender gender) {
        synchronized (monitor()) {
            this.check_orphaned();
            Gender target = (Gender)get_store().find_element_user(GENDER, 0);
            if (target == null) {
                target =(Gender)get_store().add_element_user(GENDER);
            }
            target.set(gender);
        }
    }

    /**
     * Nationality is read as free text; unlike gender, no enumeration is applied here.
     */
    public String getNationality() {
        String target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target2 = (SimpleValue) get_store().find_element_user(NATIONALITY, 0);
            if (target2 == null) {
                return null;
            }
            target = target2.getStringValue();
        }
        return target;
    }

    public XmlString xgetNationality() {
        XmlString target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            target = (XmlString)get_store().find_element_user(NATIONALITY, 0);
        }
        return target;
    }

    /**
     * Find-or-create, so a single nationality child holds the latest value.
     */
    public void setNationality(String text) {
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target = (SimpleValue)get_store().find_element_user(NATIONALITY, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(NATIONALITY);
            }
            target.setStringValue(text);
        }
    }

    public void xsetNationality(XmlString xvalue) {
        synchronized (monitor()) {
            this.check_orphaned();
            XmlString target = (XmlString)get_store().find_element_user(NATIONALITY, 0);
            if (target == null) {
                target = (XmlString)get_store().add_element_user(NATIONALITY);
            }
            target.set(xvalue);
        }
    }

    /**
     * Holder for the gender child's value, built on the XmlBeans string-enumeration base. The
     * public constructor fixes the base flag to false, and the protected one forwards the caller's
     * flag.
     */
    public static class GenderImpl extends JavaStringEnumerationHolderEx implements Gender {
        public GenderImpl(SchemaType sType) {
            super(sType, false);
        }

        protected GenderImpl(SchemaType sType, boolean b) {
            super(sType, b);
        }
    }
}
