/*
 * Checks the task XML against an XML Schema the user wrote. The schema is compiled from the input
 * text, and a Validator with this processor's ErrorHandler then reads the task XML. A schema that
 * fails to compile, and other SAX failures, are appended to the result message. An empty or null
 * message means the schema is correct.
 */
package cz.muni.fi.processor;

import java.io.IOException;
import java.io.StringReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;

public class XSDSchemaProcessor extends AProcessor {

    public XSDSchemaProcessor(String xml, String xsd, String outputXml) {
        super(xml, xsd, outputXml);
    }

    @Override
    public void validate() {
        clearResultMessage();
        clearResultXML();
        try {
            // Získáme model ze schématu
            SchemaFactory factory = SchemaFactory.newDefaultInstance();
            // Empty allowed-protocol lists forbid loading any external schema or DTD, so an import
            // or include in the user's schema fails and ends in the SAXException branch.
            factory.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
            factory.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            // A syntax error in the user's schema throws here, before the task XML is read.
            Schema schema = factory.newSchema(new StreamSource(new StringReader(getInputXML())));
            Validator validator = schema.newValidator();
            validator.setErrorHandler(new ErrorHandler(this));
            validator.validate(new StreamSource(new StringReader(getTaskXml())));
        } catch(SAXException ex) {
            // The exception text is appended after anything the error handler has already written.
            setResultMessage(getResultMessage() + "Exception: " + ex.getMessage().toString());
        } catch (IOException ex) {
            // An IOException is only logged and adds nothing to the result message.
            Logger.getLogger(XSDSchemaProcessor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public boolean isValidationCorrect() {
        return (getResultMessage() == null || "".equals(getResultMessage()));
    }

    @Override
    public String getInfoMessage() {
        return "XSD schéma je správně.";
    }

    @Override
    public String getErrorMessage() {
        return getResultMessage();
    }
}
