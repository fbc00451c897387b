package cz.muni.fi.ims;

/**
 * Thrown when an attribute gets a value outside the list the QTI specification allows for it.
 */
public class WrongAttributeValueException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * @param attrName Name of the attribute
	 * @param value The refused value
	 */
	public WrongAttributeValueException(String attrName, String value) {
		super("Wrong value '" + value + "' of attribute " + attrName);
	}
}
