/*
 * Immutable bundle of run parameters for ThreadManager: neutron count, start and end energy, step
 * precision, geometry, material, interaction limit, incoming angle and angle step, and output
 * path.
 */
package cz.muni.fi.xmravec1.dp.run;

import cz.muni.fi.xmravec1.dp.interfaces.Geometry;
import cz.muni.fi.xmravec1.dp.interfaces.Material;

public class Settings {
    private final int angle;
    private final int angleStep;
    private final int quantity;
    private final double energy;
    /**
     * Exclusive upper bound: ThreadManager runs only energies below it, and divides it by
     * precision to size its task queue.
     */
    private final double endEnergy;
    private final double precision;
    private final Geometry geometry;
    private final int maxInteractions;
    private final String path;
    private final Material material;
    
    /**
     * Parameter order differs from field order, and several ints and doubles sit side by side, so
     * swapped arguments compile. Material comes first and path last.
     */
    public Settings(Material mat,int quantity,double energy,double endEnergy,double precision, Geometry geometry
    , int maxInteractions,int angle,int angleStep,String path){
    this.angle = angle;
    this.angleStep = angleStep;
    this.quantity = quantity;
    this.energy =  energy;
    this.endEnergy = endEnergy;
    this.precision = precision;
    this.geometry = geometry;
    this.maxInteractions = maxInteractions;
    this.path = path;
    this.material = mat;
    }

    public int getAngle() {
        return angle;
    }

    public int getAngleStep() {
        return angleStep;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getEnergy() {
        return energy;
    }

    public double getPrecision() {
        return precision;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public int getMaxInteractions() {
        return maxInteractions;
    }

    public String getPath() {
        return path;
    }

    public double getEndEnergy() {
        return endEnergy;
    }

    public Material getMaterial() {
        return material;
    }
    
    
}
