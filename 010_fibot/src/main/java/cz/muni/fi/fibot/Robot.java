package cz.muni.fi.fibot;

import cz.muni.fi.fibot.Strategy.BotAction;

/**
 * <p>Represents robot entity. Robot is controlled by a strategy. Robot has an energy, can
 * rotate, move, shoot and evaluate the battlefield. Each robot collects points during the game.</p>
 * <p> Methods for game flow and manipulation with points and energy are <b>protected</b> and cannot be accessed by programmer.</p>
 * 
 */
public class Robot implements Cloneable
{
	public enum Direction {LEFT, UP, RIGHT, DOWN};
	
	private Direction direction;
	private int id;
	private int energy;
	private int positionX;
	private int lastX;
	private int positionY;
	private int lastY;
	private int points;
	private int newEnergy;
	private boolean reverted;
	private boolean timeout;
	
	private World world;
	private Strategy strategy;
	private String strategyName;
	
	private BotAction pendingAction;
	private BotAction lastAction;
	
	/**
	 * Constructs Robot from given parameters.
	 * @param direction where robot looks
	 * @param positionX starting X position of robot
	 * @param positionY starting Y position of robot
	 * @param world world in which robot is placed
	 */
	protected Robot(Direction direction, int positionX, int positionY, World world)
	{
		this.direction = direction;
		this.positionX = positionX;
		// lastX/lastY start at the spawn field, so a revert before any doAction() returns the
		// robot to where it was placed.
		this.lastX = positionX;
		this.lastY = positionY;
		this.reverted = false;
		this.positionY = positionY;
		this.points = 0;
		// default energy starting value
		this.energy = world.getMaxRobotEnergy();
		// newEnergy is the staged value for this round; commit() copies it into energy.
		this.newEnergy = energy;
		this.world = world;
		this.strategy = null;
		this.strategyName = null;
	}
	
	/**
	 * Returns a copy of this object. World and strategy references are shared.
	 */
	@Override
	protected Object clone()
	{
		// The private constructor leaves pendingAction, lastAction and timeout at null/false, so a
		// clone starts with no pending or last action.
		Robot newRobot = new Robot();
		newRobot.id = this.id;
		newRobot.direction = this.direction;
		newRobot.positionX = this.positionX;
		newRobot.positionY = this.positionY;
		newRobot.world = this.world;
		newRobot.energy = this.energy;
		// Pending energy is reset to the committed energy, so nothing staged on the original this
		// round carries into the copy.
		newRobot.newEnergy = this.energy;
		newRobot.lastX = this.lastX;
		newRobot.lastY = this.lastY;
		newRobot.reverted = this.reverted;
		newRobot.strategy = this.strategy;
		newRobot.points = this.points;
		newRobot.strategyName = this.strategyName;
		
		return newRobot;
	}	
	
	/**
	 * Private contructor for cloning purposes.
	 */
	private Robot(){};	
	
	/**
	 * Sets a strategy for this robot. After strategy change, {@link Robot#initializeStrategy()} function of the robot has to be called.
	 * @param strategy strategy to set
	 */
	protected void setStrategy(final Strategy strategy)
	{
		this.strategy = strategy;
	}
	
	/**
	 * Initializes the strategy.
	 */
	protected void initializeStrategy()
	{
		this.strategy.setWorld(world);
		this.strategy.setRobot(this);
		this.strategy.initialize();
	}
	
	/**
	 * Returns strategy.
	 * @return Strategy which the robot is using.
	 */
	protected Strategy getStrategy()
	{
		return this.strategy;
	}
	
	/**
	 * Commit new state parameters of the robot. Either X and Y position or energy.
	 */
	protected void commit()
	{
		// Position is restored only if revert() was called since the last doAction(). Energy is
		// always taken from newEnergy, so damage, rest and recharge take effect here and not
		// earlier.
		if(reverted)
		{
			this.positionX = this.lastX;
			this.positionY = this.lastY;
		}
		this.energy = this.newEnergy;		
	}

	/**
	 * Returns direction towards which robot looks.
	 * @return DIRECTION RELATIVE 
	 */
	public Direction getDirection()
	{
		return direction;
	}

	/**
	 * Returns X position of the robot.
	 * @return CURRENT POSITION X
	 */
	public int getPositionX() 
	{
		return positionX; 
	}
	
	protected void setTimeout(boolean timeout)
	{
		// Clearing the timeout also drops the pending action, so an action chosen before the
		// timeout is never executed later.
		if(!timeout)
			this.pendingAction = null;
		
		this.timeout = timeout;
	}	
	
	public boolean getTimeout()
	{
		return timeout;
	}
	
	/**
	 * Returns Y position of the robot.
	 * @return CURRENT POSITION Y
	 */
	public int getPositionY() 
	{ 
		return positionY; 
	}

	/**
	 * Returns how much energy this robot still has.
	 * @return CURRENT ENERGY
	 */
	public int getEnergy() 
	{ 
		return energy; 
	}
	
	/**
	 * Returns the name of strategy of the robot.
	 * @return String representation of strategy name.
	 */
	public String getName()
	{
		return strategyName;
	}
	
	/**
	 * Reverts last actions. This means that energy is spent. Position is reverted back to previous state.
	 * Points remain the same.
	 */
	protected void revert()
	{
		this.reverted = true;
	}	
	
	/**
	 * Returns whether robot did revert his last action.
	 * @return HAS ROBOT DID REVERT
	 */
	protected boolean getReverted()
	{
		return reverted;
	}
	
	protected void doAction() throws NotEnoughEnergyException
	{
		// With no energy left, pending energy is pinned to current energy and the action is
		// refused. Callers must run this before the action method: it spends 1 energy, clears the
		// revert flag and saves the position that revert() restores.
		if(this.energy <= 0)
		{
			this.newEnergy = this.energy;
			throw new NotEnoughEnergyException("Nedostatek energie - Energie: " + this.energy);
		}
		this.energy--;
		this.newEnergy = this.energy;
		this.reverted = false;
		
		this.lastX = this.positionX;
		this.lastY = this.positionY;
		
		lastAction = pendingAction;
	}
	
	// METHODS FOR MANIP. WITH THE BOT

	/**
	 * Turns the robot right.
	 */
	protected void turnRight()
	{
		// simple change of field, update right
		this.direction = Direction.values()[(direction.ordinal() + 1) % 4];
	}

	/**
	 * Turns the robot left.
	 */
	protected void turnLeft()
	{
		// simple change of field, update left
		this.direction = Direction.values()[(direction.ordinal() + 3) % 4];
	}

	/**
	 * Step in the direction of the robot.
	 */
	protected void doStep()
	{
		int newX = this.positionX;
		int newY = this.positionY;		

		// check if position exists
		switch (direction)
		{
		case LEFT:
			if ( this.positionX > 0 )
				newX = this.positionX - 1;			
			break;
		case UP:
			if ( this.positionY > 0 )
				newY = this.positionY - 1;			
			break;
		case RIGHT:
			if ( this.positionX < world.getDimensionX() - 1 )
				newX = this.positionX + 1;	
			break;
		case DOWN:
			if ( this.positionY < world.getDimensionY() - 1 )
				newY = this.positionY + 1;	
			break;
		}

		// update position if the field is not a wall
		if ( !world.containsWall(newX, newY) )
		{
			this.positionX = newX;
			this.positionY = newY;
		}
	}

	/**
	 * Shoot in the direction of the robot.
	 */
	protected void shoot()
	{
		Robot strickenRobot = null;
		int distanceX = this.positionX;
		int distanceY = this.positionY;		

		// several conditions: check position out of range / wall / another robot
		switch (direction)
		{
		case LEFT:
			while ( (distanceX > 0 && !world.containsRobot(distanceX - 1, distanceY) && !world.containsWall(distanceX - 1, distanceY)))
			{
				distanceX--;				
			}
			distanceX--;
			break;
		case UP:
			while ( (distanceY > 0  && !world.containsRobot(distanceX, distanceY - 1) && !world.containsWall(distanceX, distanceY - 1)))
			{
				distanceY--;	
			}
			distanceY--;
			break;
		case RIGHT:
			while ( (distanceX < world.getDimensionX() - 1  && !world.containsRobot(distanceX + 1, distanceY) && !world.containsWall(distanceX + 1, distanceY)))
			{
				distanceX++;	
			}
			distanceX++;
			break;
		case DOWN:
			while ( (distanceY < world.getDimensionY() - 1  && !world.containsRobot(distanceX , distanceY + 1) && !world.containsWall(distanceX, distanceY + 1)) )
			{
				distanceY++;	
			}
			distanceY++;
			break;
		}
				
		// find stricken robot (if there is any)
		for (Robot bot : world.getRobots())
		{
			if((bot.getPositionX() == distanceX) && (bot.getPositionY() == distanceY))
			{
				strickenRobot = bot; 
				break;
			}
		}

		// stricken robot loses half of its energy, shooter gains it as points
		if (strickenRobot != null)
		{
			points += strickenRobot.energy / 2;
			strickenRobot.newEnergy = strickenRobot.energy - strickenRobot.energy / 2;
		}
	}

	/**
	 * Take the treasure on the field where robot is.
	 */
	protected void take()
	{
		points += world.removeTreasure(this.positionX, this.positionY);
	}

	/**
	 * Rest for one round, adds energy to internal energy counter.
	 */
	protected void rest()
	{
		// This adds to the value doAction() staged. For example, energy 10, rest 3, max 10:
		// doAction leaves 9, 9 + 3 = 12 is clamped to 10.
		newEnergy += world.getRestRobotEnergy();
		// clamp between a boundaries
		if ( newEnergy > world.getMaxRobotEnergy() )
			newEnergy = world.getMaxRobotEnergy();
	}

	/**
	 * Recharge the robot with energy.
	 */
	protected void recharge()
	{
		// Off a battery field nothing is restored, but the energy spent in doAction() stays spent.
		if (world.containsBattery(this.positionX, this.positionY))
			newEnergy = world.getMaxRobotEnergy();
	}
	
	/**
	 * Returns amount of collected points by the robot.
	 * @return COLLECTED POINTS
	 */
	public int getPoints()
	{
		return points;
	}
	
	/**
	 * Set the points by the robot.
	 * @param points POINTS TO SET
	 */
	protected void setPoints(int points)
	{
		this.points = points;
	}
	
	/**
	 * Add the points to robot.
	 * @param points POINTS TO ADD
	 */
	protected void addPoints(int points)
	{
		this.points += points;
	}
	
	/** 
	 * Returns action which has to be executed on robot.
	 */
	protected BotAction getPendingAction()
	{
		return pendingAction;
	}
	
	/**
	 * Returns string representation of last action.
	 * @return Last action string represenation.
	 */
	public String getLastActionString()
	{
		if(lastAction != null)
		{
			switch(lastAction)
			{
				case LEFT:
					return "left";
				case RIGHT:
					return "right";
				case STEP:
					return "step";
				case SHOOT:
					return "shoot";
				case TAKE:
					return "take";
				case REST:
					return "rest";
				case RECHARGE:
					return "rchrg";
			}
		}
		
		// Both null and NOTHING give "-".
		return "-";
	}
	
	/**
	 * Returns the enumerate value of last action.
	 * @return Last action value.
	 */
	public BotAction getLastAction()
	{
		return lastAction;
	}
	
	/**
	 * Sets action, which will be executed on this robot.
	 * @param pendingAction Action to execute.
	 */
	protected void setPendingAction(final BotAction pendingAction)
	{
		this.pendingAction = pendingAction;
	}	
	
	/**
	 * Sets reference to world this robot is on.
	 * @param world The world where robot exists.
	 */
	protected void setWorld(final World world)
	{
		this.world = world;
	}
	
	public int getId()
	{
		return id;
	}
	
	protected void setId(int id)
	{
		this.id = id;
	}

	protected int getLastX()
	{
		return lastX;
	}

	protected int getLastY()
	{
		return lastY;
	}

	/**
	 * Call this after setStrategy(). Without a strategy the robot is labelled as recorded.
	 */
	protected void setStrategyName(String strategyName)
	{
		this.strategyName = strategyName;
		
		//recorded
		if(strategy == null)
		{
			this.strategyName = this.strategyName + " (recorded)";
		}
	}
}
