package cz.muni.fi.bronchus.questions;

/**
 * Feedback shown at the end of a test when its condition on the score holds (e.g. "A>=5").
 */
public class OutcomesFeedback {
    private String condition = "";
    private String feedback = "";

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
