/*
 * One node of the look-ahead search. It holds its own copy of every robot, the treasures still
 * lying on the map, its depth, its heuristic score and the action our robot took at the top level
 * to reach it. StateTree clones a node, applies one simulated turn to the copy and uses the lookup
 * methods to find treasures and robots by cell or by engine robot. Ordering is reversed, so a
 * PriorityQueue polls the highest score first.
 */
package cz.muni.fi.fibot.robik;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class StateNode implements Cloneable, Comparable
{
    protected List<OurRobot>    robots = new ArrayList<OurRobot>();
    protected Set<Treasure>     treasures = new HashSet<Treasure>();

    int level;
    double value;
    Strategy.BotAction firstMove;

    public StateNode(int level, Strategy.BotAction firstMove)
    {
        this.level = level;
        // Starts at the largest double, so an unevaluated node such as the root outranks every
        // evaluated one in the queue.
        this.value = Double.MAX_VALUE;
        this.firstMove = firstMove;
    }

    public boolean containsTreasure(int x, int y)
    {
      for(Treasure t : treasures)
      {
         if(t.positionX == x && t.positionY == y)
         {
             return true;
         }
      }
      return false;
    }

    public Treasure getTreasure(int x, int y)
    {
      for(Treasure t : treasures)
      {
         if(t.positionX == x && t.positionY == y)
         {
             return t;
         }
      }
      return null;
    }

    public OurRobot getOurRobot(int x, int y)
    {
      for(OurRobot r : robots)
      {
         if(r.positionX == x && r.positionY == y)
         {
             return r;
         }
      }
      return null;
    }

    /**
     * Matches by reference to the engine robot, which every clone shares, so it finds the same
     * robot in any node.
     */
    public OurRobot getOurRobot(Robot robot)
    {
      for(OurRobot r : robots)
      {
         if(r.robot == robot)
         {
             return r;
         }
      }
      return null;
    }

    /**
     * Robots are copied one by one, so a simulated turn never alters the parent's robots. The
     * treasure set is new but holds the same Treasure objects, so removing a taken treasure from
     * the child leaves the parent's set intact.
     */
    protected Object clone()
    {
      StateNode newStateNode = new StateNode(level, firstMove);
      newStateNode.value = this.value;

      /* Clone field of robots */
      newStateNode.robots = new ArrayList<OurRobot>();
      for(OurRobot r : this.robots)
      { 
          newStateNode.robots.add((OurRobot)r.clone());
      }

      /* Clone of treasures field */
      newStateNode.treasures = new HashSet<Treasure>();
      for(Treasure t : this.treasures)
      {
          newStateNode.treasures.add(t);
      }

      return newStateNode;
    }

    /**
     * Reversed order: a score of 7.0 compared with 3.0 gives -1, so the queue hands out the higher
     * score first.
     */
    public int compareTo(Object obj)
    {
        StateNode sn = (StateNode)obj;
        if(this.value < sn.value)
        {
            return 1;
        }
        if(this.value > sn.value)
        {
            return -1;
        }
        return 0;
    }

    public String toString()
    {
        String returnValue = new String("");
        returnValue += "Uroven: " + level + "; ohodnoceni: " + value + "; first move: " + firstMove;
        return returnValue;        
    }
}
