package cz.muni.fi.xmravec1.dp.api;

/**
 * Class used to calculate values of Legendre polynomials up to 6.th degree for given theta (angle)
 */
public class Legendre {

    /**
     * Overwritten by every call of either method; only the returned value matters.
     */
    private double count = 0;

    /**
     * Counts Legendre polynomials
     * @param x cos(theta) describing currently given particle angle
     * @param n degree of polynomial
     * @return count of Legendre polynomial for given n and theta
     */
    public double getCount(double x, int n) {

        // P_n(x) for n from 0 to 6; other degrees give -1. Example: P2(1) = 1.5 - 0.5 = 1.
        switch(n) {
            case 0: count = 1;
                break;
            case 1: count = x;
                break;
            case 2: count = 1.5*Math.pow(x, 2) - 0.5;
                break;
            case 3: count = 0.5*(5*Math.pow(x, 3) - 3*x);
                break;
            case 4: count = 0.125*(35*Math.pow(x, 4) - 30*Math.pow(x, 2) + 3);
                break;
            case 5: count = 0.125*(63*Math.pow(x, 5) - 70*Math.pow(x, 3) + 15*x);
                break;
            case 6: count = 0.0625*(231*Math.pow(x, 6) - 315*Math.pow(x, 4) + 105*Math.pow(x, 2) - 5);
                break;
            default: count = -1;
                break;

        }
        return count;
    }
    /**
     * Antiderivative of P_n, with the constant chosen so each is 0 at x = 0. Callers take
     * differences, so the constant cancels. Example: n = 2 gives 0 at both 1 and -1, so P2
     * integrates to 0 over [-1, 1]. Other degrees give -1.
     */
    public double getIntegrateCount(double x, int n) {

        switch(n) {
            case 0: count = x;
                break;
            case 1: count =0.5* Math.pow(x, 2);
                break;
            case 2: count = 0.5*(Math.pow(x, 3) -x);
                break;
            case 3: count = 0.5*(1.25*Math.pow(x, 4) - 1.5*Math.pow(x, 2));
                break;
            case 4: count =0.125*(7*Math.pow(x, 5) -10*Math.pow(x, 3) + 3*x);
                break;
            case 5: count =0.0625*(21*Math.pow(x, 6) -35*Math.pow(x, 4) + 15*Math.pow(x,2));
                break;
            case 6: count =0.0625*(33*Math.pow(x, 7) - 63*Math.pow(x, 5)+ 35*Math.pow(x,3) -5*x );
                break;
            default: count = -1;
                break;

        }
        return count;
    }
}
