package cz.muni.fi.bronchus.questions;

import java.util.Vector;

/**
 * Answers to be put in order; getOrders holds the right place (as text) of each answer.
 */
public class OrderingObjectsQuestion extends Question {
    private Vector answers = new Vector();
    private Vector orders = new Vector();
    private boolean shuffle;
    private boolean horizontally;

    public String getType() {
        return "OO";
    }

    public Vector getAnswers() {
        return answers;
    }

    public Vector getOrders() {
        return orders;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public void setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
    }

    public boolean isHorizontally() {
        return horizontally;
    }

    public void setHorizontally(boolean horizontally) {
        this.horizontally = horizontally;
    }
}
