/*
 * Checks an XPath exercise. It evaluates the stored expression against the task XML, moves every
 * selected node under a new doc element, and serialises that element with indentation. It then
 * compares the text with the expected output with all whitespace ignored. validate clears earlier
 * results and stores the serialised text; any failure inside show is logged and leaves the result
 * empty.
 */
package cz.muni.fi.processor;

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

public class XPathProcessor extends AProcessor implements Serializable {

    /**
     * Reparsed on every run, so the nodes moved under doc always come from a fresh tree.
     */
    private Document document;

    public XPathProcessor(String xml, String xpath, String outputXML) {
        super(xml, xpath, outputXML);
    }

    private String show() {
        try {
            DOMParser parser = new DOMParser();
            parser.parse(new InputSource(new StringReader(getTaskXml())));
            document = parser.getDocument();
            XPathFactory xPathFactory = XPathFactory.newInstance();
            XPath xPath = xPathFactory.newXPath();

            // An empty expression is stored back as "/", so later reads of getInputXML return "/".
            if (getInputXML() == null || getInputXML().equals("")) {
                setInputXML("/");
            }
            // The root element is the context, so absolute paths such as /root/title ignore it,
            // while relative paths start at the root element.
            NodeList nodeList = (NodeList) xPath.evaluate(getInputXML(), document.getDocumentElement(), XPathConstants.NODESET);
            // Created in the same document, so the selected nodes can be appended without
            // importing them.
            Element rootElement = document.createElement("doc");
            for (int i = 0; i < nodeList.getLength(); i++) {
                if (nodeList.item(i) instanceof Element) {
                    // appendChild moves the element out of the task tree; this is harmless because
                    // the tree is rebuilt each run.
                    rootElement.appendChild(nodeList.item(i));
                } else if (nodeList.item(i) instanceof Attr) {
                    Attr attribute = (Attr) nodeList.item(i);
                    rootElement.setAttribute(attribute.getName(), attribute.getTextContent());
                } else if (nodeList.item(i) instanceof Document) {
                    Document pomDoc = (Document) nodeList.item(i);
                    rootElement.appendChild(pomDoc.getDocumentElement());
                } else {
                    // Text, comment and other nodes are appended unchanged; for /root/title/text()
                    // the output is <doc>My First XML Document</doc>.
                    rootElement.appendChild(nodeList.item(i));
                }
            }
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // An identity transformer with no stylesheet serialises the doc subtree exactly as
            // built.
            Transformer trace = transformerFactory.newTransformer();
            Writer writer = new StringWriter();
            Source source = new DOMSource(rootElement);
            StreamResult streamResult = new StreamResult(writer);

            trace.setErrorListener(new ErrorListener(this));
            trace.setOutputProperty(OutputKeys.INDENT, "yes");
            // Apache serializer property that sets the indentation width to 4 spaces.
            trace.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");

            trace.transform(source, streamResult);
            return streamResult.getWriter().toString();

        } catch (Exception ex) {
            Logger.getLogger(XPathProcessor.class.getName()).log(Level.SEVERE, null, ex);
            return "";
        }
    }

    @Override
    public void validate() {
        clearResultMessage();
        clearResultXML();
        try {
            setResultXML(this.show());
        } catch (Exception ex) {
            Logger.getLogger(XPathProcessor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public boolean isValidationCorrect() {
        // Removing every whitespace character from both sides makes indentation irrelevant, but
        // also spaces inside text: "a b" equals "ab".
        return getResultXML().replaceAll("\\s", "").equals(getOutputXML().replaceAll("\\s", ""));
    }

    @Override
    public String getInfoMessage() {
        return "Váš výsledek je správně.";
    }

    @Override
    public String getErrorMessage() {
        // Appends whatever the listeners recorded during the run, so syntax problems appear after
        // the fixed sentence.
        return "Váš výsledek neodpovídá očekávanému výsledku. " + getResultMessage();
    }
}
