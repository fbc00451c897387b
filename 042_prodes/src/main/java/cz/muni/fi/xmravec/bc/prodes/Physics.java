/*
 * Runs a Monte Carlo simulation of neutrons crossing a gas-filled sphere and collects the energies
 * of recoil protons that stop inside it. generate follows each neutron from its entry point
 * through successive scatters. At each step it draws an interaction distance from the filling's
 * cross section and the current path length, then splits the energy between neutron and proton at
 * random. The prev fields carry the direction between scatters and are reset per neutron.
 * generateOnce bins the result into the dataset that getResults returns.
 */
package cz.muni.fi.xmravec.bc.prodes;

import java.util.ArrayList;
import java.util.List;

import cz.muni.fi.xmravec1.dp.api.Coordinates;
import cz.muni.fi.xmravec1.gui.ScidecHistogramDataset;
import org.uncommons.maths.random.MersenneTwisterRNG;

public class Physics {

    /**
     * Index of the neutron being followed, updated at the top of each loop pass.
     */
    private int current = 0;
    private boolean done = false;
    /**
     * Direction of the previous neutron scatter; neutronAngles reads these values and then
     * overwrites them.
     */
    private double prevSinTheta = 0.0;
    private double prevCosTheta = 1.0;
    private double prevSinBeta = 0.0;
    private double prevCosBeta = 1.0;
    private double varA = 0.0;
    private double varB = 0.0;
    private RangeTable range = null;
    private Filling filling = null;
    ScidecHistogramDataset data = null;
    /**
     * Interactions counted across every generate call on this instance; never reset.
     */
    private int count = 0;
    
    public Physics(RangeTable range, Filling filling){
        this.range = range;
        this.filling = filling;
    }
    
    /**
     * Uses round(energy/precision) bins over 0 to energy; for example, 0.1 MeV at precision 0.01
     * gives 10 bins, with quantity as the dataset total.
     */
    public ScidecHistogramDataset generateOnce(int quantity, double energy, int pressure, double precision){
     
        double[] values = generate(quantity, energy, pressure);
        data = new ScidecHistogramDataset();
        data.setOwnTotal(quantity);
        data.addSeries(energy, values, (int) Math.round(energy/precision), 0.0, energy);
        return data;
    }

    /**
     * Main computing method
     * @param quantity number of pseudo-particles
     * @param energy initial neutron energy
     * @param pressure pressure inside the detector
     * @return array of protons energy
     */
    public double[] generate(int quantity, double energy, int pressure) {
        // done stays false while the loop runs and turns true just before the values are returned.
        done = false;
        DetectorShape sphere = new Sphere();
        MersenneTwisterRNG rn = new MersenneTwisterRNG();
        Coordinates coo = null;
        double t = 0.0;
        double p = 0.0;
        double random = 0.0;
        double newEnergy = 0.0;
        double ran1 = 0.0;
        double ran2 = 0.0;
        double psi = 0.0;
        double fi = 0.0;
        double energyN = 0.0;
        double lambdaProton = 0.0;
        double total = 1.0;
        int i = 0;
        boolean first = true;
        Particle neutron = null;
        Particle proton = null;
        Coordinates interaction = null;
        Coordinates hit = null;
        List<Double> list = new ArrayList<Double>();
        // i counts only neutrons that got an entry point, so a null from coordinates() retries
        // without using up the quantity.
        while (i < quantity) {
            current = i;
            energyN = energy;
            coo = sphere.coordinates();
            if (coo != null) {
                i++;
                boolean flag = true;
                first = true;
                // Each neutron starts undeflected, so its first scatter is measured from angle
                // zero.
                prevSinTheta = 0.0;
                prevCosTheta = 1.0;
                prevSinBeta = 0.0;
                prevCosBeta = 1.0;
                while (flag) {
                    total = filling.totalSection(energyN, pressure);
                    // Probability of at least one interaction along the path length lambda; with
                    // zero cross section it is 0, and the neutron leaves at once.
                    p = (1 - Math.exp((-1) * (sphere.getLambda() * total)));
                    if (rn.nextDouble() < p) {
                        // Draws from an exponential cut off at lambda. With u in [0,1), t = -ln(1
                        // - u·p)/total lies in [0, lambda), so the point stays inside; u = 0 gives
                        // t = 0, which ends the neutron.
                        t = ((-1) * (1 / total) * Math.log(1 - rn.nextDouble() * p));
                        if (t > 0) {
                            // The first interaction lies t along +z from the entry point; later
                            // ones lie t along the line from the previous interaction toward the
                            // last wall hit point.
                            if (first) {
                                neutron = new Particle();
                                neutron.setEnergy(energy);
                                interaction = new Coordinates(coo.getX(),
                                        coo.getY(),coo.getZ()+t);
                                neutron.setInteraction(interaction);
                            } else {
                                interaction = interactionPoint(neutron.getInteraction(),hit, t, sphere.getLambda());
                                neutron.setInteraction(interaction);
                            }
                            random = rn.nextDouble();
                            newEnergy = neutron.getEnergy();
                            // The neutron keeps the fraction 1 - r of its energy and the proton
                            // gets r; for example, 1 MeV with r = 0.3 leaves 0.7 and 0.3.
                            neutron.setEnergy(newEnergy * (1 - random));
                            energyN = neutron.getEnergy();
                            // cos psi = sqrt(1 - r) ties the scatter angle to the energy kept, so
                            // sin psi equals sqrt(r).
                            neutron.setCosPsi(Math.sqrt((1 - random)));
                            neutron.setSinPsi(Math.sqrt(
                                    1 - Math.pow(Math.sqrt((1 - random)), 2)));

                            ran1 = rn.nextDouble();
                            ran2 = rn.nextDouble();
                            neutronAngles(neutron, ran1, ran2);
                            hit = sphere.hitPoint(neutron);
                            // Replaces lambda with the distance to the wall along the new
                            // direction, so the next draw uses that path.
                            sphere.setLambda(lambdaDistance(neutron.getInteraction(), hit));

                            proton = new Particle();
                            proton.setInteraction(interaction);
                            proton.setEnergy(newEnergy * random);

                            // The proton leaves at the complement of the neutron's scatter angle,
                            // with its azimuth shifted by -pi.
                            psi = Math.PI / 2 - Math.asin(neutron.getSinPsi());
                            fi = Math.asin(neutron.getSinFi()) - Math.PI;
                            protonAngles(proton, psi, fi);
                            lambdaProton = lambdaDistance(proton.getInteraction(), sphere.hitPoint(proton));
                            // Keeps only protons whose range is shorter than their distance to the
                            // wall, that is, protons that stop inside.
                            if(rangeTest(proton,lambdaProton, pressure)){
                               list.add(proton.getEnergy());
                            }

                            // Stops following the neutron once its energy drops below 0.001.
                            if (energyN < 0.001) {
                                flag = false;
                            }
                            count++;
                            first = false;
                        } else {
                            flag = false;
                        }
                    } else {
                        flag = false;
                    }
                }
            }
            neutron = null;
            proton = null;
        }
        done = true;
        double[] values = new double[list.size()];
        int index = 0;
        for (Double d : list) {
            values[index] = d.doubleValue();
            index++;
        }
        list.clear();
        return values;
    }
    
   
     /**
      * Sets theta and beta to psi and fi directly, without composing them with an earlier
      * direction.
      */
     private void protonAngles(Particle proton, double psi, double fi) {
        proton.setSinPsi(Math.sin(psi));
        proton.setCosPsi(Math.cos(psi));
        proton.setSinTheta(Math.sin(psi));
        proton.setCosTheta(Math.cos(psi));
        proton.setSinFi(Math.sin(fi));
        proton.setCosFi(Math.cos(fi));
        proton.setSinBeta(Math.sin(fi));
        proton.setCosBeta(Math.cos(fi));
    }
  
    /**
     * Composes the previous direction with scatter angle psi and a random azimuth fi. On a
     * neutron's first scatter the previous theta is 0, so theta equals psi, A = sin fi and B =
     * -cos fi, giving cos beta = -cos fi and sin beta = sin fi. Must run after psi is set and
     * before hitPoint.
     */
    private void neutronAngles(Particle neutron, double ran1, double ran2){
        
        neutron.setSinFi(sinFi(ran1, ran2));
        neutron.setCosFi(cosFi(ran1, ran2));
        neutron.setCosTheta(cosTheta(prevCosTheta, neutron.getCosPsi(), prevSinTheta, neutron.getSinPsi(), neutron.getCosFi()));
        neutron.setSinTheta(sinTheta(neutron.getCosTheta()));
        
        varA = variableA(neutron.getSinFi(), neutron.getSinPsi(), neutron.getSinTheta());
        varB = variableB(neutron.getCosPsi(), prevSinTheta, neutron.getSinPsi(), prevCosTheta, neutron.getCosFi(), neutron.getSinTheta());
        
        neutron.setCosBeta(cosBeta(varB, prevCosBeta, varA, prevSinBeta));
        // Gives A cosβ0 + B sinβ0.
        neutron.setSinBeta(varA * prevCosBeta + varB * prevSinBeta);
        
        prevSinTheta = neutron.getSinTheta();
        prevCosTheta = neutron.getCosTheta();
        prevSinBeta = neutron.getSinBeta();
        prevCosBeta = neutron.getCosBeta();
        
    }
   
    private boolean rangeTest(Particle proton, double lambdaProton, int pressure) {       
        if(range != null){
            // Divides the table range by pressure; for example, a table range of 0.3 at 2 atm
            // gives 0.15. Without a table, every proton passes.
            double distance = range.getRangeValue(proton.getEnergy())/pressure;      
            return (distance < lambdaProton);
        } else {
            return true;
        }     
    }

    /**
     * Returns the point a fraction t/lambda of the way from from to to; t equal to lambda gives to
     * itself.
     */
    private Coordinates interactionPoint(Coordinates from, Coordinates to, double t, double lambda) {
       
        Coordinates coord = null;
        Coordinates vector = null;
        double div = t / lambda;
        vector = new Coordinates(to.getX() - from.getX(), to.getY() - from.getY(), to.getZ() - from.getZ());
        
        coord = new Coordinates(from.getX() + vector.getX() * div,
                from.getY() + vector.getY() * div, from.getZ() + vector.getZ() * div);

        return coord;
    }

    /**
     * @parameter two pseudo random numbers from interval 0-1
     * @return value of sinFi
     */
    private double sinFi(double Ny1, double Ny2) {
        // The pair (1 - 2u1, 1 - 2u2) is a point in the square from -1 to 1, scaled to unit
        // length, so sinFi and cosFi satisfy sin² + cos² = 1.
        return ((1 - 2 * Ny1) / (Math.sqrt(Math.pow(1 - 2 * Ny1, 2) + Math.pow(1 - 2 * Ny2, 2))));
    }

    /**
     * @parameter two pseudo random numbers from interval 0-1
     * @return value of cosFi
     */
    private double cosFi(double Ny1, double Ny2) {
        return ((1 - 2 * Ny2) / (Math.sqrt(Math.pow(1 - 2 * Ny1, 2) + Math.pow(1 - 2 * Ny2, 2))));
    }

    /**
     * Spherical cosine rule: cos theta1 = cos theta0 cos psi + sin theta0 sin psi cos fi.
     */
    private double cosTheta(double cosTheta0, double cosPsi1, double sinTheta0, double sinPsi1, double cosFi1) {
        return ((cosTheta0 * cosPsi1) + (sinTheta0 * sinPsi1 * cosFi1));
    }

    private double sinTheta(double cosTheta) {
        return Math.sqrt(1 - Math.pow(cosTheta, 2));
    }

    private double variableA(double sinFi, double sinPsi, double sinTheta) {
        return (sinFi * sinPsi) / sinTheta;
    }

    private double variableB(double cosPsi1, double sinTheta0, double sinPsi1, double cosTheta0, double cosFi1, double sinTheta1) {
        return ((cosPsi1 * sinTheta0 - sinPsi1 * cosTheta0 * cosFi1) / sinTheta1);
    }

    private double cosBeta(double B, double cosBeta0, double A, double sinBeta0) {

        return (B * cosBeta0) - (A * sinBeta0);
    }

    /**
     * Calculates distance between two points @param from @param to
     */
    private double lambdaDistance(Coordinates from, Coordinates to) {
        return Math.sqrt(Math.pow((to.getX() - from.getX()), 2) + Math.pow((to.getY() - from.getY()), 2) + Math.pow((to.getZ() - from.getZ()), 2));
    }

    public int getCurrent() {
        return current;
    }

    public boolean isDone() {
        return done;
    }

    public ScidecHistogramDataset getResults() {
        return data;
    }

    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }
    
}
