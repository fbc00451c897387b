/*
 * Chooses one action per turn for a robot on a grid. It rests when energy is low and shoots when
 * its line of fire holds a robot worth it. Otherwise it takes treasure or recharges on its square,
 * walks toward treasure along a diffused potential field, or chases enemies along a distance field
 * when no treasure remains or none has reached its neighbours. setWorld must come before
 * initialize, and decide calls update to copy treasures and enemy robots into the arrays before
 * any field is computed. Field arrays use index = board coordinate + 1 and are relaxed in place,
 * so squares later in a sweep already see that sweep's new neighbour values.
 */
package cz.muni.fi.fibot.BenderBendingRodriguez;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Robot.Direction;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.List;

/**
 * Bot strategy that follows a treasure potential field and, once no treasure is left,
 * hunts the other robots using an enemy field.
 */
public class BenderBendingRodriguez implements Strategy {
    private World world;
    private Robot robot;
    /**
     * Board size read in initialize; the 52-square field arrays hold the board plus a border ring
     * and fireRanges is 50 wide, so the loops assume each side is at most 50.
     */
    private int dimensionX;
    private int dimensionY;
    /**
     * Own position in board coordinates, refreshed by update.
     */
    private int robotX;
    private int robotY;
    /**
     * Own position shifted by one into the index space of the field arrays; read by bestPotential
     * and killAllHumans.
     */
    private int probeX;
    private int probeY;
    private List<Robot> robots;
    /**
     * Treasure potential in array index space; higher attracts. update resets it to each square's
     * treasure value (0 elsewhere) before the sweeps spread it.
     */
    private double confTreasures[][] = new double[52][52];
    /**
     * Enemy field packed as distance * 1000 + direction * 100 + safety; lower is closer to an
     * enemy, and 99999999 marks walls, the border and squares not yet reached.
     */
    private int confEnemies[][] = new int[52][52];
    private boolean localize[][] = new boolean[52][52];
    /**
     * Board-coordinate flags for squares some other robot faces along a clear line; cleared in
     * update, filled only when decide considers a shot.
     */
    private boolean fireRanges[][] = new boolean[50][50];
    /**
     * Treasure sweeps per call of calculateTreasurePotentials; numDeathMatchSteps is twice this
     * for the enemy field.
     */
    private int numGlobalSteps;
    private int numDeathMatchSteps;
    /**
     * Treasure squares found by the last update; 0 switches decide to hunting.
     */
    private int numTreasures;


    /**
     * Initializes data structures
     */
    public void initialize() {
        // Cached once; calculateFireRanges iterates this list every turn.
        robots = world.getRobots();
        dimensionX = world.getDimensionX();
        dimensionY = world.getDimensionY();

        for (int i = 1; i <= dimensionX; i++) {
            for (int j = 1; j <= dimensionY; j++) {
                localize[i][j] = true;
            }
        }
        // Border cells keep potential 0 and enemy value 99999999, so delta and chumps read all
        // four neighbours of any board square without bounds checks.
        for (int i = 0; i <= dimensionX + 1; i++) {
            localize[i][dimensionY + 1] = localize[i][0] = false;
        }
        for (int j = 0; j <= dimensionY + 1; j++) {
            localize[dimensionX + 1][j] = localize[0][j] = false;
        }
        // localize[p1][p2] is true for squares inside the board, the surrounding border ring is false
        for (int i = 0; i <= dimensionX + 1; i++) {
            for (int j = 0; j <= dimensionY + 1; j++) {
                confTreasures[i][j] = 0;
                confEnemies[i][j] = 99999999;
            }
        }

        // Example: a 20 x 15 board gives 35 / 4 = 8 treasure sweeps and 16 enemy sweeps; side sums
        // under 4 still get one sweep.
        numGlobalSteps = (dimensionX+dimensionY)/4;
        if(numGlobalSteps<1){
            numGlobalSteps = 1;
        }
        numDeathMatchSteps = 2 * numGlobalSteps;
    }

    /**
     * Sets world for strategy
     */
    @Override
    public void setWorld(World world) {
        this.world = world;
    }

    /**
     * Sets robot controlled by this strategy
     */
    @Override
    public void setRobot(Robot robot) {
        this.robot = robot;
    }

    /**
     For each square records enemy robots with their direction and the treasure value lying on it
     */
    private void update() {
        // Both fields are rebuilt from scratch each turn, discarding earlier relaxation; only
        // board squares are written, so the border ring keeps its initial values.
        numTreasures = 0;
        for (int i = 0; i < dimensionX; i++) {
            for (int j = 0; j < dimensionY; j++) {
                fireRanges[i][j] = false;
                // Only other robots with energy above 0 become sources; our own square and dead
                // robots get 99999999 like empty squares.
                if (world.containsRobot(i, j) && world.getRobotOn(i, j).getId() != robot.getId() && world.getRobotOn(i, j).getEnergy() > 0) {
                    Direction direction = world.getRobotOn(i, j).getDirection();
                    // Direction codes are LEFT=1, UP=2, RIGHT=3, DOWN=4; an enemy facing RIGHT
                    // becomes 1300, which chumps reads as distance 1, code 3, safety 0.
                    confEnemies[i + 1][j + 1] = 1000;
                    if (direction.equals(Direction.LEFT)) {
                        confEnemies[i + 1][j + 1] += 100;
                    } else if (direction.equals(Direction.UP)) {
                        confEnemies[i + 1][j + 1] += 200;
                    } else if (direction.equals(Direction.RIGHT)) {
                        confEnemies[i + 1][j + 1] += 300;
                    } else if (direction.equals(Direction.DOWN)) {
                        confEnemies[i + 1][j + 1] += 400;
                    }
                } else {
                    confEnemies[i + 1][j + 1] = 99999999;
                }

                if (world.containsTreasure(i, j)) {
                    confTreasures[i + 1][j + 1] = world.getTreasureValue(i, j);
                    numTreasures++;
                } else {
                    confTreasures[i + 1][j + 1] = 0;
                }
            }
        }
        // shootGain, moveTo and calculateFireRanges need board coordinates; the shifted probe copy
        // serves the field arrays.
        robotX = robot.getPositionX();
        robotY = robot.getPositionY();
        probeX = robotX + 1;
        probeY = robotY + 1;
    }


    /**
     * One step of the treasure potential for a square.
     *
     * @param x, potential square coordinate X
     * @param y, potential square coordinate Y
     * @return a third of the average potential of the neighbours inside the board plus the square's
     * own potential weighted by its treasure value, 0 for walls
     */
    private double delta(int x, int y) {
        // Walls get no potential, so they neither attract nor pass potential on.
        if (world.containsWall(x - 1, y - 1)) {
            return 0;
        }

        // Border cells add 0 and are left out of the count, so edge squares average over their
        // real neighbours; wall neighbours are counted but add 0.
        double potentialNeighboursSum = confTreasures[x][y - 1] + confTreasures[x - 1][y] + confTreasures[x + 1][y] + confTreasures[x][y + 1];
        int notWallsNeighbours = 0;
        if (localize[x - 1][y]) {
            notWallsNeighbours++;
        }
        if (localize[x + 1][y]) {
            notWallsNeighbours++;
        }
        if (localize[x][y - 1]) {
            notWallsNeighbours++;
        }
        if (localize[x][y + 1]) {
            notWallsNeighbours++;
        }

        // Example: treasure value 2, current potential 2 and neighbour sum 3 over four board
        // neighbours give 3 / 12 + 3 * 2 = 6.25; with treasure value 0 the square keeps its own
        // potential plus the term, so potentials grow with each sweep.
        return (potentialNeighboursSum / (3 * notWallsNeighbours)) + (((world.getTreasureValue(x - 1, y - 1) + 1) * confTreasures[x][y]));
    }

    /**
     * One relaxation step of the enemy field for a square. The value encodes
     * distance * 1000 + direction * 100 + safety, taken from the best neighbour.
     */
    private int chumps(int i, int j) {
        // Lowest neighbour cost so far; strict comparisons keep the earlier of the four checks on
        // ties, and the returned code reflects whichever neighbour won.
        int min = 9999999;
        int safety = 0;
        int minVal = 0;
        int direction = 1;
        int isEnemy = 0;

        // Robot squares return what update wrote, so enemy sources are never overwritten by
        // relaxation.
        if (world.containsWall(i - 1, j - 1)) {
            return 99999999;
        } else if (world.containsRobot(i - 1, j - 1)) {
            return confEnemies[i][j];
        }

        // Decode the [i][j-1] neighbour: thousands give distance, the last two digits safety, the
        // hundreds digit the direction code.
        int leftValue = confEnemies[i][j - 1] / 1000;
        int leftDistance = confEnemies[i][j - 1] % 100;
        int leftDirection = (confEnemies[i][j - 1] / 100) % 10;
        int leftPower = leftValue + leftDistance + 1;
        // A neighbour is skipped when its code is opposite to the one this square would record (2
        // versus 4 here). An equal code costs distance + safety + 1 and continues the chain; any
        // other costs one more, folding safety into distance and resetting it to 0.
        if (leftDirection != 2) {
            if (leftDirection == 4) {
                if (leftPower < min) {
                    safety = leftDistance;
                    minVal = leftValue;
                    min = leftPower;
                    direction = 4;
                    isEnemy = 0;
                }
            } else {
                leftPower += 1;
                if (leftPower < min) {
                    safety = leftDistance;
                    minVal = leftValue;
                    min = leftPower;
                    direction = 4;
                    isEnemy = 1;
                }
            }
        }

        // Same rule for [i][j+1], recorded as code 2 and skipping code 4.
        int rightValue = confEnemies[i][j + 1] / 1000;
        int rightDistance = confEnemies[i][j + 1] % 100;
        int rightDirection = (confEnemies[i][j + 1] / 100) % 10;
        int rightPower = rightValue + rightDistance + 1;
        if (rightDirection != 4) {
            if (rightDirection == 2) {
                if (rightPower < min) {
                    safety = rightDistance;
                    minVal = rightValue;
                    min = rightPower;
                    direction = 2;
                    isEnemy = 0;
                }
            } else {
                rightPower += 1;
                if (rightPower < min) {
                    safety = rightDistance;
                    minVal = rightValue;
                    min = rightPower;
                    direction = 2;
                    isEnemy = 1;
                }
            }
        }

        // Same rule for [i-1][j], recorded as code 3 and skipping code 1.
        int upValue = confEnemies[i - 1][j] / 1000;
        int upDistance = confEnemies[i - 1][j] % 100;
        int upDirection = (confEnemies[i - 1][j] / 100) % 10;
        int upPower = upValue + upDistance + 1;
        if (upDirection != 1) {
            if (upDirection == 3) {
                if (upPower < min) {
                    safety = upDistance;
                    minVal = upValue;
                    min = upPower;
                    direction = 3;
                    isEnemy = 0;
                }
            } else {
                upPower += 1;
                if (upPower < min) {
                    safety = upDistance;
                    minVal = upValue;
                    min = upPower;
                    direction = 3;
                    isEnemy = 1;
                }

            }
        }

        // Same rule for [i+1][j], recorded as code 1 and skipping code 3.
        int downValue = confEnemies[i + 1][j] / 1000;
        int downDistance = confEnemies[i + 1][j] % 100;
        int downDirection = (confEnemies[i + 1][j] / 100) % 10;
        int downPower = downValue + downDistance + 1;

        if (downDirection != 3) {
            if (downDirection == 1) {
                if (downPower < min) {
                    safety = downDistance;
                    minVal = downValue;
                    min = downPower;
                    direction = 1;
                    isEnemy = 0;
                }
            } else {
                downPower += 1;
                if (downPower < min) {
                    safety = downDistance;
                    minVal = downValue;
                    min = downPower;
                    direction = 1;
                    isEnemy = 1;
                }
            }
        }
        // Example: a winning enemy at [i][j+1] encoded 1200 costs 1 + 0 + 1 = 2 with matching code
        // 2, giving 1000 + 200 + 0 + 1 + 1000 = 2201; encoded 1300 it costs 3 and gives 3 * 1000 +
        // 200 = 3200.
        if(isEnemy == 1){
            return min*1000+100*direction;
        } else {
            return minVal*1000+100*direction+safety+1+1000;
        }
    }

    /**
     * Global treasure calculation for potential fields
     */
    private void calculateTreasurePotentials() {
        // Potential moves at least one square per pass; repeated calls continue from current
        // values because update does not run in between.
        for (int k = 0; k < numGlobalSteps; k++) {
            for (int i = 1; i <= dimensionX; i++)
                for (int j = 1; j <= dimensionY; j++) {
                    if (localize[i][j])
                        confTreasures[i][j] = delta(i, j);
                }
        }
    }

    /**
     * Global enemy calculation for potential fields
     */
    private void biteMyShinyMetalAss() {
        // Same in-place sweep order for the enemy field, starting from the values update just
        // wrote.
        for (int k = 0; k < numDeathMatchSteps; k++) {
            for (int i = 1; i <= dimensionX; i++)
                for (int j = 1; j <= dimensionY; j++) {
                    if (localize[i][j])
                        confEnemies[i][j] = chumps(i, j);
                }
        }
    }

    /**
     * Method determines which fields are possible to hit by some robot
     */
    private void calculateFireRanges() {
        // The loop variable hides the field, so this.robot is ours; robots at 0 energy are not
        // filtered out here.
        for (Robot robot : robots) {
            if (robot.getId() == this.robot.getId()) {
                continue;
            }
            int positionX = robot.getPositionX();
            int positionY = robot.getPositionY();

            // Marks from the robot's own square until a wall or board edge; other robots do not
            // stop the line.
            if (robot.getDirection().equals(Direction.DOWN)) {
                int tempY = positionY;
                while (tempY < dimensionY && !world.containsWall(positionX, tempY)) {
                    fireRanges[positionX][tempY] = true;
                    tempY++;
                }
            } else if (robot.getDirection().equals(Direction.UP)) {
                int tempY = positionY;
                while (tempY >= 0 && !world.containsWall(positionX, tempY)) {
                    fireRanges[positionX][tempY] = true;
                    tempY--;
                }
            } else if (robot.getDirection().equals(Direction.RIGHT)) {
                int tempX = positionX;
                while (tempX < dimensionX && !world.containsWall(tempX, positionY)) {
                    fireRanges[tempX][positionY] = true;
                    tempX++;
                }
            } else if (robot.getDirection().equals(Direction.LEFT)) {
                int tempX = positionX;
                while (tempX >= 0 && !world.containsWall(tempX, positionY)) {
                    fireRanges[tempX][positionY] = true;
                    tempX--;
                }
            }
        }

    }

    /**
     * Returns power of shoot on some robot, if non robot hit, returns 0
     */
    private int shootGain() {
        // Scans from the square next to us along our facing; a wall or edge yields 0, the first
        // robot yields half its energy by integer division, e.g. 7 gives 3.
        int i = robotX;
        int j = robotY;
        if (robot.getDirection().equals(Direction.DOWN)) {
            int y = j + 1;
            while (y < dimensionY) {
                if (world.containsWall(i, y)) {
                    return 0;
                } else if (world.containsRobot(i, y)) {
                    if (world.getRobotOn(i, y).getId() == robot.getId()) {
                        return 0;
                    }
                    return world.getRobotOn(i, y).getEnergy() / 2;
                }
                y++;
            }
        }
        if (robot.getDirection().equals(Direction.UP)) {
            int y = j - 1;
            while (y >= 0) {
                if (world.containsWall(i, y)) {
                    return 0;
                } else if (world.containsRobot(i, y)) {
                    if (world.getRobotOn(i, y).getId() == robot.getId()) {
                        return 0;
                    }
                    return world.getRobotOn(i, y).getEnergy() / 2;
                }
                y--;
            }
        }
        if (robot.getDirection().equals(Direction.RIGHT)) {
            int x = i + 1;
            while (x < dimensionX) {
                if (world.containsWall(x, j)) {
                    return 0;
                } else if (world.containsRobot(x, j)) {
                    if (world.getRobotOn(x, j).getId() == robot.getId()) {
                        return 0;
                    }
                    return world.getRobotOn(x, j).getEnergy() / 2;
                }
                x++;
            }
        }
        if (robot.getDirection().equals(Direction.LEFT)) {
            int x = i - 1;
            while (x >= 0) {
                if (world.containsWall(x, j)) {
                    return 0;
                } else if (world.containsRobot(x, j)) {
                    if (world.getRobotOn(x, j).getId() == robot.getId()) {
                        return 0;
                    }
                    return world.getRobotOn(x, j).getEnergy() / 2;
                }
                x--;
            }
        }
        return 0;
    }

    /**
     * Method makes action to turn robot towards the direction, or to step (or shoot a blocking robot) when already facing it
     * @param direction we want to rotate
     * @return action
     */
    private BotAction moveTo(Direction direction) {
        // Turns toward the wanted direction one quarter per call; a reversal starts with a LEFT
        // turn and takes two calls. When already facing it, a robot on the next square is shot
        // instead of stepped into. Returns null for a null direction.
        Direction currentDirection = robot.getDirection();
        if (currentDirection.equals(Direction.UP)) {
            if (direction.equals(Direction.UP)) {
                if (world.containsRobot(robotX, robotY - 1)) {
                    return BotAction.SHOOT;
                } else {
                    return BotAction.STEP;
                }
            } else if (direction.equals(Direction.RIGHT)) {
                return BotAction.RIGHT;
            } else if (direction.equals(Direction.LEFT)) {
                return BotAction.LEFT;
            } else if (direction.equals(Direction.DOWN)) {
                return BotAction.LEFT;
            }
        } else if (currentDirection.equals(Direction.RIGHT)) {
            if (direction.equals(Direction.UP)) {
                return BotAction.LEFT;
            } else if (direction.equals(Direction.RIGHT)) {
                if (world.containsRobot(robotX + 1, robotY)) {
                    return BotAction.SHOOT;
                } else {
                    return BotAction.STEP;
                }
            } else if (direction.equals(Direction.LEFT)) {
                return BotAction.LEFT;
            } else if (direction.equals(Direction.DOWN)) {
                return BotAction.RIGHT;
            }

        } else if (currentDirection.equals(Direction.DOWN)) {
            if (direction.equals(Direction.UP)) {
                return BotAction.LEFT;
            } else if (direction.equals(Direction.RIGHT)) {
                return BotAction.LEFT;
            } else if (direction.equals(Direction.LEFT)) {
                return BotAction.RIGHT;
            } else if (direction.equals(Direction.DOWN)) {
                if (world.containsRobot(robotX, robotY + 1)) {
                    return BotAction.SHOOT;
                } else {
                    return BotAction.STEP;
                }
            }

        } else if (currentDirection.equals(Direction.LEFT)) {
            if (direction.equals(Direction.UP)) {
                return BotAction.RIGHT;
            } else if (direction.equals(Direction.RIGHT)) {
                return BotAction.LEFT;
            } else if (direction.equals(Direction.LEFT)) {
                if (world.containsRobot(robotX - 1, robotY)) {
                    return BotAction.SHOOT;
                } else {
                    return BotAction.STEP;
                }
            } else if (direction.equals(Direction.DOWN)) {
                return BotAction.LEFT;
            }
        }
        return null;
    }

    /**
     * Find best of 4 directions
     * @return the best direction from counted
     */
    private Direction bestPotential() {
        // Starting at 0 means only strictly positive potential counts, so null is returned while
        // no neighbour has been reached; ties go to the earlier check in the order LEFT, RIGHT,
        // DOWN, UP.
        double maxPotential = 0;
        Direction action = null;

        if (confTreasures[probeX - 1][probeY] > maxPotential) {
            action = Direction.LEFT;
            maxPotential = confTreasures[probeX - 1][probeY];
        }
        if (confTreasures[probeX + 1][probeY] > maxPotential) {
            action = Direction.RIGHT;
            maxPotential = confTreasures[probeX + 1][probeY];
        }
        if (confTreasures[probeX][probeY + 1] > maxPotential) {
            action = Direction.DOWN;
            maxPotential = confTreasures[probeX][probeY + 1];
        }
        if (confTreasures[probeX][probeY - 1] > maxPotential) {
            action = Direction.UP;
            maxPotential = confTreasures[probeX][probeY - 1];
        }

        return action;
    }

    /**
     * Determine which action to do when no treasure is reachable: chase other robots along the enemy field
     * @param gain from shooting, any positive gain means we shoot
     * @return action for killing/chasing robot
     */
    public BotAction killAllHumans(int gain){
        // Any positive gain shoots here, including gains decide did not act on.
        double minPotential = 99999999;
        Direction action = Direction.RIGHT;
        if(gain > 0){
            return BotAction.SHOOT;
        }

        biteMyShinyMetalAss();
        // Lowest encoded value wins in the order LEFT, RIGHT, UP, DOWN; if no neighbour is below
        // 99999999 the default RIGHT stays, so moveTo never gets null here.
        if (confEnemies[probeX - 1][probeY] < minPotential) {
            action = Direction.LEFT;
            minPotential = confEnemies[probeX - 1][probeY];
        }
        if (confEnemies[probeX + 1][probeY] < minPotential) {
            action = Direction.RIGHT;
            minPotential = confEnemies[probeX + 1][probeY];
        }
        if (confEnemies[probeX][probeY - 1] < minPotential) {
            action = Direction.UP;
            minPotential = confEnemies[probeX][probeY - 1];
        }
        if (confEnemies[probeX][probeY + 1] < minPotential) {
            action = Direction.DOWN;
            minPotential = confEnemies[probeX][probeY + 1];
        }
        // The robot turns toward the best direction; when already facing it, it steps (or shoots
        // a blocking robot).
        return moveTo(action);
    }



    /**
     * Returns action which bot will do
     */
    @Override
    public BotAction decide() {

        // Checked before any world scan, so a drained robot only rests.
        if (robot.getEnergy() <= 2) {
            return BotAction.REST;
        }

        // Must precede shootGain and calculateFireRanges, which read robotX, robotY and the
        // fireRanges this resets.
        update();

        int shootGain = shootGain();
        // Shoot when no other robot faces our square, or when the gain beats half our energy even
        // if exposed: gain 5 with energy 8 gives 5 - 4 = 1 > 0.
        if (shootGain > 2) {
            calculateFireRanges();
            if (!fireRanges[robotX][robotY]) {
                return BotAction.SHOOT;
            } else if (shootGain - robot.getEnergy() / 2 > 0) {
                return BotAction.SHOOT;
            }
        }
        // Treasure beats recharge; recharging happens only while energy is below max - rest - 1,
        // e.g. below 14 for max 20 and rest 5.
        if (world.containsTreasure(robotX, robotY)) {
            return BotAction.TAKE;
        } else if (world.containsBattery(robotX, robotY) && robot.getEnergy() < world.getMaxRobotEnergy() - world.getRestRobotEnergy() - 1) {
            return BotAction.RECHARGE;
        }

        if(numTreasures == 0){
            return killAllHumans(shootGain);
        }

        // Each retry adds numGlobalSteps more sweeps to the same field, letting distant treasure
        // reach the neighbours; after four rounds with no positive neighbour the bot hunts
        // instead.
        calculateTreasurePotentials();
        Direction action = bestPotential();
        if (action == null) {
            calculateTreasurePotentials();
            action = bestPotential();
            if(action == null){
                calculateTreasurePotentials();
                action = bestPotential();
                if(action == null){
                    calculateTreasurePotentials();
                    action = bestPotential();
                    if(action == null){
                        return killAllHumans(shootGain);
                    }
                }
            }
        }
        return moveTo(action);
    }


}
