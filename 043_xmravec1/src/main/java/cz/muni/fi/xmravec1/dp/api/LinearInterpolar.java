package cz.muni.fi.xmravec1.dp.api;

/**
 * Class used for linear interpolation of interaction cross section coefficients
 */
public class LinearInterpolar {

    private final double A;
    private final double B;
    private final double a;
    private final double b;
    private final double f;

    /**
     * Constructor
     * @param startIntervalTo lowest value of interval to interpolate
     * @param endIntevalTo highest value of interval to interpolate
     * @param startIntevalFrom lowest value of input interval
     * @param endIntevalFrom highest value of input interval
     */
    public LinearInterpolar(double startIntervalTo, double endIntevalTo, double startIntevalFrom, double endIntevalFrom){
        A = startIntervalTo;
        B = endIntevalTo;
        a = startIntevalFrom;
        b = endIntevalFrom;
        // Maps [a, b] linearly onto [A, B]; equal a and b make f infinite or NaN. Example: A 2, B
        // 4, a 10, b 20 give f 0.2, and interpolate(15) returns 3.
        f = (B-A)/(b-a);
    }

    /**
     * Interpolate value to interval given in constructor
     * @param x value between a and b given in constructor
     * @return interpolated value between A and B
     */
    public double interpolate(double x){
        // x outside [a, b] is extrapolated, not clamped.
        return A+((x-a)*f);
    }
}
