package cz.muni.fi.fbp;

/**
 * Exception thrown when a report is invalid, e.g. a mandatory node or
 * attribute is missing.
 * 
 */
public class InvalidReportException extends Exception {

    /**
     * A fixed serial version keeps serialized instances readable across builds while the fields
     * stay the same.
     */
    private static final long serialVersionUID = 7231799344758990687L;

    public InvalidReportException(Throwable cause) {
        super(cause);
    }

    public InvalidReportException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidReportException(String message) {
        super(message);
    }

    public InvalidReportException() {
    }
}
