/*
 * Picks each turn's robot action by fixed priority: rest, take treasure, recharge, turn after a
 * blocked step, else step. The world and robot must be set before decide runs.
 */
package cz.muni.fi.fibot.pepa;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

public class MyStrategy implements Strategy {
    private World world;
    private Robot robot;
    /**
     * True right after a turn, so the robot turns at most once before it tries to step again.
     */
    private boolean rotace=false;
    private int prev_X,prev_Y;

    public MyStrategy(){
        prev_X = -1;
        prev_Y = -1;
    }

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
    }

    @Override
    public BotAction decide() {
        if(robot.getEnergy() < 3){
            return BotAction.REST;
        }
        else if(world.containsTreasure(robot.getPositionX(),robot.getPositionY())){
            return BotAction.TAKE;
        }
        else if (world.containsBattery(robot.getPositionX(),robot.getPositionY()) && robot.getEnergy() < world.getMaxRobotEnergy() /2 ){
            return BotAction.RECHARGE;
        }
        // the last step did not move the robot, so turn right once before stepping again
        else if(robot.getPositionX() == prev_X && robot.getPositionY()==prev_Y && !rotace){
            rotace = true;
            return BotAction.RIGHT;
        }
        rotace = false;
        // Recorded only when stepping, so the next call can tell whether this step moved the
        // robot.
        prev_X = robot.getPositionX();
        prev_Y = robot.getPositionY();
        return BotAction.STEP;
    }
}
