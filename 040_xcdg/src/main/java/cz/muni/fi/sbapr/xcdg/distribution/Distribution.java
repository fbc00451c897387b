/*
 * Base for numeric samplers that share a Random and an optional list of MinMax intervals to
 * exclude; subclasses resample until checkBounds accepts a value.
 */
package cz.muni.fi.sbapr.xcdg.distribution;

import java.util.List;
import java.util.Random;

public abstract class Distribution {

    protected Random rand;

    protected List<MinMax> clear = null;

    public Distribution(Random rand) {
        this.rand = rand;
    }

    public Distribution(Random rand, List<MinMax> clear) {
        this.rand = rand;
        this.clear = clear;
    }

    public Random getRand() {
        return rand;
    }

    public void setRand(Random rand) {
        this.rand = rand;
    }

    public List<MinMax> getClear() {
        return clear;
    }

    public void setClear(List<MinMax> clear) {
        this.clear = clear;
    }

    public abstract double generateNumber();

    public boolean checkBounds(double n) {
        // A null clear accepts every value; otherwise a value passes only when no interval's
        // isWithin holds for it.
        return clear == null ? true : clear.stream().noneMatch(m -> m.isWithin(n));
    }

}
