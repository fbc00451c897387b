/*
 * Picks which nuclear interaction a particle undergoes and samples a scattering cosine for each
 * possible channel, working from per-channel cross-section lists indexed 0 (elastic H), 1 (elastic
 * C), 2 to 13 (inelastic C levels 1 to 12) and 14 (alpha C). countProbability is the entry point:
 * for every channel whose microscopic cross section exceeds 1e-6, it interpolates seven Legendre
 * coefficients at the current energy from the configured energy map, inverts their cumulative
 * distribution by bisection to get an angle, and stores the macroscopic cross section. It then
 * totals the stored cross sections and turns them into cumulative thresholds, which getInteraction
 * compares against a uniform random number. Stored cross sections persist between calls, so
 * clearPst must run before countProbability when a fresh set is wanted.
 */
package cz.muni.fi.xmravec1.dp.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class used to calculate probability of interaction which is based on microscopic cross section of elements.
 */
public class InteractionsProbability {

    // probability cumulation thresholds for interactions
    private double elasticH    = 0d;
    /**
     * Fields prefixed p are cumulative thresholds in [0,1] set by setProbabilityInterval, the
     * unprefixed elastic, inElastic and alpha fields hold macroscopic cross sections copied from
     * macroSigmaList, and the angle fields hold sampled cosines.
     */
    private double pEH         = 0d;
    private double angleEH     = 0d;
    private double elasticC    = 0d;
    private double pEC         = 0d;
    private double angleEC     = 0d;
    private double inElasticCL01 = 0d;
    private double pICL01        = 0d;
    private double inElasticCL02 = 0d;
    private double pICL02        = 0d;
    private double inElasticCL03 = 0d;
    private double pICL03        = 0d;
    private double inElasticCL04 = 0d;
    private double pICL04        = 0d;
    private double inElasticCL05 = 0d;
    private double pICL05        = 0d;
    private double inElasticCL06 = 0d;
    private double pICL06        = 0d;
    private double inElasticCL07 = 0d;
    private double pICL07        = 0d;
    private double inElasticCL08 = 0d;
    private double pICL08        = 0d;
    private double inElasticCL09 = 0d;
    private double pICL09        = 0d;
    private double inElasticCL10 = 0d;
    private double pICL10        = 0d;
    private double inElasticCL11 = 0d;
    private double pICL11        = 0d;
    private double inElasticCL12 = 0d;
    private double pICL12        = 0d;
    private double alphaC      = 0d;
    private double palphaC     = 0d;
    private double angleAlphaC = 0d;
    private double alphaC3a    = 0d;
    private double palphaC3a   = 0d;
    private double falphaC3a   = 0d;
    /**
     * One sampled cosine per inelastic level: entry i belongs to sigma index i+2 and to
     * configData's InElCL level i+1.
     */
    private final List<Double> angleIC = new ArrayList<>();
    /**
     * Total of the fifteen stored cross sections from setSum; every threshold is a running total
     * divided by it.
     */
    private double sum       = 0d;
    private final ConfigData configData;
    /**
     * Both sigma lists must hold at least fifteen entries in channel order, because
     * countProbability reads indexes 0 to 14 directly.
     */
    private List<Double> microSigmaList;
    /**
     * A value here becomes a channel's weight only when the micro cross section at the same index
     * is above 1e-6.
     */
    private List<Double> macroSigmaList;
    private double energy;
    private boolean alpha3;


    public InteractionsProbability(ConfigData configData, List<Double> microSigmaList, List<Double> macroSigmaList, double energy) {
        this.configData = configData;
        this.microSigmaList = microSigmaList;
        this.macroSigmaList = macroSigmaList;
        this.energy = energy;
        // Pre-filling is required because countProbability updates angleIC with set, which throws
        // on an index not yet present.
        for (int i = 0; i < 12; i++) {
            angleIC.add(0.0);
        }
    }

    public void setMicroSigmaList(List<Double> sigmaList) {
        microSigmaList = sigmaList;
        // Replacing the micro list also clears alpha3, the flag is3Alpha reports.
        alpha3 = false;
    }

    public void setMacroSigmaList(List<Double> sigmaList) {
        macroSigmaList = sigmaList;
    }

    public void setEnergy(double energy) {
        this.energy = energy;
    }

    public double getElasticH() {
        return elasticH;
    }

    /**
     * Counts total probability, which is later used to calculate probability of specific interaction.
     * @param result random number from uniform distribution
     * @param precision required precision of calculated angle
     */
    public void countProbability(double result, double precision){
        // A channel at or below 1e-6 is skipped entirely: its angle and cross-section fields keep
        // whatever they held before, which is zero only after clearPst or on a new instance.
        if(microSigmaList.get(0)> 1e-6){
            List<Double> coefficients = findEnergyList(energy,configData.getElasticH().getEnergyMap());
            // The same random number drives the angle inversion for every channel, so the sampled
            // cosines of different channels are computed from one draw.
            angleEH = findScatteringAngle(result,precision,coefficients,microSigmaList.get(0));
            elasticH = macroSigmaList.get(0);
        }
        if(microSigmaList.get(1)> 1e-6){
            List<Double> coefficients = findEnergyList(energy,configData.getElasticC().getEnergyMap());
            angleEC = findScatteringAngle(result,precision,coefficients,microSigmaList.get(1));
            elasticC = macroSigmaList.get(1);
        }
        if(microSigmaList.get(2)> 1e-6){
            List<Double> coefficients = findEnergyList(energy,configData.getInElCL01().getEnergyMap());
            // Inelastic level n reads sigma index n+1 and writes angleIC index n-1.
            angleIC.set(0, findScatteringAngle(result,precision,coefficients,microSigmaList.get(2)));
            inElasticCL01 = macroSigmaList.get(2);
        }
        if(microSigmaList.get(3)> 1e-6) {
            List<Double> coefficients = findEnergyList(energy, configData.getInElCL02().getEnergyMap());
            angleIC.set(1, findScatteringAngle(result, precision, coefficients, microSigmaList.get(3)));
            inElasticCL02 = macroSigmaList.get(3);
        }
        if(microSigmaList.get(4)> 1e-6) {
            List<Double> coefficients = findEnergyList(energy, configData.getInElCL03().getEnergyMap());
            angleIC.set(2, findScatteringAngle(result, precision, coefficients, microSigmaList.get(4)));
            inElasticCL03 = macroSigmaList.get(4);
        }
        if(microSigmaList.get(5)> 1e-6) {
            List<Double> coefficients = findEnergyList(energy, configData.getInElCL04().getEnergyMap());
            angleIC.set(3, findScatteringAngle(result, precision, coefficients, microSigmaList.get(5)));
            inElasticCL04 = macroSigmaList.get(5);
        }
        if(microSigmaList.get(6)> 1e-6) {
            List<Double> coefficients = findEnergyList(energy, configData.getInElCL05().getEnergyMap());
            angleIC.set(4, findScatteringAngle(result, precision, coefficients, microSigmaList.get(6)));
            inElasticCL05 = macroSigmaList.get(6);
        }
        if(microSigmaList.get(7)> 1e-6) {
            List<Double> coefficients = findEnergyList(energy, configData.getInElCL06().getEnergyMap());
            angleIC.set(5, findScatteringAngle(result, precision, coefficients, microSigmaList.get(7)));
            inElasticCL06 = macroSigmaList.get(7);
        }
        if(microSigmaList.get(8)> 1e-6) {
            List<Double> coefficients = findEnergyList(energy, configData.getInElCL07().getEnergyMap());
            angleIC.set(6, findScatteringAngle(result, precision, coefficients, microSigmaList.get(8)));
            inElasticCL07 = macroSigmaList.get(8);
        }
        if(microSigmaList.get(9)> 1e-6) {
            List<Double> coefficients = findEnergyList(energy, configData.getInElCL08().getEnergyMap());
            angleIC.set(7, findScatteringAngle(result, precision, coefficients, microSigmaList.get(9)));
            inElasticCL08 = macroSigmaList.get(9);
        }
        if(microSigmaList.get(10)> 1e-6) {
            List<Double> coefficients = findEnergyList(energy, configData.getInElCL09().getEnergyMap());
            angleIC.set(8, findScatteringAngle(result, precision, coefficients, microSigmaList.get(10)));
            inElasticCL09 = macroSigmaList.get(10);
        }
        if(microSigmaList.get(11)> 1e-6) {
            List<Double> coefficients = findEnergyList(energy, configData.getInElCL10().getEnergyMap());
            angleIC.set(9, findScatteringAngle(result, precision, coefficients, microSigmaList.get(11)));
            inElasticCL10 = macroSigmaList.get(11);
        }
        if(microSigmaList.get(12)> 1e-6) {
            List<Double> coefficients = findEnergyList(energy, configData.getInElCL11().getEnergyMap());
            angleIC.set(10, findScatteringAngle(result, precision, coefficients, microSigmaList.get(12)));
            inElasticCL11 = macroSigmaList.get(12);
        }
        if(microSigmaList.get(13)> 1e-6) {
            List<Double> coefficients = findEnergyList(energy, configData.getInElCL12().getEnergyMap());
            angleIC.set(11, findScatteringAngle(result, precision, coefficients, microSigmaList.get(13)));
            inElasticCL12 = macroSigmaList.get(13);
        }
        if(microSigmaList.get(14)> 1e-6){
            List<Double> coefficients = findEnergyList(energy,configData.getAlphaC().getEnergyMap());
            angleAlphaC= findScatteringAngle(result,precision,coefficients,microSigmaList.get(14));
            alphaC = macroSigmaList.get(14);
        }
        // sum must be refreshed before setProbabilityInterval, which divides every running total
        // by it.
        sum = setSum();
        setProbabilityInterval();
    }

    /**
     * Finds two energies which current energy is between
     * @param energy current energy of particle
     * @param energyMap map with energies and their corresponding cs coefficients
     * @return list with coefficients for current energy
     */
    private static List<Double> findEnergyList(double energy, Map<Double,List<Double>> energyMap){
        // Relies on the map iterating its keys in ascending order and holding at least two keys,
        // since prev1 is only assigned inside the loop.
        Set<Double> keys = energyMap.keySet();
        double prev1 = 0d;
        double prev2;

        Iterator it = keys.iterator();
        prev2 = (Double) it.next();
        // The loop stops at the first key above energy, or at a key less than 0.0001 below it.
        // With keys 1, 2, 3 and energy 2.5, the pair becomes (2, 3); with energy 2.00005 it stops
        // at (1, 2). An energy below the first key yields the first two keys, and one past the
        // last key yields the last two, so the interpolation then extrapolates.
        while (it.hasNext()){
            double succ = (Double) it.next();
            prev1 = prev2;
            prev2 = succ;
            if(succ > energy){
                break;
            }
            if((energy - succ) < 0.0001){
                break;
            }
        }
        return findLinearInter(prev1,prev2,energy,energyMap);
    }

    /**
     * Finds coefficients between two energies
     * @param key1 lower energy key
     * @param key2 higher energy key
     * @param energy current energy to be found in hashmap
     * @param hydrogenEnergyMap map with all energies and their corresponding cs coefficients
     * @return list of coefficients for current energy
     */
    private static List<Double> findLinearInter(double key1,double key2,double energy,Map<Double, List<Double>> hydrogenEnergyMap){
        // Both keys must map to lists with at least six coefficients. Index 0 of the output is
        // fixed at 1 for the degree-0 term, so the result always has seven entries, matching the
        // seven-term loops that consume it.
        List<Double> list1 = hydrogenEnergyMap.get(key1);
        List<Double> list2 = hydrogenEnergyMap.get(key2);
        List<Double> output = new ArrayList<>();
        output.add(1d);
        for (int i = 0; i < 6; i++) {
            // Each coefficient lies on a straight line between the two keys: 0.1 at key 2 and 0.3
            // at key 3 give 0.2 at energy 2.5.
            LinearInterpolar interpol = new LinearInterpolar(list1.get(i),list2.get(i),key1,key2);
            output.add(interpol.interpolate(energy));
        }
        return output;
    }

    /**
     * Calculates scattering angle with inverse sampling
     * @param result random number from uniform distribution
     * @param precision required precision of calculation
     * @param coefficients coefficients for current particle energy
     * @return calculted scattering angle
     */
    private static double findScatteringAngle(double result, double precision, List<Double> coefficients, double sigma){
        double startInterval = -1d;
        Legendre legendre = new Legendre();
        double startLegendre = 0d;
        int iter = 0;
        int maxIter = 100;
        // startLegendre is the weighted antiderivative sum at -1, so pmedian minus startLegendre
        // below is the cumulative distribution from -1 up to median, using weights (2i+1)/2.
        for (int i = 0; i < 7; i++) {
            double c = (2*i+1)*0.5;
            startLegendre += c*coefficients.get(i)*legendre.getIntegrateCount(startInterval,i);
        }
        double s;
        double f;
        // Every antiderivative from getIntegrateCount is zero at x=0, so the cumulative value at 0
        // equals -startLegendre, and this test picks the half of [-1, 1] holding the target.
        // Isotropic example: coefficients (1, 0, ..., 0) give startLegendre -0.5, and result 0.7
        // gives 0.2, not below zero, so the search runs on [0, 1].
        if(0 > result+startLegendre){
            s = -1.0;
            f = 0.0;
        }
        else
        {
            s = 0.0;
            f = 1.0;
        }
        double pmedian;
        double median;
        // bisection, stopped after maxIter steps when the precision cannot be reached
        do {
            iter+=1;
            pmedian = 0d;
            median = (s + f) * 0.5;
            for (int i = 0; i < 7; i++) {
                double c = (2 * i + 1) * 0.5;
                pmedian += c * coefficients.get(i) * legendre.getIntegrateCount(median, i);
            }
            // Raising s while the cumulative value at median is still below result keeps the
            // target inside [s, f], given a nondecreasing distribution. Continuing the example:
            // median 0.5 gives 0.75, above 0.7, so f becomes 0.5, and the search converges towards
            // 0.4.
            if((pmedian-startLegendre) < result){
                s = median;
            }
            else
            {
                f = median;
            }

        } while (Math.abs((result - (pmedian-startLegendre))) > precision && iter < maxIter);
        // Returns the last midpoint, not s or f; after 100 halvings it is returned whether or not
        // the precision was met.
        return median;
    }

    /**
     * Get spectral density for given random number (RN) and list of coefficients of P(i) given by
     * distribution of cross sections which corresponds to given energy
     * (energy defined by particle in class Move)
     * @param angle cos(theta) obtained from distribution
     * @return spectral density (for given angle)
     */
    private static double getDensity(double angle, List<Double> coefficients) {
        // Sums (2i+1)/2 times each coefficient times P_i(angle), the derivative of the cumulative
        // sum that findScatteringAngle inverts.
        double density = 0d;
        Legendre legendre = new Legendre();
        for (int i = 0; i < 7; i++) {
            density += (2*i+1)*0.5*coefficients.get(i)*legendre.getCount(angle, i);
        }
        return density;
    }

    private double setSum(){
        // alphaC3a is not part of the total. If every channel is zero, s is 0 and each threshold
        // later becomes 0/0, which is NaN.
        double s = elasticH+elasticC+inElasticCL01+inElasticCL02+inElasticCL03+inElasticCL04+inElasticCL05
                +inElasticCL06+inElasticCL07+inElasticCL08+inElasticCL09+inElasticCL10+inElasticCL11+inElasticCL12+alphaC;
        return s;
    }
    /**
     * Defined interval of probabilities to randomly get specific type of interaction (elastic, inelastic, level 1-12 etc.)
     * All the cross section components are cumulation in this interval
     */
    private void setProbabilityInterval(){
        // Each threshold is the running total up to and including its channel, divided by sum, so
        // the thresholds never decrease and palphaC ends at 1 up to rounding. Example: elasticH 2,
        // elasticC 1, alphaC 1 and the rest 0 give sum 4, pEH 0.5, pEC 0.75, every pICL 0.75 and
        // palphaC 1.
        double actualsum = elasticH;
        pEH = actualsum/sum;
        actualsum+=elasticC;
        pEC = actualsum/sum;
        actualsum+=inElasticCL01;
        pICL01 = actualsum/sum;
        actualsum+=inElasticCL02;
        pICL02 = actualsum/sum;
        actualsum+=inElasticCL03;
        pICL03 = actualsum/sum;
        actualsum+=inElasticCL04;
        pICL04 = actualsum/sum;
        actualsum+=inElasticCL05;
        pICL05 = actualsum/sum;
        actualsum+=inElasticCL06;
        pICL06 = actualsum/sum;
        actualsum+=inElasticCL07;
        pICL07 = actualsum/sum;
        actualsum+=inElasticCL08;
        pICL08 = actualsum/sum;
        actualsum+=inElasticCL09;
        pICL09 = actualsum/sum;
        actualsum+=inElasticCL10;
        pICL10 = actualsum/sum;
        actualsum+=inElasticCL11;
        pICL11 = actualsum/sum;
        actualsum+=inElasticCL12;
        pICL12 = actualsum/sum;
        actualsum+=alphaC;
        palphaC = actualsum/sum;
    }

    /**
     *
     * @param rand random number between 0 and 1
     * @return type of interaction (-1 elastic H, -2 elastic C, level of inelastic C, -3 alpha C, 0 none)
     */
    public int getInteraction(double rand) {
        // The first threshold above rand wins, so a zero-weight channel has an empty interval and
        // is never returned. With the example thresholds, rand 0.6 gives -2 and rand 0.8 gives -3.
        // Comparisons with NaN are false, so an all-zero sum returns 0, as does rand at or above
        // palphaC.
        if (rand < pEH) {
            return -1;
        } else if (rand < pEC) {
            return -2;
        }else if (rand < pICL01) {
            // Inelastic channels return the level number configured for them rather than a fixed
            // negative code.
            int intermediate = configData.getInElCL01().getLevel();
            return intermediate;
        }else if(rand < pICL02){
            int intermediate = configData.getInElCL02().getLevel();
            return intermediate;
        }else if(rand < pICL03){
            int intermediate = configData.getInElCL03().getLevel();
            return intermediate;
        }else if(rand < pICL04){
            int intermediate = configData.getInElCL04().getLevel();
            return intermediate;
        }else if(rand < pICL05){
            int intermediate = configData.getInElCL05().getLevel();
            return intermediate;
        }else if(rand < pICL06){
            int intermediate = configData.getInElCL06().getLevel();
            return intermediate;
        }else if(rand < pICL07){
            int intermediate = configData.getInElCL07().getLevel();
            return intermediate;
        }else if(rand < pICL08){
            int intermediate = configData.getInElCL08().getLevel();
            return intermediate;
        }else if(rand < pICL09){
            int intermediate = configData.getInElCL09().getLevel();
            return intermediate;
        }else if(rand < pICL10){
            int intermediate = configData.getInElCL10().getLevel();
            return intermediate;
        }else if(rand < pICL11){
            int intermediate = configData.getInElCL11().getLevel();
            return intermediate;
        }else if (rand < pICL12){
            int intermediate = configData.getInElCL12().getLevel();
            return intermediate;
        }else if (rand < palphaC) {
            return -3;
        } 
        return 0;
    }
    public boolean is3Alpha(){
        return alpha3;
    }

    private static double  analyticalSigmaHydrogen(double energy){
        return (Math.PI*3d)/(1.206*energy+Math.pow((-1.86+0.09415*energy+0.00013*energy*energy),2))
                +
                Math.PI/(1.206*energy+(0.4223+0.13*energy)*(0.4223+0.13*energy));
    }

    public void clearPst() {
        // Resets only the fifteen cross sections read by setSum; thresholds and sampled angles
        // stay until the next countProbability, and a channel that remains below 1e-6 keeps its
        // older angle.
        alphaC = 0d;
        inElasticCL12 = 0d;
        inElasticCL11 = 0d;
        inElasticCL10 = 0d;
        inElasticCL09 = 0d;
        inElasticCL08 = 0d;
        inElasticCL07 = 0d;
        inElasticCL06 = 0d;
        inElasticCL05 = 0d;
        inElasticCL04 = 0d;
        inElasticCL03 = 0d;
        inElasticCL02 = 0d;
        inElasticCL01 = 0d;
        elasticC = 0d;
        elasticH = 0d;
    }

    public double getAngleEH() {
        return angleEH;
    }

    public double getAngleEC() {
        return angleEC;
    }
    /**
     * Returns the internal list itself, so callers see later updates, and any change they make
     * alters this object's state.
     */
    public List<Double> getAngleIC(){

        return angleIC;
    }
    /**
     * Lists the cumulative thresholds, whereas toString lists the stored cross sections.
     */
    public String toString1() {
        return "InteractionsProbability{" +
                "pEH=" + pEH +
                ", pEC=" + pEC +
                ", pICL01=" + pICL01 +
                ", pICL02=" + pICL02 +
                ", pICL03=" + pICL03 +
                ", pICL04=" + pICL04 +
                ", pICL05=" + pICL05 +
                ", pICL06=" + pICL06 +
                ", pICL07=" + pICL07 +
                ", pICL08=" + pICL08 +
                ", pICL09=" + pICL09 +
                ", pICL10=" + pICL10 +
                ", pICL11=" + pICL11 +
                ", pICL12=" + pICL12 +
                ", palphaC=" + palphaC +
                '}';
    }

    @Override
    public String toString() {
        return
                "H=" + elasticH +
                ", Cel=" + elasticC +
                ", CL01=" + inElasticCL01 +
                ", CL02=" + inElasticCL02 +
                ", CL03=" + inElasticCL03 +
                ", CL04=" + inElasticCL04 +
                ", CL05=" + inElasticCL05 +
                ", CL06=" + inElasticCL06 +
                ", CL07=" + inElasticCL07 +
                ", CL08=" + inElasticCL08 +
                ", CL09=" + inElasticCL09 +
                ", CL10=" + inElasticCL10 +
                ", CL11=" + inElasticCL11 +
                ", CL12=" + inElasticCL12 +
                ", alphaC=" + alphaC +
                ", alphaC3a=" + alphaC3a;
    }
}
