package cz.muni.fi.bronchusio.loader.processor;

/**
 * Status information purpose class. It is used for storing information about data loaded from xml.
 */
public class GlobalInfo {

    /*
     * Simple info whether solution is presented in processing file
     */
    private boolean solutionPresented;

    /*
     * Simple info whether hint is presented in processing file
     */
    private boolean hintPresented;

    /*
     * Simple info whether feedback is presented in processing file
     */
    private boolean feedbackPresented;

    /*
     * Simple info whether duration is presented in processing file
     */
    private boolean durationPresented = false;

    /**
     * Creates a new instance of this class. It initializes status variables to {@code false}.
     */
    public GlobalInfo() {
        // All four flags start false; durationPresented is initialised at its declaration. Nothing
        // here resets them, so one instance accumulates flags from every processor it is shared
        // with, until a caller sets one back to false.
        this.solutionPresented = false;
        this.hintPresented = false;
        this.feedbackPresented = false;
    }

    /**
     * Returns value of {@code this.feedbackPresented}.
     */
    public boolean isFeedbackPresented() {
        return this.feedbackPresented;
    }

    /**
     * Sets new {@code feedbackPresented} value.
     * @param feedbackPresented Value of new feedback status state.
     */
    public void setFeedbackPresented(boolean feedbackPresented) {
        // Setting a flag affects every processor that holds this same instance.
        this.feedbackPresented = feedbackPresented;
    }

    /**
     * Returns value of {@code this.hintPresented}.
     */
    public boolean isHintPresented() {
        return this.hintPresented;
    }

    /**
     * Sets new {@code hintPresented} value.
     * @param hintPresented Value of new hint status state.
     */
    public void setHintPresented(boolean hintPresented) {
        this.hintPresented = hintPresented;
    }

    /**
     * Returns value of {@code this.solutionPresented}.
     */
    public boolean isSolutionPresented() {
        return this.solutionPresented;
    }

    /**
     * Sets new {@code solutionPresented} value.
     * @param solutionPresented Value of new solution status state.
     */
    public void setSolutionPresented(boolean solutionPresented) {
        this.solutionPresented = solutionPresented;
    }

    /**
     * Returns value of {@code this.durationPresented}.
     */
    public boolean isDurationPresented() {
        return this.durationPresented;
    }

    /**
     * Sets new {@code durationPresented} value.
     * @param durationPresented Value of new duration status state.
     */
    public void setDurationPresented(boolean durationPresented) {
        // The assessment processor sets this only when a duration converts to a non-empty string.
        this.durationPresented = durationPresented;
    }
}
