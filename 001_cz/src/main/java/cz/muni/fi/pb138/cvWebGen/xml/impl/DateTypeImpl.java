/*
 * Maps a date element with optional year, month and day children onto Java values held in an
 * XMLBeans document store. Each part has get, xget, isSet, set, xset and unset methods. These lock
 * the document monitor, check that the object is still attached, and then act on the first child
 * with that name. Year is read as a BigInteger and is null when missing, while month and day are
 * read as int and are 0 when missing, so isSetMonth and isSetDay are the only way to tell an
 * absent part from a zero. The nested classes implement the Year, Month and Day value types that
 * the xget and xset methods work with.
 */
package cz.muni.fi.pb138.cvWebGen.xml.impl;

import cz.muni.fi.pb138.cvWebGen.xml.DateType;

import java.math.BigInteger;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.JavaIntHolderEx;
import org.apache.xmlbeans.impl.values.JavaIntegerHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class DateTypeImpl extends XmlComplexContentImpl implements DateType
{

    /**
     * Child element names in the cvWebGen namespace, used for lookup, counting and removal.
     */
    private static final QName YEAR = new QName("http://fi.muni.cz/pb138/cvWebGen/xml",
            "year");
    private static final QName MONTH = new QName("http://fi.muni.cz/pb138/cvWebGen/xml",
            "month");
    private static final QName DAY = new QName("http://fi.muni.cz/pb138/cvWebGen/xml",
            "day");

    public DateTypeImpl(SchemaType schemaType)
    {
        super(schemaType);
    }

    /**
     * Year comes back as a BigInteger, so values beyond int range are kept; a missing year element
     * gives null.
     */
    @Override
    public BigInteger getYear()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(YEAR, 0);
            if (target == null)
            {
                return null;
            }
            return target.getBigIntegerValue();
        }
    }

    /**
     * Returns the live Year node, so writing to it changes the document; returns null when no year
     * element exists.
     */
    @Override
    public Year xgetYear()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Year target = null;
            target = (Year) get_store().find_element_user(YEAR, 0);
            return target;
        }
    }

    /**
     * True when at least one year element exists, whatever its content.
     */
    @Override
    public boolean isSetYear()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(YEAR) != 0;
        }
    }

    /**
     * Reuses the first year element if present and otherwise appends one, so repeated calls
     * overwrite the value rather than add elements.
     */
    @Override
    public void setYear(BigInteger year)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(YEAR, 0);
            if (target == null)
            {
                target = (SimpleValue) get_store().add_element_user(YEAR);
            }
            target.setBigIntegerValue(year);
        }
    }

    @Override
    public void xsetYear(Year year)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Year target = null;
            target = (Year) get_store().find_element_user(YEAR, 0);
            if (target == null)
            {
                target = (Year) get_store().add_element_user(YEAR);
            }
            target.set(year);
        }
    }

    /**
     * Removes the first year element; afterwards getYear returns null and isSetYear returns false,
     * unless a second year element existed.
     */
    @Override
    public void unsetYear()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(YEAR, 0);
        }
    }

    /**
     * A missing month returns 0, the same as an explicit 0: for a date holding only a year,
     * getMonth() is 0 and isSetMonth() is false.
     */
    @Override
    public int getMonth()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(MONTH, 0);
            if (target == null)
            {
                return 0;
            }
            return target.getIntValue();
        }
    }

    @Override
    public Month xgetMonth()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Month target = null;
            target = (Month) get_store().find_element_user(MONTH, 0);
            return target;
        }
    }

    @Override
    public boolean isSetMonth()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(MONTH) != 0;
        }
    }

    /**
     * Writes the int as the text of the first month child, creating that child when absent.
     */
    @Override
    public void setMonth(int month)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(MONTH, 0);
            if (target == null)
            {
                target = (SimpleValue) get_store().add_element_user(MONTH);
            }
            target.setIntValue(month);
        }
    }

    /**
     * Copies the value of the given Month into the document's node; the argument itself does not
     * become part of the document.
     */
    @Override
    public void xsetMonth(Month month)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Month target = null;
            target = (Month) get_store().find_element_user(MONTH, 0);
            if (target == null)
            {
                target = (Month) get_store().add_element_user(MONTH);
            }
            target.set(month);
        }
    }

    @Override
    public void unsetMonth()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(MONTH, 0);
        }
    }

    /**
     * Follows the same zero-when-absent rule as getMonth, so check isSetDay before trusting a 0.
     */
    @Override
    public int getDay()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(DAY, 0);
            if (target == null)
            {
                return 0;
            }
            return target.getIntValue();
        }
    }

    @Override
    public Day xgetDay()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Day target = null;
            target = (Day) get_store().find_element_user(DAY, 0);
            return target;
        }
    }

    @Override
    public boolean isSetDay()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(DAY) != 0;
        }
    }

    @Override
    public void setDay(int day)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(DAY, 0);
            if (target == null)
            {
                target = (SimpleValue) get_store().add_element_user(DAY);
            }
            target.setIntValue(day);
        }
    }

    @Override
    public void xsetDay(Day day)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Day target = null;
            target = (Day) get_store().find_element_user(DAY, 0);
            if (target == null)
            {
                target = (Day) get_store().add_element_user(DAY);
            }
            target.set(day);
        }
    }

    @Override
    public void unsetDay()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(DAY, 0);
        }
    }

    /**
     * Integer value holder for Year; the false flag passed to the superclass marks it as plain
     * simple content with no attributes, unlike LanguageTypeImpl, which passes true.
     */
    public static class YearImpl extends JavaIntegerHolderEx implements Year
    {

        public YearImpl(SchemaType schemaType)
        {
            super(schemaType, false);
        }

        /**
         * The protected constructor lets subclasses choose the complex-content flag themselves.
         */
        protected YearImpl(SchemaType schemaType, boolean b)
        {
            super(schemaType, b);
        }
    }

    /**
     * Int value holder for Month; as an Ex holder, it applies the restrictions declared by its
     * schema type when the value is validated.
     */
    public static class MonthImpl extends JavaIntHolderEx implements Month
    {

        public MonthImpl(SchemaType schemaType)
        {
            super(schemaType, false);
        }

        protected MonthImpl(SchemaType schemaType, boolean b)
        {
            super(schemaType, b);
        }
    }

    /**
     * Same shape as MonthImpl, for the day value.
     */
    public static class DayImpl extends JavaIntHolderEx implements Day
    {

        public DayImpl(SchemaType schemaType)
        {
            super(schemaType, false);
        }

        protected DayImpl(SchemaType schemaType, boolean b)
        {
            super(schemaType, b);
        }
    }
}
