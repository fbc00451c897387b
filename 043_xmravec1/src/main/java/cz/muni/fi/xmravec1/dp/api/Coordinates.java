package cz.muni.fi.xmravec1.dp.api;

/**
 * Immutable point in 3-D space (cm, the unit of the materials' macroscopic cross sections).
 */
public class Coordinates {

    private final double x;
    private final double y;
    private final double z;

    public Coordinates(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Copy constructor
     * @param other point to copy
     */
    public Coordinates(Coordinates other) {
        this(other.x, other.y, other.z);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
