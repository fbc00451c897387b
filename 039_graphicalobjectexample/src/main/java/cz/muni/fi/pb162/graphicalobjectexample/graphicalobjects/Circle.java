package cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects;

import java.awt.Color;

/**
 * Class used for defining circles and their functionality.
 *
 */
public class Circle extends AbstractGraphicalObject implements TwoDimensionalGraphicalObject {

	/**
	 * getArea uses this 3.14 rather than Math.PI.
	 */
	public static final double PI = 3.14;

    /**
     * The center of this circle.
     */
    private Coordinate center;

    /**
     * The diameter of this circle.
     */
    private int diameter;

    /**
     * Create a new instance of {@code Circle} defined by its {@code center} and its
     * {@code diameter}.
     *
     * @param center   center of the circle.
     * @param diameter diameter of the circle, has to be positive.
     * @throws NullPointerException when {@code center} is null.
     */
    public Circle(Coordinate center, int diameter, Color color) {
		// super(color) must run first, so a null color is reported before a null center.
		super(color);
        if (center == null) {
            throw new NullPointerException("center");
        }

        // Only strictly positive values are accepted.
        if (diameter <= 0) {
            throw new IllegalArgumentException("Diameter of circle cannot be neither " +
                    "less nor equal to zero.");
        }

        this.center = center;
        this.diameter = diameter;
    }

    /**
     *
     * @param center - center of a circle.
     * @param onPerimeter - a point on a perimeter of a circle.
     */
    public Circle(Coordinate center, Coordinate onPerimeter, Color color) {
        // The distance is rounded to the nearest int and doubled. Center (0,0) with (3,4) gives
        // diameter 10. A distance under 0.5 rounds to 0 and is rejected by the check above. A null
        // center throws here, before the explicit null check.
        this(center, 2 * (int) Math.round(center.distanceTo(onPerimeter)), color);
    }

    /**
     * Returns {@code true} if the given {@code point} lay inside the {@code circle}
     * and {@code false} otherwise.
     *
     * @param point the point in question
     * @return {@code true} if {@code point} is contained within circle and
     * {@code false} otherwise.
     * @throws NullPointerException when {@code point} is null.
     */
    @Override
    public boolean contains(Coordinate point) {
        if (point == null) {
            throw new NullPointerException("point");
        }

        // The distance is compared with half the diameter field. A point exactly at that distance
        // counts as inside.
        return center.distanceTo(point) <= diameter / 2.0;
    }

    /**
     * Moves this {@code Circle} by a given value along given axe from the current
     * {@code getPosition()}.
     *
     * @param relX value moving along x axe.
     * @param relY value moving along y axe.
     * @return new position of this {@code Circle}.
     */
    @Override
    public Coordinate moveRelatively(int relX, int relY) {
        // Builds a new Coordinate, so the previous center object is not modified by the move.
        center = new Coordinate(center.getX() + relX, center.getY() + relY);
        return getPosition();
    }

    /**
     * Returns the position of this {@code Circle}.
     *
     * @return the position of the circle which is it's center.
     */
    @Override
    public Coordinate getPosition() {
        return center;
    }

    @Override
    public double getArea() {
        // Radius (half the diameter) squared times 3.14. Diameter 30 gives 706.5.
        return PI * diameter * diameter / 4;
    }
    
    @Override
    public String toString(){
        return super.toString()+" It represents a circle with center in "+center+" and diameter "+diameter+".";
    }
}
