/*
 * Runs the user's XQuery against the task XML with Saxon and stores the indented XML output as the
 * result. validate clears old results, compiles the query with a listener that records problems in
 * the result message, builds the task document as the context node, and runs the query into a
 * string. isValidationCorresct then compares that string with the expected output, ignoring all
 * whitespace.
 */
package cz.muni.fi.app;

import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import net.sf.saxon.Configuration;
import net.sf.saxon.om.DocumentInfo;
import net.sf.saxon.query.DynamicQueryContext;
import net.sf.saxon.query.StaticQueryContext;
import net.sf.saxon.query.XQueryExpression;
import net.sf.saxon.trans.XPathException;

import org.xml.sax.InputSource;

public class XQueryProcessor extends IProcessor implements Serializable{
    
    public XQueryProcessor(String xml, String xQueryExpression, String outXml) {
        super(xml, xQueryExpression, outXml);
    }
    
    @Override
    public void validate() {
        clearResultMessage();
        clearResultXML();
        
        try {
            Configuration c = new Configuration();
            StaticQueryContext sqc = new StaticQueryContext(c);
            DynamicQueryContext dqc = new DynamicQueryContext(c);
            // The listener is registered before compiling, so static errors in the query are
            // reported into the result message.
            sqc.setErrorListener(new ErrorListener(this));
            
            XQueryExpression exp = sqc.compileQuery(getInputXML());

            InputSource XMLSource = new InputSource(new StringReader(getTaskXml()));
            SAXSource SAXs = new SAXSource(XMLSource);
            DocumentInfo DI = sqc.buildDocument(SAXs);
            dqc.setContextNode(DI);

            Properties properties = new Properties();  
            properties.setProperty(OutputKeys.METHOD, "xml");
            properties.setProperty(OutputKeys.INDENT, "yes");

            // způsob výpisu výsledku - zapsat jako text do řetězce
            StringWriter stringWriter = new StringWriter();               
            Result res= new StreamResult(stringWriter);

            exp.run(dqc, res, properties);

            // získání výsledku jako text
            setResultXML(stringWriter.toString());
        } catch (XPathException ex) {
            // On failure the result XML stays empty because it was cleared above, and the
            // exception text is added after any messages already recorded.
            setResultMessage(getResultMessage() + ex.toString());
        }
    }
    
    @Override
    public boolean isValidationCorresct() {
        return getResultXML().replaceAll("\\s", "").equals(getOutputXML().replaceAll("\\s", ""));
    }
}
