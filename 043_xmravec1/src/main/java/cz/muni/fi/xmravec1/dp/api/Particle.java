/*
 * Mutable state of one incident particle: its energy, sine and cosine pairs for the angles psi,
 * fi, theta and beta, the coordinates of its last interaction and an interaction count. Only the
 * constructor derives one field from another, so callers must keep each sine and cosine pair
 * consistent themselves.
 */
package cz.muni.fi.xmravec1.dp.api;

import org.apache.commons.math3.util.FastMath;

/**
 * Class describing incident particle
 */
public class Particle {

    private double energy = 0d;

    private double sinPsi = 0d;
    private double cosPsi = 0d;

    private double sinFi = 0d;
    private double cosFi = 0d;

    private double sinTheta = 0d;
    /**
     * cosTheta starts at 1, but the constructor always overwrites both theta fields.
     */
    private double cosTheta = 1d;

    private double sinBeta = 0d;
    /**
     * Beta defaults to sine 0 and cosine -1, an angle of 180 degrees.
     */
    private double cosBeta = -1d;

    private Coordinates interaction;
    /**
     * Not incremented by this class; callers update it through the setter.
     */
    private int interactionsCount = 0;

    /**
     * angle is in degrees: 90 gives sinTheta 1 and cosTheta about 6e-17 rather than exactly 0,
     * because of the conversion to radians.
     */
    public Particle(int angle){
        sinTheta = FastMath.sin(FastMath.toRadians(angle));
        cosTheta = FastMath.cos(FastMath.toRadians(angle));
    }

    public double getEnergy() {
        return energy;
    }

    public void setEnergy(double energy) {
        this.energy = energy;
    }

    public double getSinPsi() {
        return sinPsi;
    }

    public void setSinPsi(double sinPsi) {
        this.sinPsi = sinPsi;
    }

    public double getCosPsi() {
        return cosPsi;
    }

    public void setCosPsi(double cosPsi) {
        this.cosPsi = cosPsi;
    }

    public double getSinFi() {
        return sinFi;
    }

    public void setSinFi(double sinFi) {
        this.sinFi = sinFi;
    }

    public double getCosFi() {
        return cosFi;
    }

    public void setCosFi(double cosFi) {
        this.cosFi = cosFi;
    }

    public double getSinTheta() {
        return sinTheta;
    }

    public void setSinTheta(double sinTheta) {
        this.sinTheta = sinTheta;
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

    public double getCosBeta() {
        return cosBeta;
    }

    public void setCosBeta(double cosBeta) {
        this.cosBeta = cosBeta;
    }

    public Coordinates getInteraction() {
        return interaction;
    }

    public void setInteraction(Coordinates interaction) {
        this.interaction = interaction;
    }

    public int getInteractionsCount() {
        return interactionsCount;
    }

    public void setInteractionsCount(int interactionsCount) {
        this.interactionsCount = interactionsCount;
    }

    @Override
    public String toString() {
        // interaction stays null until setInteraction is called and is dereferenced here, so call
        // this only after an interaction has been recorded.
        return "Particle with energy " + energy + " MeV and last interaction - " +
                interaction.toString();
    }
}
