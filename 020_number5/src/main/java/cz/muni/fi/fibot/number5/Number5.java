package cz.muni.fi.fibot.number5;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Robot.Direction;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;
import cz.muni.fi.fibot.number5.Number5Square.SquareType;

import java.util.List;

/**
 * Strategy that keeps its own map and robot states. Each decide() infers what every robot last did
 * from how its state changed.
 */
public class Number5 implements Strategy {
	/** Object of {@link World} (data source) */
	protected World world = null;
	/** Current robot */
	protected Number5Robot me = null;
	/** Array of all robots */
	protected Number5Robot[] robots = null;
	/** Game map */
	protected Number5Square[][] gameMap = null;
	/** Enough of energy*/
	protected int idealEnergyLevel = -1;
	/** Path finder */
	protected Number5PathFinder path = null;
	
	public Number5() {
		preprocessor = new Number5Preprocessor(this);
		run = new Number5Run(this);
	}

	/**
	 * Sets the world (data source).
	 * @param world The world
	 */
	public void setWorld(World world) {
		this.world = world;
	}

	/**
	 * Sets the robot controlled by this strategy.
	 * @param initMe The robot
	 */
	public void setRobot(Robot initMe) {
		this.initMe = initMe;
	}

	/**
	 * Decides the next action of the current robot.
	 * First guesses the last action of every robot from the change of its state,
	 * then preprocesses the game map and lets the execution manager choose.
	 * 
	 * @return Selected action
	 */
	@Override
	public BotAction decide() {
		// Initialization waits for the first decide() because it needs both the world and the
		// robot set by the setters.
		if(!inited) {
			init(); inited = true;
		}
		BotAction act = null;
		
		int en = world.getMaxRobotEnergy();
		for(Number5Robot r : robots){
			// Only one action is inferred per robot. The first changed field wins, in this order:
			// position, direction, energy rise, treasure drop. Otherwise the robot is assumed to
			// have shot.
			if( (r.state.positionX!=r.robot.getPositionX())||(r.state.positionY!=r.robot.getPositionY()) ) {
				act = BotAction.STEP;
				// The map's robot reference moves to the new square before r.step updates the
				// stored state.
				if(gameMap[r.state.positionX][r.state.positionY].robot == r) {
					gameMap[r.state.positionX][r.state.positionY].robot = null;
				}
				gameMap[r.robot.getPositionX()][r.robot.getPositionY()].robot = r;

			}
			else
			if(r.robot.getDirection() != r.state.direction) {
				// Only a quarter turn maps to LEFT or RIGHT; a half turn yields null.
				act = getDirectionDiff(r.state.direction, r.robot.getDirection());
			}
			else
			if(r.state.energy < r.robot.getEnergy()) {//treasure or battery
				// A rise in energy counts as RECHARGE only on a battery square with energy now at
				// the maximum; otherwise it counts as REST.
				if((gameMap[r.state.positionX][r.state.positionY].type == SquareType.BATTERY) && r.robot.getEnergy() == world.getMaxRobotEnergy()) {
					act = BotAction.RECHARGE; 
				}
				else {
					act = BotAction.REST;
				}
			}
			else {
				if(gameMap[r.state.positionX][r.state.positionY].treasure > world.getTreasureValue(r.state.positionX, r.state.positionY)) {
					act = BotAction.TAKE;
					// Stores the new value so the same drop is not counted as TAKE again next
					// turn.
					gameMap[r.state.positionX][r.state.positionY].treasure = world.getTreasureValue(r.state.positionX, r.state.positionY); 
				}
				else {
					act = BotAction.SHOOT;
				}
			}
			r.step(act);
		}
		// Must run after every robot's state is updated, because it reads those states.
		preprocessor.preprocess();
		
		return run.step();
	}
	
	/**
	 * Initializes {@link #idealEnergyLevel} from the maximum robot energy.
	 */
	public void resetIdealEnergy() {
		// Example: max 100 gives 30; max 20 gives 6, raised to 10; max 5 gives 5, since the floor
		// of 10 is capped at the maximum.
		idealEnergyLevel = (int)(world.getMaxRobotEnergy()*0.3); 
		if(idealEnergyLevel<10) {
			idealEnergyLevel = Math.min(10,world.getMaxRobotEnergy());
		}
	}
	
	/**
	 * Returns square of coordinates [x, y] or null if out of game map
	 * @param x Coord x
	 * @param y Coord y
	 * @return The Square
	 */
	public Number5Square getSquare(final int x, final int y) {
		// Any index off the map, negative ones included, yields null.
		try {
			return gameMap[x][y];
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}
	
	/**
	 * Calculates needed action to change current robot direction from "a" to "b".
	 * @param a Current robot direction
	 * @param b Required robot direction
	 * @return BotAction or null
	 */
	public BotAction getDirectionDiff(Robot.Direction a, Robot.Direction b) {
		if(a==b) {
			return null;
		}
		
		// Turning LEFT follows UP, LEFT, DOWN, RIGHT, UP; RIGHT follows the opposite cycle.
		if(	(b==Direction.LEFT && a==Direction.UP) ||
			(b==Direction.DOWN && a==Direction.LEFT) ||
			(b==Direction.RIGHT && a==Direction.DOWN) ||
			(b==Direction.UP && a==Direction.RIGHT)
				)
		{
			return BotAction.LEFT;
		}
		else if(
			(b==Direction.LEFT && a==Direction.DOWN) ||
			(b==Direction.DOWN && a==Direction.RIGHT) ||
			(b==Direction.RIGHT && a==Direction.UP) ||
			(b==Direction.UP && a==Direction.LEFT)
				)
		{
			return BotAction.RIGHT;
		}
		return null;
	}
	
	/**
	 * The preprocessor.
	 */
	private Number5Preprocessor preprocessor = null;
	/**
	 * Robots execution manager.
	 */
	private Number5Run run = null;
	/**
	 * Flag means the initialization was already done.
	 */
	private boolean inited = false;
	/**
	 * Initial robot, for {@link #me} and {@link #robots}.
	 */
	private Robot initMe;
	/**
	 * Initialization.
	 */
	private void init() {
		// Robots are built before squares because squares need me.index. The map must exist before
		// the path finder, which reads it.
		resetIdealEnergy();
		
		List<Robot> robs = world.getRobots(); 
		robots = new Number5Robot[robs.size()];
		for(int i = 0; i < robs.size(); i++) {
			robots[i] = new Number5Robot(robs.get(i), i, this);
		}
		for(Number5Robot r : robots) {
			// Matched by identity. initMe must be one of world.getRobots(), or me stays null.
			if(r.robot==initMe) {
				me = r;
			}
		}
		
		int szx = world.getDimensionX();
		int szy = world.getDimensionY();
		gameMap = new Number5Square[szx][szy];
		
		for(int x = 0; x < szx; x++) {
			for(int y = 0; y < szy; y++) {
				SquareType type;
				
				// A wall takes precedence over a battery on the same square.
				if(world.containsWall(x,y)) {
					type = SquareType.WALL;
				}
				else if(world.containsBattery(x,y)) {
					type = SquareType.BATTERY;
				}
				else {
					type = SquareType.HALL;
				}
				
				int treasure = world.getTreasureValue(x,y);

				gameMap[x][y] = new Number5Square(x, y, type, treasure, robs.size(), me.index);

			}
		}
		for(Number5Robot r : robots) {
			gameMap[r.state.positionX][r.state.positionY].robot = r;
		}
		path = new Number5PathFinder(this);
	}

}
