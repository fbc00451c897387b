package cz.muni.fi.pb138.cvWebGen.xml;

/**
 * An XML metaType.
 *
 * This is a complex type.
 */
public interface MetaType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved when MetaType is first initialised, through the class loader of MetaType itself. If
     * the named type system or the handle cannot be found there, initialisation fails and the
     * interface is unusable from then on. The type system name has to match the one in the sibling
     * types.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(MetaType.class.getClassLoader(), 
            "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").resolveHandle("metatypebb40type");
    
    /**
     * Gets the "hash" element.
     */
    java.lang.String getHash();
    
    /**
     * Gets (as xml) the "hash" element.
     */
    org.apache.xmlbeans.XmlString xgetHash();
    
    /**
     * Sets the "hash" element.
     */
    void setHash(java.lang.String hash);
    
    /**
     * Sets (as xml) the "hash" element.
     */
    void xsetHash(org.apache.xmlbeans.XmlString hash);
    
    /**
     * Gets the "key" element.
     */
    java.lang.String getKey();
    
    /**
     * Gets (as xml) the "key" element.
     */
    org.apache.xmlbeans.XmlString xgetKey();
    
    /**
     * Sets the "key" element.
     */
    void setKey(java.lang.String key);
    
    /**
     * Sets (as xml) the "key" element.
     */
    void xsetKey(org.apache.xmlbeans.XmlString key);
    
    /**
     * Gets the "email" element.
     */
    java.lang.String getEmail();
    
    /**
     * Gets (as xml) the "email" element.
     */
    cz.muni.fi.pb138.cvWebGen.xml.EmailType xgetEmail();
    
    /**
     * Sets the "email" element.
     */
    void setEmail(java.lang.String email);
    
    /**
     * Sets (as xml) the "email" element.
     */
    void xsetEmail(cz.muni.fi.pb138.cvWebGen.xml.EmailType email);
    
    /**
     * Gets the "privacy" element.
     */
    cz.muni.fi.pb138.cvWebGen.xml.MetaType.Privacy.Enum getPrivacy();
    
    /**
     * Gets (as xml) the "privacy" element.
     */
    cz.muni.fi.pb138.cvWebGen.xml.MetaType.Privacy xgetPrivacy();
    
    /**
     * Sets the "privacy" element.
     */
    void setPrivacy(cz.muni.fi.pb138.cvWebGen.xml.MetaType.Privacy.Enum privacy);
    
    /**
     * Sets (as xml) the "privacy" element.
     */
    void xsetPrivacy(cz.muni.fi.pb138.cvWebGen.xml.MetaType.Privacy privacy);
    
    /**
     * Gets the "created" element.
     */
    java.util.Calendar getCreated();
    
    /**
     * Gets (as xml) the "created" element.
     */
    org.apache.xmlbeans.XmlDateTime xgetCreated();
    
    /**
     * Sets the "created" element.
     */
    void setCreated(java.util.Calendar created);
    
    /**
     * Sets (as xml) the "created" element.
     */
    void xsetCreated(org.apache.xmlbeans.XmlDateTime created);
    
    /**
     * Gets the "modified" element.
     */
    java.util.Calendar getModified();
    
    /**
     * Gets (as xml) the "modified" element.
     */
    org.apache.xmlbeans.XmlDateTime xgetModified();
    
    /**
     * Sets the "modified" element.
     */
    void setModified(java.util.Calendar modified);
    
    /**
     * Sets (as xml) the "modified" element.
     */
    void xsetModified(org.apache.xmlbeans.XmlDateTime modified);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static cz.muni.fi.pb138.cvWebGen.xml.MetaType newInstance()
        {
          // Instances are created through the thread context class loader. That loader can differ
          // from the one used for type above, and it too must be able to reach the schema
          // resources. Null options selects the library defaults.
          return (cz.muni.fi.pb138.cvWebGen.xml.MetaType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.MetaType newInstance(org.apache.xmlbeans.XmlOptions options)
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.MetaType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static cz.muni.fi.pb138.cvWebGen.xml.MetaType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException
        {
          // XmlException signals input that cannot be parsed. The result is not validated against
          // the schema, so an out-of-list privacy value or a badly formed email passes until
          // validate() is called.
          return (cz.muni.fi.pb138.cvWebGen.xml.MetaType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.MetaType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.MetaType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.MetaType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.MetaType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.MetaType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.MetaType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, options );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.MetaType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.MetaType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.MetaType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.MetaType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, options );
        }
        
        /**
         * Bytes are decoded as the XML byte order mark or declaration indicates.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.MetaType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.MetaType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.MetaType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.MetaType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, options );
        }
        
        /**
         * The Reader supplies characters that are already decoded, so any encoding in the XML
         * declaration does not affect decoding.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.MetaType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.MetaType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.MetaType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.MetaType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, options );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.MetaType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.MetaType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.MetaType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.MetaType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, options );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.MetaType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.MetaType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.MetaType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.MetaType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, options );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.MetaType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.MetaType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.MetaType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.MetaType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, options );
        }
        
        /**
         * Returns a stream that checks the events of xis against MetaType as they are consumed.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, cz.muni.fi.pb138.cvWebGen.xml.MetaType.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * An XML privacy element.
     *
     * This is an atomic type that is a restriction of cz.muni.fi.pb138.cvWebGen.xml.MetaType$Privacy.
     */
    public interface Privacy extends org.apache.xmlbeans.XmlString
    {
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Privacy.class.getClassLoader(), 
                "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").resolveHandle("privacy4334elemtype");
        
        org.apache.xmlbeans.StringEnumAbstractBase enumValue();
        void set(org.apache.xmlbeans.StringEnumAbstractBase e);
        
        /**
         * Reading these constants triggers initialisation of Enum and its table. A literal that
         * does not match a table entry would silently give null.
         */
        static final Enum PRIVATE = Enum.forString("private");
        static final Enum PUBLIC = Enum.forString("public");
        
        static final int INT_PRIVATE = Enum.INT_PRIVATE;
        static final int INT_PUBLIC = Enum.INT_PUBLIC;
        
        /**
         * Enumeration value class for cz.muni.fi.pb138.cvWebGen.xml.MetaType$Privacy.
         * These enum values can be used as follows:
         * <pre>
         * enum.toString(); // returns the string value of the enum
         * enum.intValue(); // returns an int value, useful for switches
         * // e.g., case Enum.INT_PRIVATE
         * Enum.forString(s); // returns the enum value for a string
         * Enum.forInt(i); // returns the enum value for an int
         * </pre>
         * Enumeration objects are immutable singleton objects that
         * can be compared using == object equality. They have no
         * public constructor. See the constants defined within this
         * class for all the valid values.
         */
        static final class Enum extends org.apache.xmlbeans.StringEnumAbstractBase
        {
            /**
             * Returns the enum value for a string, or null if none.
             */
            public static Enum forString(java.lang.String s)
                { return (Enum)table.forString(s); }
            
            /**
             * Returns the enum value corresponding to an int, or null if none.
             */
            public static Enum forInt(int i)
                { return (Enum)table.forInt(i); }
            
            private Enum(java.lang.String s, int i)
                { super(s, i); }
            
            /**
             * Private is 1 and public is 2. Any other number, 0 included, makes forInt return
             * null. These numbers are what readResolve uses, so swapping them would swap the
             * privacy of values serialised earlier.
             */
            static final int INT_PRIVATE = 1;
            static final int INT_PUBLIC = 2;
            
            /**
             * String lookups match exactly. "Public" or " public" resolve to null, not to PUBLIC.
             */
            public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
            new org.apache.xmlbeans.StringEnumAbstractBase.Table
            (
                new Enum[]
                {
                    new Enum("private", INT_PRIVATE),
                    new Enum("public", INT_PUBLIC),
                }
            );
            /**
             * Altering this breaks deserialisation of values written with the current number.
             */
            private static final long serialVersionUID = 1L;
            /**
             * This keeps exactly one object per privacy value after deserialisation, so ==
             * comparisons such as getPrivacy() == Privacy.PUBLIC still hold. An unknown number
             * maps to null.
             */
            private java.lang.Object readResolve() { return forInt(intValue()); } 
        }
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Produces a Privacy value already set from obj, converted through this schema type,
             * instead of an empty instance.
             */
            public static cz.muni.fi.pb138.cvWebGen.xml.MetaType.Privacy newValue(java.lang.Object obj) {
              return (cz.muni.fi.pb138.cvWebGen.xml.MetaType.Privacy) type.newValue( obj ); }
            
            public static cz.muni.fi.pb138.cvWebGen.xml.MetaType.Privacy newInstance() {
              return (cz.muni.fi.pb138.cvWebGen.xml.MetaType.Privacy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cz.muni.fi.pb138.cvWebGen.xml.MetaType.Privacy.type, null ); }
            
            public static cz.muni.fi.pb138.cvWebGen.xml.MetaType.Privacy newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (cz.muni.fi.pb138.cvWebGen.xml.MetaType.Privacy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cz.muni.fi.pb138.cvWebGen.xml.MetaType.Privacy.type, options ); }
            
            private Factory() { } // No instance of this class allowed
        }
    }
}
