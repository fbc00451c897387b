package cz.muni.fi.fibot.karel;

/**
 * A cell of a path; z is the side through which the path enters it.
 */
public class Point3D {

    public int x, y, z;

    public Point3D(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
