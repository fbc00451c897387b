/*
 * Geometry contract: coordinates picked by an integer code, plus a stored lambda and its
 * calculation for a neutron.
 */
package cz.muni.fi.xmravec1.dp.interfaces;

import cz.muni.fi.xmravec1.dp.api.Coordinates;
import cz.muni.fi.xmravec1.dp.api.Particle;

public interface Geometry {
    Coordinates coordinates(int typeCot);
    void setLambda(double value);
    double getLambda();
    double calculateLambda(Particle neutron, Coordinates coordinates);
    
}
