/*
 * Hunts the nearest other robot. getMainProposal finds it from the current robot's shooting-step
 * counts on the map and offers that distance, with half that robot's energy as points. manage
 * re-targets it each turn and resigns when the chase runs long. decide shoots when a robot is
 * lined up, and otherwise takes the first action of a planned path. findClosest sets the target,
 * distance and step counter that manage and decide read, so a proposal must come before them.
 */
package cz.muni.fi.fibot.number5;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;

public class Number5Killer implements Number5Strategy { 
	Number5 core; 
	int stepsToClosest;
	Number5Robot closestRobot;
	Number5Square target;
	int stepsMade;
	int initialSteps;
	
	public void setCore(Number5 core) {
		this.core = core;
	}
	
	@Override
	public Number5Proposal getMainProposal() {
		findClosest();
		return new Number5Proposal(stepsToClosest, closestRobot.state.energy/2, "jdu po nejbližším robotovi...");
	}
 
	@Override
	public Number5Proposal getInterruptProposal(int threatLevel) {
		return null;
	}

	@Override
	public void manage(Number5Run run) {
		System.out.println("Jsem u moci!!!");
		updateClosest();
		// Steps already made plus the current distance may not exceed twice the first distance.
		// For example, a first distance of 4, with 3 steps made and the target now 6 away, gives 9
		// > 8, so it gives up.
		if(stepsMade + stepsToClosest > 2*initialSteps) {
			run.resign();
			return;
		}
		run.setInterruptable(5, 3);
	}

	@Override
	public Strategy.BotAction decide() {
		stepsMade++;
		if(robotAtSight() != null) {
			return Strategy.BotAction.SHOOT;
		}
		// Plans with twice the current distance as the length limit and takes only the first
		// action; with no path within that limit it rests this turn.
		java.util.List<Strategy.BotAction> path = core.path.findPath(core.gameMap[core.me.state.positionX][core.me.state.positionY],
				target, core.me.state.direction, Robot.Direction.LEFT, stepsToClosest*2, core.me.state.energy);
		return (path == null || path.isEmpty()) ? Strategy.BotAction.REST : path.get(0);
	}

	@Override
	public void manageInterrupt(Number5Run run) {
	}

	@Override
	public Strategy.BotAction decideInterrupt() {
		return Strategy.BotAction.REST;
	}

	Number5Robot robotAtSight() {
		for(Number5Square[] sa : core.gameMap) {
			for(Number5Square s : sa) {
				// The preprocessor counts stand steps plus one for the shot, so a count of 1 means
				// the shot needs no move or turn first.
				if( s.me.stepsToShoot == 1 && s.robot != null && s.robot != core.me) {
					return s.robot;
				}
			}
		}
		return null;
	}
	
	void updateClosest() {
		target = core.gameMap[closestRobot.state.positionX][closestRobot.state.positionY];
		stepsToClosest = target.me.stepsToShoot;
	}
	
	void findClosest() {
		stepsToClosest = 10000;
		stepsMade = 0;
		for(Number5Square[] sa : core.gameMap) {
			for(Number5Square s : sa) {
				// Negative counts mark unreachable squares and are skipped. If no robot is
				// reachable, the first other robot met becomes the target and stepsToClosest stays
				// 10000.
				if( s.me.stepsToShoot >= 0 && s.me.stepsToShoot < stepsToClosest && s.robot != null && s.robot != core.me ) {
					stepsToClosest = s.me.stepsToShoot;
					closestRobot = s.robot;
					target = s;
				}
				else if( closestRobot == null && s.robot != null && s.robot != core.me ) {
					closestRobot = s.robot;
					target = s;
				}
			}
		}
		initialSteps = stepsToClosest;
	}

}
