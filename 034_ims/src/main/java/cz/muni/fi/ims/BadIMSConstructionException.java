package cz.muni.fi.ims;

/**
 * Thrown when a QTI tree does not validate against the QTI DTD while it is saved.
 */
public class BadIMSConstructionException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * @param file Target file
	 * @param msg Reason
	 */
	public BadIMSConstructionException(String file, String msg) {
		super("Bad IMS construction of " + file + ": " + msg);
	}

	/**
	 * @param cause Cause
	 */
	public BadIMSConstructionException(Throwable cause) {
		super(cause);
	}
}
