package cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects;

import java.awt.Color;

/**
 * Represents {@code Tetragon} (quadrangles) defined by four vertexes.
 * When Tetragon is self crossed polygon, first to formed parts has to do with the first and third vertex.
 *
 */
public class Tetragon extends AbstractPolygon{

    /**
     * First of the four vertexes of the {@code Tetragon}.
     */
    private Coordinate a;

    /**
     * Second of the four vertexes of the {@code Tetragon}.
     */
    private Coordinate b;

    /**
     * Third of the four vertexes of the {@code Tetragon}.
     */
    private Coordinate c;

    /**
     * Fourth of the four vertexes of the {@code Tetragon}.
     */
    private Coordinate d;
    
    public final static int NUMBER_OF_VERTEXES = 4;
   

    public Tetragon(Coordinate a, Coordinate b, Coordinate c, Coordinate d, Color color) {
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
        if (d==null){
            throw new NullPointerException("d");
        }

        // All six vertex pairs are compared, and any repeated vertex is rejected.
        if(a.equals(b) || a.equals(c) || a.equals(d) ||
           b.equals(c) || b.equals(d) || c.equals(d)){

            throw new IllegalArgumentException("Some vertexes of Tetragon are the same." +
                    "Vertextes were: " + a + ", " + b + ", " + c + ", " + d +".");
        }

        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /**
     * Returns {@code true} if the given {@code point} lay inside this {@code Tetragon}
     * and {@code false} otherwise.
     *
     * @param point the point in question
     * @return {@code true} if {@code point} is contained within {@code Tetragon}
     * and {@code false} otherwise.
     */
    @Override
    public boolean contains(Coordinate point) {
        // The shape is split along diagonal a–c into triangles abc and cda. If d lies inside abc,
        // the shape is abc minus cda. If b lies inside cda, it is cda minus abc. Otherwise it is
        // their union. getArea follows the same three cases.
        if (containsPoint(a, b, c, d)) {
            return (containsPoint(a, b, c, point) &&
                   !containsPoint(c, d, a, point));
        }
        else if(containsPoint(c, d, a, b)) {
            return (containsPoint(c, d, a, point ) &&
                   !containsPoint(a, b, c, point));
        }
        else {
            return containsPoint(a, b, c, point) ||
                    containsPoint(c, d, a, point);
        }
    }

    /**
     * Moves this {@code Tetragon} by given value along given axe from the current it's
     * {@code getPosition()}. All four vertexes of the tetragon are shifted.
     *
     * @param relX value moving along x axe.
     * @param relY value moving along y axe.
     * @return new position of one of Coordinates of this {@code Tetragon}.
     */
    @Override
    public Coordinate moveRelatively(int relX, int relY) {
        // All four vertices shift equally, which keeps the shape and vertex order.
        a = new Coordinate(a.getX() + relX, a.getY() + relY);
        b = new Coordinate(b.getX() + relX, b.getY() + relY);
        c = new Coordinate(c.getX() + relX, c.getY() + relY);
        d = new Coordinate(d.getX() + relX, d.getY() + relY);
        return getPosition();
    }

    /**
     * Returns the position of this {@code Tetragon}.
     *
     * @return first of the vertexes of {@code Tetragon}.
     */
    @Override
    public Coordinate getPosition() {
        // First vertex a. Rectangle also reads it through getA.
        return a;
    }

    @Override
    public double getArea() {
        if (containsPoint(a, b, c, d)) {
            // Vertices (0,0), (4,0), (4,4) and (0,4) hit neither subtraction case, so the area is
            // 8 + 8 = 16.
            return getArea(a, b, c) - getArea(c, d, a);
        } else if (containsPoint(c, d, a, b)) {
            return getArea(c, d, a) - getArea(a, b, c);
        } else {
            return getArea(a, b, c) + getArea(c, d, a);
        }
    }


    /**
     * Returns true if this {@code Tetragon} is concave polygon and false otherwise.
     * @return true if this {@code Tetragon} is concave polygon and false otherwise.
     */
    public boolean isConcave(){
        // Concave when any vertex lies inside the triangle of the other three. Rectangle overrides
        // this to return false.
        return containsPoint(b, c, d, a) ||
               containsPoint(a, c, d, b) ||
               containsPoint(a, b, d, c) ||
               containsPoint(a, b, c, d);
    }
    
    @Override
    public int vertexCount(){
        return NUMBER_OF_VERTEXES;
    }
    
    @Override
    public String toString(){
        return super.toString()+" Vertexes of this polygon are: "+a+", "+b+", "+c+", "+d+".";
    }
    
    /**
     * Returns position of the first vertex of this tetragon.
     * @return position of the first vertex of this tetragon.
     */
    protected Coordinate getA(){
        return a;
    }
}
