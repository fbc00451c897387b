/*
 * Picks one action per turn for a treasure-collecting robot. It recharges or rests when energy is
 * low, shoots when a robot worth hitting is in line, and takes treasure it stands on. Otherwise it
 * scores stepping, turning left and turning right using the shared route table in KarelWorld. The
 * framework must call setWorld and setRobot before initialize, and initialize before the first
 * decide.
 */
package cz.muni.fi.fibot.karel;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.List;

public class Karel implements Strategy {
	private Robot robot;
	private World world;
    /**
     * Static, so it is built once from the first world passed to initialize and then shared by
     * every Karel instance; decide uses it with no null check.
     */
    private static KarelWorld karelWord;

    public void setWorld(World world) {
        this.world = world;
    }

    public void setRobot(Robot robot) {
        this.robot = robot;
    }

    private boolean stojimNaBaterce() {
        return world.containsBattery(x(), y());
    }

    private boolean stojimNaPokladu() {
        return world.containsTreasure(x(), y());
    }

    private int cenaPokladuKdeStojim() {
        if (world.containsTreasure(x(), y())) {
            return world.getTreasureValue(x(), y());
        }
        return 0;
    }

    public BotAction decide() {
        // This check comes first, so a robot with at most 1 energy never shoots or moves, and only
        // recharges if it is standing on a battery.
        if (robot.getEnergy() <= 1) {
            if (stojimNaBaterce()) {
                return BotAction.RECHARGE;
            } else {
                return BotAction.REST;
            }
        }
        // shootValue is half the target's energy, rounded down, so shooting needs a target with at
        // least 4 energy: 5 gives 2, which fires, while 3 gives 1, which does not.
        if (karelWord.shootValue(x(),y(),d()) > 1){
            return BotAction.SHOOT;
        }
        if (stojimNaPokladu()){
            return BotAction.TAKE;
        }
        // score each possible move by the treasures reachable through it,
        // weighted by value and by distance including the turns needed
        float vlevo = 0;
        float vpravo = 0;
        float krok = 0;
        // getPoklady rescans the world on each call, so treasures already taken no longer count.
        List<Point> poklady = karelWord.getPoklady();
        Point rp = new Point(robot.getPositionX(), robot.getPositionY());
        for (int i = 0; i < poklady.size(); i++) {
            Point poklad = poklady.get(i);
            int hodnota = world.getTreasureValue(poklad.x, poklad.y);
            // This is the stored table value, which is the path cost plus one; a straight step
            // costs 1 and a step after a turn costs 2.
            int vzdalenost = karelWord.getVzdalenost(rp.x, rp.y,
                    poklad.x, poklad.y);
            // Example: a treasure worth 10 at stored distance 6 gives koeficient 3, so a straight
            // approach adds 10 / (6 * 3) ≈ 0.56 to krok.
            int koeficient = vzdalenost / 2;
            List<Point3D> path = karelWord.getPath(rp.x, rp.y,
                    poklad.x, poklad.y);
            if (path.isEmpty()) {
                continue;
            }
            // side from which the first cell of the path is entered
            int vychPozice = path.get(path.size() - 1).z;
            switch (vychPozice) {
                // If the robot faces LEFT the cell is straight ahead, and UP or DOWN needs one
                // turn, which adds 1 to the divisor. Facing RIGHT points away from it, so that
                // counts as two turns to the left and adds 2. The other three sides follow the
                // same pattern, rotated.
                case KarelWorld.EAST:
                    switch (robot.getDirection()) {
                        case UP:
                            vlevo += (float) (hodnota) / ((vzdalenost + 1) * koeficient);
                            break;
                        case DOWN:
                            vpravo += (float) (hodnota) / ((vzdalenost + 1) * koeficient);
                            break;
                        case LEFT:
                            krok += (float) (hodnota) / ((vzdalenost) * koeficient);
                            break;
                        case RIGHT:
                            vlevo += (float) (hodnota) / ((vzdalenost + 2) * koeficient);
                            break;
                    }
                    break;
                case KarelWorld.WEST:
                    switch (robot.getDirection()) {
                        case UP:
                            vpravo += (float) (hodnota) / ((vzdalenost + 1) * koeficient);
                            break;
                        case DOWN:
                            vlevo += (float) (hodnota) / ((vzdalenost + 1) * koeficient);
                            break;
                        case LEFT:
                            vpravo += (float) (hodnota) / ((vzdalenost + 2) * koeficient);
                            break;
                        case RIGHT:
                            krok += (float) (hodnota) / ((vzdalenost) * koeficient);
                            break;
                    }
                    break;
                case KarelWorld.NORTH:
                    switch (robot.getDirection()) {
                        case UP:
                            vpravo += (float) (hodnota) / ((vzdalenost + 2) * koeficient);
                            break;
                        case DOWN:
                            krok += (float) (hodnota) / ((vzdalenost) * koeficient);
                            break;
                        case LEFT:
                            vlevo += (float) (hodnota) / ((vzdalenost + 1) * koeficient);
                            break;
                        case RIGHT:
                            vpravo += (float) (hodnota) / ((vzdalenost + 1) * koeficient);
                            break;
                    }
                    break;
                case KarelWorld.SOUTH:
                    switch (robot.getDirection()) {
                        case UP:
                            krok += (float) (hodnota) / ((vzdalenost) * koeficient);
                            break;
                        case DOWN:
                            vlevo += (float) (hodnota) / ((vzdalenost + 2) * koeficient);
                            break;
                        case LEFT:
                            vpravo += (float) (hodnota) / ((vzdalenost + 1) * koeficient);
                            break;
                        case RIGHT:
                             vlevo += (float) (hodnota) / ((vzdalenost + 1) * koeficient);
                            break;
                    }
                    break;
            }
        }
        // STEP wins only when it is strictly greater than both turns; ties, including all three
        // scores being zero, fall through to LEFT.
        if (krok > vpravo) {
            if (krok > vlevo) {
                return BotAction.STEP;
            } else {
                return BotAction.LEFT;
            }
        } else {
            if (vpravo > vlevo) {
                return BotAction.RIGHT;
            } else {
                return BotAction.LEFT;
            }
        }

    }
    /**
     * The null check makes only the first call build the table; later robots or worlds reuse it
     * unchanged.
     */
    public void initialize() {
        if (karelWord == null){
            karelWord = new KarelWorld(world);
        }
    }

    private int x() {
        return robot.getPositionX();
    }

    private int y() {
        return robot.getPositionY();
    }

    private Robot.Direction d() {
        return robot.getDirection();
    }
}
