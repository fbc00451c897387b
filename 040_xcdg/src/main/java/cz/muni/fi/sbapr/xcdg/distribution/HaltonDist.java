/*
 * Produces low-discrepancy numbers from a one-dimensional Halton sequence with the given base,
 * scaled into the range from min to max; no Random is used, so the output is deterministic for
 * fixed settings.
 */
package cz.muni.fi.sbapr.xcdg.distribution;

import java.util.List;

import org.apache.commons.math3.random.HaltonSequenceGenerator;

public class HaltonDist extends Distribution {
    
    private HaltonSequenceGenerator haltonDist;
    
    private double min;
    
    private double max;

    public HaltonDist(double min, double max, int base, List<MinMax> clear) {
        super(null, clear);
        int[] auxBase = { base };
        haltonDist = new HaltonSequenceGenerator(1, auxBase, null);
        this.min = min;
        this.max = max;
    }

    public HaltonSequenceGenerator getHaltonDist() {
        return haltonDist;
    }

    public void setHaltonDist(HaltonSequenceGenerator haltonDist) {
        this.haltonDist = haltonDist;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }
    
    @Override
    public double generateNumber() {
        double diff = max - min;
        double ret;
        do {
            // nextVector returns values in [0,1), so with min 10 and max 20 a draw of 0.5 gives
            // 15; values in cleared intervals advance the sequence and are skipped.
            ret = min + haltonDist.nextVector()[0] * diff;
        } while (!checkBounds(ret));
        return ret;
    }
    
}
