/*
 * Reflects an instance across the listed numeric axes by negating the coordinate on each one,
 * changing the instance's own numerical list in place. The constructor rejects any axis outside 0
 * to dim-1.
 */
package cz.muni.fi.sbapr.xcdg.transform;

import cz.muni.fi.sbapr.xcdg.data.Instance;

import java.security.InvalidParameterException;
import java.util.List;

public class Mirror extends Transformation {

    public Mirror(int dim, int[] axes, boolean clone) {
        super(dim, axes, clone);
        for (int i = 0; i < axes.length; i++) {
            if (axes[i] >= dim || axes[i] < 0) {
                throw new InvalidParameterException("Mirror: contains invalid axis");
            }
        }
    }

    @Override
    public Instance transform(Instance i) {
        List<Double> nums = i.getNumerical();
        // An axis listed twice is negated twice and so ends unchanged; for example, axes [0, 0]
        // leave 3.0 as 3.0.
        for (int j = 0; j < axes.length; j++) {
            nums.set(axes[j], -(nums.get(axes[j])));
        }
        i.setNumerical(nums);
        return i;
    }

}
