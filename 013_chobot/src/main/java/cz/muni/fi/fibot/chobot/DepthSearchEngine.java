/*
 * Chooses the route the robot follows next. getBestPath first looks for an opponent worth
 * fighting. If it finds one, it returns a path to the robot's own cell turned to face that
 * opponent. Otherwise it tries every order of visiting treasures up to the given depth, records
 * each leaf's path and score in two parallel lists, and returns the highest-scoring path. Paths
 * are stored target first, and every path and energy estimate goes through the strategy's path
 * finder.
 */
package cz.muni.fi.fibot.chobot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.World;

import java.util.ArrayList;

public class DepthSearchEngine {

    private class Score {

        private int val;
        
        public Score(int i) {
            val = i;
        }
        
        public int getVal() {
            return val;
        }
    }
    
    /**
     * Parallel lists: entry i of treeScore scores the path at entry i of treeData. Both are
     * cleared at the start of each getBestPath call.
     */
    private ArrayList<ArrayList<Position>> treeData = new ArrayList<ArrayList<Position>>();
    private ArrayList<Score> treeScore = new ArrayList<Score>();
    
    private ChoBot strategy;
    
    public DepthSearchEngine(ChoBot strategy) {
        this.strategy = strategy; 
    }
    
    public ArrayList<Position> getBestPath(int depth, ArrayList<VirtualTreasure> treasureList) {

        treeData.clear();
        treeData.trimToSize();
        treeScore.clear();
        treeScore.trimToSize();
        Robot target = combatResult();
        if (target!=null)
        {
            System.out.println("combat initiated : "+target.getId());
            Position combatPosition = findCombatPosition(strategy.getMe(), target);
            Position MyPosition = new Position(strategy.getMe().getPositionX(), strategy.getMe().getPositionY(),strategy.getMe().getDirection());
            return strategy.getPathfinder().findOptimizedPath(MyPosition,combatPosition,strategy.getMe().getEnergy());
        }
        buildTree(depth, treasureList, new ArrayList<Position>(), 0);
        int maxValueIndex = 0;
        boolean found = false;        
        for (int i = 0; i < treeScore.size(); i++) {
            // With >=, a later leaf with an equal score replaces an earlier one, so ties go to the
            // last leaf recorded. found stays false only when no leaf was recorded, since index 0
            // always matches itself.
            if (treeScore.get(i).getVal() >= treeScore.get(maxValueIndex).getVal()) {
                maxValueIndex = i;
                found = true;
            }
        }
        if (!found)
            throw new RuntimeException("no path found.");
        return treeData.get(maxValueIndex);
    }

    /**
     * Each level picks one remaining treasure and prepends its path to the path so far. It then
     * ages the other treasures by the time that path takes and recomputes their paths from the
     * treasure just reached. A branch ends at depth zero or when no treasure is left.
     */
    protected void buildTree(int depth, ArrayList<VirtualTreasure> treasureList, ArrayList<Position> currentPath, int currentScore) {
        
        if ((depth == 0) || (treasureList.isEmpty())) {
            treeScore.add(treeScore.size(), new Score(currentScore));
            treeData.add(treeData.size(), currentPath);
            return;       
        }

        for (VirtualTreasure treasure : treasureList) {
            int nextScoreParam = currentScore + treasure.getValue();
            ArrayList<Position> nextPathParam = (ArrayList<Position>) treasure.getPathFromPlayer().clone();
            // The new leg goes in front, so index 0 of the combined path is the treasure just
            // reached and becomes the start for the next paths.
            nextPathParam.addAll((ArrayList<Position>)currentPath.clone());
            ArrayList<VirtualTreasure> nextTreasureListParam = new ArrayList<VirtualTreasure>();
            for (VirtualTreasure t : treasureList) {
                VirtualTreasure newT = (VirtualTreasure) t.clone();
                // Example: a chosen path of 6 positions with a death speed of 2 cuts every
                // treasure's lifetime by 12.
                newT.setLifeTime(newT.getLifeTime() - treasure.getPathFromPlayer().size() * treasure.getDeathSpeed());
                newT.setPathFromPlayer(strategy.getPathfinder().findOptimizedPath(nextPathParam.get(0), newT, strategy.getPathfinder().expectedEnergy(nextPathParam, strategy.getMe().getEnergy())));
                // A treasure is kept only while its lifetime exceeds its path length minus 3.
                // Lifetime 5 with a 9-position path fails 5 > 6, so that treasure is dropped and
                // its value is taken off the score.
                if (newT.getLifeTime() > (newT.getPathFromPlayer().size()-3)) {
                    if (!newT.equals(treasure))
                        nextTreasureListParam.add(newT);
                }
                else
                    nextScoreParam-=newT.getValue();
            }
            buildTree(depth-1, nextTreasureListParam, nextPathParam, nextScoreParam);  
        }

    }
    /**
     * Returns null when the world's maximum energy is below 4. Candidates are opponents with at
     * least 4 energy in a straight, wall-free line from our cell. A later candidate replaces the
     * current pick only when the pick's energy is below half of the candidate's energy, using
     * integer halving: a pick with 5 stays against 11 (half 5) and is replaced by 12 (half 6).
     */
    protected Robot combatResult() {
        Robot me = strategy.getMe();
        World world = strategy.getWorld();
        if (world.getMaxRobotEnergy()<4)
            return null;

        Robot target = null;
        for (VirtualOpponent opponent: strategy.getCPU().getOpponentList()) {
            if (inLineOfSight(new Position(me.getPositionX(),me.getPositionY()),opponent)) {
                me.getEnergy();
                int hisEnergy = opponent.getRobot().getEnergy();
                if (hisEnergy<4)
                    continue;
                if (target!=null)
                    if (target.getEnergy()>=(hisEnergy/2))
                        continue;
                target = opponent.getRobot();

            }
        }
        return target;
    }
    /**
     * Keeps the source cell and only chooses a facing. The column difference decides left or right
     * first, then the row difference decides down or up; an equal cell gives UP.
     */
    protected Position findCombatPosition(Robot source, Robot target) {
        if (source.getPositionX()<target.getPositionX())
            return new Position(source.getPositionX(), source.getPositionY(), Robot.Direction.RIGHT);
        else
        if (source.getPositionX()>target.getPositionX())
            return new Position(source.getPositionX(), source.getPositionY(), Robot.Direction.LEFT);
        else
        if (source.getPositionY()<target.getPositionY())
            return new Position(source.getPositionX(), source.getPositionY(), Robot.Direction.DOWN);
        else
            return new Position(source.getPositionX(), source.getPositionY(), Robot.Direction.UP);
    }

    /**
     * True only when both points share a row or column and a step-by-step walk from p1 reaches p2
     * before any wall; p1's own cell is checked too. Example: from (2,3) to (6,3) with a wall at
     * (4,3), the walk stops at x = 4 and the result is false.
     */
    protected boolean inLineOfSight(Position p1, Position p2) {
        World world = strategy.getWorld();
        if (p1.getY()==p2.getY()) {
            int signum = p1.getX()<p2.getX()?1:-1;
            int x = p1.getX();
            int y = p1.getY();
            int i=0;
            while ((!world.containsWall(x+signum*i,y))&&(x+signum*i!=p2.getX())) i++;
            if (x+signum*i==p2.getX())
                return true;
            return false;
         } else
        if (p1.getX()==p2.getX()) {
             int signum = p1.getY()<p2.getY()?1:-1;
             int x = p1.getX();
             int y = p1.getY();
             int i=0;
             while ((!world.containsWall(x,y+signum*i))&&(y+signum*i!=p2.getY())) i++;
             if (y+signum*i==p2.getY())
                 return true;
             return false;
         }
        return false;
    }
}
