/*
 * Checks the task XML against a DTD the user wrote. withDoctype adds a DOCTYPE to the XML. A
 * validating SAX parser reads the result, and an entity resolver hands back the user's DTD as the
 * external subset. Problems end up in the result message, and an empty or null message counts as a
 * pass.
 */
package cz.muni.fi.processor;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Validates the task XML against the DTD the user writes (the input). The XML gets a document type
 * declaration naming its root element, whose external subset is the user's DTD.
 */
public class DTDProcessor extends AProcessor implements Serializable {

    /**
     * Matches '<' followed by a name-start character, so "<?" and "<!" (declarations, comments,
     * doctypes) are skipped and the first element tag is found.
     */
    private static final Pattern ROOT = Pattern.compile("<([A-Za-z_:][-A-Za-z0-9_:.]*)");

    public DTDProcessor(String xml, String dtd, String outputXML) {
        super(xml, dtd, outputXML);
    }

    @Override
    public void validate() {
        // Clears earlier results first, because the catch blocks below append to
        // getResultMessage().
        clearResultMessage();
        clearResultXML();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Without validation the parser would only check well-formedness and ignore the DTD.
            factory.setValidating(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setErrorHandler(new ErrorHandler(this));
            reader.setEntityResolver(new EntityResolver() {

                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Every external entity resolves to the user's DTD text, so the "input.dtd"
                    // system id written by withDoctype is never looked up on disk.
                    return new InputSource(new StringReader(getInputXML()));
                }
            });
            reader.parse(new InputSource(new StringReader(withDoctype(getTaskXml()))));
        } catch (SAXException ex) {
            // If reports made while parsing already filled the message, it is kept; otherwise the
            // exception text becomes the only error.
            if ("".equals(getResultMessage())) {
                setResultMessage("Chyba: " + ex.getMessage() + "\n");
            }
        } catch (ParserConfigurationException ex) {
            setResultMessage(getResultMessage() + ex.toString());
        } catch (IOException ex) {
            setResultMessage(getResultMessage() + ex.toString());
        }
    }

    /**
     * Puts a document type declaration before the root element, unless the XML has one.
     */
    private String withDoctype(String xml) {
        if (xml.contains("<!DOCTYPE")) {
            return xml;
        }
        int start = 0;
        // Inserting before the XML declaration would make the document invalid, so the doctype
        // goes after the "?>".
        if (xml.trim().startsWith("<?xml")) {
            start = xml.indexOf("?>") + 2;
        }
        Matcher m = ROOT.matcher(xml);
        if (m.find(start)) {
            // For example "<?xml version=\"1.0\"?><actors>" gives start 21, the match "actors",
            // and the result "<?xml version=\"1.0\"?><!DOCTYPE actors SYSTEM
            // \"input.dtd\"><actors>".
            return xml.substring(0, start) + "<!DOCTYPE " + m.group(1) + " SYSTEM \"input.dtd\">" + xml.substring(start);
        }
        // With no element tag found, the XML is returned unchanged and the parser reports the
        // error itself.
        return xml;
    }

    @Override
    public boolean isValidationCorrect() {
        return getResultMessage() == null || "".equals(getResultMessage());
    }

    @Override
    public String getInfoMessage() {
        return "DTD je správně.";
    }

    @Override
    public String getErrorMessage() {
        return getResultMessage();
    }
}
