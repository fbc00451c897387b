/*
 * Samples string values by weight: each main value has its own rate, and the remaining allowed
 * values share the single rate rest, chosen uniformly among them.
 */
package cz.muni.fi.sbapr.xcdg.distribution;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javafx.util.Pair;

public class Categorical {

    private List<String> otherVals;

    private List<Pair<String, Double>> mainVals;

    private double rest;

    private Random rand;

    public Categorical(Random rand, List<String> values,
            List<Pair<String, Double>> mainVals, double rest,
            List<String> clear) {
        this.otherVals = new ArrayList<>(values);
        this.mainVals = mainVals;
        this.rand = rand;
        this.rest = rest;
        prepare(clear);
        checkValidity();
    }

    /**
     * Allowed other values are the given values minus main keys and cleared ones; List.remove
     * drops only the first occurrence, so duplicates in values stay.
     */
    private void prepare(List<String> clear) {
        for (Pair<String, Double> p : mainVals)
            otherVals.remove(p.getKey());
        for (String c : clear)
            otherVals.remove(c);
    }

    private void checkValidity() {
        if (otherVals.isEmpty() && mainVals.isEmpty())
            throw new Error("Categorical: no values to generate");
    }

    private double getSumRate() {
        double ret = 0;
        for (Pair<String, Double> p : mainVals)
            ret += p.getValue();
        if (otherVals.size() > 0)
            ret += rest;
        return ret;
    }

    public String generateValue() {
        String ret = null;
        double sum = getSumRate();
        double n = rand.nextDouble() * sum;
        // Example: main A=2, B=1, rest=1, two other values, sum 4; n=3.5 exceeds 3 and picks an
        // other value, while n=2.5 skips A (n becomes 0.5) and picks B.
        if (!otherVals.isEmpty() && n > sum - rest)
            ret = otherVals.get(rand.nextInt(otherVals.size()));
        else {
            for (Pair<String, Double> p : mainVals) {
                if (p.getValue() >= n) {
                    ret = p.getKey();
                    break;
                }
                n -= p.getValue();
            }
        }
        return ret;
    }
}
