/*
 * Holds one cluster's generation settings and produces its instances: generate samples size
 * instances from the numeric and categorical distributions, then applyTransforms runs every
 * transformation and eraser in list order over the whole set. Each pass replaces the instance
 * list, so later entries see the output of earlier ones.
 */
package cz.muni.fi.sbapr.xcdg.data;

import cz.muni.fi.sbapr.xcdg.distribution.Categorical;
import cz.muni.fi.sbapr.xcdg.distribution.Distribution;
import cz.muni.fi.sbapr.xcdg.erasure.Eraser;
import cz.muni.fi.sbapr.xcdg.transform.Transformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Class representing a cluster which contains distributions and class key.
 *
 */
public class Cluster {

    private List<Instance> instances = new ArrayList<>();

    private List<Distribution> numDists;

    private List<Categorical> catDists;

    private List<Object> transforms;    // both Transformations and Erasers

    private boolean outlier;

    private int size;

    double missing;

    private String clss;

    public Cluster(List<Distribution> numDists, List<Categorical> catDists,
            List<Object> transforms, int size,
            String clss, boolean outlier, double missing) {
        this.numDists = numDists;
        this.catDists = catDists;
        this.transforms = transforms;
        this.size = size;
        this.clss = clss;
        this.outlier = outlier;
        this.missing = missing;
    }

    public double getMissing() {
        return missing;
    }

    public List<Object> getTransforms() {
        return transforms;
    }

    public boolean isOutlier() {
        return outlier;
    }

    public void setOutlier(boolean outlier) {
        this.outlier = outlier;
    }

    public List<Instance> getInstances() {
        return instances;
    }

    public int getSize() {
        return size;
    }

    public String getClss() {
        return clss;
    }

    /**
     * generate does not clear instances, so a second call appends size more and runs every
     * transform again over old and new instances alike.
     */
    public void generate() {
        for (int i = 0; i < size; ++i) {
            Instance in = new Instance(clss);
            in.generate(numDists, catDists);
            instances.add(in);
        }
        applyTransforms();
    }

    public List<Distribution> getNumDists() {
        return numDists;
    }

    public List<Categorical> getCatDists() {
        return catDists;
    }

    private void applyTransforms() {
        for (Object o : transforms) {
            // Builds a fresh list per transform: with 10 instances, a cloning Transformation
            // yields 20 (each copy is taken before transform runs, so the untouched values
            // survive), a non-cloning one yields 10, and an Eraser keeps only those its isValid
            // accepts.
            List<Instance> newInstances = new ArrayList<>();
            for (Instance in : instances) {
                if (o instanceof Transformation) {
                    if (((Transformation) o).isClone())
                        newInstances.add(new Instance(in));
                    newInstances.add(((Transformation) o).transform(in));
                } else {
                    if (((Eraser)o).isValid(in)) 
                        newInstances.add(in); 
                }
            }
            instances = newInstances;
        }
    }
}
