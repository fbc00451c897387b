/*
 * Each processor is built from a document, the user's input and an expected result, and is run by
 * validate. The outcome is then read through isValidationCorrect and the message getters.
 * setInputXML swaps only the user's input, so one processor is checked with a passing and a
 * failing input in turn.
 */
package cz.muni.fi.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The DTD checker reports the errors of a document invalid against the user's DTD. The XSD checker passes a document valid against the user's schema and reports the errors of an
 * invalid one; the XSL checker compares the transformation output with the expected one.
 */
public class ProcessorsTest {

    /**
     * One book whose year attribute holds 2000; each test depends on whether the user's DTD,
     * schema or stylesheet accepts or reads that attribute.
     */
    private static final String XML = "<books><book year=\"2000\">Harry Potter</book></books>";

    @Test
    public void dtdErrors() {
        // The document has a prolog and a comment before the root, and the DTD declares no
        // attributes, so the year attribute is the error reported.
        DTDProcessor p = new DTDProcessor("<?xml version=\"1.0\"?>\n<!-- list -->\n" + XML,
                "<!ELEMENT books (book)+>\n<!ELEMENT book (#PCDATA)>", null);
        p.validate();
        assertFalse(p.isValidationCorrect());
        assertTrue(p.getErrorMessage(), p.getErrorMessage().contains("year"));

        p.setInputXML("<!ELEMENT books (book)+>\n<!ELEMENT book (#PCDATA)>\n<!ATTLIST book year CDATA #IMPLIED>");
        p.validate();
        assertTrue(p.getResultMessage(), p.isValidationCorrect());
    }

    @Test
    public void xsdValidation() {
        String xsd = "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:element name=\"books\"><xs:complexType>"
                + "<xs:sequence><xs:element name=\"book\" maxOccurs=\"unbounded\"><xs:complexType><xs:simpleContent>"
                + "<xs:extension base=\"xs:string\"><xs:attribute name=\"year\" type=\"%s\"/></xs:extension>"
                + "</xs:simpleContent></xs:complexType></xs:element></xs:sequence></xs:complexType></xs:element></xs:schema>";
        XSDSchemaProcessor p = new XSDSchemaProcessor(XML, String.format(xsd, "xs:gYear"), null);
        p.validate();
        assertTrue(p.getResultMessage(), p.isValidationCorrect());

        // 2000 is a valid xs:gYear but not a valid xs:boolean, so only this schema fails, with an
        // error that quotes the value.
        p.setInputXML(String.format(xsd, "xs:boolean"));
        p.validate();
        assertFalse(p.isValidationCorrect());
        assertTrue(p.getErrorMessage(), p.getErrorMessage().startsWith("Chyba: cvc-") && p.getErrorMessage().contains("2000"));
    }

    @Test
    public void xslOutputIsComparedWithTheExpectedOne() {
        String xsl = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
                + "<xsl:template match=\"/\"><titles><xsl:for-each select=\"books/book\"><t><xsl:value-of select=\"%s\"/></t>"
                + "</xsl:for-each></titles></xsl:template></xsl:stylesheet>";
        // The expected output includes the XML declaration, line breaks and a two-space indent, so
        // the check passes only if the serialised result matches that layout.
        XSLProcessor p = new XSLProcessor(XML, String.format(xsl, "."),
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<titles>\n  <t>Harry Potter</t>\n</titles>");
        p.validate();
        assertTrue(p.getResultXML(), p.isValidationCorrect());

        p.setInputXML(String.format(xsl, "@year"));
        p.validate();
        assertFalse(p.isValidationCorrect());
        assertTrue(p.getResultXML().contains("<t>2000</t>"));

        // A stylesheet that does not parse leaves an empty result XML and counts as not correct.
        p.setInputXML("<xsl:stylesheet");
        p.validate();
        assertEquals("", p.getResultXML());
        assertFalse(p.isValidationCorrect());
    }
}
