/*
 * Holds an integer point on the drawing plane. Equality and hashing compare both coordinates, so
 * two separately built points with the same x and y are interchangeable as map keys and in test
 * assertions.
 */
package cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects;

/**
 * Immutable point with integer coordinates on the drawing plane.
 */
public class Coordinate {

    private final int x;

    private final int y;

    public Coordinate(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Euclidean distance to the other point, e.g. (0,0) to (3,4) is 5.
     */
    public double distanceTo(Coordinate other) {
        return Math.hypot(other.getX() - x, other.getY() - y);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Coordinate)) {
            return false;
        }
        Coordinate other = (Coordinate) obj;
        return x == other.x && y == other.y;
    }

    @Override
    public int hashCode() {
        // Equal points always get equal hashes, e.g. [1, 2] gives 31 * 1 + 2 = 33.
        return 31 * x + y;
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + "]";
    }
}
