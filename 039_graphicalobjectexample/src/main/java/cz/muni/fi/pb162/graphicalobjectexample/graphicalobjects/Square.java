package cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects;

import java.awt.Color;

/**
 * Represents Square defined as rectangle with all edges the same length.
 */
public class Square extends Rectangle{

    /**
     * Width and height both get edge, so getEdge returns the width.
     */
    public Square(Coordinate a, int edge, Color color) {
        super(a, edge, edge, color);
    }
    
    public int getEdge(){
        return super.getWidth();
    }
    
}
