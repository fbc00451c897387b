/*
 * Models a spherical detector centred on the origin. The constructor may take the radius from the
 * first line of radius.txt. coordinates() samples a start point on the lower hemisphere and stores
 * in lambda the vertical chord through that point. hitPoint() intersects a particle's straight
 * flight from its interaction point with the sphere surface.
 */
package cz.muni.fi.xmravec.bc.prodes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import cz.muni.fi.xmravec1.dp.api.Coordinates;

import org.uncommons.maths.random.MersenneTwisterRNG;

public class Sphere implements DetectorShape {

    private double radius;
    private double x;
    private double y;
    private double z;
    /**
     * Vertical chord length through the last point sampled by coordinates(), read through
     * getLambda; it stays 0.0 until coordinates() or setLambda sets it.
     */
    private double lambda;
    private MersenneTwisterRNG rand;

    public Sphere() {
        radius = 0.02;
        x = 0.0;
        y = 0.0;
        z = 0.0;
        lambda = 0.0;
        rand = new MersenneTwisterRNG();
        String line = null;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(new File("radius.txt")));
            line = reader.readLine();
            // Only digits or digits.digits are accepted, e.g. "3" or "0.05"; "-1", ".5" or "1e-2"
            // keep the 0.02 default, as does a missing file or a read error.
            if (line != null && line.matches("([0-9]+)|([0-9]+(\\.)[0-9]+)")) {
                radius = Double.parseDouble(line);
            }
            reader.close();
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        }
    }

    @Override
    public Coordinates coordinates() {
        // x and y are each uniform in [-radius, radius], a square around the sphere's projection.
        x = (1 - 2 * rand.nextDouble()) * radius;
        y = (1 - 2 * rand.nextDouble()) * radius;
        double circle;
        // When x²+y² exceeds r², the square root is NaN and NaN >= 0 is false, so a null result
        // means the sample fell outside the disc.
        circle = Math.sqrt(radius * radius - x * x - y * y);
        if (circle >= 0) {
            z = -circle;
            // The chord from (x,y,z) to (x,y,-z) is 2|z|; e.g. x=y=0 with radius 0.02 gives
            // z=-0.02 and lambda=0.04.
            lambda = 2 * Math.abs(z);
            Coordinates coo = new Coordinates(x, y, z);
            return coo;
        } else {
            return null;
        }
    }

    public double getLambda() {
        return lambda;
    }

    public void setLambda(double lambda) {
        this.lambda = lambda;
    }

    public Coordinates hitPoint(Particle particle) {
        double t1 = 0, t2 = 0;
        Coordinates interaction = particle.getInteraction();
        // With unit direction d=(sinθcosβ, sinθsinβ, cosθ) and interaction point P, |P+td|²=r²
        // becomes t²+bt+c=0 with a=1, c=|P|²-r² and b=2P·d.
        double c = (Math.pow(interaction.getX(), 2) + Math.pow(interaction.getY(), 2) + Math.pow(interaction.getZ(), 2) - Math.pow(radius, 2));
        double b = 2 * (interaction.getX() * particle.getSinTheta() * particle.getCosBeta() + interaction.getY() * particle.getSinTheta() * particle.getSinBeta() + interaction.getZ() * particle.getCosTheta());
        // t1 is the larger root. Example: P at origin, r=0.02, cosθ=1: b=0, c=-0.0004,
        // discriminant 0.0016, so t1=0.02 and t2=-0.02; t1 gives (0,0,0.02), which passes test.
        t1 = (-b + Math.sqrt(discriminant(b, c))) / 2;
        t2 = (-b - Math.sqrt(discriminant(b, c))) / 2;
        Coordinates coordinates = coordinates(t1, interaction, particle);
        // The smaller root is used when the t1 point fails test; the t2 point is returned without
        // being tested.
        if (!test(particle, coordinates, interaction)) {
            coordinates = coordinates(t2, interaction, particle);
        }
        return coordinates;
    }

    private double discriminant(double b, double c) {
        return Math.pow(b, 2) - 4 * c;
    }

    private Coordinates coordinates(double t, Coordinates interaction, Particle neutron) {
        double hitX = 0.0, hitY = 0.0, hitZ = 0.0;
        hitX = interaction.getX() + t * neutron.getSinTheta() * neutron.getCosBeta();
        hitY = interaction.getY() + t * neutron.getSinTheta() * neutron.getSinBeta();
        hitZ = interaction.getZ() + t * neutron.getCosTheta();
        Coordinates coordinates = new Coordinates(hitX, hitY, hitZ);
        return coordinates;
    }

    private boolean test(Particle neutron, Coordinates coordinates, Coordinates interaction) {
        boolean condition1 = false, condition2 = false, condition3 = false, condition4 = false;
        // condition1 and condition2 both hold when the hit z lies on the side of travel: above the
        // interaction for cosθ>0, below for cosθ<0, equal for cosθ exactly 0.
        condition1 = !(neutron.getCosTheta() > 0 ^ coordinates.getZ() > interaction.getZ());
        condition2 = !(neutron.getCosTheta() < 0 ^ coordinates.getZ() < interaction.getZ());
        Double cosTheta = neutron.getCosTheta();
        // horizontal flight: decide the root by the x direction instead
        if (cosTheta.equals(0.0)) {
            condition3 = !(neutron.getCosBeta() < 0 ^ coordinates.getX() < interaction.getX());
            condition4 = !(neutron.getCosBeta() > 0 ^ coordinates.getX() > interaction.getX());
        }

        // condition3 and condition4 are set only when cosθ is exactly 0; otherwise both stay false
        // and the z conditions alone decide.
        return (condition1 && condition2 && !(condition3 ^ condition4));
    }
}
