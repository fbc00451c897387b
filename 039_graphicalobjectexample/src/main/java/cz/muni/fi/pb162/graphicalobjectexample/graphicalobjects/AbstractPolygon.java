package cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects;

import java.awt.Color;

/**
 * Base for polygons defined by their vertexes.
 */
public abstract class AbstractPolygon extends AbstractGraphicalObject implements TwoDimensionalGraphicalObject {

	public AbstractPolygon(Color color) {
		super(color);
	}

    /**
     *  Reserve in double precision loss.
     */
    public final static double PRECISION_LOSS_RESERVE = 0.5;

	/**
	 * Calculates area of triangle defined by a, b, c given paramaters.
	 * @param a one of the triangle vertex,.
	 * @param b one of the triangle vertex,
	 * @param c one of the triangle vertex,
	 * @return area of the triangle defined by a, b, c.
	 */
	protected static double getArea(Coordinate a, Coordinate b, Coordinate c){
		// Heron's formula with p as half the perimeter. For sides 3, 4 and 5, p is 6 and the area
		// is sqrt(6*3*2*1) = 6.
		double ab = a.distanceTo(b);
		double bc = b.distanceTo(c);
		double ca = c.distanceTo(a);

	   double p = (ab + bc + ca) / 2;
	   return Math.sqrt(p * (p - ab) * (p - bc) * (p - ca));
	}
        
    /**
     * Returns true if point laying inside the triangle formed by a, b and c and false otherwise.
     * @param a one of triangle vertex
     * @param b one of triangle vertex
     * @param c one of triangle vertex
     * @param inQuestion point to be tested if it is laying inside triangle formed by a, b and c.
     * @return true if point laying inside the triangle formed by a, b and c and false otherwise.
     */
    protected static boolean containsPoint(Coordinate a, Coordinate b, Coordinate c, Coordinate inQuestion){
	// A point inside abc splits it into three triangles whose areas add up to the area of abc.
	// Outside, the sum is larger. The 0.5 reserve lets points on an edge or vertex still count as
	// inside.
	double abcArea = getArea(a, b, c);
	double abxArea = getArea(a, b, inQuestion);
	double bcxArea = getArea(b, c, inQuestion);
	double caxArea = getArea(c, a, inQuestion);
        return (abcArea >= abxArea + bcxArea + caxArea - PRECISION_LOSS_RESERVE);
    }
    
    /**
     * Returns the number of vertex of this polygon.
     * @return the number of vertex of this polygon.
     */
    public abstract int vertexCount();
    
    @Override
    public String toString(){
        return super.toString()+" It represents polygon with "+vertexCount()+" vertexes.";
    }

}
