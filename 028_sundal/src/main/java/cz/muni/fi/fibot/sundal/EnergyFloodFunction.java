/*
 * Adds max(val − 2·dist, 0)/10 per source; e.g. val 20, dist 3 adds 1.4.
 */
package cz.muni.fi.fibot.sundal;

class EnergyFloodFunction implements EvalFunctions {
    public double eval(double val, int dist) {
        return Math.max((val - 2* dist),0) / 10;
    }

    public double combine(double val1, double val2) {
        return val1 + val2;
    }
}
