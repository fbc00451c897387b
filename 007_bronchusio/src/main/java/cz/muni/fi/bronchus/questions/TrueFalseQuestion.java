/*
 * Holds the wording of exactly two answers, which of them is right as index 0 or 1, and flags for
 * horizontal layout and shuffling. getType gives "TF".
 */
package cz.muni.fi.bronchus.questions;

/**
 * A choice between two answers (true/false, yes/no).
 */
public class TrueFalseQuestion extends Question {
    private String answer1Wording = "";
    private String answer2Wording = "";
    private boolean horizontally;
    private boolean shuffle;
    /** 0 for the first answer, 1 for the second */
    private int correctAnswerIndex;

    public String getType() {
        return "TF";
    }

    public String getAnswer1Wording() {
        return answer1Wording;
    }

    public void setAnswer1Wording(String answer1Wording) {
        this.answer1Wording = answer1Wording;
    }

    public String getAnswer2Wording() {
        return answer2Wording;
    }

    public void setAnswer2Wording(String answer2Wording) {
        this.answer2Wording = answer2Wording;
    }

    public boolean isHorizontally() {
        return horizontally;
    }

    public void setHorizontally(boolean horizontally) {
        this.horizontally = horizontally;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public void setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
    }

    public int getCorrectAnswerIndex() {
        return correctAnswerIndex;
    }

    /**
     * Rule letters name answers by position, so a rule "B==true" loads back as index 1, as the
     * save and load test checks.
     */
    public void setCorrectAnswerIndex(int correctAnswerIndex) {
        this.correctAnswerIndex = correctAnswerIndex;
    }
}
