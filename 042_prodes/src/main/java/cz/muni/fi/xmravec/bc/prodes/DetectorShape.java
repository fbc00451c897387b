/*
 * Geometry for the simulation: entry points, wall hit points and the current path length lambda.
 */
package cz.muni.fi.xmravec.bc.prodes;

import cz.muni.fi.xmravec1.dp.api.Coordinates;

public interface DetectorShape {
    public Coordinates coordinates();
    void setLambda(double lambda);
    double getLambda();
    Coordinates hitPoint(Particle particle);
}
