package cz.muni.fi.bronchus.questions;

import java.util.Vector;

/**
 * A test: its sections, its scoring algorithm and the feedback given on the outcome.
 */
public class Assessment extends Repository {
    private String title = "";
    /** duration in minutes, null when not limited */
    private String duration;
    /** scoring algorithm 0 to 9 (NumberCorrect ... BestKofN), -1 when there is none */
    private int algorithm = -1;
    /** k of the BestKofN algorithm */
    private String bestK;
    private Vector outcomesFeedbacks = new Vector();
    private boolean examFeedbacksEnabled;
    /** kind of selection and ordering of the sections, 0 when plain */
    private int ordering;
    private boolean feedbacksEnabled;
    private boolean hintsEnabled;
    private boolean solutionsEnabled;
    private boolean durationsEnabled;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public String getBestK() {
        return bestK;
    }

    public void setBestK(String bestK) {
        this.bestK = bestK;
    }

    /**
     * @return the OutcomesFeedback objects, in order (the live list)
     */
    public Vector getOutcomesFeedbacks() {
        return outcomesFeedbacks;
    }

    public void addOutcomesFeedback(OutcomesFeedback outcomesFeedback) {
        outcomesFeedbacks.add(outcomesFeedback);
    }

    public boolean isExamFeedbacksEnabled() {
        return examFeedbacksEnabled;
    }

    public void setExamFeedbacksEnabled(boolean examFeedbacksEnabled) {
        this.examFeedbacksEnabled = examFeedbacksEnabled;
    }

    public int getOrdering() {
        return ordering;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    public boolean isFeedbacksEnabled() {
        return feedbacksEnabled;
    }

    public void setFeedbacksEnabled(boolean feedbacksEnabled) {
        this.feedbacksEnabled = feedbacksEnabled;
    }

    public boolean isHintsEnabled() {
        return hintsEnabled;
    }

    public void setHintsEnabled(boolean hintsEnabled) {
        this.hintsEnabled = hintsEnabled;
    }

    public boolean isSolutionsEnabled() {
        return solutionsEnabled;
    }

    public void setSolutionsEnabled(boolean solutionsEnabled) {
        this.solutionsEnabled = solutionsEnabled;
    }

    public boolean isDurationsEnabled() {
        return durationsEnabled;
    }

    public void setDurationsEnabled(boolean durationsEnabled) {
        this.durationsEnabled = durationsEnabled;
    }
}
