/*
 * Picks one action per turn for a robot on a grid, trying in order: shoot a robot ahead whose
 * energy outweighs any treasure, take a treasure underfoot, walk to a treasure no other robot
 * reaches sooner, shoot a robot ahead with energy above 1, approach another robot, or rest.
 * setWorld and setRobot must run before initialize, which builds the Board, our RobotInfo and the
 * planners from them; decide then runs each turn. A counter of consecutive turns with a robot
 * close ahead decides when the board marks occupied cells. Every result passes through
 * filterAction.
 */
package cz.muni.fi.fibot.nullbot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Robot's brain.
 */
public final class NullBot implements Strategy {

    private World world;
    private Robot robot;
    private Board board;
    private RobotInfo ownState;
    private EnergyPathPlanner pathPlanner;
    /**
     * One planner per robot, keyed by the RobotInfo instances present at initialize;
     * chooseSafeMove looks up every robot from getRobots here, so each must have an entry.
     */
    private Map<RobotInfo, EnergyPathPlanner> pathPlanners = new HashMap<>();
    private PathPlanner navigator;
    private TreasureComparator pathCostComparator;
    private EnergyComparator targetComparator;
    /**
     * Consecutive decide calls on which findRobotToShoot found a robot; reset to 0 whenever none
     * is found.
     */
    private int stuckCounter;
    /**
     * Threshold for stuckCounter, redrawn as 1, 2 or 3 on each reset; it starts at 0, so right
     * after initialize the first turn with a robot found already exceeds it.
     */
    private int randomWaitLimit;
    private Random random = new Random();

    @Override
    public void setWorld(World world) {
        this.world = world;
    }

    @Override
    public void setRobot(Robot robot) {
        this.robot = robot;
    }

    @Override
    public void initialize() {
        // Order matters: the Board needs ownState, and every planner needs the Board.
        ownState = new RobotInfo(robot);
        board = new Board(world, ownState);
        pathPlanner = new EnergyPathPlanner(board, ownState);

        pathPlanners.clear();
        for (RobotInfo ri : board.getRobots().values()) {
            pathPlanners.put(ri, new EnergyPathPlanner(board, ri));
        }

        navigator = new PathPlanner(board);
        pathCostComparator = new TreasureComparator(board, 1, 1.3f);
        targetComparator = new EnergyComparator(board, 1.7f);
        stuckCounter = 0;
        randomWaitLimit = 0;
    }

    @Override
    public BotAction decide() {
        // Occupancy is cleared every turn and re-marked only past the wait limit; the
        // findRobotToShoot call below is made for its update of stuckCounter and randomWaitLimit,
        // its return value is not used.
        board.clearOccupied();

        // First, shoot the robot in front of us if its energy is worth more than any treasure
        this.findRobotToShoot();
        RobotInfo robotInfrontOfUs = this.findRobotAhead();
        // Example: an enemy ahead with energy 10 is shot when the most valuable treasure is worth
        // less than 5.
        if (robotInfrontOfUs != null && robotInfrontOfUs.getEnergy() / 2 > board.getMaxTreasureValue()) {
            return this.filterAction(BotAction.SHOOT);
        }

        // Next, if a treasure is on our current position, take it
        if (board.containsTreasure(ownState.getPosition())) {
            return this.filterAction(BotAction.TAKE);
        }

        // After waiting longer than the random limit, mark occupied positions
        if (stuckCounter > randomWaitLimit) {
            // With stuckCounter at 3, a limit of 2 marks cells now, while a limit of 3 waits one
            // more turn.
            board.markOccupied();
        }

        // Pick a path to a treasure that no other robot reaches sooner
        Plan safeMovePlan = this.chooseSafeMove();
        // Follow it only while the other robots' remaining energy is low compared to the treasure value
        if (safeMovePlan.hasActions() && ((board.getRestRobotEnergy()) / 3) < board.getMaxTreasureValue()) {
            // Example: if the other robots hold 12 energy in total, the safe plan is followed only
            // when some treasure is worth more than 4.
            return this.filterAction(safeMovePlan.takeAction());
        }

        // Is someone in front of us? Shoot him
        if (robotInfrontOfUs != null && robotInfrontOfUs.getEnergy() > 1) {
            return this.filterAction(BotAction.SHOOT);
        }

        // Otherwise try to approach another robot
        Plan approachPlan = this.planApproachMove();
        if (approachPlan.hasActions()) {
            return this.filterAction(approachPlan.takeAction());
        } else {
            // Nothing to do, so wait
            return this.filterAction(BotAction.REST);
        }
    }

    /**
     * While own energy is exactly 1, any action but RECHARGE becomes REST, except when the current
     * round equals the round count; otherwise the action passes unchanged.
     */
    private BotAction filterAction(BotAction action) {
        if (ownState.getEnergy() == 1 && board.getRound() != board.getRoundsCount() && action != BotAction.RECHARGE) {
            return BotAction.REST;
        } else {
            return action;
        }
    }

    /**
     * Returns the cheapest treasure plan by pathCostComparator that no robot's own planner path to
     * the same cell beats via isLongerThan; if all checked plans are beaten it still returns the
     * cheapest, and it returns an empty Plan when there are no plans or the cheapest has no
     * actions.
     */
    private Plan chooseSafeMove() {
        List<Plan> plans = pathPlanner.findPaths(board.getTreasures().keySet());

        Collections.sort(plans, pathCostComparator);
        if (!plans.isEmpty() && plans.get(0).hasActions()) {
            for (Plan plan : plans) {

                // Scanning stops at the first plan without actions, so plans sorted after it are
                // never checked.
                if (!plan.hasActions()) {
                    break;
                }

                boolean shouldWeGoThisWay = true;

                for (RobotInfo ri : board.getRobots().values()) {
                    if (plan.isLongerThan(pathPlanners.get(ri).findPath(plan.getPosition()))) {
                        shouldWeGoThisWay = false;
                        break;
                    }
                }

                if (shouldWeGoThisWay) {
                    return plan;
                }

            }

            return plans.get(0);
        } else {
            return new Plan();
        }
    }

    /**
     * Targets come from imagining each robot facing each direction, asking navigator for a path
     * from that pose to our cell, and keeping the cell reached after the path's leading run of
     * STEP actions; our planner then finds paths to those cells and the first is used.
     */
    private Plan planApproachMove() {
        Set<Position> targets = new HashSet<>();

        for (RobotInfo ri : board.getRobots().values()) {
            for (Robot.Direction d : Robot.Direction.values()) {
                Pose p = new Pose(ri.getPosition(), d);
                Plan plan = navigator.findPath(p, ownState.getPosition());

                if (plan.hasActions()) {
                    Pose target = p;

                    // takeAction consumes the plan; the first non-STEP action is consumed without
                    // moving the pose, so STEP, STEP, then a turn leaves the target two cells
                    // forward of p.
                    while (!plan.isEmpty() && plan.takeAction() == BotAction.STEP) {
                        target = target.stepForward();
                    }

                    targets.add(target.getPosition());
                }
            }
        }

        if (targets.isEmpty()) {
            return new Plan();
        } else {
            List<Plan> plans = pathPlanner.findPaths(targets);
            Plan firstPlan = plans.get(0);

            // When the first plan reports both hasActions and isEmpty, navigator paths from our
            // pose to every robot position, ordered by targetComparator, replace it.
            if (firstPlan.hasActions() && firstPlan.isEmpty()) {
                plans = navigator.findPaths(ownState.getPose(), board.getRobots().keySet());
                Collections.sort(plans, targetComparator);
                return plans.get(0);
            }

            return firstPlan;
        }
    }

    /**
     * Casts a ray from the cell in front of us along our facing and returns the first robot before
     * a wall, or null when a wall comes first.
     */
    private RobotInfo findRobotAhead() {
        int dx = 0, dy = 0;

        switch (ownState.getDirection()) {
            case UP:
                dy = -1;
                break;

            case RIGHT:
                dx = 1;
                break;

            case DOWN:
                dy = 1;
                break;

            case LEFT:
                dx = -1;
                break;
        }

        Position rayPosition = ownState.getPosition().translate(dx, dy);

        while (!board.containsWall(rayPosition)) {
            if (board.containsRobot(rayPosition)) {
                return board.getRobotOn(rayPosition);
            } else {
                rayPosition = rayPosition.translate(dx, dy);
            }
        }

        return null;
    }

    //will try to find robot, which is on straight way in front of you at first, then will try find robots that can hit you
    private RobotInfo findRobotToShoot() {
        // Incremented before the checks, so an early return with a robot keeps the increment; only
        // the final no-robot path resets it.
        stuckCounter++;
        RobotInfo found;
        // For each facing, the adjacent cell ahead counts with any robot; the other three cells
        // count only when their robot, with energy above 1, faces the cell ahead of us, e.g.
        // facing UP: two up facing DOWN, up-left facing RIGHT, up-right facing LEFT.
        switch (ownState.getDirection()) {
            case UP:
                found = board.getRobotOn(ownState.getPosition().translate(0, -1));
                if (found != null) {
                    return found;
                }
                found = board.getRobotOn(ownState.getPosition().translate(0, -2));
                if (found != null && found.getDirection().equals(Robot.Direction.DOWN) && found.getEnergy() > 1) {
                    return found;
                }

                found = board.getRobotOn(ownState.getPosition().translate(-1, -1));
                if (found != null && found.getDirection().equals(Robot.Direction.RIGHT) && found.getEnergy() > 1) {
                    return found;
                }

                found = board.getRobotOn(ownState.getPosition().translate(1, -1));
                if (found != null && found.getDirection().equals(Robot.Direction.LEFT) && found.getEnergy() > 1) {
                    return found;
                }
                break;
            case RIGHT:
                found = board.getRobotOn(ownState.getPosition().translate(1, 0));
                if (found != null) {
                    return found;
                }
                found = board.getRobotOn(ownState.getPosition().translate(2, 0));
                if (found != null && found.getDirection().equals(Robot.Direction.LEFT) && found.getEnergy() > 1) {
                    return found;
                }

                found = board.getRobotOn(ownState.getPosition().translate(1, -1));
                if (found != null && found.getDirection().equals(Robot.Direction.DOWN) && found.getEnergy() > 1) {
                    return found;
                }

                found = board.getRobotOn(ownState.getPosition().translate(1, 1));
                if (found != null && found.getDirection().equals(Robot.Direction.UP) && found.getEnergy() > 1) {
                    return found;
                }
                break;
            case DOWN:
                found = board.getRobotOn(ownState.getPosition().translate(0, 1));
                if (found != null) {
                    return found;
                }
                found = board.getRobotOn(ownState.getPosition().translate(0, 2));
                if (found != null && found.getDirection().equals(Robot.Direction.UP) && found.getEnergy() > 1) {
                    return found;
                }

                found = board.getRobotOn(ownState.getPosition().translate(-1, 1));
                if (found != null && found.getDirection().equals(Robot.Direction.RIGHT) && found.getEnergy() > 1) {
                    return found;
                }

                found = board.getRobotOn(ownState.getPosition().translate(1, 1));
                if (found != null && found.getDirection().equals(Robot.Direction.LEFT) && found.getEnergy() > 1) {
                    return found;
                }
                break;
            case LEFT:
                found = board.getRobotOn(ownState.getPosition().translate(-1, 0));
                if (found != null) {
                    return found;
                }
                found = board.getRobotOn(ownState.getPosition().translate(-2, 0));
                if (found != null && found.getDirection().equals(Robot.Direction.RIGHT) && found.getEnergy() > 1) {
                    return found;
                }

                found = board.getRobotOn(ownState.getPosition().translate(-1, -1));
                if (found != null && found.getDirection().equals(Robot.Direction.DOWN) && found.getEnergy() > 1) {
                    return found;
                }

                found = board.getRobotOn(ownState.getPosition().translate(-1, 1));
                if (found != null && found.getDirection().equals(Robot.Direction.UP) && found.getEnergy() > 1) {
                    return found;
                }
                break;
        }
        stuckCounter = 0;
        // nextInt(3) yields 0 to 2, so the new limit is 1, 2 or 3.
        randomWaitLimit = 1 + random.nextInt(3);
        return null;
    }

}
