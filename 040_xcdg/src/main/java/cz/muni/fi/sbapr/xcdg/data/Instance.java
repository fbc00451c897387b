/*
 * Stores one generated row as numeric values, categorical values and a class label; generate
 * appends one sample per distribution, numeric first, in the order of the given lists, so column
 * positions follow those lists.
 */
package cz.muni.fi.sbapr.xcdg.data;

import cz.muni.fi.sbapr.xcdg.distribution.Categorical;
import cz.muni.fi.sbapr.xcdg.distribution.Distribution;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that stores one generated object.
 *
 */
public class Instance {
    private List<Double> numerical = new ArrayList<>();

    private List<String> categorical = new ArrayList<>();

    private String clss;

    public Instance(String clss) {
        this.clss = clss;
    }

    /**
     * Copies both lists into new ArrayLists so that changing the copy's lists leaves the source's
     * lists unchanged; the elements themselves are immutable Double and String values.
     */
    public Instance(Instance in) {
        numerical = new ArrayList<>(in.getNumerical());
        categorical = new ArrayList<>(in.getCategorical());
        clss = in.getClss();
    }

    public List<Double> getNumerical() {
        return numerical;
    }

    public void setNumerical(List<Double> numerical) {
        this.numerical = numerical;
    }

    public List<String> getCategorical() {
        return categorical;
    }

    public void setCategorical(List<String> categorical) {
        this.categorical = categorical;
    }

    public String getClss() {
        return clss;
    }

    public void setClss(String clss) {
        this.clss = clss;
    }

    public void generate(List<Distribution> numDist, List<Categorical> catDist) {
        numDist.forEach((nd) -> {
            numerical.add(nd.generateNumber());
        });
        catDist.forEach((cd) -> {
            categorical.add(cd.generateValue());
        });
    }
}
