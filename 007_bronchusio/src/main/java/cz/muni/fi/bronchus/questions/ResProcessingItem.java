package cz.muni.fi.bronchus.questions;

/**
 * One rule of response processing: a condition on the answers (e.g. "A==true &amp;&amp; B==false"),
 * the points it gives and the feedback it shows. Generated rules (those the editor wrote itself
 * from the correct answers) sort first, then the rules giving more points.
 */
public class ResProcessingItem implements Comparable {
    private String condition;
    private int points;
    private boolean generated;
    private String feedback = "";

    public ResProcessingItem(String condition, int points, boolean generated) {
        this.condition = condition;
        this.points = points;
        this.generated = generated;
    }

    /**
     * @return a new item with the same condition, points, generated flag and feedback
     */
    public ResProcessingItem copy() {
        ResProcessingItem item = new ResProcessingItem(condition, points, generated);
        item.setFeedback(feedback);
        return item;
    }

    public int compareTo(Object o) {
        ResProcessingItem other = (ResProcessingItem) o;
        if (generated != other.generated) {
            return generated ? -1 : 1;
        }
        return other.points - points;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public int getPoints() {
        return points;
    }

    public boolean isGenerated() {
        return generated;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
