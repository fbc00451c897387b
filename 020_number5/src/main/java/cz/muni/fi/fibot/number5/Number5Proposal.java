/*
 * Orders candidate plans: a higher priority value ranks higher, then more points per step, then
 * fewer steps.
 */
package cz.muni.fi.fibot.number5;

public class Number5Proposal implements Comparable<Number5Proposal> {
	protected int steps;
	protected int points;
	
	protected int priority = 1;
	
	String description;
	
	public Number5Proposal(int steps, int points, String description) {
		this.steps = steps;
		this.points = points;
		this.description = description;
	}
	public Number5Proposal(int steps, int points, int priority, String description) {
		this.steps = steps;
		this.points = points;
		this.priority = priority;
		this.description = description;
	}

	@Override
	public int compareTo(Number5Proposal o) {
		if (this.priority != o.priority) { return this.priority - o.priority; }
		// Uses float division, so zero steps with positive points gives Infinity, which ranks
		// above any finite ratio.
		float res = (float)this.points / this.steps -
				(float)o.points / o.steps;
		if (res > 0) { return 1; }
		else if (res < 0) { return -1; }
		else { return o.steps - this.steps; }
	}

}
