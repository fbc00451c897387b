/*
 * Holds one histogram bin's fixed boundaries and a mutable count. The count starts at zero, and
 * incrementCount raises it by one while setCount overwrites it.
 */
package cz.muni.fi.xmravec1.gui;

/**
 * One bin of a ScidecHistogramDataset: the interval [start, end) and the number of values in it.
 */
public class ScidecHistogramBin {

    private final double startBoundary;
    private final double endBoundary;
    private int count;

    public ScidecHistogramBin(double startBoundary, double endBoundary) {
        this.startBoundary = startBoundary;
        this.endBoundary = endBoundary;
        this.count = 0;
    }

    public double getStartBoundary() {
        return startBoundary;
    }

    public double getEndBoundary() {
        return endBoundary;
    }

    /**
     * Width from this bin's own boundaries; the dataset's y values divide by the series-wide width
     * instead.
     */
    public double getBinWidth() {
        return endBoundary - startBoundary;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void incrementCount() {
        count++;
    }
}
