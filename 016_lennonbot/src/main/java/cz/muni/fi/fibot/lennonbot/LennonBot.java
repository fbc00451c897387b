package cz.muni.fi.fibot.lennonbot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Robot.Direction;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.Strategy.BotAction;
import cz.muni.fi.fibot.World;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Stack;

/**
 * My bot.
 */
public class LennonBot implements Strategy{
  
    /**
     * All maps are allocated at this fixed size. The world's dimensions must not exceed 51 in
     * either axis.
     */
    private static final int MAX_X = 51;
    private static final int MAX_Y = 51;

    private World world;
    private Robot robot;
    
    // 2D pole prekazek: volno(0), zed nebo robot(-1)
    private int[][] wallMap;
    // 3D pole uchovavajici vzdalenost ode zdroje nejkratsi cesty uzlu (x,y) ve smeru d (dir). Index pole [x][y][d]:
    private int[][][] shortPathMap;
    // 3D pole indexovane stejne jako shortPathMap uchovavajici prodecesora
    private Node[][][] predecessor;
    // HashSet fronta nevyzkoumanych uzlu (Node jsou uloze ruznych smerech u jednoho souradneho bodu)
	private HashSet<Node> queueQ;
	
	// seznam akci k provedeni
	private Stack<BotAction> actions;
	
	// promenne pro koordinaci mezi fazemi decide()
	private boolean onHunt = false;
	/**
	 * Set by shoot(), and read by decide() in the same round after the shoot loop.
	 */
	private boolean onUtek = false;
	private boolean onShoot = false;
	
	// prioritni hodnota strelby
	private int priority = 0;
	
	// seznamy vzacnych udalosti na mape
	private List<Node> batteries;
	private List<Node> treasures;
	
	// robot na mape
	private List<Robot> robotsOnMap;
	
	public void initialize() {
	    // Must be called before decide(). The arrays are reused for every search, not reallocated.
	    this.wallMap = new int[MAX_X][MAX_Y];
	    this.shortPathMap = new int[MAX_X][MAX_Y][4];
	    this.predecessor = new Node[MAX_X][MAX_Y][4];
	    this.queueQ = new HashSet<Node>(1000);
	    this.actions = new Stack<BotAction>();
	}
	
	public void setWorld(World w) {
        this.world = w;
    }

    public void setRobot(Robot r) {
        this.robot = r;
    }
    
    private String toStringShortPathMap(){
    	StringBuffer strbuf = new StringBuffer("shortPathMap:\n");
    	for (int j = -1; j < world.getDimensionY(); j++) {
    		strbuf.append(j+"\t");
    		for (int i = 0; i < world.getDimensionX(); i++) {
        		if (j==-1){
        			strbuf.append(i+"\t");
        			continue;
        		}
        		if (i>0) strbuf.append("\t");
        		// Cells whose LEFT-facing distance is still 9999 print as WALL. This includes free
        		// cells that were never reached.
        		if (shortPathMap[i][j][0] != 9999){
        			for(int k = 0; k<=3; k++){
            			if (k == 0) strbuf.append("(");
            			strbuf.append(shortPathMap[i][j][k]);
            			if (k != 3) strbuf.append(",");
            			else strbuf.append(")");
            		}
        		} else strbuf.append("WALL");
        	}
    		strbuf.append("\n");
    	}
		strbuf.append("\n");
    	return strbuf.toString();
    }
    
    private String toStringWall(){
    	StringBuffer strbuf = new StringBuffer("walls:\n");
    	// Prints the full 51 x 51 wallMap, including cells outside the world, which are always #.
    	for (int i = 0; i < MAX_Y; i++) {
    		for (int j = 0; j < MAX_X; j++) {
    			if (wallMap[j][i]==-1) strbuf.append("#");
    			else strbuf.append(" ");
			}
    		strbuf.append("\n");
		}
    	return strbuf.toString();
    }
    
    private String toStringPredecessor(){
    	StringBuffer strbuf = new StringBuffer("Predecessor:\n");
    	for (int j = -1; j < world.getDimensionY(); j++) {
    		strbuf.append(j+"\t");
    		for (int i = 0; i < world.getDimensionX(); i++) {
        		if (j==-1){
        			strbuf.append(i+"\t");
        			continue;
        		}
        		if (i>0) strbuf.append("\t");
        		for(int k = 0; k<=3; k++){
        			if (k == 0) strbuf.append("[");
        			strbuf.append(predecessor[i][j][k]==null? "-" : predecessor[i][j][k].toString());
        			if (k != 3) strbuf.append(";");
        			else strbuf.append("]");
        		}
        	}
    		strbuf.append("\n");
    	}
		strbuf.append("\n");
    	return strbuf.toString();
    }

        
    /**
     * The stack and all flags are reset first, so nothing planned in an earlier round is carried
     * over. Checks run in the order listed below, and the first that yields an action wins.
     */
    public BotAction decide() {
    	actions.clear();
    	onHunt = false;
    	onShoot = false;
    	onUtek = false;
    	priority = 0;
        
		/* Rozhodujeme na zaklade priority:
		 * 1. Pokud mam 1 energie
		 *     a) odpocivame
		 * 2. Pokud stojim na pokladu
		 * 		a) sebereme
		 * 3. Pokud se blizi konec hry
		 * 		a) odpocivame
		 * 4. Pokud stojim na baterce a potrebuju dobijet
		 * 		a) dobijime
		 * 5. Pokud je na mape nejaky jiny bot
		 *     a) strelba nebo utek
		 * 6. Pokud jsou na mape poklady, jdeme pro nejcennejsi,
		 *    jinak lovime nejblizsiho bota
		 * 7. Nezbyla-li akce, odpocivame
    	 */
    	
    	if (robot.getEnergy()==1){
    		return BotAction.REST;
    	}
    	if (world.containsTreasure(robot.getPositionX(), robot.getPositionY())) {
			return BotAction.TAKE;
		}
    	// Rests through the last five rounds. For example, with 100 rounds it rests from round 95
    	// on.
    	if ( world.getRoundsCount() <= world.getRound() + 5) {
    		return BotAction.REST;
    	}
    	// TODO: nejak chytreji rozhodnout cim dobijet 
    	if (world.containsBattery(robot.getPositionX(), robot.getPositionY()) && robot.getEnergy() < 2*world.getMaxRobotEnergy()/3) {
    		return BotAction.RECHARGE;
    	}
    	
    	//przdne s botAction a inicializovane mapy
    	shortestPath(robot.getPositionX(), robot.getPositionY(), robot.getDirection());
    	
    	System.out.println("Robot direction: "+directToInt(robot.getDirection())+" = "+robot.getDirection().toString());
    	
    	// zpracovani agresivity
    	robotsOnMap = getRobotsFromMap();
    	// shoot() only pushes when its case ranks above the current priority. A later
    	// higher-ranked push lands on top of the stack and is the one popped.
    	for (Robot r : robotsOnMap) {
			shoot(r);
		}
    	// agresivni akce se provedou bez ohledu na koncovy stav
    	if (onShoot && !actions.isEmpty())
			return actions.pop();
    	
    	// beha pred robotem
    	if (onUtek) {
    		// Flight actions stay under anything hunt() or pickUp() pushes afterwards. The popped
    		// action comes from those whenever they push something.
    		utek();
    	}
    	
    	// pick up cenne vece 
    	getNodesContaining();
    	System.out.println("pocet pokladu:"+treasures.size());

    	if (treasures.isEmpty()) { 
	    	hunt();
    	}else {
	    	pickUp();
    	}
    	
    	// nezbyla-li zadna akce, odpocivam
    	if (actions.empty())
    	    return BotAction.REST;
    	
    	return actions.pop();
    }

    /**
     * Najde nejkratsi cestu z bodu SOURCE (fromX,fromY,fromDir) do koncove destinace (toX, toY, toDir)
     * @param fromX
     * @param fromY
     * @param fromDir
     * @param toX
     * @param toY
     * @param toDir
     * @return Minimalni pocet kroku nutnych k ceste. Pokud neexistuje cesta vraci -1.
     */
    private int shortestPath(int fromX, int fromY, Direction fromDir, int toX, int toY, Direction toDir){
    	
    	//vyplneni vzdalenosti nastaveni prekazek
    	//INITIALIZE-SINGLE-SOURCE(G, s) 
    	//1. inicializovat vsechny uzly na nekonecno
    	for (int i = 0; i < MAX_X; i++)
    	    for (int j = 0; j < MAX_Y; j++) {
    	    	if (i<world.getDimensionX() && j<world.getDimensionY()){
    	    		if (world.containsWall(i, j)) wallMap[i][j] = -1;
    	    		else wallMap[i][j] = 0; 
    	    	}else wallMap[i][j] = -1;
    	    	
    	    	for (int k = 0; k < 4; k++) {
    	    	    this.shortPathMap[i][j][k] = 9999;
    	        }
    	    }
    	//2. nastavit vzdalenost zdroje na nulu
		shortPathMap[fromX][fromY][directToInt(fromDir)] = 0;
		
		//3. Nastavit prekazky
		for (Robot ciziRobot : world.getRobots()) {
			// Only robots with energy 0 block a cell here; live robots do not.
			if (ciziRobot.getEnergy() == 0) 	//mrtvi roboti jsou prekazka
				wallMap[ciziRobot.getPositionX()][ciziRobot.getPositionY()] = -1;
		}
		
		// Returns -1 if either end is blocked. Otherwise it returns the distance at the target
		// facing, which stays 9999 if the target is unreachable.
		if (wallMap[fromX][fromY] != -1 && wallMap[toX][toY] != -1) {
				dijkstra();
	    		return shortPathMap[toX][toY][directToInt(toDir)];
		}
		return -1;
    }
    
    /**
     * nastavi natalizovane shortPathMap od zdrojoveho uzlu (fromX,fromY,fromDir), tedy do vsech destinaci
     * zdrojem se posledni souradnice nastavi na nulu, ostatni nastavi nekonecno
     * poprve nastavi prekazky zd ze zdi a sousedni boty
     * @param fromX
     * @param fromY
     * @param fromDir
     */
    private void shortestPath(int fromX, int fromY, Direction fromDir) {
    	//vyplneni vzdalenosti nastaveni prekazek
    	//INITIALIZE-SINGLE-SOURCE(G, s) 
    	//1. inicializovat vsechny uzly na nekonecno
    	for (int i = 0; i < MAX_X; i++)
    	    for (int j = 0; j < MAX_Y; j++) {
    	    	// Cells beyond the world's dimensions, up to MAX_X/MAX_Y, count as walls.
    	    	if (i<world.getDimensionX() && j<world.getDimensionY()){
    	    		if (world.containsWall(i, j)) wallMap[i][j] = -1;
    	    		else wallMap[i][j] = 0; 
    	    	}else wallMap[i][j] = -1;
    	    	
    	    	for (int k = 0; k < 4; k++) {
    	    	    this.shortPathMap[i][j][k] = 9999;
    	        }
    	    }
    	//2. nastavit vzdalenost zdroje na nulu
		shortPathMap[fromX][fromY][directToInt(fromDir)] = 0;
		
		//3. Nastavit prekazky
		for (Robot ciziRobot : world.getRobots()) {
			// Here every other robot blocks its cell, dead or alive. The six-argument overload
			// blocks only robots with energy 0.
			if (!ciziRobot.equals(robot)) 
				wallMap[ciziRobot.getPositionX()][ciziRobot.getPositionY()] = -1;
		}
		
		//zkouma se vubec z nejakeho bodu, ktery pri inicializaci neni prekazka?
		if (wallMap[fromX][fromY] != -1) {
				dijkstra(); //nastaveni shortPathMap
		}
    }

    /**
     * Prohleda vsechny nenavstivene sousedy mista (fromX,fromY,fromDir) z grafu a hleda nejkratsi cesty (ne dle eukleidovy vzdalenosti)
     * zpusobu.
     */
    private void dijkstra(){
	    HashSet<Node> doneNodes = new HashSet<Node>();
	
	    //na zacatku je prochazena cela mapa, je vygenerovana fronta queueQ vsech uzlu[x,y]
	    //INITIALIZE-SINGLE-SOURCE(G, s) se provadi mimo a nastaveni fronta
	    doneNodes.clear();
	    // The queue is filled from world.containsWall, not wallMap. Robot-blocked cells are queued
	    // too, but they keep 9999 and only end the run through extractLeast.
	    for (int i = 0; i < world.getDimensionX(); i++) {
			for (int j = 0; j < world.getDimensionY(); j++) {
			    //zkontrolovani, zda se jedna o volny uzel
			    if (!world.containsWall(i, j)) {
			    	//vytvoreni fronty vsech uzlu do se ma dijkstra hledat
			    	queueQ.add(new Node(i,j,0));
			    	queueQ.add(new Node(i,j,1));
			    	queueQ.add(new Node(i,j,2));
			    	queueQ.add(new Node(i,j,3));
				}
			}
		}
	    
	    // The loop ends only once extractLeast has emptied queueQ or cleared it. So the shared
	    // field is empty again before the next search fills it.
	    while (!queueQ.isEmpty()) {
	    	//vytahnuti jadra uzlu s nejmensi vzdalenosti
	    	Node tempNode = extractLeast();
	    	//check konce jadra
	    	if (tempNode.getX()==-1) break;
	    	
	    	//pridani do navstivenych uzlu a projiti sousedu
	    	doneNodes.add(new Node(tempNode.getX(),tempNode.getY(),tempNode.getDir()));
	    	  	
	    	//RELAX(FROM,TO, w(FROM, TO)) 
	    	switch (tempNode.getDir()) {
			case 0://odkud vychazim z leva
				//kontrola zdi zleva
				if (tempNode.getX()!=0 && wallMap[tempNode.getX()-1][tempNode.getY()]==0) {
				
					//je neco chytreji jit ceste zleva, nez pribyham?
					if (((shortPathMap[tempNode.getX()-1][tempNode.getY()][0] >= 0  && shortPathMap[tempNode.getX()-1][tempNode.getY()][0] > shortPathMap[tempNode.getX()][tempNode.getY()][0]+1)
						|| shortPathMap[tempNode.getX()-1][tempNode.getY()][0] == -1)) {
						//vytvoreni slucky tentokrat jdu zleva doleva
						shortPathMap[tempNode.getX()-1][tempNode.getY()][0] = shortPathMap[tempNode.getX()][tempNode.getY()][0]+1;
						predecessor[tempNode.getX()-1][tempNode.getY()][0] = new Node(tempNode.getX(),tempNode.getY(),0);
					}
				}
				
				// je to chytrejsi uplne otocit a jit temou cestou?
				if (((shortPathMap[tempNode.getX()][tempNode.getY()][1] >= 0 && shortPathMap[tempNode.getX()][tempNode.getY()][1] > shortPathMap[tempNode.getX()][tempNode.getY()][0]+1)
						|| shortPathMap[tempNode.getX()][tempNode.getY()][1]==-1)) {
					shortPathMap[tempNode.getX()][tempNode.getY()][1] = shortPathMap[tempNode.getX()][tempNode.getY()][0]+1;
					predecessor[tempNode.getX()][tempNode.getY()][1] = new Node(tempNode.getX(),tempNode.getY(),0);
				}
				if (((shortPathMap[tempNode.getX()][tempNode.getY()][3] >= 0 && shortPathMap[tempNode.getX()][tempNode.getY()][3] > shortPathMap[tempNode.getX()][tempNode.getY()][0]+1)
						|| shortPathMap[tempNode.getX()][tempNode.getY()][3]==-1)) {
					
					shortPathMap[tempNode.getX()][tempNode.getY()][3] = shortPathMap[tempNode.getX()][tempNode.getY()][0]+1;
					predecessor[tempNode.getX()][tempNode.getY()][3] = new Node(tempNode.getX(),tempNode.getY(),0);
				}
				break;
			// UP decreases y and DOWN increases y, so row 0 is the top of the map.
			case 1://odkud vychazim zezdola
				//kontrola zdi
				if (tempNode.getY()!=0 && wallMap[tempNode.getX()][tempNode.getY()-1]==0){
					
					//je neco chytreji jit ceste zdola, nez pribyham?
					if (((shortPathMap[tempNode.getX()][tempNode.getY()-1][1] >= 0  && shortPathMap[tempNode.getX()][tempNode.getY()-1][1] > shortPathMap[tempNode.getX()][tempNode.getY()][1]+1)
						|| shortPathMap[tempNode.getX()][tempNode.getY()-1][1] == -1)) {
						shortPathMap[tempNode.getX()][tempNode.getY()-1][1] = shortPathMap[tempNode.getX()][tempNode.getY()][1]+1;
						predecessor[tempNode.getX()][tempNode.getY()-1][1] = new Node(tempNode.getX(),tempNode.getY(),1);
					}
				}
				// je to chytrejsi uplne otocit a jit temou cestou?
					if (((shortPathMap[tempNode.getX()][tempNode.getY()][2] >= 0 && shortPathMap[tempNode.getX()][tempNode.getY()][2] > shortPathMap[tempNode.getX()][tempNode.getY()][1]+1)
						|| shortPathMap[tempNode.getX()][tempNode.getY()][2]==-1)) {
					shortPathMap[tempNode.getX()][tempNode.getY()][2] = shortPathMap[tempNode.getX()][tempNode.getY()][1]+1;
					predecessor[tempNode.getX()][tempNode.getY()][2] = new Node(tempNode.getX(),tempNode.getY(),1);
				}
					if (((shortPathMap[tempNode.getX()][tempNode.getY()][0] >= 0 && shortPathMap[tempNode.getX()][tempNode.getY()][0] > shortPathMap[tempNode.getX()][tempNode.getY()][1]+1)
						|| shortPathMap[tempNode.getX()][tempNode.getY()][0]==-1)) {
					shortPathMap[tempNode.getX()][tempNode.getY()][0] = shortPathMap[tempNode.getX()][tempNode.getY()][1]+1;
					predecessor[tempNode.getX()][tempNode.getY()][0] = new Node(tempNode.getX(),tempNode.getY(),1);
				}
				break;
			case 2://odkud vychazim zprava
				//kontrola zdi
				if (tempNode.getX()!=world.getDimensionX()-1 && wallMap[tempNode.getX()+1][tempNode.getY()]==0) {
					
					//je neco chytreji jit ceste zprava, nez pribyham?
					if (((shortPathMap[tempNode.getX()+1][tempNode.getY()][2] >= 0  && shortPathMap[tempNode.getX()+1][tempNode.getY()][2] > shortPathMap[tempNode.getX()][tempNode.getY()][2]+1)
						|| shortPathMap[tempNode.getX()+1][tempNode.getY()][2] == -1)) {
						shortPathMap[tempNode.getX()+1][tempNode.getY()][2] = shortPathMap[tempNode.getX()][tempNode.getY()][2]+1;
						predecessor[tempNode.getX()+1][tempNode.getY()][2] = new Node(tempNode.getX(),tempNode.getY(),2);
					}
				}
				// je to chytrejsi uplne otocit a jit temou cestou?
					if (((shortPathMap[tempNode.getX()][tempNode.getY()][3] >= 0 && shortPathMap[tempNode.getX()][tempNode.getY()][3] > shortPathMap[tempNode.getX()][tempNode.getY()][2]+1)
						|| shortPathMap[tempNode.getX()][tempNode.getY()][3]==-1)) {
					shortPathMap[tempNode.getX()][tempNode.getY()][3] = shortPathMap[tempNode.getX()][tempNode.getY()][2]+1;
					predecessor[tempNode.getX()][tempNode.getY()][3] = new Node(tempNode.getX(),tempNode.getY(),2);
				}
					if (((shortPathMap[tempNode.getX()][tempNode.getY()][1] >= 0 && shortPathMap[tempNode.getX()][tempNode.getY()][1] > shortPathMap[tempNode.getX()][tempNode.getY()][2]+1)
						|| shortPathMap[tempNode.getX()][tempNode.getY()][1]==-1)) {
					shortPathMap[tempNode.getX()][tempNode.getY()][1] = shortPathMap[tempNode.getX()][tempNode.getY()][2]+1;
					predecessor[tempNode.getX()][tempNode.getY()][1] = new Node(tempNode.getX(),tempNode.getY(),2);
				}
				break;
			case 3://odkud vychazim zhora
				//kontrola zdi
				if (tempNode.getY()!=world.getDimensionY()-1 && wallMap[tempNode.getX()][tempNode.getY()+1]==0){
					
					//je neco chytreji jit ceste zhora, nez pribyham?
					if (((shortPathMap[tempNode.getX()][tempNode.getY()+1][3] >= 0  && shortPathMap[tempNode.getX()][tempNode.getY()+1][3] > shortPathMap[tempNode.getX()][tempNode.getY()][3]+1)
						|| shortPathMap[tempNode.getX()][tempNode.getY()+1][3] == -1)) {
						shortPathMap[tempNode.getX()][tempNode.getY()+1][3] = shortPathMap[tempNode.getX()][tempNode.getY()][3]+1;
						predecessor[tempNode.getX()][tempNode.getY()+1][3] = new Node(tempNode.getX(),tempNode.getY(),3);
					}
				}
				// je to chytrejsi uplne otocit a jit temou cestou?
					if (((shortPathMap[tempNode.getX()][tempNode.getY()][0] >= 0 && shortPathMap[tempNode.getX()][tempNode.getY()][0] > shortPathMap[tempNode.getX()][tempNode.getY()][3]+1)
						|| shortPathMap[tempNode.getX()][tempNode.getY()][0]==-1)) {
					shortPathMap[tempNode.getX()][tempNode.getY()][0] = shortPathMap[tempNode.getX()][tempNode.getY()][3]+1;
					predecessor[tempNode.getX()][tempNode.getY()][0] = new Node(tempNode.getX(),tempNode.getY(),3);
				}
					if (((shortPathMap[tempNode.getX()][tempNode.getY()][2] >= 0 && shortPathMap[tempNode.getX()][tempNode.getY()][2] > shortPathMap[tempNode.getX()][tempNode.getY()][3]+1)
						|| shortPathMap[tempNode.getX()][tempNode.getY()][2]==-1)) {
					shortPathMap[tempNode.getX()][tempNode.getY()][2] = shortPathMap[tempNode.getX()][tempNode.getY()][3]+1;
					predecessor[tempNode.getX()][tempNode.getY()][2] = new Node(tempNode.getX(),tempNode.getY(),3);
				}
				break;
			
			default:
				break;
			}
	    }
    }
    
    /**
     * Konvertuje direction do integru 0-3 (po smeru hod.rucicek)
     * @param direction
     * @return int 0-3, -1 pro chybu
     */
    private int directToInt(Direction direction){
    	// Clockwise order LEFT, UP, RIGHT, DOWN matches the dir index used in every map and in
    	// Node. Any other value gives -1.
    	switch (direction) {
		case LEFT:
			return 0;
		case UP:
			return 1;
		case RIGHT:
			return 2;
		case DOWN:
			return 3;
		default:
			break;
		}
    	return -1;
    }
    
    /**
     * Konvertuje int 0-3 (pro hod. rucicky) do direction
     * @param dir
     * @return Direction nebo null pro neplatny dir
     */
    private Direction intToDirect(int dir) {
    	// Inverse of directToInt. Values outside 0..3 give null.
    	switch (dir) {
		case 0:
			return Direction.LEFT;
		case 1:
			return Direction.UP;
		case 2:
			return Direction.RIGHT;
		case 3:
			return Direction.DOWN;
		default:
			break;
		}
    	return null;
    }
    
    /**
     * extrahuje node s nejmensi vzdalenosti z fronty Q
     * @return
     */
    private Node extractLeast(){
    	// Node(-1,-1,-1) is returned when nothing in the queue has a distance below 9999.
    	// dijkstra() treats x == -1 as the stop signal.
    	Node leastNode = new Node(-1,-1,-1);
    	int leastValue = 9999;
    	//prohledani pole
    	Iterator<Node> i = queueQ.iterator();
    	while(i.hasNext()){
			Node temp = i.next();
    		// Linear scan over the whole set for the minimum. Ties keep the node met first in
    		// HashSet order.
    		if (shortPathMap[temp.getX()][temp.getY()][temp.getDir()]<leastValue) {
				leastValue = shortPathMap[temp.getX()][temp.getY()][temp.getDir()];
				leastNode = new Node(temp.getX(),temp.getY(),temp.getDir());
			}
		}
    	//zadny dosazitelny uzel uz nezbyva
    	if (leastValue==9999) queueQ.clear();
    	else queueQ.remove(leastNode);
    	
    	return leastNode;
    }
    
    /**
     * pridava prikazy jak se dostat z aktualni pozice do koncove destinace za pomoci predecessors a vzdalenosciPrechodu
     * nastavuje to promennou actions
     * @param toX
     * @param toY
     * @param toDir
     */
    private void getActions(int toX, int toY, Direction toDir) {
    	int x = toX;
    	int y = toY;
    	int dir =directToInt(toDir);
    	int predX, predY, predDir;
    	
    	// Walks the predecessor chain backwards from the target until it reaches the source, the
    	// only node with distance 0. Each step is pushed onto the stack, so the first move comes
    	// out on top for pop(). The target must have been reached by the last search. Otherwise
    	// the chain has no valid predecessor to follow.
    	while (shortPathMap[x][y][dir]!=0) {
    		predX = predecessor[x][y][dir].x;
    		predY = predecessor[x][y][dir].y;
    		predDir = predecessor[x][y][dir].dir;
    		// Same facing as the predecessor means a forward step. For pred UP(1) and now LEFT(0),
    		// (0+1)%4 = 1, so the robot turned LEFT. For pred UP(1) and now RIGHT(2), (2+3)%4 = 1,
    		// so it turned RIGHT.
    		if (predDir == dir) actions.push(BotAction.STEP);
    		if (predDir == (dir+1)%4) actions.push(BotAction.LEFT);
    		if (predDir == (dir+3)%4) actions.push(BotAction.RIGHT);
    		x = predX;
    		y = predY;
    		dir = predDir;
    	}
    	
    }

    /**
     * Plans a route to the cell and facing of the other robot with the lowest time cost. When no
     * other live robot exists, or that cell and facing was not reached, it plans nothing.
     */
    private void hunt() {
    	Robot nearest = null;
    	nearest = getTimeNearestBot();
    	if(nearest == null) return;
    	if (shortPathMap[nearest.getPositionX()][nearest.getPositionY()][directToInt(nearest.getDirection())] >= 9999) return;
    	System.out.println("bot: "+nearest.toString());
    	getActions(nearest.getPositionX(),
    			nearest.getPositionY(),
    			nearest.getDirection());
    	onHunt = true;
    }
    
    private void utek(){
    	System.out.println("spusten utek");

    	Random randomator =  new Random();
    	// nextInt(n - 1) gives 0..n-2, so the last column and row are never chosen. A wall cell
    	// or a cell not reached by the search plans nothing this round.
    	int randomX = randomator.nextInt(world.getDimensionX()-1);
    	int randomY = randomator.nextInt(world.getDimensionY()-1);
    	System.out.println("random souradnice pro utek: ["+randomX+","+randomY+"]");
    	if (!world.containsWall(randomX, randomY) && shortPathMap[randomX][randomY][directToInt(robot.getDirection())] < 9999){
	    	// The target keeps our current facing, and the route comes from the search run in
	    	// decide().
	    	getActions(	randomX, 
					randomY, 
					robot.getDirection());
    	}
    }

    /**
     * Podle vzajemne polohy, natoceni a energie rozhodne o strelbe (nebo natoceni k ni)
     * nebo o uteku pred robotem r.
     * @param r
     */
    private void shoot(Robot r) {
    	// y grows downward, so isOnUp means the other robot is above us. The column and row checks
    	// also require no wall between the two robots.
    	boolean isOnUp =  robot.getPositionY() > r.getPositionY();
    	boolean isOnDown =  robot.getPositionY() < r.getPositionY();
    	boolean isOnLeft =  robot.getPositionX() > r.getPositionX();
    	boolean isOnRight =  robot.getPositionX() < r.getPositionX();
    	
    	int ourE = robot.getEnergy(); 
    	int enemyE = r.getEnergy();
    	
    	int ourDir = directToInt(robot.getDirection());
    	int enemyDir = directToInt(r.getDirection());
    	
    	//moc male hp nestoji ani utek... :)
    	if (enemyE<3)return;
    	
    	// 0. diagonal
    	if (isInSameCol(r) && isOnUp	 	&&	ourDir == 1 		&&	enemyDir == 3
    			|| 	isInSameCol(r) && isOnDown 	&& 	ourDir == 3 		&& 	enemyDir == 1
    			||	isInSameRow(r) && isOnLeft 	&& 	ourDir == 0			&&	enemyDir == 2
    			|| 	isInSameRow(r) && isOnRight	&&	ourDir == 2			&& 	enemyDir == 0) {
        		if (enemyE <= ourE){
        			if (priority < 4) {
						actions.push(BotAction.SHOOT);
						onShoot = true;
						onUtek = false;
						priority = 4;
					}
        			System.out.println("ZZA");
        			return;
        		}
        		else {
        			// utek jen pokud na nikoho nestrilim
        			onUtek = !onShoot;
        			System.out.println("ZZN");
        			return;
        		}
        	}
    	// 1. paralela
    	if(isInSameCol(r) 	&& isOnUp 		&&		ourDir == 1 			&& 	enemyDir == 0
		||isInSameCol(r) 	&& isOnDown 	&& 		ourDir == 3 			&& 	enemyDir == 2
		||isInSameRow(r) 	&& isOnLeft 	&& 		ourDir == 0 			&& 	enemyDir == 3
		||isInSameRow(r) 	&& isOnRight 	&& 		ourDir == 2 			&& 	enemyDir == 1) {
				// Integer division: with enemy energy 10 we shoot at energy 5 or more, and with 11
				// also at 5.
				if (enemyE/2 <= ourE){
					if (priority < 4) {
						actions.push(BotAction.SHOOT);
						onShoot = true;
						onUtek = false;
						priority = 4;
					}
					System.out.println("ZLA");
					return;
				}else {	
					onUtek = !onShoot;
					System.out.println("ZLN");
					return;
				}
		}else
	// 2. paralela
		if(isInSameCol(r) 	&& isOnUp 		&&		ourDir == 1 			&& 	enemyDir == 2
		|| isInSameCol(r) 	&& isOnDown 	&& 		ourDir == 3 			&& 	enemyDir == 0
		|| isInSameRow(r) 	&& isOnLeft 	&& 		ourDir == 0 			&& 	enemyDir == 1
		|| isInSameRow(r) 	&& isOnRight 	&& 		ourDir == 2 			&& 	enemyDir == 3) {
				if (enemyE/2 <= ourE){
					if (priority < 4) {
						actions.push(BotAction.SHOOT);
						onShoot = true;
						onUtek = false;
						priority = 4;
					}
					System.out.println("ZPA");
					return;
				}else {
					onUtek = !onShoot;
					System.out.println("ZPN");
					return;
				}
		}else
	// 3. paralela
		if(isInSameCol(r) 	&& isOnUp 		&&		ourDir == 1 			&& 	enemyDir == 1
		|| isInSameCol(r) 	&& isOnDown 	&& 		ourDir == 3 			&& 	enemyDir == 3
		|| isInSameRow(r) 	&& isOnLeft 	&& 		ourDir == 0 			&& 	enemyDir == 0
		|| isInSameRow(r) 	&& isOnRight 	&& 		ourDir == 2 			&& 	enemyDir == 2) {
				// For example, enemy 20 and ours 5: 20/4 = 5, so we shoot.
				if (enemyE/4 <= ourE){
					if (priority < 4) {
						actions.push(BotAction.SHOOT);
						onShoot = true;
						onUtek = false;
						priority = 4;
					}
					System.out.println("ZDA");
					return;
				}else {
					onUtek = !onShoot;
					System.out.println("ZDN");
					return;
				}
		}
		else														//1. kolmo - prehodime se na smer kolmo ---------------> viz enemyDir
	// 1. kolmo z leva																				
		if(isInSameCol(r) 	&& isOnUp 		&&		ourDir == 0 			&& 	enemyDir == 3			//enemy kolmo
		|| isInSameCol(r) 	&& isOnDown 	&& 		ourDir == 2 			&& 	enemyDir == 1
		|| isInSameRow(r) 	&& isOnLeft 	&& 		ourDir == 3 			&& 	enemyDir == 2
		|| isInSameRow(r) 	&& isOnRight 	&& 		ourDir == 1 			&& 	enemyDir == 0) {
				// Turns toward the enemy only when we are much stronger. With our energy 9, the
				// enemy must have at most 9/2 = 4.
				if (enemyE<=ourE/2){									//jsme o hodne mensi?
					if (priority < 3) {
						actions.push(BotAction.RIGHT);
						onShoot = true;
						onUtek = false;
						priority = 3;
					}
					System.out.println("PZA");
					return;
				}else {
					onUtek = !onShoot;
					System.out.println("PZN");
					return;
				}
		}else																		//2.kolmo paralelne
		if(isInSameCol(r) 	&& isOnUp 		&&		ourDir == 0 			&& 	enemyDir == 0
		|| isInSameCol(r) 	&& isOnDown 	&& 		ourDir == 2 			&& 	enemyDir == 2
		|| isInSameRow(r) 	&& isOnLeft 	&& 		ourDir == 3 			&& 	enemyDir == 3
		|| isInSameRow(r) 	&& isOnRight 	&& 		ourDir == 1 			&& 	enemyDir == 1) {
				if (enemyE<=ourE){									//jsem vetsi, nebo mensi
					if (priority < 3) {
						actions.push(BotAction.RIGHT);
						onShoot = true;
						onUtek = false;
						priority = 3;
					}
					System.out.println("PLA");
					return;
				}else {
					onUtek = !onShoot;
					System.out.println("PLN");
					return;
				}
		}else																		//2. kolmo protilehle
		if(isInSameCol(r) 	&& isOnUp 		&&		ourDir == 0 			&& 	enemyDir == 2
		|| isInSameCol(r) 	&& isOnDown 	&& 		ourDir == 2 			&& 	enemyDir == 0
		|| isInSameRow(r) 	&& isOnLeft 	&& 		ourDir == 3 			&& 	enemyDir == 1
		|| isInSameRow(r) 	&& isOnRight 	&& 		ourDir == 1 			&& 	enemyDir == 3) {
				if (enemyE<=ourE){									//jsem vetsi, nebo mensi
					if (priority < 3) {
						actions.push(BotAction.RIGHT);
						onShoot = true;
						onUtek = false;
						priority = 3;
					}
					System.out.println("PPA");
					return;
				}else {
					onUtek = !onShoot;
					System.out.println("PPN");
					return;
				}
		}else																		//2. kolmo prilehle na doleva
		if(isInSameCol(r) 	&& isOnUp 		&&		ourDir == 0 			&& 	enemyDir == 1
		|| isInSameCol(r) 	&& isOnDown 	&& 		ourDir == 2 			&& 	enemyDir == 3
		|| isInSameRow(r) 	&& isOnLeft 	&& 		ourDir == 3 			&& 	enemyDir == 0
		|| isInSameRow(r) 	&& isOnRight 	&& 		ourDir == 1 			&& 	enemyDir == 2) {
				if (enemyE/2<=ourE){									//jsem vetsi, nebo o dost mensi
					if (priority < 3) {
						actions.push(BotAction.RIGHT);
						onShoot = true;
						onUtek = false;
						priority = 3;
					}
					System.out.println("PDA");
					return;
				}else {
					onUtek = !onShoot;
					System.out.println("PDN");
					return;
				}
		}else																		//2. kolmo prilehle na doprava
		if(isInSameCol(r) 	&& isOnUp 		&&		ourDir == 2 			&& 	enemyDir == 3
		|| isInSameCol(r) 	&& isOnDown 	&& 		ourDir == 0 			&& 	enemyDir == 1
		|| isInSameRow(r) 	&& isOnLeft 	&& 		ourDir == 1 			&& 	enemyDir == 2
		|| isInSameRow(r) 	&& isOnRight 	&& 		ourDir == 3 			&& 	enemyDir == 0) {
				if (enemyE<=ourE/2){									//jsem o dost mensi
					if (priority < 3) {
						actions.push(BotAction.LEFT);
						onShoot = true;
						onUtek = false;
						priority = 3;
					}
					System.out.println("LZA");
					return;
				}else {
					onUtek = !onShoot;
					System.out.println("LZN");
					return;
				}
		}else			
	// 4. kolmo protilehle
		if(isInSameCol(r) 	&& isOnUp 		&&		ourDir == 2 			&& 	enemyDir == 0
		|| isInSameCol(r) 	&& isOnDown 	&& 		ourDir == 0 			&& 	enemyDir == 2
		|| isInSameRow(r) 	&& isOnLeft 	&& 		ourDir == 1 			&& 	enemyDir == 3
		|| isInSameRow(r) 	&& isOnRight 	&& 		ourDir == 3 			&& 	enemyDir == 1) {
				if (enemyE<=ourE){										//enemy je lepsi nebo lehce horsi
					if (priority < 3) {
						actions.push(BotAction.LEFT);
						onShoot = true;
						onUtek = false;
						priority = 3;
					}
					System.out.println("LLA");
					return;
				}else {
					onUtek = !onShoot;
					System.out.println("LLN");
					return;
				}
		}else
	// 5. kolmo paralelne
		if(isInSameCol(r) 	&& isOnUp 		&&		ourDir == 2 			&& 	enemyDir == 2
		|| isInSameCol(r) 	&& isOnDown 	&& 		ourDir == 0 			&& 	enemyDir == 0
		|| isInSameRow(r) 	&& isOnLeft 	&& 		ourDir == 1 			&& 	enemyDir == 1
		|| isInSameRow(r) 	&& isOnRight 	&& 		ourDir == 3 			&& 	enemyDir == 3) {
				if (enemyE<=ourE){										//enemy je lepsi nebo stejny
					if (priority < 3) {
						actions.push(BotAction.LEFT);
						onShoot = true;
						onUtek = false;
						priority = 3;
					}
					System.out.println("LPA");
					return;
				}else {
					onUtek = !onShoot;
					System.out.println("LPN");
					return;
				}
		}else																		//6. kolmo lehce natoceny doleva
		if(isInSameCol(r) 	&& isOnUp 		&&		ourDir == 2 			&& 	enemyDir == 1
		|| isInSameCol(r) 	&& isOnDown 	&& 		ourDir == 0 			&& 	enemyDir == 3
		|| isInSameRow(r) 	&& isOnLeft 	&& 		ourDir == 1 			&& 	enemyDir == 0
		|| isInSameRow(r) 	&& isOnRight 	&& 		ourDir == 3 			&& 	enemyDir == 2) {
				if (enemyE/2<=ourE){
					if (priority < 3) {
						actions.push(BotAction.LEFT);
						onShoot = true;
						onUtek = false;
						priority = 3;
					}
					System.out.println("LDA");
					return;
				}else {
					onUtek = !onShoot;
					System.out.println("LDN");
					return;
				}
		}else
	/// 7. diagonal
		if(isInSameCol(r) 	&& isOnUp 		&&		ourDir == 3 			&& 	enemyDir == 3
		|| isInSameCol(r) 	&& isOnDown 	&& 		ourDir == 1 			&& 	enemyDir == 1
		|| isInSameRow(r) 	&& isOnLeft 	&& 		ourDir == 2 			&& 	enemyDir == 2
		|| isInSameRow(r) 	&& isOnRight 	&& 		ourDir == 0 			&& 	enemyDir == 0) {
				// Only when the enemy has at most a quarter of our energy. With ours 17, the enemy
				// must have at most 4.
				if (enemyE<=ourE/4){										// hodne slabsi
					if (priority < 2) {
						actions.push(BotAction.LEFT);
						onShoot = true;
						onUtek = false;
						priority = 2;
					}
					System.out.println("DZA");
					return;
				}else {
					onUtek = !onShoot;
					System.out.println("DZN");
					return;
				}
		}else
	/// 8. diagonal
		if(isInSameCol(r) 	&& isOnUp 		&&		ourDir == 3 			&& 	enemyDir == 0
		|| isInSameCol(r) 	&& isOnDown 	&& 		ourDir == 1 			&& 	enemyDir == 2
		|| isInSameRow(r) 	&& isOnLeft 	&& 		ourDir == 2 			&& 	enemyDir == 3
		|| isInSameRow(r) 	&& isOnRight 	&& 		ourDir == 0 			&& 	enemyDir == 1) {
				if (enemyE<=ourE/2){										//slabsi
					if (priority < 2) {
						actions.push(BotAction.RIGHT);
						onShoot = true;
						onUtek = false;
						priority = 2;
					}
					System.out.println("DLA");
					return;
				}else {
					onUtek = !onShoot;
					System.out.println("DLN");
					return;
				}
		}else
	/// 9. diagonal
		if(isInSameCol(r) 	&& isOnUp 		&&		ourDir == 3 			&& 	enemyDir == 2
		|| isInSameCol(r) 	&& isOnDown 	&& 		ourDir == 1 			&& 	enemyDir == 0
		|| isInSameRow(r) 	&& isOnLeft 	&& 		ourDir == 2 			&& 	enemyDir == 1
		|| isInSameRow(r) 	&& isOnRight 	&& 		ourDir == 0 			&& 	enemyDir == 3) {
				if (enemyE<=ourE/2){										//slabsi
					if (priority < 2) {
						actions.push(BotAction.LEFT);
						onShoot = true;
						onUtek = false;
						priority = 2;
					}
					System.out.println("DPA");
					return;
				}else {
					onUtek = !onShoot;
					System.out.println("DPN");
					return;
				}
		}else
	/// 10. diagonal natoceny doleva 90 stupnu
		if(isInSameCol(r) 	&& isOnUp 		&&		ourDir == 3 			&& 	enemyDir == 1
		|| isInSameCol(r) 	&& isOnDown 	&& 		ourDir == 1 			&& 	enemyDir == 3
		|| isInSameRow(r) 	&& isOnLeft 	&& 		ourDir == 2 			&& 	enemyDir == 0
		|| isInSameRow(r) 	&& isOnRight 	&& 		ourDir == 0 			&& 	enemyDir == 2) {
				if (enemyE<=ourE){										//slabsi
					if (priority < 1) {
						actions.push(BotAction.LEFT);
						onShoot = true;
						onUtek = false;
						priority = 2;
					}
					System.out.println("DDA");
					return;
				}else {
					onUtek = !onShoot;
					System.out.println("DDN");
					return;
				}
		}
    }
    
    /**
	 * @param r
	 * @return true pokud se roboti nachazi ve stejnem sloupci a mezi nimi neni zed
	 */
    private boolean isInSameCol(Robot r){
    	int enemyX = r.getPositionX();
    	int enemyY = r.getPositionY();
    	int ourX = robot.getPositionX();
    	int ourY = robot.getPositionY();
    	
    	if (enemyX != ourX) return false;
    	//je mezi roboty volna cesta?
    	if (enemyX == ourX) {
			if (enemyY > ourY) {
				for (int i = ourY; i < enemyY; i++) {
					if (world.containsWall(ourX, i)) return false;	//atakuje robota a narazi do steny
				}
			}
			if (enemyY < ourY) {
				for (int j = ourY; j > enemyY; j--) {
					if (world.containsWall(ourX, j)) return false;
				}
				return true;
			}
			return true;
			
		}
    	return true;
    }
    
    /**
	 * @param r
	 * @return true pokud se roboti nachazi ve stejnem radku a mezi nimi neni zed
	 */
    private boolean isInSameRow(Robot r){
    	int enemyX = r.getPositionX();
    	int enemyY = r.getPositionY();
    	int ourX = robot.getPositionX();
    	int ourY = robot.getPositionY();
    	
    	if (enemyY != ourY) return false;
    	//je mezi roboty volna cesta?
    	if (enemyY == ourY) {
			if (enemyX > ourX) {
				for (int k = ourX; k < enemyX; k++) {
					if (world.containsWall(k, ourY)) return false;	//atakuje robota a narazi do steny
				}
			}
			if (enemyX < ourX) {
				for (int l = ourX; l > enemyX; l--) {
					if (world.containsWall(l, ourY)) return false;
				}
				return true;
			}
			return true;
		}
    	return true;
    }
    
    /**
     * spocita cenu cesty z bodu kde aktualne stojim do bodu (x,y) vcetne kol odpocinku.
     * @param x	Posledni bod cesty X
     * @param y	Posledni bod cesty Y
     * @param dir	Direction v poslednim bodu cesty; neplatny dir se nahradi aktualnim smerem robota
     * @return int: Cena v kolech, 9999 pro aktualni pozici robota
     */
    private int getTimeCost(int x, int y, int dir){
    	// A facing outside 0..3 is replaced by the current facing before indexing shortPathMap.
    	if (dir<0||dir>3) {
    		dir = directToInt(robot.getDirection());
		}
    	//kontrola, jestli nevracim telo bota k robotovi:))
    	if (x==robot.getPositionX() && y==robot.getPositionY()) return 9999;
    	// Moves beyond current energy, plus one held back, are paid for with rest rounds. For
    	// example, distance 12, energy 5 and rest gain 3 give temp 6, 2 rests and a cost of 14.
    	int temp = shortPathMap[x][y][dir] - robot.getEnergy() -1;  // kolik zbyva odpocinku (+1 energy na brzdeni)
    	int pocetKolOdpocinku = temp>0? temp / world.getRestRobotEnergy() : 0;
    	int timeCost = pocetKolOdpocinku + shortPathMap[x][y][dir];
    	
    	return timeCost;
    }
    
    /**
     * vraci casove nejblizsiho bota.
     * @return Robot nebo null, kdyz je robotsOnMap prazdna
     */
    private Robot getTimeNearestBot(){
     	// robotsOnMap is set in decide() before this runs.
     	if (robotsOnMap.isEmpty()) return null;
    	Robot nBot = robotsOnMap.get(0);
    	// Ties keep the earlier robot in the list.
    	for(Robot r : robotsOnMap){
    		if (getTimeCost(r.getPositionX(), r.getPositionY(),directToInt(r.getDirection()))
    				< getTimeCost(nBot.getPositionX(), nBot.getPositionY(), directToInt(nBot.getDirection()))) {
    			nBot = r;
			}
    	}
    	return nBot;
    }
    
    /**
     * Vrati seznam zivych cizich robotu na mape.
     * @return List<Robot> robotu ruznych od naseho s nenulovou energii
     */
    public List<Robot> getRobotsFromMap() {
    	List<Robot> robotsOnMap = new ArrayList<Robot>();
    	for (Robot r : world.getRobots()) {
			// Our own robot and robots with energy 0 are left out.
			if (!r.equals(robot) && r.getEnergy()!=0) {
				robotsOnMap.add(r);
			}
		}
    	return robotsOnMap;
    	
    }
    
    /**
     * Sebere nejblizsi vzacnost.
     * @param w	Worth enum
     */
    private void pickUp(Worth w){
    	// Runs the search again from the current position before reading the chain.
    	// getNearestWorth returns null when there is no item of that kind.
    	Node nearest = getNearestWorth(w);
    	// dobehnem na vzacnost a natocime potrebna kola
    	shortestPath(robot.getPositionX(), 
    			robot.getPositionY(),
    			robot.getDirection());
    	getActions(	nearest.getX(), 
    			nearest.getY(),
    			intToDirect(nearest.getDir()));
    }
    
    /**
     * Sebere nejbohatsi poklad. Pokud ma vice pokladu se stejnou hodnotou, bere nejblizsi.
     */
    private void pickUp(){
    	// Relies on the search from decide() and on treasures being non-empty, which decide()
    	// checks before calling.
    	Node nearest = getWorthestTreasure();
    	System.out.println("Pick up treasure:"+nearest);
    	if (shortPathMap[nearest.getX()][nearest.getY()][nearest.getDir()] >= 9999) return;
    	//dobehnem na vzacnost a natocime potrebna kola
    	getActions(	nearest.getX(), 
    			nearest.getY(),
    			intToDirect(nearest.getDir()));
    }
    
    /**
     * Vraci nejblizsi vzacnost - Batterku(Worth.BATTERY) nebo poklad(Worth.TREASURE). Kontrola
     * batterek zatim nepocita s tim, zda batterku vubec budu potrebovat.
     * @param w
     * @return Node nejblizsi vzacnosti nebo null, kdyz zadna neni
     */
	private Node getNearestWorth(Worth w){
    	// && binds before ||, so this returns null when the requested kind of list is empty.
    	if (w == Worth.BATTERY && batteries.isEmpty() || w == Worth.TREASURE && treasures.isEmpty()) return null;
    	List<Node> worthList = w == Worth.TREASURE ? treasures : batteries;
    	Node nearestWorthNode = worthList.get(0);
    	
    	for (Node n : worthList) {
			if (getTimeCost(n.getX(), n.getY(), n.getDir()) 
					< getTimeCost(nearestWorthNode.getX(), nearestWorthNode.getY(), nearestWorthNode.getDir())) {
				nearestWorthNode = n;
			}
		}
    	return nearestWorthNode;
    }
    
	/**
	 * Vraci nejbohatsi poklad. Pri stejne cene treasure vraci ten, co mu to sebrani bude
	 * trvat nejkratsi dobu.
	 * @return Node - nejbohatsi poklad nebo null, kdyz zadny neni
	 */
    private Node getWorthestTreasure(){
    	if (treasures.isEmpty()) return null;
    	Node worthest = treasures.get(0);
    	
    	for (Node n : treasures) {
			// Highest treasure value wins. Equal values are decided by time cost, and full ties
			// keep the earlier cell in column-major scan order.
			if (world.getTreasureValue(n.getX(), n.getY()) > world.getTreasureValue(worthest.getX(), worthest.getY())
					|| (world.getTreasureValue(n.getX(), n.getY()) == world.getTreasureValue(worthest.getX(), worthest.getY())
							&& getTimeCost(n.getX(), n.getY(), n.getDir()) 
								< getTimeCost(worthest.getX(), worthest.getY(), worthest.getDir()))) {
				worthest = n;
			}
		}
    	return worthest;
    }
    
    /**
     * nacte informace z mapy o baterkach a treasure 
     */
    
    private void getNodesContaining(){
    	// Both lists are rebuilt each call. Each item carries its best facing from the current
    	// shortPathMap, so the search must run first.
    	batteries = new ArrayList<Node>();
    	treasures = new ArrayList<Node>();
    			
    	for (int x = 0; x < world.getDimensionX(); x++) {
			for (int y = 0; y < world.getDimensionY(); y++) {
				if (world.containsBattery(x, y)){
					batteries.add(new Node(x,y,getWorthDir(x,y)));
				}
				if (world.containsTreasure(x, y)){
					treasures.add(new Node(x, y, getWorthDir(x, y)));
				}
			}
		}
    }
    
    /**
     * zjisti optimalni natoceni k batterce nebo treasure, tedy smer s nejkratsi cestou.
     * @param x
     * @param y
     * @return dir s nejkratsi cestou k batterce nebo treasure
     */
    private int getWorthDir(int x, int y){
		int dir = -1;
		int min = 9999;
		for (int i = 0; i < 4; i++) {
			// Uses <= so ties go to the higher index. Distances never exceed 9999, so a cell
			// reached from no facing still yields 3 and dir never stays -1.
			if (shortPathMap[x][y][i] <= min) {
				min = shortPathMap[x][y][i];
				dir = i;
			}
		}
		if (dir == -1) System.out.println("!!! Worth dir = "+dir);
		return dir;
	}

	/**
	 * One vertex of the search graph: a cell plus a facing 0..3. It is also used for batteries and
	 * treasures, carrying the facing with the shortest path to them.
	 */
	class Node {
	    
	    private int x;
	    private int y;
	    private int dir;

	    public Node(int x, int y, int dir) {
		this.x = x;
		this.y = y;
		this.dir = dir;
	    }

	    @Override
	    public boolean equals(Object o) {
			if (o instanceof Node) {
				if (((Node) o).x == this.x && ((Node) o).y == this.y
						&& ((Node) o).dir == this.dir)
					return true;
			}
				return false;
	    }

	    @Override
	    public int hashCode() {
	    	// Distinct for x, y below 100 and dir below 100, which the 51 x 51 maps with dir 0..3
	    	// satisfy. For example, (3,7,2) gives 30702. equals() compares by value, so
	    	// queueQ.remove(new Node(...)) finds the stored copy.
	    	return this.dir + this.y*100 + this.x*10000;
	    }
	    	    
	    public int getX() {
			return x;
		}
	    
	    public int getY() {
			return y;
		}
	    
	    public int getDir() {
			return dir;
		}
	    
	    @Override
	    public String toString() {
	    	return new StringBuilder("(").append(x).append(",").append(y).append(",").append(dir).append(")").toString();
	    }
	}
	
	/**
	 * Selects which list getNearestWorth searches.
	 */
	private enum Worth{TREASURE,BATTERY};
}
