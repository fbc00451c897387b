/*
 * Rotates an instance's numeric vector within the plane of two axes and leaves the other
 * coordinates unchanged. The constructor builds a dim-by-dim identity matrix, and setMatrix writes
 * the sine and cosine terms into the cells of the two axes. transform then multiplies the vector
 * by that matrix into a new list.
 */
package cz.muni.fi.sbapr.xcdg.transform;

import cz.muni.fi.sbapr.xcdg.data.Instance;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public final class Rotation extends Transformation {

    private double angle;
    private int axis1;
    private int axis2;
    private double[][] matrix;

    public Rotation(int dim, double angle, int axis1, int axis2, boolean clone) {
        super(dim, clone);
        // The angle is given in degrees and stored in radians, negated. Together with the
        // row-vector product in transform, this turns axis1 toward axis2 for a positive angle.
        this.angle = - (Math.toRadians(angle));
        this.axis1 = axis1;
        this.axis2 = axis2;
        matrix = new double[dim][dim];
        for (int i = 0; i < dim; i++) {
            matrix[i][i] = 1;
        }
        setMatrix();
    }

    @Override
    public Instance transform(Instance i) {
        List<Double> nums = i.getNumerical();
        List<Double> newNums = new ArrayList<>();
        if (nums.size() != dim) {
            throw new IndexOutOfBoundsException("Instance and transformation dimensionalities do not match");
        }

        // Output coordinate j is the dot product of the input with matrix column j. For example,
        // angle 90 on axes 0 and 1 maps (1, 0) to (cos 90, sin 90) = (0, 1), up to floating-point
        // rounding.
        for (int j = 0; j < dim; j++) {
            double sum = 0;
            for (int k = 0; k < dim; k++) {
                sum += nums.get(k) * matrix[k][j];
            }
            newNums.add(sum);
        }
        i.setNumerical(newNums);
        return i;
    }

    /**
     * Only the four cells of the two axes are written, so the identity set up by the constructor
     * must already be in place. Out-of-range or equal axes throw.
     */
    public void setMatrix() {
        if (axis1 < 0 || axis1 >= dim
                || axis2 < 0 || axis2 >= dim
                || axis1 == axis2) {
            throw new InvalidParameterException("Invalid rotation axis");
        }
        double sine = Math.sin(angle);
        double cosine = Math.cos(angle);
        matrix[axis1][axis1] = cosine;
        matrix[axis1][axis2] = -sine;
        matrix[axis2][axis1] = sine;
        matrix[axis2][axis2] = cosine;
    }

}
