/*
 * Checks a round trip through a temporary file. A dataset with own total 50 and seven values in
 * ten bins over [0, 1] is written and then loaded back. Each bin must keep its boundaries, its
 * count and its scaled y value.
 */
package cz.muni.fi.xmravec1.dp.api;

import static org.junit.Assert.assertEquals;

import cz.muni.fi.xmravec1.gui.ScidecHistogramBin;
import cz.muni.fi.xmravec1.gui.ScidecHistogramDataset;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A dataset written by DatasetFileWriter and read by SourceFileLoader keeps its bins and scale.
 */
public class DatasetFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writtenDatasetLoadsBackWithTheSameBins() throws Exception {
        ScidecHistogramDataset data = new ScidecHistogramDataset();
        data.setOwnTotal(50);
        // Bin index is floor(value / 0.1), so 0.15 and 0.12 both fall in bin 1 and 0.99 falls in
        // bin 9.
        data.addSeries(1.0, new double[]{0.05, 0.15, 0.12, 0.55, 0.99, 0.5, 0.51}, 10, 0.0, 1.0);
        // y = count / (own total * bin width): 2 values in bin 1 give 2 / (50 * 0.1)
        assertEquals(0.4, data.getY(0, 1).doubleValue(), 1e-12);

        File file = tmp.newFile("set.txt");
        new DatasetFileWriter().write(file, data, 50, 0.1);
        ScidecHistogramDataset loaded = new SourceFileLoader(file).getSet();

        List<ScidecHistogramBin> before = data.getBins(0);
        List<ScidecHistogramBin> after = loaded.getBins(0);
        assertEquals(before.size(), after.size());
        for (int i = 0; i < before.size(); i++) {
            // Boundaries are doubles computed as minimum + i * width, so they are compared within
            // a tolerance, while counts must match exactly.
            assertEquals(before.get(i).getStartBoundary(), after.get(i).getStartBoundary(), 1e-9);
            assertEquals(before.get(i).getEndBoundary(), after.get(i).getEndBoundary(), 1e-9);
            assertEquals(before.get(i).getCount(), after.get(i).getCount());
            assertEquals(data.getY(0, i).doubleValue(), loaded.getY(0, i).doubleValue(), 1e-9);
        }
    }
}
