/*
 * Picks one robot action per turn for a grid game, with treasure as the goal. setWorld copies the
 * field bit values into plocha, and initialize must run after it, because it sizes the per-cell
 * node grid from the world's dimensions. On each decide call, low energy, a robot in the line of
 * fire and treasure underfoot come first. Otherwise the strategy plans a path to the cheapest
 * treasure with a turn-aware Dijkstra search. That plan is a stack of actions in kroky, popped one
 * per call until the target treasure disappears.
 */
package cz.muni.fi.fibot.vtipnynazev;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.LinkedList;

public class VtipnyNazev implements Strategy {

    private World world;
    private Robot robot;

    //bitove masky hodnot policek
    private static final int wall = (1<<0);
    private static final int battery = (1<<1);
    private static final int robotConst = (1<<2);
    private static final int treasure= (1<<8);


	/**
	 * True while kroky holds a plan toward the treasure at kamX, kamY; cleared only when that
	 * treasure is no longer reported there.
	 */
	private boolean duProPoklad;
	private int kamX;
	private int kamY;
	/**
	 * Snapshot of field bit values, refreshed only by setWorld; walls and batteries are read from
	 * it, while treasures and robots are queried live from world.
	 */
	private int[][] plocha;

	/**
	 * One reusable node per cell, allocated in initialize and reset by each dijkstra call.
	 */
	private Bod[][] vzdalenosti;
	private LinkedList<BotAction> kroky;

	/**
	 * The array is sized from the first world given, so later worlds are assumed to share its
	 * dimensions.
	 */
	public void setWorld(World world) {
		this.world = world;
		
		if(plocha == null){
			plocha = new int[this.world.getDimensionX()][this.world.getDimensionY()];
		}
		for(int i = 0; i < this.world.getDimensionX(); i++){
			for(int j = 0; j < this.world.getDimensionY(); j++){
				plocha[i][j] = this.world.getFieldValue(i, j);
			}
		}
	}

	public void setRobot(Robot robot) {
		this.robot = robot;
	}

	public void initialize() {
		vzdalenosti = new Bod[world.getDimensionX()][world.getDimensionY()];
		for(int i = 0; i < world.getDimensionX(); i++){
			for(int j = 0; j < world.getDimensionY(); j++){
				vzdalenosti[i][j] = new Bod();
			}
		}

		duProPoklad = false;
		kroky = new LinkedList<BotAction>();
	}

	/**
	 * Costs count actions: a step straight ahead costs 1, a quarter turn plus step costs 2, and a
	 * half turn plus step costs 3. The facing direction stored on each node makes the cost depend
	 * on how the cell was entered.
	 */
	private void dijkstra(int x, int y, Robot.Direction smer){

		for(int i = 0; i < world.getDimensionX(); i++){
			for(int j = 0; j < world.getDimensionY(); j++){
				vzdalenosti[i][j].p = null;
				vzdalenosti[i][j].x = i;
				vzdalenosti[i][j].y = j;
				vzdalenosti[i][j].nebyl = true;

				if(wall == (wall & plocha[i][j])){
					vzdalenosti[i][j].zed = true;
				}else{
					vzdalenosti[i][j].zed = false;
				}

				if(i == x && j == y){
					vzdalenosti[i][j].d = 0;
					vzdalenosti[i][j].smer = smer;
				}else{
					vzdalenosti[i][j].d = Integer.MAX_VALUE;
				}
			}
		}

		// Each pass settles the cheapest unsettled node by a full linear scan; the loop ends once
		// only unreachable cells, still at MAX_VALUE, remain.
		boolean najdene = true;
		while(najdene){
			najdene = false;
			Bod min = null;
			int mina = Integer.MAX_VALUE;

			for(int i = 0; i < world.getDimensionX(); i++){
				for(int j = 0; j < world.getDimensionY(); j++){
					// Strict less-than means a MAX_VALUE cell is never chosen, so min.d plus a
					// cost cannot overflow, and ties go to the first cell in scan order.
					if(vzdalenosti[i][j].d < mina && vzdalenosti[i][j].nebyl){
						mina = vzdalenosti[i][j].d;
						min = vzdalenosti[i][j];
						najdene = true;
					}
				}
			}

			if(!najdene){
				break;
			}

			min.nebyl = false;

			//cena kroku do souseda podle toho, kolik otoceni je potreba
			int contL = 0, contU = 0, contR = 0, contD = 0;
			// Example: a node at (2,2) entered facing UP gives (2,1) cost 1, (1,2) and (3,2) cost
			// 2, and (2,3) cost 3.
			switch(min.smer){
				case LEFT:
					contL = 1;
					contU = 2;
					contR = 3;
					contD = 2;
					break;
				case UP:
					contL = 2;
					contU = 1;
					contR = 2;
					contD = 3;
					break;
				case RIGHT:
					contL = 3;
					contU = 2;
					contR = 1;
					contD = 2;
					break;
				case DOWN:
					contL = 2;
					contU = 3;
					contR = 2;
					contD = 1;
					break;
			}

			// Relax only when strictly cheaper, recording the predecessor and the direction the
			// robot will face after the move.
			if(min.x > 0 && !vzdalenosti[min.x-1][min.y].zed){
				Bod soused = vzdalenosti[min.x-1][min.y];
				if(soused.d > min.d + contL){
					soused.d = min.d + contL;
					soused.p = min;
					soused.smer = Robot.Direction.LEFT;
				}
			}

			if(min.y > 0 && !vzdalenosti[min.x][min.y-1].zed){
				Bod soused = vzdalenosti[min.x][min.y-1];
				if(soused.d > min.d + contU){
					soused.d = min.d + contU;
					soused.p = min;
					soused.smer = Robot.Direction.UP;
				}
			}

			if(min.x < world.getDimensionX()-1 && !vzdalenosti[min.x+1][min.y].zed){
				Bod soused = vzdalenosti[min.x+1][min.y];
				if(soused.d > min.d + contR){
					soused.d = min.d + contR;
					soused.p = min;
					soused.smer = Robot.Direction.RIGHT;
				}
			}

			if(min.y < world.getDimensionY()-1 && !vzdalenosti[min.x][min.y+1].zed){
				Bod soused = vzdalenosti[min.x][min.y+1];
				if(soused.d > min.d + contD){
					soused.d = min.d + contD;
					soused.p = min;
					soused.smer = Robot.Direction.DOWN;
				}
			}
		}

	}

	private boolean najdiCestuKNejblizsimuPokladu(){

		dijkstra(robot.getPositionX(), robot.getPositionY(), robot.getDirection());

		int minVzd = Integer.MAX_VALUE;
		int tax = 0;
		int tay = 0;

		for(int i = 0; i < world.getDimensionX(); i++){
			for(int j = 0; j < world.getDimensionY(); j++){
				if(world.containsTreasure(i, j)){
					if(vzdalenosti[i][j].d < minVzd){
						minVzd = vzdalenosti[i][j].d;
						tax = i;
						tay = j;
					}
				}
			}
		}

		// MAX_VALUE here means no treasure is reachable, or none exists, and the old plan is kept.
		if(minVzd < Integer.MAX_VALUE){
			kroky.clear();
			duProPoklad = true;
			kamX = tax;
			kamY = tay;
			Bod akt = vzdalenosti[tax][tay];
			//kroky se skladaji od cile zpet, vybiraji se od konce
			while(akt.d > 0){
				// Actions are popped from the end, so for each cell the turns added after this
				// STEP run before it.
				kroky.addLast(Strategy.BotAction.STEP);

					//rozdil 3 znamena otoceni o 180 stupnu
				if((akt.d - akt.p.d) == 3){
					kroky.addLast(Strategy.BotAction.RIGHT);
					kroky.addLast(Strategy.BotAction.RIGHT);
				}
					
				// A difference of 1 or -3 between facing ordinals adds one RIGHT and -1 or 3 adds
				// one LEFT; after a half turn the difference is ±2, so nothing extra is added.
				int rozdiel = akt.smer.ordinal() - akt.p.smer.ordinal();
				if(rozdiel == 1 || rozdiel == -3){
					kroky.addLast(Strategy.BotAction.RIGHT);
				}
				if(rozdiel == -1 || rozdiel == 3){
					kroky.addLast(Strategy.BotAction.LEFT);
				}
				akt = akt.p;
			}

			return true;
		}

		return false;
	}

	/**
	 * Looks along the facing direction from the adjacent cell; a robot is reported only if it
	 * appears before the first wall or the grid edge.
	 */
	private boolean jeNekdoPredeMnou(){
		int deltaX = 0;
		int deltaY = 0;
		switch(robot.getDirection()){
			case LEFT:
				deltaX = -1;
				break;
			case UP:
				deltaY = -1;
				break;
			case RIGHT:
				deltaX = 1;
				break;
			case DOWN:
				deltaY = 1;
				break;
		}

		int zacatekX = robot.getPositionX() + deltaX;
		int zacatekY = robot.getPositionY() + deltaY;

		while(zacatekX >= 0 && zacatekX < world.getDimensionX() && zacatekY >= 0 && zacatekY < world.getDimensionY() ){

			if(world.containsRobot(zacatekX, zacatekY)){
				return true;
			}

			if(world.containsWall(zacatekX, zacatekY)){
				return false;
			}

			zacatekX += deltaX;
			zacatekY += deltaY;
		}

		return false;

	}

	public BotAction decide() {

		// At energy 1 or less the robot recharges on a battery cell from the snapshot, and rests
		// otherwise.
		if(robot.getEnergy() <= 1){
			if(battery == (battery & plocha[robot.getPositionX()][robot.getPositionY()])){
				return BotAction.RECHARGE;
			}else{
				return BotAction.REST;
			}
		}

		if(jeNekdoPredeMnou()){
			return BotAction.SHOOT;
		}

		if(world.containsTreasure(robot.getPositionX(), robot.getPositionY())){
			return BotAction.TAKE;
		}			

		if(duProPoklad == true){
			if(!world.containsTreasure(kamX, kamY)){ //someone stole my treasure
				duProPoklad = false;
			}
		}

		if(duProPoklad == false){
			// Replanning runs on every call without a live target, so an unreachable treasure
			// costs a full search each turn.
			if(!najdiCestuKNejblizsimuPokladu()){
				duProPoklad = false;
			}
		}

		if(duProPoklad == true && !kroky.isEmpty()){
			return kroky.removeLast();
		}

		// Fallback when no plan exists or its steps are used up.
		return BotAction.RIGHT;
	}

	/**
	 * Search node for one cell: d is the action cost from the start, p the predecessor, smer the
	 * facing on arrival, zed the wall flag and nebyl whether the node is still unsettled.
	 */
	private class Bod implements Comparable {
		public int d;
		public int x;
		public int y;
		public Bod p;
		public boolean zed;
		public boolean nebyl;
		public Robot.Direction smer;

		public int compareTo(Object o){
			if(!(o instanceof Bod))
				throw new ClassCastException();
			return this.d - ((Bod) o).d;
		}
	}

}
