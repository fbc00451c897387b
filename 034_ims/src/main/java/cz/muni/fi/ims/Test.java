package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * This class represents the test element.
 * <p>
 * This class takes care of checking the values of the attributes and adding
 * attributes values. Using this class, the resulting IMS QTI document will
 * conform to the standards.
 * 
 *
 */
public class Test extends AbstractIMSTag {
	
	/**
	 * Creates a new instance of this class represented by the <i>_root_</i>
	 * parameter. It is a direct representation of the test element.
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Test(Element root) {
		// One class serves the root test and the nested and_test, or_test and not_test elements,
		// each of which is wrapped again as a Test.
		super(root);
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 * @throws RequiredAttributeMissingException 
	 */
	public void addVariableTest(
			String newValue,
			String varname,
			String testoperator) throws RequiredAttributeMissingException {
		// Only testoperator is required, and its value is not checked against a list. An empty
		// string counts as missing. varname is optional and is left out when null. Nothing is
		// added when the check fails.
		if(testoperator != null && !testoperator.equals("")) {
			Element tmpElement = Global.addElementValue(
					tagRoot,
					"variable_test",
					newValue);
			if (varname != null) {
				tmpElement.addAttribute("varname", varname);
			}
			tmpElement.addAttribute("testoperator", testoperator);
		}
		else {
			RequiredAttributeMissingException e = new RequiredAttributeMissingException(
					"variable_test", "testoperator");
			throw e;
		}
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Params getVariableTest(int num) {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"variable_test",
				num);
		return(tmpElement != null ? new Params(tmpElement) : null);
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Test createAndTest() {
		return(new Test(tagRoot.addElement("and_test"))); 
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Test getAndTest() {
		// Always number 1, so only the first and_test child is reachable. The or and not getters
		// behave the same way.
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"and_test",
				1);
		return(tmpElement != null ? new Test(tmpElement) : null);
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Test createOrTest() {
		return(new Test(tagRoot.addElement("or_test"))); 
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Test getOrTest() {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"or_test",
				1);
		return(tmpElement != null ? new Test(tmpElement) : null);
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Test createNotTest() {
		return(new Test(tagRoot.addElement("not_test"))); 
	}
	
	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Test getNotTest() {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"not_test",
				1);
		return(tmpElement != null ? new Test(tmpElement) : null);
	}

}
