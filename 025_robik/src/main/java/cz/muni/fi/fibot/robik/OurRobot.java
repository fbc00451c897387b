/*
 * Mutable snapshot of one game robot's direction, position, energy and points that the search
 * alters while simulating turns. Clone copies every field but keeps the same engine Robot
 * reference, which StateNode and StateTree compare by identity to tell robots apart.
 */
package cz.muni.fi.fibot.robik;

import cz.muni.fi.fibot.Robot;

class OurRobot implements Cloneable
{
    protected Robot           robot;
    protected Robot.Direction direction;
    protected int             positionX;
    protected int             positionY;
    protected int             energy;
    protected int             points;
  
    public OurRobot()
    {
    }
  
    protected Object clone()
    {
      OurRobot newRobot = new OurRobot();
      
      /* Member copy */
      newRobot.robot    = this.robot;
      newRobot.direction = this.direction;
      newRobot.positionX = this.positionX;
      newRobot.positionY = this.positionY;
      newRobot.energy   = this.energy;
      newRobot.points   = this.points;
      return newRobot;
    }
}
