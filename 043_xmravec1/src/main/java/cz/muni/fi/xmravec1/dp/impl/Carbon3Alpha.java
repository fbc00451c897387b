package cz.muni.fi.xmravec1.dp.impl;

import cz.muni.fi.xmravec1.dp.api.Particle;
import cz.muni.fi.xmravec1.dp.interfaces.Interaction;

/**
 * Interaction of incoming neutron with carbon, producing three alpha particles and one neutron on some energy level.
 */
public class Carbon3Alpha implements Interaction {
    
    private static final double carbonMass = 11.999987;
    private static final double neutronMass = 1.008665;    
    /**
     * (M^2 + m^2) / (M + m)^2 for carbon and neutron masses, about 0.857.
     */
    private static final double massRatio = (Math.pow(carbonMass, 2) + Math.pow(neutronMass, 2)) / Math.pow(carbonMass + neutronMass, 2);
    /**
     * (M + m) / M, about 1.0841.
     */
    private static final double carbon13Ratio = (carbonMass + neutronMass) / carbonMass;
    
    /**
     * Gained neutron as result of interaction.
     */
    private final Particle neutron = new Particle(0);
    
    /**
     * Alpha particle produced by interaction.
     */
    private final Particle particle = new Particle(0);
    /**
     * Old neutron energy.
     */
    private final double oldEnergy;
    
    /**
     * Creates new interaction for old neutron, level at which the emission is taking place,
     * cosine from random number and randoms for generating other angles.
     *
     * @param oldNeutron neutron before the interaction
     * @param levelEnergy energy level of the carbon nucleus
     * @param thresh energy level at which the emission is taking place
     * @param cosFI COS(FI)
     * @param rand1 random number between 0 and 1
     * @param rand2 random number between 0 and 1
     */
    public Carbon3Alpha(Particle oldNeutron, double levelEnergy, double thresh, double cosFI, double rand1, double rand2) {
        // Interaction and count are copied unchanged; nothing here increments the count.
        this.neutron.setInteraction(oldNeutron.getInteraction());
        this.neutron.setInteractionsCount(oldNeutron.getInteractionsCount());
        this.oldEnergy = oldNeutron.getEnergy();
        // The new energy must be set before neutronAngles, because setSinPsi reads it. The
        // particle energy comes last as what remains after the neutron energy and thresh.
        this.neutron.setEnergy(setNewEnergy(oldEnergy, thresh, cosFI));
        neutronAngles(oldNeutron, cosFI, rand1, rand2, thresh);
        this.particle.setEnergy(this.oldEnergy -  this.neutron.getEnergy() - thresh);
    }
    /**
     * Calculates new energy of neutron, used for initializing upon creation.
     * @param oldEnergy the old kinetic energy of the neutron
     * @param thresh energy level at which the emission is taking place
     * @param cosFI COS(FI)
     * @return new kinetic energy of the neutron
     */
    private double setNewEnergy(double oldEnergy, double thresh, double cosFI) {
        double energy;
        energy = massRatio*oldEnergy;
        energy -= carbonMass*thresh/(carbonMass + neutronMass);
        // Needs oldEnergy >= carbon13Ratio * thresh, otherwise sqrt gives NaN. With thresh 0 and
        // masses rounded to 12 and 1, this becomes E(145 + 24 cosFI)/169, the form used in
        // CarbonElastic.
        energy += (2*carbonMass*neutronMass*cosFI*Math.sqrt(oldEnergy * (oldEnergy - carbon13Ratio*thresh))) / (Math.pow(carbonMass + neutronMass, 2));
        return energy;
    }
    /**
     * Calculates new angles of neutron, used for initializing upon creation.
     *
     * @param oldNeutron old neutron
     * @param cosFI COS(FI)
     * @param rand1 random number between 0 and 1
     * @param rand2 random number between 0 and 1
     * @param thresh energy level at which the emission is taking place
     */
    private void neutronAngles(Particle oldNeutron, double cosFI, double rand1, double rand2, double thresh) {
        // sinFi comes from rand1 in [-1, 1], and rand2 only picks the sign of cosFi.
        neutron.setSinFi(setSinFi(rand1));
        neutron.setCosFi(setCosFi(rand2, neutron.getSinFi()));
        // Divides by the new energy, so a new energy of 0 gives a non-finite sine.
        neutron.setSinPsi(setSinPsi(oldNeutron.getEnergy(), thresh, cosFI, neutron.getEnergy()));
        neutron.setCosPsi(setCosPsi(cosFI, oldNeutron.getEnergy(), thresh, neutron.getSinPsi()));
        // New polar cosine from the old direction turned by psi, with fi as the azimuth.
        neutron.setCosTheta(setCosTheta(oldNeutron.getCosTheta(), neutron.getCosPsi(), oldNeutron.getSinTheta(), neutron.getSinPsi(), neutron.getCosFi()));
        neutron.setSinTheta(setSinTheta(neutron.getCosTheta()));
        // variableA and variableB divide by sinTheta, so a direction along the axis gets fixed sin
        // 0 and cos -1 instead.
        if (Math.abs(neutron.getSinTheta()) < 0.0000001) {
            neutron.setSinBeta(0);
            neutron.setCosBeta(-1);
        } else {
            double varA = variableA(neutron.getSinFi(), neutron.getSinPsi(), neutron.getSinTheta());
            double varB = variableB(neutron.getCosPsi(), oldNeutron.getSinTheta(), neutron.getSinPsi(), oldNeutron.getCosTheta(), neutron.getCosFi(), neutron.getSinTheta());
            neutron.setCosBeta(setCosBeta(varB, oldNeutron.getCosBeta(), varA, oldNeutron.getSinBeta()));
            neutron.setSinBeta(setSinBeta(varA, oldNeutron.getCosBeta(), varB, oldNeutron.getSinBeta()));
        }
    }
    /**
     * Calculates sine of psi.
     * @param oldEnergy the old kinetic energy of the neutron
     * @param thresh energy level at which the emission is taking place
     * @param cosFI COS(FI)
     * @param newEnergy new kinetic energy of the neutron
     * @return sine of psi
     */
    private static double setSinPsi(double oldEnergy, double thresh, double cosFI, double newEnergy) {
        double sinPsi;
        double ratio = carbonMass / (carbonMass + neutronMass);
        sinPsi = ratio;
        sinPsi *= Math.sqrt(((oldEnergy - carbon13Ratio*thresh)*(1 - cosFI*cosFI))/(newEnergy));
        return sinPsi;
    }
    /**
     * Calculates cosine of psi.
     * @param cosFI COS(FI)
     * @param oldEnergy the old kinetic energy of the neutron
     * @param thresh energy level at which the emission is taking place
     * @param sinPsi sine of psi
     * @return cosine of psi
     */
    private static double setCosPsi(double cosFI, double oldEnergy, double thresh, double sinPsi) {
        double cosPsi;
        // Below this cosFI the lab angle passes 90 degrees and cosPsi turns negative; with thresh
        // 0 it is -1/12.
        double threshold = -1*Math.sqrt(oldEnergy/(oldEnergy - carbon13Ratio*thresh)) / 12.0;
        if (cosFI < threshold) {
            cosPsi = -1*Math.sqrt(1 - sinPsi*sinPsi);
        } else {
            cosPsi = Math.sqrt(1 - sinPsi*sinPsi);
        }
        return cosPsi;
    }
    /**
     * Calculates sine of fi.
     * @param rand1 random number between 0 and 1
     * @return sine of fi
     */
    private static double setSinFi(double rand1) {
        return 2 * rand1 - 1;
    }
    /**
     * Calculates cosine of fi.
     * @param rand1 random number between 0 and 1
     * @param sinFi sine of fi
     * @return cosine of fi
     */
    private static double setCosFi(double rand1, double sinFi) {
        if (rand1 < 0.5) {
            return Math.sqrt(1 - sinFi*sinFi);
        } else {
            return -1*Math.sqrt(1 - sinFi*sinFi);
        }
    }
    /**
     * Calculates cosine of theta.
     * @param oldCosTheta cosine of theta before the interaction
     * @param cosPsi cosine of psi
     * @param oldSinTheta sine of theta before the interaction
     * @param sinPsi sine of psi
     * @param cosFi cosine of fi
     * @return cosine of theta
     */
    private static double setCosTheta(double oldCosTheta, double cosPsi, double oldSinTheta, double sinPsi, double cosFi) {
        return oldCosTheta*cosPsi + oldSinTheta*sinPsi*cosFi;
    }
    /**
     * Calculates sine of theta.
     * @param cosTheta cosine of theta
     * @return sine of theta
     */
    private static double setSinTheta(double cosTheta) {
        // Always non-negative, so theta lies in [0, pi].
        return Math.sqrt(1 - Math.pow(cosTheta, 2));
    }
    /**
     * Calculates a.
     * @param sinFi sine of fi
     * @param sinPsi sine of psi
     * @param sinTheta sine of theta
     * @return a
     */
    private static double variableA(double sinFi, double sinPsi, double sinTheta) {
        return (sinFi*sinPsi) / sinTheta;
    }
    /**
     * Calculates b.
     * @param cosPsi cosine of psi
     * @param oldSinTheta sine of theta before the interaction
     * @param sinPsi sine of psi
     * @param oldCosTheta cosine of theta before the interaction
     * @param cosFi cosine of fi
     * @param sinTheta sine of theta
     * @return b
     */
    private static double variableB(double cosPsi, double oldSinTheta, double sinPsi, double oldCosTheta, double cosFi, double sinTheta) {
        return (cosPsi*oldSinTheta - sinPsi*oldCosTheta*cosFi)/sinTheta;
    }
    /**
     * Calculates cosine of beta.
     * @param varB b
     * @param oldCosBeta cosine of beta before the interaction
     * @param varA a
     * @param oldSinBeta old sine of beta before the interaction
     * @return cosine of beta
     */
    private static double setCosBeta(double varB, double oldCosBeta, double varA, double oldSinBeta) {
        return varB*oldCosBeta - varA*oldSinBeta;
    }
    /**
     * Calculates sine of beta.
     * @param varA a
     * @param oldCosBeta cosine of beta before the interaction
     * @param varB b
     * @param oldSinBeta old sine of beta before the interaction
     * @return sine of beta
     */
    private static double setSinBeta(double varA, double oldCosBeta, double varB, double oldSinBeta) {
        return varA*oldCosBeta + varB*oldSinBeta;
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
     * Calculates energy of alpha particle according to incoming neutron energy and new neutron energy.
     * @param oldEnergy old incoming neutron energy
     * @return alpha energy
     */
    private double getEnergyAlpha(double oldEnergy) {
        return 0.55 * (oldEnergy - 9.63 - this.neutron.getEnergy());
    }
    /**
     * Returns name of the interaction.
     *
     * @return name of the interaction
     */
    @Override
    public String getName() {
        return "C-3-alpha";
    }
    
}
