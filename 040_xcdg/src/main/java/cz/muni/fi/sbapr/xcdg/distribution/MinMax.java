package cz.muni.fi.sbapr.xcdg.distribution;

/**
 * A closed range of numbers that a distribution must not generate.
 */
public class MinMax {

    private final double min;

    private final double max;

    public MinMax(double min, double max) {
        this.min = Math.min(min, max);
        this.max = Math.max(min, max);
    }

    /**
     * True when n lies in the range, bounds included.
     */
    public boolean isWithin(double n) {
        return n >= min && n <= max;
    }
}
