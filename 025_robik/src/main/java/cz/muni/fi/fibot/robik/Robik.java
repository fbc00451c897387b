package cz.muni.fi.fibot.robik;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * Rests when low on energy, takes treasure underfoot, and otherwise picks the move found by
 * best-first search over simulated turns of all robots.
 */
public class Robik implements Strategy
{
    protected World            world;
    protected Robot            robot;
    private int                state = 2;
    private Random             random;


    protected Set<Position>    globalBatteries;
    protected Set<Treasure>    globalTreasures;

    /* Number of robots in the world */
    protected int activeRobots = 0;

    /* Maximum number of state expansions; after that the first move of the
        best evaluated state is used */
    static int MAX_EXPANSIONS = 10;

    public Robik()
    {
        random =    new Random();
    }

    /* This method is called by game engine to set a world for automatic strategy. */
    public void setWorld(World world)
    {
        this.world = world;
    }

    /* This method is called by game engine to set which robot does this strategy control. */
    public void setRobot(Robot robot)
    {
        this.robot = robot;
    }

    /* This method is called before first game step*/
    public void initialize()
    {
        /* Count number of robots */
        activeRobots = world.getRobots().size();

        /* Find all batteries and treasures */
        
        globalBatteries = new HashSet<Position>();
        globalTreasures = new HashSet<Treasure>();
        // The map is scanned once; later turns search only treasures found here that the world
        // still reports, so a treasure appearing later is never searched for.
        for(int i = 0; i < world.getDimensionX(); i++)
        {
            for(int j = 0; j < world.getDimensionY(); j++)
            {
                if(world.containsBattery(i, j))
                {
                    globalBatteries.add(new Position(i, j));    
                }
                if(world.containsTreasure(i, j))
                {
                    Treasure newTreasure = new Treasure(i, j, world);
                    /* Count all distances for this treasure from every place and direction for faster evaluation */ 
                    newTreasure.countDistances(world);
                    globalTreasures.add(newTreasure);
                }
            }
        }
    }

    /* This method is called by game engine to determine which action should be taken in given state of the game. */
    public BotAction decide()
    {
        /* Build a tree */
        StateTree tree = new StateTree(this);

        /* Rest when energy is low */
        if(
           (world.getRestRobotEnergy() > 0) && 
           (robot.getEnergy() < 2) && 
           (robot.getEnergy() < world.getMaxRobotEnergy())
          )
        {
            // Rest only when resting gains energy, energy is below 2 and not yet at maximum; this
            // check comes before taking treasure.
            return BotAction.REST;
        }

        /* When treasure is on place, take it */
        if(world.containsTreasure(robot.getPositionX(), robot.getPositionY()))
        {
            // Standing on treasure always takes it, without searching.
            return BotAction.TAKE;
        }

        /* Use search to find strategy */
        BotAction action = tree.bfs();
    
        return action;
    }
}
