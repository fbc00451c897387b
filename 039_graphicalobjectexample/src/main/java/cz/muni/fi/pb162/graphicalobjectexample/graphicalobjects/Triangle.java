package cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects;

import java.awt.Color;

/**
 * Represents {@code GraphicalObject}, with proportions of triangle.
 *
 */
public class Triangle extends AbstractPolygon {

    /**
     * First of the three vertexes of the triangle.
     */
    private Coordinate a;

    /**
     * Second of the three vertexes of the triangle.
     */
    private Coordinate b;

    /**
     * Third of the three vertexes of the triangle.
     */
    private Coordinate c;
    
    public final static int NUMBER_OF_VERTEXES = 3;
    
    public Triangle(Coordinate a, Coordinate b, Coordinate c, Color color) {
		super(color);
        if (a==null){
            throw new NullPointerException("a");
        }
        if (b==null){
            throw new NullPointerException("b");
        }
        if (c==null){
            throw new NullPointerException("c");
        }
        // All three pairs are compared. Distinct but collinear vertices are not rejected here.
        if(a.equals(b) || b.equals(c) || c.equals(a)){
            throw new IllegalArgumentException("Two points of the triangle with vertexes: "+
                    a +", "+ b + ", "+ c + " are the same.");
        }
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /**
     * Returns {@code true} if the given {@code point} lay inside this {@code Triangle}
     * and {@code false} otherwise.
     *
     * @param point the point in question
     * @return {@code true} if {@code point} is contained within {@code Triangle}
     *         and {@code false} otherwise.
     */
    @Override
    public boolean contains(Coordinate point) {
        // Relies on the area comparison with its 0.5 reserve, so points on an edge or vertex count
        // as inside.
        return containsPoint(a, b, c, point);
    }

    /**
     * Returns the position of this {@code Triangle}.
     *
     * @return first of the vertexes of {@code Triangle}.
     */
    @Override
    public Coordinate getPosition() {
        // The first vertex, so moveAbsolutely places a on the target and b and c follow.
        return a;
    }

    /**
     * Moves this {@code Triangle} by given value along given axe from the current it's
     * {@code getPosition()}. All three vertexes of the triangle are shifted.
     *
     * @param relX value moving along x axe.
     * @param relY value moving along y axe.
     * @return new position of one of Coordinates of this {@code Triangle}.
     */
    @Override
    public Coordinate moveRelatively(int relX, int relY) {
        // All three vertices shift equally, which keeps the triangle's size and orientation.
        a = new Coordinate(a.getX() + relX, a.getY() + relY);
        b = new Coordinate(b.getX() + relX, b.getY() + relY);
        c = new Coordinate(c.getX() + relX, c.getY() + relY);
        return getPosition();
    }

    /**
     * Returns area of this {@code Triangle}.
     * @return area of this {@code Triangle}
     */
   @Override
   public double getArea(){
       // Vertices (0,0), (3,0) and (0,4) give sides 3, 5 and 4, so the area is 6.
       return getArea(a, b, c);
   }

    /**
     * Returns perimeter of this {@code Triangle}.
     * @return perimeter of this {@code Triangle}.
     */
   public double getPerimeter(){
        // For the same triangle, 3 + 5 + 4 = 12.
        return a.distanceTo(b) + b.distanceTo(c) + c.distanceTo(a);
   }
   
   @Override
    public int vertexCount(){
        return NUMBER_OF_VERTEXES;
    }
   
   @Override
    public String toString(){
        return super.toString()+" The vertexes are "+a+", "+b+", "+c+".";
    }
}
