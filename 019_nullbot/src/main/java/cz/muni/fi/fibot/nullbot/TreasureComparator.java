package cz.muni.fi.fibot.nullbot;

import java.util.Comparator;

/**
 * Compares plans based on the physical length compensated by treasures around plan's destination.
 */
final class TreasureComparator implements Comparator<Plan> {
    /** Reference to the currently known game state. */
    private Board board;
    /** Radius around the plan's destination to seek for treasures. */
    private int radius;
    /** Treasure compensation weight. */
    private float weight;

    /**
     * Creates a new treasure comparator.
     * @param board currently known game state
     * @param radius radius around the plan's destination to seek for treasures
     * @param weight treasure compensation weight
     */
    public TreasureComparator(Board board, int radius, float weight) {
        this.board = board;
        this.radius = radius;
        this.weight = weight;
    }

    /**
     * Ranks plans by length minus the weighted sum of treasure values in the square around the
     * destination. Smaller results sort first.
     */
    @Override
    public int compare(Plan first, Plan second) {
        // obtain the treasures around plans' destination tiles
        int firstTreasureValue = Math.round(weight * board.getTreasureValueAround(first.getPosition(), radius));
        // Example: radius 1 scans a 3x3 square. With weight 0.5 and a treasure sum of 10, a plan
        // of length 12 scores 12 - 5 = 7.
        int secondTreasureValue = Math.round(weight * board.getTreasureValueAround(second.getPosition(), radius));
        // compare the plan length compensated by treasures at the destination tile
        return first.length() - firstTreasureValue - (second.length() - secondTreasureValue);
    }

    @Override
    public String toString() {
        return board + "\n" + radius + "\n" + weight;
    }
}
