/*
 * Flood callbacks: eval scores a source at a depth; combine merges it in.
 */
package cz.muni.fi.fibot.sundal;

public interface EvalFunctions {
    double eval(double value, int dist);
    double combine(double val1, double val2);
}
