package cz.muni.fi.pb138.cvWebGen.xml;

/**
 * An XML personalType.
 *
 * This is a complex type.
 */
public interface PersonalType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is first loaded, through this interface's own class
     * loader. Every factory method below passes this handle, so parsed and new objects are all
     * typed as personalType. Only middleName has isSet and unset, so it is the only child whose
     * presence callers can test.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(PersonalType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").resolveHandle("personaltypef5e5type");
    
    /**
     * Gets the "firstName" element
     */
    java.lang.String getFirstName();
    
    /**
     * Gets (as xml) the "firstName" element
     */
    org.apache.xmlbeans.XmlString xgetFirstName();
    
    /**
     * Sets the "firstName" element
     */
    void setFirstName(java.lang.String firstName);
    
    /**
     * Sets (as xml) the "firstName" element
     */
    void xsetFirstName(org.apache.xmlbeans.XmlString firstName);
    
    /**
     * Gets the "middleName" element
     */
    java.lang.String getMiddleName();
    
    /**
     * Gets (as xml) the "middleName" element
     */
    org.apache.xmlbeans.XmlString xgetMiddleName();
    
    /**
     * True if has "middleName" element
     */
    boolean isSetMiddleName();
    
    /**
     * Sets the "middleName" element
     */
    void setMiddleName(java.lang.String middleName);
    
    /**
     * Sets (as xml) the "middleName" element
     */
    void xsetMiddleName(org.apache.xmlbeans.XmlString middleName);
    
    /**
     * Unsets the "middleName" element
     */
    void unsetMiddleName();
    
    /**
     * Gets the "lastName" element
     */
    java.lang.String getLastName();
    
    /**
     * Gets (as xml) the "lastName" element
     */
    org.apache.xmlbeans.XmlString xgetLastName();
    
    /**
     * Sets the "lastName" element
     */
    void setLastName(java.lang.String lastName);
    
    /**
     * Sets (as xml) the "lastName" element
     */
    void xsetLastName(org.apache.xmlbeans.XmlString lastName);
    
    /**
     * Gets the "dateofbirth" element
     */
    java.util.Calendar getDateofbirth();
    
    /**
     * Gets (as xml) the "dateofbirth" element
     */
    org.apache.xmlbeans.XmlDate xgetDateofbirth();
    
    /**
     * Sets the "dateofbirth" element
     */
    void setDateofbirth(java.util.Calendar dateofbirth);
    
    /**
     * Sets (as xml) the "dateofbirth" element
     */
    void xsetDateofbirth(org.apache.xmlbeans.XmlDate dateofbirth);
    
    /**
     * Gets the "gender" element
     */
    cz.muni.fi.pb138.cvWebGen.xml.PersonalType.Gender.Enum getGender();
    
    /**
     * Gets (as xml) the "gender" element
     */
    cz.muni.fi.pb138.cvWebGen.xml.PersonalType.Gender xgetGender();
    
    /**
     * Sets the "gender" element
     */
    void setGender(cz.muni.fi.pb138.cvWebGen.xml.PersonalType.Gender.Enum gender);
    
    /**
     * Sets (as xml) the "gender" element
     */
    void xsetGender(cz.muni.fi.pb138.cvWebGen.xml.PersonalType.Gender gender);
    
    /**
     * Gets the "nationality" element
     */
    java.lang.String getNationality();
    
    /**
     * Gets (as xml) the "nationality" element
     */
    org.apache.xmlbeans.XmlString xgetNationality();
    
    /**
     * Sets the "nationality" element
     */
    void setNationality(java.lang.String nationality);
    
    /**
     * Sets (as xml) the "nationality" element
     */
    void xsetNationality(org.apache.xmlbeans.XmlString nationality);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty personalType with default options. Elements without an isSet method,
         * such as firstName and lastName, stay absent until they are set.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType newInstance() {
          return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, null );
        }
        
        /**
         * Same as the no-argument form. The options are handed to the loader unchanged, and null
         * behaves like the no-argument form.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // xmlAsString is XML text, not a path or URL. Throws XmlException when the text is not
          // well-formed or cannot be read as personalType.
          return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, null );
        }
        
        /**
         * options carry load settings for this one parse. null gives the same result as the
         * one-argument form.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // A failure to read the file surfaces as IOException, and bad content surfaces as
          // XmlException.
          return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The loader opens and reads the URL itself, so this call may do network I/O and block.
          return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads raw bytes, so the character encoding comes from the document's own declaration,
          // unlike the Reader form.
          return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The Reader supplies characters that are already decoded, so the document's encoding
          // declaration does not change how they are read.
          return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Takes a StAX reader as the source. Only XmlException is declared, so read problems
          // also arrive as XmlException.
          return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Takes a DOM node as the source. Only XmlException is declared; there is no IOException
          // because nothing is read from I/O here.
          return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, options );
        }
        
        /**
         * XMLInputStream is the library's own stream API, separate from javax.xml.stream. Stream
         * errors arrive as its XMLStreamException.
         */
        public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, null );
        }
        
        public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, options );
        }
        
        /**
         * Wraps xis so that events are checked against personalType as the returned stream is
         * read. No document object is built.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, cz.muni.fi.pb138.cvWebGen.xml.PersonalType.type, options );
        }
        
        /**
         * Private so Factory only groups static methods and is never instantiated.
         */
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * An XML gender element.
     *
     * This is an atomic type that is a restriction of XmlString.
     */
    public interface Gender extends org.apache.xmlbeans.XmlString
    {
        /**
         * Restricted string type of the gender element, resolved from the same type system as
         * PersonalType.type.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Gender.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").resolveHandle("gender1ac2elemtype");
        
        /**
         * Returns the current value as the base enum class. Cast it to Enum, or compare it with
         * MALE and FEMALE.
         */
        org.apache.xmlbeans.StringEnumAbstractBase enumValue();
        void set(org.apache.xmlbeans.StringEnumAbstractBase e);
        
        /**
         * Both constants are the singletons held in Enum.table, so == against them is valid.
         * Matching is exact: "male" gives MALE, while "Male" or "" gives null.
         */
        static final Enum MALE = Enum.forString("male");
        static final Enum FEMALE = Enum.forString("female");
        
        /**
         * Compile-time constants, copied into calling code. Use them as case labels when switching
         * on enumValue().intValue().
         */
        static final int INT_MALE = Enum.INT_MALE;
        static final int INT_FEMALE = Enum.INT_FEMALE;
        
        /**
         * Enumeration value class for cz.muni.fi.pb138.cvWebGen.xml.PersonalType$Gender.
         * These enum values can be used as follows:
         * <pre>
         * enum.toString(); // returns the string value of the enum
         * enum.intValue(); // returns an int value, useful for switches
         * // e.g., case Enum.INT_MALE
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
             * Private, so the two instances built in table are the only Enum objects.
             */
            private Enum(java.lang.String s, int i)
                { super(s, i); }
            
            /**
             * Numbering starts at 1, so forInt(1) is MALE, forInt(2) is FEMALE, and forInt(0) or
             * forInt(3) returns null. Changing these numbers breaks switches and any stored ints.
             */
            static final int INT_MALE = 1;
            static final int INT_FEMALE = 2;
            
            /**
             * Maps each string and each int to its single Enum. forString and forInt both look
             * values up here.
             */
            public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
                new org.apache.xmlbeans.StringEnumAbstractBase.Table
            (
                new Enum[]
                {
                    new Enum("male", INT_MALE),
                    new Enum("female", INT_FEMALE),
                }
            );
            /**
             * Kept fixed so serialized Enum values remain readable.
             */
            private static final long serialVersionUID = 1L;
            /**
             * Without this, deserialization would create a new object that fails == against MALE
             * or FEMALE. Looking it up again by its int restores the singleton.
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
             * Converts a Java value, such as "male" or an Enum, into a Gender. The conversion and
             * its checks are done by type.newValue.
             */
            public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType.Gender newValue(java.lang.Object obj) {
              return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType.Gender) type.newValue( obj ); }
            
            /**
             * Gender.Factory offers only empty instances and converted values; it has no parse
             * methods.
             */
            public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType.Gender newInstance() {
              return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType.Gender) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cz.muni.fi.pb138.cvWebGen.xml.PersonalType.Gender.type, null ); }
            
            public static cz.muni.fi.pb138.cvWebGen.xml.PersonalType.Gender newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (cz.muni.fi.pb138.cvWebGen.xml.PersonalType.Gender) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( cz.muni.fi.pb138.cvWebGen.xml.PersonalType.Gender.type, options ); }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
}
