/*
 * Checks an XQuery exercise with Saxon. It compiles the stored query, then builds a tree from the
 * task XML through a SAX reader with external entities and external DTD loading switched off. It
 * runs the query with that tree as the context node and stores the indented XML output as the
 * result. Compile, parse and run errors are appended to the result message instead of propagating.
 * isValidationCorrect compares the result and the expected output with all whitespace removed.
 */
package cz.muni.fi.processor;

import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import net.sf.saxon.Configuration;
import net.sf.saxon.om.DocumentInfo;
import net.sf.saxon.query.DynamicQueryContext;
import net.sf.saxon.query.StaticQueryContext;
import net.sf.saxon.query.XQueryExpression;
import net.sf.saxon.trans.XPathException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XQueryProcessor extends AProcessor implements Serializable {

    public XQueryProcessor(String xml, String xQueryExpression, String outXml) {
        super(xml, xQueryExpression, outXml);
    }

    @Override
    public void validate() {
        clearResultMessage();
        clearResultXML();
        try {
            Configuration c = new Configuration();
            // Every request to resolve a URI fails with a message naming the href, so a query that
            // loads a document by URI fails instead of reading it.
            c.setURIResolver(new URIResolver() {

                @Override
                public Source resolve(String href, String base) throws TransformerException {
                    throw new TransformerException("Načítání externích dokumentů není povoleno: " + href);
                }
            });
            StaticQueryContext sqc = new StaticQueryContext(c);
            DynamicQueryContext dqc = new DynamicQueryContext(c);
            // The listener appends compile messages and rethrows, so a syntax error both lands in
            // the message and surfaces as the XPathException caught below.
            sqc.setErrorListener(new ErrorListener(this));
            // The query is compiled before the task XML is parsed, so a bad query is reported
            // without parsing the document.
            XQueryExpression exp = sqc.compileQuery(getInputXML());

            InputSource XMLSource = new InputSource(new StringReader(getTaskXml()));
            // Wrapping the configured reader in a SAXSource makes Saxon parse with it rather than
            // with a default reader.
            SAXSource SAXs = new SAXSource(createXMLReader(), XMLSource);

            // Built through the static context, so the tree shares the Configuration the query was
            // compiled with.
            DocumentInfo DI = sqc.buildDocument(SAXs);
            dqc.setContextNode(DI);

            Properties properties = new Properties();
            // The output is serialised as indented XML; the whitespace-free comparison means the
            // indentation only affects display.
            properties.setProperty(OutputKeys.METHOD, "xml");
            properties.setProperty(OutputKeys.INDENT, "yes");
            
            StringWriter stringWriter = new StringWriter();
            exp.run(dqc, new StreamResult(stringWriter), properties);
            
            setResultXML(stringWriter.toString());
        } catch (XPathException ex) {
            setResultMessage(getResultMessage() + ex.toString());
        } catch (ParserConfigurationException ex) {
            setResultMessage(getResultMessage() + ex.toString());
        } catch (SAXException ex) {
            setResultMessage(getResultMessage() + ex.toString());
        }
    }

    private XMLReader createXMLReader() throws ParserConfigurationException, SAXException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness is needed so prefixed names in the task XML reach Saxon with their
        // namespaces resolved.
        factory.setNamespaceAware(true);
        // Together these three features stop the parser from fetching external entities or an
        // external DTD while reading the task XML.
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // This is an Apache parser feature; a parser that does not recognise it makes setFeature
        // throw a SAXException, which validate then records in the result message.
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return factory.newSAXParser().getXMLReader();
    }

    @Override
    public boolean isValidationCorrect() {
        return getResultXML().replaceAll("\\s", "").equals(getOutputXML().replaceAll("\\s", ""));
    }

    @Override
    public String getInfoMessage() {
        return "Váš výsledek je správně.";
    }

    @Override
    public String getErrorMessage() {
        return "Váš výsledek neodpovídá očekávanému výsledku. " + getResultMessage();
    }
}
