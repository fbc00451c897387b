/*
 * Base for the strategies: holds the world and robot, which must be set before any helper runs,
 * and supplies grid bounds, rest and round arithmetic, points and turnable vectors, and the rating
 * interfaces used by path search.
 */
package cz.muni.fi.fibot.hamsterinside;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Robot.Direction;
import cz.muni.fi.fibot.World;

import java.util.Random;

public class Hamster
{
  protected World world;
  protected Robot robot;
  protected final Random random = new Random();

  public final void setWorld(World nWorld)
  {
    world = nWorld;
  }
  
  public final void setRobot(Robot r)
  {
    robot = r;
  }

  protected final boolean isInWorld(int x, int y)
  {
    return x>=0 && y>=0 && x<world.getDimensionX() && y<world.getDimensionY();
  }

  /**
   * Counts the rests needed to travel howFar with the given energy: none while energy exceeds the
   * distance, otherwise 1 plus the shortfall divided by rest energy. Example: energy 5, distance
   * 12, rest energy 3 gives 1 + 7/3 = 3.
   */
  protected final int rests(int howFar, int energy)
  {
    int energyrest = energy-howFar;
    return (energyrest<=0)?(1 + -energyrest / world.getRestRobotEnergy()):0;
  }

  protected final int rests(int howFar)
  {
    return rests(howFar, robot.getEnergy());
  }
  
  /**
   * In the last round a robot at energy 1 is not forced to rest.
   */
  protected final boolean mustRest(Robot r)
  {
    return !isLastRound() && r.getEnergy() == 1;
  }
  
  protected final boolean mustRest()
  {
    return mustRest(robot);
  }
  
  /**
   * Treats rounds as counted from 0.
   */
  protected final boolean isLastRound()
  {
    return world.getRound()==world.getRoundsCount()-1;
  }
  
  /**
   * Includes the current round, so round 0 of 100 leaves 100.
   */
  protected final int remainRounds()
  {
    return world.getRoundsCount() - world.getRound();
  }
  
  protected class Point
  {
    public int x;
    public int y;


    public Point(int nX, int nY)
    {
      x = nX;
      y = nY;
    }

    public void SetPos(int nX, int nY)
    {
      x = nX;
      y = nY;
    }

    public void SetPos(Point nPos)
    {
      x = nPos.x;
      y = nPos.y;
    }
  }

  protected class Vector extends Point
  {
    public Vector(int nX, int nY)
    {
      super(nX,nY);
    }

    public Vector(Point p)
    {
      super(p.x,p.y);
    }

    /**
     * With y growing downward, (x, y) becomes (y, −x): UP (0, −1) turns into LEFT (−1, 0).
     */
    public void turnLeft()
    {
      int t = x;
      x = y;
      y = -t;
    }

    public void turnRight()
    {
      int t = x;
      x = -y;
      y = t;
    }

    public void turnBack()
    {
      x = -x;
      y = -y;
    }

    public void applyDirection(Direction dir)
    {
      switch (dir)
      {
        case DOWN: turnBack(); break;
        case LEFT: turnLeft(); break;
        case RIGHT: turnRight(); break;
      }
    }

    /**
     * 0, 2 and 3 mean left, right and back; 1 leaves the vector unchanged.
     */
    public void applyDirection(int dir)
    {
      switch (dir)
      {
        case 0: turnLeft(); break;
        case 2: turnRight(); break;
        case 3: turnBack(); break;
      }
    }

  }

  protected class Grain extends Point
  {
    public int value;

    public Grain(int nX, int nY, int nValue)
    {
      super(nX, nY);
      value = nValue;
    }
  }

  /**
   * A cell of the path search, with the neighbours it can be reached from in back.
   */
  protected class WayItem extends Point
  {
    public WayItem back[];
    public Vector direction;
    public int remain;
    public int price;

    public WayItem(int nX, int nY, Vector nDir, int nRemain)
    {
      super(nX,nY);
      direction = nDir;
      remain = nRemain;
    }

    public void clearBack()
    {
      back = new WayItem[0];
    }

    /**
     * Copies the whole array for each added link; clearBack must run first, since back starts
     * null.
     */
    public void addBack(WayItem nBack)
    {
      WayItem tmpBack[] = new WayItem[back.length+1];
      System.arraycopy(back, 0, tmpBack, 0, back.length);
      tmpBack[back.length] = nBack;
      back = tmpBack;
    }
  }

  protected final Vector directionToVector(Direction dir)
  {
    switch(dir)
    {
      // UP decreases y.
      case UP : return new Vector(0,-1);
      case DOWN : return new Vector(0,1);
      case LEFT : return new Vector(-1,0);
      case RIGHT : return new Vector(1,0);
      default : return new Vector(0,0);
    }
  }
  
  protected interface Rater
  {
    int rate(int dx, int dy, int z, int d, int h, int price);
  }

  protected interface FastRater
  {
    int rate(WayItem wi, WayItem start, int steps, int price);
  }
}
