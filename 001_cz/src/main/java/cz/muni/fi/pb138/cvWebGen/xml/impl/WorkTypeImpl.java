/*
 * Typed access to a work entry's XML element, reading and writing its child elements period,
 * employer, position, activities and sector by qualified name. Every accessor locks the object's
 * monitor and checks the object is still attached before it touches the underlying store. Getters
 * find the first matching child and return null when there is none. Setters reuse that first child
 * or append one, then overwrite it. The x-prefixed variants work with the XmlString node instead
 * of plain text, and only activities and sector have presence checks and removal.
 */
package cz.muni.fi.pb138.cvWebGen.xml.impl;

import cz.muni.fi.pb138.cvWebGen.xml.PeriodType;
import cz.muni.fi.pb138.cvWebGen.xml.WorkType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class WorkTypeImpl extends XmlComplexContentImpl implements WorkType {

    /**
     * Element names used for every lookup; all five share one namespace URI, so a child with the
     * same local name in another namespace is not found by any accessor.
     */
    private static final QName PERIOD = new QName(
            "http://fi.muni.cz/pb138/cvWebGen/xml", "period");
    private static final QName EMPLOYER = new QName(
            "http://fi.muni.cz/pb138/cvWebGen/xml", "employer");
    private static final QName POSITION = new QName(
            "http://fi.muni.cz/pb138/cvWebGen/xml", "position");
    private static final QName ACTIVITIES = new QName(
            "http://fi.muni.cz/pb138/cvWebGen/xml", "activities");
    private static final QName SECTOR = new QName(
            "http://fi.muni.cz/pb138/cvWebGen/xml", "sector");



    public WorkTypeImpl(SchemaType type) {
        super(type);
    }

    @Override
    public PeriodType getPeriod() {
        // Locking the shared monitor stops the lookup and the later read or write of the child
        // from interleaving with changes made to the same document from another thread.
        synchronized (monitor()) {
            // Fails before any store access if this object has been detached from its document.
            check_orphaned();
            PeriodType target = null;
            // Index 0 picks the first period child; when there is no period child the store
            // returns null, and that null is handed back to the caller.
            target = (PeriodType) get_store().find_element_user(PERIOD, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    @Override
    public void setPeriod (PeriodType period) {
        synchronized (monitor()) {
            check_orphaned();
            PeriodType target = null;
            target = (PeriodType) get_store().find_element_user(PERIOD, 0);
            if (target == null) {
                // A missing child is appended first, so setting a period on an entry without one
                // creates it; if a period is already present, its content is replaced and no
                // second child is added.
                target = (PeriodType) get_store().add_element_user(PERIOD);
            }
            target.set(period);
        }
    }

    @Override
    public PeriodType addNewPeriod() {
        synchronized (monitor()) {
            check_orphaned();
            PeriodType target = null;
            // Unlike setPeriod this always appends, so calling it on an entry that already has a
            // period leaves two of them, and getPeriod keeps returning the first.
            target = (PeriodType) get_store().add_element_user(PERIOD);
            return target;
        }
    }

    @Override
    public String getEmployer() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(EMPLOYER, 0);
            if (target == null) {
                return null;
            }
            // The element's text is returned as it stands: an empty employer element gives an
            // empty string, while a missing one gives null above.
            return target.getStringValue();
        }
    }

    @Override
    public XmlString xgetEmployer() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Returns the child node itself rather than its text, so changes made through it alter
            // the document; null when there is no employer child.
            target = (XmlString) get_store().find_element_user(EMPLOYER, 0);
            return target;
        }
    }

    @Override
    public void setEmployer(String employer) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(EMPLOYER, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(EMPLOYER);
            }
            // Overwrites the text of the first employer child only, so any further employer
            // children keep their old text.
            target.setStringValue(employer);
        }
    }

    @Override
    public void xsetEmployer(XmlString employer) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(EMPLOYER, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(EMPLOYER);
            }
            // Assigns the given XmlString's value to the stored child, which may have been
            // appended just above.
            target.set(employer);
        }
    }

    @Override
    public String getPosition() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(POSITION, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    @Override
    public XmlString xgetPosition() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(POSITION, 0);
            return target;
        }
    }

    @Override
    public void setPosition(String position) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(POSITION, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(POSITION);
            }
            target.setStringValue(position);
        }
    }

    @Override
    public void xsetPosition(XmlString position) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(POSITION, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(POSITION);
            }
            target.set(position);
        }
    }

    @Override
    public java.lang.String getActivities() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(ACTIVITIES, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    @Override
    public XmlString xgetActivities() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(ACTIVITIES, 0);
            return target;
        }
    }

    /**
     * True if has "activities" element
     */
    @Override
    public boolean isSetActivities() {
        synchronized (monitor()) {
            check_orphaned();
            // Counts every activities child, so the result is true for one or more and false only
            // when there are none.
            return get_store().count_elements(ACTIVITIES) != 0;
        }
    }

    @Override
    public void setActivities(java.lang.String activities) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(ACTIVITIES, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(ACTIVITIES);
            }
            target.setStringValue(activities);
        }
    }

    @Override
    public void xsetActivities(XmlString activities) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(ACTIVITIES, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(ACTIVITIES);
            }
            target.set(activities);
        }
    }

    @Override
    public void unsetActivities() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes only the first activities child; a second one would remain and keep
            // isSetActivities true.
            get_store().remove_element(ACTIVITIES, 0);
        }
    }

    @Override
    public String getSector() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(SECTOR, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    @Override
    public XmlString xgetSector() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(SECTOR, 0);
            return target;
        }
    }

    /**
     * True if has "sector" element
     */
    @Override
    public boolean isSetSector() {
        synchronized (monitor()) {
            check_orphaned();
            // Same presence test as for activities, applied to the sector children.
            return get_store().count_elements(SECTOR) != 0;
        }
    }

    @Override
    public void setSector(String sector) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(SECTOR, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(SECTOR);
            }
            target.setStringValue(sector);
        }
    }

    @Override
    public void xsetSector(XmlString sector) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(SECTOR, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(SECTOR);
            }
            target.set(sector);
        }
    }

    /**
     * Unsets the "sector" element
     */
    @Override
    public void unsetSector() {
        synchronized (monitor()) {
            check_orphaned();
            // As with activities, only the first sector child is removed.
            get_store().remove_element(SECTOR, 0);
        }
    }
}
