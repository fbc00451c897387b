/*
 * Locates the Findbugs report for a build and turns it into BugInstance objects, passing the
 * priority limit on to the parsers. getBugInstances finds the report file, chooses a parser and
 * then parses. Each of these stages writes its failure to the build log and returns null, so a
 * null result means the reason has already been logged.
 */
package cz.muni.fi.fbp;

import cz.muni.fi.fbp.entities.Bug;

import hudson.FilePath;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;

public class CommonSlavePublisher extends AbstractCommonPublisher {

    private final String reportPattern;
    private Bug.Priority priorityLimit;

    public CommonSlavePublisher(String reportPattern, Bug.Priority priorityLimit) {
        this.reportPattern = reportPattern;
        this.priorityLimit = priorityLimit;
    }

    public List<BugInstance> getBugInstances(FilePath projectRootDir,
            PrintStream logger) throws InterruptedException, IOException {
        String reportFile = getReportFile(projectRootDir, logger);
        if (reportFile == null) {
            return null;
        }
        ReportParser parser = getParser(reportFile, logger);
        if (parser == null) {
            return null;
        }
        try {
            logger.println("[Collect and publish Findbugs results] " +
                    "Parsing findbugs analysis report...");
            return parser.getBugInstances();
        } catch (InvalidReportException ex) {
            logger.println("Cannot parse findbugs report: invalid format");
            return null;
        }
    }

    /**
     * The native format is tried first, so a report both parsers accept is read natively. A file
     * that neither accepts but that both consider empty still gets the native parser, so an empty
     * analysis is not reported as an illegal format.
     */
    private ReportParser getParser(String reportFile, PrintStream logger) {
        if (NativeReportParser.acceptsReport(reportFile)) {
            return new NativeReportParser(reportFile, priorityLimit);
        }
        if (MavenReportParser.acceptsReport(reportFile)) {
            return new MavenReportParser(reportFile, priorityLimit);
        }
        // an empty report is handled by the native parser
        if (NativeReportParser.isEmptyReport(reportFile) &&
                MavenReportParser.isEmptyReport(reportFile)) {
            return new NativeReportParser(reportFile, priorityLimit);
        }
        logger.println("[Collect and publish Findbugs results] " +
                "Unable to parse findbugs report: " +
                "illegal report format.");
        return null;
    }

    /**
     * A relative pattern is matched as an Ant include pattern under the project root. An absolute
     * pattern is taken as the report path without searching. FileNotFoundException and
     * InaccuratePatternException come from find; they are logged here and turned into null.
     */
    private String getReportFile(FilePath projectRoot, PrintStream logger)
            throws InterruptedException, IOException {
        try {
            String reportFile = null;
            // is reportPattern absolute?
            if (!new File(reportPattern).isAbsolute()) {
                // The workspace FilePath is converted to a java.io.File through its URI path so
                // that Ant can scan it.
                File dir = new File(projectRoot.toURI().getPath());
                reportFile = find(dir, reportPattern);
            } else {
                reportFile = reportPattern;
            }
            logger.println("[Collect and publish Findbugs results] " +
                    "Report found: " + reportFile);
            return reportFile;
        } catch (FileNotFoundException ex) {
            logger.println("[Collect and publish Findbugs results] " +
                    "Findbugs report file has not been found. " +
                    "Used search pattern: '" + reportPattern + "'. You can " +
                    "specify other pattern in the project configuration page. " +
                    "Also, check whether you perform Findbugs analysis during " +
                    "the building process at all.");
        } catch (InaccuratePatternException ex) {
            logger.println("[Collect and publish Findbugs results] " +
                    "Cannot determine which file contains Findbugs report. " +
                    "Multiple files were found. " +
                    "Used search pattern: '" + reportPattern + "'.\n " +
                    "Please, clarify the search pattern in the " +
                    "project configuration page so that it references to " +
                    "only one file.");
        }
        return null;
    }

    private String find(File dir, String pattern) throws FileNotFoundException,
            InaccuratePatternException {
        FileSet fileSet = new FileSet();
        Project antProject = new Project();
        fileSet.setProject(antProject);
        fileSet.setDir(dir);
        fileSet.setIncludes(pattern);
        String[] files = fileSet.getDirectoryScanner(antProject).
                getIncludedFiles();
        if (files.length == 0) {
            throw new FileNotFoundException();
        }
        if (files.length > 1) {
            throw new InaccuratePatternException();
        }
        // Ant returns included files relative to dir, so the directory is prefixed to form a full
        // path.
        return dir.getPath() + File.separator + files[0];
    }
}
