/*
 * Tests XPathProcessor twice. One test selects an element and the other a text node, and each
 * checks that the serialised doc wrapper equals the expected text once all whitespace is removed.
 */
package cz.muni.fi.processor;

import junit.framework.TestCase;

public class XPathProcessorTest extends TestCase {

    public XPathProcessorTest(String testName) {
        super(testName);
    }

    public void testValidate() {
        System.out.println("* XPathProcessor: testValidate");
        // The expected text differs from the real output only in whitespace and indentation around
        // <title>, which the comparison discards.
        XPathProcessor instance = new XPathProcessor("<?xml version=\"1.0\" " +
                "encoding=\"UTF-8\"?>" +
                "<root>" +
                "  <title>"+
                "    My First XML Document  "+
                "</title>"+
                "  <para>"+
                "    Hello to the wild and wooly world of electronic"+
                "    document encoding."+
                "    </para>"+
                "  <note>"+
                "    (Okay, so maybe it's not that wild,"+
                "    but it can get pretty wooly.)"+
                "  </note>"+
                "<!-- No simple \"Hello World\" here -->"+
                "  <para>"+
                "    This page written by: "+
                 "    <ital>(insert your name here)</ital>"+
                 "  </para>"+
                  "  <para>"+
                  "    Copyright 2000 and beyond"+
                 "  </para>"+
                 "</root>"
                ,"/root/title",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><doc>" +
                "   <title>" +
                "    My First XML Document  " +
                "</title></doc>");
        // validate must run first; isValidationCorrect only compares the text it stored.
        instance.validate();
        assertTrue(instance.isValidationCorrect());
    }

    public void testValidateTextNodes() {
        // Text nodes are appended under doc unchanged, so the expected output is the bare text
        // inside doc.
        XPathProcessor instance = new XPathProcessor("<root><title>My First XML Document</title></root>",
                "/root/title/text()",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><doc>My First XML Document</doc>");
        instance.validate();
        // The actual result is passed as the failure message, so a failing run shows what was
        // produced.
        assertTrue(instance.getResultXML(), instance.isValidationCorrect());
    }

}
