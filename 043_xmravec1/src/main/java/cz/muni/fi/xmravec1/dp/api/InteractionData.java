/*
 * Holds one interaction's data: a sigma map, an energy map from a key to a list of values, the
 * valid interval, and a level and Qi value. Objects start empty and are filled through the
 * setters.
 */
package cz.muni.fi.xmravec1.dp.api;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Data structure keeping energy, sigma and interval values
 */
public class InteractionData {

    /**
     * The constructor's TreeMaps keep keys in ascending order. The setters store whatever map is
     * passed by reference, so later changes to that map show through here.
     */
    private Map<Double, Double> sigmaMap;
    private Map<Double, List<Double>> energyMap;
    private double startInterval;
    private double endInterval;
    private int level;
    /**
     * qi is not set in the constructor, so it stays 0.0 until setQi is called; level starts
     * explicitly at 0.
     */
    private double qi;

    /**
     * New instance of InteractionData class
     */
    public InteractionData() {
        this.sigmaMap=new TreeMap<>();
        this.energyMap=new TreeMap<>();
        this.level=0;
        this.startInterval = 0;
        this.endInterval = 0;
    }

    public Map<Double, Double> getSigmaMap() {
        return sigmaMap;
    }

    public void setSigmaMap(Map<Double, Double> sigmaMap) {
        this.sigmaMap = sigmaMap;
    }

    public Map<Double, List<Double>> getEnergyMap() {
        return energyMap;
    }

    public void setEnergyMap(Map<Double, List<Double>> energyMap) {
        this.energyMap = energyMap;
    }

    public double getStartInterval() {
        return startInterval;
    }

    public void setStartInterval(double startInterval) {
        this.startInterval = startInterval;
    }

    public double getEndInterval() {
        return endInterval;
    }

    public void setEndInterval(double endInterval) {
        this.endInterval = endInterval;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setQi(double qi) {
        this.qi = qi;
    }

    public double getQi() {
        return qi;
    }

}
