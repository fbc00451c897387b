/*
 * Represents a language entry whose text content is held as a string and whose optional level
 * attribute holds a value from the Level enumeration. The class is a string value holder with
 * complex content, so the text goes through the inherited string methods. The level accessors lock
 * the document monitor, check that the object is still attached, and look the attribute up in the
 * store.
 */
package cz.muni.fi.pb138.cvWebGen.xml.impl;

import cz.muni.fi.pb138.cvWebGen.xml.LanguageType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

public class LanguageTypeImpl extends JavaStringHolderEx implements LanguageType
{

    /**
     * Name of the level attribute; an element carries at most one attribute of a given name, so
     * unlike the element lookups in the sibling classes, no index is needed.
     */
    private static final QName LEVEL = new QName("",
            "level");

    /**
     * The true flag marks complex content, which is needed because this string value also carries
     * an attribute.
     */
    public LanguageTypeImpl(SchemaType schemaType)
    {
        super(schemaType, true);
    }

    protected LanguageTypeImpl(SchemaType schemaType, boolean b)
    {
        super(schemaType, b);
    }

    /**
     * Returns the enumeration constant for the attribute's value, or null when the attribute is
     * absent.
     */
    @Override
    public LanguageType.Level.Enum getLevel()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(LEVEL);
            if (target == null)
            {
                return null;
            }
            return (LanguageType.Level.Enum) target.getEnumValue();
        }
    }

    @Override
    public Level xgetLevel()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Level target = null;
            target = (Level) get_store().find_attribute_user(LEVEL);
            return target;
        }
    }

    /**
     * Checks for the attribute's presence directly, since it can occur at most once.
     */
    @Override
    public boolean isSetLevel()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(LEVEL) != null;
        }
    }

    /**
     * Reuses the existing attribute or adds it, then stores the enumeration constant as its value.
     */
    @Override
    public void setLevel(LanguageType.Level.Enum level)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(LEVEL);
            if (target == null)
            {
                target = (SimpleValue) get_store().add_attribute_user(LEVEL);
            }
            target.setEnumValue(level);
        }
    }

    @Override
    public void xsetLevel(Level level)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Level target = null;
            target = (Level) get_store().find_attribute_user(LEVEL);
            if (target == null)
            {
                target = (Level) get_store().add_attribute_user(LEVEL);
            }
            target.set(level);
        }
    }

    /**
     * Removes the level attribute; afterwards getLevel returns null and isSetLevel returns false.
     */
    @Override
    public void unsetLevel()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_attribute(LEVEL);
        }
    }

    /**
     * Enumeration holder for the level attribute value, created with the non-complex flag because
     * it has no attributes of its own.
     */
    public static class LevelImpl extends JavaStringEnumerationHolderEx implements Level
    {

        public LevelImpl(SchemaType schemaType)
        {
            super(schemaType, false);
        }

        protected LevelImpl(SchemaType schemaType, boolean b)
        {
            super(schemaType, b);
        }
    }
}
