package cz.muni.fi.fibot.nullbot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;

/**
 * Provides access to the robot's current position, orientation and energy.
 */
final class RobotInfo {
    /** Reference to the robot. */
    private Robot robot;

    /**
     * Creates a new robot info.
     * @param robot robot reference
     */
    public RobotInfo(Robot robot) {
        // Only the reference is kept, so every getter reads the robot's current state rather than
        // a snapshot.
        this.robot = robot;
    }

    /**
     * Returns a robot reference.
     * @return robot reference
     */
    public Robot getRobot() {
        return robot;
    }

    /**
     * Returns the current direction the robot is facing.
     * @return robot's direction
     */
    public Robot.Direction getDirection() {
        return robot.getDirection();
    }

    /**
     * Returns the current robot's position.
     * @return robot's position
     */
    public Position getPosition() {
        // A new position is built on each call from the robot's live coordinates.
        return new Position(robot.getPositionX(), robot.getPositionY());
    }

    /**
     * Returns the current robot's pose.
     * @return robot's pose
     */
    public Pose getPose() {
        return new Pose(getPosition(), getDirection());
    }

    /**
     * Returns current amount of energy the robot has.
     * @return robot's energy
     */
    public int getEnergy() {
        return robot.getEnergy();
    }

    /**
     * Returns the robot's name without its package prefix.
     * @return robot's name
     */
    public String getName() {
        // Keeps the text after the last dot, so "a.b.Bot" gives "Bot". A name without a dot is
        // returned whole, because lastIndexOf gives -1.
        return robot.getName().substring(robot.getName().lastIndexOf('.') + 1);
    }

    /**
     * Returns the robot's points.
     * @return robot's points
     */
    public int getPoints() {
        return robot.getPoints();
    }

    /**
     * Returns the action executed by the robot in the last simulation round.
     * @return action executed in the last round
     */
    public Strategy.BotAction getLastAction() {
        return robot.getLastAction();
    }

    /**
     * Two infos built separately for the same robot are equal, since equality and hashCode both
     * delegate to the wrapped robot.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof RobotInfo)) {
            return false;
        }

        RobotInfo o = (RobotInfo) other;
        return getRobot().equals(o.getRobot());
    }

    @Override
    public int hashCode() {
        return robot.hashCode();
    }

    @Override
    public String toString() {
        return getName() + "\n" + getPose() + "\n" + getEnergy();
    }
}
