/*
 * Runs the command-line entry point in-process and checks the files it writes. run() captures
 * standard output so messages such as "File generated" and "[ERROR]" can be asserted. The output
 * format follows the extension of the output path, and each test checks one format or one property
 * of generation on the sample or on a small inline document.
 */
package cz.muni.fi.sbapr.xcdg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The generator run as its command line does, on the sample input that ships with the module.
 */
public class MainTest {

    /**
     * A relative path, resolved against the working directory the tests run in.
     */
    private static final String SAMPLE = "samples/clusters.xml";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String run(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Main prints to System.out, so output is redirected into a buffer. The finally block
        // restores the stream even when main throws.
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            Main.main(args);
        } finally {
            System.setOut(out);
        }
        return buf.toString("UTF-8");
    }

    private List<String> lines(File f) throws Exception {
        return Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
    }

    private static long count(List<String> rows, String suffix) {
        // The class is the last column, so a suffix such as ",A" counts that class's instances.
        return rows.stream().filter(r -> r.endsWith(suffix)).count();
    }

    @Test
    public void csvHasHeaderAndEveryCluster() throws Exception {
        File csv = new File(tmp.getRoot(), "out.csv");
        assertTrue(run(SAMPLE, csv.getPath()).contains("File generated"));
        List<String> rows = lines(csv);
        assertEquals("x,y,colour,class", rows.get(0));
        // Cluster A has no erasure, so all 50 instances stay; B is cloned by its mirror.
        assertEquals(50, count(rows, ",A"));
        assertTrue(count(rows, ",B") > 30);
        assertTrue(count(rows, ",C") > 0);
        for (String r : rows.subList(1, rows.size())) {
            // Each data row must have exactly four comma-separated columns, matching the header.
            assertEquals(r, 4, r.split(",").length);
        }
    }

    @Test
    public void arffDeclaresAttributesAndClasses() throws Exception {
        File arff = new File(tmp.getRoot(), "out.arff");
        run(SAMPLE, arff.getPath());
        List<String> rows = lines(arff);
        assertTrue(rows.contains("@attribute \"colour\" {red,green,blue}"));
        assertTrue(rows.contains("@attribute \"class\" {A,B,C}"));
        assertEquals(50, count(rows, ",A"));
    }

    @Test
    public void dataWritesNamesBeside() throws Exception {
        File data = new File(tmp.getRoot(), "out.data");
        run(SAMPLE, data.getPath());
        assertEquals(50, count(lines(data), ",A"));
        // The .names file is written beside the .data file. Its first line lists the classes in
        // order, ending with a period.
        assertEquals("A,B,C.", lines(new File(tmp.getRoot(), "out.names")).get(0));
    }

    @Test
    public void sameSeedGivesSameOutput() throws Exception {
        File a = new File(tmp.getRoot(), "a.csv");
        File b = new File(tmp.getRoot(), "b.csv");
        run(SAMPLE, a.getPath());
        run(SAMPLE, b.getPath());
        // Two separate runs must match line for line, which needs a seed fixed by the input.
        assertEquals(lines(a), lines(b));
    }

    @Test
    public void sameSeedGivesSameGammaWithExcludedRange() throws Exception {
        File in = tmp.newFile("gamma.xml");
        // printClasses='false' leaves only the single value on each row, and values in [0, 0.5]
        // are excluded.
        Files.write(in.toPath(), ("<xcdg seed='7' printClasses='false'><attributes><numerical name='v'/></attributes>"
                + "<cluster size='20' class='G'><gamma shape='2' scale='1'><clear min='0' max='0.5'/></gamma>"
                + "</cluster></xcdg>").getBytes(StandardCharsets.UTF_8));
        File a = new File(tmp.getRoot(), "ga.csv");
        File b = new File(tmp.getRoot(), "gb.csv");
        run(in.getPath(), a.getPath());
        run(in.getPath(), b.getPath());
        assertEquals(lines(a), lines(b));
    }

    @Test
    public void unwritableOutputIsReported() throws Exception {
        // The parent directory "missing" does not exist, so the write fails. The run must report
        // an error instead of success.
        File csv = new File(tmp.getRoot(), "missing/out.csv");
        String out = run(SAMPLE, csv.getPath());
        assertTrue(out, out.contains("[ERROR]"));
        assertFalse(out, out.contains("File generated"));
    }

    @Test
    public void excludedRangeIsNeverGenerated() throws Exception {
        File in = tmp.newFile("clear.xml");
        Files.write(in.toPath(), ("<xcdg seed='1' printClasses='false'><attributes><numerical name='v'/></attributes>"
                + "<cluster size='200' class='K'><halton min='0' max='10'><clear min='2' max='8'/></halton>"
                + "</cluster></xcdg>").getBytes(StandardCharsets.UTF_8));
        File csv = new File(tmp.getRoot(), "clear.csv");
        run(in.getPath(), csv.getPath());
        List<String> rows = lines(csv);
        // 200 instances plus the header. With classes not printed, each row parses as one number.
        assertEquals(201, rows.size());
        for (String r : rows.subList(1, rows.size())) {
            double v = Double.parseDouble(r);
            // Only values strictly inside (2, 8) fail, so the bounds themselves are accepted.
            assertFalse(r, v > 2 && v < 8);
        }
    }

    @Test
    public void invalidInputIsRefusedByTheSchema() throws Exception {
        File in = tmp.newFile("bad.xml");
        // The cluster lacks the size attribute, so validation refuses the file before any output
        // file is created.
        Files.write(in.toPath(), "<xcdg><attributes/><cluster class='A'/></xcdg>".getBytes(StandardCharsets.UTF_8));
        File csv = new File(tmp.getRoot(), "bad.csv");
        String out = run(in.getPath(), csv.getPath());
        assertTrue(out, out.contains("[ERROR] The XML file is not valid") && out.contains("size"));
        assertFalse(csv.exists());
    }
}
