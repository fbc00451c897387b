package cz.muni.fi.bronchusio.saver.processor;

/**
 * Scoring of a test, a section or an item: the outcome variable (decvar) and how a response
 * condition changes it (setvar action). Model number -1 means no scoring algorithm; 0 to 9 are
 * the QTI score models NumberCorrect ... BestKofN.
 */
public class ScoreModel {
    private String varName;
    private String varType;
    private String defaultValue;
    private String minValue;
    private String maxValue;
    private String modelName;
    private int modelNum;
    private String operation;

    /**
     * No scoring algorithm: an integer SCORE from 0 that each condition adds its points to.
     */
    public ScoreModel() {
        this("SCORE", "Integer", "0", null, null, null, -1, "Add");
    }

    public ScoreModel(String varName, String varType, String defaultValue, String minValue,
            String maxValue, String modelName, int modelNum, String operation) {
        this.varName = varName;
        this.varType = varType;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.modelName = modelName;
        this.modelNum = modelNum;
        this.operation = operation;
    }

    public String getVarName() {
        return varName;
    }

    public void setVarName(String varName) {
        this.varName = varName;
    }

    public String getVarType() {
        return varType;
    }

    public void setVarType(String varType) {
        this.varType = varType;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getModelNum() {
        return modelNum;
    }

    public void setModelNum(int modelNum) {
        this.modelNum = modelNum;
    }

    public String getOperation() {
        return operation;
    }
}
