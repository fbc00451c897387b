/*
 * Removes points near a center, each with a chance of rate percent: isValid keeps any point whose
 * Euclidean distance over the listed axes exceeds dist and otherwise defers to checkRate.
 */
package cz.muni.fi.sbapr.xcdg.erasure;

import cz.muni.fi.sbapr.xcdg.data.Instance;

import java.util.List;
import java.util.Random;

import javax.xml.parsers.ParserConfigurationException;

/**
 * An Eraser that erases the vicinity of an n-dimensional point
 *
 */
public class Hollow extends Eraser {
    private double[] center;
    
    private double dist;

    public Hollow(double[] center, double dist, int[] axes,
            double rate, Random rand) throws ParserConfigurationException {
        super(axes, rate, rand);
        this.center = center;
        this.dist = dist;
        if (axes.length != center.length)
            throw new ParserConfigurationException("Hollow: Center and "
                    + "axes dimensionalities do not match");
    }
    
    @Override
    public boolean isValid(Instance in) {
        List<Double> nums = in.getNumerical();
        double sum = 0.0;
        for (int i = 0; i < axes.length; ++i)
            sum += Math.pow(nums.get(axes[i]) - center[i], 2);
        // A distance equal to dist is not greater, so it falls to checkRate: center (0,0), dist 5
        // and point (3,4) give distance exactly 5.
        return Math.sqrt(sum) > dist ? true : checkRate();
    }
}
