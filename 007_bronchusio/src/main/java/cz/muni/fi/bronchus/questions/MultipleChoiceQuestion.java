package cz.muni.fi.bronchus.questions;

import java.util.Vector;

/**
 * One right answer out of several.
 */
public class MultipleChoiceQuestion extends Question {
    private Vector answers = new Vector();
    private boolean shuffle;
    /** letter of the right answer (A for the first) */
    private String correctAnswer;

    public String getType() {
        return "MC";
    }

    public Vector getAnswers() {
        return answers;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public void setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }
}
