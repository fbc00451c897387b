/*
 * Holds static helpers that read the World: one finds all positions of a field type and one scores
 * a robot against its strongest rival.
 */
package cz.muni.fi.fibot.pikachu;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.World;

import java.util.ArrayList;
import java.util.List;

public class Tools {

	public static enum FieldType {
		TREASURE,
		ROBOT,
		BATERY,
		WALL;
	}
	
	/**
	 * Scans with x as the outer loop and y as the inner one, so the list is ordered by x and then
	 * by y.
	 */
	public static List<Position> findFields(World world, FieldType type) {
		List<Position> list = new ArrayList<Position>();
		int xSize = world.getDimensionX();
		int ySize = world.getDimensionY();
		boolean contains = false;

		for (int i = 0; i < xSize; i++) {
			for (int j = 0; j < ySize; j++) {
				switch (type) {
				case TREASURE:
					contains = world.containsTreasure(i, j);
					break;
				case ROBOT:
					contains = world.containsRobot(i, j);
					break;
				case BATERY:
					contains = world.containsBattery(i, j);
					break;
				case WALL:
					contains = world.containsWall(i, j);
					break;
				}
				if (contains) {
					list.add(new Position(i, j));
				}
			}
		}

		return list;
	}
	
	/**
	 * Scores me as points plus energy, as a percentage of the best such total among other robots.
	 * Example: 30 against 20 gives 150.0. Returns 1000 when no other robot has a positive total.
	 */
	public static double calculateVictoryLevel(List<Robot> robots, Robot me) {
		int myFinalPoints = me.getPoints() + me.getEnergy();
		int theWinnerPoints = 0;
		
		for (Robot robot : robots) {
			if( robot.equals(me))
				continue;
			
			theWinnerPoints = Math.max(theWinnerPoints, 
					robot.getPoints() + robot.getEnergy());
		}
		
		if( theWinnerPoints == 0 )
			return 1000;
		
		return (double) myFinalPoints / theWinnerPoints * 100;
	}
}
