package cz.muni.fi.xmravec1.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jfree.data.xy.AbstractIntervalXYDataset;

/**
 * Histogram dataset for JFreeChart. The y value of a bin is count / (own total * bin width), so a
 * series shows the spectrum per simulated neutron, as the dataset files hold it. The own total is
 * the number of simulated histories, which may be larger than the number of values added.
 */
public class ScidecHistogramDataset extends AbstractIntervalXYDataset {

    private final List<Comparable> keys = new ArrayList<>();
    private final List<List<ScidecHistogramBin>> series = new ArrayList<>();
    private final List<Double> binWidths = new ArrayList<>();
    private int ownTotal = 0;

    /**
     * Sets the total the counts are divided by.
     * @param ownTotal number of simulated histories
     */
    public void setOwnTotal(int ownTotal) {
        this.ownTotal = ownTotal;
        fireDatasetChanged();
    }

    public int getOwnTotal() {
        return ownTotal;
    }

    /**
     * Adds a series of values sorted into equal bins over [minimum, maximum]. A value at or above
     * the maximum goes to the last bin, one below the minimum to the first.
     *
     * @param key series key
     * @param values values to count
     * @param bins number of bins
     * @param minimum lower end of the first bin
     * @param maximum upper end of the last bin
     */
    public void addSeries(Comparable key, double[] values, int bins, double minimum, double maximum) {
        if (bins < 1) {
            throw new IllegalArgumentException("bins < 1");
        }
        double width = (maximum - minimum) / bins;
        List<ScidecHistogramBin> list = new ArrayList<>(bins);
        for (int i = 0; i < bins; i++) {
            double start = minimum + i * width;
            double end = (i == bins - 1) ? maximum : minimum + (i + 1) * width;
            list.add(new ScidecHistogramBin(start, end));
        }
        for (double value : values) {
            int index = (int) Math.floor((value - minimum) / width);
            if (index < 0) {
                index = 0;
            } else if (index >= bins) {
                index = bins - 1;
            }
            list.get(index).incrementCount();
        }
        keys.add(key);
        series.add(list);
        binWidths.add(width);
        fireDatasetChanged();
    }

    /**
     * @param series series index
     * @return the bins of the series (read only)
     */
    public List<ScidecHistogramBin> getBins(int series) {
        return Collections.unmodifiableList(this.series.get(series));
    }

    /**
     * Replaces the bins of a series, e.g. with smoothed ones.
     * @param series series index
     * @param bins new bins
     */
    public void uploadBins(int series, List<ScidecHistogramBin> bins) {
        this.series.set(series, new ArrayList<>(bins));
        fireDatasetChanged();
    }

    @Override
    public int getSeriesCount() {
        return series.size();
    }

    @Override
    public Comparable getSeriesKey(int series) {
        return keys.get(series);
    }

    @Override
    public int getItemCount(int series) {
        return this.series.get(series).size();
    }

    private ScidecHistogramBin bin(int series, int item) {
        return this.series.get(series).get(item);
    }

    @Override
    public Number getX(int series, int item) {
        ScidecHistogramBin bin = bin(series, item);
        return (bin.getStartBoundary() + bin.getEndBoundary()) / 2.0;
    }

    @Override
    public Number getY(int series, int item) {
        // the series' bin width (maximum - minimum) / bins, not end - start of each bin, so that
        // equal counts give equal values
        return bin(series, item).getCount() / (ownTotal * binWidths.get(series));
    }

    @Override
    public Number getStartX(int series, int item) {
        return bin(series, item).getStartBoundary();
    }

    @Override
    public Number getEndX(int series, int item) {
        return bin(series, item).getEndBoundary();
    }

    @Override
    public Number getStartY(int series, int item) {
        return getY(series, item);
    }

    @Override
    public Number getEndY(int series, int item) {
        return getY(series, item);
    }
}
