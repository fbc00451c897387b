/*
 * Applies the user's XSL stylesheet to the task XML, stores the indented output as the result and
 * judges it against the expected output. validate sets up a transformer factory with secure
 * processing and restricted external access, compiles the stylesheet from the input string, and
 * transforms the task document into a string. Configuration and transformation failures are logged
 * and leave the result empty. The error message adds any recorded messages after the verdict text.
 */
package cz.muni.fi.processor;

import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XSLProcessor extends AProcessor implements Serializable {
    
    public XSLProcessor(String xml, String xsl, String outXml) {
        super(xml, xsl, outXml);
    }
    
    @Override
    public void validate() {
        clearResultMessage();
        clearResultXML();
        
        ErrorListener el = new ErrorListener(this);
                
        try {                        
            TransformerFactory factory = TransformerFactory.newInstance();
            // The factory must be configured before newTransformer, because the stylesheet is
            // compiled with the settings present at that point.
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            setAttributeIfSupported(factory, XMLConstants.ACCESS_EXTERNAL_DTD, "");
            setAttributeIfSupported(factory, XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
            
            // The same listener instance goes to the factory for compiling the stylesheet and to
            // the transformer for the run below.
            factory.setErrorListener(el);
            
            StreamSource xslStream = new StreamSource(new StringReader(getInputXML()));
            
            Transformer transformer = factory.newTransformer(xslStream);
            transformer.setErrorListener(el);
            
            StreamSource in = new StreamSource(new StringReader(getTaskXml()));
            StreamResult out = new StreamResult(new StringWriter());
        
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(in, out);
            
            setResultXML(out.getWriter().toString());
        } catch (TransformerConfigurationException ex) {
            Logger.getLogger(XSLProcessor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (TransformerException ex) {
            Logger.getLogger(XSLProcessor.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }
    
    /**
     * A factory that does not recognise an attribute throws IllegalArgumentException. Swallowing
     * it lets validation continue with the remaining settings.
     */
    private static void setAttributeIfSupported(TransformerFactory factory, String name, Object value) {
        try {
            factory.setAttribute(name, value);
        } catch (IllegalArgumentException ex) {
            // implementace tento atribut nepodporuje
        }
    }
    
    @Override
    public boolean isValidationCorrect() {
        // Every whitespace character is removed on both sides, so indentation and line breaks do
        // not matter: "<a>\n    <b/>\n</a>" matches "<a><b/></a>".
        return getResultXML().replaceAll("\\s", "").equals(getOutputXML().replaceAll("\\s", ""));
    }

    @Override
    public String getInfoMessage() {
        return "Transformace se shoduje s očekávaným výsledkem.";
    }

    @Override
    public String getErrorMessage() {
        return "Transformace se NEshoduje s očekávaným výsledkem! " + getResultMessage();
    }
}
