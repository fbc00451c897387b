/*
 * Implements Strategy by building a fresh AvailabilityMap from the robot's current state on each
 * decide call, printing it, and always answering STEP.
 */
package cz.muni.fi.fibot.pikachu;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

public class GeneralStrategy implements Strategy {

	private World world;
	private Robot robot;

	public void setWorld(World world) {
		this.world = world;
	}

	public void setRobot(Robot robot) {
		this.robot = robot;
	}

	public void initialize() {
	}

	public BotAction decide() {
		return decideByStupidBrutalForce();
	}

	private BotAction decideByStupidBrutalForce() {
		AvailabilityMap map = new AvailabilityMap(world);
		map.fillAvailabilityMap(robot);

		System.out.println(map.toString());

		return BotAction.STEP;
	}
}
