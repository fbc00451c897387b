/*
 * Picks each turn's action by scoring three evaluators (treasure, sniper, rest) that share one
 * Tarjan for this robot and one Tarjan per enemy. decide first recomputes every Tarjan from the
 * current positions, then asks each evaluator for a value and returns the action of the one with
 * the highest value.
 */
package cz.muni.fi.fibot.rossumsuniversalrobot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.HashMap;
import java.util.Map;

public class RossumsUniversalRobot implements Strategy {

	private World world;
	private Robot robot;
	private Tarjan tarjanRobot;
	private Map<Robot, Tarjan> tarjanEnemies = new HashMap<>();
	
	private Treasure treasure;
	private Sniper sniper;
	private Rest rest;
	private BotAction nextAction;

	
	/**
	 * Must run after setWorld and setRobot, since every Tarjan and evaluator is built from those
	 * fields.
	 */
	public void initialize() {	
		tarjanRobot = new Tarjan(world);
		for( Robot r : world.getRobots() ) 
			if (r != robot)
				tarjanEnemies.put(r, new Tarjan(world));
		treasure =  new Treasure(world, robot, tarjanRobot, tarjanEnemies);
		sniper = new Sniper(world, robot, tarjanRobot, tarjanEnemies);
		rest = new Rest(world, robot, tarjanRobot, tarjanEnemies);
	}

	@Override
	public void setWorld(World world) {
		this.world=world;
	}

	@Override
	public void setRobot(Robot robot) {
		this.robot=robot;
	}

	@Override
	public BotAction decide() {										
		// Distances must be fresh before scoring, because every evaluator reads these Tarjans.
		tarjanRobot.compute( new Position(robot) );               
		for ( Robot r : tarjanEnemies.keySet() )
			tarjanEnemies.get(r).compute( new Position(r) );		
				
		// co maximalize nejvic?
		double treasureValue = treasure.mostAttractValue(); 
		double sniperValue = sniper.mostAttractValue(); 
		double restValue = rest.mostAttractValue();
		Log.print(Log.Level.LOW, "ATTRACT:  T="+treasureValue+"  S="+sniperValue+"  R="+(restValue==Integer.MAX_VALUE ? "MAX_INT" : restValue));
		// Ties favour treasure, then sniper; rest wins only with a strictly larger value, e.g. its
		// Integer.MAX_VALUE when energy is below 2.
		if ( treasureValue >= sniperValue && treasureValue >= restValue) {
			nextAction = treasure.mostAttractAction();
			Log.print(Log.Level.LOW, "ATTRACT:  winner=TREASURE");
		}
		else if ( sniperValue >= restValue) {
			nextAction = sniper.mostAttractAction();
			Log.print(Log.Level.LOW, "ATTRACT:  winner=SNIPER");
		}
		else {
			nextAction = rest.mostAttractAction();
			Log.print(Log.Level.LOW, "ATTRACT:  winner=REST");
		}
		
		return nextAction;		
	}
		
}
