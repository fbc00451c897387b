/*
 * Picks one robot action per decide call, resting when energy is low and otherwise mixing random
 * shots and turns with stepping and taking.
 */
package cz.muni.fi.fibot.tridenyodpad;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.Random;

public class TridenyOdpad implements Strategy {
    private World world;
    private Robot robot;
    /**
     * Parity counter starting at 2, so the first non-resting decide makes it 3 and gives TAKE.
     */
    private int state = 2;
    private Random random = new Random();
    
    public void setWorld(World world) {
        this.world = world;
    }
    
    public void setRobot(Robot robot) {
        this.robot = robot;
    }
    
    public void initialize() {
        
    }
    
    public BotAction decide() {
        // Resting leaves state unchanged.
        if(world.getRestRobotEnergy() > 0)
            if(robot.getEnergy() < 2 && robot.getEnergy() < world.getMaxRobotEnergy() )
                return BotAction.REST;
        // Raised before the random picks, so a shot or turn still flips the parity.
        state++;
        if(random.nextInt(5) == 1)
            return BotAction.SHOOT;
        if(random.nextInt(10) == 1)
            return BotAction.LEFT;
        if(random.nextInt(10) == 1)
            return BotAction.RIGHT;
        // otherwise alternate between stepping and taking
        if(state % 2 == 0)
            return BotAction.STEP;
        else
            return BotAction.TAKE;
    }        
}
