package cz.muni.fi.fibot.karel;

/**
 * A cell of the world (java.awt.Point is out of the sandbox's reach).
 */
public class Point {

    public int x, y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
