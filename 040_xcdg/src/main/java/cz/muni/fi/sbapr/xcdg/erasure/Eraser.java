package cz.muni.fi.sbapr.xcdg.erasure;

import cz.muni.fi.sbapr.xcdg.data.Instance;

import java.util.Random;

/**
 * Class that is able to remove points in different ways.
 *
 */
public abstract class Eraser {

    protected int[] axes;

    /**
     * Percent in 0 to 100. At 100 every checked point is removed, because the draw is always below
     * 100.
     */
    double rate;

    Random rand;

    public Eraser(int[] axes, double rate, Random rand) {
        this.axes = axes;
        this.rate = rate;
        this.rand = rand;
    }

    /**
     * Generate double from 0.0 to 100.0 and compare to rate. Rate specifies the
     * chance in percent that the point WILL be removed; the point is retained
     * when the generated number is greater than rate.
     *
     * @return boolean value whether the point will be retained
     */
    protected boolean checkRate() {
        double aux = rand.nextDouble() * 100.;
        return aux > rate;
    }

    /**
     * true keeps the instance in the cluster, and false drops it.
     */
    public abstract boolean isValid(Instance in);
}
