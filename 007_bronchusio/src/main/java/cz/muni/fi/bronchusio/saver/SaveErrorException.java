package cz.muni.fi.bronchusio.saver;

/**
 * Thrown by Saver when a repository cannot be saved.
 */
public class SaveErrorException extends Exception {
    private static final long serialVersionUID = 1L;

    public SaveErrorException(String message) {
        super(message);
    }

    public SaveErrorException(Throwable cause) {
        super(cause);
    }
}
