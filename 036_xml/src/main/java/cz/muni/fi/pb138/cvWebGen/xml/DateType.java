package cz.muni.fi.pb138.cvWebGen.xml;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML dateType(@).
 *
 * This is a complex type.
 */
public interface DateType extends XmlObject {
    /**
     * Resolved once, when DateType is first initialized. The type system is looked up through the
     * class loader that loaded DateType, so the compiled schema resources must be visible to that
     * same loader. Every type in this package names the same type system, so they all resolve into
     * one schema. The Class reference is looked up by name through ClassLookup.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ClassLookup.lookupClass("cz.muni.fi.pb138.cvWebGen.xml.DateType").getClassLoader(), "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").resolveHandle("datetype13b7type");

    /**
     * Gets the "year" element
     */
    java.math.BigInteger getYear();

    /**
     * Gets (as xml) the "year" element
     */
    cz.muni.fi.pb138.cvWebGen.xml.DateType.Year xgetYear();

    /**
     * True if has "year" element
     */
    boolean isSetYear();

    /**
     * Sets the "year" element
     */
    void setYear(java.math.BigInteger year);

    /**
     * Sets (as xml) the "year" element
     */
    void xsetYear(cz.muni.fi.pb138.cvWebGen.xml.DateType.Year year);

    /**
     * Unsets the "year" element
     */
    void unsetYear();

    /**
     * Gets the "month" element
     */
    int getMonth();

    /**
     * Gets (as xml) the "month" element
     */
    cz.muni.fi.pb138.cvWebGen.xml.DateType.Month xgetMonth();

    /**
     * True if has "month" element
     */
    boolean isSetMonth();

    /**
     * Sets the "month" element
     */
    void setMonth(int month);

    /**
     * Sets (as xml) the "month" element
     */
    void xsetMonth(cz.muni.fi.pb138.cvWebGen.xml.DateType.Month month);

    /**
     * Unsets the "month" element
     */
    void unsetMonth();

    /**
     * Gets the "day" element
     */
    int getDay();

    /**
     * Gets (as xml) the "day" element
     */
    cz.muni.fi.pb138.cvWebGen.xml.DateType.Day xgetDay();

    /**
     * True if has "day" element
     */
    boolean isSetDay();

    /**
     * Sets the "day" element
     */
    void setDay(int day);

    /**
     * Sets (as xml) the "day" element
     */
    void xsetDay(cz.muni.fi.pb138.cvWebGen.xml.DateType.Day day);

    /**
     * Unsets the "day" element
     */
    void unsetDay();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory {
        /**
         * Creates a new empty DateType through the context type loader, and null selects default
         * options. getMonth and getDay return int, which cannot express an absent element, so
         * check isSetMonth or isSetDay before trusting their values.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.DateType newInstance() {
            return (cz.muni.fi.pb138.cvWebGen.xml.DateType)
                    XmlBeans.getContextTypeLoader().newInstance(cz.muni.fi.pb138.cvWebGen.xml.DateType.type, null);
        }

        /**
         * Same as newInstance(), with the given options applied to the created object.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.DateType newInstance(XmlOptions options) {
            return (cz.muni.fi.pb138.cvWebGen.xml.DateType)
                    XmlBeans.getContextTypeLoader().newInstance(cz.muni.fi.pb138.cvWebGen.xml.DateType.type, options);
        }

        /**
         * Parses the text as a DateType. Malformed XML throws XmlException. The cast is checked at
         * run time, so an object of another type fails with ClassCastException instead.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.DateType parse(java.lang.String xmlAsString)
                throws XmlException {
            return (cz.muni.fi.pb138.cvWebGen.xml.DateType)
                    XmlBeans.getContextTypeLoader().parse(xmlAsString, cz.muni.fi.pb138.cvWebGen.xml.DateType.type, null);
        }

        /**
         * Each overload with options forwards them unchanged, and each one without them passes
         * null for defaults.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.DateType parse(java.lang.String xmlAsString, XmlOptions options)
                throws XmlException {
            return (cz.muni.fi.pb138.cvWebGen.xml.DateType)
                    XmlBeans.getContextTypeLoader().parse(xmlAsString, cz.muni.fi.pb138.cvWebGen.xml.DateType.type, options);
        }

        /**
         * The File, URL, InputStream and Reader overloads can also throw IOException while the
         * source is being read.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.DateType parse(java.io.File file)
                throws XmlException, java.io.IOException {
            return (cz.muni.fi.pb138.cvWebGen.xml.DateType)
                    XmlBeans.getContextTypeLoader().parse(file, cz.muni.fi.pb138.cvWebGen.xml.DateType.type, null);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.DateType parse(java.io.File file, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (cz.muni.fi.pb138.cvWebGen.xml.DateType)
                    XmlBeans.getContextTypeLoader().parse(file, cz.muni.fi.pb138.cvWebGen.xml.DateType.type, options);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.DateType parse(java.net.URL u)
                throws XmlException, java.io.IOException {
            return (cz.muni.fi.pb138.cvWebGen.xml.DateType)
                    XmlBeans.getContextTypeLoader().parse(u, cz.muni.fi.pb138.cvWebGen.xml.DateType.type, null);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.DateType parse(java.net.URL u, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (cz.muni.fi.pb138.cvWebGen.xml.DateType)
                    XmlBeans.getContextTypeLoader().parse(u, cz.muni.fi.pb138.cvWebGen.xml.DateType.type, options);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.DateType parse(java.io.InputStream is)
                throws XmlException, java.io.IOException {
            return (cz.muni.fi.pb138.cvWebGen.xml.DateType)
                    XmlBeans.getContextTypeLoader().parse(is, cz.muni.fi.pb138.cvWebGen.xml.DateType.type, null);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.DateType parse(java.io.InputStream is, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (cz.muni.fi.pb138.cvWebGen.xml.DateType)
                    XmlBeans.getContextTypeLoader().parse(is, cz.muni.fi.pb138.cvWebGen.xml.DateType.type, options);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.DateType parse(java.io.Reader r)
                throws XmlException, java.io.IOException {
            return (cz.muni.fi.pb138.cvWebGen.xml.DateType)
                    XmlBeans.getContextTypeLoader().parse(r, cz.muni.fi.pb138.cvWebGen.xml.DateType.type, null);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.DateType parse(java.io.Reader r, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (cz.muni.fi.pb138.cvWebGen.xml.DateType)
                    XmlBeans.getContextTypeLoader().parse(r, cz.muni.fi.pb138.cvWebGen.xml.DateType.type, options);
        }

        /**
         * The StAX and DOM overloads declare only XmlException.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.DateType parse(javax.xml.stream.XMLStreamReader sr)
                throws XmlException {
            return (cz.muni.fi.pb138.cvWebGen.xml.DateType)
                    XmlBeans.getContextTypeLoader().parse(sr, cz.muni.fi.pb138.cvWebGen.xml.DateType.type, null);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.DateType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options)
                throws XmlException {
            return (cz.muni.fi.pb138.cvWebGen.xml.DateType)
                    XmlBeans.getContextTypeLoader().parse(sr, cz.muni.fi.pb138.cvWebGen.xml.DateType.type, options);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.DateType parse(org.w3c.dom.Node node)
                throws XmlException {
            return (cz.muni.fi.pb138.cvWebGen.xml.DateType)
                    XmlBeans.getContextTypeLoader().parse(node, cz.muni.fi.pb138.cvWebGen.xml.DateType.type, null);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.DateType parse(org.w3c.dom.Node node, XmlOptions options)
                throws XmlException {
            return (cz.muni.fi.pb138.cvWebGen.xml.DateType)
                    XmlBeans.getContextTypeLoader().parse(node, cz.muni.fi.pb138.cvWebGen.xml.DateType.type, options);
        }

        /**
         * The overloads for the XmlBeans XMLInputStream also declare XMLStreamException.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.DateType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (cz.muni.fi.pb138.cvWebGen.xml.DateType)
                    XmlBeans.getContextTypeLoader().parse(xis, cz.muni.fi.pb138.cvWebGen.xml.DateType.type, null);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.DateType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
                throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (cz.muni.fi.pb138.cvWebGen.xml.DateType)
                    XmlBeans.getContextTypeLoader().parse(xis, cz.muni.fi.pb138.cvWebGen.xml.DateType.type, options);
        }

        /**
         * Wraps the stream so that its events are checked against DateType as they are read,
         * without building an object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, cz.muni.fi.pb138.cvWebGen.xml.DateType.type, null);
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
                throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, cz.muni.fi.pb138.cvWebGen.xml.DateType.type, options);
        }

        /**
         * Factory holds only static methods, and this private constructor keeps it from being
         * instantiated.
         */
        private Factory() {
        } // No instance
    }

    /**
     * An XML year(@).
     *
     * This is an atomic type that is a restriction of xs:integer.
     */
    public interface Year extends XmlInteger {
        /**
         * The schema type of the year element, resolved from the same type system as DateType.
         * Year adds no int accessors, and getYear returns BigInteger, so callers cannot assume
         * that a year fits in an int.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) XmlBeans.typeSystemForClassLoader(ClassLookup.lookupClass("cz.muni.fi.pb138.cvWebGen.xml.DateType$Year").getClassLoader(), "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").resolveHandle("year2290elemtype");

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory {
            /**
             * Builds a Year from obj through the type's own conversion. The result is cast, so a
             * value of another type fails with ClassCastException.
             */
            public static cz.muni.fi.pb138.cvWebGen.xml.DateType.Year newValue(Object obj) {
                return (cz.muni.fi.pb138.cvWebGen.xml.DateType.Year) type.newValue(obj);
            }

            /**
             * Creates a standalone Year. Pass it to xsetYear to store it in a DateType.
             */
            public static cz.muni.fi.pb138.cvWebGen.xml.DateType.Year newInstance() {
                return (cz.muni.fi.pb138.cvWebGen.xml.DateType.Year) XmlBeans.getContextTypeLoader().newInstance(type, null);
            }

            public static cz.muni.fi.pb138.cvWebGen.xml.DateType.Year newInstance(XmlOptions options) {
                return (cz.muni.fi.pb138.cvWebGen.xml.DateType.Year) XmlBeans.getContextTypeLoader().newInstance(type, options);
            }

            private Factory() {
            } // No instance
        }
    }


    /**
     * An XML month(@).
     *
     * This is an atomic type that is a restriction of xs:integer.
     */
    public interface Month extends XmlInteger {
        /**
         * Month and Day add int accessors on top of the inherited integer ones. intValue and
         * getIntValue read the same value, and set and setIntValue write it.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) XmlBeans.typeSystemForClassLoader(ClassLookup.lookupClass("cz.muni.fi.pb138.cvWebGen.xml.DateType$Month").getClassLoader(), "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").resolveHandle("monthc4a3elemtype");

        /**
         * Gets the int value
         */
        int getIntValue();

        /**
         * Sets the int value
         */
        void setIntValue(int intValue);

        /**
         * Gets the int value
         */
        int intValue();

        /**
         * Sets the int value
         */
        void set(int intValue);

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory {
            /**
             * Converts obj through this type's newValue and casts the result to Month, so a value
             * of another type fails with ClassCastException.
             */
            public static cz.muni.fi.pb138.cvWebGen.xml.DateType.Month newValue(Object obj) {
                return (cz.muni.fi.pb138.cvWebGen.xml.DateType.Month) type.newValue(obj);
            }

            public static cz.muni.fi.pb138.cvWebGen.xml.DateType.Month newInstance() {
                return (cz.muni.fi.pb138.cvWebGen.xml.DateType.Month) XmlBeans.getContextTypeLoader().newInstance(type, null);
            }

            public static cz.muni.fi.pb138.cvWebGen.xml.DateType.Month newInstance(XmlOptions options) {
                return (cz.muni.fi.pb138.cvWebGen.xml.DateType.Month) XmlBeans.getContextTypeLoader().newInstance(type, options);
            }

            private Factory() {
            } // No instance
        }
    }

    /**
     * An XML day(@).
     *
     * This is an atomic type that is a restriction of xs:integer.
     */
    public interface Day extends XmlInteger {
        /**
         * Day mirrors Month: it uses the same type system and has the same int accessors.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) XmlBeans.typeSystemForClassLoader(ClassLookup.lookupClass("cz.muni.fi.pb138.cvWebGen.xml.DateType$Day").getClassLoader(), "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").resolveHandle("day77bfelemtype");

        /**
         * Gets the int value
         */
        int getIntValue();

        /**
         * Sets the int value
         */
        void setIntValue(int intValue);

        /**
         * Gets the int value
         */
        int intValue();

        /**
         * Sets the int value
         */
        void set(int intValue);

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory {
            public static cz.muni.fi.pb138.cvWebGen.xml.DateType.Day newValue(Object obj) {
                return (cz.muni.fi.pb138.cvWebGen.xml.DateType.Day) type.newValue(obj);
            }

            public static cz.muni.fi.pb138.cvWebGen.xml.DateType.Day newInstance() {
                return (cz.muni.fi.pb138.cvWebGen.xml.DateType.Day) XmlBeans.getContextTypeLoader().newInstance(type, null);
            }

            public static cz.muni.fi.pb138.cvWebGen.xml.DateType.Day newInstance(XmlOptions options) {
                return (cz.muni.fi.pb138.cvWebGen.xml.DateType.Day) XmlBeans.getContextTypeLoader().newInstance(type, options);
            }

            private Factory() {
            } // No instance
        }
    }
}
