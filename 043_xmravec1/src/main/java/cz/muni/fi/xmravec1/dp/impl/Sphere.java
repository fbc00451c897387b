/*
 * Models a sphere of radius 2 about the origin and computes path lengths through it. The sampling
 * method draws a random point on the lower hemisphere and stores the vertical chord through that
 * point in lambda; setLambda can overwrite that value and getLambda reads it. calculateLambda
 * works apart from that state. It intersects a particle's direction line with the sphere, keeps
 * the root ahead of the interaction point, and returns the distance to it without storing it.
 */
package cz.muni.fi.xmravec1.dp.impl;

import cz.muni.fi.xmravec1.dp.api.Coordinates;
import cz.muni.fi.xmravec1.dp.api.Particle;
import cz.muni.fi.xmravec1.dp.interfaces.Geometry;

import org.uncommons.maths.random.MersenneTwisterRNG;

public class Sphere implements Geometry{

    /**
     * Used both by entry sampling and by the intersection in calculateLambda.
     */
    private double radius = 2.0;
    private double x = 0.0;
    private double y = 0.0;
    private double z = 0.0;
    private double lambda = 0.0;
    private MersenneTwisterRNG rand = new MersenneTwisterRNG();

    public Sphere() {

    }

    @Override
    public Coordinates coordinates(int angle) {

        Coordinates coo;

        // x and y are drawn uniformly in (-radius, radius], a square that covers the sphere's
        // shadow on the xy plane.
        x = (1 - 2.0 * rand.nextDouble()) * radius;
        y = (1 - 2.0 * rand.nextDouble()) * radius;
        // Outside the disc of this radius the argument is negative and Math.sqrt returns NaN,
        // which fails the test below. About 1 - pi/4, roughly 21%, of draws fall there and return
        // null.
        double circle = Math.sqrt(radius * radius - x * x - y * y);

        if (circle >= 0) {
            // The entry point lies on the lower hemisphere. With x = 1 and y = 1, circle is
            // sqrt(2) ≈ 1.414, so z ≈ -1.414 and lambda ≈ 2.828, the vertical chord through the
            // sphere at that x and y.
            z = -circle;
            lambda = 2 * Math.abs(z);
            coo  = new Coordinates(x, y, z);
            return coo;
        }

        return null;
    }

    @Override
    public void setLambda(double lambda) {
        this.lambda = lambda;
    }

    @Override
    public double getLambda() {
        return lambda;
    }

    /**
     * Distance from the interaction point to the sphere of the radius field about the origin along
     * the particle direction.
     */
    @Override
    public double calculateLambda(Particle particle, Coordinates coo){

        Coordinates interaction = particle.getInteraction();

        double c = Math.pow(interaction.getX(), 2) + Math.pow(interaction.getY(), 2) + Math.pow(interaction.getZ(), 2) - Math.pow(radius, 2);
        double b = 2 * (interaction.getX() * particle.getSinTheta() * particle.getCosBeta() + interaction.getY() * particle.getSinTheta() * particle.getSinBeta() + interaction.getZ() * particle.getCosTheta());

        // These are the roots of t^2 + b t + c = 0. The direction built from the angle values has
        // unit length, so the leading coefficient is 1 and the division is by 2. For an
        // interaction point inside the sphere, c is negative, t1 positive and t2 negative.
        double t1 = (-b + Math.sqrt(discriminant(b,c)))/2;
        double t2 = (-b - Math.sqrt(discriminant(b,c)))/2;

        Coordinates coordinates = coordinates(t1, interaction, particle);

        // If the t1 point does not lie along z in the direction of travel, the other root is used
        // instead.
        if (!test(particle, coordinates, interaction)) {
            coordinates = coordinates(t2, interaction, particle);
        }

        return distance(interaction, coordinates);
    }

    private double distance(Coordinates coo1, Coordinates coo2) {
        return Math.sqrt(Math.pow(coo1.getX() - coo2.getX(), 2) + Math.pow(coo1.getY() - coo2.getY(), 2) + Math.pow(coo1.getZ() - coo2.getZ(), 2));
    }

    private double discriminant(double b, double c) {
        // The leading coefficient is 1, hence 4 * c rather than 4 * a * c.
        return Math.pow(b, 2) - 4 * c;
    }

    private Coordinates coordinates(double t, Coordinates interaction, Particle neutron) {

        double hitX = interaction.getX() + t * neutron.getSinTheta() * neutron.getCosBeta();
        double hitY = interaction.getY() + t * neutron.getSinTheta() * neutron.getSinBeta();
        double hitZ = interaction.getZ() + t * neutron.getCosTheta();

        Coordinates coordinates = new Coordinates(hitX, hitY, hitZ);

        return coordinates;
    }

    private boolean test(Particle neutron, Coordinates coordinates, Coordinates interaction) {

        boolean condition1, condition2, condition3, condition4, result;

        // Together the two conditions hold only when the hit z lies on the side of the interaction
        // z that cosTheta's sign points to, for example cosTheta 0.5 with a higher hit z. When
        // cosTheta is zero they require the two z values to be equal.
        condition1 = !((neutron.getCosTheta() > 0) ^ (coordinates.getZ() > interaction.getZ()));
        condition2 = !((neutron.getCosTheta() < 0) ^ (coordinates.getZ() < interaction.getZ()));
        condition3 = false;
        condition4 = false;

        Double cosTheta = neutron.getCosTheta();

        // Double.equals treats -0.0 as different from 0.0, so only a positive zero cosTheta enters
        // this branch.
        if (cosTheta.equals(0.0)) {
            condition3 = !((neutron.getCosBeta() < 0) ^ (coordinates.getX() < interaction.getX()));
            condition4 = !((neutron.getCosBeta() > 0) ^ (coordinates.getX() > interaction.getX()));
        }

        result = condition1 && condition2 && !(condition3 ^ condition4);

        return result;
    }
}
