/*
 * Backs a period element with two child elements, from and to, each a complex DateType read and
 * written through the XmlBeans type store under the shared document lock. The getters return the
 * first matching child or null. The setters copy a given DateType into the first child, creating
 * it when missing. The addNew methods always append a fresh, empty child that the caller then
 * fills in place.
 */
package cz.muni.fi.pb138.cvWebGen.xml.impl;

import cz.muni.fi.pb138.cvWebGen.xml.DateType;
import cz.muni.fi.pb138.cvWebGen.xml.PeriodType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class PeriodTypeImpl extends XmlComplexContentImpl implements PeriodType {
    private static final QName FROM = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "from");
    private static final QName TO = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "to");

    public PeriodTypeImpl(SchemaType type) {
        super(type);
    }

    /**
     * Returns the DateType object held by the store, so edits made through it go straight into the
     * document. Returns null when there is no from child.
     */
    public DateType getFrom() {
        synchronized (monitor()) {
            this.check_orphaned();
            DateType target = (DateType) get_store().find_element_user(FROM, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Copies the argument's content into the first from child, creating that child first if the
     * period has none.
     */
    public void setFrom(DateType from) {
        synchronized (monitor()) {
            this.check_orphaned();
            DateType target = (DateType) get_store().find_element_user(FROM, 0);
            if (target == null) {
                target = (DateType) get_store().add_element_user(FROM);
            }
            target.set(from);
        }
    }

    /**
     * Always appends, even when a from child already exists. After two calls, getFrom still
     * returns the first child (index 0), and the second cannot be reached through these accessors.
     */
    public DateType addNewFrom() {
        DateType target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            target = (DateType) get_store().add_element_user(FROM);
        }
        return target;
    }

    /**
     * Same as getFrom for the to child: first match or null.
     */
    public DateType getTo() {
        synchronized (monitor()) {
            this.check_orphaned();
            DateType target = (DateType) get_store().find_element_user(TO, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Find-or-create, then copy, so repeated calls keep one to child.
     */
    public void setTo(DateType to) {
        synchronized (monitor()) {
            this.check_orphaned();
            DateType target = (DateType) get_store().find_element_user(TO, 0);
            if (target == null) {
                target = (DateType) get_store().add_element_user(TO);
            }
            target.set(to);
        }
    }

    /**
     * Appends unconditionally, exactly like addNewFrom, so call it only when no to child exists
     * yet.
     */
    public DateType addNewTo() {
        DateType target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            target = (DateType) get_store().add_element_user(TO);
        }
        return target;
    }
}
