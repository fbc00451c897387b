/*
 * Reads and writes the created, modified, email and privacy child elements of one XML complex-type
 * element through the XMLBeans store. Each property has a get/set pair working with plain Java
 * values (Calendar, String, enum constant) and an xget/xset pair working with typed XML values.
 * Every accessor locks the object's monitor and calls check_orphaned before touching the store.
 * Each accessor then looks up the first child element with its QName. Getters return null when
 * that child is missing, and setters create it before assigning.
 */
package cz.muni.fi.pb138.cvWebGen.xml.impl;

import cz.muni.fi.pb138.cvWebGen.xml.EmailType;
import cz.muni.fi.pb138.cvWebGen.xml.MetaType;

import java.util.Calendar;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class MetaTypeImpl extends XmlComplexContentImpl implements MetaType {
	/**
	 * Element names looked up by every accessor; they are assigned in the static block at the end
	 * of the class.
	 */
	private static final QName CREATED;
	private static final QName MODIFIED;
	private static final QName EMAIL;
	private static final QName PRIVACY;

	public MetaTypeImpl(SchemaType sType) {
		super(sType);
	}

	public Calendar getCreated() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Index 0 selects the first matching child, so any later element with the same name is
			// neither read nor written.
			target = (SimpleValue) this.get_store().find_element_user(CREATED,
					0);
			// A missing element gives null rather than an exception, so callers can tell an absent
			// date from one that is set.
			if (target == null) {
				return null;
			}
			return target.getCalendarValue();
		}
	}

	public XmlDateTime xgetCreated() {
		synchronized (monitor()) {
			check_orphaned();
			// Unlike getCreated, this returns the stored XmlDateTime object itself (null if
			// absent) rather than converting it to a Calendar.
			XmlDateTime target = null;
			target = (XmlDateTime) this.get_store().find_element_user(CREATED,
					0);
			return target;
		}
	}

	public void setCreated(Calendar created) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) this.get_store().find_element_user(CREATED,
					0);
			// The existing element is reused when present, so calling setCreated twice leaves one
			// created element holding the second value, not two elements.
			if (target == null) {
				target = (SimpleValue) this.get_store().add_element_user(
						CREATED);
			}
			target.setCalendarValue(created);
		}
	}

	public void xsetCreated(XmlDateTime created) {
		synchronized (monitor()) {
			check_orphaned();
			XmlDateTime target = null;
			target = (XmlDateTime) this.get_store().find_element_user(CREATED,
					0);
			if (target == null) {
				target = (XmlDateTime) this.get_store().add_element_user(
						CREATED);
			}
			// set copies the value of the given object into the stored element; the argument
			// itself is not inserted into the document.
			target.set(created);
		}
	}

	public Calendar getModified() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) this.get_store().find_element_user(MODIFIED,
					0);
			if (target == null) {
				return null;
			}
			return target.getCalendarValue();
		}
	}

	public XmlDateTime xgetModified() {
		synchronized (monitor()) {
			check_orphaned();
			XmlDateTime target = null;
			target = (XmlDateTime) this.get_store().find_element_user(MODIFIED,
					0);
			return target;
		}
	}

	public void setModified(Calendar modified) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) this.get_store().find_element_user(MODIFIED,
					0);
			if (target == null) {
				target = (SimpleValue) this.get_store().add_element_user(
						MODIFIED);
			}
			target.setCalendarValue(modified);
		}
	}

	public void xsetModified(XmlDateTime modified) {
		synchronized (monitor()) {
			check_orphaned();
			XmlDateTime target = null;
			target = (XmlDateTime) this.get_store().find_element_user(MODIFIED,
					0);
			if (target == null) {
				target = (XmlDateTime) this.get_store().add_element_user(
						MODIFIED);
			}
			target.set(modified);
		}
	}

	public String getEmail() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) this.get_store().find_element_user(EMAIL, 0);
			if (target == null) {
				return null;
			}
			// Returns the element's text as a plain string; xgetEmail returns the same element
			// typed as EmailType.
			return target.getStringValue();
		}
	}

	public EmailType xgetEmail() {
		synchronized (monitor()) {
			check_orphaned();
			EmailType target = null;
			target = (EmailType) this.get_store().find_element_user(EMAIL, 0);
			return target;
		}
	}

	public void setEmail(String email) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) this.get_store().find_element_user(EMAIL, 0);
			if (target == null) {
				target = (SimpleValue) this.get_store().add_element_user(EMAIL);
			}
			target.setStringValue(email);
		}
	}

	public void xsetEmail(EmailType email) {
		synchronized (monitor()) {
			check_orphaned();
			EmailType target = null;
			target = (EmailType) this.get_store().find_element_user(EMAIL, 0);
			if (target == null) {
				target = (EmailType) this.get_store().add_element_user(EMAIL);
			}
			target.set(email);
		}
	}

	public Privacy.Enum getPrivacy() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) this.get_store().find_element_user(PRIVACY,
					0);
			if (target == null) {
				return null;
			}
			// The cast relies on the privacy element's schema type being the Privacy enumeration,
			// whose constants are Privacy.Enum instances.
			return (Privacy.Enum) target.getEnumValue();
		}
	}

	public Privacy xgetPrivacy() {
		synchronized (monitor()) {
			check_orphaned();
			Privacy target = null;
			target = (Privacy) this.get_store().find_element_user(PRIVACY, 0);
			return target;
		}
	}

	public void setPrivacy(Privacy.Enum privacy) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) this.get_store().find_element_user(PRIVACY,
					0);
			if (target == null) {
				target = (SimpleValue) this.get_store().add_element_user(
						PRIVACY);
			}
			// The enum constant is written as its string form into the element, which is created
			// first if missing.
			target.setEnumValue(privacy);
		}
	}

	public void xsetPrivacy(Privacy privacy) {
		synchronized (monitor()) {
			check_orphaned();
			Privacy target = null;
			target = (Privacy) this.get_store().find_element_user(PRIVACY, 0);
			if (target == null) {
				target = (Privacy) this.get_store().add_element_user(PRIVACY);
			}
			target.set(privacy);
		}
	}

	/**
	 * Value holder for the privacy enumeration type, built on the XMLBeans string-enumeration
	 * base.
	 */
	public static class PrivacyImpl extends JavaStringEnumerationHolderEx
			implements Privacy {
		public PrivacyImpl(SchemaType sType) {
			// The public constructor always passes false; the protected one lets subclasses pass
			// their own flag.
			super(sType, false);
		}

		protected PrivacyImpl(SchemaType sType, boolean b) {
			super(sType, b);
		}
	}

	static {
		// All four names share one namespace; each local name must match the schema's element
		// name, or lookups find nothing and setters add wrongly named elements.
		CREATED = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "created");
		MODIFIED = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "modified");
		EMAIL = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "email");
		PRIVACY = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "privacy");
	}
}
