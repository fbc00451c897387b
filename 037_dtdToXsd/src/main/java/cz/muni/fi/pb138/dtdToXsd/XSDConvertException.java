package cz.muni.fi.pb138.dtdToXsd;

/**
 * Thrown when DTD to XSD conversion fails.
 */
public class XSDConvertException extends Exception {
    /**
     * Constructor.
     */
    public XSDConvertException() {
        super();
    }

    
    /**
     * Constructor.
     * @param message exception message.
     */
    public XSDConvertException(String message) {
        super(message);
    }

    
    /**
     * Constructor.
     * @param message exception message.
     * @param cause cause exception.
     */
    public XSDConvertException(String message, Throwable cause) {
        // Keeps the cause, so the underlying stack trace stays reachable through getCause when a
        // lower-level failure is wrapped.
        super(message, cause);
    }

    
    /**
     * Constructor.
     * @param cause cause exception.
     */
    public XSDConvertException(Throwable cause) {
        super(cause);
    }
    
}
