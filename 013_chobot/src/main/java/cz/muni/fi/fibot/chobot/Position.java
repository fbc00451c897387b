package cz.muni.fi.fibot.chobot;

import cz.muni.fi.fibot.Robot;

/**
 * A cell of the world, optionally with the direction the robot faces there.
 */
public class Position {

    private int x;
    private int y;
    // null when the position is only a cell (a treasure, a battery)
    private Robot.Direction direction;

    public Position(int x, int y) {
        this(x, y, null);
    }

    public Position(int x, int y, Robot.Direction direction) {
        this.x = x;
        this.y = y;
        this.direction = direction;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public Robot.Direction getDirection() {
        return direction;
    }

    public void setDirection(Robot.Direction direction) {
        this.direction = direction;
    }

    /**
     * Same cell; the directions count only when both positions have one.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Position)) {
            return false;
        }
        Position p = (Position) o;
        if (p.getX() != getX() || p.getY() != getY()) {
            return false;
        }
        return p.getDirection() == null || getDirection() == null || p.getDirection() == getDirection();
    }

    @Override
    public int hashCode() {
        return 31 * getX() + getY();
    }
}
