package cz.muni.fi.fbp;

import cz.muni.fi.fbp.entities.Bug;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the bug instances of a FindBugs report, leaving out those of a lower priority than the
 * limit. Each kind of report has its own parser.
 */
public abstract class ReportParser {

    private final String file;
    private final Bug.Priority limit;

    /**
     * @param file path of the report
     * @param limit the lowest priority kept; null keeps every bug
     */
    protected ReportParser(String file, Bug.Priority limit) {
        this.file = file;
        this.limit = limit;
    }

    public List<BugInstance> getBugInstances() throws InvalidReportException {
        XPathHelper helper;
        try {
            helper = new XPathHelper(file);
        } catch (IllegalArgumentException ex) {
            throw new InvalidReportException(ex);
        }
        List<BugInstance> result = new ArrayList<BugInstance>();
        for (BugInstance bugInstance : parse(helper)) {
            if (limit == null || bugInstance.getPriority().getId() <= limit.getId()) {
                result.add(bugInstance);
            }
        }
        return result;
    }

    /**
     * Returns every bug instance of the report.
     */
    protected abstract List<BugInstance> parse(XPathHelper helper) throws InvalidReportException;

    /**
     * Whether the file is XML holding a node for the expression; an unreadable file holds none.
     */
    protected static boolean hasNode(String file, String expression) {
        try {
            return new XPathHelper(file).getNode(expression) != null;
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    /**
     * A report of no bugs: a BugCollection without any BugInstance.
     */
    protected static boolean isEmptyBugCollection(String file) {
        return hasNode(file, "/BugCollection") && !hasNode(file, "//BugInstance");
    }

    protected static int getIntAttribute(org.w3c.dom.Node node, String name) throws InvalidReportException {
        String value = NodeHelper.getAttribute(node, name);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ex) {
            throw new InvalidReportException("Not a number: " + name + "=" + value, ex);
        }
    }
}
