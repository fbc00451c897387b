/*
 * Simulates one neutron scattering on carbon that leaves the nucleus excited by levelEnergy. The
 * constructor takes the incoming neutron, computes the outgoing neutron energy from the scattering
 * cosine cosFI, and then turns two random numbers and the old direction angles into a new
 * direction. It stores oldEnergy minus the new neutron energy minus levelEnergy as the second
 * particle's energy. All results are fixed at construction and read back through getNeutron and
 * getInteractionParticle.
 */
package cz.muni.fi.xmravec1.dp.impl;

import cz.muni.fi.xmravec1.dp.api.Particle;
import cz.muni.fi.xmravec1.dp.interfaces.Interaction;

/**
 * This class simulates inelastic scattering of neutron on carbon-12.
 */
public class CarbonInElastic implements Interaction {
    //masses of particles
    private static final double cC = 11.999987;
    private static final double cN = 1.008665;
    /**
     * (M² + m²)/(M + m)² with the two masses above, about 145.017/169.225 ≈ 0.857, where M is cC
     * and m is cN.
     */
    private static final double cC1 = (Math.pow(cC, 2) + Math.pow(cN, 2)) / Math.pow(cC + cN, 2);
    /**
     * (M + m)/M ≈ 1.0841. Times levelEnergy, it is the energy the square roots below subtract, so
     * an incoming energy under c13·levelEnergy makes those roots NaN.
     */
    private static final double c13 = (cC + cN) / cC;
    //all neutron attributes
    private final Particle neutron = new Particle(0);
    //all particle attributes - that is photo or fast neutron energy
    private final Particle particle = new Particle(0);
    //neutron energy before scattering
    private final double oldEnergy;

    /**
     * Constructor to calculate new neutron and particle attributes
     * @param neutron
     * @param levelEnergy
     * @param cosFI
     * @param rand1
     * @param rand2
     * @param level
     */
    public CarbonInElastic(final Particle neutron, final double levelEnergy, double cosFI, double rand1, double rand2,
            final int level) {
        this.neutron.setInteraction(neutron.getInteraction());
        this.neutron.setInteractionsCount(neutron.getInteractionsCount());
        // The incoming energy is kept because this.neutron's energy is replaced next, and it is
        // still needed for the particle energy.
        this.oldEnergy = neutron.getEnergy();
        this.neutron.setEnergy(setNewEnergy(oldEnergy, levelEnergy, cosFI));
        // Must follow the energy step: the lab-angle sine divides by this.neutron's new energy,
        // while the incoming energy and angles come from the passed neutron.
        neutronAngles(neutron, cosFI, rand1, rand2, levelEnergy);
        particle.setEnergy(oldEnergy - this.neutron.getEnergy() - levelEnergy);
    }

    @Override
    public Particle getNeutron() {
        return this.neutron;
    }
    
    @Override
    public Particle getInteractionParticle() {
        return this.particle;
    }
    
    /**
     * Calculates energy after the collision. 
     * @param oldEnergy
     * @param levelEnergy
     * @param cosFI
     * @return 
     */
    private double setNewEnergy(final double oldEnergy, final double levelEnergy, final double cosFI) {
        // Check with levelEnergy 0: cosFI = 1 gives back E (the three mass terms sum to (M+m)²),
        // and cosFI = -1 gives E·((M−m)/(M+m))² ≈ 0.714·E.
        double energy = cC1 * oldEnergy;
        energy -= cC * levelEnergy / (cC + cN);
        energy += 2 * cC * cN * cosFI * Math.sqrt(oldEnergy * (oldEnergy - c13 * levelEnergy)) / Math.pow(cC + cN, 2);
        return energy;
    }
    
    private void neutronAngles(final Particle oldNeutron, final double cosFI, double rand1, double rand2, 
            final double levelEnergy) {
        neutron.setSinFi(setSinFi(rand1));
        neutron.setCosFi(setCosFi(rand2, neutron.getSinFi()));
        neutron.setSinPsi(setSinPsi(oldNeutron.getEnergy(), levelEnergy, cosFI, neutron.getEnergy()));
        neutron.setCosPsi(setCosPsi(cosFI, oldNeutron.getEnergy(), levelEnergy, neutron.getSinPsi()));
        double sinTeta = oldNeutron.getSinTheta();
        double cosTeta = oldNeutron.getCosTheta();
        neutron.setCosTheta(setCosTheta(cosTeta, neutron.getCosPsi(), sinTeta, neutron.getSinPsi(), neutron.getCosFi()));
        neutron.setSinTheta(setSinTheta(neutron.getCosTheta()));
        // A near-axial direction leaves the azimuth undefined, and variableA/variableB would
        // divide by almost zero, so the azimuth is fixed to cos −1, sin 0.
        if (Math.abs(neutron.getSinTheta()) < 1.e-7) {
            neutron.setSinBeta(0);
            neutron.setCosBeta(-1);
        } else {
            double sinBeta = oldNeutron.getSinBeta();
            double cosBeta = oldNeutron.getCosBeta();
            double varA = variableA(neutron.getSinFi(), neutron.getSinPsi(), neutron.getSinTheta());
            double varB = variableB(neutron.getCosPsi(), sinTeta, neutron.getSinPsi(), cosTeta, neutron.getCosFi(),
                    neutron.getSinTheta());
            neutron.setCosBeta(setCosBeta(varB, cosBeta, varA, sinBeta));
            neutron.setSinBeta(setSinBeta(varA, cosBeta, varB, sinBeta));
        }
    }

    /**
     * Calculates sine of the neutron scattering angle in the laboratory system.
     * @param energy
     * @param levelEnergy
     * @param cosFI
     * @param ennew
     * @return 
     */
    private static double setSinPsi(final double energy, final double levelEnergy, final double cosFI, 
            final double ennew) {
        // Scales M/(M+m) by the square root of the excitation-reduced energy times sin² of the
        // scattering angle, over the new energy.
        double sinPsi = cC / (cC + cN);
        sinPsi *= Math.sqrt((energy - c13 * levelEnergy) * (1. - cosFI * cosFI) / ennew);
        return sinPsi;
    }
    
    private static double setCosPsi(final double cosFI, final double energy, final double levelEnergy, 
            final double sinPsi) {
        // Sets the sign of cosPsi. With levelEnergy 0 the border is −1/12 ≈ −0.083, so cosFI =
        // −0.5 gives a negative cosPsi.
        final double borderValue = -1. * Math.sqrt(energy / (energy - c13 * levelEnergy)) / 12.;
        if (cosFI < borderValue) {
            return -1. * Math.sqrt(1 - sinPsi * sinPsi);
        } else {
            return Math.sqrt(1 - sinPsi * sinPsi);
        }
    }
    
    private static double setSinFi(final double rand1) {
        // Maps rand1 in [0,1) to a sine in [−1,1). Below, rand2 only picks the sign of the
        // matching cosine.
        return (2 * rand1 - 1);
    }
    
    private static double setCosFi(final double rand2, final double sinFi) {
        if (rand2 < 0.5) {
            return Math.sqrt(1 - sinFi * sinFi);
        } else {
            return -1. * Math.sqrt(1 - sinFi * sinFi);
        }   
    }  
    
    private static double setCosTheta(final double cosTeta1, final double cosPsi, final double sinTeta1,
            final double sinPsi, final double cosFi) {
        return cosTeta1 * cosPsi + sinTeta1 * sinPsi * cosFi;
    }
    
    private static double setSinTheta(final double cosTheta) {
        return Math.sqrt(1 - Math.pow(cosTheta, 2));
    }
    
    private static double variableA(final double sinFi, final double sinPsi, final double sinTheta) {
        // With variableB, these are the sine and cosine of the azimuth change; setCosBeta and
        // setSinBeta add that change to the old beta by the angle-addition formulas.
        return sinFi * sinPsi / sinTheta;
    }
    
    private static double variableB(final double cosPsi, final double sinTeta1, double sinPsi, double cosTeta,
            final double cosFi, final double sinTeta2) {
        return (cosPsi * sinTeta1 - sinPsi * cosTeta * cosFi) / sinTeta2;
    }

    private static double setCosBeta(final double varB, final double cosBeta, final double varA, final double sinBeta) {
        return varB * cosBeta - varA * sinBeta;
    }  
    
    private static double setSinBeta(final double varA, final double cosBeta, final double varB, final double sinBeta) {
        return varA * cosBeta + varB * sinBeta;
    }
    
    @Override
    public String getName() {
        return "C-inelastic";
    }
    
}
