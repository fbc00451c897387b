/*
 * Chooses one action per round for a robot in a grid game of walls, batteries, treasures and rival
 * robots. Each decide call copies the World into a bit-coded map and per-robot arrays, then runs
 * breadth-first searches over (cell, facing, energy) states to measure which robot can reach what.
 * From this it keeps or picks a treasure or battery objective, and a backward search from that
 * objective fills the shared bfs table read by the leaf evaluation. An iteratively deepened
 * alpha-beta search, with R2D2 moving first in each simulated round and the others following by
 * index, plays moves, shots and collisions in place with per-ply undo arrays and returns the best
 * root move within a 4.8 second budget.
 */
package cz.muni.fi.fibot.r2d2;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Keeps all game and search state in instance fields. setWorld and setRobot must be called before
 * decide, because analyzeWorldandRobots reads the world and r2d2id indexes the per-robot arrays.
 */
public class R2D2
    implements Strategy
{
    private World world;
    private Robot robot;


    /**
     * Checks bounds against width and height, which stay 0 until the first analyzeWorldandRobots
     * call sets them.
     */
    private boolean isInMap(int x, int y)
    {
    	return x>=0 && x<width && y>=0 && y<height;
    }

    private int imin(int a, int b)
    {
    	if (a<b)
    		return a;
    	else
        	return b;
    }
    
    private int imax(int a, int b)
    {
    	if (a>b)
    		return a;
    	else
    		return b;
    }
    
    private int iabs(int a)
    {
    	if (a>=0)
    		return a;
    	else
    		return -a;
    }

    /**
     * GetPossibleMoves compares this sign with the sign of a facing offset. A robot facing
     * sideways has dj 0, so the same-column test only matches when facing up or down.
     */
    private int isign(int a)
    {
    	if (a>0)
    		return 1;
    	else if (a<0)
    		return -1;
    	else
    		return 0;
    }

    /**
     * x grows to the right and y grows downward, so up has dj -1. The constants run left, up,
     * right, down, so adding 1 modulo 4 turns right and adding 3 turns left.
     */
    public R2D2()
    {
    	di = new int[4];
    	dj = new int[4];
    	
    	di[dirleft]  = -1;
    	di[dirup]    =  0;
    	di[dirright] =  1;
    	di[dirdown]  =  0;
    	 
    	dj[dirleft]  =  0;
    	dj[dirup]    = -1;
    	dj[dirright] =  0;
    	dj[dirdown]  =  1;
    }


    public void setWorld(World world)
    {
        this.world = world;
    }
    
    public void initialize()
    {
    }
    
    /**
     * Copies the World into the local arrays once per round. On the first round it sizes
     * everything from the world, including the per-ply history arrays, whose 41 rows let any ply
     * up to maxalphabetadepth index them. It then advances roundno and remains and rebuilds the
     * map, the treasure and battery lists, the wall distances and the robot snapshot.
     */
    private void analyzeWorldandRobots()
    {
    	int i,j;
    	int x,y;
    	int r;
    	int treasurecnt, batterycnt;

    	if (roundno==0)
    	{
    		maxdecisiontime = 0;
    		minreachedalphabetarange = 10;
    		guardianAngel=false; 
    		width = world.getDimensionX();
    		height = world.getDimensionY();
    		maxenergy = world.getMaxRobotEnergy();
    		restenergy = world.getRestRobotEnergy();
    		// It is decremented below before use, so remains counts the current round too: with 50
    		// rounds it is 50 on the first decide and 1 on the last.
    		remains = world.getRoundsCount()+1;
    		gamemap = new int[width][height];
    		lastgamemapstate = new int[width][height];
    		// One preallocated Vertex per search state. Every ForwardSearch and BackwardSearch
    		// reuses it, and memory grows as width*height*4*(maxenergy+1).
    		bfs = new Vertex[width][height][4][maxenergy+1];
    		for (x=0;x<width;x++)
    			for (y=0;y<height;y++)
    				for (i=0;i<4;i++)
    					for (j=0;j<=maxenergy;j++)
    						bfs[x][y][i][j] = new Vertex();

    		alldiststowalls = new int[width][height][4];
    		visitedmaxenergy = new int[width][height][4];
    		

    		// Index r throughout this class is a robot's position in this list.
    		nrobots = world.getRobots().size();
			robots = world.getRobots();
    		possiblemoves = new int[nrobots][7];
    		rootr2d2possiblemoves = new int[7];
    		npossiblemoves = new int[nrobots];
    		canhit = new int[nrobots];
    		lastpossiblemoves = new int[41][nrobots][7];
    		lastnpossiblemoves = new int[41][nrobots];
    		lastcanhit = new int[41][nrobots];
    		alreadyhit = new boolean[nrobots];
    		lastalreadyhit = new boolean[41][nrobots];
    		allmoves = new int[nrobots];
    		lastallmoves = new int[41][nrobots];

    		newrposi = new int[nrobots];
    		newrposj = new int[nrobots];
    		newrenergy = new int[nrobots];
    		newrpoints = new int[nrobots];
    		newrdir = new int[nrobots];
    		lastrposi = new int[41][nrobots];
    		lastrposj = new int[41][nrobots];
    		lastnewrposi = new int[41][nrobots];
    		lastnewrposj = new int[41][nrobots];
    		lastrenergy = new int[41][nrobots];
    		lastnewrenergy = new int[41][nrobots];
    		lastrpoints = new int[41][nrobots];
    		lastrdir = new int[41][nrobots];
    		
    		rposi = new int[nrobots];
    		rposj = new int[nrobots];
    		renergy = new int[nrobots];
    		rpoints = new int[nrobots];
    		rdir = new int[nrobots];

    		killermoves = new int[41][nrobots];
    		killermovesvalid = new boolean[41];

   		
    		RobotLastStates = new RobotLastState[nrobots]; //posledni zname stavy robotu pro kontrolu simulace
    		for (r=0; r<nrobots; r++)
    			RobotLastStates[r] = new RobotLastState();
    		r2d2rootmovevalues = new int[7];
    		
    		
    		sp = new int[nrobots][width][height];
    		
    	}
    	
    	roundno++;
    	remains = remains - 1;
    	
		// zmapuji okolni prostredi
    	treasurevaluesum=0;
    	ntreasures=0;
    	nbatteries=0;
    	// The map is rebuilt from scratch every round, so the treasure and robot bits that the
    	// search toggles always start from the world's real state.
    	for (x=0;x<width;x++)
    		for (y=0;y<height;y++)
    		{
    			gamemap[x][y] = 0;
    			if (world.containsWall(x,y))
    				gamemap[x][y] |= idwall;
    			if (world.containsBattery(x,y))
    			{
    				gamemap[x][y] |= idbattery;
    				nbatteries++;
    			}
    			if (world.containsRobot(x,y))
    				gamemap[x][y] |= idrobot;
    			if (world.containsTreasure(x,y))
    			{	//mapu jak vysoky poklad to je, hodnota je v bitech od 16 vys
    				// A treasure of value v is stored as 8*(2v+1) = 16v+8, so bit 3 marks it and
    				// gamemap/16 yields v because the other flag bits stay below 16. For example,
    				// v=3 gives 56, and 56/16 = 3.
    				gamemap[x][y] |= idtreasure * (2*world.getTreasureValue(x,y)+1);
    				treasurevaluesum += world.getTreasureValue(x,y);
    				ntreasures++;
    			}
    			// This untouched copy lets CheckMoveGenerator confirm that a simulated round was
    			// fully undone.
    			lastgamemapstate[x][y] = gamemap[x][y];
    		}

    	treasurelist = new Point[ntreasures];
    	batterylist = new Point[nbatteries];
    	treasurecnt = 0;
    	batterycnt = 0;
    	// The lists are filled with y outer and x inner. Objective selection replaces its best
    	// only on a strictly smaller score, so this order breaks ties.
    	for (y=0;y<height;y++)
    		for (x=0;x<width;x++)
    		{
    			if ((gamemap[x][y] & idtreasure)>0)
    			{
    				treasurelist[treasurecnt] = new Point();
    				treasurelist[treasurecnt].x = x;
    				treasurelist[treasurecnt].y = y;
        			treasurecnt++;
    			}
    			if ((gamemap[x][y] & idbattery)>0)
    			{
    				batterylist[batterycnt] = new Point();
    				batterylist[batterycnt].x = x;
    				batterylist[batterycnt].y = y;
    				batterycnt++;
    			}
    		}
    	
		// alldiststowalls[x][y][d] counts the cells from (x,y) to the first wall or border in
		// direction d, counting the cell itself, and a wall cell gets 0. Left and up are built
		// from the neighbour already done. Right and down use the mirrored index (width-x-1,
		// height-y-1) in the same pass, so their far-side neighbour is done first. A wall at y=2
		// gives the cells at y=3,4,5 the up values 1,2,3.
		for (x=0;x<width;x++)
			for (y=0;y<height;y++)
			{
				if ((gamemap[x][y] & idwall)>0)
				{
					alldiststowalls[x][y][dirleft] = 0;
					alldiststowalls[x][y][dirup] = 0;
				}
				else
				{
					// pro leve a horni
					if (y>0)
						alldiststowalls[x][y][dirup] = alldiststowalls[x][y-1][dirup] + 1;
					else
						alldiststowalls[x][y][dirup]=1;
					if (x>0)
						alldiststowalls[x][y][dirleft] = alldiststowalls[x-1][y][dirleft] + 1;
					else
						alldiststowalls[x][y][dirleft]=1;
				}
				if ((gamemap[width-x-1][height-y-1] & idwall)>0)
				{
					alldiststowalls[width-x-1][height-y-1][dirdown] = 0;
					alldiststowalls[width-x-1][height-y-1][dirright] = 0;
				}
				else
				{
					// pro prave a dolni
					if (y>0)
						alldiststowalls[width-x-1][height-y-1][dirdown] = alldiststowalls[width-x-1][height-y][dirdown] + 1;
					else
						alldiststowalls[width-x-1][height-y-1][dirdown]=1;
					if (x>0)
						alldiststowalls[width-x-1][height-y-1][dirright] = alldiststowalls[width-x][height-y-1][dirright] + 1;
					else
						alldiststowalls[width-x-1][height-y-1][dirright]=1;					
				}
			}
		
    	// RobotLastStates receives the same values as the r* arrays, so CheckMoveGenerator can
    	// later detect any state the simulation failed to restore.
    	for (r=0;r<nrobots;r++)
    	{
    		Robot rr = robots.get(r);

    		RobotLastStates[r].x = rposi[r] = rr.getPositionX();
    		RobotLastStates[r].y = rposj[r] = rr.getPositionY();
    		RobotLastStates[r].energy = renergy[r] = rr.getEnergy();
    		RobotLastStates[r].points = rpoints[r] = rr.getPoints();
    		switch (rr.getDirection()) {
    			case LEFT: rdir[r] = dirleft; break;
    			case UP: rdir[r] = dirup; break;
    			case RIGHT: rdir[r] = dirright; break;
    			case DOWN: rdir[r] = dirdown; break;
    			default: break;
    		}
    		RobotLastStates[r].dir = rdir[r];
    	}
    }
       
    /**
     * r2d2id is the robot's id, and the code uses it directly as the index into robots and every
     * per-robot array.
     */
    public void setRobot(Robot robot)
    {
        this.robot = robot;
        r2d2id = robot.getId();
    }


    /**
     * Any code outside the seven move constants, including the no-move -1, gives the last label.
     */
    private String MoveIntToString(int m)
    {
    	switch(m)
    	{
    		case moveleft: return "Levo";
    		case moveright: return "Pravo";
    		case movestep: return "Krok"; 
    		case moveshoot: return "Strela";
    		case movetake: return "Vzeti";
    		case moverest: return "Odpocinek";
    		case moverecharge: return "Dobiti";
    		default: return "Zadny pohyb";
    	}
    }
    
    /**
     * Scores the position after one simulated round from R2D2's view. It reads newr* rather than
     * r*, because at ply 1 ResolveCollisions leaves the round's result only there. spent is the
     * energy R2D2 lost to opponents' shots along the searched line, so being shot lowers the
     * energy term.
     */
    private int Evaluate(int remaining, int spent, boolean verbose)
    {
    	int res, du;
    	Vertex v;

    	evaluatecalled++;
    	
    	// Without an objective, the middle term is min(remaining - missing/(restenergy-1), 0),
    	// with each rest netting restenergy-1. With maxenergy 20, new energy 10, restenergy 3 and
    	// remaining 3, it is min(3-5, 0) = -2, worth -20.
    	if (objective!=null)
    	{
    		// R2D2's simulated state indexes bfs, which holds distances to the objective from
    		// BackwardSearch, widened near the robot by decide. An unreached state scores 0.
    		v = bfs[newrposi[r2d2id]][newrposj[r2d2id]][newrdir[r2d2id]][newrenergy[r2d2id]];
    		if (v.visited)
    		{
    			 du = v.dist;
    			 // For example, value 6, dist 3, spent 0, maxenergy 20 and 4 points give 3000/8 +
    			 // 200 + 40 = 615. The +5 keeps the divisor positive at dist 0.
    			 res = EVAL_OBJECTIVE*objective.value/(du+5) +
    					EVAL_ENERGY*(maxenergy-spent) + 
    					EVAL_POINTS*newrpoints[r2d2id];
    		}
    		else
    			res = 0;
    	}
    	else
    	{
    		// bez cile: energie, ktera se do konce hry neda spotrebovat, se nepocita
    		res = 	EVAL_ENERGY*(maxenergy-spent) + 
    				EVAL_ENERGY*imin((remaining-(maxenergy-newrenergy[r2d2id])/(restenergy-1)),0) +
    				EVAL_POINTS*newrpoints[r2d2id];
    	}
    	
    	return res;
    }

    
    /**
     * Builds every robot's move list from the r* arrays and gamemap in the fixed order shoot,
     * take, step, left, right, recharge, rest, at most 7 entries. Every action except recharge and
     * rest needs energy above 1; those two need at least 1.
     */
    private void GetPossibleMoves(int ply, boolean verbose, int remaining)
    {
    	int i,j;
    	int r;
    	int mindist;
    	int target;
    	
    	generatemovescalled++;
    	
		for (r=0;r<nrobots;r++)
		{
    		npossiblemoves[r]=0;
    		// This presets slot 0 to -1, so a robot left with no moves gets the single do-nothing
    		// entry when its count is forced to 1 below.
    		possiblemoves[r][0]=-1;
    		
    		if (renergy[r]>1) 
    		{
    			// nejblizsi robot ve smeru pohledu
    			target=-1;
    			// Looks for the nearest other robot straight ahead on the same row or column. Any
    			// on-board distance is below max(width,height), so this start lets any target in
    			// line win.
    			mindist=imax(width,height);
    			for (i=0;i<nrobots;i++)
    			{
    				if (r!=i)
    				{
    					if (rposi[r]==rposi[i] && isign(dj[rdir[r]]) == isign(rposj[i]-rposj[r])
    							&& iabs(rposj[i]-rposj[r]) < mindist)
    					{
    						mindist = iabs(rposj[i]-rposj[r]);
    						target = i;
    					}
        				if (rposj[r]==rposj[i] && isign(di[rdir[r]]) == isign(rposi[i]-rposi[r])
        						&& iabs(rposi[i]-rposi[r]) < mindist)
    					{
    						mindist = iabs(rposi[i]-rposi[r]);
    						target = i;
    					}
    				}
    			}
    			// The shot is listed only if the wall distance ahead exceeds the target's
    			// distance. A wall at y=2 gives a shooter at y=5 facing up the value 3, so targets
    			// at y=4 or y=3 can be hit and one at y=1 cannot. canhit keeps the chosen target
    			// for DoMove.
    			if (target>=0 && alldiststowalls[rposi[r]][rposj[r]][rdir[r]]>mindist)
    			{
    				canhit[r] = target;
    				possiblemoves[r][npossiblemoves[r]] = moveshoot;
   					npossiblemoves[r]++;
    			}
    		}
    			
			if (renergy[r]>1 && (gamemap[rposi[r]][rposj[r]] & idtreasure)>0)
			{
				possiblemoves[r][npossiblemoves[r]] = movetake;
				npossiblemoves[r]++;
			}
    		// While guardianAngel is set, R2D2 may not step, may recharge only when remaining is
    		// 1, and may rest only at energy 1, so the search keeps it on its cell. Opponents are
    		// unaffected.
    		if (renergy[r]>1 && (r!=r2d2id || !guardianAngel))
    		{    			
    			//Forward
    			i=rposi[r] + di[rdir[r]];
    			j=rposj[r] + dj[rdir[r]];
    			// Only walls block a step here. Robots moving into the same cell are sorted out
    			// later by ResolveCollisions.
    			if (isInMap(i,j) && (gamemap[i][j] & idwall)==0)
    			{
    				possiblemoves[r][npossiblemoves[r]] = movestep;
    				npossiblemoves[r]++;
    			}
    		}
    		if (renergy[r]>1)
    		{
    			//Left
    		  	possiblemoves[r][npossiblemoves[r]] = moveleft;
    			npossiblemoves[r]++;
    		}
    		if (renergy[r]>1)
    		{
    			//Right
    			possiblemoves[r][npossiblemoves[r]] = moveright;
    			npossiblemoves[r]++;
    		}
    		if (renergy[r]>=1 && (r!=r2d2id || !guardianAngel || remaining==1) && (gamemap[rposi[r]][rposj[r]] & idbattery)>0)
    		{ 
    			//ActionRecharge 
    			possiblemoves[r][npossiblemoves[r]] = moverecharge;
    			npossiblemoves[r]++;
    		}
    		if (renergy[r]>=1 && (r!=r2d2id || !guardianAngel || renergy[r]==1))
    		{
    			// volani action rest
    			possiblemoves[r][npossiblemoves[r]] = moverest;
    			npossiblemoves[r]++;
    		}
    		// A robot with energy 0 ends up here and is searched as passing.
    		if (npossiblemoves[r]==0)
    		{
    			// robot bez energie: jediny "tah" -1, tj. nic nedela
    			npossiblemoves[r]=1;
    		}
    	}
    }
    
    /**
     * Applies move i of robot r to the newr* arrays and leaves r* as the state before the round.
     * For R2D2 it first resets every robot's new energy to energy-1 (floor 0) and clears
     * alreadyhit, starting a new simulated round. R2D2's move must therefore be applied before the
     * others of that round. It returns the index of a robot a shot weakened, or -1, for UnDoMove.
     */
    private int DoMove(int r, int i)
    {
    	int h = -1;
		int mv = possiblemoves[r][i];
		allmoves[r] = mv;
		if (r==r2d2id)
		{
    		for (h=0;h<nrobots;h++)
    		{
    			newrenergy[h] = imax(renergy[h]-1,0);
    			alreadyhit[h]=false;
    		}
		}
		
		newrposi[r] = rposi[r];
    	newrposj[r] = rposj[r];
    	newrdir[r] = rdir[r];
    	newrpoints[r] = rpoints[r];
    	h=-1;
    	switch(mv)
    	{
    		case moveleft:
    			newrdir[r] = (rdir[r]+3) % 4; //de facto minus jednicka
    			break;
    		case moveright:
    			newrdir[r] = (rdir[r]+1) % 4;
    			break;
    		case movestep:
    			newrposi[r] = rposi[r] + di[rdir[r]];
    			newrposj[r] = rposj[r] + dj[rdir[r]];
    			break;
    		case moveshoot:
    	    	// The shooter always gains half the target's energy above 1, using integer
    	    	// division. The target loses that amount only on the round's first hit. With
    	    	// target energy 9, the shooter gets 4 points and the target's new energy drops
    	    	// from 8 to 4.
    	    	newrpoints[r]= rpoints[r] + imax(renergy[canhit[r]]-1,0)/2;
    	    	if (!alreadyhit[canhit[r]])
    	    	{
    	    		h=canhit[r];
    	    		newrenergy[h]-= imax(renergy[h]-1,0)/2;
    	    		alreadyhit[h]=true;	
    	    	}
    			break;
    		case movetake:
    			// Only bit 3 is cleared, and the value bits stay. gamemap/16 still gives the
    			// value, and UnDoMove restores the treasure by setting the bit again.
    			newrpoints[r] = rpoints[r] + gamemap[rposi[r]][rposj[r]]/16;
    			gamemap[rposi[r]][rposj[r]] &= ~idtreasure;
    			break;
    		case moverest:
    			// DoMove already took 1 from every robot's energy on R2D2's move, so resting nets
    			// restenergy-1.
    			newrenergy[r] = newrenergy[r] + restenergy;
    			break;
    		case moverecharge:
    			// This is set far above the cap on purpose: ResolveCollisions clamps it to
    			// maxenergy and keeps the unclamped value for UnResolveCollisions.
    			newrenergy[r] = 100*maxenergy;
    			break;
    		default:
    			break;
    	}
    	return h;
    }
    
    /**
     * Finishes a simulated round after every robot's DoMove. It undoes steps into shared cells,
     * clamps energy, moves the robot bits in gamemap and, for every ply except 1, commits newr*
     * into r* so the next round starts from it.
     */
    private int ResolveCollisions(int ply)
    {
    	int r;
    	int stop, stopi, stopj;
    	int a,b;
    	int collisiontypes=0;
    	
    	//collisiontypes = 0 .... no collision
    	//collisiontypes & 1 .... different robots collide resolved
    	//collisiontypes & 2 .... energy capped to maximum

    	if (ply!=1)
    	{
    		// Saves this ply's move lists and shot bookkeeping, because the deeper search calls
    		// GetPossibleMoves and DoMove again and overwrites them. At ply 1 only Evaluate
    		// follows, and it changes none of them.
    		for (r=0;r<nrobots;r++)
    		{
    			lastalreadyhit[ply][r] = alreadyhit[r]; 
    			lastallmoves[ply][r] = allmoves[r];
    			lastcanhit[ply][r] = canhit[r];
    			lastnpossiblemoves[ply][r] = npossiblemoves[r];
    			for (int l=0;l<npossiblemoves[r];l++)
    				lastpossiblemoves[ply][r][l] = possiblemoves[r][l];
    		}   
    	}
    	
    	stop=0;
    	stopi=-1;
    	stopj=-1;
    	// Each pass finds the first pair sharing a cell and sends every robot there that got there
    	// by stepping back to its old cell. A robot that did not step keeps the cell, and a robot
    	// sent back can clash again, hence the loop. For example, if A steps into B's cell while B
    	// turns, A goes back and B stays.
    	do
    	{
    		stop=0;
    		for (a=0;a<nrobots && stop==0;a++)
    		{
    			for (b=a+1;b<nrobots && stop==0;b++)
    			{
    				if (newrposi[a]==newrposi[b] && newrposj[a]==newrposj[b])
    				{
    					stop=1;
    					stopi=newrposi[a];
    					stopj=newrposj[a];
    				}
    			}
    		}
    		if (stop!=0)
    		{
    			for (r=0;r<nrobots;r++)
    			{
    				// Positions are snapshotted before any undoing, only on the first pass, so
    				// UnResolveCollisions can restore what DoMove produced.
    				if (collisiontypes == 0)
    				{
    					lastnewrposi[ply][r] = newrposi[r];
    					lastnewrposj[ply][r] = newrposj[r];
    				}
    				if (newrposi[r]==stopi && newrposj[r]==stopj && allmoves[r]==movestep)
    				{
    					newrposi[r] = rposi[r];
    					newrposj[r] = rposj[r];
    				}
    			}
    			collisiontypes |= 1;
    		}
    	} while (stop!=0);

    	
    	// Bits are cleared at all old positions before being set at all new ones. A robot that
    	// stays put therefore keeps its bit, and one moving into a just-vacated cell is not
    	// erased.
    	for (r=0;r<nrobots;r++)
    	{
    	    if (newrenergy[r]>maxenergy)
    	    {
    	    	collisiontypes |= 2;
    	    }    		
    		gamemap[rposi[r]][rposj[r]] &= ~idrobot;    	    	
    	}


    	// Energies are saved unclamped first so UnResolveCollisions can hand DoMove's values back.
    	if ((collisiontypes&2)>0)
    	{
    		for (r=0;r<nrobots;r++)
    		{
    			lastnewrenergy[ply][r] = newrenergy[r];
    			if (newrenergy[r]>maxenergy)
    				newrenergy[r] = maxenergy;
    		}
    	}
    	
    	// Ply 1 is the last opponent move before Evaluate, so the state stays split: r* holds the
    	// previous state and newr* the result. No last*[1] rows are written, and
    	// UnResolveCollisions mirrors this.
    	if (ply!=1)
    	{
    		for (r=0;r<nrobots;r++)
    		{
    	    	gamemap[newrposi[r]][newrposj[r]] |= idrobot;
    			lastrposi[ply][r] = rposi[r];
    			lastrposj[ply][r] = rposj[r];
    			lastrenergy[ply][r] = renergy[r];
    			lastrpoints[ply][r] = rpoints[r];
    			lastrdir[ply][r] = rdir[r];

    			rposi[r] = newrposi[r];
    			rposj[r] = newrposj[r];
    			renergy[r] = newrenergy[r];
    			rpoints[r] = newrpoints[r];
    			rdir[r] = newrdir[r];
    		}
    	}
    	else
    	{
    		for (r=0;r<nrobots;r++)
    		{
        	    gamemap[newrposi[r]][newrposj[r]] |= idrobot;
    		}
    	}
    	
    	return collisiontypes;
    }
    
    /**
     * Undoes ResolveCollisions for the same ply and return value. Afterwards newr* again holds
     * what the DoMove calls produced (pre-collision positions, unclamped energy) and r* the state
     * before the round. UnDoMove and the callers' savedenergy restores rely on both.
     */
    private void UnResolveCollisions(int ply, int collisiontypes)
    {
    	int r;
    	
    	if (ply!=1)
    	{
	    	for (r=0;r<nrobots;r++)
			{
				allmoves[r] = lastallmoves[ply][r];
				alreadyhit[r] = lastalreadyhit[ply][r];
				canhit[r] = lastcanhit[ply][r];
				npossiblemoves[r] = lastnpossiblemoves[ply][r];
				for (int l=0;l<lastnpossiblemoves[ply][r];l++)
					possiblemoves[r][l] = lastpossiblemoves[ply][r][l];
			}
	    	
    		for (r=0;r<nrobots;r++)
	    	{
	    		// The committed positions equal the new ones, so this removes exactly the bits
	    		// ResolveCollisions set.
	    		gamemap[rposi[r]][rposj[r]] &= ~idrobot;
	    		if ((collisiontypes&1)>0)
	    		{
	    			newrposi[r] = lastnewrposi[ply][r];
	    			newrposj[r] = lastnewrposj[ply][r];
	    		}    			
	    		else
	    		{
	    			// Without a collision, the committed position in rposi is exactly what DoMove
	    			// produced.
	    			newrposi[r] = rposi[r];
	    			newrposj[r] = rposj[r]; 
	    		}
	    		if ((collisiontypes&2)>0)
	    		{
	    			newrenergy[r] = lastnewrenergy[ply][r];
	    			
	    		}
	    		else
	    		{
	    			newrenergy[r] = renergy[r];	    				
	    		}
	    		newrpoints[r] = rpoints[r];
	    		newrdir[r] = rdir[r];
	    	}
	    	
	    	for (r=0;r<nrobots;r++)
	    	{
	    		gamemap[lastrposi[ply][r]][lastrposj[ply][r]] |= idrobot;
	    		rposi[r] = lastrposi[ply][r];
	    		rposj[r] = lastrposj[ply][r];
	    		renergy[r] = lastrenergy[ply][r];
	    		rpoints[r] = lastrpoints[ply][r];
	    		rdir[r] = lastrdir[ply][r];
	    	}
    	}
    	else
    	{
    		// At ply 1 nothing was committed, so only the pre-collision positions, unclamped
    		// energies and the robot bits are put back.
    		for (r=0;r<nrobots;r++)
    		{
    			if ((collisiontypes&1)>0)
    			{
    				newrposi[r] = lastnewrposi[ply][r];
    				newrposj[r] = lastnewrposj[ply][r];
        		}    			
	    		if ((collisiontypes&2)>0)
	    		{
	    			newrenergy[r] = lastnewrenergy[ply][r];
	    		}
        	    gamemap[newrposi[r]][newrposj[r]] &= ~idrobot;
    		}
    		for (r=0;r<nrobots;r++)
    		{
        	    gamemap[rposi[r]][rposj[r]] |= idrobot;
    		}    		
    	}
    }
    
    /**
     * Reverts only what DoMove cannot restore on its own: a taken treasure bit and a shot's energy
     * loss. The next DoMove overwrites position, facing and points in newr*, and the caller
     * restores the mover's own energy. It must run while possiblemoves and renergy hold what
     * DoMove saw, which is why the collision step is undone first.
     */
    private void UnDoMove(int r, int i, int h)
    {
		if (possiblemoves[r][i]==movetake)
			gamemap[rposi[r]][rposj[r]] |= idtreasure;
    	if (h>=0)
    	{
    		alreadyhit[h]=false;
    		// Adds back the same (energy-1)/2 that DoMove subtracted, computed from the unchanged
    		// renergy.
    		newrenergy[h]+=imax(renergy[h]-1,0)/2;
    	}

    }
    
    /**
     * Becomes true once more than 4800 ms have passed since decide set starttime.
     */
    private boolean getTimeout()
    {
    	return (System.currentTimeMillis()-starttime > 4800);
    }
    
    /**
     * Searches ply plies, counting down to 0, where Evaluate scores the round. Plies divisible by
     * nrobots are R2D2's moves, and the others are opponents' in index order. The sign flips only
     * from R2D2 to the first opponent and from the ply-1 opponent to the next round, so the
     * opponents jointly maximise the negated score. Results are fail-hard: cutoffs return beta0,
     * and otherwise alpha is returned.
     */
    private int AlphaBeta(int ply, int alpha0, int beta0, int turn, boolean toplayer, boolean killersknowledge, int remaining, int spent, boolean verbose)
    {
    	int i,h;
    	int alpha;
    	int m;
    	int km;
    	int collisiontypes;
    	int savedenergy;
    	int hitloss;
    	// The flag stays true only through each node's first child along the leftmost path. Such a
    	// node drops its ply's killer on entry, and the flag is cleared after that first child so
    	// later siblings pass false.
    	boolean killersknowledge2 = killersknowledge;
    	int m0,m1;
	    	
    	alphabetacalled++;    		
    	
    	// After a timeout, every call returns beta0 at once, before changing any state, so the
    	// callers' undo steps still restore everything. The clock is read only once per
    	// timeoutpollingintervalparam calls.
    	if (timeoutemergencyexit)
    		return beta0;
    	else
    	{
    		if (timeoutpollingcnt==0)
    		{
    			timeoutpollingcnt=timeoutpollingintervalparam;
    			if (getTimeout())
    			{
        			timeoutemergencyexit=true;
        			return beta0;
    			}
    		}
    		else
    			timeoutpollingcnt--;
    	}
    	if (ply==0)
    	{    		
    		return Evaluate(remaining, spent, verbose);
    	}
    	else
    	{
        	if (killersknowledge2)
        		killermovesvalid[ply] = false;
    		if (ply % nrobots == 0)
	    	{
	    		// na tahu je R2D2
	    		alphanodes++;    		
	    		GetPossibleMoves(ply, toplayer, remaining);
	    		// On decide's first iteration, this records the root move list so later iterations
	    		// can reorder it.
	    		if (toplayer && !lastr2d2rootmovesvalid)
				{
					nrootr2d2possiblemoves=npossiblemoves[r2d2id];
					for (i=0;i<npossiblemoves[r2d2id];i++)
						rootr2d2possiblemoves[i] = possiblemoves[r2d2id][i];
				}
				
	    		alpha = alpha0;
	    		m0=-1;

	    		// A killer is a move code that caused a cutoff at this ply in an earlier subtree.
	    		// If it is legal here, it is searched first, and m0 makes the loop below skip it.
	    		if (killermovesvalid[ply])
	    		{
	    			km=killermoves[ply][r2d2id];
	    			for (i=0;i<npossiblemoves[r2d2id];i++)
	    				if (possiblemoves[r2d2id][i]==km)
	    					m0=i;
	    			if (m0>=0)
	    			{
		    			h=DoMove(r2d2id,m0);
		    			m = -AlphaBeta(ply-1, -beta0, -alpha, 0 , false, killersknowledge2, remaining, spent, verbose);
		        		killersknowledge2 = false;
		    			UnDoMove(r2d2id,m0,h);
		        		if (m>=beta0)
		        		{
			    			killermovesvalid[ply] = true;
			    			killermoves[ply][r2d2id] = possiblemoves[r2d2id][m0];

			    			killeralphacutoffs++; 
			    			alphacutoffs++; 
			    			
		        			return beta0;
		        		}
		        		else
		        		{
		        			if (m>alpha)
		        			{
			        			alpha=m;
		        				// Only the root records the move. decide reads finaldecisionint
		        				// after the search.
		        				if (toplayer)
		        					finaldecisionint = possiblemoves[r2d2id][m0];
		        			}
		        		}
	    			}
	    		}
	    		
				// From the second iteration on, the root moves are bubble-sorted by the previous
				// iteration's values, highest first, and copied over the new list. The earlier
				// best move is then tried first.
				if (toplayer && lastr2d2rootmovesvalid)
				{
					//bubble sort podle poslednich znamych hodnot
					if (nrootr2d2possiblemoves!=npossiblemoves[r2d2id])
			    		;
					for (i=1;i<nrootr2d2possiblemoves;i++)
					{
						for (int j=0;j<nrootr2d2possiblemoves-i;j++)
							if (r2d2rootmovevalues[rootr2d2possiblemoves[j]]<r2d2rootmovevalues[rootr2d2possiblemoves[j+1]])
							{
								int tmp = rootr2d2possiblemoves[j];
								rootr2d2possiblemoves[j] = rootr2d2possiblemoves[j+1];
								rootr2d2possiblemoves[j+1] = tmp;
							}
					}
					for (i=0;i<npossiblemoves[r2d2id];i++)
						possiblemoves[r2d2id][i] = rootr2d2possiblemoves[i];
				}
				
				for (i=0;i<npossiblemoves[r2d2id];i++)
				{
					if (i!=m0)
					{
						h=DoMove(r2d2id,i);
						m = -AlphaBeta(ply-1, -beta0, -alpha, 0 , false, killersknowledge2, remaining, spent, verbose);
		        		killersknowledge2 = false;
						UnDoMove(r2d2id,i,h);
						// r2d2rootmovevalues is indexed by move code (0..6), not by list position,
						// so the values survive the reordering.
						if (toplayer)
						{
							//m je pro r2d2, r2d2 je prvni na tahu
							r2d2rootmovevalues[possiblemoves[r2d2id][i]] = m;
						}
						if (m>=beta0)
						{
			    			killermovesvalid[ply] = true;
			    			killermoves[ply][r2d2id] = possiblemoves[r2d2id][i];

							alphacutoffs++; 
							
       	        			return beta0;
						}
			        	else if (m>alpha)
						{
							alpha=m;
							if (toplayer)
								finaldecisionint = possiblemoves[r2d2id][i];
						}
					}
				}
           		// No move reached beta0, so this is the best value found, or alpha0 if nothing
           		// exceeded it.
           		return alpha;
	    	}
	    	else
	    		{
					betanodes++;    		
					// Skips R2D2's index. With 4 robots and r2d2id 1, the opponents move as 0, 2,
					// 3.
					if (turn==r2d2id)
						turn=turn+1;
					alpha = alpha0;
					m1=-1;
					if (killermovesvalid[ply])
					{
		    			km=killermoves[ply][turn];
		    			for (i=0;i<npossiblemoves[turn];i++)
		    				if (possiblemoves[turn][i]==km)
		    					m1=i;
		    			if (m1>=0)
		    			{
							// Only R2D2's DoMove resets new energies, so an opponent's rest or
							// recharge would otherwise carry over into its next sibling move. The
							// value is saved here and put back after the child.
							savedenergy = newrenergy[turn];
							hitloss = 0;
							h=DoMove(turn,m1);
							// A shot at R2D2 costs it (energy-1)/2. Adding that to spent lowers
							// Evaluate's energy term.
							if (h==r2d2id)
								hitloss = imax(renergy[h]-1,0)/2;
							// This is the last opponent of the round: the round is resolved, and
							// the child is the next round's R2D2 node (or Evaluate), seen with
							// flipped sign and one round fewer remaining.
							if (ply % nrobots == 1)
							{
			    				collisiontypes = ResolveCollisions(ply);
			    				m = -AlphaBeta(ply-1, -beta0, -alpha, turn+1, false, killersknowledge2, remaining-1, spent+hitloss, verbose);
			    				UnResolveCollisions(ply, collisiontypes);
		    				}
			    			else
							{
			    				// Another opponent still has to move, so the window and sign stay
			    				// the same.
			    				m = AlphaBeta(ply-1, alpha, beta0, turn+1, false, killersknowledge2, remaining, spent+hitloss, verbose);
							}
			        		killersknowledge2 = false;
							UnDoMove(turn,m1,h);
			    			newrenergy[turn] = savedenergy;
			        		
			        		if (m>=beta0)
			        		{
				    			killermovesvalid[ply] = true;
				    			killermoves[ply][turn] = possiblemoves[turn][m1];
				    			
				    			killerbetacutoffs++;
				    			betacutoffs++; 
			    				
								return beta0;
			        		}
							else
							{
								betanocutoffs++;    		
								if (beta0>0 && ply==1)
									betanocutoffsspecial++;    		
						    	if (m>alpha)
									alpha=m;
							}
						}
           			}									
					
					for (i=0;i<npossiblemoves[turn];i++)
					{
						if (i!=m1)
						{
							savedenergy = newrenergy[turn];
							hitloss = 0;
							h=DoMove(turn,i);
							if (h==r2d2id)
								hitloss = imax(renergy[h]-1,0)/2;
							if (ply % nrobots == 1)
							{
			    				collisiontypes = ResolveCollisions(ply);
			    				m = -AlphaBeta(ply-1, -beta0, -alpha, turn+1, false, killersknowledge2, remaining-1, spent+hitloss, verbose);
			    				UnResolveCollisions(ply, collisiontypes);
		    				}
			    			else
							{
			    				m = AlphaBeta(ply-1, alpha, beta0, turn+1, false, killersknowledge2, remaining, spent+hitloss, verbose);
							}
			        		killersknowledge2 = false;
							UnDoMove(turn,i,h);
			    			newrenergy[turn] = savedenergy;
			        		
			        		if (m>=beta0)
			        		{
				    			killermovesvalid[ply] = true;
				    			killermoves[ply][turn] = possiblemoves[turn][i];

								betacutoffs++; 
			    				
								return beta0;
			        		}
							else
							{
								if (beta0>0 && ply==1)
									betanocutoffsspecial++;    		
								betanocutoffs++;    		
					    	    if (m>alpha)
									alpha=m;
							}
						}					
					}
           		return alpha;
	    		}
    	}
    }
    
    /**
     * Breadth-first search from the start state that writes each state's action count into dist
     * and the action that reached it into paction. Each action costs 1 energy. A step or turn must
     * leave energy above 0, rest gives min(energy+restenergy-1, maxenergy), and recharge, allowed
     * only on a battery, gives maxenergy.
     */
    private void ForwardSearch(int stardi, int startj, int startdir, int startenergy, boolean objectsareobstacles)
    {
    	Vertex v;

    	int i;
    	int statdir = startdir;
    	int startenergy2 = startenergy;
    	int stardi2 = stardi;
    	int startj2 = startj; 
    	// Walls always block, and robots block only when objectsareobstacles is set. The start
    	// cell is exempted below, so a path may return to it.
    	int obstaclemask = objectsareobstacles ? idwall | idrobot : idwall;
    	
    	int visitedno=0;
    	int visited2no=0;
    	int maxqueued=0;
    	QElem p,np;
    	int maxdist = 0;
    	Queue q;
    	
		p = new QElem();
    	q = new LinkedList();

 		// Clears all marks. visitedmaxenergy -1 means no state has been queued yet for that cell
 		// and facing.
 		for (int x=0;x<width;x++)
			for (int y=0;y<height;y++)
				for (i=0;i<4;i++)
				{
 					visitedmaxenergy[x][y][i] = -1;
					for (int energy=0;energy<=maxenergy;energy++)
					{
						bfs[x][y][i][energy].visited=false;
					}
				}
		
		v = bfs[stardi2][startj2][statdir][startenergy2];
		visitedmaxenergy[stardi2][startj2][statdir] = startenergy2;
		v.dist = 0;
		v.visited = true; 
		p.x = stardi2;
		p.y = startj2;
		p.dir = statdir;
		p.energy = startenergy2;
		q.add(p);
				
		while(!q.isEmpty())
		{
			if (q.size()>maxqueued)
				maxqueued=q.size();
			p = (QElem)q.remove(); 
			visitedno++;
			for (int a=0;a<5;a++)
			{
				int ni=p.x;
				int nj=p.y;
				int dir=p.dir;
				int energy=p.energy-1;
				BotAction paction=BotAction.STEP;
				
				switch (a)
				{
					case 0: //Step
						ni=p.x + di[dir];
						nj=p.y + dj[dir];
						paction=BotAction.STEP;
						break;
					case 1: //Right
						dir = (p.dir+1) % 4;
						paction=BotAction.RIGHT;
						break;
					case 2: //Left
						dir = (p.dir -1 + 4) % 4;
						paction=BotAction.LEFT;
						break;
					case 3: //Rest
						energy = imin(p.energy + restenergy-1,maxenergy);
						paction=BotAction.REST;
						break;
					case 4: //Charge
						energy=maxenergy;
						paction=BotAction.RECHARGE;
						break;
					default:
						break;
				}
				
				if (a<3) //je to pohyb
				{
					visited2no++;
					// start je volny i kdyz na nem stoji robot
					if (energy>0 && isInMap(ni,nj) && !bfs[ni][nj][dir][energy].visited 
						&& ((gamemap[ni][nj] & obstaclemask)==0 || ((ni==stardi2 && nj==startj2))) )
					{
						// A state is queued only with more energy than any earlier state at the
						// same cell and facing. BFS reached that earlier state in no more actions,
						// so less energy there counts as dominated. After (3,4,up,7) at distance
						// 5, (3,4,up,6) at distance 6 is dropped.
						if (energy>visitedmaxenergy[ni][nj][dir])
						{
							visitedmaxenergy[ni][nj][dir] = energy;
							np = new QElem();
							np.dir = dir;
							np.x = ni;
							np.y = nj;
							np.energy = energy;

							v = bfs[ni][nj][dir][energy];
							v.visited = true;
							v.dist = bfs[p.x][p.y][p.dir][p.energy].dist + 1;
							if (v.dist>maxdist) maxdist = v.dist;
							v.paction = paction;
							q.add(np);
						}
					}
				}
				else // jsou to akce na miste
				{				
					visited2no++;
					// Rest needs no battery, and recharge (a==4) needs one. The cell is the
					// current one, so no bounds or obstacle test is needed.
					if (!bfs[ni][nj][dir][energy].visited
						&& (a==3 || ((gamemap[ni][nj] & idbattery)>0 ))
						&& energy>visitedmaxenergy[ni][nj][dir])
					{
	    	    		visitedmaxenergy[ni][nj][dir] = energy;
	    	    		np = new QElem();
	    	    		np.dir = dir;
	    	    		np.x = ni;
	    	    		np.y = nj;
	    	    		np.energy = energy;

	    	    		v = bfs[ni][nj][dir][energy];
	    	    		v.visited = true;
	    	    		v.dist = bfs[p.x][p.y][p.dir][p.energy].dist + 1;
    					if (v.dist>maxdist) maxdist=v.dist;
    					v.paction = paction;
    					q.add(np);
	    			}	    			
				}
			}
		}
    }
    
    /**
     * Breadth-first search backwards from a goal. Each step goes to a predecessor state from which
     * one action leads to the current state, so dist becomes the number of actions still needed to
     * reach the goal and paction the action to take there. Going back one action adds 1 energy,
     * and for each cell and facing only the lowest energy needed is kept.
     */
    private void BackwardSearch(int stardi, int startj, int startdir, int laststartenergy, boolean objectsareobstacles)
    {
    	Vertex v;
    	int i;
    	int statdir = startdir;
    	int startenergy = laststartenergy;
    	int startenergy2;
    	int stardi2 = stardi;
    	int startj2 = startj; 
    	int obstaclemask = objectsareobstacles ? idwall | idrobot : idwall;
    	
    	int visitedno=0;
    	int visited2no=0;
    	int maxqueued=0;
    	QElem p,np;
    	int maxdist = 0;
    	Queue q;
    	// A negative energy argument is replaced by 1, so such a call seeds the goal at energy 1,
    	// the least any state can have.
    	if (laststartenergy<0)
    		startenergy = 1;
    	startenergy2=startenergy;
    	q = new LinkedList();

 		for (int x=0;x<width;x++)
			for (int y=0;y<height;y++)
				for (i=0;i<4;i++)
				{
 					// maxenergy+1 means no state yet, and any lower energy replaces it.
 					visitedmaxenergy[x][y][i] = maxenergy+1;
					for (int energy=0;energy<=maxenergy;energy++)
					{
						bfs[x][y][i][energy].visited=false;
					}
				}
		
        // A negative facing seeds the goal cell in all four facings, so arriving in any direction
        // counts.
        if (statdir<0) // cil v libovolnem smeru
        {                        
        	for (i=0;i<4;i++)
			{
        		if (startenergy<0)
        		{
        			for (int energy=1;energy<=maxenergy;energy++)
        			{
        	    		v = bfs[stardi2][startj2][i][energy];
        	    		v.dist = 0;
        	    		v.visited = true; 
        	    		p = new QElem();
        	    		p.x = stardi2;
        	    		p.y = startj2;
        	    		p.dir = i;
        	    		p.energy = energy;
        	    		q.add(p);
        			}
        			visitedmaxenergy[stardi2][startj2][i] = 1;
        		}
        		else
        		{
            		v = bfs[stardi2][startj2][i][startenergy2];
            		v.dist = 0;
            		v.visited = true; 
            		visitedmaxenergy[stardi2][startj2][i] = startenergy2;
            		p = new QElem();
            		p.x = stardi2;
            		p.y = startj2;
            		p.dir = i;
            		p.energy = startenergy2;
            		q.add(p);
        		}
			}
        }
        else if (startenergy<0)
        {
           for (i=1;i<=maxenergy;i++)
           {
               v = bfs[stardi2][startj2][startdir][i];
               v.dist = 0;
               v.visited = true;
               p = new QElem();
               p.x = stardi2;
               p.y = startj2;
               p.dir = startdir;
               p.energy = i;
               q.add(p);
           }
           visitedmaxenergy[stardi2][startj2][startdir] = 1;
        }
        else
        {
      		v = bfs[stardi2][startj2][startdir][startenergy2];
    		v.dist = 0;
    		v.visited = true; 
    		visitedmaxenergy[stardi2][startj2][startdir] = startenergy2;
    		p = new QElem();
    		p.x = stardi2;
    		p.y = startj2;
    		p.dir = startdir;
    		p.energy = startenergy2;
        	q.add(p);
        }

		while(!q.isEmpty())
		{
			if (q.size()>maxqueued)
				maxqueued=q.size();
			p = (QElem)q.remove(); 
			visitedno++;
			for (int a=0;a<5;a++)
			{
				int ni=p.x;
				int nj=p.y;
				int dir=p.dir;
				int energy=p.energy+1;
				BotAction paction=BotAction.STEP;				
				switch (a)
				{
					case 0: //Step
						// A step predecessor stands one cell behind, opposite its facing, with the
						// same facing.
						ni=p.x + di[(dir+2)%4];
						nj=p.y + dj[(dir+2)%4];
						paction=BotAction.STEP;
						break;
					case 1: //Right
						// Turning right from (dir+3)%4 gives dir, and turning left from (dir+1)%4
						// gives dir.
						dir = (p.dir+3) % 4;
						paction=BotAction.RIGHT;
						break;
					case 2: //Left
						dir = (p.dir+1) % 4;
						paction=BotAction.LEFT;
						break;
					case 3: //Rest
						paction=BotAction.REST;
						break;
					case 4: //Charge
						paction=BotAction.RECHARGE;
						break;
					default:
						break;
				}
				
				if (a<3) //je to pohyb
				{
					visited2no++;
					// Robot cells block predecessors when objectsareobstacles is set. decide
					// clears R2D2's own bit before calling, so its cell can be reached.
					if (energy<=maxenergy && isInMap(ni,nj) && !bfs[ni][nj][dir][energy].visited
						&& (gamemap[ni][nj] & obstaclemask)==0)
					{
						if (energy<visitedmaxenergy[ni][nj][dir])
						{
							visitedmaxenergy[ni][nj][dir] = energy;
							np = new QElem();
							np.dir = dir;
							np.x = ni;
							np.y = nj;
							np.energy = energy;

							v = bfs[ni][nj][dir][energy];
							v.visited = true;
							v.dist = bfs[p.x][p.y][p.dir][p.energy].dist + 1;
							if (v.dist>maxdist) maxdist = v.dist;
							
							v.paction = paction;
							
							q.add(np);
						}
					}
				}
				else if (p.energy>1 && (a==3 || (a==4 && (gamemap[ni][nj] & idbattery)>0))) // jsou to akce na miste
				{				
					// nejmensi energie, ze ktere akce vede do aktualniho stavu
					int lowenergy, highenergy;
					// Rest from energy e gives e+restenergy-1, so the predecessor needs
					// p.energy-restenergy+1. When that would be below 1, energy 1 already rests up
					// to at least p.energy. Recharge lifts any energy to the maximum, so 1
					// suffices. With restenergy 3, p.energy 7 gives 5 and p.energy 2 gives 1.
					if (a==3)
					{
						if (p.energy - restenergy > 0)
						{
							lowenergy = p.energy - restenergy + 1;
							highenergy = lowenergy;
						}
						else
						{
							lowenergy = 1;
							highenergy = 1;
						}
					}
					else
					{
						lowenergy = 1;
						highenergy = 1;
					}

					for (int energy2 = lowenergy;energy2<=highenergy;energy2++)
					{
						visited2no++;
						if (!bfs[ni][nj][dir][energy2].visited
							&& energy2<visitedmaxenergy[ni][nj][dir])
						{
		    	    		visitedmaxenergy[ni][nj][dir] = energy2;
		    	    		np = new QElem();
		    	    		np.dir = dir;
		    	    		np.x = ni;
		    	    		np.y = nj;
		    	    		np.energy = energy2;

		    	    		v = bfs[ni][nj][dir][energy2];
		    	    		v.visited = true;
		    	    		v.dist = bfs[p.x][p.y][p.dir][p.energy].dist + 1;
	
	    					if (v.dist>maxdist) maxdist=v.dist;
	    					
	    					v.paction = paction;
	    					
	    					q.add(np);
		    			}	    			
					}
				}
			}
		}
    }
    
	/**
	 * A null action gives -1, the same do-nothing code GetPossibleMoves uses.
	 */
	private int BotActionToInt(BotAction action)
	{
		int mv=-1; 
		if (action!=null)
			switch(action)
			{
				case STEP: mv = movestep; break;
				case LEFT: mv = moveleft; break;
				case RIGHT: mv = moveright; break;
				case RECHARGE: mv = moverecharge; break;
				case TAKE: mv = movetake; break;
				case SHOOT: mv = moveshoot; break;
				case REST: mv = moverest; break;
				default: break;
			}
		return mv;
	}
	
	private int DirectionToInt(Robot.Direction direction)
	{
		int dir = -1;
		switch (direction)
		{
			case LEFT: dir = dirleft; break;
			case UP: dir = dirup; break;
			case RIGHT: dir = dirright; break;
			case DOWN: dir = dirdown; break;
			default: break;
		}
		return dir;
		
	}
	
	/**
	 * Self-test of the simulator. It returns true only if every check passes and prints each kind
	 * of failure found. It checks r* and gamemap against the round's snapshot, finds each robot's
	 * last reported action among the generated moves, plays them as one round, compares the result
	 * with the World and Robot objects, undoes everything and checks the snapshot again.
	 */
	private boolean CheckMoveGenerator()
	{
		boolean allfine;
		int r, i;
		boolean lastrobotstateerror = false;
		int lastrobotstateerrorr = -1;
		boolean lastgamemaperror = false;
		int lastgamemaperrorx=-1;
		int lastgamemaperrory=-1;
		boolean alreadyhiterror=false; 
		int alreadyhiterrorr=-1;
		boolean newenergyerror=false; 
		int newenergyerrorr=-1;
		boolean simulationerror=false; 
		int simulationerrorr=-1;
		boolean simulationgamemaperror = false;
		int simulationgamemaperrorx=-1, simulationgamemaperrory=-1;
		boolean simulationmoveerror = false;
		int simulationmoveerrorr=-1;
		
		int[] simmoves = new int[nrobots];
		int[] simmoveid = new int[nrobots];
		int[] simnewenergy = new int[nrobots];
		
		boolean guardianangelsave = guardianAngel;
    
		// Disabled so R2D2's list holds every action a robot could take, and restored before
		// returning.
		guardianAngel = false;
		
		allfine=true;
		for (r=0;r<nrobots;r++)
		{
			if ((rposi[r] !=RobotLastStates[r].x  || rposj[r] !=RobotLastStates[r].y) ||								    		
				(rdir[r] != RobotLastStates[r].dir) ||
				(renergy[r] != RobotLastStates[r].energy) ||
				(rpoints[r] != RobotLastStates[r].points))
			{
				allfine=false;
				lastrobotstateerror=true;
				lastrobotstateerrorr = r;
			}
		}		
		for (int x=0;x<width;x++)
			for(int y=0;y<height;y++)
				if (gamemap[x][y] != lastgamemapstate[x][y])
				{
					allfine=false;
					lastgamemaperror = true;
					lastgamemaperrorx = x; 
					lastgamemaperrory = y; 
				}
		
		if (lastrobotstateerror)
		{
			allfine=false;
			System.out.println("Error in last robot states:"+lastrobotstateerrorr);
		}
		if (lastgamemaperror)
		{
			allfine=false;
			System.out.println("Error in last gamemap: "+lastgamemaperrorx+", "+lastgamemaperrory);
		}

		if (allfine)
		{
			GetPossibleMoves(8,false,remains); // ply je irelevantni

			for (r=0;r<nrobots;r++)
			{
				simmoves[r] = BotActionToInt(robots.get(r).getLastAction());
				boolean found=false;
				
				for (i=0;i<npossiblemoves[r];i++)
				{
					if (simmoves[r] == possiblemoves[r][i])
					{
						found=true;
						simmoveid[r] = i; 
					}
				}
				// An action missing from the list is accepted only if the robot's position, facing
				// and points are unchanged. It is then played as the do-nothing -1 from slot 0.
				if (!found)
				{
					Robot rr = robots.get(r);
					if ((rr.getPositionX()==RobotLastStates[r].x) &&
						(rr.getPositionY()==RobotLastStates[r].y) &&
						(DirectionToInt(rr.getDirection())==RobotLastStates[r].dir) &&
						(rr.getPoints()==RobotLastStates[r].points))
					{
						// robot se nepohnul, bereme to jako prazdny tah
						possiblemoves[r][0]=-1;
						simmoveid[r] = 0;
					}
					else
					{
						allfine = false;						
						simulationmoveerror = true;
						simulationmoveerrorr = r;
					}
				}
			}
			
			if (simulationmoveerror)
			{
				System.out.println("Error in move generation: " + simulationmoveerrorr);
			}
			
			if (allfine)
			{
				int[] simhit = new int[nrobots];
				// R2D2's move goes first because its DoMove resets all new energies. Each
				// opponent's new energy is saved before its move, as AlphaBeta does.
				simhit[r2d2id] = DoMove(r2d2id,simmoveid[r2d2id]);
				for (r=0;r<nrobots;r++)
				{
					if (r!=r2d2id)
					{
						simnewenergy[r] = newrenergy[r];
						simhit[r] = DoMove(r,simmoveid[r]);
					}
				}
				// Any ply other than 1 commits the round into r* and saves the move lists in
				// history row 5, which the comparisons and the undo below need.
				int collisiontypes = ResolveCollisions(5); //cislo >1 - fiktivni ply

				// odpovida simulace svetu?
				for (i=0;i<nrobots;i++)
				{
					Robot rr = robots.get(i);
					if ( 	(rposi[i] != rr.getPositionX()  || rposj[i] != rr.getPositionY()) ||								    		
							(rdir[i] != DirectionToInt(rr.getDirection())) ||
							(renergy[i] != rr.getEnergy()) ||
							(rpoints[i] != rr.getPoints()) )
					{
						allfine = false;
						simulationerror = true;
						simulationerrorr = i;
					}
				}
				// odpovida simulovana mapa svetu?
				for (int x=0;x<width;x++)
				{
					for (int y=0;y<height;y++)
					{				
						int gamemapcheck = 0;
						if (world.containsWall(x,y))
							gamemapcheck |= idwall;
						if (world.containsBattery(x,y))
							gamemapcheck |= idbattery;
						if (world.containsRobot(x,y))
							gamemapcheck |= idrobot;
						if (world.containsTreasure(x,y))
							gamemapcheck |= idtreasure * (2*world.getTreasureValue(x,y)+1);
						// Where the simulation removed a treasure, only bit 3 was cleared and the
						// value bits remain, so only the low four bits (gamemap % 16) are
						// compared.
						if (((gamemap[x][y] & idtreasure)>0 && gamemapcheck != gamemap[x][y])
								||
							((gamemap[x][y] & idtreasure)==0 && gamemapcheck != (gamemap[x][y] % 16)))
						
						{
							allfine = false;
							simulationgamemaperror = true;
							simulationgamemaperrorx=x;
							simulationgamemaperrory=y;
						}
					}
				}
				
				UnResolveCollisions(5, collisiontypes);
				// The moves are undone in reverse order of application, restoring saved energies,
				// and R2D2's move is undone last.
				for (r=nrobots-1;r>=0;r--)
				{
					if (r!=r2d2id)
					{
						UnDoMove(r,simmoveid[r],simhit[r]);
		    			newrenergy[r] = simnewenergy[r];
					}
				}
				UnDoMove(r2d2id,simmoveid[r2d2id],simhit[r2d2id]);
				for (i=0;i<nrobots;i++)
				{
					if (alreadyhit[i])
					{
						allfine=false; 
						alreadyhiterror=true;
						alreadyhiterrorr=i;
					}
					// After undoing, each opponent's new energy must be back at the energy-1 that
					// R2D2's DoMove set.
					if (i!=r2d2id && newrenergy[i]!=imax(0,renergy[i]-1))
					{
						allfine=false;
						newenergyerror=true;
						newenergyerrorr=i;
					}
					
					if ((rposi[i] !=RobotLastStates[i].x  || rposj[i] !=RobotLastStates[i].y) ||								    		
						(rdir[i] != RobotLastStates[i].dir) ||
						(renergy[i] != RobotLastStates[i].energy) ||
						(rpoints[i] != RobotLastStates[i].points))
					{
						allfine=false;
						lastrobotstateerror=true;
						lastrobotstateerrorr = i;
					}
				}		
				for (int x=0;x<width;x++)
					for(int y=0;y<height;y++)
						if (gamemap[x][y] != lastgamemapstate[x][y])
						{
							allfine=false;
							lastgamemaperror = true;
							lastgamemaperrorx = x; 
							lastgamemaperrory = y; 
						}

				if (simulationerror)
				{
					System.out.println("Error in move simulation robot: "+simulationerrorr);
				}				

				if (simulationgamemaperror)
				{
					System.out.println("Error in move simulation gamemap: "+simulationgamemaperrorx+", "+simulationgamemaperrory);
				}				

				if (alreadyhiterror)
				{
					allfine=false;
					System.out.println("Error in alreadyhit: "+alreadyhiterrorr);
				}
				if (newenergyerror)
				{
					allfine=false;
					System.out.println("Error in restored new energy: "+newenergyerrorr);
				}
				if (lastrobotstateerror)
				{
					allfine=false;
					System.out.println("Error in restored last robot states: "+lastrobotstateerrorr);
				}
				if (lastgamemaperror)
				{
					allfine=false;
					System.out.println("Error in restored last gamemap: "+lastgamemaperrorx+", "+lastgamemaperrory);
				}
			}
		}
    	   
		guardianAngel = guardianangelsave;
		return allfine;
	}
    
    /**
     * Spreads a value over the map by breadth-first flood from (si, sj). Each cell adds the value
     * of its first visit to goldmap and offers its neighbours the value divided by
     * valuereductionratio. The flood stops at walls, at visited cells and once the integer value
     * is 0; with 10 and ratio 2, rings 0 to 3 get 10, 5, 2, 1. The caller resets visited per
     * treasure, so treasures add up.
     */
    public void propagateValue(int si, int sj, int value, int valuereductionratio)
    {
    	LinkedList<EvaluatedPoint> q = new LinkedList<EvaluatedPoint>();
    	
    	q.addLast(new EvaluatedPoint(si,sj,value));
    	while (!q.isEmpty())
    	{
    		EvaluatedPoint p = (EvaluatedPoint) q.removeFirst();
			if (!visited[p.x][p.y] && p.value!=0 && !world.containsWall(p.x,p.y))
			{
				visited[p.x][p.y] = true;
				goldmap[p.x][p.y] += p.value;
				for (int d=0;d<=3;d++)
					if (isInMap(p.x+di[d],p.y+dj[d]))
						q.addLast(new EvaluatedPoint(p.x+di[d],p.y+dj[d],p.value/valuereductionratio));
			}
    	}
    }
    
	/**
	 * Runs once per round. It snapshots the world, handles forced moves, computes every robot's
	 * reach, keeps or chooses the objective, prepares objective distances for Evaluate, then
	 * deepens the search until the time, round or depth limit is hit. Finally it maps the chosen
	 * move code to a BotAction, using REST when none was chosen.
	 */
	public BotAction decide()
    {   
		int x,y;
		int d;
		int e;
		int r,t,b;
		int besti, bestj, bestd, beste;
		int mvdecision;

		
    	// The 4800 ms search timeout counts from here, so the map building and breadth-first
    	// searches below use part of it.
    	starttime=System.currentTimeMillis();

    	analyzeWorldandRobots();
    	
		int ri = robot.getPositionX();
		int rj = robot.getPositionY();
		int energy = robot.getEnergy();
		int rdirnotation = 0;
		Vertex v;
		v = new Vertex();
    	
		switch (robot.getDirection())
		{
			case LEFT: rdirnotation = dirleft; 	break;
			case UP: rdirnotation = dirup; 	break;
			case RIGHT: rdirnotation = dirright; 	break;
			case DOWN: rdirnotation = dirdown; 	break;
			default: break;
		}

    	// With energy 1 no costed action is possible. In the final round it takes a treasure worth
    	// more than restenergy, else recharges on a battery, else rests; in any other round it
    	// rests.
    	if (energy==1) 
    		if (remains==1)
    		{
    			if ((gamemap[ri][rj]&idtreasure)>0 && gamemap[ri][rj]/16>restenergy)
    				return BotAction.TAKE;
    			else if ((gamemap[ri][rj]&idbattery)>0)
    				return BotAction.RECHARGE;
    			else 
    				return BotAction.REST;
    		}
    		else
    			return BotAction.REST;
    	
    	// uz ma na poli zlato?
		if ((gamemap[ri][rj]&idtreasure)>0 && (objective==null || (ri!=objective.x || rj!=objective.y)))
			return BotAction.TAKE;

		// nejkratsi vzdalenosti vsech robotu ke vsem polim
		for (r=0;r<nrobots;r++)
		{
			// sp[r][x][y] becomes the fewest actions robot r needs to stand on (x,y) in any
			// facing, or MAX_DIST if it cannot. Each search overwrites bfs, so afterwards bfs
			// holds only the last robot's search.
			ForwardSearch(rposi[r],rposj[r],rdir[r],renergy[r],true);
	   		for (x=0;x<width;x++)
	   		{
   				for (y=0;y<height;y++)
   				{
   					sp[r][x][y]=MAX_DIST;
						for (d=0;d<4;d++)
							for (e=0;e<=maxenergy;e++)
							{
	   		    	    		v = bfs[x][y][d][e];
								// States where R2D2 arrives with 0 energy are ignored for R2D2 but
								// counted for the others.
								if (v.visited && v.dist<sp[r][x][y] && (e>0 || r!=r2d2id))
								{
	   	           					sp[r][x][y]=v.dist;  									   
								}
							}
   				}
	   		}
		}
   		
   		// The objective persists across rounds. On arrival, a treasure is taken and the objective
   		// dropped. A battery is recharged in the last round; otherwise guardianAngel is set, and
   		// only the first round's setup clears it, so later searches keep R2D2 on that cell.
   		if (objective!=null)
   		{
   			if (objective.x==ri && objective.y==rj)
   			{
   				if (world.containsTreasure(ri,rj))
   				{
   					objective=null;
   					return BotAction.TAKE;
   				}
   				else if (world.containsBattery(ri,rj))
   				{
   					if (remains==1)
   		    			return BotAction.RECHARGE;
   					else
   						guardianAngel=true;
   				}
   			}
   			
   			// The objective is dropped if another robot stands on it or too few rounds remain to
   			// reach it, so a new one is chosen below.
   			if (!(objective.x==ri && objective.y==rj))
   				if (world.containsRobot(objective.x, objective.y))
   	   				objective=null;

   			if (objective!=null && remains<=sp[r2d2id][objective.x][objective.y])
   				objective=null;
   		}

   		if (objective==null)
		{
			// Objective selection below reads bfs, so it must hold R2D2's own search.
			ForwardSearch(rposi[r2d2id],rposj[r2d2id],rdir[r2d2id],renergy[r2d2id],true);
	   		// goldmap sums every treasure's flooded value. Cells near rich groups of treasure
	   		// score high, and this is subtracted from distance below to favour them.
	   		goldmap = new int[width][height];
			
			for (t=0;t<ntreasures;t++)
	   		{
				visited = new boolean[width][height];
				propagateValue(treasurelist[t].x, treasurelist[t].y, world.getTreasureValue(treasurelist[t].x, treasurelist[t].y),2);
	   		}  	
	   		
			// rtl: dosazitelne poklady, ctl: poklady, ke kterym je R2D2 jednoznacne nejblize
			ctl = new LinkedList<Point>();
			rtl = new LinkedList<Point>();
			for (t=0;t<ntreasures;t++)
	   		{
	   			// rtl keeps treasures reachable before the game ends and not occupied by a robot.
	   			// ctl keeps those where R2D2's sp distance is strictly below every other robot's.
	   			// mintwice records a tie at the current minimum and is cleared when a smaller
	   			// distance appears.
	   			if (remains > sp[r2d2id][treasurelist[t].x][treasurelist[t].y]
	   					&& (gamemap[treasurelist[t].x][treasurelist[t].y] & idrobot)==0)
	   			{
	   				rtl.add(treasurelist[t]);
		   			int best=1000000;
	   				boolean mintwice=false;
	   				for (r=0;r<nrobots;r++)
	   				{
	   					if (best>sp[r][treasurelist[t].x][treasurelist[t].y])
	   					{
	   						best = sp[r][treasurelist[t].x][treasurelist[t].y];
	   						mintwice=false;
	   					}
	   					else if (best == sp[r][treasurelist[t].x][treasurelist[t].y])
	   					{
	   						mintwice=true;
	   					}
	   				}
	   				if (best==sp[r2d2id][treasurelist[t].x][treasurelist[t].y] && !mintwice)
	   				{
	   					ctl.add(treasurelist[t]);
	   				}
	   			}
	   		}

			// rbl: dosazitelne baterie, cbl: baterie, ke kterym je R2D2 jednoznacne nejblize
			cbl = new LinkedList<Point>();
			rbl = new LinkedList<Point>();
			for (b=0;b<nbatteries;b++)
	   		{
	   			if (remains > sp[r2d2id][batterylist[b].x][batterylist[b].y])
	   			{ 
	   				// A battery with a robot on it is skipped, except R2D2's own cell, whose robot
	   				// bit is set.
	   				if 
	   					((batterylist[b].x!=ri || batterylist[b].y!=rj) && ((gamemap[batterylist[b].x][batterylist[b].y] & idrobot)!=0)) 
	   					continue;
	   				rbl.add(batterylist[b]);
		   			int best=1000000;
	   				boolean mintwice=false;
	   				for (r=0;r<nrobots;r++)
	   				{
	   					if (best>sp[r][batterylist[b].x][batterylist[b].y])
	   					{
	   						best = sp[r][batterylist[b].x][batterylist[b].y];
	   						mintwice=false;
	   					}
	   					else if (best == sp[r][batterylist[b].x][batterylist[b].y])
	   					{
	   						mintwice=true;
	   					}
	   				}
	   				if (best==sp[r2d2id][batterylist[b].x][batterylist[b].y] && !mintwice)
	   				{
	   					cbl.add(batterylist[b]);
	   				}
	   			}
	   		}
			
			// The branches below choose by which lists are empty. Treasures are scored by the
			// smallest dist minus goldmap over visited states in their cell, batteries by the
			// smallest dist. A target R2D2 is not uniquely closest to gets half its worth:
			// treasure value/2 or maxenergy/2. If no treasure or battery is reachable, the
			// objective stays null.
			besti=-1;
			bestj=-1;
			bestd=-1;
			beste=-1;
			int statetime   = 1000000;
			if (rtl.isEmpty())
			{
				if (!rbl.isEmpty())
				{
					if (cbl.isEmpty())
			   		{
						for (Point bb : rbl)
		   				{
							x=bb.x;
				    		y=bb.y;
		    				for (d=0;d<4;d++)
			   				{
			   					for (e=0;e<=maxenergy;e++)
			   					{
			   						v = bfs[x][y][d][e];
	   								if (v.visited && v.dist<statetime)
	   								{
	   									statetime=v.dist; 
	   									besti=x;
	   									bestj=y;
	   									bestd=d;
	   									beste=e;
	   								}
			   					}
			   				}
		   				}			
	   					objective = new EvaluatedPoint(besti,bestj,maxenergy/2);
			   		}
					else
			   		{
						for (Point bb : cbl)
		   				{
							x=bb.x;
				    		y=bb.y;
		    				for (d=0;d<4;d++)
			   				{
			   					for (e=0;e<=maxenergy;e++)
			   					{
			   						v = bfs[x][y][d][e];
	   								if (v.visited && v.dist<statetime)
	   								{
	   									statetime=v.dist; 
	   									besti=x;
	   									bestj=y;
	   									bestd=d;
	   									beste=e;
	   								}
			   					}
			   				}
		   				}				
	   					objective = new EvaluatedPoint(besti,bestj,maxenergy);
			   		}
				}
	   		}
			else
			{
				if (rbl.isEmpty())
				{
					if (ctl.isEmpty())
			   		{
						for (Point tp : rtl)
		   				{
							x=tp.x;
				    		y=tp.y;
		    				for (d=0;d<4;d++)
			   				{
			   					for (e=0;e<=maxenergy;e++)
			   					{
		    	    	   			v = bfs[x][y][d][e];
			    	    	   		// A treasure qualifies only if (rounds left after arriving)
			    	    	   		// times restenergy exceeds min(maxenergy, dist - value). With
			    	    	   		// remains 20, dist 6, restenergy 2 and value 4, 14*2 = 28 > 2,
			    	    	   		// so it qualifies.
			    	    	   		if (v.visited && v.dist - goldmap[x][y] < statetime
			    	    	   				&& (remains-v.dist)*restenergy > imin(maxenergy, v.dist - gamemap[x][y]/16))
			    	    	   		{
		    	    	   				statetime=v.dist - goldmap[x][y]; 
		    	    	   				besti=x;
		    	    	   				bestj=y;
		    	    	   				bestd=d;
		    	    	   				beste=e;
			    	    	   		}
			   					}
		   					}    					
		   				}			    					
				   				
	    			   	if (besti>=0)
				   		{	   	
		   					// The closest treasure may be contested here, so its worth is halved.
		   					objective = new EvaluatedPoint(besti,bestj,gamemap[besti][bestj]/16/2);
				   		}
	    			}
					else
			   		{
						for (Point tp : ctl)
		   				{
							x=tp.x;
				    		y=tp.y;
		    				for (d=0;d<4;d++)
			   				{
			   					for (e=0;e<=maxenergy;e++)
			   					{
		    	    	   			v = bfs[x][y][d][e];
			    	    	   		if (v.visited && v.dist - goldmap[x][y] < statetime
			    	    	   				&& (remains-v.dist)*restenergy > imin(maxenergy, v.dist - gamemap[x][y]/16))
			    	    	   		{
		    	    	   				statetime=v.dist - goldmap[x][y]; 
		    	    	   				besti=x;
		    	    	   				bestj=y;
		    	    	   				bestd=d;
		    	    	   				beste=e;
			    	    	   		}
			   					}
		   					}    					
		   				}			    					
				   				
	   			   		if (besti>=0)
	   			   		{
		   					objective = new EvaluatedPoint(besti,bestj,gamemap[besti][bestj]/16);
	   			   		}
			   		}
				}
	   			else if (ctl.isEmpty())
	   			{
	   				if (cbl.isEmpty())
	   				{
						for (Point tp : rtl)
		   				{
							x=tp.x;
				    		y=tp.y;
		    				for (d=0;d<4;d++)
			   				{
			   					for (e=0;e<=maxenergy;e++)
			   					{
		    	    	   			v = bfs[x][y][d][e];
			    	    	   		// Here the energy that can be regained is
			    	    	   		// min(maxenergy/restenergy, remains-dist)*restenergy and must
			    	    	   		// exceed dist - value. With maxenergy 20, restenergy 3,
			    	    	   		// remains 10, dist 4 and value 1, this is min(6,6)*3 = 18 > 3.
			    	    	   		if (v.visited && v.dist - goldmap[x][y] < statetime
			    	    	   				&& imin(maxenergy/restenergy, remains-v.dist)*restenergy > v.dist - gamemap[x][y]/16)
			    	    	   		{
		    	    	   				statetime=v.dist - goldmap[x][y]; 
		    	    	   				besti=x;
		    	    	   				bestj=y;
		    	    	   				bestd=d;
		    	    	   				beste=e;
			    	    	   		}
			   					}
		   					}    					
		   				}
						if (besti<0)
						{
							for (Point bb : rbl)
			   				{
								x=bb.x;
					    		y=bb.y;
			    				for (d=0;d<4;d++)
				   				{
				   					for (e=0;e<=maxenergy;e++)
				   					{
				   						v = bfs[x][y][d][e];
		   								if (v.visited && v.dist<statetime)
		   								{
		   									statetime=v.dist; 
		   									besti=x;
		   									bestj=y;
		   									bestd=d;
		   									beste=e;
		   								}
				   					}
				   				}
			   				}
						}
  			   			if ((gamemap[besti][bestj] & idtreasure)>0)
  			   			{
  	   						objective = new EvaluatedPoint(besti,bestj,gamemap[besti][bestj]/16/2);	   									
  			   			}
  			   			else
  			   			{
	   						objective = new EvaluatedPoint(besti,bestj,maxenergy/2);
  			   			}
	   				}
	   				else
	   				{
						for (Point bb : cbl)
		   				{
							x=bb.x;
				    		y=bb.y;
		    				for (d=0;d<4;d++)
			   				{
			   					for (e=0;e<=maxenergy;e++)
			   					{
			   						v = bfs[x][y][d][e];
	   								if (v.visited && v.dist<statetime)
	   								{
	   									statetime=v.dist; 
	   									besti=x;
	   									bestj=y;
	   									bestd=d;
	   									beste=e;
	   								}
			   					}
			   				}
		   				}
						objective = new EvaluatedPoint(besti,bestj,world.getMaxRobotEnergy());
	   				}
	   			}
	   			else if (cbl.isEmpty())
	   			{
					for (Point tp : ctl)
	   				{
						x=tp.x;
			    		y=tp.y;
	    				for (d=0;d<4;d++)
		   				{
		   					for (e=0;e<=maxenergy;e++)
		   					{
	    	    	   			v = bfs[x][y][d][e];
		    	    	   		if (v.visited && v.dist - goldmap[x][y] < statetime
		    	    	   				&& imin(maxenergy/restenergy, remains-v.dist)*restenergy > v.dist - gamemap[x][y]/16)
		    	    	   		{
	    	    	   				statetime=v.dist - goldmap[x][y]; 
	    	    	   				besti=x;
	    	    	   				bestj=y;
	    	    	   				bestd=d;
	    	    	   				beste=e;
		    	    	   		}
		   					}
	   					}    					
	   				}
					// poklad, o ktery se R2D2 muze delit, ma polovicni hodnotu
					boolean fromrtl = false;
					if (besti<0)
					{
						fromrtl = true;
						for (Point tp : rtl)
		   				{
							x=tp.x;
				    		y=tp.y;
		    				for (d=0;d<4;d++)
			   				{
			   					for (e=0;e<=maxenergy;e++)
			   					{
		    	    	   			v = bfs[x][y][d][e];
			    	    	   		if (v.visited && v.dist - goldmap[x][y] < statetime
			    	    	   				&& imin(maxenergy/restenergy, remains-v.dist)*restenergy > v.dist - gamemap[x][y]/16)
			    	    	   		{
		    	    	   				statetime=v.dist - goldmap[x][y]; 
		    	    	   				besti=x;
		    	    	   				bestj=y;
		    	    	   				bestd=d;
		    	    	   				beste=e;
			    	    	   		}
			   					}
		   					}    					
		   				}
					}
					if (besti<0)
					{
						for (Point bb : rbl)
		   				{
							x=bb.x;
				    		y=bb.y;
		    				for (d=0;d<4;d++)
			   				{
			   					for (e=0;e<=maxenergy;e++)
			   					{
			   						v = bfs[x][y][d][e];
	   								if (v.visited && v.dist<statetime)
	   								{
	   									statetime=v.dist; 
	   									besti=x;
	   									bestj=y;
	   									bestd=d;
	   									beste=e;
	   								}
			   					}
			   				}
		   				}
					}
		   			if ((gamemap[besti][bestj] & idtreasure)>0)
		   			{
   						// A treasure taken from rtl after ctl gave nothing is contested, so it
   						// gets half value.
   						objective = new EvaluatedPoint(besti,bestj,gamemap[besti][bestj]/16/(fromrtl ? 2 : 1));	   									
		   			}
		   			else
		   			{
   						objective = new EvaluatedPoint(besti,bestj,maxenergy/2);
		   			}
	   			}
	   			else
	   			{
					for (Point tp : ctl)
	   				{
						x=tp.x;
			    		y=tp.y;
	    				for (d=0;d<4;d++)
		   				{
		   					for (e=0;e<=maxenergy;e++)
		   					{
	    	    	   			v = bfs[x][y][d][e];
		    	    	   		if (v.visited && v.dist - goldmap[x][y] < statetime
		    	    	   				&& imin(maxenergy/restenergy, remains-v.dist)*restenergy > v.dist - gamemap[x][y]/16)
		    	    	   		{
	    	    	   				statetime=v.dist - goldmap[x][y]; 
	    	    	   				besti=x;
	    	    	   				bestj=y;
	    	    	   				bestd=d;
	    	    	   				beste=e;
		    	    	   		}
		   					}
	   					}    					
	   				}
					if (besti<0)
					{
						for (Point bb : cbl)
		   				{
							x=bb.x;
				    		y=bb.y;
		    				for (d=0;d<4;d++)
			   				{
			   					for (e=0;e<=maxenergy;e++)
			   					{
			   						v = bfs[x][y][d][e];
	   								if (v.visited && v.dist<statetime)
	   								{
	   									statetime=v.dist; 
	   									besti=x;
	   									bestj=y;
	   									bestd=d;
	   									beste=e;
	   								}
			   					}
			   				}
		   				}
					}
		   			if ((gamemap[besti][bestj] & idtreasure)>0)
		   			{
   						objective = new EvaluatedPoint(besti,bestj,gamemap[besti][bestj]/16);	   									
		   			}
		   			else
		   			{
   						objective = new EvaluatedPoint(besti,bestj,maxenergy);
		   			}
	   			}
			}
		}

   		if (objective!=null)
   		{
   			// vzdalenosti k cili, vlastni robot neni prekazkou
   			gamemap[ri][rj] &= ~idrobot;
   			// Both arguments -1 seed the objective at energy 1 in all facings. bfs then holds, for
   			// each state, the actions left to reach the objective, which Evaluate reads at the
   			// search leaves.
   			BackwardSearch(objective.x, objective.y, -1, -1, true);
   			// v okoli robota doplnime nedosazene stavy nejmensi vzdalenosti s mensi energii
   			for (x=ri-10;x<=ri+10;x++)
   			{
   				for (y=rj-10;y<=rj+10;y++)
   				{
   					// Near R2D2, the backward search marks only the lowest energy per cell and
   					// facing. This pass walks energies upward and gives each state the smallest
   					// distance found at its energy or below. States with no visited lower energy
   					// get 100*width*height, which makes Evaluate's objective term near 0: on a
   					// 10x10 board it becomes 500*value/10005.
   					if (isInMap(x,y) && (gamemap[x][y] & idwall)==0)
   					{
   						for (d=0;d<4;d++)
   						{
   							int mindist = 100*width*height;
   							for (e=1;e<=maxenergy;e++)
   							{
   								v = bfs[x][y][d][e];
   								if (v.visited && v.dist<mindist)
   									mindist = v.dist;
   								else
   								{
   									v.dist = mindist;
   									v.visited = true;
   								}
   							}
   						}
   					}
   				}
   			}
   			gamemap[ri][rj] |= idrobot;
   			v = bfs[ri][rj][rdirnotation][energy];
   		}
		
		Strategy.BotAction mv0;
		
		int ply;
		int a;
    	
		// Iterative deepening adds 4 plies per iteration, starting at min(8, 4*remains). It stops
		// on timeout, once ply/4 exceeds remains, or past maxalphabetadepth. With remains 3 it
		// searches 8 and 12; with remains 1, only 4.
		lastr2d2rootmovesvalid=false;

    	mvdecision = -1;
    	nrootr2d2possiblemoves = -1;

    	timeoutemergencyexit=false;
    	ply = imin(8,4*remains);
    	while (!timeoutemergencyexit && ply/4<=remains && ply<=maxalphabetadepth)
    	{
    		killeralphacutoffs = 0;
    		killerbetacutoffs = 0;
        	alphacutoffs = 0; 
        	betacutoffs = 0; 
    		betanocutoffs = 0; 
    		betanocutoffsspecial = 0;
        	alphanodes = 0; 
        	betanodes = 0;
        	generatemovescalled = 0;
        	alphabetacalled = 0;
    		evaluatecalled = 0;
	    	finaldecisionint=-1;
    		timeoutpollingcnt = timeoutpollingintervalparam;
        	
	    	// Killers are indexed by remaining depth, so a shallower iteration's entries would sit
	    	// at other tree levels. All are invalidated.
	    	for (int k=0;k<=maxalphabetadepth;k++)
	    		killermovesvalid[k] = false;
	    	
	    	// The root call uses the full window and turn 0, enables killer clearing along the
	    	// leftmost path, and starts with no energy spent.
	    	AlphaBeta(ply,MIN_ALPHABETAEVAL, MAX_ALPHABETAEVAL, 0,true,true,remains, 0, true);
	    	
	    	// A result from an interrupted iteration still replaces the earlier choice if its root
	    	// recorded any move.
	    	if (finaldecisionint>=0) mvdecision = finaldecisionint;

	    	// Only a completed iteration enables root ordering for the next one and deepens the
	    	// search.
	    	if (!timeoutemergencyexit)
	    	{
	    		lastr2d2rootmovesvalid=true;
	        	ply=ply+4;
	    	}
    	}
   		finaldecisionint=mvdecision;
    		
		// Records the smallest (ply-4)/4 seen over the game, only when it is below the rounds
		// left.
		if (((ply-4)/4<remains) && (ply-4)/4<minreachedalphabetarange)
			minreachedalphabetarange = (ply-4)/4;
    	
    	a = finaldecisionint;
    	
    	// Move code -1, meaning nothing chosen, falls through to REST.
    	mv0=BotAction.REST;
    	switch(a)
    	{
    			case moveleft: mv0 = BotAction.LEFT; break;
    			case moveright: mv0 = BotAction.RIGHT; break;
    			case movestep: mv0 = BotAction.STEP; break;
    			case moveshoot: mv0 = BotAction.SHOOT; break;
    			case movetake: mv0 = BotAction.TAKE; break;
    			case moverest: mv0 = BotAction.REST; break;
    			case moverecharge: mv0 = BotAction.RECHARGE; break;
    			default: break;
    	}		
		
		long endtime = System.currentTimeMillis();
		// Tracks the longest decide time seen. It is not part of the decision.
		if (endtime-starttime>maxdecisiontime)
		{
			maxdecisiontime=endtime-starttime;
		}

		return mv0;
    	}


	/**
	 * A cell with an integer worth: a flooded treasure value in propagateValue, or the objective's
	 * worth that Evaluate multiplies.
	 */
	private class EvaluatedPoint
	{
		int x, y;
		int value;

		public EvaluatedPoint(int x, int y, int value)
		{
			this.x = x;
			this.y = y;
			this.value = value;
		}
	}  
    
    
    private static final int GOLD_DEVIATION = 2;
    
    private static final int UNSURE_OBJECTIVE = 2;
    
    private static final int EVAL_OBJECTIVE = 500; // jak moc chceme eval brat podle objective?
    private static final int EVAL_ENERGY = 10; // jak moc chceme eval brat podle energie?
    private static final int EVAL_POINTS = 10; // jak moc chceme eval brat podle bodu?
    /**
     * Marks cells a robot cannot reach in sp.
     */
    private static final int MAX_DIST = 1000000;
    /**
     * The root search window passed by decide.
     */
    private static final int MIN_ALPHABETAEVAL =-5000000;
    private static final int MAX_ALPHABETAEVAL = 5000000;
    /**
     * Bit flags in gamemap. Treasure values are stored above these four bits.
     */
    private static final int idwall = 1;
    private static final int idbattery = 2;
    private static final int idrobot = 4;
    private static final int idtreasure = 8;
    /**
     * Facing codes that index di and dj. Their order makes +1 modulo 4 a right turn.
     */
    private static final int dirleft = 0;
    private static final int dirup = 1;
    private static final int dirright = 2;
    private static final int dirdown = 3;
    /**
     * Move codes. They also index r2d2rootmovevalues, which has exactly 7 slots.
     */
    private static final int moveleft = 0;
    private static final int moveright = 1;
    private static final int movestep = 2;
    private static final int moveshoot = 3;
    private static final int movetake = 4;
    private static final int moverest = 5;
    private static final int moverecharge = 6;
    private static final int maxalphabetarange = 10;
    /**
     * The deepest ply allowed. The per-ply history arrays have 41 rows, so plies 0..40 fit.
     */
    private static final int maxalphabetadepth = 40;
    private static final boolean verbose = false;
    /**
     * The number of AlphaBeta calls between clock reads.
     */
    private static final int timeoutpollingintervalparam = 10000;
    private int timeoutpollingcnt;
    private boolean timeoutemergencyexit;
    /**
     * sp[robot][x][y] holds the fewest actions for that robot to reach the cell, rebuilt every
     * round.
     */
    private int[][][] sp;
    /**
     * Rounds left including the current one.
     */
    private int remains;
    private int width;
    private int height;
    /**
     * Bit-coded board. The search sets and clears robot and treasure bits in place and restores
     * them when undoing.
     */
    private int gamemap[][];
    /**
     * The summed treasure flood from propagateValue, rebuilt when a new objective is chosen.
     */
    private int goldmap[][];
    /**
     * Scratch marks for one propagateValue flood.
     */
    private boolean visited[][];
	/**
	 * Kept across decide calls until reached, occupied or out of reach.
	 */
	private EvaluatedPoint objective;
	private int roundno;
	/**
	 * The previous iteration's root value per move code, used for ordering.
	 */
	private int r2d2rootmovevalues[];

    /**
     * The result for one search state: dist from the start (forward) or to the goal (backward), a
     * visited mark, and the action on that edge.
     */
    private class Vertex
    {
    	int dist;
    	boolean visited;
    	BotAction paction;
    }

    /**
     * A robot's state as read from the world this round, compared by CheckMoveGenerator.
     */
    private class RobotLastState
    {
    	int x, y, dir, energy, points;
    }
    
    List<Robot> robots;

	/**
	 * A queued breadth-first state.
	 */
	private class QElem
    {
        int x, y, dir, energy;
    }
	
    private class Point
    {
        int x, y;
    }
    
	private int di[];
	private int dj[];
	/**
	 * Each robot's state after the moves of the round being simulated. DoMove writes it,
	 * ResolveCollisions finalises it, and Evaluate reads R2D2's.
	 */
	private int newrposi[];
	private int newrposj[];
	private int newrenergy[];
	private int newrpoints[];
	private int newrdir[];

	private Point treasurelist[];
	private List<Point> ctl;
	private List<Point> rtl;
	private Point batterylist[];
	private List<Point> cbl;
	private List<Point> rbl;
    	
	private int ntreasures, nbatteries;
	private Vertex bfs[][][][];
	/**
	 * Per cell and facing, the best energy queued so far: the highest in ForwardSearch and the
	 * lowest in BackwardSearch.
	 */
	private int visitedmaxenergy[][][];
	private int maxenergy, restenergy;

	/**
	 * Cells to the first wall or border per direction, used to decide whether a shot can reach its
	 * target.
	 */
	private int alldiststowalls[][][];
	
	private int lastgamemapstate[][];
	private RobotLastState RobotLastStates[];
    	
	private int treasurevaluesum;

	private int possiblemoves[][];
	private int rootr2d2possiblemoves[];
	private int nrootr2d2possiblemoves;
	private int npossiblemoves[];
	/**
	 * Valid only while shoot is in that robot's move list.
	 */
	private int canhit[]; // koho robot zasahne strelou
	
	/**
	 * Per-ply copies saved by ResolveCollisions and restored by UnResolveCollisions.
	 */
	private int lastpossiblemoves[][][];
	private int lastnpossiblemoves[][];
	private int lastcanhit[][];
	/**
	 * Ensures a robot loses shot energy at most once per simulated round.
	 */
	private boolean alreadyhit[];
	private boolean lastalreadyhit[][];
	/**
	 * The move each robot played in the current round. ResolveCollisions sends back only robots
	 * whose move was a step.
	 */
	private int allmoves[];
	private int lastallmoves[][];

	private int lastnewrenergy[][];
	private int lastnewrposi[][], lastnewrposj[][];
	
	/**
	 * The simulated state at the start of the round being searched. It equals the world's state at
	 * the root and is committed round by round.
	 */
	private int rposi[], rposj[];
	private int renergy[];
	private int rpoints[];
	private int rdir[];
	private int lastrposi[][], lastrposj[][];
	private int lastrenergy[][];
	private int lastrpoints[][];
	private int lastrdir[][];

   	private int r2d2id;
   	private int nrobots;
	private int finaldecisionint;
	private boolean lastr2d2rootmovesvalid;

	/**
	 * The killer move code per ply and robot. Entries are trusted only while killermovesvalid for
	 * that ply is set.
	 */
	private int killermoves[][];
 	private boolean killermovesvalid[];
    
   	private int killeralphacutoffs; //searchstats
	private int killerbetacutoffs; 
	private int alphacutoffs; //searchstats
	private int betacutoffs; 
	private int betanocutoffs; 
	private int betanocutoffsspecial;
	private int generatemovescalled;
	private int alphabetacalled;
	private int evaluatecalled;
	private int alphanodes;
	private int betanodes;

	private long starttime;
	/**
	 * While true, the move generator keeps R2D2 from stepping, from resting above energy 1 and
	 * from recharging before the final round.
	 */
	private boolean guardianAngel;

	private long maxdecisiontime = 0;
	private int minreachedalphabetarange = maxalphabetarange;
}
