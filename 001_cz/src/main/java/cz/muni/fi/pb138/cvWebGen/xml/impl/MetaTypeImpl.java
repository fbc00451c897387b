/*
 * Backs a metadata XML element with six child elements (hash, key, email, privacy, created and
 * modified), reading and writing them through the XmlBeans type store instead of holding Java
 * fields. Each child has a plain getter and setter that convert to String, enum constant or
 * Calendar, and an x-prefixed pair that works on the typed XmlBeans object itself. Every accessor
 * takes the shared document lock from monitor() and calls check_orphaned() before touching the
 * store. This serializes access with other objects of the same document and makes use after the
 * element is detached fail. Setters create a missing child on first use and overwrite it
 * afterwards.
 */
package cz.muni.fi.pb138.cvWebGen.xml.impl;

import cz.muni.fi.pb138.cvWebGen.xml.EmailType;
import cz.muni.fi.pb138.cvWebGen.xml.MetaType;

import java.util.Calendar;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class MetaTypeImpl extends XmlComplexContentImpl implements MetaType {
    /**
     * Qualified names of the child elements. All six share the schema's target namespace, so a
     * child written with no namespace, or another one, is not found by these lookups.
     */
    private static final QName HASH = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "hash");
    private static final QName KEY = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "key");
    private static final QName EMAIL = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "email");
    private static final QName PRIVACY = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "privacy");
    private static final QName CREATED = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "created");
    private static final QName MODIFIED = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "modified");

    /**
     * Takes the compiled schema type and hands it to the base class. All element state lives in
     * the store the base class manages, so nothing else is set here.
     */
    public MetaTypeImpl(SchemaType type) {
        super(type);
    }

    /**
     * Looks up only the first hash child (index 0). When none exists it returns null from inside
     * the lock, so null means "no element", while an empty element comes back as an empty string.
     */
    public String getHash() {
        String target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target2 = (SimpleValue) get_store().find_element_user(HASH, 0);
            if (target2 == null) {
                return null;
            }
            target = target2.getStringValue();
        }
        return target;
    }

    /**
     * Returns the XmlString object held by the store, not a detached value, so setting a value on
     * it changes the document. Returns null when no hash child exists.
     */
    public XmlString xgetHash() {
        XmlString target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            target = (XmlString) get_store().find_element_user(HASH, 0);
        }
        return target;
    }

    /**
     * Find-or-create keeps this setter from adding duplicates. The first call appends the hash
     * child and later calls rewrite its text. If the document already holds several hash children,
     * only the first is updated.
     */
    public void setHash(String text) {
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_element_user(HASH, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(HASH);
            }
            target.setStringValue(text);
        }
    }

    /**
     * Same find-or-create as setHash, but set() copies the contents of the given typed value into
     * the stored element instead of taking plain text.
     */
    public void xsetHash(XmlString xvalue) {
        synchronized (monitor()) {
            this.check_orphaned();
            XmlString target = (XmlString) get_store().find_element_user(HASH, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(HASH);
            }
            target.set(xvalue);
        }
    }

    /**
     * Follows the hash pattern exactly: it reads the first key child only and returns null when it
     * is absent.
     */
    public String getKey() {
        String target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target2 = (SimpleValue) get_store().find_element_user(KEY, 0);
            if (target2 == null) {
                return null;
            }
            target = target2.getStringValue();
        }
        return target;
    }

    public XmlString xgetKey() {
        XmlString target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            target = (XmlString) get_store().find_element_user(KEY, 0);
        }
        return target;
    }

    /**
     * Adds the key child when it is missing, so a later getKey returns this text instead of null.
     */
    public void setKey(String text) {
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_element_user(KEY, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(KEY);
            }
            target.setStringValue(text);
        }
    }

    public void xsetKey(XmlString xvalue) {
        synchronized (monitor()) {
            this.check_orphaned();
            XmlString target = (XmlString) get_store().find_element_user(KEY, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(KEY);
            }
            target.set(xvalue);
        }
    }

    /**
     * Reads the email text as a plain String, bypassing the EmailType wrapper that xgetEmail
     * exposes.
     */
    public String getEmail() {
        String target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target2 = (SimpleValue) get_store().find_element_user(EMAIL, 0);
            if (target2 == null) {
                return null;
            }
            target = target2.getStringValue();
        }
        return target;
    }

    /**
     * Returns the schema-typed email object from the store, or null when there is no email child.
     * Changes made through the returned object land in the document.
     */
    public EmailType xgetEmail() {
        EmailType target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            target = (EmailType) get_store().find_element_user(EMAIL, 0);
        }
        return target;
    }

    public void setEmail(String text) {
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_element_user(EMAIL, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(EMAIL);
            }
            target.setStringValue(text);
        }
    }

    /**
     * Copies the given EmailType's contents into the first email child, creating that child when
     * it is missing.
     */
    public void xsetEmail(EmailType xvalue) {
        synchronized (monitor()) {
            this.check_orphaned();
            EmailType target = (EmailType) get_store().find_element_user(EMAIL, 0);
            if (target == null) {
                target = (EmailType) get_store().add_element_user(EMAIL);
            }
            target.set(xvalue);
        }
    }

    /**
     * Converts the stored text to its enumeration constant through getEnumValue and narrows it to
     * Privacy.Enum. Returns null when no privacy child exists.
     */
    public Privacy.Enum getPrivacy() {
        Privacy.Enum target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target2 = (SimpleValue) get_store().find_element_user(PRIVACY, 0);
            if (target2 == null) {
                return null;
            }
            target = (Privacy.Enum) target2.getEnumValue();
        }
        return target;
    }

    public Privacy xgetPrivacy() {
        Privacy target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            target = (Privacy) get_store().find_element_user(PRIVACY, 0);
        }
        return target;
    }

    /**
     * setEnumValue stores the constant as the element's text. The parameter type limits callers to
     * constants of the Privacy enumeration.
     */
    public void setPrivacy(Privacy.Enum privacy) {
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_element_user(PRIVACY, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(PRIVACY);
            }
            target.setEnumValue(privacy);
        }
    }

    /**
     * Typed counterpart of setPrivacy: it copies a whole Privacy holder object rather than taking
     * an enum constant.
     */
    public void xsetPrivacy(Privacy privacy) {
        synchronized (monitor()) {
            this.check_orphaned();
            Privacy target = (Privacy) get_store().find_element_user(PRIVACY, 0);
            if (target == null) {
                target = (Privacy) get_store().add_element_user(PRIVACY);
            }
            target.set(privacy);
        }
    }

    /**
     * getCalendarValue turns the stored dateTime text into a Calendar. The created and modified
     * accessors differ only in the element name they look up.
     */
    public Calendar getCreated() {
        Calendar target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target2 = (SimpleValue) get_store().find_element_user(CREATED, 0);
            if (target2 == null) {
                return null;
            }
            target = target2.getCalendarValue();
        }
        return target;
    }

    /**
     * Exposes created as XmlDateTime, the typed form behind the Calendar that getCreated returns.
     */
    public XmlDateTime xgetCreated() {
        XmlDateTime target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            target = (XmlDateTime) get_store().find_element_user(CREATED, 0);
        }
        return target;
    }

    /**
     * Writes the Calendar as the created element's dateTime text, creating the element when it is
     * missing. Calling it again updates that element rather than adding a second one.
     */
    public void setCreated(Calendar created) {
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_element_user(CREATED, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(CREATED);
            }
            target.setCalendarValue(created);
        }
    }

    /**
     * Copies an already typed dateTime value into the first created child, creating the child on
     * first use.
     */
    public void xsetCreated(XmlDateTime xcreated) {
        synchronized (monitor()) {
            this.check_orphaned();
            XmlDateTime target = (XmlDateTime) get_store().find_element_user(CREATED, 0);
            if (target == null) {
                target = (XmlDateTime) get_store().add_element_user(CREATED);
            }
            target.set(xcreated);
        }
    }

    /**
     * Returns null when no modified child exists. Otherwise it returns the first one converted to
     * a Calendar.
     */
    public Calendar getModified() {
        Calendar target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target2 = (SimpleValue) get_store().find_element_user(MODIFIED, 0);
            if (target2 == null) {
                return null;
            }
            target = target2.getCalendarValue();
        }
        return target;
    }

    /**
     * Returns the live XmlDateTime for modified, or null.
     */
    public XmlDateTime xgetModified() {
        XmlDateTime target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            target = (XmlDateTime) get_store().find_element_user(MODIFIED, 0);
        }
        return target;
    }

    /**
     * Find-or-create as in setCreated, so repeated calls keep a single modified child holding the
     * latest value.
     */
    public void setModified(Calendar modified) {
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_element_user(MODIFIED, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(MODIFIED);
            }
            target.setCalendarValue(modified);
        }
    }

    /**
     * Typed counterpart of setModified, copying the given XmlDateTime into the stored element.
     */
    public void xsetModified(XmlDateTime xmodified) {
        synchronized (monitor()) {
            this.check_orphaned();
            XmlDateTime target = (XmlDateTime) get_store().find_element_user(MODIFIED, 0);
            if (target == null) {
                target = (XmlDateTime) get_store().add_element_user(MODIFIED);
            }
            target.set(xmodified);
        }
    }

    /**
     * Holder for the privacy child's value, built on the XmlBeans string-enumeration base so its
     * text corresponds to the schema's enumeration constants. The public constructor fixes the
     * base flag to false, and the protected one passes the caller's flag through for subclasses.
     */
    public static class PrivacyImpl extends JavaStringEnumerationHolderEx implements Privacy {
        public PrivacyImpl(SchemaType sType) {
            super(sType, false);
        }

        protected PrivacyImpl(SchemaType sType, boolean b) {
            super(sType, b);
        }
    }

}
