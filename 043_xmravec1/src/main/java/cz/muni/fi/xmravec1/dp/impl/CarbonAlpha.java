package cz.muni.fi.xmravec1.dp.impl;

import cz.muni.fi.xmravec1.dp.api.Particle;
import cz.muni.fi.xmravec1.dp.interfaces.Interaction;

/**
 * Interaction of incoming neutron with carbon producing alpha particle.
 */
public class CarbonAlpha implements Interaction {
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
     * Creates new interaction for old neutron and cosine from random number.
     *
     * @param oldNeutron neutron before the interaction
     * @param cosFI COS(FI)
     */
    public CarbonAlpha(Particle oldNeutron, double cosFI) {
        //only new energy is calculated, no need for neutron angles
        this.neutron.setInteraction(oldNeutron.getInteraction());
        this.oldEnergy = oldNeutron.getEnergy();
        // The neutron is taken as absorbed: energy 0 and no angles. Unlike the other interactions,
        // the interaction count is not copied.
        this.neutron.setEnergy(0);
        particle.setEnergy(getEnergyAlpha(oldEnergy, cosFI));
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
     * Calculates energy of the produced alpha particle depending on cosine of fi.
     * @param oldEnergy original neutron energy
     * @param cosFI cosine of fi
     * @return energy of produced alpha particle
     */
    private static double getEnergyAlpha(double oldEnergy, double cosFI) {
        // The sqrt argument is negative for energies between 0 and about 6.18 (0.377 / 0.061),
        // which gives NaN there.
        double bTerm = cosFI * Math.sqrt(0.061 * Math.pow(oldEnergy, 2) - 0.377 * oldEnergy);
        // E.g. energy 10 with cosFI 0 gives 6.63 - 3.955 = 2.675. It can be negative, so the value
        // clamped at zero is returned.
        double alphaEnergy = 0.663 * oldEnergy - 3.955 + bTerm;
        double a1, a2, toProtonEquivEnergy;
        if (alphaEnergy < 0) {
            a1 = 0.0;
        } else {
            a1 = alphaEnergy;
        }
        a2 = 0.337 * oldEnergy - 1.755 - bTerm;
        toProtonEquivEnergy = 1.0416666666666667 * Math.pow(0.215 * a1 + 0.107 * a2, 0.6667);
        return a1;
    }
    /**
     * Returns name of the interaction.
     *
     * @return name of the interaction
     */
    @Override
    public String getName() {
        return "C-alpha";
    }
    
}
