/*
 * Runs the XPath and XQuery processors on a two-actor document and compares their results with
 * expected output. Each processor is built with the document, the expression and the expected
 * result. validate() is called and then isValidationCorresct is read. setInputXML swaps in another
 * expression on the same processor, so later runs reuse the document and the expected output.
 */
package cz.muni.fi.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * 004's own XPath and XQuery checkers (its DTD, schema and XSL checkers are 005's): an output equal
 * to the expected one up to whitespace passes, another one does not.
 */
public class ProcessorsTest {

    /**
     * Two actors with ids 1 and 2, so a query picks out exactly one of them.
     */
    private static final String XML = "<actors><actor id=\"1\">Anderson, Jeff</actor>"
            + "<actor id=\"2\">Bonet, Lisa</actor></actors>";

    @Test
    public void xpathOutputIsComparedWithTheExpectedOne() {
        XPathProcessor p = new XPathProcessor(XML, "//actor[@id='2']",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><doc>\n  <actor id=\"2\">Bonet, Lisa</actor>\n</doc>");
        p.validate();
        // The actual result is passed as the assertion message, so a failure shows what the
        // processor produced.
        assertTrue(p.getResultXML(), p.isValidationCorresct());
        // Selecting actor 1 yields Anderson, which differs from the expected Bonet output, so this
        // run must fail.
        p.setInputXML("//actor[@id='1']");
        p.validate();
        assertFalse(p.isValidationCorresct());
    }

    @Test
    public void xpathTextNodesAreShown() {
        // A text() selection appears as bare text inside the doc wrapper.
        XPathProcessor p = new XPathProcessor(XML, "//actor[@id='2']/text()",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><doc>Bonet, Lisa</doc>");
        p.validate();
        assertTrue(p.getResultXML(), p.isValidationCorresct());
    }

    @Test
    public void xqueryOutputIsComparedWithTheExpectedOne() {
        XQueryProcessor p = new XQueryProcessor(XML, "<lisa>{//actor[ends-with(., 'Lisa')]/@id/string()}</lisa>",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<lisa>2</lisa>");
        p.validate();
        assertTrue(p.getResultXML(), p.isValidationCorresct());
        // The broken function name makes the query fail, so the run is not correct and a message
        // explaining it must be set.
        p.setInputXML("<lisa>{//actor[en ds-with(., 'Lisa')]}</lisa>");
        p.validate();
        assertFalse(p.isValidationCorresct());
        assertTrue(p.getResultMessage().length() > 0);
    }
}
