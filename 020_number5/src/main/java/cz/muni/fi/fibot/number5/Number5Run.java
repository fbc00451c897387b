/*
 * Runs the decision loop that picks one action per turn from a list of strategies, which here
 * holds only a Number5Killer. Each step lets the directive (the strategy with the best main
 * proposal) manage itself and replaces it while it resigns. An interrupting strategy may then
 * override it within the step and priority limits the directive set. Strategies report back during
 * manage through resign, setInterruptable and updateInterrupt, and the calling field decides whose
 * report is accepted.
 */
package cz.muni.fi.fibot.number5;

import cz.muni.fi.fibot.Strategy;

import java.util.LinkedList;

public class Number5Run {

    public static final int LOW_PRIORITY = 1;
    public static final int MEDIUM_PRIORITY = 2;
    public static final int HIGH_PRIORITY = 3;


    /**
     * Available strategies
     */
    private LinkedList<Number5Strategy> strategies = null;

    /**
     * Current choice
     */
    private Number5Strategy directive = null;

    /**
     * Current interrupting choice
     */
    private Number5Strategy interrupting = null;

    /**
     * Called strategy for resign
     */
    private Number5Strategy calling = null;

    private int interruptionStepsLimit = 0;

    private int interruptionPriorityLimit = Number5Run.MEDIUM_PRIORITY;

    private int interruptionNeededSteps = 0;

    private int interruptionPriority = Number5Run.LOW_PRIORITY;

    private boolean resigned = false;

    /**
     * Reads the resign flag and clears it, so each resign() is seen by one check only.
     */
    private boolean hasResigned() {
        if (resigned) {
            resigned = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the strategy whose main proposal compares greatest. On ties the earliest in the list
     * wins, since only a strictly greater proposal replaces best. The list must be non-empty.
     */
    private Number5Strategy chooseDirective() {
        int size = strategies.size();
        Number5Proposal[] p = new Number5Proposal[size];
        int i, best = 0;
        for (i = 0; i < size; i++) {
            p[i] = strategies.get(i).getMainProposal();
        }
        for (i = 1; i < size; i++) {
            if (p[i].compareTo(p[best]) > 0) {
                best = i;
            }
        }
        return strategies.get(best);
    }

    /**
     * Keeps the greatest interrupt proposal whose priority reaches the limit and skips nulls,
     * returning null when none qualifies. For example, with limit MEDIUM_PRIORITY a LOW_PRIORITY
     * proposal is skipped however it compares.
     */
    private Number5Strategy chooseInterrupting() {
        int size = strategies.size();
        Number5Proposal[] p = new Number5Proposal[size];
        int i, best = -1;
        for (i = 0; i < size; i++) {
            p[i] = strategies.get(i).getInterruptProposal(interruptionStepsLimit);
        }
        for (i = 0; i < size; i++) {
            if (best == -1) {
                if ((p[i] != null) && (p[i].priority >= interruptionPriorityLimit)) {
                    best = i;
                }
            } else {
                if ((p[i] != null) && (p[i].priority >= interruptionPriorityLimit)) {
                    if (p[i].compareTo(p[best]) > 0) {
                        best = i;
                    }
                }
            }
        }
        if (best == -1) {
            return null;
        } else {
            return strategies.get(best);
        }
    }

    protected void resign() {
        resigned = true;
    }

    /**
     * Goes through setInterruptable, so it takes effect only while the directive is being managed.
     * A zero step limit makes the next step drop the interruption.
     */
    protected void breakInterrupt() {
        if (interrupting == null) {
            return;
        }
        setInterruptable(0, Number5Run.MEDIUM_PRIORITY);
    }

    /**
     * Only the strategy currently being managed as directive may change the limits; calls made
     * while another strategy is managed are ignored.
     */
    protected void setInterruptable(int maxSteps, int minimumPriority) {
        if (calling != directive) {
            return;
        }
        interruptionStepsLimit = maxSteps;
        interruptionPriorityLimit = minimumPriority;
    }

    /**
     * Only the interrupting strategy, while it is being managed, may report its remaining steps
     * and priority.
     */
    protected void updateInterrupt(int neededSteps, int priority) {
        if (calling != interrupting) {
            return;
        }
        interruptionNeededSteps = neededSteps;
        interruptionPriority = priority;
    }

    public Number5Run(Number5 core) {
        strategies = new LinkedList<Number5Strategy>();
        Number5Strategy k = new Number5Killer();
        k.setCore(core);
        strategies.add(k);
    }

    public Strategy.BotAction step() {
        if (strategies.size() == 0) {
            return Strategy.BotAction.REST;
        }
        if (directive == null) {
            directive = chooseDirective();
        }
        calling = directive;
        directive.manage(this);
        // A resigning directive is replaced by the best proposer. If that is the same strategy,
        // the turn rests instead of looping forever.
        while (hasResigned()) {
            Number5Strategy next = chooseDirective();
            if (next == directive) {
                return Strategy.BotAction.REST;
            }
            directive = next;
            calling = directive;
            directive.manage(this);
        }
        // A zero step limit means the directive allows no interruption, so any running one is
        // dropped.
        if (interruptionStepsLimit == 0) {
            interrupting = null;
        }
        if (interrupting != null) {
            calling = interrupting;
            interrupting.manage(this);
            if (hasResigned()) {
                interrupting = null;
            } else {
                // For example, a limit of 3 steps with 5 steps needed drops the interruption, and
                // so does a reported priority below the minimum.
                if ((interruptionStepsLimit < interruptionNeededSteps) || (interruptionPriority < interruptionPriorityLimit)) {
                    interrupting = null;
                }
            }
        }
        // A new interruption is sought only when none is running and the limit allows one. It is
        // not managed before its decide is called.
        if ((interrupting == null) && (interruptionStepsLimit > 0)) {
            interrupting = chooseInterrupting();
        }
        if (interrupting != null) {
            return interrupting.decide();
        } else {
            return directive.decide();
        }
    }
}
