package cz.muni.fi.xmravec1.dp.impl;

import cz.muni.fi.xmravec1.dp.api.Particle;
import cz.muni.fi.xmravec1.dp.interfaces.Interaction;

/**
 * Class representing elastic collision between the carbon and the neutron.
 */
public class CarbonElastic implements Interaction {
    /**
     * Gained neutron as result of interaction.
     */
    private final Particle neutron = new Particle(0);
    
    /**
     * Recoiled carbon nucleus gained by interaction.
     */
    private final Particle particle = new Particle(0);
    
    /**
     * Old neutron energy.
     */
    private final double oldEnergy;
    
    
    /**
     * Creates new interaction for old neutron, cosine from random number and two random numbers
     * for generating angles of the new neutron.
     * 
     * @param neutron neutron before the interaction
     * @param cosFI COS(FI)
     * @param rand1 random number between 0 and 1
     * @param rand2 random number between 0 and 1
     */
    public CarbonElastic(Particle neutron, double cosFI, double rand1, double rand2) {
        // Interaction and count are copied unchanged; nothing here increments the count.
        this.neutron.setInteraction(neutron.getInteraction());
        this.neutron.setInteractionsCount(neutron.getInteractionsCount());
        this.oldEnergy = neutron.getEnergy();
        // Carbon mass 12 against neutron mass 1. The recoil nucleus later receives the energy the
        // neutron lost.
        this.neutron.setEnergy(setNewEnergy(neutron.getEnergy(), cosFI));
        neutronAngles(neutron, cosFI, rand1, rand2);
        this.particle.setEnergy(this.oldEnergy -  this.neutron.getEnergy());
    }
    /**
     * Returns the scattered neutron after the interaction.
     *
     * @return the scattered neutron after the interaction
     */
    @Override
    public Particle getNeutron() {
        return this.neutron;
    }
    /**
     * Returns reaction particles after the interaction.
     *
     * @return reaction particles after the interaction
     */
    @Override
    public Particle getInteractionParticle() {
        return this.particle;
    }
    /**
     * Calculates new energy of neutron after the elastic collision with the carbon nucleus.
     * 
     * @param oldEnergy incomming kinetic energy of the neutron
     * @param cosFI COS(FI)
     * @return new kinetic energy of the neutron
     */
    private static double setNewEnergy(double oldEnergy, double cosFI) {
        // (144 + 1 + 24 cosFI) / 169 keeps between 121/169 (about 0.716) of the energy at cosFI -1
        // and all of it at cosFI 1.
        return oldEnergy * (145 + 24 * cosFI) / 169;
    }
    /**
     * Calculates new angles of neutron, used for initializing upon creation.
     * 
     * @param oldNeutron old neutron
     * @param cosFI COS(FI)
     * @param rand1 random number between 0 and 1
     * @param rand2 random number between 0 and 1
     */
    private void neutronAngles(Particle oldNeutron, double cosFI, double rand1, double rand2) {
        this.neutron.setSinFi(setSinFi(rand1));
        this.neutron.setCosFi(setCosFi(rand2, this.neutron.getSinFi()));
        this.neutron.setSinPsi(setSinPsi(cosFI));
        this.neutron.setCosPsi(setCosPsi(cosFI, this.neutron.getSinPsi()));
        double oldSinTheta = oldNeutron.getSinTheta();
        double oldCosTheta = oldNeutron.getCosTheta();
        this.neutron.setCosTheta(setCosTheta(oldCosTheta, this.neutron.getCosPsi(), oldSinTheta, this.neutron.getSinPsi(), this.neutron.getCosFi()));
        this.neutron.setSinTheta(setSinTheta(this.neutron.getCosTheta()));
        
        // variableA and variableB divide by sinTheta, so a direction along the axis gets fixed sin
        // 0 and cos -1 instead.
        if (Math.abs(this.neutron.getSinTheta()) < 0.0000001) {
            this.neutron.setSinBeta(0);
            this.neutron.setCosBeta(-1);
        } else {
            double oldSinBeta = oldNeutron.getSinBeta();
            double oldCosBeta = oldNeutron.getCosBeta();
            double varA = variableA(this.neutron.getSinFi(), this.neutron.getSinPsi(), this.neutron.getSinTheta());
            double varB = variableB(this.neutron.getCosPsi(), oldSinTheta, this.neutron.getSinPsi(), oldCosTheta, this.neutron.getCosFi(), this.neutron.getSinTheta());
            this.neutron.setCosBeta(setCosBeta(varB, oldCosBeta, varA, oldSinBeta));
            this.neutron.setSinBeta(setSinBeta(varA, oldCosBeta, varB, oldSinBeta));
        }
    }
    
    private static double setSinPsi(double cosFI) {
        // E.g. cosFI 0 gives 12 / sqrt(145), about 0.9965; this is 0 at cosFI of 1 or -1.
        return 12 * Math.sqrt((1 - cosFI*cosFI)/(145 + 24*cosFI));
    }
    
    private static double setCosPsi(double cosFI, double sinPsi) {
        // About -1/12, the cosFI at which the lab angle passes 90 degrees for mass ratio 12.
        if (cosFI < -0.083369) {
            return -1*Math.sqrt(1 - sinPsi*sinPsi);
        } else {
            return Math.sqrt(1 - sinPsi*sinPsi);
        }
    }
    
    private static double setSinFi(double rand1) {
        // Maps rand1 from [0, 1] to [-1, 1].
        return 2 * rand1 - 1;
    }
    
    private static double setCosFi(double rand1, double sinFi) {
        // rand1 here is the second random number; it only picks the sign.
        if (rand1 < 0.5) {
            return Math.sqrt(1 - sinFi*sinFi);
        } else {
            return -1*Math.sqrt(1 - sinFi*sinFi);
        }
    }
    
    private static double setCosTheta(double oldCosTheta, double cosPsi, double oldSinTheta, double sinPsi, double cosFi) {
        return oldCosTheta*cosPsi + oldSinTheta*sinPsi*cosFi;
    }
    
    private static double setSinTheta(double cosTheta) {
        return Math.sqrt(1 - Math.pow(cosTheta, 2));
    }
    
    private static double variableA(double sinFi, double sinPsi, double sinTheta) {
        return (sinFi*sinPsi) / sinTheta;
    }
    
    private static double variableB(double cosPsi, double oldSinTheta, double sinPsi, double oldCosTheta, double cosFi, double sinTheta) {
        return (cosPsi*oldSinTheta - sinPsi*oldCosTheta*cosFi)/sinTheta;
    }
    
    private static double setCosBeta(double varB, double oldCosBeta, double varA, double oldSinBeta) {
        return varB*oldCosBeta - varA*oldSinBeta;
    }
    
    private static double setSinBeta(double varA, double oldCosBeta, double varB, double oldSinBeta) {
        return varA*oldCosBeta + varB*oldSinBeta;
    }
    /**
     * Returns name of the interaction.
     *
     * @return name of the interaction
     */
    @Override
    public String getName() {
        return "C-elastic";
    }
}
