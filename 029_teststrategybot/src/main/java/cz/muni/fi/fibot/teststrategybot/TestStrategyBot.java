package cz.muni.fi.fibot.teststrategybot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Robot.Direction;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.Strategy.BotAction;
import cz.muni.fi.fibot.World;

import java.util.Random;

public class TestStrategyBot implements Strategy {

    private World world;
    private Robot robot;
    private int maxX;
    private int maxY = 0;
    private int[][] gameMap;

    public TestStrategyBot() {
        maxX = 0;
    }
    /**
    * <p>Function takes the robot's direction and a two-number-vector.</p>
    * <p>It compares the parity of the robot's direction with the parity of the vector's direction.</p>
    * @param where robot's current direction
    * @param what x part of the vector
    * @param mode y part of the vector
    * @return 0 or 1 by the parity of the turn, 10000 for an unknown direction or vector
    */
    private int getTurningCost( Direction where, int what, int mode ) {
        int faceValue = 0;
        int whereValue = 0;

        if ( where == Direction.UP ) {
            faceValue = 0;
        } else if ( where == Direction.DOWN ) {
            faceValue = 2;
        } else if ( where == Direction.LEFT ) {
            faceValue = 1;
        } else if ( where == Direction.RIGHT ) {
            faceValue = 3;
        } else {
            // return the "inifinity"
            return 10000;
        }

        // Uses the same encoding as faceValue. Negative y is UP, as in getDirection. Diagonal or
        // zero vectors get the "infinity" value.
        if ( what == -1 && mode == 0 ) {
            whereValue = 1;
        } else if ( mode == -1 && what == 0) {
            whereValue = 0;
        } else if ( what == 1 && mode == 0) {
            whereValue = 3;
        } else if ( mode == 1 && what == 0) {
            whereValue = 2;
        } else {
            // return the "inifinity"
           return 10000;
        }

        // Encoding: UP=0, LEFT=1, DOWN=2, RIGHT=3. The result is 0 on the same axis, facing or
        // opposite, and 1 when perpendicular. For example, UP with (1,0) gives (4+0-3)%2 = 1. The
        // 4 keeps the dividend positive, because Java's % keeps the sign of the left operand.
        return (4 + faceValue - whereValue) % 2;
    }


    private void evaluateMap() {

    }

    /**
     * Stores the world and allocates the map to its dimensions.
     * @param world
     */
    public void setWorld(World world) {
        this.world = world;
        this.maxX = world.getDimensionX();
        this.maxY = world.getDimensionY();
        // The map is indexed [x][y]. setWorld must run before decide(), which uses world.
        this.gameMap = new int [maxX][maxY];
    }

    /**
     * @param robot
     */
    public void setRobot(Robot robot) {
        this.robot = robot;
    }


    @Override
    public void initialize() {
    }

    /**
     * This method reads and saves current map of surroundings.
     */
    private void readMap() {
        for (int i = 0; i < this.maxX; i++) {
            for (int j = 0; j < this.maxY; j++) {
                gameMap[i][j] = world.getFieldValue(i, j);
            }
        }

    }

    /**
     * Converts a direction to a two-number-vector {dx, dy}.
     * @param direction robot's direction
     * @return the vector, {0, 0} for an unknown direction
     */
    private int[] getDirection (Direction direction) {
        int[] dir = new int[2];
        if (direction == Direction.LEFT) {
            dir [0] = -1;
        } else if (direction == Direction.RIGHT) {
            dir [0] = 1;
        } else if (direction == Direction.UP) {
            dir [1] = -1;
        } else if (direction == Direction.DOWN) {
            dir [1] = 1;
        }

        return dir;
    }

    /**
     * This is the main Bot method
     * @return Action
     */
    @Override
    public BotAction decide() {

        int x = this.robot.getPositionX();
        int y = this.robot.getPositionY();

        //nacitam si aktualne okolie
        this.readMap();

        // Energy is checked before treasure, so with energy below 2 the robot rests even when
        // standing on treasure.
        if (this.robot.getEnergy() < 2) {
            return BotAction.REST;
        }

        //nasiel som poklad a idem ho zobrat
        if (this.world.containsTreasure(x, y)) {
            return BotAction.TAKE;
        }

        Random rand = new Random();
        // Each value 0 to 3 maps to one action, with equal chance.
        int what = rand.nextInt(4);

        if (what == 0) {
            return BotAction.LEFT;
        } else if (what == 1) {
            return BotAction.RIGHT;
        } else if (what == 2) {
            return BotAction.STEP;
        } else if (what == 3) {
            return BotAction.SHOOT;
        }

        return null;
    }
}
