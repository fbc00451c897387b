/*
 * Rectangle derives four axis-aligned vertices from a corner, a width and a height, and passes
 * them to Tetragon. It keeps the width and height so that contains and getArea work from the
 * corner and the sizes instead of Tetragon's triangle tests, and it always reports itself as not
 * concave.
 */
package cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects;

import java.awt.Color;

/**
 * Represents Rectangle defined by top left vertex position, height and width.
 */
public class Rectangle extends Tetragon{

    private int height;
    private int width;

    public Rectangle(Coordinate a, int width, int hight, Color color) {
        // With a=(1,1), width 4 and height 2, the vertices are (1,1), (5,1), (5,3) and (1,3). A
        // zero width or height makes two vertices equal, so Tetragon throws
        // IllegalArgumentException.
        super(a, new Coordinate(a.getX() + width, a.getY()), new Coordinate(a.getX() + width,a.getY() + hight),
                new Coordinate(a.getX(), a.getY() + hight), color);
        this.height = hight;
        this.width = width;
    }
    
    @Override
    public boolean isConcave(){
        return false;
    }
    
    @Override
    public double getArea(){
        return width*height;
    }

    @Override
    public boolean contains(Coordinate point) {
        // The edges count as inside, so for that rectangle (5,3) is inside and (6,3) is not.
        return
                (point.getX() >= super.getA().getX()) &&
                        (point.getY() >= super.getA().getY()) &&
                        (point.getX() <= super.getA().getX() + width) &&
                        (point.getY() <= super.getA().getY() + height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
    
    @Override
    public String toString(){
        return super.toString()+" This polygon is rectangle with width: "+getWidth()+" and hight: "+getHeight()+".";
    }
}
