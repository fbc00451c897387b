/*
 * Zero cross section at any energy, so Physics records no interaction.
 */
package cz.muni.fi.xmravec.bc.prodes;

public class EmptyFilling implements Filling {

    public double totalSection(double energy, int pressure) {
        return 0.0;
    }
}
