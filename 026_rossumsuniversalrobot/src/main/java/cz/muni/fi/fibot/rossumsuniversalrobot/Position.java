/*
 * Holds a grid cell with an optional heading, used as a query or target for Tarjan distances and
 * actions. The robot constructor copies the robot's current coordinates and heading, and the
 * two-argument constructor leaves the heading null. The fields have setters, so one instance can
 * be reused as a moving probe.
 */
package cz.muni.fi.fibot.rossumsuniversalrobot;

import cz.muni.fi.fibot.Robot;

public class Position {
    private int x;
    private int y;
    private Robot.Direction direction;

    public Position(Robot r) {
        this.setX(r.getPositionX());
        this.setY(r.getPositionY());
        this.setD(r.getDirection());
    }

    public Position(int x, int y, Robot.Direction direction) {
        this.setX(x);
        this.setY(y);
        this.setD(direction);
    }

    public Position(int x, int y) {
        this.setX(x);
        this.setY(y);
        this.setD(null);
    }

    public int getX()
    {
        return this.x;
    }

    public int getY()
    {
        return this.y;
    }

    public Robot.Direction getD()
    {
        return this.direction;
    }

    public void setX(int x)
    {
        this.x = x;
    }

    public void setY(int y)
    {
        this.y = y;
    }

    public void setD(Robot.Direction direction)
    {
        this.direction = direction;
    }


    /**
     * Maps 0 to 3 in the order UP, RIGHT, DOWN, LEFT; any other value throws
     * IllegalArgumentException.
     */
    public static Robot.Direction intToDir(int i){
        switch (i) {
            case 0:
                return Robot.Direction.UP;
            case 1:
                return Robot.Direction.RIGHT;
            case 2:
                return Robot.Direction.DOWN;
            case 3:
                return Robot.Direction.LEFT;
        }
        throw new IllegalArgumentException("Číselná reprezentace pozice mimo množinu {0,1,2,3}.");
    }

    /**
     * Inverse of intToDir; the default branch sends LEFT to 3, and a null direction throws
     * NullPointerException from the enum switch.
     */
    public static int dirToInt(Robot.Direction direction){
        switch (direction) {
            case UP:
                return 0;
            case RIGHT:
                return 1;
            case DOWN:
                return 2;
            default:
                return 3;
        }
    }

}
