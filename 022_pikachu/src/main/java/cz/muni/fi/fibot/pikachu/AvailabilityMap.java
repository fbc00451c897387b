/*
 * Computes, from a start field, the fewest rounds needed to reach every non-wall cell of the world
 * grid and the path to each, using a Dijkstra-style search. The constructor builds one
 * FieldDescriptor per non-wall cell and links it to its grid neighbours. fillAvailabilityMap then
 * resets every field into the queue, repeatedly removes the cheapest one and relaxes its
 * neighbours, charging rounds for turns, steps and resting when energy runs low. getDistance,
 * getDirection and getChainOfActions read the results of the last fill on the same instance, and
 * each new fill overwrites them.
 */
package cz.muni.fi.fibot.pikachu;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.HashSet;
import java.util.Set;

/**
 * Specifies map of available locations reachable in given number of steps. Also
 * holds minimal left level of energy in which robot can be when arriving that
 * place.
 */
public class AvailabilityMap {

	/**
	 * Indexed [x][y]; wall cells hold null, and every null check below relies on that.
	 */
	protected FieldDescriptor[][] map;
	private int dimensionX;
	private int dimensionY;
	protected FieldDescriptor startingField = null;
	/**
	 * Holds the fields whose cost is not yet final during a fill; once a field is removed as the
	 * cheapest, relax no longer touches it.
	 */
	private Set<FieldDescriptor> queue;
	private World world;
	/**
	 * When true, battery fields refill energy in relax, costs compare as round minus energy, and
	 * paths get a RECHARGE on battery fields.
	 */
	private boolean USE_BATERIES = false;

	public AvailabilityMap() {
	}

	public AvailabilityMap(World world) {
		this.dimensionX = world.getDimensionX();
		this.dimensionY = world.getDimensionY();
		this.world = world;
		this.queue = new HashSet<FieldDescriptor>(dimensionX * dimensionY);

		map = new FieldDescriptor[dimensionX][dimensionY];
		for (int i = 0; i < dimensionX; i++) {
			for (int j = 0; j < dimensionY; j++) {
				if (world.containsWall(i, j))
					map[i][j] = null;
				else
					map[i][j] = new FieldDescriptor(i, j);
			}
		}

		// Neighbour links are set in a second pass because the right and down neighbours are not
		// yet created during the first pass.
		for (int i = 0; i < dimensionX; i++) {
			for (int j = 0; j < dimensionY; j++) {
				if (map[i][j] != null)
					initPointers(map[i][j]);
			}
		}
	}

	public AvailabilityMap fillAvailabilityMap(Robot me) {
		return fillAvailabilityMap(me, Integer.MAX_VALUE);
	}

	public AvailabilityMap fillAvailabilityMap(Robot me, int maxSteps) {
		return fillAvailabilityMap(new Position(me.getPositionX(),
				me.getPositionY()), me.getEnergy(), me.getDirection(), maxSteps);
	}

	/**
	 * position must be a non-wall cell inside the grid. The loop stops once the cheapest remaining
	 * field needs maxSteps rounds or more, so farther fields keep round Integer.MAX_VALUE.
	 * Unreachable fields also keep that value, which ends the loop the same way.
	 */
	public AvailabilityMap fillAvailabilityMap(Position position, int energy, Robot.Direction direction, int maxSteps) {
		resetMap(); // reset potentionaly old calculation
		startingField = map[position.x][position.y]; // set starting field
		startingField.energy = energy;
		startingField.round = 0;
		startingField.direction = direction;

		FieldDescriptor tmpField = null;
		Robot.Direction tmpDirection = null;
		// The start field has round 0 and all others have Integer.MAX_VALUE, so the start is
		// removed first.
		FieldDescriptor currentField = getSmallestElement(queue);
		int steps = 0;
		while (steps < maxSteps && !queue.isEmpty()) {
			// relax all four directions, starting with the current heading
			for (int i = 0; i < 4; i++) {
				tmpDirection = Robot.Direction.values()[(currentField.direction
						.ordinal() + i) % 4];
				tmpField = currentField.doStep(tmpDirection);
				// Cost is turns plus one step: i=0 keeps the heading (1), i=1 and i=3 need one
				// turn (2), and i=2 needs two turns (3).
				int relaxSteps = i + 1;
				if (i == 3)
					relaxSteps = 2;
				// Walls and fields already removed from the queue are skipped, so a final cost is
				// never changed.
				if (tmpField != null && queue.contains(tmpField)) {
					tmpField.relax(currentField, tmpDirection, relaxSteps);
				}
			}

			currentField = getSmallestElement(queue);
			steps = currentField.round;
		}

		return this;
	}

	public int getDistance(Position pos) throws IllegalArgumentException {
		return getDistance(pos.x, pos.y);
	}

	/**
	 * Returns the rounds needed to reach (x, y) in the last fill, with Integer.MAX_VALUE meaning
	 * not reached. Throws IllegalArgumentException outside the grid or on a wall.
	 */
	public int getDistance(int x, int y) throws IllegalArgumentException {
		if (!areCoordinates(x, y) || map[x][y] == null)
			throw new IllegalArgumentException();

		return map[x][y].round;
	}

	public Robot.Direction getDirection(Position pos) throws IllegalArgumentException {
		return getDirection(pos.x, pos.y);
	}

	public Robot.Direction getDirection(int x, int y) throws IllegalArgumentException {
		if (!areCoordinates(x, y) || map[x][y] == null)
			throw new IllegalArgumentException();

		return map[x][y].direction;
	}

	/**
	 * Walks back from (x, y) to the start through predecessorField, prepending actions so the
	 * chain reads from start to target. Throws IllegalStateException when a field on the way has
	 * no predecessor, as for a target the last fill did not reach.
	 */
	public ChainOfActions getChainOfActions(int x, int y)
			throws IllegalArgumentException {
		if (!areCoordinates(x, y) || map[x][y] == null)
			throw new IllegalArgumentException();

		ChainOfActions chain = new ChainOfActions(new Position(x, y));
		FieldDescriptor currentField = map[x][y];
		while (!currentField.equals(startingField)) {
			if (currentField.predecessorField == null)
				throw new IllegalStateException(
						"The map is not initilized properly to find the track to given position");

			if (USE_BATERIES && world.containsBattery(currentField.x, currentField.y))
				chain.pushAction(Strategy.BotAction.RECHARGE);

			// STEP is pushed before the turns so the turns come ahead of it. A RECHARGE pushed
			// just before lands after the STEP that enters the battery field.
			chain.pushAction(Strategy.BotAction.STEP);
			if (currentField.direction != currentField.predecessorField.direction) { // Direction
																					// change
				int dirDiff = (currentField.predecessorField.direction.ordinal() - currentField.direction.ordinal() + 4) % 4;
				switch (dirDiff) {
				case 1:
					chain.pushAction(Strategy.BotAction.LEFT);
					break;
				case 2:
					chain.pushAction(Strategy.BotAction.LEFT);
					chain.pushAction(Strategy.BotAction.LEFT);
					break;
				case 3:
					chain.pushAction(Strategy.BotAction.RIGHT);
					break;
				default:
					throw new IllegalStateException(
							"The map is not initilized properly - inconsistency during the path finding");
				}
			}

			currentField = currentField.predecessorField;
		}

		System.out.println("Planned actions: " + chain);

		return chain;
	}

	/**
	 * Scans linearly for the smallest field by compareTo and removes it from the queue. Returns
	 * null for an empty queue.
	 */
	private FieldDescriptor getSmallestElement(Set<FieldDescriptor> queue) {
		if (queue.isEmpty())
			return null;

		FieldDescriptor retVal = null;
		for (FieldDescriptor field : queue) {
			if (retVal == null || field.compareTo(retVal) < 0) {
				retVal = field;
			}
		}

		queue.remove(retVal);

		return retVal;
	}

	private boolean areCoordinates(int x, int y) {
		return (x < dimensionX && y < dimensionY && x >= 0 && y >= 0);
	}

	private void resetMap() {
		for (int i = 0; i < dimensionX; i++) {
			for (int j = 0; j < dimensionY; j++) {
				if (map[i][j] != null) {
					map[i][j].resetField();
					queue.add(map[i][j]);
				}
			}
		}
	}

	/**
	 * x+1 links right and y+1 links down; links toward walls stay null because those cells are
	 * null.
	 */
	private void initPointers(FieldDescriptor field) {
		int x = field.x;
		int y = field.y;

		if (areCoordinates(x + 1, y))
			field.right = map[x + 1][y];
		if (areCoordinates(x - 1, y))
			field.left = map[x - 1][y];
		if (areCoordinates(x, y + 1))
			field.down = map[x][y + 1];
		if (areCoordinates(x, y - 1))
			field.up = map[x][y - 1];
	}

	/**
	 * Holds the search state for one cell: round is the arrival cost, energy is what is left on
	 * arrival, direction is the arrival heading and predecessorField is the previous field on the
	 * best path.
	 */
	protected class FieldDescriptor implements Comparable {
		protected int x;
		protected int y;
		protected FieldDescriptor up = null;
		protected FieldDescriptor down = null;
		protected FieldDescriptor left = null;
		protected FieldDescriptor right = null;

		protected int round = Integer.MAX_VALUE;
		protected int energy = 0;
		protected Robot.Direction direction = Robot.Direction.UP;
		protected FieldDescriptor predecessorField = null;

		protected FieldDescriptor(int x, int y) {
			this.x = x;
			this.y = y;
		}

		protected void resetField() {
			this.round = Integer.MAX_VALUE;
			this.energy = 0;
			predecessorField = null;
		}

		/**
		 * Offers a path through source with the given move cost, adopts it only when strictly
		 * better, and returns whether it did.
		 */
		protected boolean relax(FieldDescriptor source, Robot.Direction direction, int steps) {
			int targetEnergy = source.energy - steps;

			// rest until there is enough energy for the move
			while ( targetEnergy < 1 ) {
				steps++;
				targetEnergy += world.getRestRobotEnergy() - 1;
			}

			if ( USE_BATERIES && world.containsBattery(x, y) ) {
				steps++;
				targetEnergy  = world.getMaxRobotEnergy();
			}

			
			boolean isBetter = false;
			// With batteries, arriving later but with more energy can win. Otherwise only strictly
			// fewer rounds win, so ties keep the earlier path.
			if (USE_BATERIES)
				isBetter = round - energy > source.round + steps - targetEnergy;
			else
				isBetter = round > source.round + steps;

			if (isBetter) {
				round = source.round + steps;
				energy = targetEnergy;
				predecessorField = source;
				this.direction = direction;
				return true;
			}

			return false;
		}

		protected FieldDescriptor doStep(Robot.Direction direction) {
			FieldDescriptor tmpField = null;

			switch (direction) {
			case UP:
				tmpField = up;
				break;
			case DOWN:
				tmpField = down;
				break;
			case LEFT:
				tmpField = left;
				break;
			case RIGHT:
				tmpField = right;
				break;
			}

			return tmpField;
		}

		public int compareTo(Object o) {
			if (o instanceof FieldDescriptor) {
				FieldDescriptor fd = (FieldDescriptor) o;
				if (USE_BATERIES)
					return Integer.valueOf(round - energy).compareTo(
							fd.round - fd.energy);
				else
					return Integer.valueOf(round).compareTo(fd.round);
			}

			return 0;
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof FieldDescriptor))
				return false;

			// Equality goes through hashCode, which this class does not override.
			return obj.hashCode() == this.hashCode();
		}

		@Override
		public String toString() {
			return "Field: x=" + x + ", y=" + y + ", round: " + round
					+ ", energy: " + energy + ", dir: " + direction + ", pred: \n\t" + predecessorField;
		}

		public String[] toStrings() {

			switch (direction) {
			case UP: {
				String[] retVal = { "  ^ ", "  | ", format(round, 4),
						"(" + format(energy, 2) + ")" };
				return retVal;
			}
			case DOWN: {
				String[] retVal = { format(round, 4), "(" + format(energy, 2) + ")",
						"  | ", "  V " };
				return retVal;
			}
			case LEFT: {
				String[] retVal = { format(round, 4), "(" + format(energy, 2) + ")", "<-  ",
						"    " };
				return retVal;
			}
			case RIGHT: {
				String[] retVal = { format(round, 4), "(" + format(energy, 2) + ")", "  ->",
						"    " };
				return retVal;
			}
			default: {
				String[] retVal = { "    ", "    ", "    ", "    " };
				return retVal;
			}
			}
		}

		/**
		 * Right-aligns number in digits characters, or keeps only its last digits characters.
		 * Example: format(7, 4) gives three spaces then 7, and 2147483647 gives 3647. digits must
		 * not exceed 10.
		 */
		private String format(int number, int digits) {
			String num = "" + number;
			if (num.length() > digits) {
				return num.substring(num.length() - digits);
			}

			return "          ".substring(num.length() + 10 - digits) + num;
		}
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		String line0, line1, line2, line3, line4 = "";

		for (int i = 0; i < dimensionY; i++) {
			line0 = "";
			line1 = "";
			line2 = "";
			line3 = "";
			line4 = "";
			for (int j = 0; j < dimensionX; j++) {
				line0 += "-----";
				if (map[j][i] != null) {
					String[] fieldStrings = map[j][i].toStrings();
					line1 += "|" + fieldStrings[0];
					line2 += "|" + fieldStrings[1];
					line3 += "|" + fieldStrings[2];
					line4 += "|" + fieldStrings[3];
				} else {
					line1 += "|####";
					line2 += "|####";
					line3 += "|####";
					line4 += "|####";
				}
			}
			buf.append(line0 + "|\n");
			buf.append(line1 + "|\n");
			buf.append(line2 + "|\n");
			buf.append(line3 + "|\n");
			buf.append(line4 + "|\n");
		}

		return buf.toString();
	}
}
