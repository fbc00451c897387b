package cz.muni.fi.fibot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents game map (playground) for the game.
 * 
 *
 */
public class World implements Cloneable
{
	private List<Robot> robots;
	
	private int dimensionX = 0;
	private int dimensionY = 0;
	private int [][] gameMap;
	
	/**
	 * The low bits are flags tested as masks. Treasure is stored as a count in multiples of 256,
	 * so 770 = 3*256 + 2 is a battery field holding treasure 3.
	 */
	protected final static int wall = 1; // bin: 0000 0001
	protected final static int battery = 2; // bin: 0000 0010
	/**
	 * The robot flag is never stored in gameMap; getFieldValue() adds it from robot positions.
	 */
	protected final static int robotConst = 4; // robot is treated as a 4 (bin: 0000 0100)
	protected final static int treasure = 256; // treasure is bit mask in form of bin: XXXX XXXX 0000 0000
	
	private int restRobotEnergy;
	private int maxRobotEnergy;
	
	private int round;
	private int roundsCount;
	
	/**
	 * Returns the round of actual simulation.
	 * @return Number of round.
	 */
	public int getRound()
	{
		return round;
	}
	
	protected void setRound(int round)
	{
		this.round = round;
	}
	
	/**
	 * Constructs an empty world, robots cannot be placed inside and the playground is filled with 0 only.
	 */
	protected World()
	{
		robots = new ArrayList<Robot>();
		this.restRobotEnergy = 0;
		this.maxRobotEnergy = 0;
		// Dimensions stay 0 here, so every coordinate check throws until setDimensionX/Y are
		// called.
		gameMap = new int[51][51]; // create playground (gameMap) with default size
	}
	
	/**
	 * Returns deep copy of this object.
	 */
	@Override
	protected Object clone()
	{
		World newWorld = new World();
		newWorld.dimensionX = this.dimensionX;
		newWorld.dimensionY = this.dimensionY;
		// The copy is sized exactly dimensionX by dimensionY, indexed [x][y], not the default
		// 51x51.
		newWorld.gameMap = new int[dimensionX][dimensionY];
		for(int i = 0; i < dimensionX; i++)
		{
			for(int j = 0; j < dimensionY; j++)
			{
				newWorld.gameMap[i][j] = this.gameMap[i][j];
			}
		}		
		newWorld.maxRobotEnergy = this.maxRobotEnergy;
		newWorld.restRobotEnergy = this.restRobotEnergy;
		newWorld.roundsCount = this.roundsCount;
		newWorld.round = this.round;
		
		List<Robot> botList = new ArrayList<Robot>();
		newWorld.robots = botList;
		for(Robot bot : robots)
		{
			Robot cloned = (Robot) bot.clone();
			// The cloned robot is rebound to the new world, so its moves and shots read the copied
			// map and robot list.
			cloned.setWorld(newWorld);
			botList.add(cloned);
			
			// If instantiation fails, the error is only printed and the clone keeps the strategy
			// shared with the original.
			try
			{
				// give the cloned robot its own fresh strategy instance
				cloned.setStrategy(cloned.getStrategy().getClass().newInstance());
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (InstantiationException e)
			{
				e.printStackTrace();
			}
		}
		
		// Strategies are initialized only after every robot is in the new list, so initialize()
		// sees the complete world.
		for(Robot bot : newWorld.robots)
		{
			bot.initializeStrategy();
		}		
		
		return newWorld;
	}
	
	/**
	 * Set the dimension X of the world.
	 * @param dimensionX new X dimension
	 */
	protected void setDimensionX(int dimensionX)
	{
		// set length of X
		this.dimensionX = dimensionX;
	}

	/**
	 * Set the dimension Y of the world.
	 * @param dimensionY new Y dimension
	 */
	protected void setDimensionY(int dimensionY)
	{
		// set width of Y
		this.dimensionY = dimensionY;
	}
	
	/**
	 * Returns wheter a point x,y contains structure defined in mask.
	 * @param x Point X
	 * @param y Point Y
	 * @param mask Mask to test for
	 */
	private boolean containsObject(int x, int y, int mask)
	{
		if((x >= dimensionX) || (y >= dimensionY) || x < 0 || y < 0)
		{
			throw new IllegalArgumentException("Coordinate(s) out of range");
		}
		
		// Every bit of the mask must be set, not just any one of them.
		if ((gameMap[x][y] & mask) == mask)
		{
			return true;
		}
		else return false;
	}

	/**
	 * Returns the value of treasure, 0 if empty field.
	 * @param x POSITION X
	 * @param y POSITION Y
	 * @return HOW MANY POINTS THE TREASURE ADDS
	 */
	public int getTreasureValue(int x, int y)
	{
		if ( (x >= dimensionX) || (y >= dimensionY) || x < 0 || y < 0)
		{
			throw new IllegalArgumentException("Coordinate(s) out of range");
		}
		else return gameMap[x][y] / treasure;
	}

	/**
	 * Returns whether the field contains treasure.
	 * @param x POSITION X
	 * @param y POSITION Y
	 * @return IS TREASURE THERE
	 */
	public boolean containsTreasure(int x, int y)
	{
		if ( (x >= dimensionX) || (y >= dimensionY) || x < 0 || y < 0)
		{
			throw new IllegalArgumentException("Coordinate(s) out of range");
		}
		else
		{
			int count = gameMap[x][y] / treasure;
			
			if ( count > 0 )
				return true;
			else return false;
		}
	}
	
	/**
	 * Returns whether the field contains wall.
	 * @param x
	 * @param y
	 * @return IS WALL THERE
	 */
	public boolean containsWall(int x, int y)
	{
		return containsObject(x, y, wall);
	}

	/**
	 * Returns whether the field contains battery.
	 * @param x
	 * @param y
	 * @return IS BATTERY THERE
	 */
	public boolean containsBattery(int x, int y)
	{
		return containsObject(x, y, battery);
	}
	
	/**
	 * Returns whether the field is occupied by a robot.
	 * @param x
	 * @param y
	 * @return IS ROBOT ON X,Y
	 */
	public boolean containsRobot(int x, int y)
	{	
		if ( (x >= dimensionX) || (y >= dimensionY) || x < 0 || y < 0)
		{
			throw new IllegalArgumentException("Coordinate(s) out of range");
		}
		
		// Occupancy comes from robot positions, not from gameMap.
		for (Robot robot : robots)
		{
			if (robot.getPositionX() == x && robot.getPositionY() == y)
			{
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Returns robot on coordinates.
	 * @param x X COORDINATE
	 * @param y Y COORDINATE
	 * @return ROBOT ON THAT XY
	 */
	public Robot getRobotOn(int x, int y)
	{
		if ( (x >= dimensionX) || (y >= dimensionY) || x < 0 || y < 0)
		{
			throw new IllegalArgumentException("Coordinate(s) out of range");
		}
		
		// Robots are searched in list order, so the first match wins; null means the field is
		// empty.
		for (Robot robot : robots)
		{
			if((robot.getPositionX() == x) && (robot.getPositionY() == y))
				return robot;
		}
		return null;
	}
	
	
	/**
	 * Remove treasure on given position x, y.
	 * @param x POSITION X
	 * @param y POSITION Y
	 * @return TREASURE VALUE
	 */
	protected int removeTreasure(int x, int y)
	{
		if ( (x >= dimensionX) || (y >= dimensionY) || x < 0 || y < 0)
		{
			throw new IllegalArgumentException("Coordinate(s) out of range");
		}
		else
		{
			int points = gameMap[x][y] / treasure;
			
			// Only the treasure part is subtracted, so wall and battery bits survive. For example,
			// 770 becomes 2.
			gameMap[x][y] -= points * treasure;
			
			return points;
		}	
	}

	/**
	 * Returns dimension X of the world.
	 * @return DIMENSION X
	 */
	public int getDimensionX()
	{
		return dimensionX;
	}
	
	/**
	 * Returns dimension Y of the world.
	 * @return DIMENSION Y
	 */
	public int getDimensionY()
	{
		return dimensionY;
	}
	
	/**
	 * Returns energy added to robot when resting for 1 round.
	 * @return ENERGY ADDED ON REST
	 */
	public int getRestRobotEnergy()
	{
		return restRobotEnergy;
	}
	
	/**
	 * Returns how much current energy is DEFAULT when placing robot into the world.
	 * @return MAXIMUM ENERGY ROBOT CAN HAVE
	 */
	public int getMaxRobotEnergy()
	{
		return maxRobotEnergy;
	}
	/**
	 * Returns an unmodifiable view of robots, the getters on returned list will work.
	 * @return LIST OF ROBOTS IN THE GAME
	 */
	public List<Robot> getRobots()
	{
		// The view is read-only but reflects later changes to the list.
		return Collections.unmodifiableList(robots); 
	}

	/**
	 * Set a gameMap in World.
	 * @param gameMap new map of the world
	 */
	protected void setGameMap(int[][] gameMap)
	{
		// The array is stored as given, not copied. It must be at least dimensionX by dimensionY,
		// indexed [x][y].
		this.gameMap = gameMap;
	}

	/**
	 * Sets maximum energy a robot can have. 
	 * @param maxRobotEnergy NEW MAX ROBOT ENERGY
	 */
	protected void setMaxRobotEnergy(int maxRobotEnergy)
	{
		this.maxRobotEnergy = maxRobotEnergy;
	}

	/**
	 * Sets rest robot energy. 
	 * @param restRobotEnergy REST ROBOT ENERGY
	 */
	protected void setRestRobotEnergy(int restRobotEnergy)
	{
		// Set the rest robot energy
		this.restRobotEnergy = restRobotEnergy;
	}

	/**
	 * Sets new robot list.
	 * @param robots LIST OF NEW ROBOTS
	 */
	protected void setRobots(List<Robot> robots)
	{
		this.robots = robots;
	}
	
	/**
	 * Returns the count of rounds of the particular simulation.
	 */
	public int getRoundsCount()
	{
		return roundsCount;
	}
	
	protected void setRoundsCount(int roundsCount)
	{
		this.roundsCount = roundsCount;
	}
	
	/**
	 * Returns field value for given X, Y. If robot is present, the value is increased by 4 (0100)
	 * @param x COORDINATE X
	 * @param y COORDINATE Y
	 * @return FIELD VALUE
	 */
	public int getFieldValue(int x, int y)
	{
		if ( (x >= dimensionX) || (y >= dimensionY) || x < 0 || y < 0)
		{
			throw new IllegalArgumentException("Coordinate(s) out of range");
		}
		
		// in case
		if(containsRobot(x, y))
		{
			return gameMap[x][y] + robotConst;
		}
		else
		{	
			return gameMap[x][y];
		}
	}
}
