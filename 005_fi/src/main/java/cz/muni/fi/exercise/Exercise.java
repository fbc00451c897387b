/*
 * Serializable holder for one exercise's texts and XML, its numeric id, a type chosen from a fixed
 * set of names, and a flag for showing the expected result.
 */
package cz.muni.fi.exercise;

import java.io.Serializable;

public class Exercise implements Serializable {
    /**
     * The constant names are the exact strings that setExericseType accepts and getExericseType
     * returns.
     */
    private enum ExerciseType{dtd, xsl, xpath, schema, xquery};

    private int ID;
    /**
     * Null until set, or after setExericseType gets an unknown name; getExericseType calls
     * toString on it, so a type must be set first.
     */
    private ExerciseType exericseType;
    private int showExpectedResult;

    /**
     * Text fields start empty rather than null, so a fresh exercise gives empty strings to the
     * pages and processors.
     */
    private String task = "";
    private String taskXML = "";
    private String inputXML = "";
    /**
     * Filled in by the exercise form on submit: result holds a div with the escaped message, and
     * resultXML holds the processor's output.
     */
    private String result = "";
    private String resultXML = "";
    private String outputXML = "";
    private String expectedResult = "";
    private String expectedResultXML = "";

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getID() {
        return ID;
    }

    public String getExericseType() {
        return exericseType.toString();
    }

    public void setExericseType(String exericseType) {
        // Matching is exact and case-sensitive, e.g. "DTD" leaves the type null; a null argument
        // throws because equals is called on it.
        if (exericseType.equals("dtd")) {
            this.exericseType = ExerciseType.dtd;
        }
        else if (exericseType.equals("xsl")) {
            this.exericseType = ExerciseType.xsl;
        }
        else if (exericseType.equals("xpath")) {
            this.exericseType = ExerciseType.xpath;
        }
        else if (exericseType.equals("schema")) {
            this.exericseType = ExerciseType.schema;
        }
        else if (exericseType.equals("xquery")) {
            this.exericseType = ExerciseType.xquery;
        }
        else {
            this.exericseType = null;
        }
    }


    public int getShowExpectedResult() {
        return this.showExpectedResult;
    }

    public void setShowExpectedResult(int showExpectedResult) {
        this.showExpectedResult = showExpectedResult;
    }

    public void setShowExpectedResult(String showExpectedResult) {
        // Parsed with Integer.parseInt, so "1" gives 1 and a non-numeric or null string throws
        // NumberFormatException.
        this.showExpectedResult = Integer.parseInt(showExpectedResult);
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getTaskXML() {
        return taskXML;
    }

    public void setTaskXML(String taskXML) {
        this.taskXML = taskXML;
    }

    public String getInputXML() {
        return this.inputXML;
    }

    public void setInputXML(String inputXML) {
        this.inputXML = inputXML;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultXML() {
        return resultXML;
    }

    public void setResultXML(String resultXML) {
        this.resultXML = resultXML;
    }

    public String getOutputXML() {
        return this.outputXML;
    }

    public void setOutputXML(String outputXML) {
        this.outputXML = outputXML;
    }

    public String getExpectedResult() {
        return expectedResult;
    }

    public void setExpectedResult(String expectedResult) {
        this.expectedResult = expectedResult;
    }

    public String getExpectedResultXML() {
        return expectedResultXML;
    }

    public void setExpectedResultXML(String expectedResultXML) {
        this.expectedResultXML = expectedResultXML;
    }

}
