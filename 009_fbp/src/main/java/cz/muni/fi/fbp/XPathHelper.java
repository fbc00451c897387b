package cz.muni.fi.fbp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Evaluates XPath expressions over one XML file (a FindBugs report or FindBugs' own files).
 */
public class XPathHelper {

    private final Document document;
    private final XPath xpath = XPathFactory.newInstance().newXPath();

    /**
     * Throws IllegalArgumentException when the file cannot be read or is not XML.
     */
    public XPathHelper(String file) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // reports name no DTD that is at hand
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            document = factory.newDocumentBuilder().parse(new File(file));
        } catch (Exception ex) {
            throw new IllegalArgumentException("Cannot read XML file " + file, ex);
        }
    }

    /**
     * Returns the first matching node, or null.
     */
    public Node getNode(String expression) {
        List<Node> nodes = getNodes(expression, document);
        return nodes.isEmpty() ? null : nodes.get(0);
    }

    public List<Node> getNodes(String expression) {
        return getNodes(expression, document);
    }

    /**
     * Returns the nodes matching the expression relative to the context node.
     */
    public List<Node> getNodes(String expression, Object context) {
        try {
            NodeList list = (NodeList) xpath.evaluate(expression, context, XPathConstants.NODESET);
            List<Node> result = new ArrayList<Node>(list.getLength());
            for (int i = 0; i < list.getLength(); i++) {
                result.add(list.item(i));
            }
            return result;
        } catch (XPathExpressionException ex) {
            throw new IllegalArgumentException("Invalid XPath expression " + expression, ex);
        }
    }

    /**
     * Like getNodes, but at least one node must match.
     */
    public List<Node> getMandatoryNodes(String expression) throws InvalidReportException {
        List<Node> nodes = getNodes(expression);
        if (nodes.isEmpty()) {
            throw new InvalidReportException("Missing node " + expression);
        }
        return nodes;
    }
}
