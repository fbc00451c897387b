/*
 * Tests XQueryProcessor with a query that builds an actors element around the actors whose text
 * ends with "Lisa", and expects the single matching actor with its id attribute.
 */
package cz.muni.fi.processor;

import junit.framework.TestCase;

public class XQueryProcessorTest extends TestCase {

    public XQueryProcessorTest(String testName) {
        super(testName);
    }

    public void testValidate() {
        System.out.println("* XQueryProcessor: testValidate");
        // The braces hold an expression that is evaluated and copied into the constructed element;
        // only "Bonet, Lisa" passes ends-with, so one actor with id 0000000f remains.
        XQueryProcessor instance = new XQueryProcessor(
                "<actors>"+
                "    <actor id=\"00000015\">Anderson, Jeff</actor>"+
                "    <actor id=\"00000030\">Bishop, Kevin</actor>"+
                "    <actor id=\"0000000f\">Bonet, Lisa</actor>"+
                "    <actor id=\"00000024\">Bowz, Eddie</actor>"+
                "    <actor id=\"0000002d\">Curry, Tim</actor>"+
                "    <actor id=\"00000033\">Dullea, Keir</actor>"+
                "    <actor id=\"00000042\">Fisher, Carrie</actor>"+
                "    <actor id=\"00000006\">Ford, Harrison</actor>"+
                "    <actor id=\"00000045\">Foster, Jodie</actor>"+
                "</actors>"
                ,
                "<actors>"+
                 "{" +
                "//actors/actor[ends-with(., 'Lisa')]"+
                 "}" +
                 "</actors>"
                ,
               "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
               "<actors>"+
                  "  <actor id=\"0000000f\">Bonet, Lisa</actor>"+
               "</actors>");
        instance.validate();

        // The expected text includes an XML declaration, and only whitespace is ignored, so the
        // serialised result must begin with the same declaration.
        assertTrue(instance.isValidationCorrect());
    }
}
