package cz.muni.fi.fibot.nullbot;

import java.util.Comparator;

/**
 * Compares plans based on the physical length compensated by robot's energy.
 */
final class EnergyComparator implements Comparator<Plan> {
    /** Reference to the currently known game state. */
    private Board board;
    /** Energy compensation weight. */
    private float weight;

    /**
     * Creates a new energy comparator.
     * @param board currently known game state
     * @param weight energy compensation weight
     */
    public EnergyComparator(Board board, float weight) {
        this.board = board;
        this.weight = weight;
    }

    /**
     * Ranks plans by length minus weighted energy of the robot standing on the destination, so
     * smaller results sort first. Example: weight 0.5, lengths 10 and 8, energies 6 and none: 10 -
     * 3 = 7 beats 8 - 0 = 8.
     */
    @Override
    public int compare(Plan first, Plan second) {
        // obtain the energy of the robots standing at the plans' destinations
        int firstRobotEnergy = Math.round(board.containsRobot(first.getPosition()) ? weight * board.getRobotOn(first.getPosition()).getEnergy() : 0);
        // An empty destination tile counts as zero energy, and the weighted value is rounded to
        // the nearest integer.
        int secondRobotEnergy = Math.round(board.containsRobot(second.getPosition()) ? weight * board.getRobotOn(second.getPosition()).getEnergy() : 0);
        // compare the plan length compensated by the energy at the plan's destination
        return first.length() - firstRobotEnergy - (second.length() - secondRobotEnergy);
    }

    @Override
    public String toString() {
        return board + "\n" + weight;
    }
}
