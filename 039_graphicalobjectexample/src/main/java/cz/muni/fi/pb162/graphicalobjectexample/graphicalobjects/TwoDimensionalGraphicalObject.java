package cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects;

/**
 * Interface represents general concept of a two dimensional graphical object.
 *
 */
public interface TwoDimensionalGraphicalObject extends GraphicalObject {
    
    /**
     * Returns area of this {@code GraphicalObject}.
     * @return area of this {@code GraphicalObject}.
     */
    double getArea();
}
