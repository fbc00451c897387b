/*
 * Plans the shortest number of rounds from one robot state (a cell plus a facing) to every other
 * state on the board, where turning left, turning right and stepping forward each cost one round.
 * compute runs Dijkstra from a start state and fills dirdist with distances and prev with
 * predecessors. It only expands states whose distance is within the rounds left in the game.
 * distance and action read those tables afterwards, so compute must run before either. action
 * walks the predecessors back to find the first move to make from the start.
 */
package cz.muni.fi.fibot.rossumsuniversalrobot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.SortedSet;
import java.util.TreeSet;

public class Tarjan {
	/**
	 * Every state is set to this before a search, so any real distance replaces it; distance()
	 * returns it for states the search never reached.
	 */
	public static final int NO_PATH = 999;
	private int dimX, dimY;
	/**
	 * Rounds left in the game when compute ran; states farther than this are not expanded.
	 */
	private int roundsToEnd;
	private World world;
	/**
	 * Holds x, y and direction index of the last start; action compares the first move's direction
	 * against start[2].
	 */
	private int[] start;
	private int[][][] dirdist; //distance of each field to start
	private Integer[][][] prev; //encoded predecessor of each field in dijkstra

	public Tarjan(World world) {
		this.world = world;
		this.dimX = world.getDimensionX();
		this.dimY = world.getDimensionY();
		this.dirdist = new int[dimX][dimY][4];
		this.prev = new Integer[dimX][dimY][4];
	}

	// packs the field into one integer ordered primarily by the waiting distance
	private Integer codeWaitingIndex(int x, int y, int d, int waiting) {
		// Bits 0-1 hold d, bits 2-7 hold y, bits 8-13 hold x, and the distance sits above them, so
		// TreeSet order is by distance first. Example: x=3, y=5, d=2, waiting=7 gives 2 + 20 + 768
		// + 114688 = 115478.
		return d | (y << 2) | (x << 8) | (waiting << 14);
	}
	private int[] decodeWaitingIndex(Integer i) {
		// Shifting past bit 8 and taking modulo 64 drops the distance bits; coordinates are read
		// correctly only while both are below 64.
		return new int[] { (i >> 8) % 64,  (i >> 2) % 64 , i % 4};
	}

	//Dijkstra algorithm for searching the distance of whole playground
	public void compute(Position position) {
		// Every distance is reset so the same instance can be reused for a new start.
		for (int x = 0; x < dimX; x++) {
			for (int y = 0; y < dimY; y++) {
				for (int d = 0; d < 4; d++) {
					dirdist[x][y][d] = NO_PATH;
				}
			}
		}
		start = new int[] {position.getX(), position.getY(),
				Position.dirToInt(position.getD())};
		roundsToEnd = world.getRoundsCount() - world.getRound();
		SortedSet<Integer> waiting = new TreeSet<Integer>();
		dirdist[position.getX()][position.getY()][Position
				.dirToInt(position.getD())] = 0;
		waiting.add(codeWaitingIndex(position.getX(), position.getY(), Position
				.dirToInt(position.getD()), 0));
		// first() is the smallest key, which is the closest state still waiting.
		while (!waiting.isEmpty()) {
			int[] field = decodeWaitingIndex(waiting.first());
			int x = field[0];
			int y = field[1];
			int d = field[2];
			waiting.remove(waiting.first());
			Integer fieldDist = dirdist[x][y][d];
			// Keys come out in distance order, so once one exceeds the remaining rounds, every
			// waiting state does too.
			if (fieldDist > roundsToEnd) {
				break;
			}
			// Turning keeps the cell: +1 turns clockwise and +3 counterclockwise, modulo 4.
			testBetterWay(x, y, (d + 1) % 4, fieldDist, waiting, field);
			testBetterWay(x, y, (d + 3) % 4, fieldDist, waiting, field);

			// A step moves one cell the way the robot faces: 0 is y-1, 1 is x+1, 2 is y+1, 3 is
			// x-1, each only into a free cell.
			if (d == 0 && testIsFree(x, y - 1)) {
				testBetterWay(x, y - 1, d, fieldDist, waiting, field);
			}
			if (d == 1 && testIsFree(x + 1, y)) {
				testBetterWay(x + 1, y, d, fieldDist, waiting, field);
			}
			if (d == 2 && testIsFree(x, y + 1)) {
				testBetterWay(x, y + 1, d, fieldDist, waiting, field);
			}
			if (d == 3 && testIsFree(x - 1, y)) {
				testBetterWay(x - 1, y, d, fieldDist, waiting, field);
			}
		}
	}

	//help method of Dijkstra
	private void testBetterWay(int x, int y, int d, int fromDist,
			SortedSet<Integer> set, int[] from) {
		// Relaxes the neighbour only when going through the current state saves at least one
		// round.
		if (dirdist[x][y][d] > fromDist + 1) {
			if (dirdist[x][y][d] == NO_PATH) {
				set.add(codeWaitingIndex(x, y, d, dirdist[x][y][d]));
			}
			// The key includes the old distance, so the stale entry is removed before the
			// neighbour is re-added under its new distance.
			set.remove(codeWaitingIndex(x, y, d, dirdist[x][y][d]));
			dirdist[x][y][d] = fromDist + 1;
			set.add(codeWaitingIndex(x, y, d, dirdist[x][y][d]));
			// The predecessor is packed with distance 0 so decodeWaitingIndex gives back its
			// coordinates and facing.
			prev[x][y][d] = codeWaitingIndex(from[0], from[1], from[2], 0);
		}
	}
	//help method of Dijkstra
	private boolean testIsFree(int x, int y) {
		// A cell is passable if it is on the board, has no wall, and has no robot with zero energy
		// on it.
		if (dimX > x && dimY > y && x >= 0 && y >= 0) {
			if (!world.containsWall(x, y)) {
				if (world.containsRobot(x, y)
						&& world.getRobotOn(x, y).getEnergy() == 0) {
					return false;
				} else {
					return true;
				}
			}
		}
		return false;
	}
	
	public int distance(Position position) {
		if (position.getD() == null) {
			int x = position.getX();
			int y = position.getY();
			// With no facing given, the cell's distance is the best over all four facings.
			return Math.min(Math.min(dirdist[x][y][0], dirdist[x][y][1]), Math
					.min(dirdist[x][y][2], dirdist[x][y][3]));
		} else {
			return dirdist[position.getX()][position.getY()][Position
					.dirToInt(position.getD())];
		}
	}

	public Strategy.BotAction action(Position position) {
		int x = position.getX();
		int y = position.getY();
		Robot.Direction d = position.getD();

		if (d == null) {
			// Picks the first facing, in the order UP, RIGHT, DOWN, LEFT, that reaches the cell in
			// the fewest rounds.
			if(dirdist[x][y][0] == distance(new Position(x,y))){
				return action(new Position(x,y,Robot.Direction.UP)); 
			}else if(dirdist[x][y][1] == distance(new Position(x,y))){
				return action(new Position(x,y,Robot.Direction.RIGHT)); 
			}else if(dirdist[x][y][2] == distance(new Position(x,y))){
				return action(new Position(x,y,Robot.Direction.DOWN)); 
			}else{ 
				return action(new Position(x,y,Robot.Direction.LEFT)); 
			}
		}
		if (dirdist[x][y][Position.dirToInt(d)] == 0) {
			// A distance of 0 means the target is the start state, so no move is needed.
			return null;
		} else {
			int[] field = { x, y, Position.dirToInt(d) };
			// Walks the predecessors back to the state one move after the start, which shows the
			// first move.
			while (dirdist[field[0]][field[1]][field[2]] != 1) {
				field = decodeWaitingIndex(prev[field[0]][field[1]][field[2]]);
			}
			// The same facing as the start means a step. For a start facing 0, a first state
			// facing 1 means RIGHT and one facing 3 means LEFT.
			if (field[2] == start[2]) {
				return Strategy.BotAction.STEP;
			}
			if (field[2] == (start[2] + 1) % 4) {
				return Strategy.BotAction.RIGHT;
			} else {
				return Strategy.BotAction.LEFT;
			}
		}
	}
}
