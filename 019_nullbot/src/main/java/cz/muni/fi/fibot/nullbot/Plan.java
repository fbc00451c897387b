package cz.muni.fi.fibot.nullbot;

import cz.muni.fi.fibot.Strategy;

import java.util.Queue;

/**
 * Represents a plan with robot's destination position and sequence of actions needed to reach the destination.
 */
final class Plan implements Comparable<Plan> {
    /** Destination position. */
    private final Position position;
    /** Sequence of actions needed to reach the destination. */
    private final Queue<Strategy.BotAction> actions;

    /**
     * Creates a new empty plan.
     */
    public Plan() {
        // Marks a plan with no destination and no actions. Check hasActions before isEmpty, peek
        // or takeAction, which dereference the queue.
        this.position = null;
        this.actions = null;
    }

    /**
     * Creates a new plan.
     * @param position destination position
     * @param actions sequence of actions needed to reach the destination
     */
    public Plan(Position position, Queue<Strategy.BotAction> actions) {
        // The queue is kept by reference, so taking actions consumes the caller's queue too.
        this.position = position;
        this.actions = actions;
    }

    /**
     * Returns plan's destination position.
     * @return plan's destination position
     */
    public Position getPosition() {
        return position;
    }

    /**
     * Returns <code>true</code> when the plan has an action sequence, <code>false</code> otherwise.
     * @return <code>true</code> when the plan has an action sequence, <code>false</code> otherwise
     */
    public boolean hasActions() {
        return actions != null;
    }

    /**
     * Returns <code>true</code> when the plan is completed, <code>false</code> otherwise.
     * @return <code>true</code> when the plan is completed, <code>false</code> otherwise
     */
    public boolean isEmpty() {
        return actions.isEmpty();
    }

    /**
     * Returns the number of steps to complete the plan.
     * @return the plan length
     */
    public int length() {
        // A plan without actions has length Short.MAX_VALUE, so it sorts after any real plan. The
        // value is small enough that the subtractions in compareTo and the comparators cannot
        // overflow an int.
        return hasActions() ? actions.size() : Short.MAX_VALUE;
    }

    /**
     * Checks whether this plan is shorter than the other plan.
     * @param other plan to compare with.
     * @return <code>true</code> when this plan is shorter than the other plan, <code>false</code> otherwise
     */
    public boolean isShorterThan(Plan other) {
        return length() < other.length();
    }

    /**
     * Checks whether this plan is longer than the other plan.
     * @param other plan to compare with.
     * @return <code>true</code> when this plan is longer than the other plan, <code>false</code> otherwise
     */
    public boolean isLongerThan(Plan other) {
        return length() > other.length();
    }

    /**
     * Retrieves the action to execute, but does not remove it.
     * @return head of the plan
     */
    public Strategy.BotAction peek() {
        // Returns null when the plan is already completed.
        return actions.peek();
    }

    /**
     * Retrieves and removes the action to execute.
     * @return head of the plan
     */
    public Strategy.BotAction takeAction() {
        // Throws NoSuchElementException when the plan is already completed.
        return actions.remove();
    }

    @Override
    public int compareTo(Plan other) {
        // Subtraction is safe because lengths are non-negative and at most Short.MAX_VALUE.
        return this.length() - other.length();
    }

    @Override
    public String toString() {
        return position + "\n" + actions;
    }

}
