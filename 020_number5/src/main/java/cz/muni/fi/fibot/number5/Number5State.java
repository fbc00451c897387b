package cz.muni.fi.fibot.number5;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;

/**
 * Snapshot of one robot at one turn. The constructor leaves action null; it is set only when
 * Number5Robot.step archives the snapshot.
 */
public class Number5State {

    /**
     * X Position in the map
     */
    int positionX;

    /**
     * Y Position in the map
     */
    int positionY;

    /**
     * Energy
     */
    int energy;

    /**
     * Direction of the robot
     */
    protected Robot.Direction direction;

    /**
     * Robot's points
     */
    protected int points;

    /**
     * My last action
     */
    Strategy.BotAction action;

    public Number5State(int positionX, int positionY, int energy, Robot.Direction direction, int points) {
        this.positionX = positionX;
        this.positionY = positionY;
        this.energy = energy;
        this.direction = direction;
        this.points = points;
    }
}
