package cz.muni.fi.fibot.chobot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.ArrayList;

/**
 * Turns the world seen by the strategy into treasure and opponent lists, and picks one action per
 * turn from them.
 */
public class CPU
{
	private ChoBot strategy;
	private ArrayList <VirtualTreasure> treasureList;//wrap
	private ArrayList <VirtualOpponent> opponentList;


	/**
	 * Tries every order of visiting treasures up to a given depth. It keeps each finished path
	 * together with its score and then returns the path with the highest score.
	 */
	private class DepthSearchEngine
	{
		private ArrayList<ArrayList<Position>> treeData = new ArrayList<ArrayList<Position>>();
		private ArrayList<Score> treeScore = new ArrayList<Score>();
		private CPU cpu;

		private class Score
		{
			private int val;
			public Score(int value)
			{
				val = value;
			}
			public int getVal()
			{
				return val;
			}

		}


		public DepthSearchEngine(CPU cpu)
		{
			this.cpu = cpu;
		}

		/**
		 * Builds the tree and returns the path with the highest score
		 * @return The best path
		 */
		public ArrayList<Position> getBestPath(int depth, ArrayList<VirtualTreasure> treasureList)
		{

			treeData.clear();
			treeScore.clear();
			buildTree(depth, treasureList, new ArrayList<Position>(),0);

			int maxValueIndex = 0;
			// The comparison is strict, so on a tie the first leaf built wins.
			for(int i = 1; i < treeScore.size(); i++)
			{
				if(treeScore.get(i).getVal() > treeScore.get(maxValueIndex).getVal())
				{
					maxValueIndex = i;
				}
			}
			return treeData.get(maxValueIndex);
		}

		/**
		 * Builds the Tree with a given width and depth ( limit from perfect tree)
		 */
		protected void buildTree(int depth, ArrayList<VirtualTreasure> treasureList, ArrayList<Position> currentPath, int currentScore)
		{
			// Path and score are appended together, so index i in treeScore always belongs to
			// index i in treeData.
			if (depth == 0 || treasureList.isEmpty())
			{
				//set the score
				treeScore.add(new Score(currentScore));
				treeData.add(currentPath);
				return;
			}

			for(VirtualTreasure treasure : treasureList)
			{
				int nextScoreParam = currentScore + treasure.getValue();
				// Paths keep the robot's current position at the end (see resolvePath). That is
				// why the new leg goes in front of the legs already chosen.
				ArrayList<Position> nextPathParam = (ArrayList<Position>)treasure.getPathFromPlayer().clone();
				nextPathParam.addAll(currentPath);
				ArrayList<VirtualTreasure> nextTreasureListParam = new ArrayList<VirtualTreasure>();
				for(VirtualTreasure t : treasureList)
				{
					VirtualTreasure newT = (VirtualTreasure)t.clone();
					newT.setLifeTime(t.getLifeTime()-treasure.getPathFromPlayer().size());
					if(newT.getLifeTime() > 0)
					{
						if(t != treasure)
						{
							nextTreasureListParam.add(newT);
						}
					}
					else
					{
						// Any treasure that expires on this branch takes its value back off the
						// branch score.
						nextScoreParam -= t.getValue();
					}
				}

				// The chosen treasure leaves the list, so deeper levels of this branch cannot pick
				// it again.
				nextTreasureListParam.remove(treasure);
				buildTree(depth-1, nextTreasureListParam, nextPathParam, nextScoreParam);
			}

		}

	}

	public CPU(ChoBot strategy)
	{
		this.strategy = strategy;
		opponentList = new ArrayList <VirtualOpponent>();
		treasureList = new ArrayList<VirtualTreasure>();
	}

	/**
         * this function is meant as main decision making algorithm
         * @return the action the player wises to perform
         */
	public Strategy.BotAction process()//this is a main decision making algorithm
	{
		// Shooting takes priority. Any other result from resolveCombat falls through to path
		// planning.
		Strategy.BotAction retValue = null;
		retValue = resolveCombat();

		if (retValue == Strategy.BotAction.SHOOT)
		{
			return retValue;
		}

		// With n treasures and none expiring, depth 3 builds n*(n-1)*(n-2) leaves. For example, 10
		// treasures give 720 leaves.
		ArrayList<Position> bestPath = strategy.getDepthSearchEngine().getBestPath(3, treasureList);//determine best path

		retValue = resolvePath(bestPath);

		return retValue;
	}

	/**
         * collects a list of treasures using information from strategy.getWorld();
         */
	public void updateTreasureList()
	{
		World world = strategy.getWorld();
		treasureList.clear();

		// The list is rebuilt from nothing in row-major order, with y as the outer loop.
		for(int i  = 0; i < world.getDimensionY(); i++)
		{
			for(int j  = 0; j < world.getDimensionX(); j++)
			{
				if(world.containsTreasure(j, i))
				{
					treasureList.add(treasureList.size(), new VirtualTreasure(j,i,world.getTreasureValue(j,i)));
				}
			}
		}
	}

	/**
         * collects a list of opponents and their positions using information from strategy.getWorld();
         */
	public void updateOpponentList()
	{
		opponentList.clear();
		for(Robot r : strategy.getWorld().getRobots())
		{
			// Every robot other than this one becomes an opponent. Its index in opponentList is
			// the slot k used by setPathFromOpponent.
			if(!r.equals(strategy.getMe()))
			{
				opponentList.add(new VirtualOpponent(strategy,r));
			}
		}
	}

	/**
         * Based on updateTreasureList and updateOpponentList
         * uses the pathFinder and calculates the path of robots to items
         * and keeps only the items whose life-time exceeds the player's path length minus 3
         */
	public void filterTreasureList()
	{
		strategy.getWorld();
		Robot me = strategy.getMe();
		PathFinder pathfinder = strategy.getPathfinder();
		ArrayList<VirtualTreasure> newTreasureList = new ArrayList<VirtualTreasure>();

		for(VirtualTreasure treasure : treasureList)
		{
			VirtualTreasure newT = (VirtualTreasure)treasure.clone();

			//getPlayer distance
			Position myPosition = new Position(me.getPositionX(), me.getPositionY(), me.getDirection());
			newT.setPathFromPlayer(pathfinder.findOptimizedPath(myPosition, newT, me.getEnergy()));
			if (newT.getPathFromPlayer() == null)
			{
				continue;
			}

			//get Opponent distance
			for(int k = 0; k < opponentList.size(); k++)
			{
				ArrayList<Position> opponentPath = opponentList.get(k).getPathFinder().findOptimizedPath(opponentList.get(k).getPosition(), newT, opponentList.get(k).getRobot().getEnergy());
				if (opponentPath != null)
				{
					newT.setPathFromOpponent(k,opponentPath);
				}
			}

			// weed non-attainable items from the list but make a new virtual list for analysis
			newT.validateLifeTime();

			// Example: a player path of 8 positions keeps the treasure only if its lifetime is
			// above 5.
			if(newT.getLifeTime() > (newT.getPathFromPlayer().size()-3))
			{
				newTreasureList.add(newT);
			}
		}
		// fully remove old data
		treasureList.clear();
		treasureList = newTreasureList;

	}

	/**
         * This function searches for opponents in direct sight in the facing direction
         * @return SHOOT if such an opponent is found, otherwise null
         */
	public Strategy.BotAction resolveCombat()
	{
		Robot me = strategy.getMe();
		Position MyPos = new Position(me.getPositionX(), me.getPositionY(), me.getDirection());
		strategy.getWorld();

		strategy.getCPU().getOpponentList().get(0).getRobot();

		for(VirtualOpponent opponent : strategy.getCPU().getOpponentList())
		{
			if(strategy.getDepthSearchEngine().inLineOfSight(MyPos, opponent))
			{
				if(opponent.getX() == me.getPositionX())
				{
					// Shooting needs the same column or row and a facing toward the opponent. DOWN
					// goes with a larger Y, so Y grows downward.
					if(opponent.getY() > me.getPositionY() && me.getDirection() ==Robot.Direction.DOWN)
					{
						return Strategy.BotAction.SHOOT;
					}
					else if(opponent.getY() < me.getPositionY() && me.getDirection() ==Robot.Direction.UP)
					{
						return Strategy.BotAction.SHOOT;
					}
				}
				if(opponent.getY() == me.getPositionY())
				{
					if(opponent.getX() > me.getPositionX() && me.getDirection() ==Robot.Direction.RIGHT)
					{
						return Strategy.BotAction.SHOOT;
					}
					else if(opponent.getX() < me.getPositionX() && me.getDirection() ==Robot.Direction.LEFT)
					{
						return Strategy.BotAction.SHOOT;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Reads the path from its end. The last entry must be the robot's current position and
	 * direction, and the one before it is the next move.
	 */
	public Strategy.BotAction resolvePath(ArrayList<Position> path)
	{
		Strategy.BotAction retValue = null;
		// An empty or one-entry path returns null. decide turns that into RECHARGE or TAKE.
		if (path.size() < 2)//no step to take
		{
			return retValue;
		}


		Robot me = strategy.getMe();
		World world = strategy.getWorld();

		// A path whose end does not match the robot's position or facing throws
		// IllegalArgumentException.
		if(path.get(path.size()-1).getX() != me.getPositionX())//assert here
		{
			throw new IllegalArgumentException("ChoBot AI Error: corrupt Path start X "+path.get(path.size()-1).getX()+" "+me.getPositionX());
		}
		if(path.get(path.size()-1).getY() != me.getPositionY())//assert here
		{
			throw new IllegalArgumentException("ChoBot AI Error: corrupt Path start Y "+path.get(path.size()-1).getY()+" "+me.getPositionY());
		}
		if(path.get(path.size()-1).getDirection() != me.getDirection())//assert here
		{
			throw new IllegalArgumentException("ChoBot AI Error: corrupt Path start Dir "+path.get(path.size()-1).getDirection()+" "+me.getDirection());
		}

		// Two equal entries at the end mean the target is the current square.
		if(path.get(path.size()-2).equals(path.get(path.size()-1)))
		{//we stand on the treasure
			if(world.containsBattery(me.getPositionX(), me.getPositionY()))
			{
				return Strategy.BotAction.RECHARGE;
			}
			else
			{
				return Strategy.BotAction.TAKE;
			}
		}

		Position nextPosition = path.get(path.size()-2);
		int xDif = Math.abs(nextPosition.getX() - me.getPositionX());
		int yDif = Math.abs(nextPosition.getY() - me.getPositionY());
		// Folds the ordinal difference of the four directions into -1..1. For example, 0 to 3
		// gives 3, which maps to -1, and that is read as LEFT.
		int dDif = nextPosition.getDirection().ordinal() - me.getDirection().ordinal();
		dDif = (dDif == 3) ? -1 : dDif;
		dDif = (dDif == -3) ? 1 : dDif;



		if(dDif == -1 && xDif == 0 && yDif == 0)
		{
			return Strategy.BotAction.LEFT;
		}
		if(dDif == 1 && xDif == 0 && yDif == 0)
		{
			return Strategy.BotAction.RIGHT;
		}
		if(dDif == 0 && xDif == 1 && yDif == 0)
		{
			return Strategy.BotAction.STEP;
		}
		if(dDif == 0 && xDif == 0 && yDif == 1)
		{
			return Strategy.BotAction.STEP;
		}

		// Any other move throws IllegalArgumentException, for example a half turn, a diagonal move
		// or a jump of several cells.
		throw new IllegalArgumentException("corrupt path "+dDif+" "+xDif+" "+yDif);
	}

	public ArrayList <VirtualTreasure> getTreasureList()
	{
		return this.treasureList;
	}

	public ArrayList <VirtualOpponent> getOpponentList()
	{
		return this.opponentList;
	}

	private ChoBot getStrategy()
	{
		return this.strategy;
	}

	@Override
	protected void finalize() throws Throwable
	{
	}
}
