package cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects;

import java.awt.Color;

/**
 * Interface represents general concept of a drawable graphical object.
 *
 */
public interface GraphicalObject {

    /**
     * Returns {@code true} if the given {@code point} lay inside this {@code GraphicalObject}
     * and {@code false} otherwise.
     *
     * @param point the point in question
     * @return {@code true} if {@code point} is contained within this
     *         {@code GraphicalObject} and {@code false} otherwise.
     * @throws NullPointerException when {@code point} is {@code null}.
     */
    boolean contains(Coordinate point);

    /**
     * Returns the {@code Coordinate} of this {@code GraphicalObject} which
     * uniquely identifies it spatial position. To real graphical objects it can be
     * for example center of an circle, top left corner of a rectangle, some
     * vertex, point on the line, ...
     *
     * @return the position of this {@code GraphicalObject}.
     */
    Coordinate getPosition();

    /**
     * Moves this {@code GraphicalObject} by a given value along given axe from the current
     * {@code getPosition()}.
     *
     * @param relX  value moving along x axe.
     * @param relY  value moving along y axe.
     * @return new position of this {@code GraphicalObject}.
     */
    Coordinate moveRelatively(int relX, int relY);

    /**
     * Moves this {@code GraphicalObject} so that its {@code getPosition()}
     * becomes the given position.
     *
     * @param toPosition the new position of this {@code GraphicalObject}.
     */
    void moveAbsolutely(Coordinate toPosition);
    
    /**
     * Returns {@code java.awt.Color} of this {@code GraphicalObject}.
     *
     * @return the color of this {@code GraphicalObject}.
     */
    Color getColor();
}
