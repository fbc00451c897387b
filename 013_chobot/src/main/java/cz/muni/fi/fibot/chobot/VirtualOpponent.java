package cz.muni.fi.fibot.chobot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.World;

/**
 * Class to encapsulate all information ChoBot has about the
 * opposite robot in the world being played.
 */
public class VirtualOpponent extends Position {

    // private fields
    private Robot robot;
    private World world;
    private PathFinder pathfinder;

    /**
     * Constructor for the object
     * @param strategy reference to the player
     * @param robot opponent robot
     */
    public VirtualOpponent(ChoBot strategy, Robot robot) {
        // The inherited fields start as a snapshot of the robot; the getters below refresh them
        // from the robot on every call.
        super(robot.getPositionX(), robot.getPositionY(), robot.getDirection());
        this.robot = robot;
        this.world = world;

        // A separate PathFinder that holds the opponent's view of the world.
        this.pathfinder = new PathFinder(strategy);
    }

    /**
     * Getter for pathfinder which holds info about virtual opponent's situation in the world
     * @return PathFinder
     */
    public PathFinder getPathFinder() {
        return pathfinder;
    }

    public Robot getRobot() {
        return robot;
    }

    /**
     * Returns a new Position, so later moves of the robot do not change it.
     */
    public Position getPosition() {
        return new Position(getX(), getY(), getDirection());
    }

    public Robot.Direction getDirection() {
        super.setDirection(robot.getDirection());
        return super.getDirection();
    }

    public int getX() {
        super.setX(robot.getPositionX());
        return super.getX();
    }

    public int getY() {
        super.setY(robot.getPositionY());
        return super.getY();
    }
}
