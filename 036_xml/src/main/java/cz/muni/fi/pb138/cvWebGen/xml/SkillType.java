/*
 * Models a schema string value that also carries a "name" attribute, adding typed getters and
 * setters for that attribute on top of the XmlString value itself. The static type descriptor is
 * resolved once, when the interface is initialized. Every Factory method passes that descriptor to
 * the context type loader, so creating or parsing always targets this one schema type. The parse
 * overloads differ only in the input source, and each comes in a pair: one form takes caller
 * XmlOptions, the other passes null options.
 */
package cz.muni.fi.pb138.cvWebGen.xml;

/**
 * An XML skillType.
 *
 * This is a string value that also carries a "name" attribute.
 */
public interface SkillType extends org.apache.xmlbeans.XmlString
{
    /**
     * Resolved through this interface's own class loader, using a fixed type-system name and
     * handle; every Factory method passes this descriptor along, so it must resolve before any of
     * them can produce this type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(SkillType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").resolveHandle("skilltype3ae6type");
    
    /**
     * Gets the "name" attribute
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "name" attribute
     */
    org.apache.xmlbeans.XmlString xgetName();
    
    /**
     * Sets the "name" attribute
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "name" attribute
     */
    void xsetName(org.apache.xmlbeans.XmlString name);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates a new empty instance of this type that is not parsed from any input; the value
         * and the name attribute are then filled in through the accessors.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.SkillType newInstance() {
          // The loader comes from XmlBeans.getContextTypeLoader() on each call, which is tied to
          // the current thread's context class loader rather than the loader used for type; the
          // cast relies on the loader returning an object of the requested type.
          return (cz.muni.fi.pb138.cvWebGen.xml.SkillType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, null );
        }
        
        /**
         * Same as the no-argument form, except that the caller's XmlOptions reach the loader
         * instead of null.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.SkillType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (cz.muni.fi.pb138.cvWebGen.xml.SkillType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static cz.muni.fi.pb138.cvWebGen.xml.SkillType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // The argument is XML markup that is parsed and read as this type, not a bare skill
          // value; malformed or non-matching content is reported as XmlException.
          return (cz.muni.fi.pb138.cvWebGen.xml.SkillType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, null );
        }
        
        /**
         * Passing null options here gives the same result as the single-argument overload.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.SkillType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (cz.muni.fi.pb138.cvWebGen.xml.SkillType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.SkillType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The whole file is read during this call; I/O failures arrive as IOException, separate
          // from XML errors, which come as XmlException.
          return (cz.muni.fi.pb138.cvWebGen.xml.SkillType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.SkillType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Options form of the file overload; the file is still read in full before the instance
          // is returned.
          return (cz.muni.fi.pb138.cvWebGen.xml.SkillType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.SkillType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The document is fetched from the URL while this call runs, so resource or network
          // errors show up here as IOException.
          return (cz.muni.fi.pb138.cvWebGen.xml.SkillType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.SkillType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Options form of the URL overload, with the same two exception paths.
          return (cz.muni.fi.pb138.cvWebGen.xml.SkillType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.SkillType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Takes raw bytes and leaves character decoding to the XML parser, unlike the Reader
          // overload, which supplies already-decoded characters.
          return (cz.muni.fi.pb138.cvWebGen.xml.SkillType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.SkillType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Options form of the byte-stream overload.
          return (cz.muni.fi.pb138.cvWebGen.xml.SkillType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.SkillType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Characters are already decoded by the Reader, so any encoding declaration in the
          // markup has no say in how the text is read.
          return (cz.muni.fi.pb138.cvWebGen.xml.SkillType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.SkillType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (cz.muni.fi.pb138.cvWebGen.xml.SkillType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.SkillType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Reads events from a StAX reader at whatever position the caller left it; only
          // XmlException is declared, because no file or network source is opened here.
          return (cz.muni.fi.pb138.cvWebGen.xml.SkillType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.SkillType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Options form of the StAX overload.
          return (cz.muni.fi.pb138.cvWebGen.xml.SkillType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.SkillType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the instance from an existing DOM node instead of parsing text, and also
          // declares only XmlException.
          return (cz.muni.fi.pb138.cvWebGen.xml.SkillType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.SkillType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Options form of the DOM overload.
          return (cz.muni.fi.pb138.cvWebGen.xml.SkillType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, options );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.SkillType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Reads from the XmlBeans XMLInputStream type, which can raise that package's
          // XMLStreamException as well as XmlException.
          return (cz.muni.fi.pb138.cvWebGen.xml.SkillType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.SkillType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Options form of the XMLInputStream overload.
          return (cz.muni.fi.pb138.cvWebGen.xml.SkillType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a wrapper around xis that checks its events against this type as they are
          // read, instead of building a parsed instance.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Options form of the validating wrapper; null options match the single-argument form.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, cz.muni.fi.pb138.cvWebGen.xml.SkillType.type, options );
        }
        
        /**
         * The private constructor means Factory is never instantiated and serves only as a holder
         * for the static creation and parse methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
