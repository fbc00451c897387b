/*
 * Picks which treasure a robot should head for and turns that choice into the next move. The board
 * is scanned once, at construction, for treasure cells. Each later call to mostAttractValue drops
 * treasures that are gone or out of reach. It scores each remaining treasure by value per round of
 * travel, lowered where an enemy gets there first and raised by the best treasure that can be
 * reached after it. It then remembers the top scorer, so mostAttractAction must follow it.
 * Distances come from Tarjan objects that must already have been computed.
 */
package cz.muni.fi.fibot.rossumsuniversalrobot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Treasure{
	
	World world;
	Robot robot;
	Tarjan tarjanRobot;
	Map<Robot,Tarjan> tarjanEnemies;
	private Position lastBestPosition;
	/**
	 * Treasure cells found by the constructor, without a facing; only treasureControl removes
	 * entries.
	 */
	List<Position> treasures = new ArrayList<Position>();
	
	public Treasure(World world, Robot robot, Tarjan tarjanRobot, Map<Robot,Tarjan> tarjanEnemies){
		this.world = world;
		this.robot = robot;
		this.tarjanRobot = tarjanRobot;
		this.tarjanEnemies = tarjanEnemies;
		for(int x=0; x < world.getDimensionX(); x++){
			for(int y=0; y < world.getDimensionY(); y++){
				if(world.containsTreasure(x, y)){
					treasures.add(new Position(x,y));
				}
			}
		}
	}
	
	//remove taken or no longer reachable treasures from treasure list
	private void treasureControl(){
		Set<Position> toRemove = new HashSet<Position>();
		for(Position position : treasures){
			// A treasure is dropped once its cell holds none, or once the robot cannot reach it in
			// the rounds left.
			if(!world.containsTreasure(position.getX(),position.getY()) || tarjanRobot.distance(position) > world.getRoundsCount() - world.getRound()){
				toRemove.add(position);
			}
		}
		for(Position position : toRemove){
			treasures.remove(position);
		}
	}
	
	public double mostAttractValue(){
		treasureControl();
		Map<Position, Double> mostValuablePosition = new HashMap<Position, Double>();
		double placeholder = 0;
		double bestValue = 0;
		for(Position position: treasures){
			int distance = tarjanRobot.distance(position);
			// Adding 1 keeps the divisor positive when the robot already stands on the treasure.
			// Example: value 10 at distance 4 scores 2.0.
			double attract = ((double)world.getTreasureValue(position.getX(),position.getY()))/(distance + 1);
			for(Robot enemy : tarjanEnemies.keySet()){
				int enemyDistance = tarjanEnemies.get(enemy).distance(position);
				// Only runs when the enemy is strictly closer, so distance is at least 1 here.
				// Example: an enemy at distance 2 scales 2.0 by 2/4 to 1.0.
				if(distance > enemyDistance){
					attract *= (double)enemyDistance/distance;
				}

			}
			// The costly follow-up search only runs when this treasure is within a factor of two
			// of the current best.
			if(bestValue < 2*attract){
				attract += bestAttractFromPosition(position);
			}
			if(bestValue<attract){
				lastBestPosition = position;
				bestValue = attract;
			}
		}
		return bestValue;
	}	
	
	public Strategy.BotAction mostAttractAction(){
		// A null action means the robot is already on the chosen cell, so it picks the treasure
		// up.
		if(tarjanRobot.action(lastBestPosition) != null){
			return tarjanRobot.action(lastBestPosition);
		}
		return Strategy.BotAction.TAKE;
	}
	
	//secondary attract of position - if the treasure is more interesting, 
	//then it is better to compute in advance, how much good would be its alternative 
	//(treasure, that can be easily taken after picking up this treasure) to the reasoning, which field is the most attractive in the moment
	private Double bestAttractFromPosition(Position position){
		Map<Position, Double> mostValuablePosition = new HashMap<Position, Double>();
		double placeholder = 0;
		double best = 0; 
		Tarjan tarjanFromTreasure = new Tarjan(world);
		// Starts the follow-up search from the facing with which the robot reaches the treasure
		// soonest, checking UP, RIGHT, DOWN, LEFT in that order.
		if(tarjanRobot.distance(new Position(position.getX(),position.getY(),Robot.Direction.UP)) == tarjanRobot.distance(position)){
			tarjanFromTreasure.compute(new Position(position.getX(),position.getY(),Robot.Direction.UP));
		}else if(tarjanRobot.distance(new Position(position.getX(),position.getY(),Robot.Direction.RIGHT)) == tarjanRobot.distance(position)){
			tarjanFromTreasure.compute(new Position(position.getX(),position.getY(),Robot.Direction.RIGHT));
		}
		else if(tarjanRobot.distance(new Position(position.getX(),position.getY(),Robot.Direction.DOWN)) == tarjanRobot.distance(position)){
			tarjanFromTreasure.compute(new Position(position.getX(),position.getY(),Robot.Direction.DOWN));
		}
		else{ 
			tarjanFromTreasure.compute(new Position(position.getX(),position.getY(),Robot.Direction.LEFT));
		}
		for(Position treasure: treasures){
			// Compares references, which skips the treasure itself because position comes from the
			// same list.
			if(treasure == position){
				continue;
			}
			// The extra 1 counts the round spent taking the first treasure.
			int totalDistance = (tarjanRobot.distance(position) + 1 + tarjanFromTreasure.distance(treasure));
			double value = ((double)world.getTreasureValue(treasure.getX(),treasure.getY()))/(totalDistance + 1);
			for(Robot enemy : tarjanEnemies.keySet()){
				int enemyDistance = tarjanEnemies.get(enemy).distance(treasure);
				if(totalDistance > enemyDistance){
					// Enemies closer to the second treasure than the whole two-leg trip scale its
					// value down, the same way as in mostAttractValue.
					value *= (double)enemyDistance/totalDistance;
				}
			}
			best = Math.max(value,best);
		}
		return best;
	}
}
