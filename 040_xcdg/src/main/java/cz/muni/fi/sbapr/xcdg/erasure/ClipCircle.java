package cz.muni.fi.sbapr.xcdg.erasure;

import cz.muni.fi.sbapr.xcdg.data.Instance;

import java.util.List;
import java.util.Random;

import javax.xml.parsers.ParserConfigurationException;

/**
 * An Eraser that clips points around n-dimensional point.
 *
 */
public class ClipCircle extends Eraser {
    
    private double[] center;
    
    private double dist;

    /**
     * Constructor for the class.
     * 
     * @param center center of the kept region
     * @param dist max distance from center for points to be kept
     * @param axes axes along which to generate
     * @param rate chance in percent that points outside will be removed
     * @param rand PRNG
     * @throws ParserConfigurationException in case of wrong dimensions
     */
    public ClipCircle(double[] center, double dist, int[] axes,
            double rate, Random rand) throws ParserConfigurationException {
        super(axes, rate, rand);
        this.center = center;
        this.dist = dist;
        // center holds one coordinate per axis, and the distance uses exactly those axes.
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
        // Euclidean distance over the listed axes. Points strictly closer than dist are kept.
        // Points at or beyond dist are removed with probability rate percent.
        return Math.sqrt(sum) < dist ? true : checkRate();
    }
}
