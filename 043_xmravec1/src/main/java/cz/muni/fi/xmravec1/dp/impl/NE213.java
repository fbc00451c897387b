/*
 * Describes a scintillator material behind the Material interface, using fixed tables and
 * closed-form fits. Light output for protons, carbon and alpha particles is looked up from four
 * parallel 124-entry arrays: en holds the energy grid, and eloH, eloC and eloA hold the light
 * values at the same indices. Each lookup scans for the pair of grid points that brackets the
 * input and hands both ends to LinearInterpolar. lightEnergy runs the same scan the other way,
 * over eloH, to map light back onto the energy grid. The tables are static and no method keeps
 * state between calls.
 */
package cz.muni.fi.xmravec1.dp.impl;

import cz.muni.fi.xmravec1.dp.api.LinearInterpolar;
import cz.muni.fi.xmravec1.dp.interfaces.Material;

import java.util.ArrayList;
import java.util.List;

public class NE213 implements Material {

    private static final int spread = 2;
    /**
     * Rows of two values: the first column rises from 0.498 to 50.0 and the second falls. The last
     * two rows share 10.26, so the second value stays flat from 10.0 upward. getFWHM returns this
     * array without copying it.
     */
    private static final double[][] fwhm = {
            {0.498, 40.98},
            {0.608, 39.46},
            {0.746, 38.14},
            {0.821, 36.6},
            {1.0, 34.04},
            {1.35,30.1},
            {1.65, 27.26},
            {1.92, 25.0},
            {2.23, 22.84},
            {2.35, 22.04},
            {2.37, 21.94},
            {2.47, 21.34},
            {2.73, 19.92},
            {3.01, 18.6},
            {3.68, 16.1},
            {4.97, 13.18},
            {6.07, 11.82},
            {7.41, 10.92},
            {8.61, 10.5},
            {10.0, 10.26},
            {50.0, 10.26}
    };

    /**
     * Energy grid used by all three forward lookups and by lightEnergy. It must stay strictly
     * increasing and start at 0, because the bracket scan relies on exactly one interval holding
     * each in-range value. It must also keep the same length as eloH, eloC and eloA, since they
     * are read at the same indices.
     */
    private static final double[] en = {
            0,
            0.001,
            0.010,
            0.012,
            0.014,
            0.016,
            0.017,
            0.018,
            0.019,
            0.020,
            0.022,
            0.024,
            0.026,
            0.028,
            0.030,
            0.032,
            0.034,
            0.036,
            0.038,
            0.040,
            0.044,
            0.048,
            0.052,
            0.056,
            0.060,
            0.066,
            0.072,
            0.078,
            0.084,
            0.092,
            0.100,
            0.110,
            0.120,
            0.130,
            0.140,
            0.150,
            0.160,
            0.170,
            0.180,
            0.190,
            0.200,
            0.220,
            0.240,
            0.260,
            0.280,
            0.300,
            0.320,
            0.340,
            0.360,
            0.380,
            0.400,
            0.440,
            0.480,
            0.520,
            0.560,
            0.600,
            0.660,
            0.720,
            0.780,
            0.840,
            0.920,
            1.000,
            1.100,
            1.200,
            1.300,
            1.400,
            1.500,
            1.600,
            1.700,
            1.800,
            1.900,
            2.000,
            2.200,
            2.400,
            2.600,
            2.800,
            3.000,
            3.200,
            3.400,
            3.600,
            3.800,
            4.000,
            4.400,
            4.800,
            5.200,
            5.600,
            6.000,
            6.600,
            7.200,
            7.800,
            8.400,
            9.200,
            10.000,
            11.000,
            12.000,
            13.000,
            14.000,
            15.000,
            16.000,
            17.000,
            18.000,
            19.000,
            20.000,
            22.000,
            24.000,
            26.000,
            28.000,
            30.000,
            32.000,
            34.000,
            36.000,
            38.000,
            40.000,
            44.000,
            48.000,
            52.000,
            56.000,
            60.000,
            66.000,
            72.000,
            78.000,
            84.000,
            92.000,
            100.000
    };

    /**
     * Proton light at each en point. It is strictly increasing too, which lightEnergy needs
     * because it searches this array as a grid. Its last entry, 72.4, is the exclusive upper limit
     * for the light that lightEnergy accepts.
     */
    private static final double[] eloH = {
            0.000,
            0.000215,
            0.00103,
            0.00115,
            0.00127,
            0.00140,
            0.00146,
            0.00152,
            0.00158,
            0.00164,
            0.00176,
            0.00188,
            0.00200,
            0.00212,
            0.00224,
            0.00236,
            0.00248,
            0.00260,
            0.00272,
            0.00285,
            0.00309,
            0.00334,
            0.00357,
            0.00382,
            0.00407,
            0.00446,
            0.00484,
            0.00522,
            0.00562,
            0.00615,
            0.00671,
            0.00740,
            0.00812,
            0.00886,
            0.00962,
            0.01040,
            0.01122,
            0.01207,
            0.01292,
            0.01377,
            0.01465,
            0.01645,
            0.01838,
            0.02035,
            0.02245,
            0.02460,
            0.02680,
            0.02900,
            0.03130,
            0.03380,
            0.03650,
            0.04220,
            0.04830,
            0.05450,
            0.06090,
            0.06780,
            0.07860,
            0.09100,
            0.10400,
            0.11750,
            0.13670,
            0.15620,
            0.18250,
            0.20950,
            0.23850,
            0.26900,
            0.29950,
            0.33200,
            0.36600,
            0.40000,
            0.43600,
            0.47250,
            0.54800,
            0.62500,
            0.70300,
            0.78300,
            0.86600,
            0.95200,
            1.04200,
            1.13500,
            1.23000,
            1.32700,
            1.52100,
            1.71800,
            1.91500,
            2.11200,
            2.31000,
            2.63000,
            2.95000,
            3.28000,
            3.62000,
            4.08000,
            4.55000,
            5.14000,
            5.75000,
            6.36000,
            6.97000,
            7.58000,
            8.20000,
            8.83000,
            9.48000,
            10.1400,
            10.8000,
            12.1500,
            13.5000,
            14.9000,
            16.3000,
            17.7000,
            19.1000,
            20.5000,
            21.9000,
            23.3500,
            24.8000,
            27.7000,
            30.7500,
            33.8000,
            36.9000,
            40.0000,
            44.6500,
            49.4000,
            54.3000,
            59.2000,
            65.8000,
            72.4000
    };

    /**
     * Carbon counterpart of eloH, indexed by the same en grid. Its values stay far smaller, ending
     * at 1.36896 at the top of the grid.
     */
    private static final double[] eloC = {
            0.000000,
            0.000060,
            0.000228,
            0.000250,
            0.000272,
            0.000294,
            0.000305,
            0.000316,
            0.000327,
            0.000338,
            0.000360,
            0.000381,
            0.000402,
            0.000422,
            0.000443,
            0.000462,
            0.000482,
            0.000500,
            0.000519,
            0.000537,
            0.000571,
            0.000607,
            0.000640,
            0.000673,
            0.000707,
            0.000756,
            0.000806,
            0.000856,
            0.000905,
            0.000972,
            0.001038,
            0.001115,
            0.001192,
            0.001270,
            0.001347,
            0.001424,
            0.001501,
            0.001573,
            0.001645,
            0.001717,
            0.001788,
            0.001932,
            0.002076,
            0.002219,
            0.002363,
            0.002506,
            0.002650,
            0.002793,
            0.002926,
            0.003058,
            0.003191,
            0.003433,
            0.003676,
            0.003919,
            0.004140,
            0.004361,
            0.004692,
            0.005023,
            0.005354,
            0.005686,
            0.006127,
            0.006569,
            0.007093,
            0.007604,
            0.008128,
            0.008639,
            0.009163,
            0.009660,
            0.010157,
            0.010667,
            0.011150,
            0.011647,
            0.012641,
            0.013634,
            0.014628,
            0.015622,
            0.016615,
            0.017664,
            0.018713,
            0.019762,
            0.020810,
            0.021859,
            0.023957,
            0.026054,
            0.028152,
            0.030250,
            0.032347,
            0.035549,
            0.038750,
            0.041952,
            0.045154,
            0.049570,
            0.053986,
            0.059616,
            0.065412,
            0.071346,
            0.077694,
            0.084594,
            0.091632,
            0.098808,
            0.105984,
            0.113712,
            0.121440,
            0.136896,
            0.153456,
            0.170016,
            0.187680,
            0.206448,
            0.225216,
            0.246192,
            0.268272,
            0.290352,
            0.312432,
            0.357696,
            0.406272,
            0.460368,
            0.516672,
            0.575184,
            0.670128,
            0.775008,
            0.888720,
            1.004640,
            1.186800,
            1.368960
    };

    /**
     * Alpha counterpart of eloH, indexed by the same en grid; it ends at 34.4.
     */
    private static final double[] eloA = {
        0.000000,
        0.000065,
        0.000285,
        0.000321,
        0.000355,
        0.000388,
        0.000404,
        0.000420,
        0.000436,
        0.000452,
        0.000484,
        0.000516,
        0.000548,
        0.000580,
        0.000610,
        0.000640,
        0.000670,
        0.000700,
        0.000730,
        0.000758,
        0.000814,
        0.000870,
        0.000926,
        0.000982,
        0.00104,
        0.00113,
        0.00122,
        0.00131,
        0.00140,
        0.00152,
        0.00164,
        0.00179,
        0.00194,
        0.00209,
        0.00224,
        0.00240,
        0.00256,
        0.00272,
        0.00288,
        0.00304,
        0.00320,
        0.00352,
        0.00386,
        0.00420,
        0.00454,
        0.00490,
        0.00527,
        0.00564,
        0.00601,
        0.00638,
        0.00675,
        0.00751,
        0.00830,
        0.00912,
        0.00996,
        0.01080,
        0.01210,
        0.01350,
        0.01500,
        0.01656,
        0.01876,
        0.02100,
        0.02400,
        0.02700,
        0.03020,
        0.03430,
        0.03880,
        0.04360,
        0.04860,
        0.05390,
        0.05940,
        0.06510,
        0.07730,
        0.09040,
        0.10440,
        0.11930,
        0.13500,
        0.15200,
        0.16930,
        0.18760,
        0.20700,
        0.22700,
        0.26900,
        0.31500,
        0.36400,
        0.41550,
        0.47050,
        0.55850,
        0.65300,
        0.75450,
        0.86200,
        1.01600,
        1.18000,
        1.41000,
        1.66000,
        1.91000,
        2.20000,
        2.46000,
        2.77000,
        3.07000,
        3.39000,
        3.71000,
        4.00000,
        4.70000,
        5.40000,
        6.14000,
        6.82000,
        7.60000,
        8.30000,
        9.10000,
        10.0000,
        10.8000,
        11.6000,
        13.0000,
        14.7000,
        16.1000,
        17.9000,
        19.5000,
        21.8000,
        24.2000,
        26.5000,
        28.8000,
        31.9000,
        34.4000
    };

    @Override
    public double[][] getFWHM() {
        // Returns the static array itself, so a caller that writes into it changes the table for
        // every NE213 instance.
        return this.fwhm;
    }

    @Override
    public double getMacroCS_H() {
        return 0.0482;
    }

    @Override
    public double getMacroCS_C() {
        return 0.0398;
    }

    @Override
    public double protonFlight(double protonEnergy) {
        // Closed-form fit rather than a table lookup. For protonEnergy 1 the three terms give
        // 0.00065 + 0.0006945 + 0.0005725 = 0.001917. Stilbene uses the same formula.
        return 0.00065 * Math.pow(protonEnergy, 1.7578) + 0.0006945 * protonEnergy + 0.0005725 * protonEnergy * protonEnergy;
    }

    @Override
    public double protonEnergyOut(double l) {
        // Fractional power fit in l. At l = 1 it gives -0.135123 + 35.2935 - 0.0341886 =
        // 35.1241884. At l = 0 the power term vanishes, leaving -0.135123.
        return -0.135123 + 35.2935 * Math.pow(l, 0.54695) - 0.0341886 * l;
    }

    @Override
    public double lightProton(double energy) {

        int lower;

        // Energies at or below the first grid point, including zero and negatives, yield no light.
        if (energy <= en[0]) {
            return 0;
        }

        // The top grid value 100 is itself excluded, because the bracket needs an index lower + 1
        // inside the array. Anything at or above it returns 0 rather than being extrapolated.
        if (energy >= en[en.length - 1]) {
            return 0;
        }

        // Linear scan for the interval with en[lower] <= energy < en[lower + 1]; the two guards
        // above ensure such an interval exists before lower + 1 leaves the array. For energy 0.015
        // the scan stops at lower = 4, between en 0.014 and 0.016. An energy exactly on a grid
        // point, such as 0.014, takes that point as the left end.
        for (lower = 0; !(energy >= en[lower] && energy < en[lower + 1]); lower++) {}

        // The light values at both bracket ends are passed first and the matching energies second.
        // For the 0.015 case these are eloH 0.00127 and 0.00140 with en 0.014 and 0.016.
        LinearInterpolar li = new LinearInterpolar(eloH[lower], eloH[lower + 1],
                en[lower], en[lower + 1]);

        return li.interpolate(energy);
    }

    @Override
    public double lightCarbon(double energy) {

        int lower;

        // Same range rules and bracket scan as lightProton, but the bracket reads eloC instead.
        if (energy <= en[0]) {
            return 0;
        }

        if (energy >= en[en.length - 1]) {
            return 0;
        }

        for (lower = 0; !(energy >= en[lower] && energy < en[lower + 1]); lower++) {}

        // The bracket index found on en is reused for eloC, which works only because both arrays
        // have the same length and grid order.
        LinearInterpolar li = new LinearInterpolar(eloC[lower], eloC[lower + 1],
                en[lower], en[lower + 1]);

        return li.interpolate(energy);
    }

    @Override
    public double lightAlpha(double energy) {

        int lower;

        // As in the other lookups, anything outside the open interval from 0 to 100 returns 0.
        if (energy <= en[0]) {
            return 0;
        }

        if (energy >= en[en.length - 1]) {
            return 0;
        }

        for (lower = 0; !(energy >= en[lower] && energy < en[lower + 1]); lower++) {}

        // Reads eloA at the same bracket; for energy 0.015 the ends are 0.000355 and 0.000388.
        LinearInterpolar li = new LinearInterpolar(eloA[lower], eloA[lower + 1],
                en[lower], en[lower + 1]);

        return li.interpolate(energy);
    }

    @Override
    public double lightEnergy(double energy, double light) {

        int lower;

        // Inverse lookup: eloH becomes the search grid and en supplies the values. Light outside
        // the open interval from 0 to 72.4 returns 0.
        if (light <= eloH[0]) {
            return 0;
        }

        if (light >= eloH[eloH.length - 1]) {
            return 0;
        }

        // Same bracket scan as the forward lookups but over eloH, which must be strictly
        // increasing for exactly one interval to match. Light 0.0013 stops at lower = 4, between
        // eloH 0.00127 and 0.00140.
        for (lower = 0; !(light >= eloH[lower] && light < eloH[lower + 1]); lower++) {}


        // Energies at the bracket ends go first and light values second, which is lightProton's
        // argument order with the two arrays swapped.
        LinearInterpolar li = new LinearInterpolar(en[lower], en[lower + 1],
                eloH[lower], eloH[lower + 1]);

        return li.interpolate(light);
    }

    @Override
    public List getInteraction() {
        // Builds a new empty list on each call, so anything a caller adds is not seen by later
        // calls.
        return new ArrayList<>();
    }

    @Override
    public double anisotrophy(double light, double sinTheta) {
        // Returns light unchanged for any sinTheta, whereas Stilbene scales it by the angle.
        return light;
    }
}
