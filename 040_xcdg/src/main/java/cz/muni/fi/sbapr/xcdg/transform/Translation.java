/*
 * Shifts selected numeric coordinates of an instance by fixed offsets, changing its numerical list
 * in place. The constructor checks each axis against dim, and offset j is added to the axis at
 * position j of axes.
 */
package cz.muni.fi.sbapr.xcdg.transform;

import cz.muni.fi.sbapr.xcdg.data.Instance;

import java.security.InvalidParameterException;
import java.util.List;

public class Translation extends Transformation {
    
    private List<Double> vector;
    
    public Translation(int dim, List<Double> vector, int[] axes, boolean clone) {
        super(dim, axes, clone);
        this.vector = vector;
        for (int i = 0; i < axes.length; i++) {
            if (axes[i] >= dim || axes[i] < 0) {
                throw new InvalidParameterException("Translate: contains invalid axis");
            }
        }
    }
    
    @Override
    public Instance transform(Instance i) {
        List<Double> nums = i.getNumerical();
        // An offset vector shorter than axes leaves the remaining axes unmoved; for example, axes
        // [1, 3] with vector [0.5] adds 0.5 to coordinate 1 only. A longer vector is refused when
        // transform runs.
        if(vector.size() > axes.length){
            throw new InvalidParameterException("Translate: dimensionality doesn't match");
        }
        for(int j = 0; j<vector.size(); j++){
            nums.set(axes[j], (nums.get(axes[j]) + vector.get(j)));
        }
        i.setNumerical(nums);
        return i;
    }
    
}
