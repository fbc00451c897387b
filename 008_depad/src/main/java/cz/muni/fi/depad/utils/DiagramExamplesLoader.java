package cz.muni.fi.depad.utils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the examples of a pattern from diagrams.xml:
 * &lt;diagrams&gt;&lt;pattern name="builder"&gt;&lt;example name="RTFTextEditor" file="RTFTextEditor.svg"/&gt;...
 */
public class DiagramExamplesLoader {

    /**
     * @param pattern the pattern's name, e.g. "builder"
     * @param diagramsXml the diagrams.xml file
     * @return "pattern.example" keys mapped to SVG file names, in document order; empty when the
     *         file cannot be read
     */
    public static Map<String, String> loadXML(String pattern, File diagramsXml) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(diagramsXml);
            NodeList patterns = document.getElementsByTagName("pattern");
            for (int i = 0; i < patterns.getLength(); i++) {
                Element patternElement = (Element) patterns.item(i);
                if (!pattern.equals(patternElement.getAttribute("name"))) {
                    continue;
                }
                NodeList examples = patternElement.getElementsByTagName("example");
                for (int j = 0; j < examples.getLength(); j++) {
                    Element example = (Element) examples.item(j);
                    result.put(pattern + "." + example.getAttribute("name"), example.getAttribute("file"));
                }
            }
        } catch (Exception ex) {
            System.out.println("Diagram examples could not be read from " + diagramsXml + ": " + ex);
        }
        return result;
    }
}
