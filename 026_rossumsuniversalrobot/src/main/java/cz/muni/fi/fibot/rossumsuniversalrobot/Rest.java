package cz.muni.fi.fibot.rossumsuniversalrobot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.Map;

/* Konec jeho taktiky je urcen dostatkem baterie a poctem zbyvajicich kol.
 * Pro fuzzy logiku je moznych presnych tras hodne, takze priblizne odhadnu jen 
 * na zaklade informace, jestli je poblize pravdepodobne nepratelsky robot/arzil.
 */  

public class Rest {
	World world;
	Robot robot;
	Tarjan tarjanRobot;
	Map<Robot, Tarjan> tarjanEnemies;	
	int roundsToEnd;
	
	public Rest(World world, Robot robot, Tarjan tarjanRobot, Map<Robot, Tarjan> tarjanEnemies) {
		this.world = world;
		this.robot = robot;
		this.tarjanRobot = tarjanRobot;
		this.tarjanEnemies = tarjanEnemies;
	}
		
	public double mostAttractValue(){
		roundsToEnd = world.getRoundsCount() - world.getRound();
		Log.print(Log.Level.MEDIUM, "R:: roundsToEnd: "+roundsToEnd+" energie: "+robot.getEnergy());
		// Below 2 energy this returns Integer.MAX_VALUE, so decide picks REST unless treasure or
		// sniper reach that value.
		if (robot.getEnergy() < 2) return Integer.MAX_VALUE;
		// Energy regainable before the end, capped by max energy and by room up to max + 1, spread
		// over the rounds left. Example: max 10, rest gain 2, 3 rounds left, energy 5 gives
		// min(10, 6, 6) / 3 = 2.0.
		double attractivity = Math.min (Math.min (world.getMaxRobotEnergy(), roundsToEnd * world.getRestRobotEnergy()), world.getMaxRobotEnergy() - robot.getEnergy() + 1) / (double) roundsToEnd;
		Log.print(Log.Level.MEDIUM, "R::     attractivity: "+attractivity);
		if (attractivity > 0.0) {
			Sniper s = new Sniper(world, robot, tarjanRobot, tarjanEnemies);	
			// If an enemy can reach a firing cell before the end, divide by the rounds left after
			// it gets there: 5 left and distance 2 give /3.
			if (s.distToShootAs() < roundsToEnd) {
				attractivity = attractivity / (double) (roundsToEnd - s.distToShootAs());
				Log.print(Log.Level.MEDIUM, "R::     attractivity: "+attractivity+" korekce");
			}
		}
		return attractivity;
	}
	
	public Strategy.BotAction mostAttractAction(){
		return Strategy.BotAction.REST;
	}
}
