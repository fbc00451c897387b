/*
 * Eval yields zero at any distance; combine subtracts the second value from the first.
 */
package cz.muni.fi.fibot.sundal;

class CombineTreasuresAndEnergyFunction implements EvalFunctions {
    public double eval(double val, int dist) {
        return 0;
    }

    public double combine(double tresVal, double energyVal) {
        return tresVal - energyVal;
    }
}
