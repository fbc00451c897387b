package cz.muni.fi.bronchus.questions;

import java.util.Vector;

/**
 * A question of the editor. Texts (wording, answers) are HTML; solution and hint are null when
 * the question has none.
 */
public abstract class Question {
    private String title = "";
    /** duration in minutes, null when not limited */
    private String duration;
    /** weight of the question, null for the default */
    private String weighting;
    private String wording = "";
    private String solution;
    private String hint;
    private Vector respConditions = new Vector();

    /**
     * @return short name of the kind of question (MC, MR, TF, FB, SA, OO, CO, CB)
     */
    public abstract String getType();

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

    public String getWeighting() {
        return weighting;
    }

    public void setWeighting(String weighting) {
        this.weighting = weighting;
    }

    public String getWording() {
        return wording;
    }

    public void setWording(String wording) {
        this.wording = wording;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * @return the ResProcessingItem rules, in order (the live list)
     */
    public Vector getRespConditions() {
        return respConditions;
    }

    public void addRespCondition(ResProcessingItem item) {
        respConditions.add(item);
    }
}
