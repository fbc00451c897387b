package cz.muni.fi.fibot.nullbot;

import cz.muni.fi.fibot.Robot;

/**
 * Represents a position and direction the robot is facing on a two dimensional orthogonal board.
 */
final class Pose {
    /** Position of the pose. */
    private final Position position;
    /** Direction the robot is facing. */
    private final Robot.Direction direction;

    /**
     * Creates a new pose at the given position and direction.
     * @param position position of the pose
     * @param direction direction the robot is facing
     */
    public Pose(Position position, Robot.Direction direction) {
        this.position = position;
        this.direction = direction;
    }

    /**
     * Returns the position of the pose.
     * @return pose's position
     */
    public Position getPosition() {
        return position;
    }

    /**
     * Returns the direction the robot is facing.
     * @return robot's direction
     */
    public Robot.Direction getDirection() {
        return direction;
    }

    /**
     * Returns a pose where the robot on the given position would turn left.
     * @return pose with to the left turned direction and unchanged position
     */
    public Pose turnLeft() {
        // Turning left moves anticlockwise: UP, LEFT, DOWN, RIGHT. Every transform returns a new
        // pose and leaves this one unchanged.
        switch (getDirection()) {
            case UP:
                return new Pose(getPosition(), Robot.Direction.LEFT);
            case RIGHT:
                return new Pose(getPosition(), Robot.Direction.UP);
            case DOWN:
                return new Pose(getPosition(), Robot.Direction.RIGHT);
            case LEFT:
                return new Pose(getPosition(), Robot.Direction.DOWN);
        }
        // Reached only for a direction other than the four handled ones. Switching on a null
        // direction throws NullPointerException before this point.
        return null;
    }

    /**
     * Returns a pose where the robot on the given position would turn right.
     * @return pose with to the right turned direction and unchanged position
     */
    public Pose turnRight() {
        // Turning right moves clockwise: UP, RIGHT, DOWN, LEFT.
        switch (getDirection()) {
            case UP:
                return new Pose(getPosition(), Robot.Direction.RIGHT);
            case RIGHT:
                return new Pose(getPosition(), Robot.Direction.DOWN);
            case DOWN:
                return new Pose(getPosition(), Robot.Direction.LEFT);
            case LEFT:
                return new Pose(getPosition(), Robot.Direction.UP);
        }
        return null;
    }

    /**
     * Returns a pose where the robot on the given position would turn back.
     * @return pose with back turned direction and unchanged position
     */
    public Pose turnBack() {
        // Turning back maps each direction to its opposite. Doing it twice gives back the original
        // direction.
        switch (getDirection()) {
            case UP:
                return new Pose(getPosition(), Robot.Direction.DOWN);
            case RIGHT:
                return new Pose(getPosition(), Robot.Direction.LEFT);
            case DOWN:
                return new Pose(getPosition(), Robot.Direction.UP);
            case LEFT:
                return new Pose(getPosition(), Robot.Direction.RIGHT);
        }
        return null;
    }

    /**
     * Returns a pose where the robot on the given position would step forward.
     * @return pose with stepped position and unchanged direction
     */
    public Pose stepForward() {
        return moveForward(1);
    }

    /**
     * Returns a pose where the robot on the given position would move forward by the number of tiles.
     * @param distance number of tiles to fly
     * @return pose with moved position and unchanged direction
     */
    public Pose moveForward(int distance) {
        // The y axis grows downward: UP decreases y and DOWN increases it. Example: [2, 3] facing
        // UP moved by 2 gives [2, 1].
        switch (getDirection()) {
            case UP:
                return new Pose(getPosition().translate(0, -distance), Robot.Direction.UP);
            case RIGHT:
                return new Pose(getPosition().translate(distance, 0), Robot.Direction.RIGHT);
            case DOWN:
                return new Pose(getPosition().translate(0, distance), Robot.Direction.DOWN);
            case LEFT:
                return new Pose(getPosition().translate(-distance, 0), Robot.Direction.LEFT);
        }
        // Reached only for a direction other than the four handled ones.
        return null;
    }

    /**
     * Returns a pose where the robot on the given position would turn left and step forward.
     * @return pose with stepped position and to the left turned direction
     */
    public Pose turnLeftAndStep() {
        return turnLeftAndMove(1);
    }

    /**
     * Returns a pose where the robot on the given position would turn left and fly forward by the number of tiles.
     * @param distance number of tiles to fly
     * @return pose with moved position and to the left turned direction
     */
    public Pose turnLeftAndMove(int distance) {
        // Same result as turnLeft().moveForward(distance). Example: [2, 3] facing UP moved by 1
        // gives [1, 3] facing LEFT.
        switch (getDirection()) {
            case UP:
                return new Pose(getPosition().translate(-distance, 0), Robot.Direction.LEFT);
            case RIGHT:
                return new Pose(getPosition().translate(0, -distance), Robot.Direction.UP);
            case DOWN:
                return new Pose(getPosition().translate(distance, 0), Robot.Direction.RIGHT);
            case LEFT:
                return new Pose(getPosition().translate(0, distance), Robot.Direction.DOWN);
        }
        return null;
    }

    /**
     * Returns a pose where the robot on the given position would turn right and step forward.
     * @return pose with stepped position and to the right turned direction
     */
    public Pose turnRightAndStep() {
        return turnRightAndMove(1);
    }

    /**
     * Returns a pose where the robot on the given position would turn right and fly forward by the number of tiles.
     * @param distance number of tiles to fly
     * @return pose with moved position and to the right turned direction
     */
    public Pose turnRightAndMove(int distance) {
        // Same result as turnRight().moveForward(distance). The offsets must stay in line with
        // moveForward's axis convention.
        switch (getDirection()) {
            case UP:
                return new Pose(getPosition().translate(distance, 0), Robot.Direction.RIGHT);
            case RIGHT:
                return new Pose(getPosition().translate(0, distance), Robot.Direction.DOWN);
            case DOWN:
                return new Pose(getPosition().translate(-distance, 0), Robot.Direction.LEFT);
            case LEFT:
                return new Pose(getPosition().translate(0, -distance), Robot.Direction.UP);
        }
        return null;
    }

    /**
     * Returns a pose where the robot on the given position would turn back and step forward.
     * @return pose with stepped position and back turned direction
     */
    public Pose turnBackAndStep() {
        return turnBackAndMove(1);
    }

    /**
     * Returns a pose where the robot on the given position would turn back and fly forward by the number of tiles.
     * @param distance number of tiles to fly forward
     * @return pose with moved position and back turned direction
     */
    public Pose turnBackAndMove(int distance) {
        // Same result as turnBack().moveForward(distance). A negative distance moves against the
        // new direction.
        switch (getDirection()) {
            case UP:
                return new Pose(getPosition().translate(0, distance), Robot.Direction.DOWN);
            case RIGHT:
                return new Pose(getPosition().translate(-distance, 0), Robot.Direction.LEFT);
            case DOWN:
                return new Pose(getPosition().translate(0, -distance), Robot.Direction.UP);
            case LEFT:
                return new Pose(getPosition().translate(distance, 0), Robot.Direction.RIGHT);
        }
        return null;
    }

    /**
     * Poses are equal only when both position and direction match, so the same tile facing another
     * way is a distinct state.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Pose)) {
            return false;
        }

        Pose o = (Pose) other;
        return getPosition().equals(o.getPosition()) && getDirection().equals(o.getDirection());
    }

    @Override
    public int hashCode() {
        // Combines the position's hash with the direction's hash, matching the fields used by
        // equals.
        int hash = 17;
        hash = hash * 37 + getPosition().hashCode();
        hash = hash * 37 + getDirection().hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return getPosition() + " " + getDirection();
    }
}
