/*
 * Describes a stilbene scintillator through closed-form fits instead of tables. Light output for
 * protons, carbon and alpha particles comes from power and exponential formulas. lightEnergy maps
 * light back to energy with a power law whose exponent and factor invert the proton fit.
 * anisotrophy scales light by a power of sinTheta using k1 and k3, and no method changes state.
 */
package cz.muni.fi.xmravec1.dp.impl;

import cz.muni.fi.xmravec1.dp.interfaces.Material;

import java.util.ArrayList;
import java.util.List;

public class Stilbene implements Material
{
    /**
     * Only anisotrophy reads these constants; because k2 is zero, its last factor is always 1.
     */
    private final double k1 = 0.12;
    private final double k2 = 0.0;
    private final double k3 = 1.2;

    /**
     * Same first column as NE213's table, with each second value half of NE213's: for example,
     * 20.49 here against 40.98 there.
     */
    private static final double[][] fwhm = {
            {0.498, 20.49},
            {0.608, 19.73},
            {0.746, 19.07},
            {0.821, 18.30},
            {1.0, 17.02},
            {1.35, 15.05},
            {1.65, 13.63},
            {1.92, 12.50},
            {2.23, 11.42},
            {2.35, 11.02},
            {2.37, 10.97},
            {2.47, 10.67},
            {2.73, 9.96},
            {3.01, 9.3},
            {3.68, 8.05},
            {4.97, 6.59},
            {6.07, 5.91},
            {7.41, 5.46},
            {8.61, 5.25},
            {10.0, 5.13},
            {50.0, 5.13}
    };

    @Override
    public double[][] getFWHM() {
        return this.fwhm;
    }

    @Override
    public List getInteraction() {
        return new ArrayList<>();
    }

    @Override
    public double getMacroCS_H() {
        return 0.04678;
    }

    @Override
    public double getMacroCS_C() {
        return 0.05446;
    }

    @Override
    public double lightEnergy(double energy, double light) {

        // The exponent is 1 / 1.42916, and 3.45958 is 0.169687 raised to minus that exponent, so
        // this inverts lightProton. For example, lightProton(1) = 0.169687 maps back to about 1.
        double ln_energy = 3.45958 * Math.pow(light, 0.699711718771866);

        return ln_energy;
    }

    @Override
    public double lightCarbon(double energy) {
        // At energy 1 this gives about 0.138 - 0.1321 = 0.0059. Nothing guards the input, so a
        // negative energy makes Math.pow return NaN.
        return 0.138 * energy - 75.786 * (1 - Math.exp(-0.001745 * Math.pow(energy, 1.007)));
    }

    @Override
    public double lightAlpha(double energy) {
        return 0.391 * energy - 4.159 * (1 - Math.exp(-0.085 * Math.pow(energy, 1.1)));
    }

    @Override
    public double lightProton(double energy) {

        double log_light;

        // Non-positive energies give zero light instead of reaching Math.pow.
        if(energy > 0) {
            log_light = 0.169687 * Math.pow(energy, 1.42916);
        } else {
            log_light = 0;
        }

        return log_light;
    }

    @Override
    public double protonFlight(double protonEnergy) {
        return 0.00065 * Math.pow(protonEnergy, 1.7578) + 0.0006945 * protonEnergy + 0.0005725 * protonEnergy * protonEnergy;
    }

    @Override
    public double protonEnergyOut(double l) {
        return -0.135123 + 35.2935 * Math.pow(l, 0.54695) - 0.0341886 * l;
    }

    @Override
    public double anisotrophy(double light, double sinTheta){
        if (sinTheta < 0) {
            return light;
        }
        // For sinTheta 1 the light becomes 1.12 times its input, since the k2 factor is 1. For
        // sinTheta 0 the light stays unchanged.
        return light * (1 + k1 * Math.pow(sinTheta, k3)) * (1 - k2 * light);
    }
}
