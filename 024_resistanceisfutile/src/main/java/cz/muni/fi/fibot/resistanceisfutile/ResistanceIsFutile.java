/*
 * Grid-walking robot strategy that rebuilds a weight map of the world on every turn and picks an
 * action from it. decide clears arena, and each treasure and battery seeds a value that
 * zhodnotObjekt floods outward along straight wall-free rays, weakening at every step; the results
 * are summed into arena. decide then compares four scores (shooting ahead, staying, the best
 * neighbour cell, the strongest robot in any line of sight) and hands movement to
 * chooseDestination and turning toward a robot to Protiuder. initialize must run before decide
 * because dimX and dimY size every grid, and pos and dir are refreshed at the start of decide and
 * read by all helpers.
 */
package cz.muni.fi.fibot.resistanceisfutile;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.List;

public class ResistanceIsFutile implements cz.muni.fi.fibot.Strategy {

	private World world; // the world in which the robot exists
	private Robot robot; // robot controlled by this strategy

	private double arena[][]; // vaha poli
	/**
	 * Static, so every instance shares the grid size last set by initialize.
	 */
	static int dimX,dimY; // rozmery vahy
	/**
	 * These fields belong to each instance, and each new instance resets TriesForStep and
	 * lastPos.
	 */
	int TriesForStep;
	
	// podmienky smerov
	static Robot.Direction dirLEFT = Robot.Direction.LEFT;
	static Robot.Direction dirRIGHT = Robot.Direction.RIGHT;
	static Robot.Direction dirUP = Robot.Direction.UP;
	static Robot.Direction dirDOWN = Robot.Direction.DOWN;
	
	// VAHA POLA jednotlivych poli podla ekvivalentov
	static final int multipTreas = 10; static final int multipShoot = 6; static final int multipBattery = 2; static final int multBattery = 40; static final int multGold = 10; static final int delShootForLook = 2;
	/**
	 * Recomputed by decide each turn and passed to zhodnotObjekt as the decay factor for treasures
	 * and batteries.
	 */
	static double ekvBattery,ekvTreas;
	
	/**
	 * pos and dir are overwritten at the start of every decide; the helpers read them instead of
	 * taking parameters, so they only hold current values during a decide call.
	 */
	coord pos; // souradnice na teraz
	/**
	 * Starts at (-1,-1), which matches no cell, so the first decide never counts a failed step.
	 */
	coord lastPos; // minuly krok
	Robot.Direction dir; // aktualny smer
	
	// predpisania nutnych atributov
	@Override
	public void setWorld(World world) {this.world = world;};
	
	@Override
	public void setRobot(Robot robot) {this.robot = robot;};
	
	@Override
	public void initialize() {
		
		 dimX = world.getDimensionX();	dimY = world.getDimensionY();  
		
	}
	

	// konstruktor
	public ResistanceIsFutile() {
		TriesForStep = 0;
		lastPos = new coord(-1,-1);
	}

	// universalna funkcia vypisania
	void write(double arr[][]) {
		// Prints with y as the row and x as the column, truncating each weight to int.
		for (int y=0;y<dimY;y++) {
			for (int x=0;x<dimX;x++) {
				System.out.print((int)arr[x][y]+" ");
			}
			System.out.println();
		}
		System.out.println();
	}
	
	// struktura pre suradnicu
	public class coord {
		
		public coord(int x,int y) {
			this.x = x;
			this.y = y;
		}
		public int x;
		public int y;
	}
	
	// vratenie  maxima suradnic v 2D poli med volnymi suradnicami
	public coord getMax(double ar[][],boolean ar2[][]) {
		
		// Scans x-major with a strict comparison, so on ties the first cell in that order wins;
		// any cell not yet marked in ar2 qualifies, zero-valued ones included, and (-1,-1) comes
		// back only once every cell above -1000 is marked.
		double a = -1000.0;
		coord c = new coord(-1,-1); 
		
		for (int x=0;x<dimX;x++) {
			for (int y=0;y<dimY;y++) {
				if (ar[x][y]>a && ar2[x][y] == false ) {
					a = ar[x][y];
					c.x = x;
					c.y = y;
				}
			}
		}
		return c;
	}
	
	public void robotDir(double arr[][],int config[][],int co,int ro,double mult) {
		// Lowers flooded values by the turns needed to reach them. With the offsets chosen in
		// zhodnotObjekt, the first cell is the one behind the robot (facing LEFT, co=1 gives
		// pos.x+1) and is reduced twice; the next two are the side cells, reduced once. Each guard
		// skips a cell off the grid. Example with multEkv 2 and config 1: behind, 8 becomes
		// 8-8/4=6, then 6-6/6=5; a side cell 8 becomes 6.
		if ((pos.x+1 == dimX && dir == dirLEFT) || (pos.x == 0 && dir == dirRIGHT) || (pos.y+1 == dimY && dir == dirUP) || (pos.y == 0 && dir == dirDOWN)) {}
		else {
		coord c = new coord(pos.x+co,pos.y-ro);
			double a = arr[c.x][c.y];
			arr[c.x][c.y] -= (a/(mult*(config[c.x][c.y]+1))); 
			a = arr[c.x][c.y];
			arr[c.x][c.y] -= (a/(mult*(config[c.x][c.y]+2)));
		
		}
		
		if ( (pos.x+1 == dimX && dir == dirDOWN) || (pos.x == 0 && dir == dirUP) || (pos.y+1 == dimY && dir == dirLEFT) || (pos.y == 0 && dir == dirRIGHT)) {}
		else {
			double a = arr[pos.x+ro][pos.y+co];
			arr[pos.x+ro][pos.y+co] -= (a/(mult*(config[pos.x+ro][pos.y+co]+1)));
		}
		
		if ( (pos.x+1 == dimX && dir == dirUP) || (pos.x == 0 && dir == dirDOWN) || (pos.y+1 == dimY && dir == dirRIGHT) || (pos.y == 0 && dir == dirLEFT)) {}
		else {
			double a = arr[pos.x-ro][pos.y-co];
			arr[pos.x-ro][pos.y-co] -= (a/(mult*(config[pos.x-ro][pos.y-co]+1)));
		}
	}
	
	// Zaplavovy algoritmus
	public void zhodnotObjekt(int x,int y,double mult,double multEkv) {
		
		// A private grid per object, so each spread is computed alone and only then added into
		// arena.
		double arr[][] = new double[dimX][dimY]; // globalna
		boolean ar2[][] = new boolean[dimX][dimY]; // podaktivnost
		int config[][] = new int[dimX][dimY]; // pocet krat
		
		int i;
		
		coord out = new coord(0,0);
		double buff = 0;
		
		// priprava zakladnej pracovnej plochy
		for (int a=0;a<dimX;a++) {
			for (int b=0;b<dimY;b++) {
				arr[a][b] = 0;
				ar2[a][b] = false;
				config[a][b] = 0;
			}
		}
		arr[x][y] = mult;
		// Repeatedly takes the highest unprocessed cell and casts four rays from it. A ray stops
		// at the edge, a wall, or a cell that already holds a value, so stronger sources claim
		// cells first. Each new cell gets buff-buff/(multEkv*config) with config 1 on first write,
		// i.e. the previous value times (1-1/multEkv): seed 50 with multEkv 2 gives 25, 12.5, 6.25
		// down a corridor. Since getMax also accepts zero cells, the loop runs once per grid cell
		// before out.x becomes -1.
		out = getMax(arr,ar2);
		
		// cyklus sireni hodnoty zo sucasnej pozicie - od objektu
		while (out.x >= 0) {
			
			
			buff = arr[out.x][out.y];
			i=1;
			while (out.y+i < dimY && world.containsWall(out.x,out.y+i) != true && arr[out.x][out.y+i] == 0) {
				config[out.x][out.y+i] += 1;
				arr[out.x][out.y+i] = buff-(buff/(multEkv*config[out.x][out.y+i]));				
				buff = arr[out.x][out.y+i];
				i++;
			}
			
			buff = arr[out.x][out.y];
			i=1;
			while (out.y-i >= 0 && world.containsWall(out.x,out.y-i) != true && arr[out.x][out.y-i] == 0) {
				config[out.x][out.y-i] += 1;
				arr[out.x][out.y-i] = buff-(buff/(multEkv*config[out.x][out.y-i]));				
				buff = arr[out.x][out.y-i];
				i++;
			}
			
			buff = arr[out.x][out.y];
			i=1;
			while (out.x+i < dimX&& world.containsWall(out.x+i,out.y) != true && arr[out.x+i][out.y] == 0) {
				config[out.x+i][out.y] += 1;
				arr[out.x+i][out.y] = buff-(buff/(multEkv*config[out.x+i][out.y]));				
				buff = arr[out.x+i][out.y];
				i++;
			}
			
			buff = arr[out.x][out.y];
			i=1;
			while (out.x-i >= 0 && world.containsWall(out.x-i,out.y) != true && arr[out.x-i][out.y] == 0) {
				config[out.x-i][out.y] += 1;
				arr[out.x-i][out.y] = buff-(buff/(multEkv*config[out.x-i][out.y]));				
				buff = arr[out.x-i][out.y];
				i++;
			}
			// Marking the cell is what moves the loop forward and lets it end.
			ar2[out.x][out.y] = true;
			out = getMax(arr,ar2);
		}
		
		
		// 3 mes taktiky priplocovania 
		if (dir == dirLEFT) { 
			// Each offset pair points robotDir at the cell behind the robot for that facing.
			robotDir(arr,config,1,0,multEkv);
		}
		if (dir == dirUP) {
			robotDir(arr,config,0,-1,multEkv);
		}
		if (dir == dirRIGHT) {
			robotDir(arr,config,-1,0,multEkv);
		}
		if (dir == dirDOWN) { 
			robotDir(arr,config,0,1,multEkv);
		}
		
		
		// zverenie vah
		for (int a=0;a<dimX;a++) {
			for (int b=0;b<dimY;b++) {
				// Summed, so cells reached by several objects collect all their values.
				arena[a][b] += arr[a][b];
			}
		}

		return;
	}
	
	// This function returns the energy of a robot which is in UP
	public int lookUP() {
		// Walks from the next cell toward row 0 and stops at the first wall; at the first cell
		// reported to hold a robot it returns that robot's energy from getRobots, and -1 means no
		// robot in the line.
		for (int i=pos.y-1; i >= 0;i-- ) {
			if (world.containsWall(pos.x,i)== true) { break; }
			if (world.containsRobot(pos.x,i)== true) {
				List<Robot> bots = world.getRobots();
				for (Robot r : bots) {
					if (r.getPositionX() == pos.x && r.getPositionY() == i) {
						return r.getEnergy();		
					}					
				}					
			}
		}
		return -1;
	}
	
	// This function returns the energy of a robot which is in DOWN
	public int lookDOWN() {		
		// Same scan as lookUP, toward increasing y.
		for (int i=pos.y+1; i < dimY;i++ ) {
			if (world.containsWall(pos.x,i)== true) { break; }
			if (world.containsRobot(pos.x,i)== true) {
				List<Robot> bots = world.getRobots();
				for (Robot r : bots) {
					if (r.getPositionX() == pos.x && r.getPositionY() == i) {
						return r.getEnergy();		
					}					
				}					
			}
		}
		return -1;
	}
	
	// This function returns the energy of a robot which is in LEFT
	public int lookLEFT() {
		// Same scan as lookUP, toward decreasing x.
		for (int i=pos.x-1; i >= 0;i-- ) {
			if (world.containsWall(i,pos.y)== true) { break; }
			if (world.containsRobot(i,pos.y)== true) {
				List<Robot> bots = world.getRobots();
				for (Robot r : bots) {
					if (r.getPositionX() == i && r.getPositionY() == pos.y) {
						return r.getEnergy();		
					}					
				}
			}
		}
		return -1;
	}
	
	// This function returns the energy of a robot which is in RIGHT
	public int lookRIGHT() {
		// Same scan as lookUP, toward increasing x.
		for (int i=pos.x+1; i < dimX;i++ ) {
			if (world.containsWall(i,pos.y)== true) { break; }
			if (world.containsRobot(i,pos.y)== true) {
				List<Robot> bots = world.getRobots();
				for (Robot r : bots) {
					if (r.getPositionX() == i && r.getPositionY() == pos.y) {
						return r.getEnergy();		
					}					
				}
			}
		}
		return -1;
	}
	
	public double zhodnotStrelbu() {
		
		// Scores shooting only in the facing direction: six times the energy of the first robot in
		// line, or -1 when none is seen or its energy is not positive.
		if (dir == dirUP) {
			if ( lookUP() > 0) { return (multipShoot*(lookUP()));} else { return -1; }	
		}
		if (dir == dirDOWN) {
			if ( lookDOWN() > 0) { return (multipShoot*(lookDOWN()));} else { return -1; }
		}
		if (dir == dirLEFT) {
			if ( lookLEFT() > 0) { return (multipShoot*(lookLEFT()));} else { return -1; }
		}
		if (dir == dirRIGHT) {
			if ( lookRIGHT() > 0) { return (multipShoot*(lookRIGHT()));} else { return -1; }
		}
		return -1;
	}
	
	public double vratMaxLook() {
		// Integer arithmetic: strongest energy 5 gives 6*5/2=15; with no robot in any direction
		// all four are -1 and the result is -6/2=-3, which decide tests as arr[3]<0.
		int arr[] = {lookUP(),lookDOWN(),lookLEFT(),lookRIGHT()};	
		int gr = arr[0];
		
		for(int i=0;i != 4;i++) {
			if (arr[i] > gr) { gr = arr[i]; }
		}
		
		return (multipShoot*gr/delShootForLook);
	}	

	public double vratMaxPos() {
				
		// Order is right, left, down, up; an edge neighbour scores -9999. Neighbours holding a
		// robot are not excluded here, unlike in chooseDestination.
		double vPR,vLE,vUP, vDO;
		
		// test na out of bound a nasledne vlozenie hodnoty do pola alebo vysokej invertnej
		if (pos.x+1 == dimX) {
			vPR = -9999;	// vysoka invertna hodnota, ak je to out of bound
		} else {
			vPR = arena[pos.x+1][pos.y];	
		}
		if (pos.x == 0) {
			vLE = -9999;	// vysoka invertna hodnota, ak je to out of bound
		} else { 
			vLE = arena[pos.x-1][pos.y];	
		} 
		if (pos.y+1 == dimY) {
			vDO = -9999;	// vysoka invertna hodnota, ak je to out of bound
		} else {
			vDO = arena[pos.x][pos.y+1];	
		}
		if (pos.y == 0) {
			vUP = -9999;	// vysoka invertna hodnota, ak je to out of bound
		} else {
			vUP = arena[pos.x][pos.y-1];	
		}
		
		double arr[] = {vPR,vLE,vDO,vUP};	
		double gr = arr[0];
		
		for(int i=0;i != 4;i++) {
			if (arr[i] > gr) { gr = arr[i]; }
		}
		
		return gr;
	}
	
	public BotAction chooseDestination() {
		double vPR,vLE,vUP, vDO;
		
		// test na out of bound a nastavovanie invertnych hodnot, ak vo vahe je hodnota invertna, ale robot tam nedojde a chodi
		if (pos.x+1 == dimX || world.containsRobot(pos.x+1,pos.y)) {
			vPR = -9999;	
		} else {
			vPR = arena[pos.x+1][pos.y];	
		}
		if (pos.x == 0 || world.containsRobot(pos.x-1,pos.y)) {
			vLE = -9999;	
		} else { 
			vLE = arena[pos.x-1][pos.y];	
		} 
		if (pos.y+1 == dimY || world.containsRobot(pos.x,pos.y+1)) {
			vDO = -9999;	
		} else {
			vDO = arena[pos.x][pos.y+1];	
		}
		if (pos.y == 0 || world.containsRobot(pos.x,pos.y-1)) {
			vUP = -9999;	
		} else {
			vUP = arena[pos.x][pos.y-1];	
		}
		
		double arrDC[] = {vPR,vLE,vDO,vUP};	
		double grDC = arrDC[0];
	
		for(int i=0;i != 4;i++) {
			if (arrDC[i] > grDC) { grDC = arrDC[i]; }
		}
		
		// Best cell ahead means STEP, best on the robot's left-hand side means LEFT (facing RIGHT,
		// that is up, index 3), right-hand side means RIGHT. Ties resolve in that order, so STEP
		// wins any tie that includes the cell ahead.
		if (grDC == arrDC[0] && dir==dirRIGHT || grDC == arrDC[1] && dir == dirLEFT || grDC == arrDC[2] && dir == dirDOWN || grDC == arrDC[3] && dir == dirUP) { return BotAction.STEP; }
		if (grDC == arrDC[3] && dir == dirRIGHT || grDC == arrDC[2] && dir == dirLEFT || grDC == arrDC[0] && dir == dirDOWN || grDC == arrDC[1] && dir == dirUP) { return BotAction.LEFT; }
		if (grDC == arrDC[2] && dir == dirRIGHT || grDC == arrDC[3] && dir == dirLEFT || grDC == arrDC[1] && dir == dirDOWN || grDC == arrDC[0] && dir == dirUP) { return BotAction.RIGHT; }
		
		// Reached when the best cell is behind: turning left starts the half turn and the next
		// decide chooses again.
		return BotAction.LEFT;
	}
	
	public BotAction Protiuder() {
		// Order is up, down, left, right, unlike the position arrays. A strongest robot on the
		// left-hand side or behind yields LEFT; one on the right-hand side or straight ahead
		// yields RIGHT.
		double arrDM[] = {lookUP(),lookDOWN(),lookLEFT(),lookRIGHT()};	
		double grDM = arrDM[0];
					
		for(int k=0;k != 4;k++) {
			if (arrDM[k] > grDM) { grDM = arrDM[k]; }
		}
		
		if (grDM == arrDM[0] && (dir == dirRIGHT || dir == dirDOWN) || grDM == arrDM[1] && (dir == dirLEFT || dir == dirUP) || 
			grDM == arrDM[2] && (dir == dirRIGHT || dir == dirUP) || grDM == arrDM[3] && (dir == dirLEFT || dir == dirDOWN) ) { return BotAction.LEFT; } else { return BotAction.RIGHT; }
	}
	
	// znizi vahu pola pred botom podla poctu neuspesnych krokov, aby sa vyhol zaseknutiu
	public void TimeToGoAway() {
		// Only called when TriesForStep exceeds 2, so the penalty grows by 10 per further failed
		// step: 3 tries lower the cell ahead by 10, 4 tries by 20. It affects only this turn's
		// arena.
		if (dir == dirLEFT) {		  
			arena[pos.x-1][pos.y] -= (TriesForStep-2)*10;
		}
		if (dir == dirRIGHT) {		  	
			arena[pos.x+1][pos.y] -= (TriesForStep-2)*10;
		}	
		if (dir == dirUP) {		  	
			arena[pos.x][pos.y-1] -= (TriesForStep-2)*10;
		}
		if (dir == dirDOWN) {		  	
			arena[pos.x][pos.y+1] -= (TriesForStep-2)*10;
		}
	}
	
	@Override
	public BotAction decide() {
		
		double enBUT = 0; double cTreas = 0; double cBatter = 0;	 // citatele	
		
		// Rebuilt each turn; only TriesForStep and lastPos carry over between calls.
		arena = new double[dimX][dimY];
		pos = new coord(robot.getPositionX(),robot.getPositionY()); // pos bota
		dir =  robot.getDirection();
		
		// Below 2 energy all evaluation is skipped: recharge on a battery, otherwise rest.
		if (robot.getEnergy() < 2) {
			
			
			if (world.containsBattery(pos.x,pos.y) == true) {
				return BotAction.RECHARGE;
			} else {
				return BotAction.REST;
			}
		}
		
		// spocitanie pokladov a nabijaciek a vynulovanie vah
		for (int x=0;x<dimX;x++) {
			for (int y=0;y<dimY;y++) {
				
				if(world.containsTreasure(x,y) == true) { cTreas++; }
				if(world.containsBattery(x,y) == true) { cBatter++; }
				arena[x][y] = 0.0;

			}
		}
		
		// vypocet ekvivalentov
		ekvTreas = (dimX*dimY)/(multipTreas*cTreas); 
		ekvBattery = (dimX*dimY)/(multBattery*cBatter); 
		
		// kontrola spravnosti ekvivalentov
		if (ekvTreas < 1.1) { ekvTreas = 1.1; }
		if (ekvTreas > multipTreas) { ekvTreas = multipTreas; }
		if (ekvBattery < 1.1) { ekvBattery = 1.1; }
		if (ekvBattery > 4) { ekvBattery = 4; }
		
		// vypocet pravdepodobnosti nabijacky
		if (cBatter == 0) { enBUT = 0; } else { enBUT = ((dimX*dimY)/(4*cBatter)) - (world.getRoundsCount() - world.getRound()); if (enBUT < 0) { enBUT = 0; } }
		
		// hlavny cyklus volania vypoctu zaplavenia ploch pre jednotlive polia
		for (int x=0;x<dimX;x++) {
			for (int y=0;y<dimY;y++) {

				if(world.containsTreasure(x,y) == true) {
					// Treasure seeds are ten times the treasure value.
					int a = 10*(world.getTreasureValue(x,y));
					zhodnotObjekt(x,y,a,ekvTreas);
				}
				if (world.containsBattery(x,y) == true) {	
					// Grows with missing energy; at full energy be is 0 and the battery adds
					// nothing.
					double be = (world.getMaxRobotEnergy() - robot.getEnergy())/world.getRestRobotEnergy();
					zhodnotObjekt(x,y,(enBUT+2)*(be),ekvBattery + enBUT);
				}
				if (world.containsWall(x,y) == true) {
					// Rays never write into walls, so this -9999 stays apart from what the
					// flooding adds.
					arena[x][y] = -9999;
				}
			}
		}
		
		
		// zabrana pre stuck v dverach
		if (robot.getLastAction() == BotAction.STEP && lastPos.x == pos.x && lastPos.y == pos.y) {
			// Counts consecutive turns where a STEP left the position unchanged, such as being
			// blocked in a doorway; any move or other action resets it.
			TriesForStep += 1;
		} else { TriesForStep = 0; }
		
		if (TriesForStep > 2) { TimeToGoAway(); }
		// Stored after the check so the next turn compares against this position.
		lastPos.x = pos.x;
		lastPos.y = pos.y;
		
		// vyber akcie podla maxima zo styroch hodnot
		double arr[] = {zhodnotStrelbu(),arena[pos.x][pos.y],vratMaxPos(),vratMaxLook()};	
		double gr = arr[0];
	
		for(int i=0;i != 4;i++) {
			if (arr[i] > gr) { gr = arr[i]; }
		}
		
		if (gr == arr[0]) { return BotAction.SHOOT; }
		if (gr == arr[1]) { 
			if(world.containsTreasure(pos.x,pos.y) == true) {
				return BotAction.TAKE;
			} else if ((world.containsBattery(pos.x,pos.y) == true) && (robot.getEnergy() < world.getMaxRobotEnergy()) && ((arr[3]<0) || (world.getRoundsCount() - world.getRound() == 0))) {		
				return BotAction.RECHARGE; 
			} else if ((world.containsBattery(pos.x,pos.y) == true) && (world.getRoundsCount() - world.getRound() < 5)) {
				return BotAction.REST; 
			} else {
				// Staying scored best but there is nothing to take here, so head for the best
				// neighbour.
				return chooseDestination();
			}
		}   
		if (gr == arr[2]) {
			return chooseDestination();
		}
		if (gr == arr[3]) {
			return Protiuder();
		}		
		


		return BotAction.REST;
	}

	
}
