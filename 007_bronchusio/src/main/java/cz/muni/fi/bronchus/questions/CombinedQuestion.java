package cz.muni.fi.bronchus.questions;

import java.util.Vector;

/**
 * A choice of one answer plus a text box (the letter Z in conditions stands for the box).
 */
public class CombinedQuestion extends Question {
    private Vector answers = new Vector();
    private boolean shuffle;
    /** letter of the right answer (A for the first) */
    private String correctAnswer;
    /** caption of the text box */
    private String FIBAnswer = "";
    /** size of the text box in characters */
    private int FIBAnswerLength;

    public String getType() {
        return "CB";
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

    public String getFIBAnswer() {
        return FIBAnswer;
    }

    public void setFIBAnswer(String FIBAnswer) {
        this.FIBAnswer = FIBAnswer;
    }

    public int getFIBAnswerLength() {
        return FIBAnswerLength;
    }

    public void setFIBAnswerLength(int FIBAnswerLength) {
        this.FIBAnswerLength = FIBAnswerLength;
    }
}
