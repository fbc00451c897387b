package cz.muni.fi.sbapr.xcdg.xml;

import java.io.File;
import java.io.IOException;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * Validates an input file against the generator's schema (xcdg.xsd beside this class).
 */
public class XMLValidator {

    /**
     * @throws SAXException with the validator's message when the file breaks the schema
     */
    public void validateAgainstXSD(String path) throws SAXException, IOException {
        SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        Schema schema = factory.newSchema(XMLValidator.class.getResource("xcdg.xsd"));
        schema.newValidator().validate(new StreamSource(new File(path)));
    }
}
