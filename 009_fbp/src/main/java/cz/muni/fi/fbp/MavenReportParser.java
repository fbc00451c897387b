/*
 * Turns a findbugs-maven-plugin report into BugInstance objects. Each file element supplies the
 * class name, and each BugInstance beneath it becomes one object with its type, category,
 * priority, optional message and a source path derived from the class. acceptsReport recognises
 * the format by BugInstance elements nested in file elements, whereas in the native report they
 * sit directly under BugCollection.
 */
package cz.muni.fi.fbp;

import cz.muni.fi.fbp.entities.Bug;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Parses the report of the findbugs-maven-plugin (target/findbugs.xml): BugInstances grouped in
 * file elements by class, each with a priority name, a message and one line number.
 */
public class MavenReportParser extends ReportParser {

    public MavenReportParser(String file, Bug.Priority limit) {
        super(file, limit);
    }

    public static boolean acceptsReport(String file) {
        return hasNode(file, "/BugCollection/file/BugInstance");
    }

    public static boolean isEmptyReport(String file) {
        return isEmptyBugCollection(file);
    }

    @Override
    protected List<BugInstance> parse(XPathHelper helper) throws InvalidReportException {
        List<BugInstance> result = new ArrayList<BugInstance>();
        for (Node file : helper.getNodes("/BugCollection/file")) {
            String className = NodeHelper.getMandatoryAttribute(file, "classname");
            // Searched relative to the file element, so each bug gets the class of its own file.
            for (Node node : helper.getNodes("BugInstance", file)) {
                // The report gives one line number, used as both start and end.
                int line = getIntAttribute(node, "lineNumber");
                BugInstance bugInstance = new BugInstance(className,
                        NodeHelper.getMandatoryAttribute(node, "type"),
                        NodeHelper.getMandatoryAttribute(node, "category"),
                        getPriority(NodeHelper.getMandatoryAttribute(node, "priority")), line, line);
                String message = NodeHelper.getAttribute(node, "message");
                if (message != null) {
                    bugInstance.setMessage(message);
                }
                // the source path as FindBugs gives it: the package's folders and the outer class
                String outer = className.indexOf('$') < 0 ? className : className.substring(0, className.indexOf('$'));
                bugInstance.setSourcePath(outer.replace('.', '/') + ".java");
                result.add(bugInstance);
            }
        }
        return result;
    }

    private static Bug.Priority getPriority(String priority) throws InvalidReportException {
        for (Bug.Priority p : Bug.Priority.values()) {
            // Accepts either the constant's name in any letter case or its id written as digits;
            // anything else fails the whole parse.
            if (p.name().equalsIgnoreCase(priority) || String.valueOf(p.getId()).equals(priority)) {
                return p;
            }
        }
        throw new InvalidReportException("Unknown priority " + priority);
    }
}
