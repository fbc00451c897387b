/*
 * Holds one particle's state during the simulation: its energy, the sine and cosine of its
 * scattering and direction angles, and the point of its last interaction. Physics fills these in
 * for each neutron and proton, then reads them back to compute hit points and the next direction.
 */
package cz.muni.fi.xmravec.bc.prodes;

import cz.muni.fi.xmravec1.dp.api.Coordinates;

public class Particle {

    /**
     * Energy in MeV, as toString reports it.
     */
    private double energy = 0.0;
    private double sinPsi = 0.0;
    private double cosPsi = 0.0;
    private double sinFi = 0.0;
    private double cosFi = 0.0;
    private double sinTheta = 0.0;
    /**
     * Theta and beta default to angle zero, with cosine 1 and sine 0.
     */
    private double cosTheta = 1.0;
    private double sinBeta = 0.0;
    private double cosBeta = 1.0;
    /**
     * Last interaction point; stays null until set.
     */
    private Coordinates interaction;

    public double getCosBeta() {
        return cosBeta;
    }

    public void setCosBeta(double cosBeta) {
        this.cosBeta = cosBeta;
    }

    public double getCosFi() {
        return cosFi;
    }

    public void setCosFi(double cosFi) {
        this.cosFi = cosFi;
    }

    public double getCosPsi() {
        return cosPsi;
    }

    public void setCosPsi(double cosPsi) {
        this.cosPsi = cosPsi;
    }

    public double getCosTheta() {
        return cosTheta;
    }

    public void setCosTheta(double cosTheta) {
        this.cosTheta = cosTheta;
    }

    public double getSinBeta() {
        return sinBeta;
    }

    public void setSinBeta(double sinBeta) {
        this.sinBeta = sinBeta;
    }

    public double getSinFi() {
        return sinFi;
    }

    public void setSinFi(double sinFi) {
        this.sinFi = sinFi;
    }

    public double getSinPsi() {
        return sinPsi;
    }

    public void setSinPsi(double sinPsi) {
        this.sinPsi = sinPsi;
    }

    public double getSinTheta() {
        return sinTheta;
    }

    public void setSinTheta(double sinTheta) {
        this.sinTheta = sinTheta;
    }

    public double getEnergy() {
        return energy;
    }

    public void setEnergy(double energy) {
        this.energy = energy;
    }

    public Coordinates getInteraction() {
        return interaction;
    }

    public void setInteraction(Coordinates interaction) {
        this.interaction = interaction;
    }

    @Override
    public String toString() {
        // Requires interaction to have been set, since its toString is called.
        return "Particle with energy " + energy + " MeV and last interaction - " + interaction.toString();
    }
    
}
