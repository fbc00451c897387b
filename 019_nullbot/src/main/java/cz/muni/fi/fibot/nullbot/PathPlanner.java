package cz.muni.fi.fibot.nullbot;

import cz.muni.fi.fibot.Strategy;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;

/**
 * Path planner that uses A* search algorithm.
 * 
 */
final class PathPlanner {

	/**
	 * Search tree node, ordered by total cost (path cost plus heuristic) so the priority queue
	 * removes the most promising node first.
	 */
	private static final class SearchNode implements Comparable<SearchNode> {
		/** Parent search node or {@code null} if no parent exists. */
		private final SearchNode parent;

		/** Position and direction of this state. */
		private final Pose state;

		/** Actions that shall be performed to reach the state from its parent or {@code null} if no parent exists. */
		private final Strategy.BotAction[] actions;

		/** Accumulated cost from the starting node to this node. */
		private final int cost;

		/**
		 * Total cost of the path from the starting node to the goal node
		 * over this node.
		 */
		private final int totalCost;

		/**
		 * Creates a root node in the search tree. Used as a starting
		 * state for a search.
		 * 
		 * @param state initial state
		 * @param heuristic heuristic
		 */
		public SearchNode(Pose state, int heuristic)
		{
			this.parent = null;
			this.state = state;
			this.actions = null;
			this.cost = 0;
			this.totalCost = heuristic;
		}

		/**
		 * Creates a node in the search tree.
		 * 
		 * @param parent parent node (parent state)
		 * @param state state
		 * @param actions actions to reach this node
		 * @param heuristic heuristic
		 */
		public SearchNode(SearchNode parent, Pose state, Strategy.BotAction[] actions, int heuristic)
		{
			this.parent = parent;
			this.state = state;
			this.actions = actions;
			// Every action costs one, so a left turn followed by a step adds 2 and turning back
			// adds 3.
			this.cost = parent.getCost() + actions.length;
			this.totalCost = this.cost + heuristic;
		}

		/**
		 * Returns the parent (parent node in the search tree) of this node
		 * or null if no parent exists.
		 * 
		 * @return the parent of this node
		 */
		public SearchNode getParent()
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
		 * Returns actions to reach the state from its parent
		 * or {@code null} if no parent exists.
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
		 * {@inheritDoc}
		 * <p>
		 * <b>Note:</b> this class has a natural ordering that is
		 * inconsistent with equals.
		 */
		@Override
		public int compareTo(SearchNode other) {
			return this.getTotalCost() - other.getTotalCost();
		}

		/**
		 * Returns string representation of the node.
		 * 
		 * @return string representation of the node
		 */
		@Override
		public String toString()
		{
			return this.getState() + "\n" + this.getActions() + "\n" + this.getCost() + "\n" + this.getTotalCost();
		}
	}

	/**
	 * These arrays are shared by all nodes that use them, so their contents must not be changed.
	 */
	private static final Strategy.BotAction[] ACTIONS_MOVE_FORWARD = { Strategy.BotAction.STEP };
	private static final Strategy.BotAction[] ACTIONS_MOVE_LEFT = { Strategy.BotAction.LEFT, Strategy.BotAction.STEP };
	private static final Strategy.BotAction[] ACTIONS_MOVE_RIGHT = { Strategy.BotAction.RIGHT, Strategy.BotAction.STEP };
	private static final Strategy.BotAction[] ACTIONS_MOVE_BACKWARD = { Strategy.BotAction.RIGHT, Strategy.BotAction.RIGHT,
		Strategy.BotAction.STEP };

	/** Game board. */
	private final Board board;

	/** Priority queue that stores unvisited search nodes. */
	private final Queue<SearchNode> queue;

	/** Cost of the cheapest path to (x,y). */
	private final int[][] actionsCosts;

	/**
	 * Creates a new path planner for the given board.
	 * 
	 * @param board board
	 */
	public PathPlanner(Board board)
	{
		this.queue = new PriorityQueue<SearchNode>();

		this.board = board;
		this.actionsCosts = new int[board.getDimensionX()][board.getDimensionY()];

		// Fills the cost table with its "not reached yet" value.
		reset();
	}

	/**
	 * Returns the plan for a given starting state and target position.
	 * 
	 * @param start starting state
	 * @param target target position
	 * @return a plan for a given starting state and target position
	 */
	public Plan findPath(Pose start, Position target)
	{
		SearchNode startNode = new SearchNode(start, Position.manhattanDistance(start.getPosition(), target));
		this.queue.add(startNode);
		// Start cost 0 means no expansion, which always costs at least 1, can queue the start cell
		// again.
		this.setCost(start.getPosition(), 0);

		// Turning back is tried only from the start node; inside the loop only forward, left and
		// right moves are expanded.
		this.expand(startNode, startNode.getState().turnBackAndStep(), ACTIONS_MOVE_BACKWARD, target);
		while (!this.queue.isEmpty())
		{
			SearchNode node = this.queue.remove();
			// The goal is checked when a node is removed from the queue, not when it is generated.
			if (target.equals(node.getState().getPosition()))
			{
				LinkedList<Strategy.BotAction> actions = new LinkedList<Strategy.BotAction>();
				// Walks from the goal back to the root, whose actions are null. Each node's
				// actions go to the front in their own order, so the list runs from start to goal.
				// E.g. (LEFT, STEP) then (STEP) gives LEFT, STEP, STEP.
				while (node != null && node.getActions() != null)
				{
					for (int i = 0; i < node.getActions().length; ++i)
					{
						actions.add(i, node.getActions()[i]);
					}
					node = node.getParent();
				}
				// Clearing and resetting lets the same planner be reused, which findPaths relies
				// on for each target.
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
		// Null actions mean the target cannot be reached.
		return new Plan(target, null);
	}

	/**
	 * Returns list of the plans for a given starting state and target
	 * positions. The list is sorted in non-decreasing order using the
	 * natural ordering of plans.
	 * 
	 * @param start starting state
	 * @param targets target positions
	 * @return a list of plans for a given starting state and target positions
	 */
	public List<Plan> findPaths(Pose start, Set<Position> targets)
	{
		List<Plan> plans = new LinkedList<Plan>();
		for (Position target : targets)
		{
			plans.add(this.findPath(start, target));
		}

		Collections.sort(plans);
		return plans;
	}

	/**
	 * Returns string representation of the path planner.
	 * 
	 * @return string representation of the path planner
	 */
	@Override
	public String toString()
	{
		return this.board + "\n" + this.queue + "\n" + this.actionsCosts;
	}

	/**
	 * Queues the node for the given pose only if the pose is not a wall and this path costs no
	 * more than any earlier one to that cell.
	 */
	private void expand(SearchNode node, Pose pose, Strategy.BotAction[] actions, Position target)
	{
		Position position = pose.getPosition();

		// skip when ending on a wall
		if (this.board.containsWall(position)) return;

		int newCost = node.getCost() + actions.length;

		// Costs are kept per cell, not per direction. A cell already reached at lower cost
		// rejects a later arrival facing another way; an arrival at equal cost is still queued.
		if (newCost <= this.getCost(position))
		{
			this.queue.add(new SearchNode(node, pose, actions, Position.manhattanDistance(position, target)));
			// The cost is recorded when the node is queued, before it is removed.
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
