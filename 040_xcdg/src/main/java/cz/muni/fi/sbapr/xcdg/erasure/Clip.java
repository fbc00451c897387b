package cz.muni.fi.sbapr.xcdg.erasure;

import cz.muni.fi.sbapr.xcdg.data.Instance;

import java.util.List;
import java.util.Random;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Class that clips a hyperrectangle in an n-dimensional space.
 *
 */
public class Clip extends Eraser {

    private double[] minVector;

    private double[] maxVector;

    /**
     * Constructor for the class.
     *
     * @param minVector min values of intervals along dimensions
     * @param maxVector max values of intervals along dimensions
     * @param axes axes along which to make clips
     * @param rate chance in percent that points outside will be removed
     * @param rand PRNG
     * @throws ParserConfigurationException in case of wrong dimensions
     */
    public Clip(double[] minVector, double[] maxVector, int[] axes,
            double rate, Random rand) throws ParserConfigurationException {
        super(axes, rate, rand);
        this.minVector = minVector;
        this.maxVector = maxVector;

        // minVector may be shorter than axes. Only the first minVector.length axes are then
        // checked.
        if (minVector.length != maxVector.length
                || minVector.length > axes.length)
            throw new ParserConfigurationException("Clip: Vector "
                    + "dimensionalities do not match");
        // Swapping per dimension makes the order of the two bounds in the input irrelevant.
        fixVectors();
    }

    /**
     * In case that min > max along some dimension.
     */
    private void fixVectors() {
        for (int i = 0; i < minVector.length; ++i) {
            if (minVector[i] > maxVector[i]) {
                double aux = minVector[i];
                minVector[i] = maxVector[i];
                maxVector[i] = aux;
            }
        }
    }

    @Override
    public boolean isValid(Instance in) {
        List<Double> nums = in.getNumerical();
        for (int i = 0; i < minVector.length; ++i)
            if (nums.get(axes[i]) > maxVector[i] || nums.get(axes[i]) < minVector[i])
                return checkRate();
        return true;
    }
}
