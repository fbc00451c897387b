/*
 * Draws gamma-distributed numbers from the commons-math GammaDistribution, driven by the shared
 * Random through an adapter so that seeding the Random fixes the samples.
 */
package cz.muni.fi.sbapr.xcdg.distribution;

import java.util.List;
import java.util.Random;

import org.apache.commons.math3.distribution.GammaDistribution;
import org.apache.commons.math3.random.RandomGenerator;
import org.apache.commons.math3.random.RandomGeneratorFactory;

public class GammaDist extends Distribution {

    private GammaDistribution gammaDist;

    public GammaDist(Random rand, double shape, double scale) {
        super(rand);
        RandomGenerator rng = RandomGeneratorFactory.createRandomGenerator(rand);
        gammaDist = new GammaDistribution(rng, shape, scale);
    }

    public GammaDist(Random rand, double shape, double scale,
            List<MinMax> clear) {
        super(rand, clear);
        RandomGenerator rng = RandomGeneratorFactory.createRandomGenerator(rand);
        gammaDist = new GammaDistribution(rng, shape, scale);
    }

    public GammaDistribution getGammaDist() {
        return gammaDist;
    }

    public void setGammaDist(GammaDistribution gammaDist) {
        this.gammaDist = gammaDist;
    }

    @Override
    public double generateNumber() {
        double ret = gammaDist.sample();
        // Rejection loop: samples falling in any cleared interval are discarded and redrawn, so
        // the loop ends only when a draw passes checkBounds, and its length grows with the
        // probability mass the intervals cover.
        while (!checkBounds(ret)) {
            ret = gammaDist.sample();
        }
        return ret;
    }
}
