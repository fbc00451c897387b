/*
 * Checked exception for inaccurate pattern parameters; its four constructors mirror Exception's
 * message and cause forms so callers can describe or wrap the failure.
 */
package cz.muni.fi.fbp;

/**
 * Exception thrown when pattern parameters are inaccurate.
 * 
 */
public class InaccuratePatternException extends Exception {

    private static final long serialVersionUID = 5590722132231625243L;

    public InaccuratePatternException() {
    }

    public InaccuratePatternException(String msg) {
        super(msg);
    }

    public InaccuratePatternException(Throwable cause) {
        super(cause);
    }

    public InaccuratePatternException(String message, Throwable cause) {
        super(message, cause);
    }
}
