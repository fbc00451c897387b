/*
 * Scores a shot as (1+E)^(1/(2·dist+1)), where E=(energy−3·dist)/2; E below 0.1 scores 0.
 * Combining keeps the maximum, e.g. energy 10, dist 1 gives about 1.65.
 */
package cz.muni.fi.fibot.sundal;

class ShootFloodFunction implements EvalFunctions {

    public double eval(double energy, int dist) {

        double E = (double) (energy - 3 * dist) / 2;
        if (E < 0.1) {
            return 0;
        }
        return Math.pow(1 + E, 1.0 / (2 * dist + 1));
    }

    public double combine(double val1, double val2) {
        return Math.max(val1, val2);
    }
}
