/*
 * Runs a breadth-first search over a state graph with one vertex per open square and facing. Each
 * vertex links to the states reached by stepping forward, turning left and turning right. The
 * constructor builds the graph once from the core's map. findPath then searches it up to a length
 * limit, rebuilds the action list from back links and pads it with REST actions for energy.
 * Vertices keep search state between calls, and toggling pathFlag resets them for each search.
 */
package cz.muni.fi.fibot.number5;

import cz.muni.fi.fibot.Robot.Direction;
import cz.muni.fi.fibot.Strategy.BotAction;
import cz.muni.fi.fibot.number5.Number5Square.SquareType;

import java.util.LinkedList;

/**
 * A graph, path finder in this graph.
 */
public class Number5PathFinder {
	/**
	 * Vertex of {@link Number5PathFinder#gameMapGraph}.
	 */
	protected class Number5PathVertex {
		/** Adjacent vertices */
		public Number5PathVertex[] vertices = null;
		/** For back search */
		public LinkedList<Number5PathVertex> back = null;
		/** For back search */
		public LinkedList<BotAction> backAction = null;
		/** Distance from the start */
		public int distance = -1;
		/** Flag for reusing */
		public boolean flag = true;
		/** Corresponding square */
		public Number5Square square = null;
		
		public Number5PathVertex() {
			// Slot order matches findPath's actions array: 0 is STEP, 1 is a LEFT turn and 2 is a
			// RIGHT turn. A null slot means that move leads off the map or into a wall.
			vertices = new Number5PathVertex[3];
			backAction = new LinkedList<BotAction>();
			back = new LinkedList<Number5PathVertex>();
		}
		
		/**
		 * Sets adjacent vertices and the square.
		 */
		public void setVertex(final Number5PathVertex v1, final Number5PathVertex v2, final Number5PathVertex v3, final Number5Square square) {
			vertices[0] = v1;
			vertices[1] = v2;
			vertices[2] = v3;
			this.square = square;
		}
	}
	
	/** Main */
	protected Number5 core = null;
	/** Game map graph. */
	protected Number5PathVertex[][][] gameMapGraph = null;
	/** Graph width */
	protected int graphWidth = -1;
	/** Graph height */
	protected int graphHeight = -1;
	/** Inverse path flag */
	protected boolean pathFlag = true;
	
	protected Number5PathFinder(Number5 core) {
		this.core = core;
		buildGameMapGraph();
	}
	
	public Number5PathVertex getVertex(int x, int y, int dir) {
		if(x >= 0 && x < graphWidth && y >= 0 && y < graphHeight && dir >= 0 && dir <= 3) {
			return gameMapGraph[x][y][dir];
		}
		else {
			return null;
		}
	}
	/**
	 * Builds graph of the game map.
	 */
	private void buildGameMapGraph() {
		Number5Square square = null;
		graphWidth = core.world.getDimensionX();
		graphHeight = core.world.getDimensionY();
		// The third index is the facing, mapped as findPath maps directions: 0 LEFT, 1 UP, 2
		// RIGHT, 3 DOWN. Wall squares keep null in all four.
		gameMapGraph = new Number5PathVertex[graphWidth][graphHeight][4];
		
		for(int x = 0; x < graphWidth; x++) {
			for(int y = 0; y < graphHeight; y++) {
				if(core.getSquare(x, y).type == SquareType.WALL) {
					for(int d = 0; d < 4; d++) {
						gameMapGraph[x][y][d] = null; 
					}
				}
				else {
					for(int d = 0; d < 4; d++) {
						gameMapGraph[x][y][d] = new Number5PathVertex();
					}
				}
			}
		}
		
		for(int x = 0; x < graphWidth; x++) {
			for(int y = 0; y < graphHeight; y++) {
				if(core.getSquare(x, y).type != SquareType.WALL) {
					square = core.getSquare(x, y);
					// Facing left, a step goes to x-1, a left turn faces down and a right turn
					// faces up. The other rows rotate this, with UP at y-1 and DOWN at y+1.
					// getVertex gives null past the edge or at a wall, so no such step exists.
					gameMapGraph[x][y][0].setVertex(getVertex(x-1, y, 0), getVertex(x, y, 3), getVertex(x, y, 1), square);
					gameMapGraph[x][y][1].setVertex(getVertex(x, y-1, 1), getVertex(x, y, 0), getVertex(x, y, 2), square);
					gameMapGraph[x][y][2].setVertex(getVertex(x+1, y, 2), getVertex(x, y, 1), getVertex(x, y, 3), square);
					gameMapGraph[x][y][3].setVertex(getVertex(x, y+1, 3), getVertex(x, y, 2), getVertex(x, y, 0), square);
				}
			}
		}
	}
	
	protected LinkedList<BotAction> findPath(Number5Square start, Number5Square finish, Direction firstDirection, Direction lastDirection, int maxLength, int energy) {
		LinkedList<Number5PathVertex> vertices = new LinkedList<Number5PathVertex>();
		LinkedList<BotAction> path = new LinkedList<BotAction>(); 
		int firstDir = 0;
		switch(firstDirection) {
		case LEFT: firstDir = 0; break;
		case UP: firstDir = 1; break;
		case RIGHT: firstDir = 2; break;
		case DOWN: firstDir = 3; break;
		default: break;
		
		}
		int lastDir = 0;
		switch(lastDirection) {
		case LEFT: lastDir = 0; break;
		case UP: lastDir = 1; break;
		case RIGHT: lastDir = 2; break;
		case DOWN: lastDir = 3; break;
		default: break;
		}
		int minDistance = -1;
		Number5PathVertex startVertex = getVertex(start.x, start.y, firstDir);
		Number5PathVertex finishVertex = getVertex(finish.x, finish.y, lastDir);
		
		startVertex.distance = 0;
		startVertex.back.clear();
		// Setting every vertex to the current flag and then flipping the flag marks every vertex
		// unvisited. A vertex is reached in this search only when its flag equals pathFlag.
		for(Number5PathVertex[][] column : gameMapGraph) {
			for(Number5PathVertex[] cell : column) {
				for(Number5PathVertex v : cell) {
					if(v != null) {
						v.flag = pathFlag;
					}
				}
			}
		}
		pathFlag = !pathFlag;
		startVertex.flag = pathFlag;
		vertices.add(startVertex);
		Number5PathVertex vertex = null;
		BotAction[] actions = {BotAction.STEP, BotAction.LEFT, BotAction.RIGHT};
		
		while(vertices.size()>0) {
			vertex = vertices.poll();
			if(vertex.distance <= maxLength) {
				// The finish is recorded and not expanded. Neighbours are only added below
				// maxLength, so no reached vertex lies beyond the limit.
				if(vertex == finishVertex) {
					minDistance = vertex.distance;
				}
				else if(vertex.distance < maxLength) {
					for(int i = 0; i < 3; i++) {
						if(vertex.vertices[i] != null) {
							/** If it was not used yet (use inverse flag)
							 * or already only the shortest paths */
							if(vertex.vertices[i].flag != pathFlag || (vertex.vertices[i].flag == pathFlag && vertex.vertices[i].distance >= vertex.distance + 1)) {
								if(vertex.vertices[i].flag != pathFlag) {
									vertex.vertices[i].flag = pathFlag;
									vertex.vertices[i].distance = vertex.distance + 1;
									vertex.vertices[i].back.clear();
									vertex.vertices[i].back.add(vertex);
									vertex.vertices[i].backAction.clear();
									vertex.vertices[i].backAction.add(actions[i]);
									vertices.add(vertex.vertices[i]);
								}
								else {
									vertex.vertices[i].back.add(vertex);
								}
							}
						}
					}
				}
			}
		}
		if(finishVertex.flag == pathFlag) {
			int num = 0;
			// Estimates the rests needed once the path length reaches the energy. For example,
			// distance 10, energy 6 and rest energy 3 give (10-6)/(3-1)+1 = 3, so the total of 13
			// must fit in maxLength.
			if(finishVertex.distance >= energy) {
				num = ((finishVertex.distance - energy) / (core.world.getRestRobotEnergy() - 1)) + 1;
			}
			if(finishVertex.distance + num > maxLength) {
				return null;
			}
			
			vertex = finishVertex;
			while(vertex.back.size()!=0) {
				
				path.addFirst(vertex.backAction.peek());
				vertex = vertex.back.peek();
			}
			// Walks the path with an energy counter lowered by one per entry, REST entries
			// included. Whenever the counter is below 3, a REST is inserted at that position and
			// the rest energy is added. For example, with energy 4 and rest energy 5, a REST is
			// inserted before the third action.
			int i = energy;
			for(int j = 0; j < path.size(); j++) {
				if(i < 3) {
					path.add(j, BotAction.REST);
					i += core.world.getRestRobotEnergy();
				}
				i--;
			}
			return path;
		}
		return null;
	}
	protected LinkedList<BotAction> findPath(Number5Square start, Number5Square finish, Direction firstDirection, Direction lastDirection, int energy) {
		
		return null;
	}
	
}
