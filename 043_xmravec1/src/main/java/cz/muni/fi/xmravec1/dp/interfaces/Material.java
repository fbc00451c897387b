/*
 * Material contract: a two-dimensional table, an interaction list, hydrogen and carbon values, and
 * energy-based functions for light output, proton flight and anisotrophy.
 */
package cz.muni.fi.xmravec1.dp.interfaces;

import java.util.List;

public interface Material {
    double[][] getFWHM();
    List getInteraction();
    
    double getMacroCS_H();
    double getMacroCS_C();
    
    double lightEnergy(double energy, double angle);
    double lightCarbon(double energy);
    double lightAlpha(double energy);
    double lightProton(double energy);
    double protonFlight(double energy);
    double protonEnergyOut(double energy);
    double anisotrophy(double energy, double angle);
}
