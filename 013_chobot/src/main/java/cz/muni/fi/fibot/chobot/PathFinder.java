/*
 * Finds paths on the world grid and estimates their cost in turns and in remaining energy.
 * findPath searches over positions using forward moves and left and right turns, and returns the
 * path target first. findOptimizedPath passes that path to optimizePath, which tests detours
 * through batteries that reduceBatteryList picks from the cells collected at construction and
 * compares them with getPathETA. expectedEnergy estimates the energy left after a path, counting a
 * recharge at the last battery passed.
 */
package cz.muni.fi.fibot.chobot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.World;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;

public class PathFinder {

    private ArrayList<Position> batteryList;
    private ChoBot strategy;

    /**
     * The strategy's world must already be set, since the battery scan reads its size and cells.
     */
    public PathFinder(ChoBot strategy){
        this.strategy=strategy;
        batteryList = new ArrayList<Position>();
        strategy.getWorld();
        updateBatteryList();

    }

    public ArrayList<Position> findPath(Position start, Position target)
    {
        int iter2;
        World world = strategy.getWorld();

        PriorityQueue<SearchNode> queue = new PriorityQueue<SearchNode>();
        Set<SearchNode> visited = new HashSet<SearchNode>();
        SearchNode step,newNode;

        SearchNode root = new SearchNode(start,target,null);
        queue.offer(root);

        iter2 = 0;
        // Stops when the queue runs out, when the node at its head is the target, or after 2000
        // expansions; each expansion queues at most three new nodes.
        while ((!queue.isEmpty())&&(!queue.peek().getValue().equals(target))&&(iter2<2000))  {
            iter2++;
            step = queue.poll();
            newNode = step.spawnForward(world);
            if ((newNode!=null)&&(!visited.contains(newNode)))
            {
                queue.offer(newNode);
                visited.add(newNode);
            }
            newNode = step.spawnLeft();
            if ((newNode!=null)&&(!visited.contains(newNode)))
            {
                queue.offer(newNode);
                visited.add(newNode);
            }
            newNode = step.spawnRight();
            if ((newNode!=null)&&(!visited.contains(newNode)))
            {
                queue.offer(newNode);
                visited.add(newNode);
            }
        }
        SearchNode trace;
        ArrayList<Position> path = null;
        // Following parent links from the target node gives the positions target first and start
        // last. The result is null when the target was not reached within the limit.
        if((!queue.isEmpty())&&(queue.peek().getValue().equals(target))) {
            trace = queue.peek();
            path = new ArrayList<Position>();
            while (trace!=null) {
                path.add(trace.getValue());
                trace = trace.getParent();
            }
        }

        if (queue.isEmpty())
        {
        }

        return path;
    }

    /**
     * Tries a detour through each battery kept by reduceBatteryList. The first leg starts from the
     * start of the given path and is timed at the given energy. The second leg goes from the
     * battery to the target and is timed at full energy. The joined path stays target first.
     */
    public ArrayList<Position> optimizePath(ArrayList<Position> path, int energy) {

        Robot me = strategy.getMe();
        World world = strategy.getWorld();

        ArrayList<Position> minPath = path;
        if (path == null) return minPath;
        int minETA = getPathETA(path, energy);
        ArrayList<Position> batterySubList = reduceBatteryList(batteryList, path);
        Position resultBattery = null;
        // The last entry is the start because paths are stored target first; likewise
        // newPath1.get(0) below is the battery end of the first leg.
        Position myPosition  = path.get(path.size()-1);
        for (Position battery: batterySubList) {
            ArrayList<Position> newPath1 = findPath(myPosition, battery);
            if (newPath1 == null) continue;
            ArrayList<Position> newPath2 = findPath(newPath1.get(0), path.get(0));
            if (newPath2 == null) continue;
            // Summed as long because either leg can be Integer.MAX_VALUE. Such a sum is never
            // below minETA, so a leg that cannot be finished never wins, and a winning sum fits
            // back into an int.
            long thisETA = (long) getPathETA(newPath1, energy) + getPathETA(newPath2, world.getMaxRobotEnergy());
            if (thisETA<minETA) {
                minETA = (int) thisETA;
                newPath2.addAll(newPath1);
                minPath = newPath2;
                resultBattery = battery;
            }
        }

        return minPath;
    }

    public ArrayList<Position> findOptimizedPath(Position start, Position target, int energy) {
        ArrayList<Position> retValue;
        retValue = findPath(start, target);
        retValue = optimizePath(retValue, energy);

        return retValue;
    }

    /**
     * Turns needed to walk the path: one per step, plus one per rest needed to cover the steps
     * beyond energy minus one, where each rest adds getRestRobotEnergy() minus one. Example:
     * energy 3, 8 positions and rest value 3 give 7 steps; spare energy rises 2, 4, 6, 8, so the
     * result is 7 + 3 = 10 turns. If resting adds one or less, any shortfall returns
     * Integer.MAX_VALUE.
     */
    public int getPathETA(ArrayList<Position> path, int energy){
        int spareEnergy = energy-1;
        int rest = strategy.getWorld().getRestRobotEnergy();
        int distance = path.size()-1;
        if (spareEnergy>=distance) return distance;
        if (rest<=1) return Integer.MAX_VALUE;
        int cost = 0;
        while (spareEnergy<distance) {
            spareEnergy+=rest-1;cost++;
        }
        return distance+cost;
    }

    /**
     * Scanning from the target end, the first battery found is the last one passed, so only the
     * stretch after it is charged against full energy. Example with no battery: energy 5 and 4
     * positions give 4 - 3 + 1 = 2. When resting adds one or less, the result can be zero or
     * negative.
     */
    public int expectedEnergy(ArrayList<Position> path, int initialEnergy) {
        int spareEnergy = initialEnergy-1;
        List<Position> path2 = path;
        for (int i = 0; i<path.size(); i++)
            if (strategy.getWorld().containsBattery(path.get(i).getX(),path.get(i).getY())) {
                path2 = path.subList(0, i);
                spareEnergy = strategy.getWorld().getMaxRobotEnergy()-1;
                break;
            }
        int rest = strategy.getWorld().getRestRobotEnergy();
        int distance = path2.size()-1;
        if (spareEnergy>=distance) return spareEnergy-distance+1;
        if (rest<=1) return spareEnergy-distance+1;
        int cost = 0;
        while (spareEnergy<distance) {
            spareEnergy+=rest-1;cost++;
        }
        return spareEnergy-distance+1;
    }

    /**
     * Keeps the batteries whose Manhattan distance to the target plus their distance to the start
     * is below the direct path's ETA at the robot's current energy. For target (0,0) and start
     * (6,0), battery (3,1) sums to 8, so it stays with an ETA of 9 and is dropped with an ETA of
     * 6.
     */
    public ArrayList<Position> reduceBatteryList(ArrayList<Position> batteryList, ArrayList<Position> path){
        Robot me = strategy.getMe();
        if (path.size()<2) return new ArrayList<Position>();
        ArrayList<Position> newList = new ArrayList<Position>();
        int pathETA = getPathETA(path, me.getEnergy());
        for (Position battery: batteryList) {
            int x1 = Math.abs(path.get(0).getX()-battery.getX());
            int y1 = Math.abs(path.get(0).getY()-battery.getY());
            int x2 = Math.abs(path.get(path.size()-1).getX()-battery.getX());
            int y2 = Math.abs(path.get(path.size()-1).getY()-battery.getY());
            if (x1+y1+x2+y2<pathETA)
                newList.add(battery);
        }
        return newList;
    }

    /**
     * Appends the battery cells row by row from y = 0, left to right within each row.
     */
    public void updateBatteryList() {
        Position batteryPos;
        World world = strategy.getWorld();
        
        for (int i=0;i<world.getDimensionY(); i++)
        {
            for (int j=0; j<world.getDimensionX(); j++)
            {
                {           
                    if (world.containsBattery(j,i)) {
                        batteryPos = new Position(j,i);
                        batteryList.add(batteryList.size(), batteryPos);
                    }
                }
            }
        }                
        
    }
    
    public ArrayList<Position> getBatteryList() {
        return batteryList;
    }

    public ChoBot getStrategy() {
        return strategy;
    }
}
