package cz.muni.fi.ims;

/**
 * Thrown when a loaded file is not an IMS QTI XML document.
 */
public class NonIMSXMLException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * @param file Source file
	 */
	public NonIMSXMLException(String file) {
		super("File " + file + " is not IMS QTI XML");
	}

	/**
	 * @param file Source file
	 * @param msg Reason
	 */
	public NonIMSXMLException(String file, String msg) {
		super("File " + file + " is not IMS QTI XML: " + msg);
	}
}
