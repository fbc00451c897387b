package cz.muni.fi.bronchus.questions;

import java.util.Vector;

/**
 * Each entry of the left column (column 2) is connected to one entry of the right column
 * (column 3); column 1 holds, per left entry, the 1-based number of the right entry it belongs to.
 */
public class ConnectingObjectsQuestion extends Question {
    private Vector answerColumn1 = new Vector();
    private Vector answerColumn2 = new Vector();
    private Vector answerColumn3 = new Vector();
    private boolean shuffle;

    public String getType() {
        return "CO";
    }

    public Vector getAnswerColumn1() {
        return answerColumn1;
    }

    public Vector getAnswerColumn2() {
        return answerColumn2;
    }

    public Vector getAnswerColumn3() {
        return answerColumn3;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public void setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
    }
}
