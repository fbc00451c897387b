package cz.muni.fi.fibot.chobot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

public class ChoBot implements Strategy
{
	private World world;
	private static boolean initialized = false;
	private Robot me;
	private int state;



	private CPU cpu;
	private PathFinder pathfinder = null;

	private DepthSearchEngine depthSearchEngine = null;

	/**
	 * Constructs <code>ChoBot</code>.
	 */
	public ChoBot()
	{
		state = 2;
	}

	/**
	 * Set the world this robot is acting in.
	 */
	public void setWorld(final World world)
	{
		this.world = world;
	}

	/**
	 * Set this robot.
	 */
	public void setRobot(final Robot robot)
	{
		this.me = robot;
	}

	/**
	 * Initializes the AI data structures.
	 */
	public void initialize()
	{
		//Skips the set-up only when this instance has already built its data structures,
		//so every instance of ChoBot builds its own.

		if (initialized && cpu != null)
		{
			return;
		}
		// initialize basic data structures
		cpu = new CPU(this);
		pathfinder = new PathFinder(this);
		depthSearchEngine = new DepthSearchEngine (this);

		// collect opponents and treasures
		cpu.updateOpponentList();
		// This must come after updateOpponentList and before filterTreasureList, which reads both
		// lists to compute paths.
		cpu.updateTreasureList();
		cpu.filterTreasureList();

		initialized = true;
	}


	/**
	 * Decide what to do now.
	 * @return the chosen action
	 */
	public BotAction decide()
	{
		// Rests only while the world still has rest energy and this robot's energy is below 2 and
		// below the maximum. On a battery it recharges instead.
		if(world.getRestRobotEnergy() > 0 && me.getEnergy() < 2 && me.getEnergy() < world.getMaxRobotEnergy())
		{
			if(world.containsBattery(me.getPositionX(), me.getPositionY()))
			{
				return BotAction.RECHARGE;
			}
			else
			{
				return BotAction.REST;
			}
		}

		// update dynamic objects in places where they appear
		cpu.updateTreasureList();
		// The treasure list is rebuilt and filtered every turn. The opponent list is built only in
		// initialize.
		cpu.filterTreasureList();

		BotAction retValue = this.cpu.process();

		state++;


		// null comes from process when the path has no step left.
		if(retValue == null)
		{// means it doesn't know what to do
			if(world.containsBattery(me.getPositionX(), me.getPositionY()))
			{
				return BotAction.RECHARGE;
			}
			else
			{
				return BotAction.TAKE;
			}
		}

		return retValue;
	}

	/**
	 * Returns world.
	 */
	public World getWorld()
	{
		return world;
	}

	/**
	 * Returns robot.
	 */
	public Robot getMe()
	{
		return me;
	}

	public PathFinder getPathfinder()
	{
		return pathfinder;
	}

	public CPU getCPU()
	{
		return this.cpu;
	}

	public DepthSearchEngine getDepthSearchEngine()
	{
		return this.depthSearchEngine;
	}
}
