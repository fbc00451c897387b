/*
 * Takes treasure, recharges, shoots or moves toward the best-rated grain. Grains are rated at 100
 * times their value divided by the cube of the step count, halved when the cell lies on an enemy
 * ray; the best of UP, LEFT and RIGHT is then chosen. Shooting overrides any move when a robot is
 * ahead.
 */
package cz.muni.fi.fibot.hamsterinside;

import cz.muni.fi.fibot.Robot.Direction;

public class HIV extends HamsterficialPhilosophy
{
  
  private class GrainRater implements Rater
  {
    public int rate(int dx, int dy, int steps, int step, int crentV, int price)
    {
      return price / step;
    }
  }

  private class FastGrainRater implements FastRater
  {
    /**
     * Example: price 500 and 3 steps gives 500/3/3/3 = 18.
     */
    public int rate(WayItem wi, WayItem start, int steps, int price)
    {
      price = (price / steps)/steps/steps;
      if((svet[wi.x][wi.y] & POLE_DANGER) == 0)
        return price;
      else
        return price/2;
    }
  }
  
  @Override protected BotAction hi()
  {
    // Rests at energy 1 in every round, including the last.
    if (robot.getEnergy()==1)
      return BotAction.REST;
    clearWay();
    findWays(99);
    setFastRater(new FastGrainRater());
    for(Grain g : grain)
      fastRateFrom(g, 100*g.value);
    boolean canShoot = false;
    BotAction tah = BotAction.STEP;
    if(robot.getEnergy()<0.6*world.getMaxRobotEnergy())
      if ((scanUp(0)&POLE_BAT) != 0)
        return BotAction.RECHARGE;
    canShoot = !targets.get(Direction.UP).isEmpty();
    // Treasure is taken only when no robot is ahead to shoot.
    if(((svet[robot.getPositionX()][robot.getPositionY()]&POLE_TRES) != 0) && !canShoot)
      return BotAction.TAKE;
    Direction dir = Direction.UP;
    int max = getPrice(dir);
    if(max < getPrice(Direction.LEFT))
    {
      dir = Direction.LEFT;
      max = getPrice(dir);
    }
    if(max < getPrice(Direction.RIGHT))
    {
      dir = Direction.RIGHT;
      max = getPrice(dir);
    }
    // If turning around pays most, it turns toward the better side, with ties going LEFT; dir is
    // never DOWN, so the switch needs no case for it.
    if(max < getPrice(Direction.DOWN))
    {
      dir = (getPrice(Direction.LEFT) >= getPrice(Direction.RIGHT))?Direction.LEFT:Direction.RIGHT;
    }
    switch(dir)
    {
      case UP:
        tah = BotAction.STEP;
        break;
      case LEFT:
        tah = BotAction.LEFT;
        break;
      case RIGHT:
        tah = BotAction.RIGHT;
        break;
    }
    // Mal by som strielat?
    if(canShoot)
      tah = BotAction.SHOOT;
    // Pohnem sa...
    return tah;
  }
}
