/*
 * Declares the typed XmlBeans view of an education record: one period sub-element plus
 * organisation and description strings, each readable either as a plain Java value or as its XML
 * object. The static type handle, resolved from the package's compiled schema, ties the interface
 * to its schema definition. Every Factory method passes that handle to the context type loader,
 * which either builds an empty instance or parses input from one of several sources and returns it
 * cast to EducationType. Callers obtain instances through Factory, then read and edit them through
 * the accessors.
 */
package cz.muni.fi.pb138.cvWebGen.xml;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML education(educationtype@).
 *
 * This is a complex type.
 */
public interface EducationType extends XmlObject {
    /**
     * Evaluated once, when the interface is first initialized, which happens on the first Factory
     * call that reads it. The class loader of EducationType itself locates the compiled type
     * system, so the schema resources must be visible to that loader. If the class lookup fails,
     * ClassLookup throws NoClassDefFoundError; being an Error, it propagates unwrapped out of
     * initialization, and later uses of EducationType in that loader fail as well.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ClassLookup.lookupClass("cz.muni.fi.pb138.cvWebGen.xml.EducationType").getClassLoader(), "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").resolveHandle("educationtypeceeftype");

    /**
     * Gets the "period" element
     */
    PeriodType getPeriod();

    /**
     * Sets the "period" element
     */
    void setPeriod(PeriodType period);

    /**
     * Appends and returns a new empty "period" element
     */
    PeriodType addNewPeriod();

    /**
     * Gets the "organisation" element
     */
    String getOrganisation();

    /**
     * Gets (as xml) the "organisation" element
     */
    org.apache.xmlbeans.XmlString xgetOrganisation();

    /**
     * Sets the "organisation" element
     */
    void setOrganisation(String organisation);

    /**
     * Sets (as xml) the "organisation" element
     */
    void xsetOrganisation(org.apache.xmlbeans.XmlString organisation);

    /**
     * Gets the "description" element
     */
    String getDescription();

    /**
     * Gets (as xml) the "description" element
     */
    org.apache.xmlbeans.XmlString xgetDescription();

    /**
     * Sets the "description" element
     */
    void setDescription(String description);

    /**
     * Sets (as xml) the "description" element
     */
    void xsetDescription(org.apache.xmlbeans.XmlString description);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory {
        /**
         * Creates a new, empty EducationType, passing null so default options apply. It goes
         * through the thread's context type loader, so the instance is built from whatever schema
         * that loader resolves for this type handle.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.EducationType newInstance() {
            // The cast is checked at run time and succeeds only if the loader returns an object
            // implementing EducationType.
            return (cz.muni.fi.pb138.cvWebGen.xml.EducationType)
                    XmlBeans.getContextTypeLoader().newInstance(cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, null);
        }

        /**
         * Same as the no-argument form, except that the given options steer how the instance is
         * created. Every other Factory method follows this same pairing of a null-options form and
         * an options form.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.EducationType newInstance(XmlOptions options) {
            return (cz.muni.fi.pb138.cvWebGen.xml.EducationType)
                    XmlBeans.getContextTypeLoader().newInstance(cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, options);
        }

        /**
         * Parses the XML text and types the result with EducationType.type, using default options;
         * malformed XML is reported as XmlException.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.EducationType parse(java.lang.String xmlAsString)
                throws XmlException {
            return (cz.muni.fi.pb138.cvWebGen.xml.EducationType)
                    XmlBeans.getContextTypeLoader().parse(xmlAsString, cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, null);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.EducationType parse(java.lang.String xmlAsString, XmlOptions options)
                throws XmlException {
            return (cz.muni.fi.pb138.cvWebGen.xml.EducationType)
                    XmlBeans.getContextTypeLoader().parse(xmlAsString, cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, options);
        }

        /**
         * Reads the file's content through the loader. Failures while reading surface as
         * IOException, kept separate from XmlException for content that cannot be parsed.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.EducationType parse(java.io.File file)
                throws XmlException, java.io.IOException {
            return (cz.muni.fi.pb138.cvWebGen.xml.EducationType)
                    XmlBeans.getContextTypeLoader().parse(file, cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, null);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.EducationType parse(java.io.File file, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (cz.muni.fi.pb138.cvWebGen.xml.EducationType)
                    XmlBeans.getContextTypeLoader().parse(file, cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, options);
        }

        /**
         * Fetches and parses the URL's content; access or transfer failures surface as
         * IOException.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.EducationType parse(java.net.URL u)
                throws XmlException, java.io.IOException {
            return (cz.muni.fi.pb138.cvWebGen.xml.EducationType)
                    XmlBeans.getContextTypeLoader().parse(u, cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, null);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.EducationType parse(java.net.URL u, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (cz.muni.fi.pb138.cvWebGen.xml.EducationType)
                    XmlBeans.getContextTypeLoader().parse(u, cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, options);
        }

        /**
         * Parses raw bytes and leaves character decoding to the parser, unlike the Reader form
         * below, which receives characters that are already decoded.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.EducationType parse(java.io.InputStream is)
                throws XmlException, java.io.IOException {
            return (cz.muni.fi.pb138.cvWebGen.xml.EducationType)
                    XmlBeans.getContextTypeLoader().parse(is, cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, null);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.EducationType parse(java.io.InputStream is, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (cz.muni.fi.pb138.cvWebGen.xml.EducationType)
                    XmlBeans.getContextTypeLoader().parse(is, cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, options);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.EducationType parse(java.io.Reader r)
                throws XmlException, java.io.IOException {
            return (cz.muni.fi.pb138.cvWebGen.xml.EducationType)
                    XmlBeans.getContextTypeLoader().parse(r, cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, null);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.EducationType parse(java.io.Reader r, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (cz.muni.fi.pb138.cvWebGen.xml.EducationType)
                    XmlBeans.getContextTypeLoader().parse(r, cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, options);
        }

        /**
         * Parses from a standard javax.xml.stream reader. Unlike the file, URL, stream and reader
         * forms, it declares only XmlException.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.EducationType parse(javax.xml.stream.XMLStreamReader sr)
                throws XmlException {
            return (cz.muni.fi.pb138.cvWebGen.xml.EducationType)
                    XmlBeans.getContextTypeLoader().parse(sr, cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, null);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.EducationType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options)
                throws XmlException {
            return (cz.muni.fi.pb138.cvWebGen.xml.EducationType)
                    XmlBeans.getContextTypeLoader().parse(sr, cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, options);
        }

        /**
         * Builds the typed object from an existing DOM node instead of raw text, so XML already
         * held as DOM can be used without serializing it again.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.EducationType parse(org.w3c.dom.Node node)
                throws XmlException {
            return (cz.muni.fi.pb138.cvWebGen.xml.EducationType)
                    XmlBeans.getContextTypeLoader().parse(node, cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, null);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.EducationType parse(org.w3c.dom.Node node, XmlOptions options)
                throws XmlException {
            return (cz.muni.fi.pb138.cvWebGen.xml.EducationType)
                    XmlBeans.getContextTypeLoader().parse(node, cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, options);
        }

        /**
         * Takes the XmlBeans-specific XMLInputStream rather than a StAX reader, so failures
         * reading it surface as that package's XMLStreamException.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.EducationType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (cz.muni.fi.pb138.cvWebGen.xml.EducationType)
                    XmlBeans.getContextTypeLoader().parse(xis, cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, null);
        }

        public static cz.muni.fi.pb138.cvWebGen.xml.EducationType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
                throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (cz.muni.fi.pb138.cvWebGen.xml.EducationType)
                    XmlBeans.getContextTypeLoader().parse(xis, cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, options);
        }

        /**
         * Rather than building an object, returns a wrapper around xis that validates the events
         * passing through it against EducationType.type, using default options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, null);
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
                throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Same validating wrapper, with caller-supplied options in place of the defaults.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, cz.muni.fi.pb138.cvWebGen.xml.EducationType.type, options);
        }

        private Factory() {
        } // No instance
    }
}
