/*
 * Samples where a neutron enters a cylinder of given radius and length for a fixed entry angle,
 * and computes path lengths inside it. coordinates picks the entry point, either on the flat end z
 * = 0 or on the curved side, and stores the straight-through length in the lambda field. The
 * caller reads that value back through getLambda after each call. calculateLambda gives, for any
 * point and direction, the distance to the wall or to an end.
 */
package cz.muni.fi.xmravec1.dp.impl;

import cz.muni.fi.xmravec1.dp.api.Coordinates;
import cz.muni.fi.xmravec1.dp.api.Particle;
import cz.muni.fi.xmravec1.dp.interfaces.Geometry;

import org.apache.commons.math3.util.FastMath;
import org.uncommons.maths.random.MersenneTwisterRNG;

/**
 * This class calculates neutron entry location and flight lengths
 * of particles in a cylindrical detector.
 */
public class Cylinder implements Geometry {
    private double radius = 0.02;
    private double length = 0.1;
    private double lambda = 0;
    private final MersenneTwisterRNG rand = new MersenneTwisterRNG();

    public Cylinder(double radius, double heigth) {
        this.radius = radius;
        this.length = heigth;
    }
    
    /**
     * Generates particle coordinates in the collision.
     * @param enterAngle
     * @return Coordinates
     */
    @Override
    public Coordinates coordinates(final int enterAngle) {
        // y is uniform across the diameter, and x starts as the half-chord at that y, which is a
        // point on the curved side.
        double y = (2 * rand.nextDouble() - 1) * radius;
        double x = FastMath.sqrt(radius * radius - y * y);
        double z;
        // Face entry happens with probability surfaceRatio, putting x uniformly along the chord
        // with a random sign. Otherwise the point stays on the side at a uniform height. At 0°
        // every draw is below 1, so every entry is on the face. At 90° none is.
        if (rand.nextDouble() < surfaceRatio(enterAngle)) {
            z = 0;
            if (rand.nextDouble() > 0.5) {
                x = rand.nextDouble() * x;
            } else {
                x = -rand.nextDouble() * x;
            }
        } else {
            z = rand.nextDouble() * length;
        }    
        // At 90° the path is the full chord 2x. At 0° it is the whole length. Other angles take
        // the shorter of the distance to the far end and to the far side.
        switch (enterAngle) {
            case 90:
                lambda = 2 * x;
                break;
            case 0:
                lambda = length;
                break;
            default:
                double l1 = (length - z) / FastMath.cos(FastMath.toRadians(enterAngle));
                double l2 = (x + FastMath.sqrt(radius * radius - y * y)) / FastMath.sin(FastMath.toRadians(enterAngle));
                lambda = Math.min(l1, l2);
                break;
        } 
        return new Coordinates(x, y, z);
    }
    
    /**
     * Calculates possible ration between vertical and horizontal particle surface filght through cylinder
     * @param enterAngle
     * @return surface ratio 
     */
    private double surfaceRatio(final int enterAngle) {
        double out;
        double ratio;
        switch (enterAngle) {
            case 90:
                out = 0;
                break;
            case 0:
                out = 1;
                break;
            default:
                // End-face area πr² scaled by cos(angle) against the side's projected area
                // 2r·L·sin(angle). For r 0.02, L 0.1 and 45° this gives
                // 0.000889/(0.000889+0.002828) ≈ 0.239.
                ratio = Math.PI * radius * radius * FastMath.sin(FastMath.toRadians(90 - enterAngle));
                out = ratio / (ratio + 2.0 * radius * FastMath.sin(FastMath.toRadians(enterAngle)) * length);
                break;
        }
        return out;
    } 

    @Override
    public double getLambda() {
        return this.lambda;
    }

    @Override
    public void setLambda(double lambda) {
        this.lambda = lambda;
    }
    
    /**
     * Calculates flight lenght of the particle before colliding.
     * @param particle
     * @param coordinates
     * @return 
     */
    @Override
    public double calculateLambda(Particle particle, Coordinates coordinates) {  
        double pom;
        double pom2;
        double l;
        double l2;
        double x = coordinates.getX();
        double y = coordinates.getY();
        double z = coordinates.getZ();
        // A point outside the radius but within the height gets length 0. Any other point is
        // traced.
        if (!(x * x + y * y <= radius * radius) && (z >= 0 && z <= length)) {
            l = 0;
        } else {
            if (particle.getSinTheta() < 1e-6 && particle.getSinTheta() > -1e-6) {
                if (particle.getCosTheta() > 0.999999) {
                    l = length - z;
                } else {
                    l = z;
                }
            } else {
                // pom is the position's component along the horizontal direction (cosβ, sinβ).
                // sqrt(pom2) − pom is the horizontal distance to the wall, and dividing it by sinθ
                // turns it into path length.
                pom = x * particle.getCosBeta() + y * particle.getSinBeta();
                pom2 = Math.pow(radius, 2) - Math.pow(x, 2) - Math.pow(y, 2) + Math.pow(pom, 2);
                l = (Math.sqrt(pom2) - pom) / particle.getSinTheta();
                // The distance to the end plane is z/|cosθ| or (L − z)/cosθ. A horizontal
                // direction falls back to 2r, and the shorter distance wins.
                if (particle.getCosTheta() < 0) {
                    l2 = -1.0 * z / particle.getCosTheta();
                } else {
                    if (particle.getCosTheta() > 0) {
                        l2 = (length - z) / particle.getCosTheta();
                    } else {
                        l2 = 2.0 * radius;
                    }
                }
                l = Math.min(l, l2);
            }
        }
        return l;
    }
}
