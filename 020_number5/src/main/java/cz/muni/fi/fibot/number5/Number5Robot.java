/*
 * Tracks one robot by taking a snapshot of its position, energy, direction and points. Each call
 * to step tags the current snapshot with the chosen action, appends it to history and then takes a
 * fresh snapshot.
 */
package cz.muni.fi.fibot.number5;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;

import java.util.HashMap;
import java.util.LinkedList;

public class Number5Robot {

    /**
     * Own robot's instance
     */
    protected Robot robot;

    /**
     * Current state
     */
    protected Number5State state;

    /**
     * History
     */
    protected LinkedList<Number5State> history;

    /**
     * Available data
     */
    protected HashMap<String, Object> data;

    /**
     * Index
     */
    int index;

    /**
     * The topbot argument is not stored, and n is kept as index.
     */
    protected Number5Robot(Robot r, int n, Number5 topbot) {
        index = n;
        robot = r;
        state = new Number5State(r.getPositionX(), r.getPositionY(), r.getEnergy(), r.getDirection(), r.getPoints());
        history = new LinkedList<Number5State>();
        data = new HashMap<String, Object>();
    }

    /**
     * Always answers DONT_KNOW, whatever the number of steps.
     */
    protected Number5Prediction predict(int steps) {
        return Number5Prediction.DONT_KNOW;
    }

    protected void step(Strategy.BotAction action) {
        state.action = action;
        history.add(state);
        // The snapshot is read again only after the old one is filed, so history keeps states in
        // call order, each paired with the action taken from it.
        state = new Number5State(robot.getPositionX(), robot.getPositionY(), robot.getEnergy(), robot.getDirection(), robot.getPoints());
    }
}
