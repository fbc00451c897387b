/*
 * Runs the command-line entry point in a temporary folder and checks the files it writes. It also
 * checks that the angle option and the angle step option parse into separate values. The first
 * test expects one output file per energy, named from the output path with the energy inserted.
 * Each file must have a header line with the history count and precision, followed by one line per
 * bin.
 */
package cz.muni.fi.xmravec1.dp.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.muni.fi.xmravec1.dp.api.Auxiliary;
import cz.muni.fi.xmravec1.dp.api.SourceFileLoader;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.co.flamingpenguin.jewel.cli.CliFactory;

/**
 * The command-line job on the shipped ./config/config.txt (tests run in the module folder).
 */
public class MainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void seriesOfEnergiesWritesOneDatasetPerEnergy() throws Exception {
        String out = new File(tmp.getRoot(), "out.txt").getPath();
        // These options give the energies 2.0 and 2.1, which are the two files checked below.
        main.main(new String[]{"-s", "2", "-e", "2.15", "-p", "0.1", "-n", "400", "-r", "2.5", "-l", "5",
            "-i", "TTFFF", "-o", out});
        File first = new File(tmp.getRoot(), "outE2.0.txt");
        File second = new File(tmp.getRoot(), "outE2.1.txt");
        assertTrue(first.isFile());
        assertTrue(second.isFile());
        // Exactly two entries in the folder, so out.txt itself is not created.
        assertEquals(2, tmp.getRoot().list().length);
        List<String> lines = Files.readAllLines(first.toPath());
        assertEquals("400 0.1", lines.get(0));
        // range 0 .. 1.1 * energy in bins of the precision
        assertEquals(22, lines.size() - 1);
        double efficiency = Auxiliary.efficiency(new SourceFileLoader(first).getSet(), 0.1);
        assertTrue("efficiency " + efficiency, efficiency > 0.3 && efficiency <= 1.0);
    }

    /**
     * Fails after 60 seconds, so a run with angle step 0 that does not finish counts as a failure.
     */
    @Test(timeout = 60000)
    public void angleStepZeroRunsOneAngle() throws Exception {
        String out = new File(tmp.getRoot(), "out.txt").getPath();
        main.main(new String[]{"-s", "2", "-e", "2.05", "-p", "0.1", "-n", "200", "-r", "2.5", "-l", "5",
            "-i", "TTFFF", "-d", "0", "-o", out});
        List<String> lines = Files.readAllLines(new File(tmp.getRoot(), "outE2.0.txt").toPath());
        assertEquals("200 0.1", lines.get(0));
    }

    @Test
    public void angleAndAngleStepAreSeparateOptions() throws Exception {
        CliParser angle = CliFactory.parseArguments(CliParser.class, "-s", "1", "-a", "30");
        assertEquals(30, angle.getAngle());
        // An unset angle step reads -1, while an unset angle reads 0.
        assertEquals(-1, angle.getAngleStep());
        CliParser step = CliFactory.parseArguments(CliParser.class, "-s", "1", "-d", "15");
        assertEquals(0, step.getAngle());
        assertEquals(15, step.getAngleStep());
    }
}
