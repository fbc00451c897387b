/*
 * Chooses each robot action by planning paths to treasure. initialize builds the shared map and
 * one map per battery, each filled from that battery at full energy. decide follows the stored
 * plan while its target still holds treasure. Otherwise it takes treasure underfoot, recharges, or
 * plans anew to the cheapest treasure, either directly or with one battery stop. Any exception is
 * printed and the robot rests.
 */
package cz.muni.fi.fibot.pikachu;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pikachu implements Strategy {

	private World world;
	private Robot robot;
	private AvailabilityMap map = null;
	private Map<Position, AvailabilityMap> batteryMaps = null;
	List<Position> batteries = null;
	private Position myPosition = null;
	private ChainOfActions plan = null;
	private int lastEnergy = 0;

	public void setWorld(World world) {
		this.world = world;
	}

	public void setRobot(Robot robot) {
		this.robot = robot;
	}

	public void initialize() {
		map = new AvailabilityMap(world);
		batteries = Tools.findFields(world, Tools.FieldType.BATERY);
		batteryMaps = new HashMap<Position, AvailabilityMap>(batteries.size());
		for (Position position : batteries) {
			if( !world.containsBattery(position.x, position.y))
				System.out.println("ERROR");
			batteryMaps.put(position, new AvailabilityMap(world));
			batteryMaps.get(position).fillAvailabilityMap(position,
					world.getMaxRobotEnergy(), Robot.Direction.RIGHT,
					world.getRoundsCount());
		}
	}

	public BotAction decide() {
		try {
			myPosition = new Position(robot.getPositionX(), robot.getPositionY());

			// This holds when energy is not higher than in the last round, and the stored plan is
			// then dropped.
			if (lastEnergy > robot.getEnergy() - 1) {
				System.out.println("I HAVE BEEN (PROBABLY) SHOT");
				plan = null;
			}
			lastEnergy = robot.getEnergy();

			if (robot.getEnergy() == 1)
				return BotAction.REST;

			// A plan is kept only while it has actions left and its target still contains
			// treasure.
			if (plan != null) {
				if (plan.getActionsCount() == 0)
					plan = null;

				else if (world.containsTreasure(plan.getTargetField().x,
						plan.getTargetField().y))
					return plan.popNextAction();

				else
					plan = null;
			}

			if (world.containsTreasure(myPosition.x, myPosition.y)
					&& world.getTreasureValue(myPosition.x, myPosition.y) > 1) {
				System.out.println("Taking treasure");
				return BotAction.TAKE;
			}
			
			if (world.containsBattery(myPosition.x, myPosition.y)
					&& robot.getEnergy() < world.getMaxRobotEnergy() - 1)
				return BotAction.RECHARGE;

			// Limits the search to the rounds left in the game.
			map.fillAvailabilityMap(robot, world.getRoundsCount()
					- world.getRound());

			/** DEBUG **/
			System.out.println(map.toString());

			List<Position> treasures = Tools.findFields(world,
					Tools.FieldType.TREASURE);
			if (!treasures.isEmpty()) {
				
				int treasureDistance = Integer.MAX_VALUE;
				Position treasureBaterry = null;
				Position treasure = null;
				Position battery = null;
				int distance = 0;
				
				for (Position pos : treasures) {
					if (pos.x == myPosition.x && pos.y == myPosition.y)
						continue;
					distance = map.getDistance(pos);
					battery = null;

					for (Position bat : batteries) {
						// The battery route costs rounds to the battery plus rounds from it in its
						// own map. The long cast keeps two Integer.MAX_VALUE values from wrapping
						// negative, and a battery is chosen only when strictly cheaper.
						if (distance > (long) map.getDistance(bat)
								+ batteryMaps.get(bat).getDistance(pos)) {
							battery = bat;
							distance = map.getDistance(bat)
									+ batteryMaps.get(bat).getDistance(pos);
						}
					}
					// With <=, a later treasure of equal cost replaces an earlier one.
					if (distance <= treasureDistance) {
						treasureDistance = distance;
						treasure = pos;
						treasureBaterry = battery;
					}
				}
				// treasure stays null only when every treasure lies on the robot's own field.
				if (treasure == null)
					return BotAction.REST;
				if (treasureBaterry != null) {
					plan=map.getChainOfActions(treasureBaterry.x, treasureBaterry.y);
					// The battery map is refilled from the heading the robot will arrive with,
					// because turn costs depend on heading. The plan is then the path to the
					// battery, RECHARGE, and the path on to the treasure.
					batteryMaps.get(treasureBaterry).fillAvailabilityMap(treasureBaterry,
							world.getMaxRobotEnergy(),
							map.getDirection(treasureBaterry),
							world.getRoundsCount() - world.getRound());
					plan.addAction(BotAction.RECHARGE);
					plan.addActions(batteryMaps.get(treasureBaterry).getChainOfActions(treasure.x,treasure.y));
				} else {
					plan = map.getChainOfActions(treasure.x, treasure.y);
				}
				return plan.popNextAction();

			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return BotAction.REST;
	}
}
