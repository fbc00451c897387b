package cz.muni.fi.bronchus.questions;

import java.util.List;
import java.util.Vector;

/**
 * A top-level container of the question editor that can be saved to and loaded from a QTI file:
 * an assessment or an object bank. Holds its sections and questions in order.
 */
public abstract class Repository {
    private Vector data = new Vector();

    /**
     * @return the sections and questions of this repository, in order (the live list)
     */
    public Vector getData() {
        return data;
    }

    /**
     * Appends sections and questions.
     *
     * @param objects sections and questions to append
     */
    public void addAll(List objects) {
        data.addAll(objects);
    }
}
