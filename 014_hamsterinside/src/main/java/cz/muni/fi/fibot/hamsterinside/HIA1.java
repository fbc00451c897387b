package cz.muni.fi.fibot.hamsterinside;

public class HIA1 extends HamsterficialPhilosophy
{
  @Override protected BotAction hi()
  {
    // 200 means no treasure seen in that direction and 250 means the scan hit a wall, which stops
    // further scanning there. Any value below 200 is the distance in cells.
    int tres_left = 200, tres_right = 200, tres_up = 200;
    boolean safe_step = true, can_shoot = false;
    BotAction tah = BotAction.STEP;
    // Zadna kropila zaloha!
    if (robot.getEnergy()==1)
      return BotAction.REST;
    // Nabiju 1ked mam malo a dostupne
    if (robot.getEnergy()<0.6*world.getMaxRobotEnergy())
      if ((scanUp(0)&POLE_BAT) != 0)
        return BotAction.RECHARGE;
    // Zoberiem tresor
    if ((svet[robot.getPositionX()][robot.getPositionY()]&POLE_TRES) != 0)
      return BotAction.TAKE;
    // Zistim ci je niekto pred nami
    for (int i=1; i<50; i++)
    {
      // A wall ends the scan, so a robot behind it never sets can_shoot.
      int policko = scanUp(i);
      if ((policko&POLE_ROBOT) != 0)
      {
        can_shoot = true;
        break;
      }
      if ((policko&POLE_WALL) != 0)
        break;
    }
    // Ak som v rohu mam sa vysmerovat von
    if ((scanUp(1)&POLE_HARD) != 0)
      return BotAction.LEFT;
    if ((scanUp(1)&POLE_WALL) != 0)
      tah = BotAction.LEFT;
    // Ak mam tresor na dohlad, idem po neho
    for (int i=1; i<50; i++)
    {
      // All three directions advance one cell per iteration, and the first treasure found breaks
      // the whole loop. At equal distance the order of preference is up, then left, then right.
      if (tres_up<250)
      {
        int policko = scanUp(i);
        if ((policko&POLE_TRES) != 0)
        {
          tres_up = i;
          break;
        }
        if ((policko&POLE_WALL) != 0)
          tres_up = 250;
      }
      if (tres_left<250)
      {
        int policko = scanLeft(i);
        if ((policko&POLE_TRES) != 0)
        {
          tres_left = i;
          break;
        }
        if ((policko&POLE_WALL) != 0)
          tres_left = 250;
      }
      if (tres_right<250)
      {
        int policko = scanRight(i);
        if ((policko&POLE_TRES) != 0)
        {
          tres_right = i;
          break;
        }
        if ((policko&POLE_WALL) != 0)
          tres_right = 250;
      }
    }
    // Nechce sa mi hybat
    if (safe_step == false)
      tah = BotAction.RIGHT;
    // Ak si vsimol tresor, neziadajte odo mna ze sa postavim s otocenym chrbtom
    if (tres_left < 200)
      tah = BotAction.LEFT;
    // Later assignments override earlier ones: treasure ahead beats right, right beats left, and a
    // robot in the line of fire replaces everything with SHOOT.
    if (tres_right < 200)
      tah = BotAction.RIGHT;
    if (tres_up < 200 && safe_step)
      tah = BotAction.STEP;
    // Mal by som strielat?
    if (can_shoot)
      tah = BotAction.SHOOT;
    // Pohnem sa...
    return tah;
  }
}
