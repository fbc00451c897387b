/*
 * Scores every bot position (cell and rotation) and picks an action. worldEval builds treasure,
 * shoot and energy layers through the shared Flood, sums them into finalValues, damps recent
 * positions and subtracts values around other bots. getPreferredAction checks energy, recharging,
 * taking and shooting, then picks step, left or right by finalValues, so worldEval must run first.
 */
package cz.muni.fi.fibot.sundal;

import cz.muni.fi.fibot.Strategy;

import java.util.Random;

public class Evaluator {

    Random random = new Random();

    Flood flood;
    MyWorld world;

    /**
     * Final score per bot position, compared by move selection.
     */
    double[] finalValues = new double[BotPosition.BOT_POSITIONS];

    /**
     * Each layer is cleared and refilled on every worldEval.
     */
    double[] treasureValues = new double[BotPosition.BOT_POSITIONS];
    double[] energyValues = new double[BotPosition.BOT_POSITIONS];
    double[] shootValues = new double[BotPosition.BOT_POSITIONS];

    public Evaluator(Flood flood) {
        this.flood = flood;
    }

    /**
     * Order matters because each step switches the flood target array. The last step floods into
     * finalValues, after it is already built.
     */
    public void worldEval(MyWorld world) {

        this.world = world;

        pointsEval();

        energyEval();

        combinePointsAndEnergy();

        // Damps past positions before recording the current one, so the current position is damped
        // only from the next evaluation.
        decreasePriceLastsPositions(world.getSunDalBotPosition());

        decreasePriceBotsPositions();
    }

    private void pointsEval() {
        flood.setFloodVlauesArray(treasureValues);
        flood.floodValuesClear();

        EvalFunctions fce = new TreasureFloodFunction();
        for (int i = 0; i < world.treasures_count; i++) {
            // Floods back from all four rotations of the treasure cell, up to 24 moves away.
            flood.reverse_flood(BotPosition.getBotPosition(world.treasures[i], 0), world.treasuresValue[i], 25, fce, world);
        }

        // shootsEval switches the flood to shootValues; combinePointsAndShoot then folds that
        // layer into treasureValues.
        shootsEval();
        combinePointsAndShoot();
    }

    private void shootsEval() {
        flood.setFloodVlauesArray(shootValues);
        flood.floodValuesClear();

        EvalFunctions fce = new ShootFloodFunction();
        for (int i = 0; i < world.bots_count; i++) {
            if (i != world.SunDalIndex) {
                // Each other bot seeds shoot_flood with its energy plus one, to depth 20.
                flood.shoot_flood(world.bots[i], world.botsEnergy[i] + 1, 20, fce, world);
            }
        }

    }

    private void energyEval() {
        flood.setFloodVlauesArray(energyValues);
        flood.floodValuesClear();

        // With max energy 20, each battery adds 2.0 at depth 0 down to 1.2 at depth 4.
        int maxEnergy = world.world.getMaxRobotEnergy();
        EvalFunctions energyFce = new EnergyFloodFunction();
        for (int i = 0; i < world.batteries_count; i++) {
            flood.reverse_flood(BotPosition.getBotPosition(world.batteries[i], 0), maxEnergy, 5, energyFce, world);
        }

        EvalFunctions enemyFce = new EnemyFloodFunction();
        for (int i = 0; i < world.bots_count; i++) {

            if (i != world.SunDalIndex) {
                // Enemy penalties land in energyValues; e.g. source 11 at depth 1 adds about
                // −2.24.
                flood.shooted_flood(world.bots[i], world.botsEnergy[i] + 1, 7, enemyFce, world);
            }
        }

    }

    private void combinePointsAndEnergy() {
        for (int i = 0; i < finalValues.length; i++) {
            // e.g. treasure 3.0 and energy −1.5 give 1.5.
            finalValues[i] = treasureValues[i] + energyValues[i];
        }
    }

    private void combinePointsAndShoot() {
        for (int i = 0; i < finalValues.length; i++) {
            // A shoot value of 10 adds about 5.0.
            treasureValues[i] += Math.pow(shootValues[i], 0.7);
        }
    }


    /**
     * Prints each map row's four rotation values per cell to standard output, marking the own
     * bot's position with (Sun).
     */
    protected final void printEvaluedWorld(double[] evaluatedWorld) {

        MyWorld w = world;

        StringBuffer buff = new StringBuffer();
        for (int y = 0; y < w.getDimensionY(); y++) {
            buff.append("Line: ").append(y).append(": ");
            for (int x = 0; x < w.getDimensionX(); x++) {
                int pos = BotPosition.getPosition(x, y);

                buff.append(x).append(":(");
                for (int i = 0; i < 4; i++) {
                    int bPos = BotPosition.getBotPosition(pos, i);

                    int bestAct = selectBestMove(bPos, evaluatedWorld);
                    if (bestAct != -1) {
                        if (world.getSunDalBotPosition() == bPos)
                            buff.append("(Sun)");
                    }

                    buff.append(evaluatedWorld[bPos]).append(", ");
                }
                buff.append(") - ");
            }
            buff.append("\n");

        }
        System.out.println(buff.toString());

    }


    public Strategy.BotAction getPreferredAction() {

        // Rests below 2 energy; recharges only on a battery, under 30% of max energy and missing
        // more than getRestRobotEnergy().
        if (world.getMyEnergy() < 2) {
            return Strategy.BotAction.REST;
        } else {
            //stojim na baterii a vyplati se vyckat, nez se dobiju
            if (world.stayOnBattery() && world.getMyEnergy() / (double) world.world.getMaxRobotEnergy() < 0.3 && world.world.getMaxRobotEnergy() - world.getMyEnergy() > world.world.getRestRobotEnergy()) {
                return Strategy.BotAction.RECHARGE;
            }
        }

        int treasurVal = world.stayOnTreasure();
        int shootVal = world.shootPoints();
        int shootTakeVal = Math.max(treasurVal, shootVal);

        getBestMoveDifferent(world.getSunDalBotPosition(), finalValues);
        int bestMove = selectBestMove(world.getSunDalBotPosition(), finalValues);


        // Takes only when the treasure value is strictly higher; otherwise shoots with probability
        // 1 − 1/shootTakeVal (value 4: 75%), else moves.
        if (shootTakeVal > 0) {
            if (treasurVal > shootVal) {
                return Strategy.BotAction.TAKE;
            } else {
                if (random.nextDouble() > 1.0 / shootTakeVal) {
                    return Strategy.BotAction.SHOOT;
                }
            }
        }

        // −1 means no neighbour scored above Double.MIN_VALUE.
        switch (bestMove) {
            case 0:
                return Strategy.BotAction.STEP;
            case 1:
                return Strategy.BotAction.LEFT;
            case 2:
                return Strategy.BotAction.RIGHT;
            case -1:
            default:
                return Strategy.BotAction.REST;
        }
    }

    /**
     * Double.MIN_VALUE is the smallest positive double, so only positive neighbours qualify; step
     * needs canMakeStep(), and ties favour step, then left.
     */
    private int selectBestMove(int myPos, double[] evaluatedWorld) {
        int best_mv = -1;
        double value = Double.MIN_VALUE;
        for (int i = 0; i < 3; i++) {
            int pos = MyWorld.getMovedBPos(myPos, i);

            if (pos != -1) {
                if ((i != 0 || world.canMakeStep()) && evaluatedWorld[pos] > value) {
                    value = evaluatedWorld[pos];
                    best_mv = i;
                }
            }
        }
        return best_mv;
    }

    /**
     * Best neighbour value minus the current value; ignores canMakeStep().
     */
    private double getBestMoveDifferent(int myPos, double[] evaluatedWorld) {
        int best_mv = -1;
        double value = Double.MIN_VALUE;
        for (int i = 0; i < 3; i++) {
            int pos = MyWorld.getMovedBPos(myPos, i);

            if (pos != -1) {
                if (evaluatedWorld[pos] > value) {
                    value = evaluatedWorld[pos];
                    best_mv = i;
                }
            }
        }

        return value - evaluatedWorld[myPos];
    }

    /**
     * Ring buffer of the last five positions; head marks the oldest.
     */
    int[] historyMoves = new int[5];
    int historyMoves_head = 0;
    int historyMoves_count = 0;

    /**
     * The i-th oldest entry is scaled by 0.85^(i+1), so the newest of five gets about 0.44.
     */
    private void decreasePriceLastsPositions(final int currBPos) {
        double val = 1;
        for (int i = 0; i < historyMoves_count; i++) {
            val *= 0.85;
            int bPos = historyMoves[(historyMoves_head + i) % historyMoves.length];
            finalValues[bPos] *= val;
        }

        // When full this overwrites the oldest entry, then head advances.
        historyMoves[(historyMoves_head + historyMoves_count) % historyMoves.length] = currBPos;

        if (historyMoves_count < historyMoves.length) {
            historyMoves_count++;
        } else {
            historyMoves_head = (historyMoves_head + 1) % historyMoves.length;
        }
    }

    private void decreasePriceBotsPositions() {
        // Subtracts from the built finalValues at each other bot's position and one move on;
        // source 5 removes 5001, then about 70.7.
        flood.setFloodVlauesArray(finalValues);

        EvalFunctions botsWallFce = new BotsWallFloodFunction();
        for (int i = 0; i < world.bots_count; i++) {

            if (i != world.SunDalIndex) {
                flood.flood(world.bots[i], world.botsEnergy[i] + 1, 2, botsWallFce, world);
            }
        }
    }

    /**
     * Writes a prefixed message to standard error and flushes.
     */
    protected static final void echo(String message){
        System.err.println(":  " + message);
        System.err.flush();
    }
    /**
     * Prints the decoded x, y and rotation before the message.
     */
    protected static final void echoBPos(int bPos, String message) {
        System.err.println(BotPosition.getBPosX(bPos) + "," + BotPosition.getBPosY(bPos) + ",rot. " + BotPosition.getRotation(bPos) + ": " + message);
        System.err.flush();
    }
}
