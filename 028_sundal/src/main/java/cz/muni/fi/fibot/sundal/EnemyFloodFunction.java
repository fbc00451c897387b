/*
 * Adds a fading penalty: eval returns −(1+v)^(1/(dist+1)) with v=(energy−3·dist)/2, or zero when
 * v<0.1.
 */
package cz.muni.fi.fibot.sundal;

class EnemyFloodFunction implements EvalFunctions {
    public double eval(double energy, int dist) {
        double v = (energy - 3 * dist) / 2;
        if (v < 0.1) {
            return 0;
        } else {
            return -Math.pow(1 + v, 1.0 / (dist + 1));
        }
    }

    public double combine(double val1, double val2) {
        return val1 + val2;
    }
}
