/*
 * Tests report parsing in both FindBugs XML formats. publish follows the publisher's own path: it
 * copies a test resource to <report>/target/findbugsXml.xml in a fresh temporary workspace and
 * calls CommonSlavePublisher on that folder with a priority limit. The tests check the parsed
 * fields, the priority filter, the acceptance and emptiness checks for native, Maven, empty and
 * foreign files, and the exception for a missing file.
 */
package cz.muni.fi.fbp;

import static org.junit.Assert.*;

import cz.muni.fi.fbp.entities.Bug;

import hudson.FilePath;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReportParserTest {

    @Rule
    public TemporaryFolder workspace = new TemporaryFolder();

    /** The publisher's own path: find the report in the workspace, choose the parser, parse. */
    private List<BugInstance> publish(String report, Bug.Priority limit) throws Exception {
        // One folder per report name, so two publish calls in one test do not overwrite each
        // other.
        File target = workspace.newFolder(report, "target");
        Files.copy(new File(TestDatabase.file(report)).toPath(), new File(target, "findbugsXml.xml").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // The publisher's log is captured only to keep it off the console; it is never read.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        return new CommonSlavePublisher("target/findbugsXml.xml", limit)
                .getBugInstances(new FilePath(target.getParentFile()), new PrintStream(log));
    }

    @Test
    public void nativeReport() throws Exception {
        // The NORMAL limit keeps two bugs of native-1.xml.
        List<BugInstance> bugs = publish("native-1.xml", Bug.Priority.NORMAL);
        assertEquals(2, bugs.size());

        BugInstance dls = bugs.get(0);
        assertEquals("com.example.Foo", dls.getFullClassName());
        assertEquals("DLS_DEAD_LOCAL_STORE", dls.getTypeId());
        assertEquals("STYLE", dls.getCategoryId());
        assertEquals("Dodgy code", dls.getCategoryName());
        assertEquals("Dead store to local variable", dls.getTypeShortDescription());
        assertEquals(Bug.Priority.NORMAL, dls.getPriority());
        assertEquals(11, dls.getStartLine());
        assertEquals(11, dls.getEndLine());
        assertEquals("bar", dls.getMethodName());
        assertEquals("()V", dls.getMethodSignature());
        assertEquals("aaa1", dls.getInstanceHash());
        assertEquals("com/example/Foo.java", dls.getSourcePath());

        BugInstance np = bugs.get(1);
        assertEquals("Inner", np.getInnerClassName());
        assertEquals(Bug.Priority.HIGH, np.getPriority());
        // no line of its own: the method's lines
        assertEquals(20, np.getStartLine());
        assertEquals(25, np.getEndLine());
    }

    @Test
    public void mavenReport() throws Exception {
        // A null limit keeps both bugs of maven.xml, while the NORMAL limit below leaves one.
        List<BugInstance> bugs = publish("maven.xml", null);
        assertEquals(2, bugs.size());
        BugInstance ei = bugs.get(0);
        assertEquals("Bar", ei.getClassName());
        // No inner class is reported as an empty string, not null.
        assertEquals("", ei.getInnerClassName());
        assertEquals("EI_EXPOSE_REP", ei.getTypeId());
        assertEquals(Bug.Priority.NORMAL, ei.getPriority());
        assertEquals(17, ei.getStartLine());
        assertEquals(17, ei.getEndLine());
        assertEquals("com/example/Bar.java", ei.getSourcePath());
        // Maven reports carry no method here, so the method name stays null.
        assertNull(ei.getMethodName());

        assertEquals(1, new MavenReportParser(TestDatabase.file("maven.xml"), Bug.Priority.NORMAL)
                .getBugInstances().size());
    }

    @Test
    public void emptyAndForeignReports() throws Exception {
        String nativeReport = TestDatabase.file("native-1.xml");
        String mavenReport = TestDatabase.file("maven.xml");
        String empty = TestDatabase.file("empty.xml");
        String foreign = TestDatabase.file("foreign.xml");

        assertTrue(NativeReportParser.acceptsReport(nativeReport));
        assertFalse(MavenReportParser.acceptsReport(nativeReport));
        assertTrue(MavenReportParser.acceptsReport(mavenReport));
        assertFalse(NativeReportParser.acceptsReport(mavenReport));
        assertFalse(NativeReportParser.isEmptyReport(nativeReport));

        // An empty report is accepted by neither parser, yet both recognise it as empty, and
        // publishing it gives an empty list.
        assertFalse(NativeReportParser.acceptsReport(empty));
        assertTrue(NativeReportParser.isEmptyReport(empty));
        assertTrue(MavenReportParser.isEmptyReport(empty));
        assertEquals(0, publish("empty.xml", null).size());

        // A foreign file is neither accepted nor empty, and publish returns null, which keeps "not
        // a report" apart from "no bugs".
        assertFalse(NativeReportParser.acceptsReport(foreign));
        assertFalse(MavenReportParser.acceptsReport(foreign));
        assertFalse(NativeReportParser.isEmptyReport(foreign));
        assertNull(publish("foreign.xml", null));

        // A missing file must raise InvalidReportException.
        try {
            new NativeReportParser(new File(workspace.getRoot(), "missing.xml").getPath(), null).getBugInstances();
            fail();
        } catch (InvalidReportException ex) {
            // expected
        }
    }
}
