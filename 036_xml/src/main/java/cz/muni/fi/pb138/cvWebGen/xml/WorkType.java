package cz.muni.fi.pb138.cvWebGen.xml;

/**
 * An XML workType.
 *
 * This is a complex type.
 */
public interface WorkType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once per class loader, from the same type system as the other types in this
     * package. Only activities and sector have isSet and unset. Period, employer and position have
     * neither, so a complete workType needs all three. Period is a nested PeriodType: addNewPeriod
     * appends a new empty child to fill in, while setPeriod takes an existing PeriodType.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(WorkType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").resolveHandle("worktypea7b4type");
    
    /**
     * Gets the "period" element
     */
    cz.muni.fi.pb138.cvWebGen.xml.PeriodType getPeriod();
    
    /**
     * Sets the "period" element
     */
    void setPeriod(cz.muni.fi.pb138.cvWebGen.xml.PeriodType period);
    
    /**
     * Appends and returns a new empty "period" element
     */
    cz.muni.fi.pb138.cvWebGen.xml.PeriodType addNewPeriod();
    
    /**
     * Gets the "employer" element
     */
    java.lang.String getEmployer();
    
    /**
     * Gets (as xml) the "employer" element
     */
    org.apache.xmlbeans.XmlString xgetEmployer();
    
    /**
     * Sets the "employer" element
     */
    void setEmployer(java.lang.String employer);
    
    /**
     * Sets (as xml) the "employer" element
     */
    void xsetEmployer(org.apache.xmlbeans.XmlString employer);
    
    /**
     * Gets the "position" element
     */
    java.lang.String getPosition();
    
    /**
     * Gets (as xml) the "position" element
     */
    org.apache.xmlbeans.XmlString xgetPosition();
    
    /**
     * Sets the "position" element
     */
    void setPosition(java.lang.String position);
    
    /**
     * Sets (as xml) the "position" element
     */
    void xsetPosition(org.apache.xmlbeans.XmlString position);
    
    /**
     * Gets the "activities" element
     */
    java.lang.String getActivities();
    
    /**
     * Gets (as xml) the "activities" element
     */
    org.apache.xmlbeans.XmlString xgetActivities();
    
    /**
     * True if has "activities" element
     */
    boolean isSetActivities();
    
    /**
     * Sets the "activities" element
     */
    void setActivities(java.lang.String activities);
    
    /**
     * Sets (as xml) the "activities" element
     */
    void xsetActivities(org.apache.xmlbeans.XmlString activities);
    
    /**
     * Unsets the "activities" element
     */
    void unsetActivities();
    
    /**
     * Gets the "sector" element
     */
    java.lang.String getSector();
    
    /**
     * Gets (as xml) the "sector" element
     */
    org.apache.xmlbeans.XmlString xgetSector();
    
    /**
     * True if has "sector" element
     */
    boolean isSetSector();
    
    /**
     * Sets the "sector" element
     */
    void setSector(java.lang.String sector);
    
    /**
     * Sets (as xml) the "sector" element
     */
    void xsetSector(org.apache.xmlbeans.XmlString sector);
    
    /**
     * Unsets the "sector" element
     */
    void unsetSector();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static cz.muni.fi.pb138.cvWebGen.xml.WorkType newInstance() {
          // Creates a workType with default options and no children. Period, employer and position
          // must still be set for a complete entry.
          return (cz.muni.fi.pb138.cvWebGen.xml.WorkType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.WorkType newInstance(org.apache.xmlbeans.XmlOptions options) {
          // Options apply to this creation only. null behaves like the no-argument form.
          return (cz.muni.fi.pb138.cvWebGen.xml.WorkType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static cz.muni.fi.pb138.cvWebGen.xml.WorkType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // The argument is XML markup. Text that is not well-formed, or that cannot be read as
          // workType, throws XmlException.
          return (cz.muni.fi.pb138.cvWebGen.xml.WorkType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.WorkType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Options are passed through to the loader. null gives the one-argument result.
          return (cz.muni.fi.pb138.cvWebGen.xml.WorkType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.WorkType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Read failures on the file surface as IOException, and content problems surface as
          // XmlException.
          return (cz.muni.fi.pb138.cvWebGen.xml.WorkType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.WorkType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Same as the one-argument File form, with load options added.
          return (cz.muni.fi.pb138.cvWebGen.xml.WorkType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.WorkType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The loader fetches the URL itself, so this may block on network I/O.
          return (cz.muni.fi.pb138.cvWebGen.xml.WorkType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.WorkType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (cz.muni.fi.pb138.cvWebGen.xml.WorkType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.WorkType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Byte input: the character encoding is taken from the document's declaration.
          return (cz.muni.fi.pb138.cvWebGen.xml.WorkType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.WorkType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (cz.muni.fi.pb138.cvWebGen.xml.WorkType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.WorkType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Character input: the text is already decoded, so the encoding declaration is not used
          // for reading.
          return (cz.muni.fi.pb138.cvWebGen.xml.WorkType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.WorkType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (cz.muni.fi.pb138.cvWebGen.xml.WorkType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.WorkType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // StAX source. Only XmlException is declared.
          return (cz.muni.fi.pb138.cvWebGen.xml.WorkType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.WorkType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (cz.muni.fi.pb138.cvWebGen.xml.WorkType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.WorkType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // DOM source. Only XmlException is declared, because no I/O is performed here.
          return (cz.muni.fi.pb138.cvWebGen.xml.WorkType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.WorkType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (cz.muni.fi.pb138.cvWebGen.xml.WorkType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, options );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.WorkType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // The library's own XMLInputStream API, separate from javax.xml.stream. Stream errors
          // surface as its XMLStreamException.
          return (cz.muni.fi.pb138.cvWebGen.xml.WorkType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.WorkType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (cz.muni.fi.pb138.cvWebGen.xml.WorkType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps xis so that each event is checked against workType as the returned stream is
          // read. No workType object is built.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, cz.muni.fi.pb138.cvWebGen.xml.WorkType.type, options );
        }
        
        /**
         * Private so Factory is never instantiated and only groups static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
