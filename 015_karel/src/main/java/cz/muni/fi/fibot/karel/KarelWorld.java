/*
 * Precomputes, for every start cell, the cheapest route cost to every other cell and the side each
 * cell is entered from. A straight step costs 1, a turn plus step costs 2, and turning back is
 * never expanded. The constructor runs one label-correcting search per cell through
 * spocitejVzdalenostiZBodu and setAndAddBunku, filling a five-dimensional short table.
 * getVzdalenost and getPath read that table, with getPath walking entry sides back to the start.
 * shootValue instead scans the live world along the robot's facing.
 */
package cz.muni.fi.fibot.karel;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.World;

import java.util.ArrayList;
import java.util.List;

class KarelWorld {

    /**
     * Distinct nonzero codes, stored in slot 0 of the table and used as switch labels. A 0 in that
     * slot means no entry side was ever recorded.
     */
    public static final short NORTH = 2, WEST = 4, EAST = 8, SOUTH = 16;
    // [start x][start y][x][y][0 = side the cell is entered from, 1 = distance]
    private short[][][][][] karelWorld;
    private World world;
    public List<Point> poklady = new ArrayList<>();
    public List<Point> baterky = new ArrayList<>();

    public KarelWorld(World world) {
        this.world = world;
        // The table holds dimX² · dimY² · 2 shorts; a 20×20 world needs 320,000. Slot 1 is 0 when
        // unreached, 1 at the start, Short.MAX_VALUE for walls, and otherwise cost plus one.
        karelWorld = new short[world.getDimensionX()][world.getDimensionY()][world.getDimensionX()][world.getDimensionY()][2];
        for (int i = 0; i < world.getDimensionX(); i++) {
            for (int j = 0; j < world.getDimensionY(); j++) {
                // A cell with both a treasure and a battery is listed only in poklady, because of
                // the else.
                if (world.containsTreasure(i, j)) {
                    poklady.add(new Point(i, j));
                } else if (world.containsBattery(i, j)) {
                    baterky.add(new Point(i, j));

                }
                spocitejVzdalenostiZBodu(i, j);
            }
        }
    }
    /**
     * Returns a fresh list built from the current world, scanning row by row with y outer, so it
     * reflects treasures taken since construction.
     */
    public List<Point> getPoklady(){
        List<Point> poklady = new ArrayList<>();
        for (int j = 0; j < world.getDimensionY(); j++) {
            for (int i = 0; i < world.getDimensionX(); i++) {
                if (world.containsTreasure(i, j)) {
                    poklady.add(new Point(i, j));
                }
            }
       }
        return poklady;
    }

    /**
     * The start gets value 1 and all four neighbours get 2, one step away, whichever way the robot
     * faces.
     */
    public void spocitejVzdalenostiZBodu(int x, int y) {
        karelWorld[x][y][x][y][0] = 0;
        karelWorld[x][y][x][y][1] = 1;
        List<Point> fronta = new ArrayList<>();
        setAndAddBunku(x, y, x - 1, y, EAST, (short) 2, fronta);
        setAndAddBunku(x, y, x, y - 1, SOUTH, (short) 2, fronta);
        setAndAddBunku(x, y, x + 1, y, WEST, (short) 2, fronta);
        setAndAddBunku(x, y, x, y + 1, NORTH, (short) 2, fronta);
        // Costs vary between 1 and 2, so a cell dequeued early can still be improved.
        // setAndAddBunku then queues it again, and the loop ends only when no value improves.
        while (!fronta.isEmpty()) {
            Point bod = fronta.remove(0);
            int pStrana = karelWorld[x][y][bod.x][bod.y][0];
            int vzdalenost = karelWorld[x][y][bod.x][bod.y][1];
            // A dequeued cell's neighbours are relaxed only when its stored distance plus one is
            // at least the world's current round.
            if (vzdalenost+1 >= world.getRound()){
                // moving straight costs 1, turning aside costs 2
                int zapad = 0;
                int sever = 0;
                int vychod = 0;
                int jih = 0;
                // Entered from NORTH means moving south, so continuing south costs 1, east or west
                // costs 2, and north stays 0 and is skipped. Example: a cell holding 5 entered
                // from NORTH offers 6 to its south neighbour and 7 to its east and west
                // neighbours.
                switch (pStrana){
                    case NORTH:
                        vychod = 2;
                        jih = 1;
                        zapad = 2;
                        break;
                    case WEST:
                        sever = 2;
                        vychod = 1;
                        jih = 2;
                        break;
                    case EAST:
                         jih = 2;
                         zapad = 1;
                        sever = 2;
                        break;
                    case SOUTH:
                        zapad = 2;
                        sever = 1;
                        vychod = 2;
                        break;
                }
                if (zapad > 0){
                    setAndAddBunku(x, y , bod.x-1, bod.y, EAST, (short)(vzdalenost + zapad), fronta);
                }
                if (sever > 0){
                    setAndAddBunku(x, y , bod.x, bod.y-1, SOUTH, (short)(vzdalenost + sever), fronta);
                }
                if (vychod > 0){
                    setAndAddBunku(x, y , bod.x+1, bod.y, WEST, (short)(vzdalenost + vychod), fronta);
                }
                if (jih > 0){
                    setAndAddBunku(x, y , bod.x, bod.y+1, NORTH, (short)(vzdalenost + jih), fronta);
                }
            }
        }
    }

    /**
     * Out-of-range cells are ignored. A reachable cell is overwritten and queued only when it is
     * unreached (0) or the new value is strictly smaller, so an equal-cost route keeps the first
     * entry side found.
     */
    private void setAndAddBunku(int zx, int zy, int x, int y, short vStrana, short vzdalenost, List<Point> l) {
        if (x < 0 || x >= world.getDimensionX() || y < 0 || y >= world.getDimensionY()) {
            return;
        }
        if (world.containsWall(x, y)) {
            // Walls get the maximum value and are never queued, so no route passes through them;
            // vypisPole prints them as x.
            karelWorld[zx][zy][x][y][1] = Short.MAX_VALUE;
        } else if (karelWorld[zx][zy][x][y][1] > vzdalenost || karelWorld[zx][zy][x][y][1] == 0) {
            karelWorld[zx][zy][x][y][0] = vStrana;
            karelWorld[zx][zy][x][y][1] = vzdalenost;
            l.add(new Point(x, y));
        }
    }

    public int getVzdalenost(int zx, int zy, int x, int y) {
        return karelWorld[zx][zy][x][y][1];
    }

    // walks back from the target to the start; the last element is the first step
    public List<Point3D> getPath(int zx, int zy, int x, int y){
        List<Point3D> cesta = new ArrayList<>();
        Point3D p = new Point3D(x,y,0);
        // The loop stops at the start cell, whose value is 1. Each pass moves to the neighbour on
        // the recorded entry side, so an EAST entry leads to x+1. An unreached target (value 0)
        // yields an empty list, which decide skips.
        while (karelWorld[zx][zy][p.x][p.y][1] > 1){
            int zSmer = karelWorld[zx][zy][p.x][p.y][0];
            p.z = zSmer;
            cesta.add(p);
            switch (zSmer){
                case EAST:
                    p = new Point3D(p.x+1,p.y,0);
                    break;
                case WEST:
                    p = new Point3D(p.x-1,p.y,0);
                    break;
                case NORTH:
                    p = new Point3D(p.x,p.y-1,0);
                    break;
                case SOUTH:
                    p = new Point3D(p.x,p.y+1,0);
                    break;
            }
        }
        return cesta;
    }

    /**
     * Prints the cost grid from start (x,y) with 1 subtracted, so the start shows 0; unreached
     * cells and walls print as x.
     */
    public void vypisPole(int x, int y) {
        for (int j = 0; j < world.getDimensionY(); j++) {
            for (int i = 0; i < world.getDimensionX(); i++) {
                if (karelWorld[x][y][i][j][1] == Short.MAX_VALUE || karelWorld[x][y][i][j][1] == 0) {
                    System.out.print("  x");
                } else {
                    System.out.print(" " + (karelWorld[x][y][i][j][1] < 10?" ":"") + (karelWorld[x][y][i][j][1]-1));
                }
            }
            System.out.println();
        }
    }
    public void vypisCestu(List<Point3D> cesta){
        for (int i = 0; i < cesta.size(); i++) {
            Point3D p = cesta.get(i);
            System.out.println("x = " + p.x + ", y = " + p.y + ", příchod z: " + getSmerName(p.z));
        }
    }
    public String getSmerName(int smer){
        switch (smer){
            case EAST:
                return "EAST";
            case WEST:
                return "WEST";
            case NORTH:
                return "NORTH";
            case SOUTH:
                return "SOUTH";
            default:
                return "";
        }
    }

    /**
     * Scans from the cell next to the robot in the facing direction until the edge, a wall or a
     * robot is met. Only a robot gives a nonzero result.
     */
    public int shootValue(int hor, int ver, Robot.Direction direction) {
        byte vertical = 0;
        byte horizontal = 0;
        switch (direction) {
            case UP:
                vertical = -1;
                break;
            case DOWN:
                vertical = 1;
                break;
            case LEFT:
                horizontal = -1;
                break;
            case RIGHT:
                horizontal = 1;
                break;
        }
        int h = hor;
        int v = ver;
            h += horizontal;
            v += vertical;

        while (h >= 0 && h < world.getDimensionX() && v >= 0 && v < world.getDimensionY()) {
            if (world.containsRobot(h, v)) {
                // Integer division, so an energy of 7 gives 3.
                return world.getRobotOn(h, v).getEnergy() / 2;
            }
            if (world.containsWall(h, v)) {
                return 0;
            }
            h += horizontal;
            v += vertical;
        }

        return 0;
    }
}
