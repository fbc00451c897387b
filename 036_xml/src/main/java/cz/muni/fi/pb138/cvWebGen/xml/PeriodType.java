/*
 * Describes an XML period made of a from child and a to child, each of the date type, and offers
 * static entry points for creating and parsing periods. The accessors read, replace or append
 * those two child elements: addNewFrom and addNewTo create the child and return it so that it can
 * be filled afterwards, while setFrom and setTo take a date value that already exists. Each
 * Factory method forwards to the XmlBeans context type loader with the schema type held in the
 * type field and casts the result to this interface. The overloads differ only in their input
 * source and in whether XmlOptions are passed.
 */
package cz.muni.fi.pb138.cvWebGen.xml;

/**
 * An XML periodType.
 *
 * This is a complex type.
 */
public interface PeriodType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Looked up once when the interface is initialised, from the same type system name that
     * LanguageType and MetaType use, with a handle of its own for periods; every Factory method
     * below relies on it.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(PeriodType.class.getClassLoader(), 
            "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").resolveHandle("periodtype0d44type");
    
    /**
     * Gets the "from" element.
     */
    cz.muni.fi.pb138.cvWebGen.xml.DateType getFrom();
    
    /**
     * Sets the "from" element.
     */
    void setFrom(cz.muni.fi.pb138.cvWebGen.xml.DateType from);
    
    /**
     * Appends and returns a new empty "from" element.
     */
    cz.muni.fi.pb138.cvWebGen.xml.DateType addNewFrom();
    
    /**
     * Gets the "to" element.
     */
    cz.muni.fi.pb138.cvWebGen.xml.DateType getTo();
    
    /**
     * Sets the "to" element.
     */
    void setTo(cz.muni.fi.pb138.cvWebGen.xml.DateType to);
    
    /**
     * Appends and returns a new empty "to" element.
     */
    cz.muni.fi.pb138.cvWebGen.xml.DateType addNewTo();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates a new period with default options; the from and to children are then added
         * through the accessors.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.PeriodType newInstance()
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.PeriodType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, null );
        }
        
        /**
         * Creation with caller options; null behaves like the no-argument overload.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.PeriodType newInstance(org.apache.xmlbeans.XmlOptions options)
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.PeriodType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static cz.muni.fi.pb138.cvWebGen.xml.PeriodType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException
        {
          // Parses text as a period document and throws XmlException when the text is not
          // well-formed XML; the cast turns the loader's XmlObject into this interface.
          return (cz.muni.fi.pb138.cvWebGen.xml.PeriodType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.PeriodType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
          // Passes the caller's options through, so parse behaviour can be tuned without changing
          // this call.
          return (cz.muni.fi.pb138.cvWebGen.xml.PeriodType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.PeriodType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Reads the file from disk first, so a missing or unreadable file ends in IOException
          // before any XML checks can fail.
          return (cz.muni.fi.pb138.cvWebGen.xml.PeriodType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.PeriodType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.PeriodType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, options );
        }
        
        /**
         * Loads the period from a URL, which may block on network or file access while the content
         * is fetched.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.PeriodType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.PeriodType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.PeriodType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.PeriodType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, options );
        }
        
        /**
         * Parses bytes from a stream that the caller provides and keeps; this method does not
         * close it itself.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.PeriodType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.PeriodType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.PeriodType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.PeriodType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, options );
        }
        
        /**
         * Parses characters from a Reader, so the encoding has already been chosen by whoever
         * created it.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.PeriodType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.PeriodType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.PeriodType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.PeriodType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, options );
        }
        
        /**
         * Parses from a caller-positioned StAX reader; only XmlException is declared, since no
         * java.io source is opened here.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.PeriodType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.PeriodType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.PeriodType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.PeriodType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, options );
        }
        
        /**
         * Builds a period from an existing DOM node rather than from serialized text.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.PeriodType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.PeriodType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.PeriodType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.PeriodType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, options );
        }
        
        /**
         * Reads from an XmlBeans XMLInputStream, whose stream errors arrive as XMLStreamException
         * in addition to XmlException.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.PeriodType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.PeriodType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.PeriodType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.PeriodType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, options );
        }
        
        /**
         * Returns a wrapper around the given stream that checks the events read through it against
         * the period type, rather than returning a parsed period.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, null );
        }
        
        /**
         * Validating wrapper with caller options; apart from the options it matches the overload
         * above.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, cz.muni.fi.pb138.cvWebGen.xml.PeriodType.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
