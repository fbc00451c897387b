/*
 * Common base of the geometric transformations. It holds the dimensionality, the optional axis
 * list and the clone flag, and each subclass implements transform for a single instance.
 */
package cz.muni.fi.sbapr.xcdg.transform;

import cz.muni.fi.sbapr.xcdg.data.Instance;

public abstract class Transformation {
    
    protected int dim;
    protected boolean clone;
    /**
     * Defaults to an empty array, so subclasses built with the two-argument constructor, such as
     * Rotation, still see a non-null axes.
     */
    protected int[] axes = new int[0];
    
    public Transformation(int dim, int[] axes, boolean clone){
        this.dim = dim;
        this.clone = clone;
        this.axes = axes;
    }
    
    public Transformation(int dim, boolean clone){
        this.dim = dim;
        this.clone = clone;
    }
    
    public boolean isClone(){
        return clone;
    }
    
    public abstract Instance transform(Instance i);
}
