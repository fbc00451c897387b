/*
 * Keeps each answer's text and, at the same index in a parallel list, a Boolean saying whether
 * that answer is right, plus a shuffle flag. Both getters return the live lists, and getType gives
 * "MR".
 */
package cz.muni.fi.bronchus.questions;

import java.util.Vector;

/**
 * Any number of right answers; getAnswersTruth holds a Boolean per answer.
 */
public class MultipleResponseQuestion extends Question {
    private Vector answersWording = new Vector();
    private Vector answersTruth = new Vector();
    private boolean shuffle;

    public String getType() {
        return "MR";
    }

    public Vector getAnswersWording() {
        return answersWording;
    }

    public Vector getAnswersTruth() {
        return answersTruth;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public void setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
    }
}
