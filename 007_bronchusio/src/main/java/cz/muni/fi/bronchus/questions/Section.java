package cz.muni.fi.bronchus.questions;

import java.util.List;
import java.util.Vector;

/**
 * A section of a test: questions and nested sections, with their selection and ordering.
 */
public class Section {
    private Vector data = new Vector();
    /** duration in minutes, null when not limited */
    private String duration;
    /** number of questions picked at random, 0 or less for all */
    private int countOfRandomItems;
    /** topic the questions are selected by, null for none */
    private String topic;
    /** ordering: 0 sequential, 1 random, -1 no selection and ordering */
    private int type = -1;

    /**
     * @return the questions and sections of this section, in order (the live list)
     */
    public Vector getData() {
        return data;
    }

    public void addAll(List objects) {
        data.addAll(objects);
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getCountOfRandomItems() {
        return countOfRandomItems;
    }

    public void setCountOfRandomItems(int countOfRandomItems) {
        this.countOfRandomItems = countOfRandomItems;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
