package cz.muni.fi.exercise;

import java.io.Serializable;

/**
 * This class represents a row in database.
 */
public class HibernateExercise extends IExercise implements Serializable {

	/**
	 * Only the id, the type and the show flag are kept here. The texts live in the IExercise
	 * fields.
	 */
	private int ID;
	private ExerciseType exericseType;
	private int showExpectedResult;

	/**
	 * Enum class, defines a limited number of exercise types 
	 */
	private enum ExerciseType {
		/**
		 * The constants are lowercase so toString() returns exactly the names setExericseType
		 * accepts. For example, "xpath" maps to xpath and back to "xpath".
		 */
		dtd, xsl, xpath, schema, xquery
	};

	/**
	 * Set the ID of the current Hibernate Object
	 * 
	 * @param ID
	 *            number that represents the ID from database
	 */
	public void setID(int ID) {
		this.ID = ID;
	}

	/**
	 * Get the ID of the current Hibernate Object
	 * 
	 * @return the ID number from database
	 */
	public int getID() {
		return ID;
	}

	/**
	 * Returns the name of the exercise type from the enumeration type
	 * 
	 * @return string with name of the exercise type
	 */
	public String getExericseType() {
		// Throws NullPointerException while the type is null, whether it was never set or set from
		// an unknown name.
		return exericseType.toString();
	}


	/**
	 * Set the type of the exercise. This function converts the string
	 * to enumeration type.
	 * 
	 * @param exericseType
	 *            name of the exercise type to be saved
	 */
	public void setExericseType(String exericseType) {
		// Matching is exact and case-sensitive. "DTD" or " dtd" counts as unknown and sets the
		// type to null. A null argument throws NullPointerException.
		if (exericseType.equals("dtd")) {
			this.exericseType = ExerciseType.dtd;
		} else if (exericseType.equals("xsl")) {
			this.exericseType = ExerciseType.xsl;
		} else if (exericseType.equals("xpath")) {
			this.exericseType = ExerciseType.xpath;
		} else if (exericseType.equals("schema")) {
			this.exericseType = ExerciseType.schema;
		} else if (exericseType.equals("xquery")) {
			this.exericseType = ExerciseType.xquery;
		} else {
			this.exericseType = null;
		}
	}

	/**
	 * Get the attribute that indicates if the exercise will show the expected
	 * result to user
	 * 
	 * @return the int_value that represents the boolean value of showExpectedResult
	 */
	public int getShowExpectedResult() {
		return showExpectedResult;
	}

	/**
	 * Set the attribute that indicates if the exercise will show the expected
	 * result to user
	 * 
	 * @param showExpectedResult
	 *            the int_value that represents the boolean value of showExpectedResult
	 */
	public void setShowExpectedResult(int showExpectedResult) {
		this.showExpectedResult = showExpectedResult;
	}

	/**
	 * Set the attribute that indicates if the exercise will show the expected
	 * result to user
	 * 
	 * @param showExpectedResult
	 *            the int_value that represents the boolean value of showExpectedResult
	 */
	public void setShowExpectedResult(String showExpectedResult) {
		// Integer.parseInt accepts only numeric text, so "1" stores 1 while "true" throws
		// NumberFormatException.
		this.showExpectedResult = Integer.parseInt(showExpectedResult);
	}

	/**
	 * These overrides make the protected IExercise accessors public and delegate unchanged.
	 */
	@Override
	public String getTask() {
		return super.getTask();
	}

	@Override
	public void setTask(String task) {
		super.setTask(task);
	}

	@Override
	public String getTaskXML() {
		return super.getTaskXML();
	}

	@Override
	public void setTaskXML(String taskXML) {
		super.setTaskXML(taskXML);
	}

	@Override
	public String getInputXML() {
		return super.getInputXML();
	}

	@Override
	public void setInputXML(String inputXML) {
		super.setInputXML(inputXML);
	}

	@Override
	public String getExpectedResult() {
		return super.getExpectedResult();
	}

	@Override
	public void setExpectedResult(String expectedResult) {
		super.setExpectedResult(expectedResult);
	}

	@Override
	public String getExpectedResultXML() {
		return super.getExpectedResultXML();
	}

	@Override
	public void setExpectedResultXML(String expectedResultXML) {
		super.setExpectedResultXML(expectedResultXML);
	}

	@Override
	public String getOutputXML() {
		return super.getOutputXML();
	}

	@Override
	public void setOutputXML(String outputXML) {
		super.setOutputXML(outputXML);
	}

}
