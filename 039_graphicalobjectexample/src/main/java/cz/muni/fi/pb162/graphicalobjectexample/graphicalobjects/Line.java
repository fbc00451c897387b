package cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects;

import java.awt.Color;

/**
 * Class serves for defining lines in space.
 *
 */
public class Line extends AbstractGraphicalObject {

    /**
     * One of the two points defining {@code Line}.
     */
    private Coordinate a;

    /**
     * One of the two points defining {@code Line}.
     */
    private Coordinate b;

    /**
     * Creates {@code Line} defined by two {@code Coordinate}.
     *
     * @param a one of the two points on the line.
     * @param b one of the two points on the line.
     * @throws NullPointerException if parameters a or b are {@code null}.
     * @throws IllegalArgumentException in case that parameters a and b are same.
     */
    public Line(Coordinate a, Coordinate b, Color color) {
		// Checks run in order: color, then a, then b.
		super(color);
        if (a == null) {
            throw new NullPointerException("a");
        }

        if (b == null) {
            throw new NullPointerException("b");
        }

        // Two equal points are rejected, even when the color is valid.
        if (a.equals(b)) {
            throw new IllegalArgumentException("Coordinates of a and b parameters cannot " +
                    "be the same. Both coordinates were: " + a);
        }

        this.a = a;
        this.b = b;
    }

    /**
     * Return {@code true} if the given {@code point} lays on the line.
     *
     * @param point the point in question.
     * @return {@code true} if the given {@code point} lays on the line and {@code false}
     * otherwise.
     */
    @Override
    public boolean contains(Coordinate point) {
        // change of x per unit of y
        double q = ((double) (a.getX() - b.getX()) / (a.getY() - b.getY()));
        // Canonical Point
        Coordinate canonicP = new Coordinate(point.getX() - a.getX(), point.getY() - a.getY());
        // A horizontal line holds exactly the points at the height of a.
        if (a.getY() == b.getY()) {
            return canonicP.getY() == 0;
        }

        // The point is shifted so that a becomes the origin. It counts as on the line when its x
        // equals its y times q, rounded. A null point throws NullPointerException when the
        // canonical point is built.
        return canonicP.getX() == Math.round(canonicP.getY() * q);
    }

    /**
     * Moves this {@code Line} by given value along given axe from the current
     * {@code getPosition()}. Both {@code Coordinate} points of the line are shifted.
     *
     * @param relX value moving along x axe.
     * @param relY value moving along y axe.
     * @return new position of one of Coordinates of this {@code Line}.
     */
    @Override
    public Coordinate moveRelatively(int relX, int relY) {
        // Both ends shift by the same amount, so the direction is kept and a still differs from b.
        a = new Coordinate(a.getX() + relX, a.getY() + relY);
        b = new Coordinate(b.getX() + relX, b.getY() + relY);
        return getPosition();
    }

    /**
     * Returns the position of this {@code Line}.
     *
     * @return the position of the {@code Line}.
     */
    @Override
    public Coordinate getPosition() {
        // Position is endpoint a, so moveAbsolutely puts a on the target and b follows.
        return a;
    }
    
    @Override
    public String toString(){
        return super.toString()+" It represents a line defined by this points: "+a+", "+b+".";
    }
}
