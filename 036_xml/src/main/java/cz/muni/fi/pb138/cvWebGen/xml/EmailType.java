/*
 * Declares the XmlBeans type for an email value, a string restricted by the compiled schema,
 * together with a Factory that creates, converts and parses such values. The static type handle is
 * resolved from the package's shared type system when the interface is first initialized, and
 * every Factory call uses it, so all instances follow that one schema definition. Unlike
 * EducationType and DateType, the class whose loader finds the schema is obtained through a cached
 * field in ClassLookup rather than by a direct lookup.
 */
package cz.muni.fi.pb138.cvWebGen.xml;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * An XML emailType(@).
 *
 * This is an atomic type that is a restriction of xs:string.
 */
public interface EmailType extends XmlString {
    /**
     * Fields declared in an interface are implicitly public, static and final, so this matches the
     * explicit declarations in the other types. The conditional reads ClassLookup.emailTypeClass;
     * while it is null, the class is looked up by name and stored there before its loader is used,
     * and any later evaluation reuses the stored Class. A failed lookup throws
     * NoClassDefFoundError out of initialization.
     */
    org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            XmlBeans.typeSystemForClassLoader((ClassLookup.emailTypeClass == null ?
                            (ClassLookup.emailTypeClass = ClassLookup.lookupClass("cz.muni.fi.pb138.cvWebGen.xml.EmailType")) :
                            ClassLookup.emailTypeClass).getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").resolveHandle("emailtype69fbtype");

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    final class Factory {
        /**
         * Converts a Java value such as a String into an EmailType through the schema type itself,
         * rather than through the context type loader that the other methods use.
         */
        public static EmailType newValue(Object obj) {
            return (EmailType) type.newValue(obj);
        }

        /**
         * Creates an empty EmailType with default options via the thread's context type loader;
         * its value is set afterwards through the setters inherited from XmlString.
         */
        public static EmailType newInstance() {
            return (EmailType) XmlBeans.getContextTypeLoader().newInstance(type, null);
        }

        public static EmailType newInstance(XmlOptions options) {
            return (EmailType) XmlBeans.getContextTypeLoader().newInstance(type, options);
        }

        /**
         * Parses XML text into an EmailType. Each parse form pairs a null-options version with one
         * taking XmlOptions, and the forms differ only in where the input comes from.
         */
        public static EmailType parse(java.lang.String xmlAsString) throws XmlException {
            return (EmailType) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
        }

        public static EmailType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (EmailType) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
        }

        /**
         * The file, URL, stream and reader forms also declare IOException for failures while
         * reading, separate from XmlException for content that cannot be parsed.
         */
        public static EmailType parse(java.io.File file) throws XmlException, java.io.IOException {
            return (EmailType) XmlBeans.getContextTypeLoader().parse(file, type, null);
        }

        public static EmailType parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
            return (EmailType) XmlBeans.getContextTypeLoader().parse(file, type, options);
        }

        public static EmailType parse(java.net.URL u) throws XmlException, java.io.IOException {
            return (EmailType) XmlBeans.getContextTypeLoader().parse(u, type, null);
        }

        public static EmailType parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
            return (EmailType) XmlBeans.getContextTypeLoader().parse(u, type, options);
        }

        public static EmailType parse(java.io.InputStream is) throws XmlException, java.io.IOException {
            return (EmailType) XmlBeans.getContextTypeLoader().parse(is, type, null);
        }

        public static EmailType parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
            return (EmailType) XmlBeans.getContextTypeLoader().parse(is, type, options);
        }

        public static EmailType parse(java.io.Reader r) throws XmlException, java.io.IOException {
            return (EmailType) XmlBeans.getContextTypeLoader().parse(r, type, null);
        }

        public static EmailType parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
            return (EmailType) XmlBeans.getContextTypeLoader().parse(r, type, options);
        }

        /**
         * The StAX and DOM forms declare only XmlException.
         */
        public static EmailType parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
            return (EmailType) XmlBeans.getContextTypeLoader().parse(sr, type, null);
        }

        public static EmailType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options)
                throws XmlException {
            return (EmailType) XmlBeans.getContextTypeLoader().parse(sr, type, options);
        }

        public static EmailType parse(org.w3c.dom.Node node) throws XmlException {
            return (EmailType) XmlBeans.getContextTypeLoader().parse(node, type, null);
        }

        public static EmailType parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
            return (EmailType) XmlBeans.getContextTypeLoader().parse(node, type, options);
        }

        /**
         * Reads from the XmlBeans-specific input stream, whose read failures surface as that
         * package's XMLStreamException.
         */
        public static EmailType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (EmailType) XmlBeans.getContextTypeLoader().parse(xis, type, null);
        }

        public static EmailType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
                throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (EmailType) XmlBeans.getContextTypeLoader().parse(xis, type, options);
        }

        /**
         * Wraps xis so that the events it yields are validated against the email type, instead of
         * being parsed into an object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, null);
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
                throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Same validating wrapper, with caller-supplied options in place of the defaults.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, options);
        }

        private Factory() {
        } // No instance
    }
}
