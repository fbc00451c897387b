/*
 * Backs a skill element whose own text is its value and which carries a single name attribute. The
 * text is handled by the XmlBeans string-holder base class and the attribute through the type
 * store. The name accessors lock the shared document monitor and check that the element is still
 * attached, then find the attribute, or create it when setting.
 */
package cz.muni.fi.pb138.cvWebGen.xml.impl;

import cz.muni.fi.pb138.cvWebGen.xml.SkillType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

public class SkillTypeImpl extends JavaStringHolderEx implements SkillType {
    /**
     * The attribute name has an empty namespace URI, so it matches an unqualified name attribute,
     * unlike the namespaced child elements of the other types.
     */
    private static final QName NAME = new QName("", "name");

    /**
     * The public constructor passes true to the string-holder base, while the protected one
     * forwards the caller's flag.
     */
    public SkillTypeImpl(SchemaType sType) {
        super(sType, true);
    }

    protected SkillTypeImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }

    /**
     * find_attribute_user takes no index because an element carries at most one attribute per
     * name. Returns null when the attribute is missing.
     */
    public String getName() {
        String target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target2 = (SimpleValue)get_store().find_attribute_user(NAME);
            if (target2 == null) {
                return null;
            }
            target = target2.getStringValue();
        }
        return target;
    }

    public XmlString xgetName() {
        XmlString target = null;
        synchronized (monitor()) {
            this.check_orphaned();
            target = (XmlString)get_store().find_attribute_user(NAME);
        }
        return target;
    }

    /**
     * Creates the name attribute on first use; later calls replace its value.
     */
    public void setName(String text) {
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue target = (SimpleValue)get_store().find_attribute_user(NAME);
            if (target == null) {
                target = (SimpleValue)get_store().add_attribute_user(NAME);
            }
            target.setStringValue(text);
        }
    }

    /**
     * Copies the given XmlString into the name attribute, adding the attribute when it is absent.
     */
    public void xsetName(XmlString xvalue) {
        synchronized (monitor()) {
            this.check_orphaned();
            XmlString target =(XmlString) get_store().find_attribute_user(NAME);
            if (target == null) {
                target = (XmlString)get_store().add_attribute_user(NAME);
            }
            target.set(xvalue);
        }
    }

}
