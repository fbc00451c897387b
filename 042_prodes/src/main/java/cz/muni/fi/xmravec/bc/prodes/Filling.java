/*
 * Gives a gas's total cross section for a neutron energy and pressure.
 */
package cz.muni.fi.xmravec.bc.prodes;

public interface Filling {
    double totalSection(double energy, int pressure);
}
