/*
 * Plans short moves for a robot on a grid. For each of four first-step directions it builds a
 * graph of the cheapest routes that fit a step budget, then scores those routes. clearWay resets
 * the per-direction way items, and findWays expands them outward in buckets keyed by the budget
 * still remaining. rateFrom or fastRateFrom then pushes prices from target cells back to each
 * start item, and getPrice reports that price. The way grids, the cell map svet and the robot come
 * from the superclass, and bit 0 of a cell marks it as impassable here.
 */
package cz.muni.fi.fibot.hamsterinside;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;

public class HamsterficialPhilosophy extends HamsterficialIntelligence {
    /**
     * wayClasses[d][c] holds the way items of direction d whose remaining budget is c, filled up
     * to wayClsCount[d][c]; the arrays are reused between searches and grown by doubling.
     */
    private Hamster.WayItem[][][] wayClasses=new Hamster.WayItem[4][][];
    private int[][] wayClsCount=new int[4][];
    private Hamster.WayItem[] starts = new Hamster.WayItem[4];
    private int lastHowFar=0;
    private Hamster.Rater rater;
    private Hamster.FastRater fastRater;
    /**
     * Budget spent by the first step in each direction index; theHeuristic charges the same 1, 2
     * and 3 for straight, sideways and backward moves.
     */
    private int[] far={2,1,2,3};

    /**
     * Reads the cell howFar steps away in a direction relative to the robot's heading. A negative
     * distance reads the robot's own cell, and a cell outside the world reads as 0x11, which has
     * bit 0 set like a blocked cell.
     */
    protected final int scan(Robot.Direction dir, int howFar) {
        howFar=howFar>=0?howFar:0;
        Hamster.Vector v=directionToVector(robot.getDirection());
        v.applyDirection(dir);
        int x=robot.getPositionX()+v.x*howFar, y=robot.getPositionY()+v.y*howFar;
        if(isInWorld(x,y))
            return svet[x][y];
        else
            return 0x11;
    }
    protected final int scanUp(int howFar) {
        return scan(Robot.Direction.UP, howFar);
    }
    protected final int scanDown(int howFar) {
        return scan(Robot.Direction.DOWN,howFar);
    }
    protected final int scanLeft(int howFar) {
        return scan(Robot.Direction.LEFT,howFar);
    }
    protected final int scanRight(int howFar) {
        return scan(Robot.Direction.RIGHT,howFar);
    }
    /**
     * Must run before findWays: remain -1 marks an unreached cell, and blocked cells start at
     * price -1 while others start at 0.
     */
    protected final void clearWay() {
        for(int d=0; d<4; d++) {
            for(int h=0; h<world.getDimensionY(); h++)
                for(int w=0; w<world.getDimensionX(); w++) {
                    way[d][w][h].clearBack();
                    way[d][w][h].remain=-1;
                    way[d][w][h].price=-(svet[w][h] & 0x1);
                }
            starts[d]=null;
        }
    }
    protected final void findWays(int howFar) {
        for(int d=0; d<4; d++) {
            if(wayClasses[d]==null || wayClasses[d].length<howFar+1-far[d]) {
                wayClasses[d]=new Hamster.WayItem[howFar+1-far[d]][];
                wayClsCount[d]=new int[howFar+1-far[d]];
            }
            for(int c=0; c<=(howFar-far[d]); c++)
                wayClsCount[d][c]=0;
            Hamster.Vector v=directionToVector(robot.getDirection());
            v.applyDirection(d);
            int x=robot.getPositionX()+v.x, y=robot.getPositionY()+v.y;
            // A direction whose first cell is off the map or blocked keeps a null start, which
            // getPrice reports as -1.
            if(!isInWorld(x,y) || (svet[x][y] & 0x1)!=0)
                continue;
            starts[d]=way[d][x][y];
            starts[d].direction.SetPos(v);
            // For example, howFar 5 with far 3 leaves 2 steps of budget after entering the first
            // cell.
            starts[d].remain=howFar-far[d];
            addWayItem(d, starts[d].remain, starts[d]);
            theHeuristic(d, starts[d].remain);
        }
        // Kept so that ratings can turn a cell's remain back into the budget spent to reach it.
        lastHowFar=howFar;
    }
    /**
     * Resets prices only, so the same search can be rated again without rebuilding the routes.
     */
    protected final void clearRating() {
        for(int d=0; d<4; d++)
            for(int h=0; h<world.getDimensionY(); h++)
                for(int w=0; w<world.getDimensionX(); w++)
                    way[d][w][h].price=-(svet[w][h] & 0x1);
    }
    /**
     * Each direction that reached the cell walks its back links to its start. lastHowFar minus
     * remain is the budget used, e.g. 5 minus 1 gives 4.
     */
    protected final void rateFrom(int x, int y, int price) {
        for(int d=0; d<4; d++)
            if(way[d][x][y].remain>=0)
                rateWay(way[d][x][y], lastHowFar-way[d][x][y].remain, 0, price, price);
    }
    protected final void rateFrom(Hamster.Point p, int price) {
        rateFrom(p.x, p.y, price);
    }
    protected final void setRater(Hamster.Rater nRater) {
        rater=nRater;
    }
    protected final void fastClearRating() {
        for(int d=0; d<4; d++)
            if(starts[d]!=null)
                starts[d].price=0;
    }
    /**
     * Lighter variant: one fastRater call per reaching direction adds straight into that
     * direction's start price instead of walking the route. A reached cell implies a non-null
     * start.
     */
    protected final void fastRateFrom(int x, int y, int price) {
        for(int d=0; d<4; d++)
            if(way[d][x][y].remain>=0)
                starts[d].price+=fastRater.rate(way[d][x][y], starts[d], lastHowFar-way[d][x][y].remain, price);
    }
    protected final void fastRateFrom(Hamster.Point p, int price) {
        fastRateFrom(p.x, p.y, price);
    }
    protected final void setFastRater(Hamster.FastRater nRater) {
        fastRater=nRater;
    }
    protected final int getPrice(Robot.Direction dir) {
        return starts[dir.ordinal()]!=null?starts[dir.ordinal()].price:-1;
    }

    protected final static int PRINT_REMAIN=0x01,PRINT_PRICE=0x02;
    /**
     * Debug dump of one direction's grid with every cell padded to three characters. It shows
     * remain, '#' for blocked or '.' for unreached, or else the price with zero shown as '.'.
     */
    protected final void printWay(int dir, int what) {
        String row="   ";
        for(int w=0; w<world.getDimensionX(); w++) {
            String si=w+" ";
            si=si.length()<3?" "+si:si;
            row+=si;
        }
        System.out.println(row);
        for(int h=0; h<world.getDimensionY(); h++) {
            String s=h+" ";
            s=s.length()<3?" "+s:s;
            for(int w=0; w<world.getDimensionX(); w++) {
                String si;
                switch(what) {
                    case PRINT_REMAIN:
                        si=way[dir][w][h].remain>-1?way[dir][w][h].remain+" ":(svet[w][h] & 0x1)!=0?" # ":" . ";
                    break;
                    case PRINT_PRICE:
                        si=way[dir][w][h].price!=0?way[dir][w][h].price+"":" . ";
                        si=si.length()<2?"0"+si:si;
                    break;
                    default:
                        si="   ";
                }
                si=si.length()<3?" "+si:si;
                s+=si;
            }
            System.out.println(s);
        }
    }
    protected final Strategy.BotAction resolveBestAction() {
        // Starts from REST at 0, so REST wins unless some action is priced above 0, or ties at 0
        // and wins the coin flip. Each tie replaces the current pick with a chance of one half,
        // which favours later ties.
        Strategy.BotAction best=Strategy.BotAction.REST;
        int max=0;
        for(Strategy.BotAction ba : Strategy.BotAction.values())
            if(actionsPrices.get(ba)>max) {
                best=ba;
                max=actionsPrices.get(best);
            }else if(actionsPrices.get(ba)==max && random.nextInt(2)==0) {
                best=ba;
                max=actionsPrices.get(best);
            }
        return best;
    }

    /**
     * Works as a bucket search: classes go from the largest remaining budget downward, and every
     * move lands in a lower class, so each class is complete before it is expanded. Items in class
     * 0 are not expanded.
     */
    private void theHeuristic(int dir, int howFar) {
        Hamster.Vector v=new Hamster.Vector(0,0);
        for(int c=howFar; c>0; c--)
            for(int i=0; i<wayClsCount[dir][c]; i++) {
                // Consistency check that prints a diagnostic when an item sits in a class other
                // than its remain.
                if(wayClasses[dir][c][i].remain!=c)
                    System.out.println("podezrele: "+wayClasses[dir][c][i].x+"/"+wayClasses[dir][c][i].y+"-"+c);
                v.SetPos(wayClasses[dir][c][i].direction);
                // pred sebe
                checkWayItem(dir, v, c-1, wayClasses[dir][c][i]);
                // vlevo
                if(c>1) {
                    // After turnLeft, turnBack faces the opposite side, and both of these cost 2;
                    // the turnRight that follows gives the fourth heading at cost 3.
                    v.turnLeft();
                    checkWayItem(dir, v, c-2, wayClasses[dir][c][i]);
                    v.turnBack();
                    checkWayItem(dir, v, c-2, wayClasses[dir][c][i]);
                    if(c>2) {
                        v.turnRight();
                        checkWayItem(dir, v, c-3, wayClasses[dir][c][i]);
                    }
                }

            }
    }
    /**
     * Appends to a class list, creating a one-slot array on first use and doubling a full one,
     * e.g. 1, 2, 4.
     */
    private void addWayItem(int dir, int wClass, Hamster.WayItem nWay) {
        if(wayClasses[dir][wClass]!=null) {
            int l=wayClasses[dir][wClass].length;
            if(l<=wayClsCount[dir][wClass]) {
                Hamster.WayItem[] tmpWayClass=new Hamster.WayItem[l*2];
                System.arraycopy(wayClasses[dir][wClass], 0, tmpWayClass, 0, l);
                wayClasses[dir][wClass]=tmpWayClass;
            }
            wayClasses[dir][wClass][wayClsCount[dir][wClass]]=nWay;
            wayClsCount[dir][wClass]++;
        }else {
            wayClasses[dir][wClass]=new Hamster.WayItem[1];
            wayClasses[dir][wClass][0]=nWay;
            wayClsCount[dir][wClass]=1;
        }
    }
    private void checkWayItem(int dir, Hamster.Vector v, int wClass, Hamster.WayItem back) {
        int x=back.x+v.x, y=back.y+v.y;
        if(!isInWorld(x,y) || (svet[x][y] & 0x1)!=0)
            return;
        // A larger remaining budget means a cheaper route, so the cell is relinked to this
        // predecessor alone.
        if(way[dir][x][y].remain<wClass) {
            if(way[dir][x][y].remain!=-1) {
                // For example, a cell at remain 2 that is now reachable with 3 is taken out of
                // class 2's list before joining class 3, so it is expanded only once.
                if((wClass-way[dir][x][y].remain)==1) {
                    for(int c=0; c<wayClsCount[dir][wClass-1]; c++)
                        if(wayClasses[dir][wClass-1][c]==way[dir][x][y]) {
                            System.arraycopy(wayClasses[dir][wClass-1], c+1, wayClasses[dir][wClass-1], c,
                                    wayClasses[dir][wClass-1].length-c-1);
                            wayClsCount[dir][wClass-1]--;
                            break;
                        }
                }else
                    System.out.println("podivne: "+x+","+y+"-"+wClass+"-"+way[dir][x][y].remain);
            }
            way[dir][x][y].clearBack();
            way[dir][x][y].addBack(back);
            way[dir][x][y].direction.SetPos(v);
            way[dir][x][y].remain=wClass;
            addWayItem(dir, wClass, way[dir][x][y]);
        }else if(way[dir][x][y].remain==wClass)
            way[dir][x][y].addBack(back);
    }
    /**
     * Recurses along back links toward the start item, which gets none, so the recursion ends
     * there. A predecessor shared by several routes is priced once per route. step is the budget
     * left from the predecessor to the target: with steps 4, lastHowFar 5 and a predecessor remain
     * of 3, it is 2.
     */
    private void rateWay(Hamster.WayItem wi, int steps, int step, int price, int startPrice) {
        wi.price+=price;
        for(int b=0; b<wi.back.length; b++) {
            Hamster.WayItem bb=wi.back[b];
            rateWay(bb, steps, steps-(lastHowFar-bb.remain),
                    rater.rate(bb.x, bb.y, steps, steps-(lastHowFar-bb.remain), price, startPrice),
                    startPrice);
        }
    }
}
