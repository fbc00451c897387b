/*
 * Runs App.main on sample files copied into a per-test temporary folder, or on inline XML written
 * there. For a document with root element R, App is expected to write RNew.xsd beside the XML. It
 * must also rewrite the XML in place, dropping the DOCTYPE and pointing
 * xsi:noNamespaceSchemaLocation at the new schema. Each conversion is then checked by validating
 * the rewritten XML against that schema with the W3C schema factory. run captures the console
 * output so the argument checks can compare messages.
 */
package cz.muni.fi.pb138.dtdToXsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs App on the sample files of the module and validates the rewritten XML against the schema it wrote.
 */
public class AppTest {

    /**
     * As a method rule, each test gets its own empty folder, so the files written by one test
     * never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Copies from samples/ under the basedir system property, or under the working directory when
     * it is unset. App rewrites the XML in place, so the module's own samples must not be handed
     * to it.
     */
    private File sample(String name) throws IOException {
        File src = new File(System.getProperty("basedir", "."), "samples/" + name);
        File dst = new File(tmp.getRoot(), name);
        Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return dst;
    }

    /** Runs App and returns what it printed to stdout and stderr. */
    private String run(String... args) {
        // The original streams are kept so the finally block can restore them even when main
        // throws.
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Both streams share one auto-flushing buffer, so stdout and stderr text arrives in the
        // order it was printed.
        PrintStream capture = new PrintStream(buf, true);
        System.setOut(capture);
        System.setErr(capture);
        try {
            App.main(args);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // Decoded with the platform default charset, the same one the PrintStream used to encode
        // it.
        return buf.toString();
    }

    /**
     * root is the document element's name, from which the schema file name is derived.
     */
    private String convertAndValidate(File xml, String root) throws Exception {
        run(xml.getPath());
        File xsd = new File(xml.getParentFile(), root + "New.xsd");
        assertTrue(xsd.exists());
        String rewritten = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
        // The DOCTYPE must be gone, or the validation below would also involve the DTD.
        assertFalse(rewritten.contains("DOCTYPE"));
        assertTrue(rewritten.contains("xsi:noNamespaceSchemaLocation=\"" + root + "New.xsd\""));
        // throws SAXException when the XML is not valid against the written schema
        SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(xsd)
                .newValidator().validate(new StreamSource(xml));
        return new String(Files.readAllBytes(xsd.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void convertsExternalDtd() throws Exception {
        // The external DTD must sit beside the copied XML before App reads the document.
        sample("library.dtd");
        String xsd = convertAndValidate(sample("library.xml"), "library");
        assertTrue(xsd.contains("fixed=\"1.0\""));
        assertTrue(xsd.contains("mixed=\"true\""));
        assertTrue(xsd.contains("type=\"xs:IDREF\""));
        assertTrue(xsd.contains("<xs:enumeration value=\"soft\"/>"));
    }

    @Test
    public void convertsInternalDtd() throws Exception {
        // The DTD is inside memo.xml, so no extra file is copied.
        String xsd = convertAndValidate(sample("memo.xml"), "memo");
        assertTrue(xsd.contains("fixed=\"text\""));
        assertTrue(xsd.contains("default=\"normal\""));
    }

    private File write(String name, String xml) throws IOException {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void convertsLoneTextRoot() throws Exception {
        // A root that holds only text must still come out as a valid schema.
        convertAndValidate(write("note.xml", "<!DOCTYPE note [\n<!ELEMENT note (#PCDATA)>\n]>\n<note>Hello</note>\n"), "note");
    }

    @Test
    public void convertsAttlistWithBlankLineAndSpacedDefault() throws Exception {
        // A blank line inside the ATTLIST and a quoted default containing a space must both
        // survive parsing.
        String xsd = convertAndValidate(write("card.xml", "<!DOCTYPE card [\n<!ELEMENT card (name)>\n<!ELEMENT name (#PCDATA)>\n"
                + "<!ATTLIST card\n    id CDATA #REQUIRED\n\n    title CDATA \"new card\">\n]>\n"
                + "<card id=\"c1\"><name>Ann</name></card>\n"), "card");
        assertTrue(xsd.contains("default=\"new card\""));
    }

    @Test
    public void convertsEveryAttributeOfAOneLineAttlist() throws Exception {
        // Three attributes on one line, one of them an enumeration with spaces around the bar.
        String xsd = convertAndValidate(write("book.xml", "<!DOCTYPE book [\n<!ELEMENT book (title)>\n<!ELEMENT title (#PCDATA)>\n"
                + "<!ATTLIST book id CDATA #REQUIRED lang (cs | en) \"cs\" year CDATA #IMPLIED>\n]>\n"
                + "<book id=\"b1\" lang=\"en\" year=\"2000\"><title>T</title></book>\n"), "book");
        // CDATA maps to xs:string, #REQUIRED to use="required" and #IMPLIED to use="optional".
        assertTrue(xsd.contains("<xs:attribute name=\"id\" type=\"xs:string\" use=\"required\"/>"));
        assertTrue(xsd.contains("<xs:enumeration value=\"en\"/>"));
        assertTrue(xsd.contains("<xs:attribute name=\"year\" type=\"xs:string\" use=\"optional\"/>"));
    }

    @Test
    public void convertsAnyWithAttributeAndEmpty() throws Exception {
        // Covers an EMPTY element and an ANY element that carries an attribute and holds another
        // element.
        convertAndValidate(write("box.xml", "<!DOCTYPE box [\n<!ELEMENT box (gap, any)>\n<!ELEMENT gap EMPTY>\n"
                + "<!ELEMENT any ANY>\n<!ATTLIST any kind CDATA #IMPLIED>\n]>\n"
                + "<box><gap/><any kind=\"x\"><gap/></any></box>\n"), "box");
    }

    @Test
    public void invalidXmlFailsAgainstWrittenSchema() throws Exception {
        // The schema is written from the valid memo first; afterwards the XML is broken by
        // deleting its from element.
        File xml = sample("memo.xml");
        convertAndValidate(xml, "memo");
        String s = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
        Files.write(xml.toPath(), s.replace("<from>Carol</from>", "").getBytes(StandardCharsets.UTF_8));
        try {
            SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
                    .newSchema(new File(tmp.getRoot(), "memoNew.xsd")).newValidator().validate(new StreamSource(xml));
            // AssertionError is not a SAXException, so it passes the catch below and fails the
            // test.
            throw new AssertionError("memo without <from> validated");
        } catch (org.xml.sax.SAXException expected) {
            assertTrue(expected.getMessage().contains("from"));
        }
    }

    @Test
    public void checksArguments() throws Exception {
        // Calling with no arguments prints usage, and a name without the .xml ending is rejected.
        assertTrue(run().contains("Program: DTD to XSD schema transformation"));
        assertTrue(run("notes.txt").contains("Error: Selected file is not a XML file"));
        // A path that does not exist gets the generic error prefix, written with a space before
        // the colon.
        assertTrue(run(new File(tmp.getRoot(), "missing.xml").getPath()).startsWith("Error :"));
        File plain = tmp.newFile("plain.xml");
        Files.write(plain.toPath(), "<a><b/></a>".getBytes(StandardCharsets.UTF_8));
        // The exact text is compared, including the trailing space and both line ends.
        assertEquals("Error: There is not DTD reference in selected XML file \n\n", run(plain.getPath()));
    }
}
