/*
 * Multiplies selected numeric coordinates of an instance by factors, in place. Factor j of vector
 * applies to the axis at position j of axes, and the constructor rejects any axis outside 0 to
 * dim-1.
 */
package cz.muni.fi.sbapr.xcdg.transform;

import cz.muni.fi.sbapr.xcdg.data.Instance;

import java.security.InvalidParameterException;
import java.util.List;

public class Scale extends Transformation {
    private List<Double> vector;
    
    public Scale(int dim, int[] axes, boolean clone, List<Double> vector) {
        super(dim, axes, clone);
        this.vector = vector;
        for (int i = 0; i < axes.length; i++) {
            if (axes[i] >= dim || axes[i] < 0) {
                throw new InvalidParameterException("Scale: contains invalid axis");
            }
        }
    }
    
    @Override
    public Instance transform(Instance i) {
        List<Double> nums = i.getNumerical();
        // A vector shorter than axes leaves the extra axes unscaled; for example, axes [0, 2] with
        // vector [2.0] doubles only coordinate 0. A longer vector is rejected here, when transform
        // runs, rather than at construction.
        if(vector.size() > axes.length){
            throw new InvalidParameterException("Scale: dimensionality doesn't match");
        }
        for(int j = 0; j<vector.size(); j++){
            nums.set(axes[j], nums.get(axes[j]) * vector.get(j));
        }
        i.setNumerical(nums);
        return i;
    }
}
