/*
 * Keeps a per-turn snapshot of the board for the strategy. initWorld must run first: it scans
 * every non-wall cell to record batteries and treasures, and fills static tables giving the bot
 * position reached by a step or a turn, and the one it came from. updateWorld then refreshes robot
 * positions and drops collected treasures. The query methods read from both the snapshot and the
 * tables.
 */
package cz.muni.fi.fibot.sundal;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.World;

public class MyWorld {

    private static Distances distances = new Distances();
    private Flood flood = new Flood();
    
    
    protected final static int MV_STEP  	= 0;  	// krok dopredu
    protected final static int MV_LEFT  	= 1;	// otoceni doleva
    protected final static int MV_RIGHT 	= 2;  	// otoceni doprava
    protected final static int NO_POSITION 	= -1;
    int dimensionX;
    int dimensionY;

    World world;
    
    /**
     * Indexed by bot position and move code. They are static, so every instance shares them and
     * the latest initWorld call overwrites them; an entry left at -1 means the move is
     * unavailable.
     */
    private static int[][] legalMoves            = new int [16384][3];	// Dozadu se nejde!!
    private static int[][] legalMovesBack        = new int [16384][3];
    int SunDalIndex;
    

    private void resetLegalMoves(){
	// -1 equals NO_POSITION, so entries never filled in, such as those for walls or steps off the
	// edge, read back as no position.
	int MASK = -1; // hodnota pro indikaci neplatnych bpos
	
	for (int i = 0; i < legalMoves.length; i++)
	    for (int j = 0; j < legalMoves[i].length; j++) {
		legalMoves[i][j] = MASK;
                legalMovesBack[i][j] = MASK;
            }
    }
	
    
    // rekni, co udelas se soucasnou pozici BotPosition, viz. Strategy.decide()
    // @return BPos po provedeni akce
    protected final static int getMovedBPos(int bPos, int mv_move) {
	return legalMoves[bPos][mv_move];
    }

    protected final static int getBeforeMovedBPos(int bPos, int mv_move) {
	return legalMovesBack[bPos][mv_move];
    }

    protected final int getSunDalBotPosition() {
	return bots[SunDalIndex];
    }
    
    int getDimensionY(){
	return dimensionY;
    }
    
    int getDimensionX(){
	return dimensionX;
    }
    
    int getMyEnergy(){
	return botsEnergy[SunDalIndex];
    }
    
    // vraci hodnotu truhly, na kterem stojim
    protected int stayOnTreasure() {
	// Dropping the two low bits of the bot position gives the form stored in the treasure list, so
	// the comparison ignores direction.
	int sundalPos=getSunDalBotPosition()>>2;
	for(int i=0;i<treasures_count;i++){
	    if(treasures[i]==sundalPos){
		return treasuresValue[i];
	    }
	}
	return 0;
    }
    //jsem na bateri?
    protected boolean stayOnBattery() {
	int sundalBPos=getSunDalBotPosition();
	return world.containsBattery(BotPosition.getBPosX(sundalBPos),BotPosition.getBPosY(sundalBPos));
    }
    
    // muzu udelat krok dopredu?  //tento se hodi spis jako vstup do evaluace
    protected boolean canMakeStep() {
	// Returns false if the step table has no entry, meaning an edge or wall lies ahead, or if a
	// robot stands on the target cell.
	int nextBPos=getMovedBPos(getSunDalBotPosition(),MV_STEP);
	if(nextBPos!=NO_POSITION){
	    return !world.containsRobot(BotPosition.getBPosX(nextBPos), BotPosition.getBPosY(nextBPos));
	}
	
	return false;
    }
    
    //vraci postrelene body - 0 v pripade ze nikoho nemuzu strelit.
    protected int shootPoints() {
	int sundalBPos=getSunDalBotPosition();
	int nextStep=getMovedBPos(sundalBPos,MV_STEP);
	// Walks forward cell by cell until the step table returns -1. The first robot found on that
	// line yields half its energy rounded down, e.g. 7 gives 3.
	while(nextStep>=0){
	    for(int i=0;i<bots_count;i++){
		if((bots[i]>>2)==(nextStep>>2)){
		    return (botsEnergy[i])/2;
		}
	    }
	    nextStep=getMovedBPos(nextStep,MV_STEP);
	}
	return 0;
	
    }
    
    int[] bots =new int[10];			// robots
    int[] botsEnergy =new int[10];
    int bots_count;			
    /**
     * treasures and treasuresValue are parallel arrays; only the first treasures_count entries are
     * meaningful.
     */
    int[] treasures =new int[(1<<12)];	// treasure
    int[] treasuresValue =new int[(1<<12)];
    int treasures_count;
    int[] batteries =new int[(1<<12)];		// battery
    int batteries_count;	
    
    protected void initWorld(World world, Robot sundal) {
	this.dimensionX = world.getDimensionX();
    	this.dimensionY = world.getDimensionY();
	this.world = world;
	bots_count=0;
	treasures_count=0;
	batteries_count=0;
	updateRobots(world, sundal);
	// Clearing must come before the scan, because the scan writes only entries for legal moves and
	// relies on the rest staying -1.
	resetLegalMoves();
	
	for (int y = 0; y < world.getDimensionY(); y++) {
	    for (int x = 0; x < world.getDimensionX(); x++) {
		int pos = BotPosition.getPosition(x, y);
		if(!world.containsWall(x, y)){
		    if (world.containsBattery(x, y)) {
			batteries[batteries_count]=pos;
			batteries_count++;
		    }
		    if(world.containsTreasure(x, y)){
			treasures[treasures_count]=pos;
			treasuresValue[treasures_count]=world.getTreasureValue(x, y);
			treasures_count++;
		    }
		    
		    // mozne pohyby pro robots
		    for(int i = 0; i < 4; i++){
			boolean canStep = false;
			int bPos = BotPosition.getBotPosition(pos, i);
			switch(i){
			case 0: /* left */
			    if(x > 0)
				canStep = true;
			    break;
			case 1: /* up */
			    if(y > 0)
				canStep = true;
			    break;
			case 2: /* right */
			    if(x + 1 < world.getDimensionX())
				canStep = true;
			    break;
			case 3: /* down */
			    if(y + 1 < world.getDimensionY())
				canStep = true;
			    break;
			}

			// The edge test runs before getBPosAfterStep, so the wall lookup never receives a
			// coordinate outside the board.
			if(canStep){
			    int newBPos = BotPosition.getBPosAfterStep(bPos);
			    int xx      = BotPosition.getBPosX(newBPos);
			    int yy		= BotPosition.getBPosY(newBPos);
	
			    if(!world.containsWall(xx,yy)){
				legalMoves[bPos][MV_STEP]      = newBPos;
				// The reverse table lets callers find the state a step came from.
				legalMovesBack[newBPos][MV_STEP] = bPos;
    				
				}
			}
			
			int rotBPosLeft	= BotPosition.getRotatedBPos(bPos, -1);
			int rotBPosRight	= BotPosition.getRotatedBPos(bPos,  1);
			
			legalMoves[bPos][MV_LEFT]  = rotBPosLeft;
			legalMoves[bPos][MV_RIGHT] = rotBPosRight;
			
			// A left turn is undone by a right turn, so the predecessor under MV_LEFT is the
			// right-rotated position, and the reverse holds for MV_RIGHT.
			legalMovesBack[bPos][MV_LEFT]  = rotBPosRight;
			legalMovesBack[bPos][MV_RIGHT] = rotBPosLeft;
				
		    }
		}
	    }
	}
    }

    protected void updateWorld(World world, Robot sundal) {
	this.world = world;
	updateRobots(world, sundal);
	
	// odstran sebrane truhly ze seznamu
	int index =0;
	// Swap-remove: a missing treasure is replaced by the last entry and the index is not advanced,
	// so the moved entry is checked next. The loop still runs the original count times; e.g. with
	// 3 entries and the first gone, it checks index 0 twice, then index 1.
	for(int count = treasures_count; count > 0; count--) {
	    // A bot position with direction 0 is built only to read back the cell's x and y.
	    int bPos = BotPosition.getBotPosition(treasures[index], 0);
	    int tx = BotPosition.getBPosX(bPos);
	    int ty = BotPosition.getBPosY(bPos);
	    if(!world.containsTreasure(tx, ty)){
		treasures[index] = treasures[treasures_count-1];
		treasuresValue[index] = treasuresValue[treasures_count-1];
		treasures_count--;
		
	    }else{
		index++;
	    }
	}
    }

    private void updateRobots(World world, Robot sundal){
	    // The arrays are rebuilt on every call. SunDalIndex keeps its old value if no robot
	    // matches the given id.
	    bots_count = 0;
	    for(Robot r : world.getRobots()) {
		int bot_pos = BotPosition.getBotPosition(r.getPositionX(), r.getPositionY(), r.getDirection());
		bots[bots_count] = bot_pos;
		botsEnergy[bots_count] = r.getEnergy();
		
		if(r.getId() == sundal.getId()){
		    SunDalIndex = bots_count;
		}
		bots_count++;
	    }
    }
    
    /**
     * Debug output to standard error, flushed immediately.
     */
    private final void echo(String str) {
	System.err.println(":  "+str);
	System.err.flush();
    }
    
	private final void echoBPos(int bPos, String str) {
	    System.err.println(BotPosition.getBPosX(bPos) + "," + BotPosition.getBPosY(bPos) + ",rot. " + BotPosition.getRotation(bPos) + ": " + str);
	    System.err.flush();
	}

}
