/*
 * Discounts treasure by 0.75 per step plus one, e.g. value 4 at dist 0 gives 9; combining adds
 * both plus 1.
 */
package cz.muni.fi.fibot.sundal;

class TreasureFloodFunction implements EvalFunctions {

    public double eval(double val, int dist) {
        return val * 3 * Math.pow(0.75, dist + 1);
    }

    public double combine(double val1, double val2) {
        return val1 + 1 + val2;
    }
}
