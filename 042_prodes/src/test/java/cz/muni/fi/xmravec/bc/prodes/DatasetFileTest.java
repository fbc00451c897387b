/*
 * Writes a ten-bin histogram with DatasetFileWriter, loads it back with SourceFileLoader, and
 * checks that every bin keeps its start and its count.
 */
package cz.muni.fi.xmravec.bc.prodes;

import static org.junit.Assert.assertEquals;

import cz.muni.fi.xmravec1.gui.ScidecHistogramBin;
import cz.muni.fi.xmravec1.gui.ScidecHistogramDataset;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A histogram written by DatasetFileWriter loads back through SourceFileLoader with the same bins.
 */
public class DatasetFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writtenDatasetLoadsBackWithTheSameBins() throws Exception {
        // bin i of [0, 0.1) in steps of 0.01 gets 50 + 7 i values
        int total = 0;
        // The total is 10 × 50 + 7 × (0 + … + 9) = 500 + 315 = 815 values.
        for (int i = 0; i < 10; i++) {
            total += 50 + 7 * i;
        }
        double[] values = new double[total];
        int k = 0;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 50 + 7 * i; j++) {
                // Each value sits at its bin's centre, e.g. 0.035 for bin 3, so rounding cannot
                // push it into a neighbouring bin.
                values[k++] = i * 0.01 + 0.005;
            }
        }
        ScidecHistogramDataset data = new ScidecHistogramDataset();
        data.setOwnTotal(20000);
        data.addSeries(0.1, values, 10, 0.0, 0.1);

        File file = tmp.newFile("set.txt");
        new DatasetFileWriter().write(file, data, 20000, 0.01);
        ScidecHistogramDataset loaded = new SourceFileLoader(file).getSet();

        List<ScidecHistogramBin> before = data.getBins(0);
        List<ScidecHistogramBin> after = loaded.getBins(0);
        assertEquals(before.size(), after.size());
        for (int i = 0; i < before.size(); i++) {
            // Starts are doubles and are compared within 1e-9; counts must match exactly.
            assertEquals(before.get(i).getStartBoundary(), after.get(i).getStartBoundary(), 1e-9);
            assertEquals("bin " + i, before.get(i).getCount(), after.get(i).getCount());
        }
    }
}
