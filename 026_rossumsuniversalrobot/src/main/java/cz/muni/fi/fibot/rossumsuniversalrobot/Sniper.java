/*
 * Scores shooting at enemies along a straight row or column and remembers the firing cell it
 * chose. For each enemy it estimates how many moves this robot needs to reach a cell in that
 * enemy's column or row with a heading along that line. It weighs that by the enemy's remaining
 * energy and by how soon the enemy could leave the line, and keeps the best result.
 * mostAttractValue must run before mostAttractAction, which steers toward lastBestPosition.
 * distToShootAs measures the reverse threat, and Rest uses it.
 */
package cz.muni.fi.fibot.rossumsuniversalrobot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.Map;

public class Sniper {
	World world;
	Robot robot;
	Tarjan tarjanRobot;
	Map<Robot, Tarjan> tarjanEnemies;
	/**
	 * Persists across turns; if no enemy wins in a call, the previous target stays.
	 */
	private Position lastBestPosition = new Position(0,0);
		
	public Sniper(World world, Robot robot, Tarjan tarjanRobot, Map<Robot, Tarjan> tarjanEnemies) {
		this.world = world;
		this.robot = robot;
		this.tarjanRobot = tarjanRobot;
		this.tarjanEnemies = tarjanEnemies;
	}
	
	/**
	 * Energy minus dist, floored at 1: energy 5 with dist 3 gives 2, and with dist 7 gives 1.
	 */
	private int enemyEnergy(Robot e, int dist) {
		return Math.max(1, e.getEnergy() - dist);
	}
	
	/**
	 * Fewest moves, by the enemy's own Tarjan, to any cell in rows y-1 and y+1, with 999 for a row
	 * off the grid; minus 1 unless the enemy's energy is below that minimum.
	 */
	private int stayInY(Robot e) {
		int min = 999;
		// actY1 and actY2 keep 999 for a row off the grid, because the bound checks never change
		// inside the loop.
		int actX, actY1 = 999, actY2 = 999;
		for ( actX = 0 ; actX < world.getDimensionX() ; ++actX ) {
			if ( e.getPositionY() > 0 )
				actY1 = tarjanEnemies.get(e).distance( new Position( actX, e.getPositionY() - 1 ) );
			if ( e.getPositionY() + 1 < world.getDimensionY() )
				actY2 = tarjanEnemies.get(e).distance( new Position( actX, e.getPositionY() + 1 ) );
			min = Math.min(min, Math.min(actY1, actY2));
		}
		// Example: minimum 4 with energy 3 returns 4; with energy 5 it returns 3.
		if (e.getEnergy() < min) min += 1;
		return min-1;
	}
	
	/**
	 * Same as stayInY, but for columns x-1 and x+1.
	 */
	private int stayInX(Robot e) {
		int min = 999;
		int actY, actX1 = 999, actX2 = 999;
		for ( actY = 0 ; actY < world.getDimensionY(); ++actY ) {
			if ( e.getPositionX() > 0 )
				actX1 = tarjanEnemies.get(e).distance( new Position( e.getPositionX() - 1, actY ) );
			if ( e.getPositionX() + 1 < world.getDimensionX() )
				actX2 = tarjanEnemies.get(e).distance( new Position( e.getPositionX() + 1, actY ) );
			min = Math.min(min, Math.min(actX1, actX2));
		}
		if (e.getEnergy() < min) min += 1;
		return min-1;
	}
		
	/**
	 * Fewest moves for this robot to any cell in e's column, scanning away from e until the edge,
	 * a wall or a zero-energy robot; cells with smaller y need heading DOWN and cells with larger
	 * y need UP. A result of 999 or more means no such cell.
	 */
	private int distToX(Robot e) {
		int min = 999;
		int posX = e.getPositionX();
		for ( int y = e.getPositionY() - 1; y >= 0 && !world.containsWall(posX, y) && !(world.containsRobot(posX, y) && world.getRobotOn(posX, y).getEnergy() == 0); --y )
			min = Math.min(min, tarjanRobot.distance( new Position(posX, y, Robot.Direction.DOWN) ));
		for ( int y = e.getPositionY() + 1; y < world.getDimensionY() && !world.containsWall(posX, y) && !(world.containsRobot(posX, y) && world.getRobotOn(posX, y).getEnergy() == 0); ++y)
			min = Math.min(min, tarjanRobot.distance( new Position(posX, y, Robot.Direction.UP) ));
		// Adds one when the robot's energy minus 1 is below the distance: energy 3 and distance 4
		// give 5.
		if (robot.getEnergy()-1 < min) min += 1;	
		return min;
	}
	
	/**
	 * Row counterpart of distToX: cells with smaller x need heading RIGHT and cells with larger x
	 * need LEFT.
	 */
	private int distToY(Robot e) {
		int min = 999;		
		int posY = e.getPositionY();		
		for ( int x = e.getPositionX() - 1; x >= 0 && !world.containsWall(x, posY) && !(world.containsRobot(x, posY) && world.getRobotOn(x, posY).getEnergy() == 0); --x)
			min = Math.min(min, tarjanRobot.distance( new Position(x, posY, Robot.Direction.RIGHT) ));
		for ( int x = e.getPositionX() + 1; x < world.getDimensionX() && !world.containsWall(x, posY) && !(world.containsRobot(x, posY) && world.getRobotOn(x, posY).getEnergy() == 0); ++x)
			min = Math.min(min, tarjanRobot.distance( new Position(x, posY, Robot.Direction.LEFT) ));
		if (robot.getEnergy()-1 < min) min += 1;	
		return min;
	}
	
	/**
	 * Returns the best score over all enemies, 0 if none wins, and writes the matching firing cell
	 * into lastBestPosition.
	 */
	public double mostAttractValue(){
		double attractivity = 0;
		double maxXAttract = 0;
		double maxYAttract = 0;
		Position posX = new Position(0,0);
		Position posY = new Position(0,0);		
		for( Robot r : world.getRobots() ) {
			if ( r == robot ) continue;
			double actualXAttract, actualYAttract;
			Log.print(Log.Level.MEDIUM, "S:: distToX(stayInX): "+distToX(r)+"("+stayInX(r)+")"+" DistToY(stayInY): "+distToY(r)+"("+stayInY(r)+")");
			// Energy is halved with integer division, floored at 0.3, then divided by distance
			// plus 1: enemy energy 6 at distance 2 gives enemyEnergy 4, 4/2 = 2, and 2/3 ≈ 0.67;
			// enemyEnergy 1 halves to 0, so 0.3 is used.
			actualXAttract = Math.max( (enemyEnergy(r, distToX(r)) / 2), 0.3) / ( distToX(r) + 1.0 );
			Log.print(Log.Level.MEDIUM, "S::    actualXAttract: "+actualXAttract);
			// If the enemy can leave the column sooner than the robot arrives, the score is
			// divided by the gap plus 1: stayInX 1 and distance 2 halve it.
			if (stayInX(r) < distToX(r)) {
				actualXAttract = actualXAttract / (double) (1 + distToX(r) - stayInX(r));
				Log.print(Log.Level.MEDIUM, "S::     actualXAttract: "+actualXAttract+" korekce");
			}
			actualYAttract = Math.max( (enemyEnergy(r, distToY(r)) / 2), 0.3) / ( distToY(r) + 1.0);
			Log.print(Log.Level.MEDIUM, "S::     actualYAttract: "+actualYAttract);
			if (stayInY(r) < distToY(r)) {
				actualYAttract = actualYAttract / (double) (1 + distToY(r) - stayInY(r));
				Log.print(Log.Level.MEDIUM, "S::     actualYAttract: "+actualYAttract+" korekce");
			}
			
			// hledam pozici ve sloupci/radku nepritele, ze ktere na nej lze strilet
			if ( actualXAttract > Math.max(attractivity, actualYAttract) && distToX(r) < 999) {
				int actY;
				int bestX = distToX(r);
				if (robot.getEnergy()-1 < bestX-1) bestX -= 1;
				posX.setX( r.getPositionX() );
				posX.setD(Robot.Direction.DOWN);
				for ( actY = r.getPositionY() - 1; actY >= 0 && !world.containsWall(r.getPositionX(), actY) && !(world.containsRobot(r.getPositionX(), actY) && world.getRobotOn(r.getPositionX(), actY).getEnergy() == 0); --actY ) {
					posX.setY( actY );
					// Matching uses distToX with its +1 undone, so the nearest cell is picked.
					if ( tarjanRobot.distance(posX) == bestX ) {
						lastBestPosition.setX( r.getPositionX() );
						lastBestPosition.setY( actY );
						lastBestPosition.setD(Robot.Direction.DOWN);
						break;
					}						
				}
				// The scan toward larger y runs second, so its match overwrites one found at
				// smaller y.
				posX.setD(Robot.Direction.UP);
				for ( actY = r.getPositionY() + 1; actY < world.getDimensionY() && !world.containsWall(r.getPositionX(), actY) && !(world.containsRobot(r.getPositionX(), actY) && world.getRobotOn(r.getPositionX(), actY).getEnergy() == 0); ++actY ) {
					posX.setY( actY );
					if ( tarjanRobot.distance(posX) == bestX ) {
						lastBestPosition.setX( r.getPositionX() );
						lastBestPosition.setY( actY );
						lastBestPosition.setD(Robot.Direction.UP);
						break;
					}						
				}
				attractivity = actualXAttract;
			}
			// Mirror of the column case, for e's row.
			if ( actualYAttract > Math.max(attractivity, actualXAttract) && distToY(r) < 999) {
				int actX;
				int bestY = distToY(r);
				if (robot.getEnergy()-1 < bestY-1) bestY -= 1;
				posY.setY( r.getPositionY() );
				posY.setD(Robot.Direction.RIGHT);
				for ( actX = r.getPositionX() - 1; actX >= 0 && !world.containsWall(actX, r.getPositionY()) && !(world.containsRobot(actX, r.getPositionY()) && world.getRobotOn(actX, r.getPositionY()).getEnergy() == 0); --actX ) {					
					posY.setX( actX );
					if ( tarjanRobot.distance(posY) == bestY ) {
						lastBestPosition.setX( actX );
						lastBestPosition.setY( r.getPositionY() );
						lastBestPosition.setD(Robot.Direction.RIGHT);
						break;
					}						
				}
				// As with columns, a match at larger x overwrites one at smaller x.
				posY.setD(Robot.Direction.LEFT);
				for ( actX = r.getPositionX() + 1; actX < world.getDimensionX() && !world.containsWall(actX, r.getPositionY()) && !(world.containsRobot(actX, r.getPositionY()) && world.getRobotOn(actX, r.getPositionY()).getEnergy() == 0); ++actX ) {					
					posY.setX( actX );
					if ( tarjanRobot.distance(posY) == bestY ) {
						lastBestPosition.setX( actX );
						lastBestPosition.setY( r.getPositionY() );
						lastBestPosition.setD(Robot.Direction.LEFT);
						break;
					}						
				}				
				attractivity = actualYAttract;
			}
			
		}
		return attractivity;
	}
	
	/**
	 * Relies on lastBestPosition from the latest mostAttractValue call; when Tarjan gives no
	 * action for that cell, the robot shoots.
	 */
	public Strategy.BotAction mostAttractAction(){
		if( tarjanRobot.action(lastBestPosition) != null )
			return tarjanRobot.action(lastBestPosition);
		else
			return Strategy.BotAction.SHOOT;
	}

	/**
	 * Reverse of distToX and distToY: fewest moves for enemy e, by its own Tarjan, to a cell in
	 * this robot's row or column, heading along that line, with e's energy deciding the +1.
	 */
	private int distToShootAs(Robot e) {	
		int min = 999;
		int actY, actX;
		int posX = robot.getPositionX();
		for ( actY = robot.getPositionY() - 1; actY >= 0 && !world.containsWall(posX, actY) && !(world.containsRobot(posX, actY) && world.getRobotOn(posX, actY).getEnergy() == 0); --actY )
			min = Math.min(min, tarjanEnemies.get(e).distance( new Position(posX, actY, Robot.Direction.DOWN) ));							
		for ( actY = robot.getPositionY() + 1; actY < world.getDimensionY() && !world.containsWall(posX, actY) && !(world.containsRobot(posX, actY) && world.getRobotOn(posX, actY).getEnergy() == 0); ++actY )
			min = Math.min(min, tarjanEnemies.get(e).distance( new Position(posX, actY, Robot.Direction.UP) ));							
		int posY = robot.getPositionY();
		for ( actX = robot.getPositionX() - 1; actX >= 0 && !world.containsWall(actX, posY) && !(world.containsRobot(actX, posY) && world.getRobotOn(actX, posY).getEnergy() == 0); --actX )
			min = Math.min(min, tarjanEnemies.get(e).distance( new Position(actX, posY, Robot.Direction.RIGHT) ));									
		for ( actX = robot.getPositionX() + 1; actX < world.getDimensionX() && !world.containsWall(actX, posY) && !(world.containsRobot(actX, posY) && world.getRobotOn(actX, posY).getEnergy() == 0); ++actX )
			min = Math.min(min, tarjanEnemies.get(e).distance( new Position(actX, posY, Robot.Direction.LEFT) ));		
		if (e.getEnergy()-1 < min) min += 1;	
		return min;
	}
	
	/**
	 * Nearest threat over all enemies; the result is 999 when no enemy can reach a firing cell.
	 * Rest compares it with the rounds left.
	 */
	public int distToShootAs(){
		int dist = 999;		
		for( Robot r : world.getRobots() ) {
			if ( r == robot ) continue;
			dist = Math.min(distToShootAs(r), dist);				
		}
		return dist;
	}
	
}
