/*
 * Checks the XMLBeans binding for CV documents in both directions. One test reads the cv.xml
 * resource and checks values in every section, including optional parts that are absent. Another
 * builds a CV in memory with buildCv, validates it, saves it to a temporary file and parses it
 * back. A third spoils one field at a time in fresh copies from buildCv and expects validation to
 * fail. buildCv returns a new document on each call, so each test can change its copy freely.
 */
package cz.muni.fi.pb138.cvWebGen.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlOptions;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Parses, builds, validates and saves CV documents through the XMLBeans binding.
 */
public class CvDocumentTest {

    /**
     * JUnit makes a new temporary folder before each test and deletes it afterwards, so the saved
     * eva.xml never outlives its test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static File sample() {
        // Turning the resource URL into a File only works while cv.xml lies as a plain file on the
        // test class path; inside a jar getFile would give a path that cannot be opened.
        return new File(CvDocumentTest.class.getResource("/cv.xml").getFile());
    }

    @Test
    public void parsesCvFile() throws Exception {
        CvDocument doc = CvDocument.Factory.parse(sample());
        // Validation runs first, so a sample that breaks the schema fails here rather than in one
        // of the value checks below.
        assertTrue(doc.validate());
        CvDocument.Cv cv = doc.getCv();

        MetaType meta = cv.getMeta();
        assertEquals("jnovak", meta.getKey());
        // xgetEmail returns the typed schema value, so getStringValue gives the text the schema
        // pattern was checked against.
        assertEquals("jan.novak@example.com", meta.xgetEmail().getStringValue());
        assertEquals(MetaType.Privacy.PUBLIC, meta.getPrivacy());
        assertEquals(2012, meta.getCreated().get(Calendar.YEAR));

        PersonalType personal = cv.getPersonal();
        assertEquals("Novák", personal.getLastName());
        // Optional elements absent from the file show up as isSetX() false rather than as empty
        // strings.
        assertFalse(personal.isSetMiddleName());
        assertEquals(PersonalType.Gender.MALE, personal.getGender());
        assertEquals(15, personal.getDateofbirth().get(Calendar.DAY_OF_MONTH));

        assertEquals("Brno", cv.getAddress().getCity());
        assertFalse(cv.getAddress().isSetDescription());

        CvDocument.Cv.Contacts contacts = cv.getContacts();
        assertEquals("mobile", contacts.getPhoneArray(0).getType());
        assertEquals("+420 123 456 789", contacts.getPhoneArray(0).getStringValue());
        assertEquals(2, contacts.sizeOfEmailArray());
        assertEquals("jan@example.org", contacts.xgetEmailArray(1).getStringValue());
        assertEquals("http://example.com/~jan", contacts.getWebsiteArray(0));

        WorkType work = cv.getWorks().getWorkArray(0);
        assertEquals("Example s.r.o.", work.getEmployer());
        // Year is compared as a BigInteger because the binding returns the year in that type,
        // while month and day come back as plain ints.
        assertEquals(BigInteger.valueOf(2010), work.getPeriod().getFrom().getYear());
        assertEquals(9, work.getPeriod().getFrom().getMonth());
        // The end of this period gives only a year, so the month is unset.
        assertFalse(work.getPeriod().getTo().isSetMonth());
        assertFalse(work.isSetActivities());
        assertEquals("IT", work.getSector());

        EducationType education = cv.getEducations().getEducationArray(0);
        assertEquals("Masaryk University", education.getOrganisation());
        assertEquals(30, education.getPeriod().getTo().getDay());

        assertEquals("Java", cv.getSkills().getSkillArray(0).getName());
        // A skill has both a name attribute and text content, which getStringValue returns.
        assertEquals("XSD, XSLT", cv.getSkills().getSkillArray(1).getStringValue());
        LanguageType[] languages = cv.getLanguages().getLanguageArray();
        assertEquals(LanguageType.Level.ADVANCED, languages[0].getLevel());
        assertEquals("German", languages[1].getStringValue());
        // The second language has no level attribute, while the first one has one.
        assertFalse(languages[1].isSetLevel());
    }

    /** A CV with every required part filled in. */
    private static CvDocument buildCv() {
        CvDocument doc = CvDocument.Factory.newInstance();
        CvDocument.Cv cv = doc.addNewCv();
        MetaType meta = cv.addNewMeta();
        meta.setHash("abc");
        meta.setKey("eva");
        meta.setEmail("eva@example.com");
        meta.setPrivacy(MetaType.Privacy.PRIVATE);
        // Creation time uses UTC and clear() zeroes the milliseconds, so the instant survives the
        // save and parse exactly; the millisecond comparison in the round-trip test relies on
        // this.
        Calendar created = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        created.clear();
        created.set(2013, Calendar.JANUARY, 20, 8, 0, 0);
        meta.setCreated(created);
        meta.setModified(created);

        PersonalType personal = cv.addNewPersonal();
        personal.setFirstName("Eva");
        personal.setMiddleName("Marie");
        personal.setLastName("Svobodová");
        // Date of birth uses the default time zone, and the round-trip test checks only its day of
        // month.
        personal.setDateofbirth(new GregorianCalendar(1992, Calendar.JULY, 4));
        personal.setGender(PersonalType.Gender.FEMALE);
        personal.setNationality("Slovak");

        AddressType address = cv.addNewAddress();
        address.setStreet("Údolní 1");
        address.setCity("Praha");
        address.setZip("11000");
        address.setState("Czech Republic");
        address.setDescription("home");

        CvDocument.Cv.Contacts contacts = cv.addNewContacts();
        CvDocument.Cv.Contacts.Phone phone = contacts.addNewPhone();
        phone.setStringValue("777 888 999");
        phone.setType("work");
        contacts.addEmail("eva.s@example.com");
        contacts.addWebsite("http://eva.example.com/");

        WorkType work = cv.addNewWorks().addNewWork();
        PeriodType period = work.addNewPeriod();
        // A period start may carry just a year; the end below fills year, month and day, which the
        // round trip checks.
        period.addNewFrom().setYear(BigInteger.valueOf(2014));
        DateType to = period.addNewTo();
        to.setYear(BigInteger.valueOf(2016));
        to.setMonth(12);
        to.setDay(31);
        work.setEmployer("Acme");
        work.setPosition("tester");
        work.setActivities("testing");

        EducationType education = cv.addNewEducations().addNewEducation();
        PeriodType studies = education.addNewPeriod();
        studies.addNewFrom().setYear(BigInteger.valueOf(2010));
        studies.addNewTo().setYear(BigInteger.valueOf(2014));
        education.setOrganisation("Charles University");
        education.setDescription("Mathematics");

        SkillType skill = cv.addNewSkills().addNewSkill();
        skill.setName("SQL");
        skill.setStringValue("queries");
        LanguageType language = cv.addNewLanguages().addNewLanguage();
        language.setStringValue("French");
        language.setLevel(LanguageType.Level.BEGINNER);
        return doc;
    }

    /**
     * Collects validation problems through setErrorListener instead of taking only the boolean, so
     * a failing assertion can print them.
     */
    private static List<XmlError> errors(CvDocument doc) {
        List<XmlError> errors = new ArrayList<XmlError>();
        doc.validate(new XmlOptions().setErrorListener(errors));
        return errors;
    }

    @Test
    public void buildsValidatesSavesAndParsesBack() throws Exception {
        CvDocument doc = buildCv();
        // Comparing with the string "[]" makes a failure print every collected error, not just
        // "expected true".
        assertEquals("[]", errors(doc).toString());
        File file = new File(tmp.getRoot(), "eva.xml");
        // The document is saved pretty-printed; parsing it back must still give the same values
        // and pass validation.
        doc.save(file, new XmlOptions().setSavePrettyPrint());

        CvDocument back = CvDocument.Factory.parse(file);
        assertTrue(back.validate());
        CvDocument.Cv cv = back.getCv();
        assertEquals("eva@example.com", cv.getMeta().xgetEmail().getStringValue());
        assertEquals(MetaType.Privacy.PRIVATE, cv.getMeta().getPrivacy());
        assertEquals(doc.getCv().getMeta().getCreated().getTimeInMillis(),
                cv.getMeta().getCreated().getTimeInMillis());
        assertEquals("Marie", cv.getPersonal().getMiddleName());
        assertEquals(PersonalType.Gender.FEMALE, cv.getPersonal().getGender());
        assertEquals(4, cv.getPersonal().getDateofbirth().get(Calendar.DAY_OF_MONTH));
        assertEquals("home", cv.getAddress().getDescription());
        assertEquals("work", cv.getContacts().getPhoneArray(0).getType());
        assertEquals("eva.s@example.com", cv.getContacts().getEmailArray(0));
        DateType to = cv.getWorks().getWorkArray(0).getPeriod().getTo();
        assertEquals(31, to.getDay());
        assertEquals(12, to.getMonth());
        assertEquals("testing", cv.getWorks().getWorkArray(0).getActivities());
        assertEquals(BigInteger.valueOf(2010),
                cv.getEducations().getEducationArray(0).getPeriod().getFrom().getYear());
        assertEquals("SQL", cv.getSkills().getSkillArray(0).getName());
        assertEquals(LanguageType.Level.BEGINNER, cv.getLanguages().getLanguageArray(0).getLevel());
    }

    @Test
    public void invalidCvFailsValidation() throws Exception {
        CvDocument wrongMonth = buildCv();
        // Month 13 is out of the schema's range for a month, so validation must report at least
        // one error.
        wrongMonth.getCv().getWorks().getWorkArray(0).getPeriod().getTo().setMonth(13);
        assertFalse(errors(wrongMonth).isEmpty());

        CvDocument wrongEmail = buildCv();
        // A string without the email shape breaks the email type, even though the setter accepts
        // it.
        wrongEmail.getCv().getMeta().setEmail("not an email");
        assertFalse(errors(wrongEmail).isEmpty());

        String xml = buildCv().xmlText();
        // The regex allows an optional namespace prefix on the city tags because xmlText may write
        // the elements with one; removing the element leaves an address with no city.
        CvDocument missingCity = CvDocument.Factory.parse(xml.replaceFirst("<(\\w+:)?city>Praha</(\\w+:)?city>", ""));
        // A missing element reads as null rather than throwing, so only validate() catches the
        // gap.
        assertTrue(missingCity.getCv().getAddress().getCity() == null);
        assertFalse(missingCity.validate());
        // Swapping the gender text for a value outside the enumeration still parses, but the
        // result must not validate.
        CvDocument wrongGender = CvDocument.Factory.parse(xml.replace(">female<", ">unknown<"));
        assertFalse(wrongGender.validate());
    }
}
