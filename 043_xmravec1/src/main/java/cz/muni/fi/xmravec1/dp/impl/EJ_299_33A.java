package cz.muni.fi.xmravec1.dp.impl;

import cz.muni.fi.xmravec1.dp.interfaces.Material;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a database class with all the plastic cross sections, light outputs
 * and material attributes.
 */
public class EJ_299_33A implements Material {
    //measured value of scintillator resolution
    private static final int spread = 2;
    //measured values of resolution
    private static final double[][] fwhm = {{0.498, 40.98}, {0.608, 39.46}, {0.746, 38.14}, {0.821, 36.6}, {1.0, 34.04},
        {1.35, 30.1}, {1.65, 27.26}, {1.92, 25.0}, {2.23, 22.84}, {2.35, 22.04}, {2.37, 21.94}, {2.47, 21.34}, {2.73, 19.92},
        {3.01, 18.6}, {3.68, 16.1}, {4.97, 13.18}, {6.07, 11.82}, {7.41, 10.92}, {8.61, 10.5}, {10.0, 10.26}, {50.0, 10.26}};

    @Override
    public double[][] getFWHM() {
        // Returns the shared static array, so a caller's changes affect every instance.
        return fwhm;
    }
    
    @Override
    public List getInteraction() {
        // A new empty list on every call.
        return new ArrayList<>();
    }

    @Override
    public double getMacroCS_H() {
        return 0.0513;
    }

    @Override
    public double getMacroCS_C() {
        return 0.0486;
    }

    /**
     * Calculates and returns initial energy given light output using bisection method
     * @param energy
     * @param light
     * @return energy 
     */
    @Override
    public double lightEnergy(double energy, double light) {
        // Bisects lightProton over energies 0 to 20 for the given light. The energy argument is
        // not used.
        int n = 0;
        double lower = 0.0;
        double upper = 20;
        double middle = 0.0;
        // Stops after 1000 steps, or when half the light difference across the bracket is at most
        // 0.0001.
        while (n < 1000 && (lightProton(upper) - lightProton(lower)) / 2.0 > 0.0001) {
            n++;
            middle = (lower + upper) / 2.0;
            if (lightProton(middle) < light) {
                lower = middle;
            } else {
                upper = middle;
            }
        }
        // lightProton(20) is about 9.585, so any light above that returns an energy near 20.
        return middle;
    }
    
    /**
     * Returns light output of carbon from energy given by fitting experimental data.
     * exponential function
     * 0.001745 (+-0.002002), 1.007 (+-0.8566), 0.138 (+-0.0263)
     * @param energy
     * @return 
     */
    @Override
    public double lightCarbon(double energy) {
        return  0.138 * energy - 75.786 * (1.0 - Math.exp(-0.001745 * Math.pow(energy, 1.007)));
    }
    
    /**
     * Returns light output of alpha particle from energy given by fitting experimental data.
     * exponential function
     * 0.085 (+-0.05872), 1.1 (+-0.8233), 0.391 (+-0.055)
     * @param energy
     * @return 
     */
    @Override
    public double lightAlpha(double energy) {
        return 0.391 * energy - 4.159 * (1.0 - Math.exp(-0.085 * Math.pow(energy, 1.1)));
    }
    
    /**
     * Returns light output of proton from energy given by fitting experimental data.
     * exponential function 
     * 0.296 (+-0.08156), 0.578 (+-0.02359), 1.98 (+-0.3743)
     * @param energy
     * @return light output
     */
    @Override
    public double lightProton(double energy) {
        // Example: energy 1 gives 0.578 - 1.98 * 0.2562, about 0.071.
        return 0.578 * energy - 1.98 * (1.0 - Math.exp(-0.296 * energy));
    }     
    
    /**
     * Returns time of flight of proton.
     * @param protonEnergy
     * @return time
     */
    @Override
    public double protonFlight(double protonEnergy) {
        return 0.00065 * Math.pow(protonEnergy, 1.7578) + 0.0006945 * protonEnergy + 0.0005725 * protonEnergy * protonEnergy;
    }

    /**
     * Returns estimated train width for the proton energy
     * @param protonEnergy
     * @return train width
     */
    @Override
    public double protonEnergyOut(double protonEnergy) {
        return 35.158377  + Math.pow(protonEnergy,0.54695) - 0.0341886 * protonEnergy;
    }
    
    @Override
    public double anisotrophy(double light, double sinTehta) {
        // Returns the light unchanged, without regard to the angle.
        return light;
    }
    
}
