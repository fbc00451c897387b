/*
 * Runs the command-line entry point main.main in-process and checks what it writes: one dataset
 * for a single energy, one file per energy for a series, and only error text with no output when
 * the range table is missing or malformed. The relative range.txt paths need the module folder as
 * the working directory.
 */
package cz.muni.fi.xmravec.bc.prodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The batch jobs of the command line, on the shipped range.txt (tests run in the module folder).
 */
public class MainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void oneEnergyWritesDataset() throws Exception {
        File out = new File(tmp.getRoot(), "out.txt");
        main.main(new String[]{"-e", "1.0", "-n", "4000", "-c", "0.01", "-p", "20", "-f", "1", "-r", "range.txt",
            "-o", out.getPath()});
        List<String> lines = Files.readAllLines(out.toPath());
        // The first line holds the neutron count and the precision; 1.0 MeV in 0.01 MeV bins gives
        // 100 data lines, the last one starting at 0.99.
        assertEquals("4000 0.01", lines.get(0));
        assertEquals(100, lines.size() - 1);
        assertEquals("0.99", lines.get(100).split(" ")[0]);
        double sum = 0;
        for (String line : lines.subList(1, lines.size())) {
            sum += Double.parseDouble(line.split(" ")[1]);
        }
        // The second column summed over all bins must be positive, so at least one proton was
        // recorded.
        assertTrue("no proton counted", sum > 0);
    }

    @Test
    public void seriesWritesOneFilePerEnergy() throws Exception {
        main.main(new String[]{"-s", "0.1", "0.3", "0.1", "-n", "200", "-c", "0.01", "-f", "1", "-r", "range.txt",
            "-o", tmp.getRoot().getPath()});
        String[] names = tmp.getRoot().list();
        Arrays.sort(names);
        // File names carry the energy times 1000 and the neutron count, so 0.1, 0.2 and 0.3 MeV
        // give 100, 200 and 300; 0.3 MeV in 0.01 bins gives 30 data lines.
        assertEquals(Arrays.asList("e-100-n-200.txt", "e-200-n-200.txt", "e-300-n-200.txt"), Arrays.asList(names));
        List<String> lines = Files.readAllLines(new File(tmp.getRoot(), "e-300-n-200.txt").toPath());
        assertEquals("200 0.01", lines.get(0));
        assertEquals(30, lines.size() - 1);
    }

    @Test
    public void seriesIncludesTheLastEnergy() throws Exception {
        // In doubles 1.1 + 0.1 is 1.2000000000000002, which is above 1.2, so this checks that the
        // end energy is still written.
        main.main(new String[]{"-s", "1.1", "1.2", "0.1", "-n", "200", "-c", "0.01", "-f", "1", "-r", "range.txt",
            "-o", tmp.getRoot().getPath()});
        String[] names = tmp.getRoot().list();
        Arrays.sort(names);
        assertEquals(Arrays.asList("e-1100-n-200.txt", "e-1200-n-200.txt"), Arrays.asList(names));
    }

    @Test
    public void missingOrMalformedRangeTablePrintsTheMessage() throws Exception {
        File bad = tmp.newFile("bad.txt");
        Files.write(bad.toPath(), "0 0\n1.0 abc\n".getBytes("UTF-8"));
        File out = new File(tmp.getRoot(), "out.txt");
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Standard error is captured and then restored in finally, so a failure here does not
        // leave later tests writing into the buffer.
        System.setErr(new PrintStream(buffer, true, "UTF-8"));
        try {
            main.main(new String[]{"-e", "1.0", "-n", "10", "-r", new File(tmp.getRoot(), "none.txt").getPath(),
                "-o", out.getPath()});
            main.main(new String[]{"-e", "1.0", "-n", "10", "-r", bad.getPath(), "-o", out.getPath()});
        } finally {
            System.setErr(err);
        }
        String printed = buffer.toString("UTF-8");
        assertTrue(printed, printed.contains("Proton range table error: IO Error - File Not Found"));
        assertTrue(printed, printed.contains("Proton range table error: IO Error - Invalid file format"));
        // Neither failing run may create the output file.
        assertFalse(out.exists());
    }
}
