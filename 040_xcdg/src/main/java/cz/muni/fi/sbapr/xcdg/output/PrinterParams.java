package cz.muni.fi.sbapr.xcdg.output;

import cz.muni.fi.sbapr.xcdg.data.Cluster;

import java.util.List;
import java.util.Random;

/**
 * Settings shared by all printers. The lists are stored as given, not copied, so later changes to
 * them show through.
 */
public class PrinterParams {

    private List<String> numAttrNames;
    private List<String> catAttrNames;
    /**
     * Entry i holds the allowed values of catAttrNames entry i. The printers index both lists with
     * the same i.
     */
    private List<List<String>> catAttrValues;
    private List<Cluster> clusters;
    private List<String> classes;
    /**
     * Every missing-value decision in Printer draws from this one generator, so the output depends
     * on how many draws came before.
     */
    private Random rand;
    private final int seed;
    /**
     * Number of decimal places in numeric output. Printer rounds with 10 to this power.
     */
    private final int decimal;
    private final boolean shuffle;
    /**
     * When true, classes must be non-empty, because the printers read the first entry.
     */
    private final boolean printClasses;
    private final boolean printInstNo;

    /**
     * Setup printer params.
     * @param numAttrNames names of numerical attributes shared by all instances
     * @param catAttrNames names of categorical attributes shared by all instances
     * @param catAttrValues values of each categorical attribute
     * @param missing missing value probability in percent
     * @param clusters clusters to print
     * @param classes classes to use in classification
     * @param rand used generator
     * @param seed used seed
     * @param decimal number of decimal places
     * @param shuffle flag if to shuffle instances
     * @param printClasses flag if to print class attribute
     * @param printInstNo flag if to print instance numbers
     */
    public PrinterParams(
            List<String> numAttrNames,
            List<String> catAttrNames,
            List<List<String>> catAttrValues,
            double missing, List<Cluster> clusters,
            List<String> classes,
            Random rand, int seed, int decimal, boolean shuffle, boolean printClasses, boolean printInstNo) {
        this.numAttrNames = numAttrNames;
        this.catAttrNames = catAttrNames;
        this.catAttrValues = catAttrValues;
        this.clusters = clusters;
        this.classes = classes;
        this.seed = seed;
        this.rand = rand;
        this.decimal = decimal;
        this.shuffle = shuffle;
        this.printClasses = printClasses;
        this.printInstNo = printInstNo;
    }

    public boolean isPrintInstNo() {
        return printInstNo;
    }
    
    public List<String> getNumAttrNames() {
        return numAttrNames;
    }

    public List<String> getCatAttrNames() {
        return catAttrNames;
    }

    public List<List<String>> getCatAttrValues() {
        return catAttrValues;
    }

    public List<Cluster> getClusters() {
        return clusters;
    }

    public List<String> getClasses() {
        return classes;
    }

    public Random getRand() {
        return rand;
    }

    public int getSeed() {
        return seed;
    }

    public int getDecimal() {
        return decimal;
    }

    public boolean isPrintClasses() {
        return printClasses;
    }

    public boolean isShuffle() {
        return shuffle;
    }
    
    
}
