package cz.muni.fi.fibot.nullbot;

/**
 * Represents a position on a two dimensional orthogonal board.
 */
final class Position {
    /** X coordinate. */
    private final int x;
    /** Y coordinate. */
    private final int y;

    /**
     * Creates a new position at the given coordinates.
     * @param x x coordinate
     * @param y y coordinate
     */
    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Returns the position's x coordinate.
     * @return x coordinate
     */
    public int getX() {
        return x;
    }

    /**
     * Returns the position's y coordinate.
     * @return y coordinate
     */
    public int getY() {
        return y;
    }

    /**
     * Translates the position by the given offsets.
     * @param x x offset
     * @param y y offset
     * @return new position translated by the given offsets
     */
    public Position translate(int x, int y) {
        // Both coordinates are final, so translating always creates a new position and leaves this
        // one unchanged.
        return new Position(getX() + x, getY() + y);
    }

    /**
     * Calculates the Manhattan distance between the two positions.
     * @param first first position
     * @param second second position
     * @return Manhattan distance between the two positions
     */
    public static int manhattanDistance(Position first, Position second) {
        // Counts grid steps when only horizontal and vertical moves are allowed. Example: [1, 2]
        // to [4, 0] is 3 + 2 = 5.
        return Math.abs(first.getX() - second.getX()) + Math.abs(first.getY() - second.getY());
    }

    /**
     * Positions are compared by coordinates so they work as keys in the board's hash maps and
     * sets. This equality has to stay consistent with hashCode.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Position)) {
            return false;
        }

        Position o = (Position) other;
        return getX() == o.getX() && getY() == o.getY();
    }

    @Override
    public int hashCode() {
        // Example: [1, 2] hashes to (17 * 37 + 1) * 37 + 2 = 23312.
        int hash = 17;
        hash = hash * 37 + getX();
        hash = hash * 37 + getY();
        return hash;
    }

    @Override
    public String toString() {
        return "[" + getX() + ", " + getY() + "]";
    }
}
