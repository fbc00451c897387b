/*
 * Describes one map square: its kind, its treasure and one Number5SquareInfo per robot holding
 * that robot's step counts. The me field aliases the entry at the own robot's index, and minimum
 * is a separate record.
 */
package cz.muni.fi.fibot.number5;

public class Number5Square {

    public static enum SquareType {
        WALL, BATTERY, HALL;
    }

    /**
     * X Position on map
     */
    public int x;

    /**
     * Y Position on map
     */
    public int y;

    /**
     * Type of square
     */
    public SquareType type;

    /**
     * Treasure on square
     */
    public int treasure = 0;

    /**
     * Robot on this square
     */
    Number5Robot robot = null;

    protected Number5SquareInfo me;

    protected Number5SquareInfo[] robots;

    protected Number5SquareInfo minimum;

    /**
     * myIndex must lie in 0..robotsCount-1, or the array access throws.
     */
    public Number5Square(int x, int y, SquareType type, int treasure, int robotsCount, int myIndex) {
        this.x = x;
        this.y = y;
        this.type = type;
        this.treasure = treasure;
        robots = new Number5SquareInfo[robotsCount];
        for (int i = 0; i < robotsCount; ++i) {
            robots[i] = new Number5SquareInfo();
        }
        me = robots[myIndex];
        minimum = new Number5SquareInfo();
    }

}
