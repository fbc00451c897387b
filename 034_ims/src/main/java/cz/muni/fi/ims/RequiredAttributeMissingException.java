package cz.muni.fi.ims;

/**
 * Thrown when a required attribute of a QTI tag is not set (null or empty).
 */
public class RequiredAttributeMissingException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * @param tagName Name of the tag
	 * @param attrName Name of the missing attribute
	 */
	public RequiredAttributeMissingException(String tagName, String attrName) {
		super("Required attribute " + attrName + " of tag " + tagName + " is missing");
	}
}
