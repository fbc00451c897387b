/*
 * Implements, on the XMLBeans store, a CV document whose root holds one cv element. Under cv sit
 * single meta, personal, address, contacts, works, educations, skills and languages children, and
 * the list wrappers hold repeated work, education, skill or language entries. Contacts holds
 * repeated phone, email and website entries, and each phone carries a type attribute. Every
 * accessor takes the store's monitor, checks that the object is still attached, and then finds,
 * adds, inserts, counts or removes child nodes by qualified name. Single children are read from
 * index 0 and created on demand, while repeated children are addressed by position.
 */
package cz.muni.fi.pb138.cvWebGen.xml.impl;

import cz.muni.fi.pb138.cvWebGen.xml.AddressType;
import cz.muni.fi.pb138.cvWebGen.xml.CvDocument;
import cz.muni.fi.pb138.cvWebGen.xml.EducationType;
import cz.muni.fi.pb138.cvWebGen.xml.EmailType;
import cz.muni.fi.pb138.cvWebGen.xml.LanguageType;
import cz.muni.fi.pb138.cvWebGen.xml.MetaType;
import cz.muni.fi.pb138.cvWebGen.xml.PersonalType;
import cz.muni.fi.pb138.cvWebGen.xml.SkillType;
import cz.muni.fi.pb138.cvWebGen.xml.WorkType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 * This is a document type.
 */
public class CvDocumentImpl extends XmlComplexContentImpl implements CvDocument {

    /**
     * Qualified name of the root's only modelled child, made of namespace URI and local name.
     * getCv, setCv and addNewCv all look children up by this key, so it must match the schema
     * exactly or every lookup returns nothing.
     */
    private static final QName CV = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "cv");

    public CvDocumentImpl(SchemaType sType) {
        // Passes the schema type to the base class, which uses it to decide which children and
        // attributes this instance may hold and how values are checked.
        super(sType);
    }

    /**
     * Gets the "cv" element
     */
    public Cv getCv() {
        // Locks on the monitor shared with the underlying store, so this lookup cannot interleave
        // with another thread's add or remove on the same document.
        synchronized(monitor()) {
            // Throws if this object has been detached from its document, for example after its
            // element was removed, so a stale reference is not read silently.
            check_orphaned();
            Cv target = null;
            // Index 0 selects the first cv child. If addNewCv was called more than once, only the
            // first of several cv children is visible through this getter.
            target = (Cv)get_store().find_element_user(CV, 0);
            // A document with no cv child yields null rather than an exception, so callers must
            // test the result before walking into it.
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "cv" element
     */
    public void setCv(Cv cv) {
        // Takes the same store lock as the getter, so the find-then-create sequence below runs as
        // one step with respect to other threads.
        synchronized(monitor()) {
            check_orphaned();
            Cv target = null;
            // Looks for an existing cv child first, so that repeated calls overwrite one element
            // instead of piling up new ones.
            target = (Cv)get_store().find_element_user(CV, 0);
            if (target == null) {
                // Creates the child only on first use. After any number of setCv calls on an empty
                // document there is exactly one cv element.
                target = (Cv)get_store().add_element_user(CV);
            }
            // Copies the argument's content into the stored element instead of attaching the
            // argument object itself, so later edits to the argument do not reach the document.
            target.set(cv);
        }
    }

    /**
     * Appends and returns a new empty "cv" element
     */
    public Cv addNewCv() {
        synchronized(monitor()) {
            check_orphaned();
            Cv target = null;
            // Always appends and never replaces. Calling this on a document that already has a cv
            // produces a second cv child, and getCv keeps returning the first one.
            target = (Cv)get_store().add_element_user(CV);
            return target;
        }
    }

    /**
     * An XML cv(@http://fi.muni.cz/pb138/cvWebGen/xml).
     *
     * This is a complex type.
     */
    public static class CvImpl extends XmlComplexContentImpl implements Cv {

        /**
         * Each of these eight names keys one single-valued child of cv. Every child has a getter,
         * a setter and an add method that all use its name, so renaming a constant changes all
         * three at once.
         */
        private static final QName META = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "meta");
        private static final QName PERSONAL = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "personal");
        private static final QName ADDRESS = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "address");
        private static final QName CONTACTS = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "contacts");
        private static final QName WORKS = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "works");
        private static final QName EDUCATIONS = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "educations");
        private static final QName SKILLS = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "skills");
        private static final QName LANGUAGES = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "languages");

        public CvImpl(SchemaType sType) {
            // Binds this cv instance to its schema type, which also tells the base class which
            // wrapper class to build for each child name.
            super(sType);
        }

        /**
         * Gets the "meta" element
         */
        public MetaType getMeta() {
            synchronized(monitor()) {
                check_orphaned();
                MetaType target = null;
                // Reads the first meta child. Any extra meta children created through addNewMeta
                // stay in the store but are not returned here.
                target = (MetaType)get_store().find_element_user(META, 0);
                // An absent meta element yields null, so a cv that was just created with addNewCv
                // returns null here until meta is set or added.
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Sets the "meta" element
         */
        public void setMeta(MetaType meta) {
            synchronized(monitor()) {
                check_orphaned();
                MetaType target = null;
                // Find-or-create keeps at most one meta element through this path. Two calls to
                // setMeta leave one element holding the second value.
                target = (MetaType)get_store().find_element_user(META, 0);
                if (target == null) {
                    target = (MetaType)get_store().add_element_user(META);
                }
                // Overwrites the whole content of the stored meta with the argument's content,
                // replacing any children the old value had.
                target.set(meta);
            }
        }

        /**
         * Appends and returns a new empty "meta" element
         */
        public MetaType addNewMeta() {
            synchronized(monitor()) {
                check_orphaned();
                MetaType target = null;
                // Unconditional append: a cv that already has a meta gets a second one, which only
                // index-based store access could reach.
                target = (MetaType)get_store().add_element_user(META);
                return target;
            }
        }

        /**
         * Gets the "personal" element
         */
        public PersonalType getPersonal() {
            synchronized(monitor()) {
                check_orphaned();
                PersonalType target = null;
                // Same first-match rule as the meta getter, applied to personal. The result is
                // null until personal exists.
                target = (PersonalType)get_store().find_element_user(PERSONAL, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Sets the "personal" element
         */
        public void setPersonal(PersonalType personal) {
            synchronized(monitor()) {
                check_orphaned();
                PersonalType target = null;
                // Reuses an existing personal element when there is one, so the element's position
                // among cv's children does not change on update.
                target = (PersonalType)get_store().find_element_user(PERSONAL, 0);
                if (target == null) {
                    target = (PersonalType)get_store().add_element_user(PERSONAL);
                }
                // Copies the argument's content in. The caller's object stays independent of the
                // stored element afterwards.
                target.set(personal);
            }
        }

        /**
         * Appends and returns a new empty "personal" element
         */
        public PersonalType addNewPersonal() {
            synchronized(monitor()) {
                check_orphaned();
                PersonalType target = null;
                // Returns the new, empty personal element, which the caller fills directly. Any
                // edits go straight into the store.
                target = (PersonalType)get_store().add_element_user(PERSONAL);
                return target;
            }
        }

        /**
         * Gets the "address" element
         */
        public AddressType getAddress() {
            synchronized(monitor()) {
                check_orphaned();
                AddressType target = null;
                // Address is read from index 0. An empty store yields null below rather than an
                // empty object.
                target = (AddressType)get_store().find_element_user(ADDRESS, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Sets the "address" element
         */
        public void setAddress(AddressType address) {
            synchronized(monitor()) {
                check_orphaned();
                AddressType target = null;
                // Looks up before adding, so setting the address twice does not create duplicates.
                target = (AddressType)get_store().find_element_user(ADDRESS, 0);
                if (target == null) {
                    target = (AddressType)get_store().add_element_user(ADDRESS);
                }
                // Writes the argument's content over the stored address. Values missing from the
                // argument are gone afterwards.
                target.set(address);
            }
        }

        /**
         * Appends and returns a new empty "address" element
         */
        public AddressType addNewAddress() {
            synchronized(monitor()) {
                check_orphaned();
                AddressType target = null;
                // Appends regardless of existing address children. Prefer setAddress when exactly
                // one element is wanted.
                target = (AddressType)get_store().add_element_user(ADDRESS);
                return target;
            }
        }

        /**
         * Gets the "contacts" element
         */
        public Contacts getContacts() {
            synchronized(monitor()) {
                check_orphaned();
                Contacts target = null;
                // Contacts is a wrapper element. Reading it returns the live wrapper, whose phone,
                // email and website lists are edited in place.
                target = (Contacts)get_store().find_element_user(CONTACTS, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Sets the "contacts" element
         */
        public void setContacts(Contacts contacts) {
            synchronized(monitor()) {
                check_orphaned();
                Contacts target = null;
                // Find-or-create, as for the other single children: at most one contacts element
                // is produced by repeated setContacts calls.
                target = (Contacts)get_store().find_element_user(CONTACTS, 0);
                if (target == null) {
                    target = (Contacts)get_store().add_element_user(CONTACTS);
                }
                // Copying a contacts value replaces all of its phone, email and website entries
                // with those of the argument.
                target.set(contacts);
            }
        }

        /**
         * Appends and returns a new empty "contacts" element
         */
        public Contacts addNewContacts() {
            synchronized(monitor()) {
                check_orphaned();
                Contacts target = null;
                // The returned wrapper starts with no entries. Callers then use its add or insert
                // methods to fill the lists.
                target = (Contacts)get_store().add_element_user(CONTACTS);
                return target;
            }
        }

        /**
         * Gets the "works" element
         */
        public Works getWorks() {
            synchronized(monitor()) {
                check_orphaned();
                Works target = null;
                // Returns the works wrapper or null. The individual work entries live one level
                // down in WorksImpl.
                target = (Works)get_store().find_element_user(WORKS, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Sets the "works" element
         */
        public void setWorks(Works works) {
            synchronized(monitor()) {
                check_orphaned();
                Works target = null;
                // Creates the works wrapper only when it is missing, so existing work entries are
                // kept until set copies over them.
                target = (Works)get_store().find_element_user(WORKS, 0);
                if (target == null) {
                    target = (Works)get_store().add_element_user(WORKS);
                }
                // Replaces the wrapper's content, so the work list afterwards equals the
                // argument's list, in the argument's order.
                target.set(works);
            }
        }

        /**
         * Appends and returns a new empty "works" element
         */
        public Works addNewWorks() {
            synchronized(monitor()) {
                check_orphaned();
                Works target = null;
                // A second call adds a second works wrapper, and getWorks still sees only the
                // first.
                target = (Works)get_store().add_element_user(WORKS);
                return target;
            }
        }

        /**
         * Gets the "educations" element
         */
        public Educations getEducations() {
            synchronized(monitor()) {
                check_orphaned();
                Educations target = null;
                // The educations wrapper is read from index 0. The result is null until
                // setEducations or addNewEducations has been called.
                target = (Educations)get_store().find_element_user(EDUCATIONS, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Sets the "educations" element
         */
        public void setEducations(Educations educations) {
            synchronized(monitor()) {
                check_orphaned();
                Educations target = null;
                // Find-or-create keeps one educations wrapper on repeated updates.
                target = (Educations)get_store().find_element_user(EDUCATIONS, 0);
                if (target == null) {
                    target = (Educations)get_store().add_element_user(EDUCATIONS);
                }
                // Copies the whole education list from the argument, discarding the entries
                // previously stored.
                target.set(educations);
            }
        }

        /**
         * Appends and returns a new empty "educations" element
         */
        public Educations addNewEducations() {
            synchronized(monitor()) {
                check_orphaned();
                Educations target = null;
                // Appends an empty educations wrapper, whose list is then filled through
                // EducationsImpl methods.
                target = (Educations)get_store().add_element_user(EDUCATIONS);
                return target;
            }
        }

        /**
         * Gets the "skills" element
         */
        public Skills getSkills() {
            synchronized(monitor()) {
                check_orphaned();
                Skills target = null;
                // Returns the first skills wrapper, or null when cv has none.
                target = (Skills)get_store().find_element_user(SKILLS, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Sets the "skills" element
         */
        public void setSkills(Skills skills) {
            synchronized(monitor()) {
                check_orphaned();
                Skills target = null;
                // An existing skills wrapper is reused, so references to it held elsewhere stay
                // attached after this call.
                target = (Skills)get_store().find_element_user(SKILLS, 0);
                if (target == null) {
                    target = (Skills)get_store().add_element_user(SKILLS);
                }
                // After the copy, the stored skill list mirrors the argument's list in count and
                // order.
                target.set(skills);
            }
        }

        /**
         * Appends and returns a new empty "skills" element
         */
        public Skills addNewSkills() {
            synchronized(monitor()) {
                check_orphaned();
                Skills target = null;
                // Adds another skills wrapper even if one exists.
                target = (Skills)get_store().add_element_user(SKILLS);
                return target;
            }
        }

        /**
         * Gets the "languages" element
         */
        public Languages getLanguages() {
            synchronized(monitor()) {
                check_orphaned();
                Languages target = null;
                // Languages is the last modelled child of cv. It is read from index 0 and yields
                // null when absent.
                target = (Languages)get_store().find_element_user(LANGUAGES, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Sets the "languages" element
         */
        public void setLanguages(Languages languages) {
            synchronized(monitor()) {
                check_orphaned();
                Languages target = null;
                // Find-or-create, so repeated setLanguages calls keep a single wrapper.
                target = (Languages)get_store().find_element_user(LANGUAGES, 0);
                if (target == null) {
                    target = (Languages)get_store().add_element_user(LANGUAGES);
                }
                // Overwrites all stored language entries with the argument's entries.
                target.set(languages);
            }
        }

        /**
         * Appends and returns a new empty "languages" element
         */
        public Languages addNewLanguages() {
            synchronized(monitor()) {
                check_orphaned();
                Languages target = null;
                // Appends an empty languages wrapper for the caller to fill.
                target = (Languages)get_store().add_element_user(LANGUAGES);
                return target;
            }
        }
        /**
         * An XML contacts(@http://fi.muni.cz/pb138/cvWebGen/xml).
         *
         * This is a complex type.
         */
        public static class ContactsImpl extends XmlComplexContentImpl implements Contacts {

            /**
             * Repeated child whose items are Phone objects: a string value plus a type attribute.
             */
            private static final QName PHONE = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "phone");
            /**
             * Repeated string-valued child, exposed both as plain strings and as EmailType
             * objects.
             */
            private static final QName EMAIL = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "email");
            /**
             * Repeated child typed as an XML anyURI, exposed both as strings and as XmlAnyURI
             * objects.
             */
            private static final QName WEBSITE = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "website");

            public ContactsImpl(SchemaType sType) {
                // Binds the contacts wrapper to its schema type, which fixes PhoneImpl as the
                // class built for phone children.
                super(sType);
            }

            /**
             * Gets array of all "phone" elements
             */
            public Phone[] getPhoneArray() {
                synchronized(monitor()) {
                    check_orphaned();
                    // Collects every phone child in document order. With no phones the list stays
                    // empty and the method returns a zero-length array, not null.
                    java.util.List targetList = new java.util.ArrayList();
                    get_store().find_all_element_users(PHONE, targetList);
                    Phone[] result = new Phone[targetList.size()];
                    // toArray fills the typed array. Its length was fixed from the list size, so
                    // no resize happens.
                    targetList.toArray(result);
                    return result;
                }
            }

            /**
             * Gets ith "phone" element
             */
            public Phone getPhoneArray(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    Phone target = null;
                    // Positional lookup: with two phones, i of 0 or 1 finds one and i of 2 returns
                    // null.
                    target = (Phone)get_store().find_element_user(PHONE, i);
                    // A missing position becomes IndexOutOfBoundsException here. Unlike the
                    // single-child getters, this method never returns null.
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }

            /**
             * Returns number of "phone" element
             */
            public int sizeOfPhoneArray() {
                synchronized(monitor()) {
                    check_orphaned();
                    // The count reflects the store at the moment of the call. Valid indexes for
                    // the positional methods run from 0 to this value minus one.
                    return get_store().count_elements(PHONE);
                }
            }

            /**
             * Sets array of all "phone" element
             */
            public void setPhoneArray(Phone[] phoneArray) {
                synchronized(monitor()) {
                    check_orphaned();
                    // Replaces all phone children with one per array entry, in array order.
                    // Passing three entries when five exist leaves three, and an empty array
                    // leaves none.
                    arraySetterHelper(phoneArray, PHONE);
                }
            }

            /**
             * Sets ith "phone" element
             */
            public void setPhoneArray(int i, Phone phone) {
                synchronized(monitor()) {
                    check_orphaned();
                    Phone target = null;
                    // The element must already exist at position i. This method never grows the
                    // list, so use addNewPhone or insertNewPhone first.
                    target = (Phone)get_store().find_element_user(PHONE, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    // Copies the argument's text and type attribute over the phone at position i.
                    target.set(phone);
                }
            }

            /**
             * Inserts and returns a new empty value (as xml) as the ith "phone" element
             */
            public Phone insertNewPhone(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    Phone target = null;
                    // Inserts an empty phone so it becomes position i. With phones [a, b],
                    // inserting at 1 yields [a, new, b].
                    target = (Phone)get_store().insert_element_user(PHONE, i);
                    return target;
                }
            }

            /**
             * Appends and returns a new empty value (as xml) as the last "phone" element
             */
            public Phone addNewPhone() {
                synchronized(monitor()) {
                    check_orphaned();
                    Phone target = null;
                    // Appends an empty phone after the existing ones and returns it, so the caller
                    // can set its text and type.
                    target = (Phone)get_store().add_element_user(PHONE);
                    return target;
                }
            }

            /**
             * Removes the ith "phone" element
             */
            public void removePhone(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    // Later phones shift down by one: removing index 0 from [a, b] leaves b at
                    // index 0.
                    get_store().remove_element(PHONE, i);
                }
            }

            /**
             * Gets array of all "email" elements
             */
            public String[] getEmailArray() {
                synchronized(monitor()) {
                    check_orphaned();
                    // Gathers the email nodes in document order before converting them to text.
                    java.util.List targetList = new java.util.ArrayList();
                    get_store().find_all_element_users(EMAIL, targetList);
                    String[] result = new String[targetList.size()];
                    // Reads each node's text through SimpleValue. With emails x and y the result
                    // is {x, y}, and with none it is an empty array.
                    for (int i=0, len=targetList.size(); i<len;i++)
                        result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
                    return result;
                }
            }

            /**
             * Gets ith "email" element
             */
            public String getEmailArray(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    // Finds the email at position i as a simple value, so only its text is used
                    // below.
                    target = (SimpleValue)get_store().find_element_user(EMAIL, i);
                    if (target == null) {
                        // With one email stored, i of 1 ends here with IndexOutOfBoundsException
                        // instead of a null result.
                        throw new IndexOutOfBoundsException();
                    }
                    // Returns the element's text content as a String.
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) array of all "email" elements
             */
            public EmailType[] xgetEmailArray() {
                synchronized(monitor()) {
                    check_orphaned();
                    // Same collection as getEmailArray, but the nodes are returned as EmailType
                    // objects instead of their text.
                    java.util.List targetList = new java.util.ArrayList();
                    get_store().find_all_element_users(EMAIL, targetList);
                    EmailType[] result = new EmailType[targetList.size()];
                    // The live EmailType objects are returned, so changes made through them go
                    // directly into the document.
                    targetList.toArray(result);
                    return result;
                }
            }

            /**
             * Gets (as xml) ith "email" element
             */
            public EmailType xgetEmailArray(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    EmailType target = null;
                    // Typed positional lookup. It throws below for an index with no element, like
                    // the string variant.
                    target = (EmailType)get_store().find_element_user(EMAIL, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    // The returned object is the stored node itself, not a detached copy.
                    return target;
                }
            }

            /**
             * Returns number of "email" element
             */
            public int sizeOfEmailArray() {
                synchronized(monitor()) {
                    check_orphaned();
                    // Counts email children only. Phones and websites are counted separately under
                    // their own names.
                    return get_store().count_elements(EMAIL);
                }
            }

            /**
             * Sets array of all "email" element
             */
            public void setEmailArray(String[] emailArray) {
                synchronized(monitor()) {
                    check_orphaned();
                    // Replaces all emails with one element per string, in array order. An empty
                    // array removes every email.
                    arraySetterHelper(emailArray, EMAIL);
                }
            }

            /**
             * Sets ith "email" element
             */
            public void setEmailArray(int i, String email) {
                synchronized(monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    // The string setter, like the typed one, requires an existing element at
                    // position i and never appends.
                    target = (SimpleValue)get_store().find_element_user(EMAIL, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    // Replaces only the text of the email at position i. Its position in the list
                    // is unchanged.
                    target.setStringValue(email);
                }
            }

            /**
             * Sets (as xml) array of all "email" element
             */
            public void xsetEmailArray(EmailType[] emailArray) {
                synchronized(monitor()) {
                    check_orphaned();
                    // Typed counterpart of setEmailArray: the stored emails become copies of the
                    // given EmailType values.
                    arraySetterHelper(emailArray, EMAIL);
                }
            }

            /**
             * Sets (as xml) ith "email" element
             */
            public void xsetEmailArray(int i, EmailType email) {
                synchronized(monitor()) {
                    check_orphaned();
                    EmailType target = null;
                    // Locates the email at position i so its whole value can be overwritten below.
                    target = (EmailType)get_store().find_element_user(EMAIL, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    // Copies the EmailType value into the existing node at i.
                    target.set(email);
                }
            }

            /**
             * Inserts the value as the ith "email" element
             */
            public void insertEmail(int i, String email) {
                synchronized(monitor()) {
                    check_orphaned();
                    // Creates the node at position i first and then writes the text. With [a, b],
                    // insertEmail(1, "c") gives [a, c, b].
                    SimpleValue target =
                            (SimpleValue)get_store().insert_element_user(EMAIL, i);
                    // Writes the text only after the insert, so the new node exists empty for the
                    // span of this locked block.
                    target.setStringValue(email);
                }
            }

            /**
             * Appends the value as the last "email" element
             */
            public void addEmail(String email) {
                synchronized(monitor()) {
                    check_orphaned();
                    // Appends a node after the last email, so addEmail followed by getEmailArray
                    // puts the new value last.
                    SimpleValue target =
                            (SimpleValue)get_store().add_element_user(EMAIL);
                    // Writes the string into the newly appended node.
                    target.setStringValue(email);
                }
            }

            /**
             * Inserts and returns a new empty value (as xml) as the ith "email" element
             */
            public EmailType insertNewEmail(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    EmailType target = null;
                    // Returns the empty inserted node for the caller to fill. It leaves the new
                    // element at position i.
                    target = (EmailType)get_store().insert_element_user(EMAIL, i);
                    return target;
                }
            }

            /**
             * Appends and returns a new empty value (as xml) as the last "email" element
             */
            public EmailType addNewEmail() {
                synchronized(monitor()) {
                    check_orphaned();
                    EmailType target = null;
                    // Appends and returns an empty EmailType node, with no text set yet.
                    target = (EmailType)get_store().add_element_user(EMAIL);
                    return target;
                }
            }

            /**
             * Removes the ith "email" element
             */
            public void removeEmail(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    // Removes the email at position i, and the remaining emails close the gap.
                    get_store().remove_element(EMAIL, i);
                }
            }

            /**
             * Gets array of all "website" elements
             */
            public String[] getWebsiteArray() {
                synchronized(monitor()) {
                    check_orphaned();
                    // Collects website nodes in document order for conversion to strings.
                    java.util.List targetList = new java.util.ArrayList();
                    get_store().find_all_element_users(WEBSITE, targetList);
                    String[] result = new String[targetList.size()];
                    // Each website's text is read as a plain string. No URI parsing happens in
                    // this loop.
                    for (int i=0, len=targetList.size(); i<len;i++)
                        result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
                    return result;
                }
            }

            /**
             * Gets ith "website" element
             */
            public String getWebsiteArray(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    // Website lookup by position. An index at or beyond the count gives null from
                    // the store.
                    target = (SimpleValue)get_store().find_element_user(WEBSITE, i);
                    if (target == null) {
                        // The null from the store becomes IndexOutOfBoundsException, keeping the
                        // contract shared with the other indexed getters.
                        throw new IndexOutOfBoundsException();
                    }
                    // Returns the stored text of the website at i.
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) array of all "website" elements
             */
            public XmlAnyURI[] xgetWebsiteArray() {
                synchronized(monitor()) {
                    check_orphaned();
                    java.util.List targetList = new java.util.ArrayList();
                    get_store().find_all_element_users(WEBSITE, targetList);
                    // Typed array of the stored XmlAnyURI nodes. It is empty when contacts has no
                    // websites.
                    XmlAnyURI[] result = new XmlAnyURI[targetList.size()];
                    targetList.toArray(result);
                    return result;
                }
            }

            /**
             * Gets (as xml) ith "website" element
             */
            public XmlAnyURI xgetWebsiteArray(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    XmlAnyURI target = null;
                    // Returns the live XmlAnyURI node at i, or throws below when there is none.
                    target = (XmlAnyURI)get_store().find_element_user(WEBSITE, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }

            /**
             * Returns number of "website" element
             */
            public int sizeOfWebsiteArray() {
                synchronized(monitor()) {
                    check_orphaned();
                    // Number of website children currently stored.
                    return get_store().count_elements(WEBSITE);
                }
            }

            /**
             * Sets array of all "website" element
             */
            public void setWebsiteArray(String[] websiteArray) {
                synchronized(monitor()) {
                    check_orphaned();
                    // Replaces the whole website list with one node per string, in array order.
                    arraySetterHelper(websiteArray, WEBSITE);
                }
            }

            /**
             * Sets ith "website" element
             */
            public void setWebsiteArray(int i, String website) {
                synchronized(monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    // Requires an existing website at i. Use addWebsite or insertWebsite to grow
                    // the list.
                    target = (SimpleValue)get_store().find_element_user(WEBSITE, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    // Overwrites just the text of the website at position i.
                    target.setStringValue(website);
                }
            }

            /**
             * Sets (as xml) array of all "website" element
             */
            public void xsetWebsiteArray(XmlAnyURI[] websiteArray) {
                synchronized(monitor()) {
                    check_orphaned();
                    // Replaces all websites with copies of the given XmlAnyURI values.
                    arraySetterHelper(websiteArray, WEBSITE);
                }
            }

            /**
             * Sets (as xml) ith "website" element
             */
            public void xsetWebsiteArray(int i, XmlAnyURI website) {
                synchronized(monitor()) {
                    check_orphaned();
                    XmlAnyURI target = null;
                    // Locates the website at i so it can be overwritten with a typed value.
                    target = (XmlAnyURI)get_store().find_element_user(WEBSITE, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    // Copies the XmlAnyURI value over the stored node.
                    target.set(website);
                }
            }

            /**
             * Inserts the value as the ith "website" element
             */
            public void insertWebsite(int i, String website) {
                synchronized(monitor()) {
                    check_orphaned();
                    // Inserts a new website at position i, shifting the entries at i and after it
                    // one place later, and then sets its text.
                    SimpleValue target =
                            (SimpleValue)get_store().insert_element_user(WEBSITE, i);
                    target.setStringValue(website);
                }
            }

            /**
             * Appends the value as the last "website" element
             */
            public void addWebsite(String website) {
                synchronized(monitor()) {
                    check_orphaned();
                    // Appends a website node at the end of the list.
                    SimpleValue target =
                            (SimpleValue)get_store().add_element_user(WEBSITE);
                    // Stores the string into the appended node.
                    target.setStringValue(website);
                }
            }

            /**
             * Inserts and returns a new empty value (as xml) as the ith "website" element
             */
            public XmlAnyURI insertNewWebsite(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    XmlAnyURI target = null;
                    // Inserts an empty XmlAnyURI at position i and returns it for the caller to
                    // fill.
                    target = (XmlAnyURI)get_store().insert_element_user(WEBSITE, i);
                    return target;
                }
            }

            /**
             * Appends and returns a new empty value (as xml) as the last "website" element
             */
            public XmlAnyURI addNewWebsite() {
                synchronized(monitor()) {
                    check_orphaned();
                    XmlAnyURI target = null;
                    // Appends an empty XmlAnyURI and returns it.
                    target = (XmlAnyURI)get_store().add_element_user(WEBSITE);
                    return target;
                }
            }

            /**
             * Removes the ith "website" element
             */
            public void removeWebsite(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    // Drops the website at i. Indexes of the websites after it decrease by one.
                    get_store().remove_element(WEBSITE, i);
                }
            }
            /**
             * An XML phone(@http://fi.muni.cz/pb138/cvWebGen/xml).
             *
             * This is an atomic string type.
             */
            public static class PhoneImpl extends JavaStringHolderEx implements Phone {

                /**
                 * Key of the phone's type attribute, which getType, xgetType, setType and xsetType
                 * all use to reach the same attribute node.
                 */
                private static final QName TYPE = new QName("", "type");

                public PhoneImpl(SchemaType sType) {
                    // Passes true as the base class flag, in contrast to the protected
                    // constructor, which lets the caller choose it.
                    super(sType, true);
                }

                protected PhoneImpl(SchemaType sType, boolean b) {
                    // Lets a subclass pass its own flag value to the string-holder base class.
                    super(sType, b);
                }

                /**
                 * Gets the "type" attribute
                 */
                public String getType() {
                    // Attribute access on a phone uses the same store lock as element access on
                    // its contacts parent.
                    synchronized(monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        // Looks up the type attribute on this phone element, which returns null
                        // when it is not present.
                        target = (SimpleValue)get_store().find_attribute_user(TYPE);
                        // An absent type attribute gives null, not an empty string, so callers can
                        // tell missing from empty.
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                /**
                 * Gets (as xml) the "type" attribute
                 */
                public XmlString xgetType() {
                    synchronized(monitor()) {
                        check_orphaned();
                        // Returns the attribute node itself, or null when there is none, without
                        // converting it to text.
                        return (XmlString)get_store().find_attribute_user(TYPE);
                    }
                }

                /**
                 * Sets the "type" attribute
                 */
                public void setType(String type) {
                    synchronized(monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        // Find-or-create for the attribute, so a phone never ends up with two type
                        // attributes.
                        target = (SimpleValue)get_store().find_attribute_user(TYPE);
                        if (target == null) {
                            // Creates the attribute only when it is absent. After the first
                            // setType call it is reused.
                            target = (SimpleValue)get_store().add_attribute_user(TYPE);
                        }
                        // Writes the string as the attribute's value.
                        target.setStringValue(type);
                    }
                }

                /**
                 * Sets (as xml) the "type" attribute
                 */
                public void xsetType(XmlString type) {
                    synchronized(monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        // Typed variant of the same find-or-create attribute step.
                        target = (XmlString)get_store().find_attribute_user(TYPE);
                        if (target == null) {
                            target = (XmlString)get_store().add_attribute_user(TYPE);
                        }
                        // Copies the XmlString value into the attribute node.
                        target.set(type);
                    }
                }
            }
        }
        /**
         * An XML works(@http://fi.muni.cz/pb138/cvWebGen/xml).
         *
         * This is a complex type.
         */
        public static class WorksImpl extends XmlComplexContentImpl implements Works {

            /**
             * Key for the repeated work entries held by the works wrapper.
             */
            private static final QName WORK = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "work");

            public WorksImpl(SchemaType sType) {
                // Binds the works wrapper to its schema type.
                super(sType);
            }

            /**
             * Gets array of all "work" elements
             */
            public WorkType[] getWorkArray() {
                synchronized(monitor()) {
                    check_orphaned();
                    java.util.List targetList = new java.util.ArrayList();
                    // Gathers every work child in document order. An empty wrapper yields a
                    // zero-length array.
                    get_store().find_all_element_users(WORK, targetList);
                    WorkType[] result = new WorkType[targetList.size()];
                    targetList.toArray(result);
                    return result;
                }
            }

            /**
             * Gets ith "work" element
             */
            public WorkType getWorkArray(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    WorkType target = null;
                    // Finds the work entry at position i, which is null when i is at or past the
                    // count.
                    target = (WorkType)get_store().find_element_user(WORK, i);
                    // With three works, i of 3 throws here instead of returning null.
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }

            /**
             * Returns number of "work" element
             */
            public int sizeOfWorkArray() {
                synchronized(monitor()) {
                    check_orphaned();
                    // Current number of work entries, the bound for the positional methods.
                    return get_store().count_elements(WORK);
                }
            }

            /**
             * Sets array of all "work" element
             */
            public void setWorkArray(WorkType[] workArray) {
                synchronized(monitor()) {
                    check_orphaned();
                    // Replaces all work entries with copies of the array's entries, in array
                    // order.
                    arraySetterHelper(workArray, WORK);
                }
            }

            /**
             * Sets ith "work" element
             */
            public void setWorkArray(int i, WorkType work) {
                synchronized(monitor()) {
                    check_orphaned();
                    WorkType target = null;
                    // Positional setter: the entry at i must exist, otherwise it throws below.
                    target = (WorkType)get_store().find_element_user(WORK, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    // Copies the argument's content over the work entry at i.
                    target.set(work);
                }
            }

            /**
             * Inserts and returns a new empty value (as xml) as the ith "work" element
             */
            public WorkType insertNewWork(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    WorkType target = null;
                    // Inserts an empty work at position i. Entries at i and later move up by one.
                    target = (WorkType)get_store().insert_element_user(WORK, i);
                    return target;
                }
            }

            /**
             * Appends and returns a new empty value (as xml) as the last "work" element
             */
            public WorkType addNewWork() {
                synchronized(monitor()) {
                    check_orphaned();
                    WorkType target = null;
                    // Appends an empty work after the last one and returns it for filling.
                    target = (WorkType)get_store().add_element_user(WORK);
                    return target;
                }
            }

            /**
             * Removes the ith "work" element
             */
            public void removeWork(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    // Removes the work at i, and later entries shift down to close the gap.
                    get_store().remove_element(WORK, i);
                }
            }
        }
        /**
         * An XML educations(@http://fi.muni.cz/pb138/cvWebGen/xml).
         *
         * This is a complex type.
         */
        public static class EducationsImpl extends XmlComplexContentImpl implements Educations {

            /**
             * Key for the repeated education entries under the educations wrapper.
             */
            private static final QName EDUCATION = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "education");

            public EducationsImpl(SchemaType sType) {
                // Binds the educations wrapper to its schema type.
                super(sType);
            }

            /**
             * Gets array of all "education" elements
             */
            public EducationType[] getEducationArray() {
                synchronized(monitor()) {
                    check_orphaned();
                    java.util.List targetList = new java.util.ArrayList();
                    // Collects education children in document order, giving an empty array when
                    // there are none.
                    get_store().find_all_element_users(EDUCATION, targetList);
                    EducationType[] result = new EducationType[targetList.size()];
                    targetList.toArray(result);
                    return result;
                }
            }

            /**
             * Gets ith "education" element
             */
            public EducationType getEducationArray(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    EducationType target = null;
                    // Positional lookup that yields null past the end, which the next step turns
                    // into an exception.
                    target = (EducationType)get_store().find_element_user(EDUCATION, i);
                    if (target == null) {
                        // Signals an absent index with IndexOutOfBoundsException, matching the
                        // other list wrappers.
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }

            /**
             * Returns number of "education" element
             */
            public int sizeOfEducationArray() {
                synchronized(monitor()) {
                    check_orphaned();
                    // Number of education entries stored in this wrapper.
                    return get_store().count_elements(EDUCATION);
                }
            }

            /**
             * Sets array of all "education" element
             */
            public void setEducationArray(EducationType[] educationArray) {
                synchronized(monitor()) {
                    check_orphaned();
                    // The stored education list becomes a copy of the array. An empty array clears
                    // it.
                    arraySetterHelper(educationArray, EDUCATION);
                }
            }

            /**
             * Sets ith "education" element
             */
            public void setEducationArray(int i, EducationType education) {
                synchronized(monitor()) {
                    check_orphaned();
                    EducationType target = null;
                    // Needs an existing entry at i. Appending is done through addNewEducation.
                    target = (EducationType)get_store().find_element_user(EDUCATION, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    // Overwrites the education at i with the argument's content.
                    target.set(education);
                }
            }

            /**
             * Inserts and returns a new empty value (as xml) as the ith "education" element
             */
            public EducationType insertNewEducation(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    EducationType target = null;
                    // Adds an empty education so it becomes position i.
                    target = (EducationType)get_store().insert_element_user(EDUCATION, i);
                    return target;
                }
            }

            /**
             * Appends and returns a new empty value (as xml) as the last "education" element
             */
            public EducationType addNewEducation() {
                synchronized(monitor()) {
                    check_orphaned();
                    EducationType target = null;
                    // Appends an empty education as the last entry.
                    target = (EducationType)get_store().add_element_user(EDUCATION);
                    return target;
                }
            }

            /**
             * Removes the ith "education" element
             */
            public void removeEducation(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    // Removes the education at position i.
                    get_store().remove_element(EDUCATION, i);
                }
            }
        }
        /**
         * An XML skills(@http://fi.muni.cz/pb138/cvWebGen/xml).
         *
         * This is a complex type.
         */
        public static class SkillsImpl extends XmlComplexContentImpl implements Skills {

            /**
             * Key for the repeated skill entries under the skills wrapper.
             */
            private static final QName SKILL = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "skill");

            public SkillsImpl(SchemaType sType) {
                // Binds the skills wrapper to its schema type.
                super(sType);
            }

            /**
             * Gets array of all "skill" elements
             */
            public SkillType[] getSkillArray() {
                synchronized(monitor()) {
                    check_orphaned();
                    java.util.List targetList = new java.util.ArrayList();
                    // Collects skill children in document order into the list below.
                    get_store().find_all_element_users(SKILL, targetList);
                    SkillType[] result = new SkillType[targetList.size()];
                    targetList.toArray(result);
                    return result;
                }
            }

            /**
             * Gets ith "skill" element
             */
            public SkillType getSkillArray(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    SkillType target = null;
                    // Fetches the skill at i, or null when no such position exists.
                    target = (SkillType)get_store().find_element_user(SKILL, i);
                    if (target == null) {
                        // Converts a missing position into IndexOutOfBoundsException.
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }

            /**
             * Returns number of "skill" element
             */
            public int sizeOfSkillArray() {
                synchronized(monitor()) {
                    check_orphaned();
                    // Returns how many skill children are stored.
                    return get_store().count_elements(SKILL);
                }
            }

            /**
             * Sets array of all "skill" element
             */
            public void setSkillArray(SkillType[] skillArray) {
                synchronized(monitor()) {
                    check_orphaned();
                    // Replaces all skills with copies of the array entries, in order.
                    arraySetterHelper(skillArray, SKILL);
                }
            }

            /**
             * Sets ith "skill" element
             */
            public void setSkillArray(int i, SkillType skill) {
                synchronized(monitor()) {
                    check_orphaned();
                    SkillType target = null;
                    // The skill at i must already exist for the update to proceed.
                    target = (SkillType)get_store().find_element_user(SKILL, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    // Copies the argument's content over the skill at i.
                    target.set(skill);
                }
            }

            /**
             * Inserts and returns a new empty value (as xml) as the ith "skill" element
             */
            public SkillType insertNewSkill(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    SkillType target = null;
                    // Inserts an empty skill at position i and returns it.
                    target = (SkillType)get_store().insert_element_user(SKILL, i);
                    return target;
                }
            }

            /**
             * Appends and returns a new empty value (as xml) as the last "skill" element
             */
            public SkillType addNewSkill() {
                synchronized(monitor()) {
                    check_orphaned();
                    SkillType target = null;
                    // Appends an empty skill after the existing ones.
                    target = (SkillType)get_store().add_element_user(SKILL);
                    return target;
                }
            }

            /**
             * Removes the ith "skill" element
             */
            public void removeSkill(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    // Removes the skill at i. Later skills move down one position.
                    get_store().remove_element(SKILL, i);
                }
            }
        }
        /**
         * An XML languages(@http://fi.muni.cz/pb138/cvWebGen/xml).
         *
         * This is a complex type.
         */
        public static class LanguagesImpl extends XmlComplexContentImpl implements Languages {

            /**
             * Key for the repeated language entries under the languages wrapper.
             */
            private static final QName LANGUAGE = new QName("http://fi.muni.cz/pb138/cvWebGen/xml", "language");

            public LanguagesImpl(SchemaType sType) {
                // Binds the languages wrapper to its schema type.
                super(sType);
            }

            /**
             * Gets array of all "language" elements
             */
            public LanguageType[] getLanguageArray() {
                synchronized(monitor()) {
                    check_orphaned();
                    java.util.List targetList = new java.util.ArrayList();
                    // Collects language children in document order. None present yields an empty
                    // array.
                    get_store().find_all_element_users(LANGUAGE, targetList);
                    LanguageType[] result = new LanguageType[targetList.size()];
                    targetList.toArray(result);
                    return result;
                }
            }

            /**
             * Gets ith "language" element
             */
            public LanguageType getLanguageArray(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    LanguageType target = null;
                    // Finds the language at position i, or null when i is out of range.
                    target = (LanguageType)get_store().find_element_user(LANGUAGE, i);
                    if (target == null) {
                        // An out-of-range i ends here, so callers should check sizeOfLanguageArray
                        // first.
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }

            /**
             * Returns number of "language" element
             */
            public int sizeOfLanguageArray() {
                synchronized(monitor()) {
                    check_orphaned();
                    // Number of language entries in this wrapper.
                    return get_store().count_elements(LANGUAGE);
                }
            }

            /**
             * Sets array of all "language" element
             */
            public void setLanguageArray(LanguageType[] languageArray) {
                synchronized(monitor()) {
                    check_orphaned();
                    // Replaces the language list with copies of the given entries, in array order.
                    arraySetterHelper(languageArray, LANGUAGE);
                }
            }

            /**
             * Sets ith "language" element
             */
            public void setLanguageArray(int i, LanguageType language) {
                synchronized(monitor()) {
                    check_orphaned();
                    LanguageType target = null;
                    // Requires an existing language at i. It does not extend the list.
                    target = (LanguageType)get_store().find_element_user(LANGUAGE, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    // Copies the argument's content over the language at i.
                    target.set(language);
                }
            }

            /**
             * Inserts and returns a new empty value (as xml) as the ith "language" element
             */
            public LanguageType insertNewLanguage(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    LanguageType target = null;
                    // Inserts an empty language so it becomes position i.
                    target = (LanguageType)get_store().insert_element_user(LANGUAGE, i);
                    return target;
                }
            }

            /**
             * Appends and returns a new empty value (as xml) as the last "language" element
             */
            public LanguageType addNewLanguage() {
                synchronized(monitor()) {
                    check_orphaned();
                    LanguageType target = null;
                    // Appends an empty language and returns it for the caller to fill.
                    target = (LanguageType)get_store().add_element_user(LANGUAGE);
                    return target;
                }
            }

            /**
             * Removes the ith "language" element
             */
            public void removeLanguage(int i) {
                synchronized(monitor()) {
                    check_orphaned();
                    // Removes the language at i. The following entries shift down by one index.
                    get_store().remove_element(LANGUAGE, i);
                }
            }
        }
    }
}
