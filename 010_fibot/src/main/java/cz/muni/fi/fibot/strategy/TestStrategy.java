/*
 * Chooses a robot's action each turn from a fixed rest rule followed by random draws and a parity
 * counter. setWorld and setRobot must be called before decide, which reads both.
 */
package cz.muni.fi.fibot.strategy;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.Random;

public class TestStrategy implements Strategy{
    
    private World world;
    private Robot robot;
    private int state = 2;
    private Random random = new Random(); 
    
    public void setWorld(World w){
        world = w; 
    }
    
    public void setRobot(Robot bot){
        robot = bot; 
    }
    
    public void initialize(){
        
    }
    
    public Strategy.BotAction decide(){
        
        // Rests only when the world grants rest energy and the robot's energy is below 2 and below
        // the maximum.
        if (world.getRestRobotEnergy() > 0 && robot.getEnergy() < 2
                && robot.getEnergy() < world.getMaxRobotEnergy()){
            return Strategy.BotAction.REST;
        }
        
        // Starting at 2, the first call past the rest rule makes it 3, so the fallback alternates
        // TAKE, STEP, TAKE and so on.
        state++; 
        
        // Null is returned about one call in ten, then SHOOT, LEFT and RIGHT each get their own
        // independent draw.
        if (random.nextInt(10) == 1){
            return null;
        }
        
        if (random.nextInt(5) == 1){
            return Strategy.BotAction.SHOOT;
        }
        
        if (random.nextInt(10) == 1){
            return Strategy.BotAction.LEFT;
        }
        
        if (random.nextInt(10) == 1){
            return Strategy.BotAction.RIGHT;
        }
        
        if (state % 2 == 0){
            return Strategy.BotAction.STEP;
        }
        
        
        return Strategy.BotAction.TAKE;                
    }
}
