/*
 * Models a CV as a typed XML tree: a document wrapper holds one cv root element, whose children
 * are meta, personal, address, contacts, works, educations, skills and languages. Data flows from
 * the parse or newInstance methods of the document Factory to getCv, and from there down to each
 * section's accessors. New content is built top-down with the addNew methods, which create a child
 * in place and return it for filling. The four list sections and Contacts share one array-accessor
 * pattern: size, index get and set, insert, append and remove. Each schema type constant is
 * resolved from the same type system name through the declaring interface's class loader.
 */
package cz.muni.fi.pb138.cvWebGen.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * This is the document-level type. Within this file it is the only one whose Factory can parse, so
 * reading a CV from any source goes through CvDocument.Factory and then getCv.
 */
public interface CvDocument extends XmlObject {
    /**
     * Handle for the document type, looked up when the interface is first initialised. Every
     * CvDocument.Factory method passes it, so the loader knows which schema type to build or to
     * parse into.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(
                    CvDocument.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").
                    resolveHandle("cv6f5cdoctype");

    /**
     * Returns the root cv element. A document made by newInstance contains no cv element until
     * addNewCv or setCv is called, so the sections can only be filled after one of those calls.
     */
    Cv getCv();

    void setCv(Cv cv);

    /**
     * Creates the cv element inside this document and returns it, so callers can fill the tree
     * through the returned object instead of building a Cv separately and setting it.
     */
    Cv addNewCv();

    /**
     * Follows the same shape as the other factories: null options mean defaults, every result is
     * cast from the context type loader's return value, and the private constructor blocks
     * instantiation.
     */
    public static final class Factory {
        public static CvDocument newInstance() {
            return (CvDocument)
                    XmlBeans.getContextTypeLoader().newInstance(CvDocument.type,
                            null);
        }

        public static CvDocument newInstance(XmlOptions options) {
            return (CvDocument)
                    XmlBeans.getContextTypeLoader().newInstance(CvDocument.
                            type, options);
        }

        private Factory() {
        }

        /**
         * The parse overloads cover strings, files, URLs, streams, readers, StAX readers, DOM
         * nodes and XMLBeans streams. Each twin that takes XmlOptions lets the caller pass parse
         * settings, while the plain overload passes null.
         */
        public static CvDocument parse(String xmlAsString)
                throws XmlException {
            return (CvDocument)
                    XmlBeans.getContextTypeLoader().parse(xmlAsString,
                            CvDocument.type, null);
        }

        public static CvDocument parse(
                String xmlAsString, XmlOptions options)
                throws XmlException {
            return (CvDocument)
                    XmlBeans.getContextTypeLoader().parse(xmlAsString,
                            CvDocument.type, options);
        }

        public static CvDocument parse(File file)
                throws XmlException, IOException {
            return (CvDocument)
                    XmlBeans.getContextTypeLoader().parse(file,
                            CvDocument.type, null);
        }

        public static CvDocument parse(
                File file, XmlOptions options)
                throws XmlException, IOException {
            return (CvDocument)
                    XmlBeans.getContextTypeLoader().parse(file, CvDocument.
                            type, options);
        }

        public static CvDocument parse(URL u)
                throws XmlException, IOException {
            return (CvDocument)
                    XmlBeans.getContextTypeLoader().parse(u, CvDocument.
                            type, null);
        }

        public static CvDocument parse(
                URL u, XmlOptions options)
                throws XmlException, IOException {
            return (CvDocument)
                    XmlBeans.getContextTypeLoader().parse(u, CvDocument.type,
                            options);
        }

        public static CvDocument parse(InputStream is)
                throws XmlException, IOException {
            return (CvDocument)
                    XmlBeans.getContextTypeLoader().parse(is, CvDocument.type,
                            null);
        }

        public static CvDocument parse(InputStream is,
                                       XmlOptions options) throws XmlException, IOException {
            return (CvDocument)
                    XmlBeans.getContextTypeLoader().parse(is, CvDocument.
                            type, options);
        }

        public static CvDocument parse(Reader r)
                throws XmlException, IOException {
            return (CvDocument)
                    XmlBeans.getContextTypeLoader().parse(r,
                            CvDocument.type, null);
        }

        public static CvDocument parse(Reader r,
                                       XmlOptions options) throws XmlException, IOException {
            return (CvDocument)
                    XmlBeans.getContextTypeLoader().parse(r, CvDocument.type,
                            options);
        }

        public static CvDocument parse(XMLStreamReader sr)
                throws XmlException {
            return (CvDocument)
                    XmlBeans.getContextTypeLoader().parse(sr,
                            CvDocument.type, null);
        }

        public static CvDocument parse(XMLStreamReader sr,
                                       XmlOptions options) throws XmlException {
            return (CvDocument)
                    XmlBeans.getContextTypeLoader().parse(sr, CvDocument.type,
                            options);
        }

        public static CvDocument parse(Node node)
                throws XmlException {
            return (CvDocument)
                    XmlBeans.getContextTypeLoader().parse(node,
                            CvDocument.type, null);
        }

        public static CvDocument parse(Node node,
                                       XmlOptions options) throws XmlException {
            return (CvDocument)
                    XmlBeans.getContextTypeLoader().parse(node, CvDocument.
                            type, options);
        }

        public static CvDocument parse(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return (CvDocument)
                    XmlBeans.getContextTypeLoader().parse(xis,
                            CvDocument.type, null);
        }

        public static CvDocument parse(
                XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return (CvDocument)
                    XmlBeans.getContextTypeLoader().parse(xis, CvDocument.
                            type, options);
        }

        /**
         * Returns a wrapper stream that validates events against the CV document type as they are
         * read.
         */
        public static XMLInputStream newValidatingXMLInputStream(
                XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                    xis, CvDocument.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(
                XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                    xis, CvDocument.type, options);
        }
    }

    /**
     * Content of the cv root element: eight single-valued sections, each with get, set and addNew.
     * The list sections nested below hold the repeated entries.
     */
    public interface Cv extends XmlObject {
        /**
         * Each nested interface resolves its own handle through its own class loader but with the
         * same type system name, so all these types come from one type system.
         */
        SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(
                        CvDocument.Cv.class.getClassLoader(),
                        "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").
                        resolveHandle("cv7babelemtype");

        /**
         * Meta, personal and address use the separate types MetaType, PersonalType and
         * AddressType. Contacts, works, educations, skills and languages use the wrapper
         * interfaces nested below.
         */
        MetaType getMeta();

        void setMeta(MetaType meta);

        /**
         * addNewMeta creates the meta child inside this cv and returns it for filling. Each
         * section's addNew method follows the same pattern.
         */
        MetaType addNewMeta();

        PersonalType getPersonal();

        void setPersonal(PersonalType personal);

        PersonalType addNewPersonal();

        AddressType getAddress();

        void setAddress(AddressType address);

        AddressType addNewAddress();

        Contacts getContacts();

        void setContacts(Contacts contacts);

        Contacts addNewContacts();

        Works getWorks();

        void setWorks(Works works);

        Works addNewWorks();

        Educations getEducations();

        void setEducations(Educations educations);

        Educations addNewEducations();

        Skills getSkills();

        void setSkills(Skills skills);

        Skills addNewSkills();

        Languages getLanguages();

        void setLanguages(Languages languages);

        Languages addNewLanguages();

        /**
         * Unlike CvDocument.Factory this Factory has no parse method, so a Cv comes either from a
         * parsed document's getCv or from newInstance as a standalone value.
         */
        public static final class Factory {
            public static Cv newInstance() {
                return (Cv)
                        XmlBeans.getContextTypeLoader().newInstance(Cv.type,
                                null);
            }

            public static Cv newInstance(XmlOptions options) {
                return (Cv)
                        XmlBeans.getContextTypeLoader().newInstance(Cv.type,
                                options);
            }

            private Factory() {
            }
        }

        /**
         * Wrapper around the repeated language entries. The index methods address entries by their
         * zero-based position in document order.
         */
        public static interface Languages extends XmlObject {
            SchemaType type = (SchemaType)
                    XmlBeans.typeSystemForClassLoader(
                            CvDocument.Cv.Languages.class.getClassLoader(),
                            "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").
                            resolveHandle("languages9e44elemtype");

            LanguageType[] getLanguageArray();

            LanguageType getLanguageArray(int i);

            /**
             * Worked example: with three languages present this returns 3 and the valid indexes
             * are 0 to 2. insertNewLanguage(0) then adds a new first entry and shifts the others
             * to 1 to 3, after which addNewLanguage appends at index 4.
             */
            int sizeOfLanguageArray();

            /**
             * Replaces the whole list with the entries of the given array, so afterwards the size
             * equals the array's length.
             */
            void setLanguageArray(LanguageType[] languageArray);

            void setLanguageArray(int i, LanguageType language);

            LanguageType insertNewLanguage(int i);

            LanguageType addNewLanguage();

            /**
             * Removing index i shifts every later entry down by one. When deleting several entries
             * in a loop, go from the highest index down.
             */
            void removeLanguage(int i);

            public static final class Factory {
                public static Languages newInstance() {
                    return (Languages)
                            XmlBeans.getContextTypeLoader().newInstance(Languages.
                                    type, null);
                }

                public static Languages newInstance(XmlOptions options) {
                    return (Languages)
                            XmlBeans.getContextTypeLoader().newInstance(Languages.
                                    type, options);
                }

                private Factory() {
                }
            }
        }

        /**
         * Follows the same list contract as Languages, but over SkillType entries: size, index get
         * and set, insert at a position, append and remove.
         */
        public static interface Skills extends XmlObject {
            SchemaType type = (SchemaType)
                    XmlBeans.typeSystemForClassLoader(
                            CvDocument.Cv.Skills.class.getClassLoader(),
                            "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").
                            resolveHandle("skills650delemtype");

            SkillType[] getSkillArray();

            SkillType getSkillArray(int i);

            int sizeOfSkillArray();

            void setSkillArray(SkillType[] skillArray);

            void setSkillArray(int i, SkillType skill);

            SkillType insertNewSkill(int i);

            SkillType addNewSkill();

            void removeSkill(int i);

            public static final class Factory {
                public static Skills newInstance() {
                    return (Skills)
                            XmlBeans.getContextTypeLoader().newInstance(Skills.type,
                                    null);
                }

                public static Skills newInstance(XmlOptions options) {
                    return (Skills)
                            XmlBeans.getContextTypeLoader().newInstance(Skills.
                                    type, options);
                }

                private Factory() {
                }
            }
        }

        /**
         * Follows the same list contract as Languages, over EducationType entries, and indexes
         * them from zero in document order.
         */
        public static interface Educations extends XmlObject {
            SchemaType type = (SchemaType)
                    XmlBeans.typeSystemForClassLoader(
                            CvDocument.Cv.Educations.class.getClassLoader(),
                            "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").
                            resolveHandle("educationse464elemtype");

            EducationType[] getEducationArray();

            EducationType getEducationArray(int i);

            int sizeOfEducationArray();

            void setEducationArray(EducationType[] educationArray);

            void setEducationArray(int i, EducationType education);

            EducationType insertNewEducation(int i);

            EducationType addNewEducation();

            void removeEducation(int i);

            public static final class Factory {
                public static Educations newInstance() {
                    return (Educations)
                            XmlBeans.getContextTypeLoader().newInstance(Educations.
                                    type, null);
                }

                public static Educations newInstance(XmlOptions options) {
                    return (Educations)
                            XmlBeans.getContextTypeLoader().newInstance(Educations.
                                    type, options);
                }

                private Factory() {
                }
            }
        }

        /**
         * Follows the same list contract as Languages, over WorkType entries.
         */
        public static interface Works extends XmlObject {
            SchemaType type = (SchemaType)
                    XmlBeans.typeSystemForClassLoader(
                            CvDocument.Cv.Works.class.getClassLoader(),
                            "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").
                            resolveHandle("works27fdelemtype");

            WorkType[] getWorkArray();

            WorkType getWorkArray(int i);

            int sizeOfWorkArray();

            void setWorkArray(WorkType[] workArray);

            void setWorkArray(int i, WorkType work);

            WorkType insertNewWork(int i);

            /**
             * Appends after the current last entry, so the new work's index equals the size before
             * the call; for a list of two, that is index 2.
             */
            WorkType addNewWork();

            void removeWork(int i);

            public static final class Factory {
                public static Works newInstance() {
                    return (Works)
                            XmlBeans.getContextTypeLoader().newInstance(Works.type,
                                    null);
                }

                public static Works newInstance(XmlOptions options) {
                    return (Works)
                            XmlBeans.getContextTypeLoader().newInstance(Works.
                                    type, options);
                }

                private Factory() {
                }
            }
        }

        /**
         * Holds three repeated kinds of contact: phones as string elements that carry a type
         * value, emails typed as EmailType, and websites typed as XML anyURI. Each kind has its
         * own size and its own index range.
         */
        public static interface Contacts extends XmlObject {
            SchemaType type = (SchemaType)
                    XmlBeans.typeSystemForClassLoader(
                            CvDocument.Cv.Contacts.class.getClassLoader(),
                            "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").
                            resolveHandle("contacts4adcelemtype");

            Phone[] getPhoneArray();

            Phone getPhoneArray(int i);

            int sizeOfPhoneArray();

            void setPhoneArray(Phone[] phoneArray);

            void setPhoneArray(int i, Phone phone);

            Phone insertNewPhone(int i);

            Phone addNewPhone();

            void removePhone(int i);

            /**
             * Emails have both a String view and an EmailType view. addEmail and insertEmail take
             * plain text, while addNewEmail and insertNewEmail return an empty EmailType node for
             * the caller to fill.
             */
            String[] getEmailArray();

            String getEmailArray(int i);

            EmailType[] xgetEmailArray();

            EmailType xgetEmailArray(int i);

            /**
             * Counts email entries only. Phones and websites are indexed separately, so index 0
             * here is the first email no matter how many phones come before it.
             */
            int sizeOfEmailArray();

            void setEmailArray(String[] emailArray);

            void setEmailArray(int i, String email);

            void xsetEmailArray(EmailType[] emailArray);

            void xsetEmailArray(int i, EmailType email);

            void insertEmail(int i, String email);

            void addEmail(String email);

            EmailType insertNewEmail(int i);

            EmailType addNewEmail();

            void removeEmail(int i);

            String[] getWebsiteArray();

            String getWebsiteArray(int i);

            /**
             * The xget variants return XmlAnyURI values, which let a caller check the text against
             * the anyURI schema type. The String getters return only the text.
             */
            XmlAnyURI[] xgetWebsiteArray();

            XmlAnyURI xgetWebsiteArray(int i);

            int sizeOfWebsiteArray();

            void setWebsiteArray(String[] websiteArray);

            void setWebsiteArray(int i, String website);

            void xsetWebsiteArray(XmlAnyURI[] websiteArray);

            void xsetWebsiteArray(int i, XmlAnyURI website);

            /**
             * insertWebsite(i, s) places the text at position i and shifts later websites up by
             * one, whereas setWebsiteArray(i, s) overwrites the entry already at i.
             */
            void insertWebsite(int i, String website);

            void addWebsite(String website);

            XmlAnyURI insertNewWebsite(int i);

            XmlAnyURI addNewWebsite();

            void removeWebsite(int i);

            public static final class Factory {
                public static Contacts newInstance() {
                    return (Contacts)
                            XmlBeans.getContextTypeLoader().newInstance(Contacts.
                                    type, null);
                }

                public static Contacts newInstance(XmlOptions options) {
                    return (Contacts)
                            XmlBeans.getContextTypeLoader().newInstance(Contacts.
                                    type, options);
                }

                private Factory() {
                }
            }

            /**
             * A phone is a string-valued element that also carries a type value: the number is
             * read with getStringValue, inherited from XmlString, and the kind is read with
             * getType.
             */
            public static interface Phone extends XmlString {
                /**
                 * This constant is the schema type of Phone itself. It has nothing to do with
                 * getType and setType, which work with the phone's own type value.
                 */
                SchemaType type = (SchemaType)
                        XmlBeans.typeSystemForClassLoader(
                                CvDocument.Cv.Contacts.Phone.class.getClassLoader(),
                                "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").
                                resolveHandle("phoneba36elemtype");

                String getType();

                XmlString xgetType();

                void setType(String type);

                void xsetType(XmlString type);

                /**
                 * Creates standalone Phone values. Inside a Contacts list, addNewPhone or
                 * insertNewPhone creates the element in place instead.
                 */
                public static final class Factory {
                    public static Phone newInstance() {
                        return (Phone)
                                XmlBeans.getContextTypeLoader().newInstance(Phone.type,
                                        null);
                    }

                    public static Phone newInstance(XmlOptions options) {
                        return (Phone)
                                XmlBeans.getContextTypeLoader().newInstance(Phone.
                                        type, options);
                    }

                    private Factory() {
                    }
                }
            }
        }
    }
}
