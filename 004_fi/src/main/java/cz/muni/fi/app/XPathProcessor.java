/*
 * Evaluates the user's XPath expression against the task XML and writes the selected nodes out as
 * one indented document for comparison with the expected output. show parses the task with a
 * Xerces DOM parser, gathers the node set under a new doc element and serialises it with an
 * identity transformer. validate clears old results and stores that text. Any failure inside show
 * is logged and yields an empty result.
 */
package cz.muni.fi.app;

import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XPathProcessor extends IProcessor implements Serializable {
    private Document doc;
    
    public XPathProcessor(String xml, String xpath, String outputXml) {
        super(xml, xpath, outputXml);
    }

    private String show() {
        try {
            DOMParser parser = new DOMParser();
            // externí entity a DTD se nenačítají
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            parser.parse(new InputSource(new StringReader(getTaskXml())));
            doc = parser.getDocument();
            XPathFactory xpf = XPathFactory.newInstance();
            XPath xPath = xpf.newXPath();

            // An empty expression falls back to "/", which selects the document node itself.
            if(getInputXML().equals("") || getInputXML() == null)
                setInputXML("/");
            
            // The document element is the context, so relative paths start there, while absolute
            // paths still start at the root.
            NodeList result = (NodeList) xPath.evaluate(getInputXML(), doc.getDocumentElement(), XPathConstants.NODESET);
            Element root = doc.createElement("doc");
            
            for(int i = 0; i < result.getLength(); i++) {
                if(result.item(i) instanceof Element) {
                    // Appending a node that belongs to the same document moves it out of its
                    // original place and into the wrapper.
                    root.appendChild(result.item(i));
                } else if (result.item(i) instanceof Attr){
                    Attr attr = (Attr) result.item(i);
                    // Attributes cannot be children, so each one becomes an attribute of the
                    // wrapper, and a later attribute with the same name overwrites an earlier one.
                    root.setAttribute(attr.getName(), attr.getTextContent());
                } else if (result.item(i) instanceof Document) {
                    Document pomDoc = (Document) result.item(i);
                    // For "/" the whole document element becomes a child of the wrapper, giving
                    // <doc><root>…</root></doc>.
                    root.appendChild(pomDoc.getDocumentElement());
                } else {
                    root.appendChild(result.item(i));
                }
            }
            
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer trace = tf.newTransformer();

            Writer outWriter = new StringWriter();
            Source doms = new DOMSource(root);
            StreamResult sr = new StreamResult(outWriter);

            trace.setErrorListener(new ErrorListener(this));
            
            trace.setOutputProperty(OutputKeys.INDENT, "yes");
            trace.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            trace.transform(doms, sr);
            
            return sr.getWriter().toString();
        } catch (Exception ex) {
            Logger.getLogger(XPathProcessor.class.getName()).log(Level.SEVERE, null, ex);
        }
        return "";
    }
    
    @Override
    public void validate() {
        clearResultMessage();
        clearResultXML();

        try {
            setResultXML(show());
        } catch (Exception ex) {
            Logger.getLogger(XPathProcessor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public boolean isValidationCorresct() {
        // Every whitespace character is removed on both sides before comparing, so "<a> 1</a>"
        // equals "<a>1</a>", and "a b" also equals "ab".
        return getResultXML().replaceAll("\\s", "").equals(getOutputXML().replaceAll("\\s", ""));
    }
}
