package cz.muni.fi.fibot.nullbot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;

/**
 * A* path planner like PathPlanner that also tracks the bot's energy. It inserts RECHARGE and REST
 * actions into moves and gives up on paths that need as many actions as the rounds left.
 */
public class EnergyPathPlanner {

	/**
	 * Search node that also carries the energy left after its actions have been performed.
	 */
	private static final class EnergySearchNode implements Comparable<EnergySearchNode> {
		/** Parent search node or null if no parent exists. */
		private final EnergySearchNode parent;

		/** Position and direction of this state. */
		private final Pose state;

		/** Actions that shall be performed to reach the state from its parent or null if no parent exists. */
		private final Strategy.BotAction[] actions;

		/** Accumulated cost from the starting node to this node. */
		private final int cost;

		/**
		 * Total cost of the path from the starting node to the goal node
		 * over this node.
		 */
		private final int totalCost;

		/** Bot energy at the time it reached the state. */
		private final int energy;

		/**
		 * Creates a root node in the search tree. Used as a starting
		 * state for a search.
		 * 
		 * @param state initial state
		 * @param heuristic heuristic
		 * @param energy bot energy at the time it reached the state
		 */
		public EnergySearchNode(Pose state, int heuristic, int energy)
		{
			this.parent = null;
			this.state = state;
			this.actions = null;
			this.cost = 0;
			this.totalCost = heuristic;
			this.energy = energy;
		}

		/**
		 * Creates a node in the search tree.
		 * 
		 * @param parent parent node (parent state)
		 * @param state state
		 * @param actions actions to reach this node
		 * @param heuristic heuristic
		 * @param energy bot energy at the time it reached the state
		 */
		public EnergySearchNode(EnergySearchNode parent, Pose state, Strategy.BotAction[] actions, int heuristic, int energy)
		{
			this.parent = parent;
			this.state = state;
			this.actions = actions;
			this.cost = parent.getCost() + actions.length;
			this.totalCost = this.cost + heuristic;
			this.energy = energy;
		}

		/**
		 * Returns the parent (parent node in the search tree) of this node
		 * or null if no parent exists.
		 * 
		 * @return the parent of this node
		 */
		public EnergySearchNode getParent()
		{
			return this.parent;
		}

		/**
		 * Returns the state.
		 * 
		 * @return state
		 */
		public Pose getState()
		{
			return this.state;
		}

		/**
		 * Returns the bot position.
		 * 
		 * @return position
		 */
		public Position getPosition()
		{
			return this.state.getPosition();
		}

		/**
		 * Returns the bot direction.
		 * 
		 * @return direction
		 */
		public Robot.Direction getDirection()
		{
			return this.state.getDirection();
		}

		/**
		 * Returns actions to reach the state from its parent
		 * or null if no parent exists.
		 * 
		 * @return actions to reach the state
		 */
		public Strategy.BotAction[] getActions()
		{
			return this.actions;
		}

		/**
		 * Returns accumulated cost of the path from the starting node
		 * to this node.
		 * 
		 * @return path cost
		 */
		public int getCost()
		{
			return this.cost;
		}

		/**
		 * Returns the total cost of the path from the starting node to
		 * the goal node over the node. That is a sum of the accumulated
		 * path cost and the heuristic.
		 * 
		 * @return path cost over this node
		 */
		public int getTotalCost()
		{
			return this.totalCost;
		}

		/**
		 * Returns bot energy at the time it reached the state.
		 * 
		 * @return bot energy
		 */
		public int getEnergy()
		{
			return this.energy;
		}

		/**
		 * {@inheritDoc}
		 * <p>
		 * <b>Note:</b> this class has a natural ordering that is
		 * inconsistent with equals.
		 */
		@Override
		public int compareTo(EnergySearchNode other) {
			return this.getTotalCost() - other.getTotalCost();
		}

		/**
		 * Returns a string representation of the node.
		 * 
		 * @return string representation of the node
		 */
		@Override
		public String toString()
		{
			return this.getState() + "\n" + this.getActions() + "\n" + this.getCost() + "\n" + this.getTotalCost() + "\n" + this.getEnergy();
		}
	}

	private static final Strategy.BotAction[] ACTIONS_MOVE_FORWARD = { Strategy.BotAction.STEP };
	private static final Strategy.BotAction[] ACTIONS_MOVE_LEFT = { Strategy.BotAction.LEFT, Strategy.BotAction.STEP };
	private static final Strategy.BotAction[] ACTIONS_MOVE_RIGHT = { Strategy.BotAction.RIGHT, Strategy.BotAction.STEP };
	private static final Strategy.BotAction[] ACTIONS_MOVE_BACKWARD = { Strategy.BotAction.RIGHT, Strategy.BotAction.RIGHT,
		Strategy.BotAction.STEP };

	/** Game board. */
	private final Board board;

	/** Bot info. */
	private final RobotInfo robot;

	/** Priority queue that stores unvisited search nodes. */
	private final Queue<EnergySearchNode> queue;

	/** Cost of the cheapest path to (x,y). */
	private final int[][] actionsCosts;

	/**
	 * Creates a new energy path planner for the given board and bot.
	 * 
	 * @param board board
	 * @param robot bot info
	 */
	public EnergyPathPlanner(Board board, RobotInfo robot)
	{
		this.queue = new PriorityQueue<EnergySearchNode>();

		this.board = board;
		this.robot = robot;
		this.actionsCosts = new int[board.getDimensionX()][board.getDimensionY()];

		reset();
	}

	/**
	 * Returns the plan for the bot to move from it's current position
	 * to a given position.
	 * 
	 * @param target target position
	 * @return a plan for the bot to reach given target position
	 */
	public Plan findPath(Position target)
	{
		// The search always starts from the bot's current pose and energy.
		EnergySearchNode startNode = new EnergySearchNode(this.robot.getPose(),
			Position.manhattanDistance(this.robot.getPosition(), target), this.robot.getEnergy());
		this.queue.add(startNode);
		this.setCost(this.robot.getPosition(), 0);

		this.expand(startNode, startNode.getState().turnBackAndStep(), ACTIONS_MOVE_BACKWARD, target);
		while (!this.queue.isEmpty())
		{
			EnergySearchNode node = this.queue.remove();

			// Checked before the goal test, so a target reached with a cost equal to the rounds
			// left is rejected. The first such node ends the whole search with no plan.
			if (node.getCost() >= this.board.getRoundsLeft()) break;

			if (target.equals(node.getPosition()))
			{
				LinkedList<Strategy.BotAction> actions = new LinkedList<Strategy.BotAction>();
				while (node != null && node.getActions() != null)
				{
					for (int i = 0; i < node.getActions().length; ++i)
					{
						actions.add(i, node.getActions()[i]);
					}
					node = node.getParent();
				}
				this.queue.clear();
				this.reset();
				return new Plan(target, actions);
			}

			this.expand(node, node.getState().stepForward(), ACTIONS_MOVE_FORWARD, target);
			this.expand(node, node.getState().turnLeftAndStep(), ACTIONS_MOVE_LEFT, target);
			this.expand(node, node.getState().turnRightAndStep(), ACTIONS_MOVE_RIGHT, target);
		}

		this.queue.clear();
		this.reset();
		return new Plan(target, null);
	}

	/**
	 * Returns list of the plans for the bot to reach given target
	 * positions. The list is sorted in non-decreasing order using the
	 * natural ordering of plans.
	 * 
	 * @param targets target positions
	 * @return a list of plans for the bot to reach given target positions
	 */
	public List<Plan> findPaths(Set<Position> targets)
	{
		List<Plan> plans = new LinkedList<Plan>();
		for (Position target : targets)
		{
			plans.add(this.findPath(target));
		}

		Collections.sort(plans);
		return plans;
	}

	/**
	 * Returns a string representation of the energy path planner.
	 * 
	 * @return string representation of the energy path planner
	 */
	@Override
	public String toString()
	{
		return this.board + "\n" + this.queue + "\n" + this.actionsCosts;
	}

	private void expand(EnergySearchNode node, Pose pose, Strategy.BotAction[] actions, Position target)
	{
		Position position = pose.getPosition();

		// skip when ending on a blocked position
		if (this.board.isBlocked(position)) return;

		// Default: one energy per action, so LEFT, STEP from 5 leaves 3.
		int energy = node.getEnergy() - actions.length;

		// On a battery cell, a recharge is added when the missing energy is at least the rest
		// energy. RECHARGE goes before the move, adding 1 to the cost. The new energy is the
		// maximum less the move's own actions.
		if (this.board.containsBattery(node.getPosition())
			&& this.board.getMaxRobotEnergy() - node.getEnergy() >= this.board.getRestRobotEnergy())
		{
			Strategy.BotAction[] modifiedActions = new Strategy.BotAction[actions.length + 1];
			modifiedActions[0] = Strategy.BotAction.RECHARGE;
			for (int i = 0; i < actions.length; ++i)
			{
				modifiedActions[i + 1] = actions[i];
			}
			actions = modifiedActions;
			energy = this.board.getMaxRobotEnergy() - (actions.length - 1);
		} else if (actions.length >= node.getEnergy())
		{
			energy = node.getEnergy();
			// At most one REST is inserted per action, so twice the length always fits.
			Strategy.BotAction[] modifiedActions = new Strategy.BotAction[2 * actions.length];
			int restCount = 0;
			for (int i = 0; i < actions.length; ++i)
			{
				if (energy == 1)
				{
					modifiedActions[i + restCount++] = Strategy.BotAction.REST;
					energy = this.board.getRestRobotEnergy();
				}
				modifiedActions[i + restCount] = actions[i];
				--energy;
			}

			// Trims the buffer to the actions actually written.
			actions = new Strategy.BotAction[actions.length + restCount];
			for (int i = 0; i < actions.length; ++i)
			{
				actions[i] = modifiedActions[i];
			}
		}

		// The cost includes any inserted RECHARGE or REST actions.
		int newCost = node.getCost() + actions.length;

		// Energy is not part of the cost key. A cheaper arrival with less energy blocks a costlier
		// one that arrives with more energy.
		if (newCost <= this.getCost(position))
		{
			this.queue.add(new EnergySearchNode(node, pose, actions, Position.manhattanDistance(position, target), energy));
			this.setCost(position, newCost);
		}
	}

	private int getCost(Position position)
	{
		return this.actionsCosts[position.getX()][position.getY()];
	}

	private void setCost(Position position, int newCost)
	{
		this.actionsCosts[position.getX()][position.getY()] = newCost;
	}

	private void reset()
	{
		for (int i = 0; i < this.board.getDimensionX(); ++i)
		{
			// Short.MAX_VALUE stands for "not reached". Only a path cost below it can be recorded.
			Arrays.fill(this.actionsCosts[i], Short.MAX_VALUE);
		}
	}

}
