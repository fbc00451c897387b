/*
 * Describes an XML value whose text content is a string and which may carry a level attribute
 * limited to four listed words, and provides static entry points for creating and parsing such
 * values. Each factory and parse method hands the work to the XmlBeans context type loader,
 * together with the schema type held in the type field, and then casts the result back to this
 * interface. The nested Level type models the attribute on its own: its Enum class keeps one
 * shared table that maps each allowed word to an integer code, and the Level constants are the
 * very objects stored in that table. The level accessors come in a plain enum form and an xml
 * object form, and isSetLevel and unsetLevel let callers test for or remove the attribute, since
 * it can be absent.
 */
package cz.muni.fi.pb138.cvWebGen.xml;

/**
 * An XML languageType.
 *
 * This is a complex type.
 */
public interface LanguageType extends org.apache.xmlbeans.XmlString
{
    /**
     * Resolved once, when the interface is initialised, by loading the compiled schema type system
     * through this interface's own class loader and looking up a handle in it. Every Factory
     * method passes this object so that the loader knows which schema type to build or parse
     * against.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(LanguageType.class.getClassLoader(), 
            "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").resolveHandle("languagetype23cdtype");
    
    /**
     * Gets the "level" attribute
     */
    cz.muni.fi.pb138.cvWebGen.xml.LanguageType.Level.Enum getLevel();
    
    /**
     * Gets (as xml) the "level" attribute
     */
    cz.muni.fi.pb138.cvWebGen.xml.LanguageType.Level xgetLevel();
    
    /**
     * True if has "level" attribute
     */
    boolean isSetLevel();
    
    /**
     * Sets the "level" attribute
     */
    void setLevel(cz.muni.fi.pb138.cvWebGen.xml.LanguageType.Level.Enum level);
    
    /**
     * Sets (as xml) the "level" attribute
     */
    void xsetLevel(cz.muni.fi.pb138.cvWebGen.xml.LanguageType.Level level);
    
    /**
     * Unsets the "level" attribute
     */
    void unsetLevel();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates a fresh instance of this type; the null second argument means no XmlOptions are
         * applied.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType newInstance()
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, null );
        }
        
        /**
         * Same as the no-argument form, but the caller's options reach the loader unchanged, and
         * null here behaves exactly like the overload above.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType newInstance(org.apache.xmlbeans.XmlOptions options)
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException
        {
          // The context loader reads the text as a document of this schema type and rejects
          // malformed XML with XmlException; the cast narrows the generic XmlObject it returns to
          // this interface.
          return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, null );
        }
        
        /**
         * Forwards caller options, such as parser or validation settings, to the same string
         * parse; passing null gives the result of the single-argument overload.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Reads the file before parsing, so problems opening or reading it surface as
          // IOException, kept apart from XmlException for content the parser rejects.
          return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, null );
        }
        
        /**
         * File parse with caller options; apart from the options it is identical to the overload
         * above.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, options );
        }
        
        /**
         * Loads the document from the URL, so the call can block on network or file access and can
         * fail with IOException as well as XmlException.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, null );
        }
        
        /**
         * URL parse with caller options passed straight through to the loader.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, options );
        }
        
        /**
         * The caller supplies the byte stream; this method only hands it to the loader and does
         * not close it itself.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, null );
        }
        
        /**
         * Byte-stream parse with caller options; the stream handling matches the overload above.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, options );
        }
        
        /**
         * Takes characters rather than bytes, so the character encoding has already been settled
         * by whoever built the Reader.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, null );
        }
        
        /**
         * Reader parse with caller options passed through unchanged.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, options );
        }
        
        /**
         * Parses from a StAX reader that is already positioned by the caller, and declares only
         * XmlException because this overload opens no java.io resource.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, options );
        }
        
        /**
         * Builds an instance from an existing DOM node instead of raw text, so, like the StAX
         * overload, no IOException is declared.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, options );
        }
        
        /**
         * Consumes the XmlBeans XMLInputStream, whose read failures are reported as
         * XMLStreamException alongside XmlException for parse errors.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, options );
        }
        
        /**
         * Wraps the given stream so that the events read through it are checked against this type,
         * and returns the wrapping stream rather than a parsed object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, null );
        }
        
        /**
         * Validating wrapper built with caller options; otherwise the same as the overload above.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, cz.muni.fi.pb138.cvWebGen.xml.LanguageType.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * An XML level(@).
     *
     * This is an atomic type that is a restriction of cz.muni.fi.pb138.cvWebGen.xml.LanguageType$Level.
     */
    public interface Level extends org.apache.xmlbeans.XmlString
    {
        /**
         * Handle for the attribute's own restricted string type, resolved from the same type
         * system; Level.Factory uses it to create standalone level values.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Level.class.getClassLoader(), 
                "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").resolveHandle("level0ab9attrtype");
        
        /**
         * Returns the current value as the shared enum object, typed as the library base class, so
         * it can be compared with == against the constants below.
         */
        org.apache.xmlbeans.StringEnumAbstractBase enumValue();
        /**
         * Stores one of the enum objects as this value's text.
         */
        void set(org.apache.xmlbeans.StringEnumAbstractBase e);
        
        /**
         * Each constant is fetched from Enum's table, so it is the same object as the table entry,
         * and values read from XML compare equal with ==. Touching Enum here first runs its static
         * initialisation, which builds the table.
         */
        static final Enum NOVICE = Enum.forString("novice");
        static final Enum BEGINNER = Enum.forString("beginner");
        static final Enum INTERMEDIATE = Enum.forString("intermediate");
        static final Enum ADVANCED = Enum.forString("advanced");
        
        /**
         * Integer codes copied from Enum so that switch statements can use them straight from
         * Level; being static final ints set from constants, they are compile-time constants.
         */
        static final int INT_NOVICE = Enum.INT_NOVICE;
        static final int INT_BEGINNER = Enum.INT_BEGINNER;
        static final int INT_INTERMEDIATE = Enum.INT_INTERMEDIATE;
        static final int INT_ADVANCED = Enum.INT_ADVANCED;
        
        /**
         * Enumeration value class for cz.muni.fi.pb138.cvWebGen.xml.LanguageType$Level.
         * These enum values can be used as follows:
         * <pre>
         * enum.toString(); // returns the string value of the enum
         * enum.intValue(); // returns an int value, useful for switches
         * // e.g., case Enum.INT_NOVICE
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
            
            /**
             * Private, so the only instances are the four built into the table below and no other
             * word can become an Enum.
             */
            private Enum(java.lang.String s, int i)
                { super(s, i); }
            
            /**
             * Codes start at 1 and follow the order in which the levels are listed, so forInt(3)
             * finds the intermediate entry and forInt(0) or forInt(5) finds no entry.
             */
            static final int INT_NOVICE = 1;
            static final int INT_BEGINNER = 2;
            static final int INT_INTERMEDIATE = 3;
            static final int INT_ADVANCED = 4;
            
            /**
             * Holds every allowed value and serves both lookups: forString matches the word
             * exactly as listed, and forInt matches the code, so forString("advanced").intValue()
             * gives 4. The comma after the last entry is legal Java array syntax.
             */
            public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
            new org.apache.xmlbeans.StringEnumAbstractBase.Table
            (
                new Enum[]
                {
                    new Enum("novice", INT_NOVICE),
                    new Enum("beginner", INT_BEGINNER),
                    new Enum("intermediate", INT_INTERMEDIATE),
                    new Enum("advanced", INT_ADVANCED),
                }
            );
            /**
             * Fixed serial version id, so the serialized form keeps the same id across builds of
             * this class.
             */
            private static final long serialVersionUID = 1L;
            /**
             * After deserialization, swaps the new copy for the table entry with the same integer
             * code, which keeps the one-object-per-value rule that == comparisons depend on.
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
             * Converts the given Java object into a Level by asking the schema type directly;
             * unlike the other factory methods, it does not go through the context type loader.
             */
            public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType.Level newValue(java.lang.Object obj) {
              return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType.Level) type.newValue( obj ); }
            
            /**
             * Creates a new Level value with default options through the context loader.
             */
            public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType.Level newInstance() {
              return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType.Level) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cz.muni.fi.pb138.cvWebGen.xml.LanguageType.Level.type, null ); }
            
            /**
             * Same as the no-argument form, but with caller-supplied options.
             */
            public static cz.muni.fi.pb138.cvWebGen.xml.LanguageType.Level newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (cz.muni.fi.pb138.cvWebGen.xml.LanguageType.Level) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cz.muni.fi.pb138.cvWebGen.xml.LanguageType.Level.type, options ); }
            
            private Factory() { } // No instance of this class allowed
        }
    }
}
