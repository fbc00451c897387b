/*
 * Robot strategy that stores the World and Robot handed to it through two setters, alongside a
 * decide method returning BotAction.
 */
import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

/** 
 * Vzor robota.
 */
public class RoflBot implements Strategy {
    private World    world;
    private Robot    robot;

    public void setWorld(World w) { this.world = w; }
    public void setRobot(Robot r) { this.robot = r; }
    public BotAction decide() {
        return null;
    }
}
