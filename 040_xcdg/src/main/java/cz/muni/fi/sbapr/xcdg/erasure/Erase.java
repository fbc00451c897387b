/*
 * Removes points lying inside an axis-aligned box, each with a chance of rate percent, by
 * returning false from isValid; points outside the box are always kept.
 */
package cz.muni.fi.sbapr.xcdg.erasure;

import cz.muni.fi.sbapr.xcdg.data.Instance;

import java.util.List;
import java.util.Random;

import javax.xml.parsers.ParserConfigurationException;

public class Erase extends Eraser {

    private double[] minVector;

    private double[] maxVector;

    public Erase(double[] minVector, double[] maxVector, int[] axes,
            double rate, Random rand) throws ParserConfigurationException {
        super(axes, rate, rand);
        this.minVector = minVector;
        this.maxVector = maxVector;

        // minVector may be shorter than axes; only the first minVector.length axes are then
        // tested.
        if (minVector.length != maxVector.length
                || minVector.length > axes.length)
            throw new ParserConfigurationException("Erase: Vector "
                    + "dimensionalities do not match");
        fixVectors();
    }

    /**
     * Swaps reversed bounds in place, which changes the arrays the caller passed in.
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
                return true;
        // Reached only when every tested coordinate is inside the box; checkRate keeps the point
        // when a draw in [0,100) exceeds rate, so rate 100 removes all such points.
        return checkRate();
    }
}
