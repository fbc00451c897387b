/*
 * Cross section falling with 1/sqrt(energy) and scaled linearly by pressure; energy 1 at pressure
 * 1 gives about 0.0207.
 */
package cz.muni.fi.xmravec.bc.prodes;

public class Hydrogen implements Filling {

    public double totalSection(double energy, int pressure) {
        double sigma = 0.0;
        
        sigma = (4.83/Math.sqrt(energy)-0.578)*0.00486*pressure;
        return sigma;    
    }    
}
