package cz.muni.fi.fibot;

import java.util.Iterator;

/**
 * Strategy that replays bot's actions based on records from the replay record file.
 *
 */
public class ReplayerStrategy implements Strategy {

    /**
     * Iterator over recorded BotActions.
     */
    private Iterator<BotAction> actionsIterator;

    /**
     * Default action constructor.
     */
    public ReplayerStrategy() {
    }

    /**
     * @param actionsIterator Iterator of actions.
     */
    public void setActionsIterator(Iterator<BotAction> actionsIterator) {
        this.actionsIterator = actionsIterator;
    }

    /**
     * This method is not implemented here.
     *
     * @param world World object cloned for the strategy class.
     */
    public void setWorld(World world) {
    }

    /**
     * This method is not implemented here.
     *
     * @param robot The controlled robot.
     */
    public void setRobot(Robot robot) {
    }

    /**
     * This method is not implemented here.
     */
    public void initialize() {
    }

    /**
     * This method implements the interface of the strategy. It follows the following logic:
     * * if there is an action to take, take it
     * * if there isn't an action to take, leave the robot to do nothing
     *
     * @return Next recorded action, or {@code null} if there is none.
     */
    public BotAction decide() {
        if (actionsIterator.hasNext()) {
            return actionsIterator.next();
        } else {
            return null;
        }
    }
}
