package cz.muni.fi.fbp;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads attributes and child elements of DOM nodes.
 */
public final class NodeHelper {

    private NodeHelper() {
    }

    /**
     * Returns the attribute's value, or null when the node has no such attribute.
     */
    public static String getAttribute(Node node, String name) {
        Node attr = node.getAttributes() == null ? null : node.getAttributes().getNamedItem(name);
        return attr == null ? null : attr.getNodeValue();
    }

    public static String getMandatoryAttribute(Node node, String name) throws InvalidReportException {
        String value = getAttribute(node, name);
        if (value == null) {
            throw new InvalidReportException("Missing attribute " + name + " of " + node.getNodeName());
        }
        return value;
    }

    /**
     * Returns the first child element of this name, or null.
     */
    public static Node getChildNode(Node node, String name) {
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element && name.equals(child.getNodeName())) {
                return child;
            }
        }
        return null;
    }

    public static String getMandatoryChildNodeContent(Node node, String name) throws InvalidReportException {
        Node child = getChildNode(node, name);
        if (child == null) {
            throw new InvalidReportException("Missing element " + name + " in " + node.getNodeName());
        }
        return child.getTextContent();
    }
}
