package cz.muni.fi.bronchusio.saver.processor;

import cz.muni.fi.bronchus.questions.Assessment;
import cz.muni.fi.bronchus.questions.OutcomesFeedback;
import cz.muni.fi.bronchus.questions.Section;
import cz.muni.fi.bronchusio.common.FileWork;
import cz.muni.fi.bronchusio.common.Utility;
import cz.muni.fi.ims.AbstractIMSTag;
import cz.muni.fi.ims.BadIMSConstructionException;
import cz.muni.fi.ims.Feedback;
import cz.muni.fi.ims.FlowMat;
import cz.muni.fi.ims.OutComesFeedbackTest;
import cz.muni.fi.ims.OutComesProcessing;
import cz.muni.fi.ims.QTI;
import cz.muni.fi.ims.QTIMetadata;
import cz.muni.fi.ims.RequiredAttributeMissingException;
import cz.muni.fi.ims.Test;
import cz.muni.fi.ims.WrongAttributeValueException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Assessment processor
 * 
 */
public class AssessmentProcessor extends AbstractSaverProcessor {
    
    /**
     * Creates a new instance of AssessmentProcessor
     *
     * @param assessmentToProcess assessment to process
     * @param charset charset
     */
    public AssessmentProcessor(Assessment assessmentToProcess, String charset) {
        super(assessmentToProcess, charset);
    }
    
    /**
     * Creates a new instance of AssessmentProcessor
     *
     * @param assessmentToProcess assessment to process
     * @param charset charset
     * @param fileWork fileWork
     */
    public AssessmentProcessor(Assessment assessmentToProcess, String charset, FileWork fileWork) {
        super(assessmentToProcess, charset, fileWork);
    }
    
    /**
     * Process condition from feedback
     *
     * @param condition condition from feedback
     * @param testVar test variable
     * @param varName variable name
     * @throws RequiredAttributeMissingException on fault raises this exception
     */
    private void processCondition(String condition, Test testVar, String varName) throws RequiredAttributeMissingException {
        // use regular expressions for pattern matching
        // pattern for && condition
        Pattern andPat = Pattern.compile("(.*)[&][&](.*)");
        // pattern for || condition
        Pattern orPat = Pattern.compile("(.*)[|][|](.*)");
        // pattern for single operation condition
        Pattern opPat = Pattern.compile("[A]((=|<|>|!)(=)?)(.*)");
        // create the matchers
        Matcher andMatcher = andPat.matcher(condition);
        Matcher orMatcher = orPat.matcher(condition);
        // "&&" is tried before "||", so it splits first and binds looser. "A>1 || A<0 && A=5"
        // becomes an AND of the OR test "A>1 || A<0" and "A=5". Both patterns are greedy, so a
        // chain splits at its last operator and the left part recurses.
        if (andMatcher.find()) { // we have && condition
            // create new AND test
            Test and = testVar.createAndTest();
            processCondition(andMatcher.group(1).trim(), and, varName);
            processCondition(andMatcher.group(2).trim(), and, varName);
            // Clearing the condition stops the single-operation match below from also adding a
            // test for the whole composite text to testVar.
            condition = "";
        } else if (orMatcher.find()) { // we have || condition
            // create new OR test
            Test or = testVar.createOrTest();
            processCondition(orMatcher.group(1).trim(), or, varName);
            processCondition(orMatcher.group(2).trim(), or, varName);
            condition = "";
        }
        // delete all spaces
        condition = condition.replaceAll(" ", "");
        // create the matcher for single operation
        Matcher opMatcher = opPat.matcher(condition);
        // Spaces are removed only after splitting. The text must contain the letter A followed by
        // an operator. For example, "A >= 5" becomes "A>=5", giving operator ">=" and value "5".
        // Text with no match adds no test.
        if (opMatcher.find()) { // we have single operation condition
            String op = opMatcher.group(1);
            String value = opMatcher.group(4);
            String testOperation;
            if (op.equals("!=")) {
                testOperation = "NEQ";
            } else if (op.equals("<")) {
                testOperation = "LT";
            } else if (op.equals("<=")) {
                testOperation = "LTE";
            } else if (op.equals(">")) {
                testOperation = "GT";
            } else if (op.equals(">=")) {
                testOperation = "GTE";
            } else { // any other operator is treated as equality
                // Both "=" and "==" end up here.
                testOperation = "EQ";
            }
            testVar.addVariableTest(value, varName, testOperation);
        }
    }
    
    /**
     * Process score model
     *
     * @param ass assessment
     * @param qa assessment
     * @return map of feedback idents to feedback texts
     * @throws WrongAttributeValueException on fault raises this exception
     * @throws RequiredAttributeMissingException on fault raises this exception
     */
    private Map processAlgorithm(cz.muni.fi.ims.Assessment ass, Assessment qa) throws WrongAttributeValueException, RequiredAttributeMissingException {
        // fb ident map
        Map fbidentMap = new HashMap();
        // model name
        String modelName = "";
        // algorithm type
        int algorithType = qa.getAlgorithm();
        // switch model name based on algorithm type
        switch (algorithType) {
            // Types outside 0 to 9 leave the model name empty.
            case 0: modelName = "NumberCorrect";
            break;
            case 1: modelName = "NumberCorrectAttempted";
            break;
            case 2: modelName = "WeightedNumberCorrect";
            break;
            case 3: modelName = "WeightedNumberCorrectAttempted";
            break;
            case 4: modelName = "PercentageCorrect";
            break;
            case 5: modelName = "SumOfScores";
            break;
            case 6: modelName = "SumOfScoresAttempted";
            break;
            case 7: modelName = "WeightedSumOfScores";
            break;
            case 8: modelName = "WeightedSumOfScoresAttempted";
            break;
            case 9: modelName = "BestKofN";
            break;
        }
        // create OutComesProcessing tag
        OutComesProcessing ocp = ass.createOutComesProcessing(modelName);
        // set score model
        scoreModel.setVarName(algorithType < 5 ? "COUNT" : "SCORE");
        // The variable name set above is COUNT for types 0 to 4 and SCORE from 5 on. The outcome
        // conditions below test that variable.
        scoreModel.setVarType("Integer");
        scoreModel.setDefaultValue("0");
        scoreModel.setModelName(modelName);
        scoreModel.setModelNum(algorithType);
        // save score model
        Utility.saveScoreModel(scoreModel, ocp);
        // if algorithm = 9 = bestk-of-n then set the k parameter
        if (algorithType == 9) {
            // Only BestKofN (type 9) carries the k parameter, taken as text from getBestK.
            String bestK = qa.getBestK();
            // set best k
            ocp.addProcessingParameter(bestK, "BestK");
        }
        // get outcome feedbacks
        Vector outfbsList = qa.getOutcomesFeedbacks();
        // Each outcome feedback yields one test built from its condition and one newly reserved
        // feedback ident.
        for (int i = 0; i < outfbsList.size(); i++) { // process all outcome feedbacks
            OutcomesFeedback outfb = (OutcomesFeedback) outfbsList.get(i);
            String condition = outfb.getCondition();
            String fbStr = outfb.getFeedback();
            // create result test tag
            OutComesFeedbackTest ocfbTest = ass.getOutComesProcessing(1).createOutComesFeedbackTest(null);
            // create test variable
            Test testVar = ocfbTest.createTestVariable();
            // process condition for this variable
            processCondition(condition.trim(), testVar, scoreModel.getVarName());
            // for this objective create DisplayFeedback
            String fbIdent;
            // The reserved ident is both the DisplayFeedback target and the map key, so
            // processFeedbacks creates feedback tags with matching idents.
            ocfbTest.addDisplayFeedback("Response", fbIdent = Feedback.reserveIdent(ass));
            // map the ident of fb with string with feedback
            fbidentMap.put(fbIdent, fbStr);
        }
        // return ident map
        return fbidentMap;
    }
    
    /**
     * Process feedbacks
     *
     * @param ass assessment
     * @param fbidentMap map of fb idents
     * @throws WrongAttributeValueException on fault raises this exception
     * @throws RequiredAttributeMissingException on fault raises this exception
     */
    private void processFeedbacks(cz.muni.fi.ims.Assessment ass, Map fbidentMap) throws WrongAttributeValueException, RequiredAttributeMissingException {
        // get all feedback idents
        List fbidents = new ArrayList(fbidentMap.keySet());
        // sort feedback idents
        Collections.sort(fbidents);
        // iterate over fb idents
        for (Iterator i = fbidents.iterator(); i.hasNext();) {
            // get fb ident
            String fbIdent = (String) i.next();
            // get string represeting fb
            String fbStr = (String) fbidentMap.get(fbIdent);
            // create feedback tag
            Feedback fb = ass.createAssessFeedback(null, "Candidate", fbIdent);
            // create flow material
            FlowMat fmat = fb.createFlowMat(null);
            // process the material tag in feedback
            Utility.saveMaterialTag(fmat, fbStr, codeTable, fileWork);
        }
    }
    
    /**
     * Process assessment
     *
     * @param qa assessment to process
     * @param ass ims assessment
     * @throws WrongAttributeValueException on fault raises this exception
     * @throws RequiredAttributeMissingException on fault raises this exception
     * @throws BadIMSConstructionException on fault raises this exception
     */
    private void processThisAssessment(Assessment qa, cz.muni.fi.ims.Assessment ass) throws WrongAttributeValueException, RequiredAttributeMissingException, BadIMSConstructionException {
        // set title of assessment as the attribute of tag
        ass.getParams().setAttValue("title", qa.getTitle());
        // get duration
        String duration = qa.getDuration();
        // Empty ISO text means no duration, and none is set on the tag.
        String isoDuration = Utility.getDurationInISO(duration);
        if (!isoDuration.equals("")) {
            // duration is set
            ass.setDuration(isoDuration);
        }
        // create metadata tag
        QTIMetadata qmdata = ass.createQTIMetadata();
        // create assessment control
        ass.createAssessmentControl(qa.isExamFeedbacksEnabled() ? "Yes" : "No", "No", "No", "Candidate");
        // -1 means no scoring algorithm. No outcomes processing or feedback is written, and
        // sections get the default score model.
        if (qa.getAlgorithm() != -1) { // if algorithm is enabled
            Map fbidentMap = processAlgorithm(ass, qa);
            processFeedbacks(ass, fbidentMap);
        }
        // data of assesssments
        Vector data = qa.getData();
        // Only Section entries are saved; other objects in data are skipped. Sections receive this
        // processor's scoreModel, already filled by processAlgorithm.
        for (int i = 0; i < data.size(); i++) {
            // object
            Object obj = data.get(i);
            if (obj instanceof Section) {
                // create section processor
                SaverProcessor sProcessor = SaverProcessorFactory.getSaverProcessor(obj, codeTable, scoreModel, fileWork);
                // process section
                sProcessor.process(ass);
            }
        }
        // set assesment metadata
        Utility.saveMetadata(qmdata, "qmd_toolvendor", "Bronchus");
        // The feedback permission mirrors the assessment control flag set above.
        Utility.saveMetadata(qmdata, "qmd_feedbackspermitted", (qa.isExamFeedbacksEnabled() ? "Yes" : "No"));
        Utility.saveMetadata(qmdata, "qmd_hintspermitted", "No");
        Utility.saveMetadata(qmdata, "qmd_solutionspermitted", "No");
        Utility.saveMetadata(qmdata, "qmd_itemselection", "Yes");
        Utility.saveMetadata(qmdata, "qmd_itemsequence", "Yes");
        Utility.saveMetadata(qmdata, "qmd_sectionselection", "Yes");
        Utility.saveMetadata(qmdata, "qmd_sectionsequence", "Yes");
    }
    
    /**
     * Process assessment
     *
     * @param imsTag ims tag
     * @throws WrongAttributeValueException on fault raises this exception
     * @throws RequiredAttributeMissingException on fault raises this exception
     * @throws BadIMSConstructionException on fault raises this exception
     */
    public void process(AbstractIMSTag imsTag) throws WrongAttributeValueException, RequiredAttributeMissingException, BadIMSConstructionException {
        // Null or mismatched input is ignored without raising an exception.
        if ((objectToProcess == null) || (imsTag == null)) {
            return;
        }
        if (!(objectToProcess instanceof Assessment)) {
            // objectToProcess is not instance of assessment => fail
            return;
        }
        // copy object to local variable
        Assessment qa = (Assessment) objectToProcess;
        // Only a QTI root gets an assessment. Any other tag leaves the output unchanged.
        if (imsTag instanceof QTI) {
            QTI qti = (QTI) imsTag;
            // create assessment tag
            processThisAssessment(qa, qti.createAssessment(null));
        }
    }
}
