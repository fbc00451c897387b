/*
 * Simulates elastic neutron–proton scattering. The constructor splits the incoming energy with the
 * scattering cosine cosFI, giving the proton E(1 − cosFI)/2 and the neutron the rest. It then
 * builds both outgoing directions from the old neutron's polar angle and azimuth. The neutron's
 * lab angle comes from the half-angle identity, and the proton is set at the complementary angle
 * with the opposite azimuth. Each direction is then rotated out of the old neutron direction the
 * same way. The results are read back through getNeutron and getInteractionParticle.
 */
package cz.muni.fi.xmravec1.dp.impl;

import cz.muni.fi.xmravec1.dp.api.Coordinates;
import cz.muni.fi.xmravec1.dp.api.Particle;
import cz.muni.fi.xmravec1.dp.interfaces.Interaction;

/**
 * This class models neutron-proton elastic collisions and models proton particle.
 */
public class HydrogenElastic implements Interaction {
    private final Particle neutron = new Particle(0);
    private final Particle proton;
    private final double oldEnergy;

    public HydrogenElastic(final Particle neutron, double cosFI, double rand1, double rand2) {
        this.neutron.setInteraction(new Coordinates(neutron.getInteraction()));
        this.oldEnergy = neutron.getEnergy();
        // Example: E 2 and cosFI 0 give 1 to each particle. cosFI 1 gives the proton 0, and cosFI
        // −1 gives it the whole energy, leaving the neutron 0.
        final double protonEnergy = setProtonEnergy(oldEnergy, cosFI);
        this.neutron.setEnergy(oldEnergy - protonEnergy);
        this.proton = new Particle(0);
        this.proton.setInteraction(new Coordinates(neutron.getInteraction()));
        // Both particles are rotated from the incoming neutron's angles, not from each other, so
        // the old particle must still hold its pre-collision theta and beta.
        angles(neutron, cosFI, rand1, rand2, proton);
        this.neutron.setInteractionsCount(neutron.getInteractionsCount());
        proton.setEnergy(protonEnergy);
    }

    @Override
    public Particle getNeutron() {
        return this.neutron;
    }

    @Override
    public Particle getInteractionParticle() {
        return this.proton;
    }
    
    /**
     * Calculates new angles of the neutron and the proton.
     * @param oldNeutron
     * @param cosFI
     * @param rand1
     * @param rand2
     * @param proton 
     */
     private void angles(final Particle oldNeutron, double cosFI, double rand1, double rand2, Particle proton) {
        neutron.setSinFi(setSinFi(rand1));
        neutron.setCosFi(setCosFi(rand2, neutron.getSinFi()));
        // The scattering angle's cosine is turned into the neutron's cos(FI/2) and sin(FI/2).
        neutron.setCosPsi(setCosPsi(cosFI));
        neutron.setSinPsi(setSinPsi(neutron.getCosPsi()));
        // Swapping sine and cosine puts the proton at 90° minus the neutron angle. For cosFI −1
        // the neutron gets psi 90° and the proton psi 0, so the proton keeps the old direction.
        proton.setSinPsi(neutron.getCosPsi());
        proton.setCosPsi(neutron.getSinPsi());
        // Negating both azimuth terms adds 180°, so the proton leaves on the opposite side of the
        // incoming line.
        proton.setSinFi(-neutron.getSinFi());
        proton.setCosFi(-neutron.getCosFi());
        double sinTeta = oldNeutron.getSinTheta();
        double cosTeta = oldNeutron.getCosTheta();
        double sinBeta = oldNeutron.getSinBeta();
        double cosBeta = oldNeutron.getCosBeta();
        neutron.setCosTheta(setCosTheta(cosTeta, neutron.getCosPsi(), sinTeta, neutron.getSinPsi(), neutron.getCosFi()));
        neutron.setSinTheta(setSinTheta(neutron.getCosTheta()));
        // Near-axial directions give sinTheta near zero, which variableA and variableB divide by.
        // Below 1e-6 the azimuth is set to cos −1, sin 0 instead.
        if (Math.abs(neutron.getSinTheta()) < 1.e-6) {
            neutron.setSinBeta(0);
            neutron.setCosBeta(-1);
        } else {
            double varA = variableA(neutron.getSinFi(), neutron.getSinPsi(), neutron.getSinTheta());
            double varB = variableB(neutron.getCosPsi(), sinTeta, neutron.getSinPsi(), cosTeta, neutron.getCosFi(),
                    neutron.getSinTheta());
            neutron.setCosBeta(setCosBeta(varB, cosBeta, varA, sinBeta));
            neutron.setSinBeta(setSinBeta(varA, cosBeta, varB, sinBeta));
        }
        // The proton gets the same rotation and guard, using its own psi and fi but the old
        // neutron's theta and beta.
        proton.setCosTheta(setCosTheta(cosTeta, proton.getCosPsi(), sinTeta, proton.getSinPsi(), proton.getCosFi()));
        proton.setSinTheta(setSinTheta(proton.getCosTheta()));
        if (Math.abs(proton.getSinTheta()) < 1.e-6) {
            proton.setSinBeta(0);
            proton.setCosBeta(-1);
        } else {
            double varA = variableA(proton.getSinFi(), proton.getSinPsi(), proton.getSinTheta());
            double varB = variableB(proton.getCosPsi(), sinTeta, proton.getSinPsi(), cosTeta, proton.getCosFi(),
                    proton.getSinTheta());
            proton.setCosBeta(setCosBeta(varB, cosBeta, varA, sinBeta));
            proton.setSinBeta(setSinBeta(varA, cosBeta, varB, sinBeta));
        }
    }
     
    /**
     * Calculates energy of the proton after collision.
     * @param oldEnergy
     * @param cosFI
     * @return 
     */
     private double setProtonEnergy(final double oldEnergy, final double cosFI) {
        // This is the energy-transfer rule for equal masses, linear in cosFI between 0 and
        // oldEnergy.
        return oldEnergy * (1 - cosFI) / 2.;
    }  
     
    private static void protonAnglesFirstStep(Particle proton, final Particle neutron) {
        double sinPsi = neutron.getSinPsi();
        double cosPsi = neutron.getCosPsi();
        proton.setSinPsi(cosPsi);
        proton.setCosPsi(sinPsi);
        double sinFi = neutron.getSinFi();
        double cosFi = neutron.getCosFi();
        proton.setSinFi(-sinFi);
        proton.setCosFi(-cosFi);
        proton.setSinTheta(neutron.getSinTheta());
        proton.setCosTheta(neutron.getCosTheta());
        proton.setSinBeta(neutron.getSinBeta());
        proton.setCosBeta(neutron.getCosBeta());
        proton.setInteraction(neutron.getInteraction());
    }
    
    private static void protonAnglesSecondStep(Particle proton) {
        double sinTheta1 = proton.getSinTheta();
        double cosTheta1 = proton.getCosTheta();
        proton.setCosTheta(setCosTheta(cosTheta1, proton.getCosPsi(), sinTheta1, proton.getSinPsi(), proton.getCosFi()));
        proton.setSinTheta(setSinTheta(proton.getCosTheta()));
        if (Math.abs(proton.getSinTheta()) < 1.e-6) {
            proton.setSinBeta(0);
            proton.setCosBeta(-1);
        } else {
            double sinBeta0 = proton.getSinBeta();
            double cosBeta0 = proton.getCosBeta();
            double varA = variableA(proton.getSinFi(), proton.getSinPsi(), proton.getSinTheta());
            double varB = variableB(proton.getCosPsi(), sinTheta1, proton.getSinPsi(), cosTheta1, proton.getCosFi(),
                    proton.getSinTheta());
            proton.setCosBeta(setCosBeta(varB, cosBeta0, varA, sinBeta0));
            proton.setSinBeta(setSinBeta(varA, cosBeta0, varB, sinBeta0));
        }
    }
    
    private void neutronAngles(final Particle oldNeutron, double cosFI, double rand1, double rand2) {
        neutron.setSinFi(setSinFi(rand1));
        neutron.setCosFi(setCosFi(rand2, neutron.getSinFi()));
        neutron.setCosPsi(setCosPsi(cosFI));
        neutron.setSinPsi(setSinPsi(neutron.getCosPsi()));
        double sinTheta1 = oldNeutron.getSinTheta();
        double cosTheta1 = oldNeutron.getCosTheta();
        neutron.setCosTheta(setCosTheta(cosTheta1, neutron.getCosPsi(), sinTheta1, neutron.getSinPsi(), neutron.getCosFi()));
        neutron.setSinTheta(setSinTheta(neutron.getCosTheta()));
        if (Math.abs(neutron.getSinTheta()) < 1.e-6) {
            neutron.setSinBeta(0);
            neutron.setCosBeta(-1);
        } else {
            double sinBeta0 = oldNeutron.getSinBeta();
            double cosBeta0 = oldNeutron.getCosBeta();
            double varA = variableA(neutron.getSinFi(), neutron.getSinPsi(), neutron.getSinTheta());
            double varB = variableB(neutron.getCosPsi(), sinTheta1, neutron.getSinPsi(), cosTheta1, neutron.getCosFi(),
                    neutron.getSinTheta());
            neutron.setCosBeta(setCosBeta(varB, cosBeta0, varA, sinBeta0));
            neutron.setSinBeta(setSinBeta(varA, cosBeta0, varB, sinBeta0));
        }
    }
    
    private static double setSinFi(final double rand1) {
        return (2 * rand1 - 1);
    }
    
    private static double setCosFi(final double rand2, final double sinFi) {
        if (rand2 < 0.5) {
            return Math.sqrt(1 - Math.pow(sinFi, 2));
        } else {
            return -1. * Math.sqrt(1 - Math.pow(sinFi, 2));
        }   
    }   
    
    private static double setCosPsi(final double cosFI) {
        // Half-angle identity: sqrt((1 + cosFI)/2) is cos(FI/2) and is never negative. cosFI 0
        // gives ≈ 0.707, which is 45°.
        return Math.sqrt(0.5 + cosFI / 2.);
    }
    
    private static double setSinPsi(final double cosPsi) {
        return Math.sqrt(1 - Math.pow(cosPsi, 2));
    }
    
    private static double setCosTheta(double cosTeta1, double cosPsi, double sinTeta1, double sinPsi, double cosFi) {
        // Spherical law of cosines: the new polar cosine comes from the old polar angle, the
        // scattering angle psi and the azimuth fi. setSinTheta takes the non-negative root.
        return cosTeta1 * cosPsi + sinTeta1 * sinPsi * cosFi;
    }
    
    private static double setSinTheta(double cosThetaNew) {
        return Math.sqrt(1 - cosThetaNew * cosThetaNew);
    }
    
    private static double variableA(final double sinFi, final double sinPsi, final double sinTheta) {
        // The sine, and with variableB the cosine, of the azimuth change, each divided by the new
        // sinTheta.
        return sinFi * sinPsi / sinTheta;
    }
    
    private static double variableB(double cosPsi, double sinTeta1, double sinPsi, double cosTeta,
            double cosFi, double sinTeta2) {
        return (cosPsi * sinTeta1 - sinPsi * cosTeta * cosFi) / sinTeta2;
    }

    private static double setCosBeta(double varB, double cosBeta0, double varA, double sinBeta0) {
        // Angle addition, cos(β + δ) = cosδ·cosβ − sinδ·sinβ, with varB = cosδ and varA = sinδ;
        // the sine follows below.
        return varB * cosBeta0 - varA * sinBeta0;
    }
    
    private static double setSinBeta(final double varA, final double cosBeta0, final double varB, final double sinBeta0) {
        return varA * cosBeta0 + varB * sinBeta0;
    }
    
    @Override
    public String getName() {
        return "H-elastic";
    }
    
}
