/*
 * Fills per-square movement data for each robot in turn. For one robot, its data on every square
 * is erased and its own square gets a stand count of 0 in its facing. A queue then spreads the
 * counts to neighbouring open squares, queuing a square again whenever one of its counts improves.
 * For each square taken off the queue, fillstepsToShot marks the squares it can shoot along.
 * preprocessRobot finds the robot through the map's robot field, so those references must be
 * current before preprocess runs.
 */
package cz.muni.fi.fibot.number5;

import cz.muni.fi.fibot.Robot.Direction;
import cz.muni.fi.fibot.number5.Number5Square.SquareType;

import java.util.LinkedList;

/**
 * First part of predictor: The preprocessor
 */
public class Number5Preprocessor {
	/** Reference to main part */
	protected Number5 core = null;
	
	protected Number5Preprocessor(Number5 core) {
		this.core = core;
	}
	
	/**
	 * Preprocesses game map, fills cells info.
	 */
	protected void preprocess() {
		for(int r = 0; r < core.robots.length; r++) {
			preprocessRobot(r);
			printoutDataRobot(r);
		}
	}
	/**
	 * Builds padded text of one robot's data for every square.
	 */
	protected void printoutDataRobot(int id) {
		for(int y = 0; y < core.gameMap[0].length; y++) {
			for(int x = 0; x < core.gameMap.length; x++) {
				String s = core.gameMap[x][y].robots[id].toString();
				for(int i = s.length(); i < 14; i++) 
					s+= " ";
			}
		}
	}
	
	/**
	 * Preprocesses position in gameMap.robots[] of one robot.
	 * @param robotIndex Index of robot
	 */
	protected void preprocessRobot(final int robotIndex) {
		final int positionX = core.robots[robotIndex].state.positionX;
		final int positionY = core.robots[robotIndex].state.positionY;
		
		for(int x = 0; x < core.gameMap.length; x++) {
			for(int y = 0; y < core.gameMap[0].length; y++) {
				core.gameMap[x][y].robots[robotIndex].erase();
			}
		}
		
		// Only the count for the robot's present facing is set to zero; fillotherdirections is
		// then applied to this square's entry.
		if(core.gameMap[positionX][positionY].robot.state.direction==Direction.UP)  {
			core.gameMap[positionX][positionY].robots[robotIndex].stepsToStandTop = 0;
		}
		if(core.gameMap[positionX][positionY].robot.state.direction==Direction.DOWN)  {
			core.gameMap[positionX][positionY].robots[robotIndex].stepsToStandDown = 0;
		}
		if(core.gameMap[positionX][positionY].robot.state.direction==Direction.LEFT)  {
			core.gameMap[positionX][positionY].robots[robotIndex].stepsToStandLeft = 0;
		}
		if(core.gameMap[positionX][positionY].robot.state.direction==Direction.RIGHT)  {
			core.gameMap[positionX][positionY].robots[robotIndex].stepsToStandRight = 0;
		}
		
		core.gameMap[positionX][positionY].robots[robotIndex].fillotherdirections();
		
		
			LinkedList<Number5Square> squarelist = new LinkedList<Number5Square>();
		squarelist.add(core.gameMap[positionX][positionY]);
		// A square may leave the queue several times, and each time its rays are recomputed from
		// its newer counts.
		while(!squarelist.isEmpty()) {
			Number5Square s = null;
			s = squarelist.poll();
			
			fillstepsToShot(s,robotIndex);
			
					if((s.x+1< core.gameMap.length)) {
						Number5Square r = core.gameMap[s.x+1][s.y] ;
						if(r.type != SquareType.WALL) {
							// Moving right raises the right-facing count by one. A count of -1 is
							// treated as unreached, so an unset neighbour always takes the new
							// value, while a set one takes it only if it is smaller. For example,
							// if s has 2 and r has 5, r becomes 3 and is queued again.
							if(((s.robots[robotIndex].stepsToStandRight +1 < r.robots[robotIndex].stepsToStandRight)) ||(r.robots[robotIndex].stepsToStandRight== -1) ) {
							r.robots[robotIndex].stepsToStandRight = s.robots[robotIndex].stepsToStandRight+1;
							r.robots[robotIndex].fillotherdirections();
							squarelist.add(r);
						}
					}
					}
					
					
					if((s.x-1>= 0)) {
						Number5Square l = core.gameMap[s.x-1][s.y];
						if(l.type != SquareType.WALL) {
							if((((s.robots[robotIndex].stepsToStandLeft+1) < l.robots[robotIndex].stepsToStandLeft)) ||(l.robots[robotIndex].stepsToStandLeft== -1) ) {
								l.robots[robotIndex].stepsToStandLeft = s.robots[robotIndex].stepsToStandLeft+1;
								l.robots[robotIndex].fillotherdirections();
							
								squarelist.add(l);	
							}
						}
					}
					
					
					if((s.y+1< core.gameMap[0].length)) {
						Number5Square d = core.gameMap[s.x][s.y+1];
						if(d.type != SquareType.WALL) {
							if((((s.robots[robotIndex].stepsToStandDown+1 < d.robots[robotIndex].stepsToStandDown)) ||(d.robots[robotIndex].stepsToStandDown== -1) ) ) {
								d.robots[robotIndex].stepsToStandDown = s.robots[robotIndex].stepsToStandDown+1;
								d.robots[robotIndex].fillotherdirections();
							
								squarelist.add(d);	
							}
						}
					}
					
					
					if((s.y-1>= 0)) {
						Number5Square t = core.gameMap[s.x][s.y-1];
						if(t.type != SquareType.WALL) {
							if((((s.robots[robotIndex].stepsToStandTop+1) < t.robots[robotIndex].stepsToStandTop)) ||(t.robots[robotIndex].stepsToStandTop== -1) ) {
								t.robots[robotIndex].stepsToStandTop = s.robots[robotIndex].stepsToStandTop +1;
								t.robots[robotIndex].fillotherdirections();
								squarelist.add(t);
							}
						}
					}
		}
	}
	
	
	/**
	 * Casts a ray from s in each of the four directions until the edge or the first wall; only
	 * walls block, robots do not. Each square on the ray gets the stand count at s for that facing
	 * plus one for the shot, if that is lower than its value or its value is -1. For example, a
	 * stand-right count of 2 at s gives 3 to every open square to its right, up to a wall.
	 */
	protected void fillstepsToShot(Number5Square s,int robotIndex) {
		Number5Square r = null;
		
		int i = 1;
		while((s.x+i< core.gameMap.length) && (r = core.gameMap[s.x+i][s.y]).type != SquareType.WALL ) {

			if(r.robots[robotIndex].stepsToShoot > ((s.robots[robotIndex].stepsToStandRight +1)) || (r.robots[robotIndex].stepsToShoot == -1) ) {
				r.robots[robotIndex].stepsToShoot = s.robots[robotIndex].stepsToStandRight+1;
			}
			
				i++;
			
		}

		//LEFT
		i =1;
		while((s.x-i>= 0) && (r = core.gameMap[s.x-i][s.y]).type != SquareType.WALL ) {

			if(r.robots[robotIndex].stepsToShoot > ((s.robots[robotIndex].stepsToStandLeft+1)) || (r.robots[robotIndex].stepsToShoot == -1) ) {
				r.robots[robotIndex].stepsToShoot = s.robots[robotIndex].stepsToStandLeft+1;
			}
			i++;

			
		}	
		//down
		i = 1;
		while((s.y+i< core.gameMap[0].length) && (r = core.gameMap[s.x][s.y+i]).type != SquareType.WALL ) {

			if(r.robots[robotIndex].stepsToShoot > ((s.robots[robotIndex].stepsToStandDown +1)) || (r.robots[robotIndex].stepsToShoot == -1) ) {
				r.robots[robotIndex].stepsToShoot = s.robots[robotIndex].stepsToStandDown+1;
			}

			i++;
			
		}
			
			//top
		i = 1;
		while((s.y-i>= 0) && (r = core.gameMap[s.x][s.y-i]).type != SquareType.WALL ) {

			if(r.robots[robotIndex].stepsToShoot > ((s.robots[robotIndex].stepsToStandTop +1)) || (r.robots[robotIndex].stepsToShoot == -1) ) {
				r.robots[robotIndex].stepsToShoot= s.robots[robotIndex].stepsToStandTop+1;
			}

			i++;
		}

		
		i = 1;
	}

}
