/*
 * Prepares XML for display as HTML text: it escapes markup characters and turns spaces into &nbsp;
 * and newlines into <br />.
 */
package cz.muni.fi.processor;

import java.io.Serializable;

import org.apache.commons.lang3.StringEscapeUtils;

public class XMLPrinter implements Serializable {

    public String getEscapedXML(String xml) {
        String newXML = StringEscapeUtils.escapeXml(xml);
        // Runs after escaping so the inserted entity's ampersand is not escaped again; for example
        // "<a b>" becomes "&lt;a&nbsp;b&gt;".
        newXML = newXML.replaceAll(" ", "&nbsp;");
        return newXML;
    }

    public String getReplacedNewLine(String input) {
        return input.replaceAll("\n", "<br />");
    }
}
