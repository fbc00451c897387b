package cz.muni.fi.bronchusio.loader;

/**
 * Thrown by Loader.load when the file was not written by Bronchus (or holds neither an assessment
 * nor an object bank); such a file can still be read with Loader.importQuestions.
 */
public class CreatedByOtherToolException extends Exception {
    private static final long serialVersionUID = 1L;

    public CreatedByOtherToolException() {
        super("The file was created by another tool; its questions can only be imported");
    }
}
