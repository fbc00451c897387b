/*
 * Turns FindBugs' native XML report into BugInstance objects, one per BugInstance element directly
 * under BugCollection. Type and category are mandatory, and the numeric priority must map through
 * Bug.Priority.getEnum; otherwise an InvalidReportException stops the parse. The class, method and
 * source line are picked by first, preferring elements marked primary. Optional parts (method name
 * and signature, instanceHash, message, source path) are set only when present. The pattern and
 * category texts are looked up per bug among the BugPattern and BugCategory elements of the whole
 * collection.
 */
package cz.muni.fi.fbp;

import cz.muni.fi.fbp.entities.Bug;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Parses FindBugs' own XML report (BugCollection of BugInstances with Class, Method and
 * SourceLine elements; "-xml:withMessages" adds the messages, categories and patterns).
 */
public class NativeReportParser extends ReportParser {

    public NativeReportParser(String file, Bug.Priority limit) {
        super(file, limit);
    }

    public static boolean acceptsReport(String file) {
        return hasNode(file, "/BugCollection/BugInstance");
    }

    public static boolean isEmptyReport(String file) {
        return isEmptyBugCollection(file);
    }

    @Override
    protected List<BugInstance> parse(XPathHelper helper) throws InvalidReportException {
        List<BugInstance> result = new ArrayList<BugInstance>();
        for (Node node : helper.getNodes("/BugCollection/BugInstance")) {
            String type = NodeHelper.getMandatoryAttribute(node, "type");
            String category = NodeHelper.getMandatoryAttribute(node, "category");
            Bug.Priority priority = Bug.Priority.getEnum(getIntAttribute(node, "priority"));
            if (priority == null) {
                throw new InvalidReportException("Unknown priority of " + type);
            }
            // The class is required; with several Class elements the primary one wins, otherwise
            // the first.
            Node classNode = first(helper, node, "Class[@primary='true']", "Class");
            if (classNode == null) {
                throw new InvalidReportException("Missing class of " + type);
            }
            Node methodNode = first(helper, node, "Method[@primary='true']", "Method");
            // Fallback order: a primary SourceLine of the bug, then any SourceLine of the bug, the
            // primary method's, any method's, and last the class's.
            Node lineNode = first(helper, node, "SourceLine[@primary='true']", "SourceLine",
                    "Method[@primary='true']/SourceLine", "Method/SourceLine", "Class/SourceLine");

            // Without any source line, both start and end are 0.
            BugInstance bugInstance = new BugInstance(NodeHelper.getMandatoryAttribute(classNode, "classname"),
                    type, category, priority,
                    lineNode == null ? 0 : getIntAttribute(lineNode, "start"),
                    lineNode == null ? 0 : getIntAttribute(lineNode, "end"));
            if (methodNode != null) {
                bugInstance.setMethodName(NodeHelper.getAttribute(methodNode, "name"));
                bugInstance.setMethodSignature(NodeHelper.getAttribute(methodNode, "signature"));
            }
            bugInstance.setInstanceHash(NodeHelper.getAttribute(node, "instanceHash"));
            Node message = NodeHelper.getChildNode(node, "LongMessage");
            if (message != null) {
                String abbrev = NodeHelper.getAttribute(node, "abbrev");
                // The message is prefixed by the abbrev attribute or, without one, by the type:
                // with abbrev X it reads X: followed by the LongMessage text.
                bugInstance.setMessage((abbrev == null ? type : abbrev) + ": " + message.getTextContent());
            }
            if (lineNode != null && NodeHelper.getAttribute(lineNode, "sourcepath") != null) {
                bugInstance.setSourcePath(NodeHelper.getAttribute(lineNode, "sourcepath"));
            }
            // The type is placed into the XPath predicate, so the BugPattern with that exact type
            // attribute is matched.
            Node pattern = helper.getNode("/BugCollection/BugPattern[@type='" + type + "']");
            if (pattern != null) {
                bugInstance.setTypeShortDescription(content(pattern, "ShortDescription"));
                bugInstance.setTypeDetails(content(pattern, "Details"));
            }
            Node categoryNode = helper.getNode("/BugCollection/BugCategory[@category='" + category + "']");
            if (categoryNode != null) {
                bugInstance.setCategoryName(content(categoryNode, "Description"));
            }
            result.add(bugInstance);
        }
        return result;
    }

    /**
     * Tries the expressions in order relative to context and returns the first node of the first
     * one that matches anything; returns null when none does.
     */
    private static Node first(XPathHelper helper, Node context, String... expressions) {
        for (String expression : expressions) {
            List<Node> nodes = helper.getNodes(expression, context);
            if (!nodes.isEmpty()) {
                return nodes.get(0);
            }
        }
        return null;
    }

    private static String content(Node node, String child) {
        Node childNode = NodeHelper.getChildNode(node, child);
        // A missing child gives an empty string, so descriptions are never set to null from here.
        return childNode == null ? "" : childNode.getTextContent();
    }
}
