/*
 * Keeps a bit-coded map of the world and wraps each decision in setup and teardown. initialize
 * reads walls, batteries, treasure and robots once; decide then calls beginStep, hi and endStep in
 * that order. beginStep marks robot cells, the rays each enemy can shoot along, the cell in front
 * of each enemy, and the robots along each of the four rays from this robot, and zeroes all action
 * prices. endStep clears the robot and ray marks, so svet outside hi holds only the lasting
 * terrain and treasure bits.
 */
package cz.muni.fi.fibot.hamsterinside;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Robot.Direction;
import cz.muni.fi.fibot.Strategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HamsterficialIntelligence extends Hamster implements Strategy
{
  /**
   * Bit fields per cell: treasure value and robot id are stored as multiples of TO_VALUE and TO_ID
   * and cleared through POLE_VALUE and POLE_ID.
   */
  protected int svet[][];
  protected Set<Point> batteries = new HashSet<Point>();
  protected Set<Grain> grain = new HashSet<Grain>();
  protected List<Robot> roboti;
  protected Set<Robot> dangers = new HashSet<Robot>();
  protected Set<Robot> attackers = new HashSet<Robot>();
  protected Set<Robot> possibleDangers = new HashSet<Robot>();
  /**
   * Robots visible along each ray from this robot, nearest first; all four keys exist from
   * construction.
   */
  protected Map<Direction, List<Robot>> targets = new HashMap<Direction, List<Robot>>();
  protected WayItem way[][][];
  /**
   * Filled with 0 for every action in beginStep, then raised by hi.
   */
  protected Map<BotAction, Integer> actionsPrices = new HashMap<BotAction, Integer>();
  protected static final int POLE_CLEAR = 0x0000;
  protected static final int POLE_WALL = 0x0001;
  protected static final int POLE_BAT = 0x0002;
  protected static final int POLE_TRES = 0x0004;
  protected static final int POLE_ROBOT = 0x0008;
  protected static final int POLE_HARD = 0x0010;
  protected static final int POLE_VALUE = 0x07E0;
  protected static final int POLE_ID = 0x7800;
  protected static final int POLE_DANGER = 0x8000;
  protected static final int POLE_LOST = 0x10000;
  protected static final int TO_VALUE = 0x0040;
  protected static final int TO_ID = 0x1000;
  
  public HamsterficialIntelligence()
  {
    targets.put(Direction.DOWN, new ArrayList<Robot>());
    targets.put(Direction.LEFT, new ArrayList<Robot>());
    targets.put(Direction.RIGHT, new ArrayList<Robot>());
    targets.put(Direction.UP, new ArrayList<Robot>());
  }

  /**
   * The order matters: the danger and robot marks that hi reads exist only between beginStep and
   * endStep.
   */
  @Override public final BotAction decide()
  {
    beginStep();
    BotAction result = hi();
    endStep();
    return result;
  }

  protected BotAction hi()
  {
    return BotAction.STEP;
  }

  public final void initialize()
  {
    svet = new int[world.getDimensionX()][world.getDimensionY()];
    way = new WayItem[4][world.getDimensionX()][world.getDimensionY()];
    for (int h=0; h<world.getDimensionY(); h++)
      for (int w=0; w<world.getDimensionX(); w++)
      {
        svet[w][h] = POLE_CLEAR;
        // Later checks overwrite earlier ones, so a cell with a battery or treasure keeps only
        // that mark.
        if (world.containsWall(w,h)) svet[w][h] = POLE_WALL|POLE_HARD;
        if (world.containsBattery(w,h))
        {
          svet[w][h] = POLE_BAT;
          batteries.add(new Point(w,h));
        }
        if (world.containsTreasure(w,h))
        {
          svet[w][h] = POLE_TRES | world.getTreasureValue(w,h)*TO_VALUE;
          grain.add(new Grain(w, h, world.getTreasureValue(w,h)));
        }
        for(int d=0; d<4; d++)
        {
          // One WayItem per cell for each of the four facings.
          way[d][w][h] = new WayItem(w, h, new Vector(0,0), 0);
        }
      }
    roboti = world.getRobots();
  }

  /**
   * Stops at the first match, so the set is not modified after removal while it is being iterated.
   */
  private void removeGrain(int x, int y)
  {
    for(Grain g : grain)
      if((g.x == x)&&(g.y == y))
      {
        grain.remove(g);
        break;
      }
    svet[x][y] &= (~(POLE_TRES|POLE_VALUE));
  }

  private void beginStep()
  {
    dangers.clear();
    attackers.clear();
    possibleDangers.clear();
    for (List<Robot> t : targets.values())
      t.clear();
    for(Robot r : roboti)
    {
      int x = r.getPositionX();
      int y = r.getPositionY();
      // A robot that took treasure last turn emptied its cell, so the grain is dropped from the
      // map.
      if(r.getLastAction() == BotAction.TAKE)
        removeGrain(x, y);
      svet[x][y] |= (POLE_ROBOT | POLE_HARD | (r.getId()*TO_ID));
    }
    // zber rizikozon
    for(Robot r : roboti)
    {
      if(r.getId() != robot.getId() && r.getEnergy() > 0)
      {
        int x, y;
        Vector v = directionToVector(r.getDirection());
        v.turnLeft();
        // i = 0, 1, 2 scan the enemy's left, forward and right rays; a robot that must rest only
        // threatens forward.
        for(int i=0; i<3; i++)
        {
          if((i==1)||(!mustRest(r)))
          {
            x = r.getPositionX() + v.x;
            y = r.getPositionY() + v.y;
            // The cell straight ahead of an enemy able to move or shoot is marked as one it may
            // step into.
            if((i==1) && (!mustRest(r)) && isInWorld(x, y))
              svet[x][y] |= POLE_LOST;
            while(isInWorld(x,y) && (!world.containsWall(x,y)))
            {
              svet[x][y] |= POLE_DANGER;
              if((x == robot.getPositionX())
              && (y == robot.getPositionY()))
                if((i==1) && (!mustRest(r)))
                {
                  // On an active forward ray this robot counts as an attacker if the enemy shot
                  // last turn, otherwise as a danger; a hit by any other ray is only a possible
                  // danger.
                  if(r.getLastAction() == BotAction.SHOOT)
                    attackers.add(r);
                  else
                    dangers.add(r);
                }
                else
                  possibleDangers.add(r);
              x += v.x;
              y += v.y;
            }
          }
          v.turnRight();
        }
      }
    }
    Vector v = directionToVector(robot.getDirection());
    v.turnLeft();
    // Each ray is stored under the Direction at the same place in Direction.values(), so that
    // order must follow left, up, right, down, the order applyDirection(int) uses for 0 to 3.
    for (Direction dir : Direction.values())
    {
      int x = robot.getPositionX() + v.x;
      int y = robot.getPositionY() + v.y;
      while(isInWorld(x,y) && (!world.containsWall(x,y)))
      {
        if(world.containsRobot(x,y))
          targets.get(dir).add(world.getRobotOn(x, y));
        x += v.x;
        y += v.y;
      }
      v.turnRight();
    }
    for (BotAction ba : BotAction.values())
    {
      actionsPrices.put(ba, 0);
    }
  }

  private void endStep()
  {
    for(Robot r : roboti)
    {
      int x = r.getPositionX();
      int y = r.getPositionY();
      // Clears the id bits, leaving terrain and treasure marks intact.
      svet[x][y] &= ~(POLE_ROBOT | POLE_HARD | POLE_ID);
    }
    for(Robot r : roboti)
    {
      if(r.getId() != robot.getId() && r.getEnergy() > 0)
      {
        int x, y;
        Vector v = directionToVector(r.getDirection());
        v.turnLeft();
        for(int i=0; i<3; i++)
        {
          x = r.getPositionX() + v.x;
          y = r.getPositionY() + v.y;
          // Rays are cleared for all three sides regardless of rest state, which covers every cell
          // beginStep marked.
          if((i==1) && (!mustRest(r)) && isInWorld(x, y))
            svet[x][y] &= ~POLE_LOST;
          while(isInWorld(x,y) && (!world.containsWall(x,y)))
          {
            svet[x][y] &= ~POLE_DANGER;
            x += v.x;
            y += v.y;
          }
          v.turnRight();
        }
      }
    }
  }
}
