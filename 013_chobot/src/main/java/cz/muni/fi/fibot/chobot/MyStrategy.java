package cz.muni.fi.fibot.chobot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

public class MyStrategy extends ChoBot implements Strategy {

    private World world;
    /**
     * Held per instance, so only the first initialize call on this instance builds the helpers.
     */
    private boolean initialized = false;
    private Robot me;
    private int state;
    private CPU cpu;
    private PathFinder pathfinder = null;
    private DepthSearchEngine depthSearchEngine = null;

    public MyStrategy() {
        state = 2;
    }

    /**
     * Set the world environment. MUST be called.
     * @param world the world
     */
    @Override
    public void setWorld(World world) {
        this.world = world;
    }

    /**
     * Set our robot. MUST be called.
     * @param robot our robot
     */
    @Override
    public void setRobot(Robot robot) {
        this.me = robot;
    }

    /**
     * Initialize the strategy. MUST be called.
     */
    @Override
    public void initialize() {
        if (initialized)
            return;
        // setWorld and setRobot must come first, because PathFinder scans the world for batteries
        // when it is built.
        cpu = new CPU(this);
        pathfinder = new PathFinder(this);
        depthSearchEngine = new DepthSearchEngine(this);
        cpu.updateOpponentList();
        cpu.updateTreasureList();
        cpu.filterTreasureList();
        initialized = true;

    }

    /**
     * Decide about next action.
     *
     * @return the next action
     */
    @Override
    public BotAction decide() {
        // Rests when below 2 energy, not already full, and resting restores energy. For example,
        // energy 1 with maximum 5 rests, or recharges if standing on a battery.
        if ((world.getRestRobotEnergy()>0)&&(me.getEnergy()<2)&&(me.getEnergy()<world.getMaxRobotEnergy()))
        {
            if (world.containsBattery(me.getPositionX(), me.getPositionY()))
                return BotAction.RECHARGE;
            else
                return BotAction.REST;
        }
        cpu.updateTreasureList();
        cpu.filterTreasureList();
        BotAction retValue = cpu.process();
        state++;
        if (retValue!=null)
            return retValue;
        else {
            if (world.containsBattery(me.getPositionX(), me.getPositionY()))
                return BotAction.RECHARGE;
            return BotAction.TAKE;
        }
    }

    public World getWorld() {
        return world;
    }

    public Robot getMe() {
        return me;
    }
    public PathFinder getPathfinder() {
        return pathfinder;
    }

    public CPU getCPU() {
        return cpu;
    }

    public DepthSearchEngine getDepthSearchEngine() {
        return depthSearchEngine;
    }


}
