package cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects;

import java.awt.Color;

/**
 * Set the base for graphical objects.
 *
 */
public abstract class AbstractGraphicalObject implements GraphicalObject{
    
    /**
     * Set only in a constructor and private with no setter, so the color of an object never
     * changes after construction.
     */
    private Color color;

    /**
     * A null color throws before the counter is touched. A subclass constructor that throws after
     * super() has already been counted.
     */
    public AbstractGraphicalObject(Color color) {
        if (color == null){
            throw new NullPointerException("coordinate");
        }
        this.color = color;
        abstractGraphicalObjectsInstancesCount++;
    }

    /**
     * java.awt.Color throws IllegalArgumentException for any component outside 0 to 255, and then
     * the count stays unchanged.
     */
    public AbstractGraphicalObject(int red, int green, int blue) {
        color = new Color(red, green, blue);
        abstractGraphicalObjectsInstancesCount++;
    }
    
    /**
     * Shared by every subclass. It is only ever incremented, never decremented.
     */
    private static int abstractGraphicalObjectsInstancesCount = 0;
  
    /**
     * Returns number of instances of AbstractGraphicalObject or it's subclasses.
     * @return number of instances of AbstractGraphicalSubclass.
     */
    public static int getAbstractGraphicalObjectsInstancesCount(){
        return abstractGraphicalObjectsInstancesCount;
    }
    
    /**
     * Returns {@code true} if the given {@code point} lay inside this {@code GraphicalObject}
     * and {@code false} otherwise.
     *
     * @param point the point in question
     * @return {@code true} if {@code point} is contained within this
     *         {@code GraphicalObject} and {@code false} otherwise.
     * @throws NullPointerException when {@code point} is {@code null}.
     */
    @Override
    public abstract boolean contains(Coordinate point);

    /**
     * Moves this {@code GraphicalObject} so that its {@code getPosition()}
     * becomes the given position.
     *
     * @param toPosition the new position of this {@code GraphicalObject}.
     */
    @Override
    public void moveAbsolutely(Coordinate toPosition) {
        // A null target throws NullPointerException here. When the object is already at the
        // target, moveRelatively is not called at all.
        if (toPosition.equals(getPosition())) {
            return;
        }
        // The shift is target minus current position, both read before moving. For example, moving
        // from (10,10) to (25,4) calls moveRelatively(15, -6).
        moveRelatively(toPosition.getX() - getPosition().getX(), toPosition.getY() - getPosition().getY());
    }
    
    /**
     * Returns {@code java.awt.Color} of this {@code GraphicalObject}.
     *
     * @return the color of this {@code GraphicalObject}.
     */
    @Override
    public Color getColor(){
        return color;
    };
    
    /**
     * Returns the {@code Coordinate} of this {@code GraphicalObject} which
     * uniquely identifies it spatial position. To real graphical objects it can be
     * for example center of an circle, top left corner of a rectangle, some
     * vertex, point on the line, ...
     *
     * @return the position of this {@code GraphicalObject}.
     */
    @Override
    public abstract Coordinate getPosition();
    
    /**
     * Moves this {@code GraphicalObject} by a given value along given axe from the current
     * {@code getPosition()}.
     *
     * @param relX  value moving along x axe.
     * @param relY  value moving along y axe.
     * @return new position of this {@code GraphicalObject}.
     */
    @Override
    public abstract Coordinate moveRelatively(int relX, int relY);
    
    @Override
    public String toString(){
        return "Graphical object with color that can be drawn on the screen.";
    }
}
