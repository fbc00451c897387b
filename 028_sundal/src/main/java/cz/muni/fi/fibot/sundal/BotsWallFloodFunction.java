/*
 * Lowers stored values near a source: eval gives (1+1000·energy)^(1/(dist+1)), which shrinks with
 * distance, and combine subtracts it.
 */
package cz.muni.fi.fibot.sundal;

/**
 * Vypocet hodnoty zdi pomoci robotu.
 */
class BotsWallFloodFunction implements EvalFunctions {

    public double eval(double energy, int dist) {
        double v = 1000 * energy;
        if (v < 0.1) {
            return 0;
        } else {
            return Math.pow(1 + v, 1.0 / (dist + 1));
        }
    }


    public double combine(double val1, double val2) {
        return val1 - val2;
    }

}
