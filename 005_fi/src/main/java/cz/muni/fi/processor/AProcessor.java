/*
 * Serves as the base for exercise checkers. It holds the task XML, a second input (an XPath or
 * XQuery expression in the subclasses, a DTD in the tests), the expected output, and the result
 * text and messages a run produces. A subclass's validate fills resultXML and resultMessage, and
 * isValidationCorrect then judges them. The ErrorHandler and ErrorListener in this package append
 * to resultMessage during a run.
 */
package cz.muni.fi.processor;

import java.io.Serializable;

public abstract class AProcessor implements Serializable {

    /**
     * The fields start empty, but the constructor stores its arguments as given, so taskxml and
     * outputXML can still be null.
     */
    private String taskxml = "";
    private String inputXML = "";
    private String resultMessage = "";
    private String resultXML = "";
    private String outputXML = "";

    public AProcessor(String xml, String inputXML, String outputXML) {
        this.taskxml = xml;
        this.inputXML = inputXML;
        this.outputXML = outputXML;
    }

    public abstract void validate();

    public abstract boolean isValidationCorrect();

    public abstract String getInfoMessage();

    public abstract String getErrorMessage();

    public String getTaskXml() {
        return taskxml;
    }

    /**
     * Turns a stored null into "" on read, so callers never get null from this getter.
     */
    public String getInputXML() {
        if (inputXML == null) {
            inputXML = "";
        }
        return inputXML;
    }

    protected void setXml(String xml) {
        this.taskxml = xml;
    }

    /**
     * The null-to-empty rule matches the getter, so a null passed here is stored as "".
     */
    public void setInputXML(String inputXML) {
        if (inputXML == null) {
            inputXML = "";
        }
        this.inputXML = inputXML;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getResultXML() {
        return resultXML;
    }

    protected void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    protected void setResultXML(String resultXML) {
        this.resultXML = resultXML;
    }

    protected void clearResultMessage() {
        this.resultMessage = "";
    }

    protected void clearResultXML() {
        this.resultXML = "";
    }

    protected String getOutputXML() {
        return outputXML;
    }

    protected void setOutputXML(String outputXML) {
        this.outputXML = outputXML;
    }

}
