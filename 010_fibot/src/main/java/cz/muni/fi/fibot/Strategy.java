package cz.muni.fi.fibot;

/**
 * Invokes actions on particular robot. 
 * Every robot can be assingned a strategy. 
 * Strategy defines what action will be executed, according to chosen algorithm.
 * 
 *
 */
public interface Strategy
{		
	/**
	 * Enumerate possible actions which can be executed on a robot.
	 */
	public enum BotAction {LEFT, RIGHT, STEP, SHOOT, TAKE, REST, RECHARGE, NOTHING};
	
	/**
	 * Sets currently used world.
	 * @param world world the strategy works with
	 */
	public void setWorld(World world);
	
	/**
	 * Sets currently used robot.
	 * @param robot robot controlled by the strategy
	 */
	public void setRobot(Robot robot);
	
	/**
	 * Initializes strategy. Strategies that need no initialization may leave it out.
	 */
	public default void initialize() {
	}
	
	/**
	 * Returns decided action.
	 * @return Decided action to execute.
	 */
	public BotAction decide();
}
