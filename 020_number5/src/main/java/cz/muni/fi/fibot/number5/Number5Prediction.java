package cz.muni.fi.fibot.number5;

import cz.muni.fi.fibot.Robot;

/**
 * Prediction of our robots
 */
public class Number5Prediction {
	/** Probability of this prediction */
	protected int probability;
	/** Predicted position of this robot */
	protected Number5Square position;
	/** Predicted direction of this robot */
	protected Robot.Direction direction;
	/** Predicted energy of this robot */
	protected int energy;
	
	/** Means: I dont know robot, so I dont know probability, position, energy, ... :) */
	protected static Number5Prediction DONT_KNOW = new Number5Prediction(0, null, Robot.Direction.LEFT, 0);
	
	/**
	 * Creates prediction.
	 * @param probability Probability
	 * @param position {@link Number5Square}
	 * @param direction Direction
	 * @param energy Energy
	 */
	public Number5Prediction(int probability, Number5Square position, Robot.Direction direction, 
			int energy) {
		this.probability = probability;
		this.position = position;
		this.direction = direction;
		this.energy = energy;
	}
}
