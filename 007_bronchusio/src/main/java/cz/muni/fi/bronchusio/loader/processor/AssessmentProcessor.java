package cz.muni.fi.bronchusio.loader.processor;

import cz.muni.fi.bronchus.questions.OutcomesFeedback;
import cz.muni.fi.bronchus.questions.Section;
import cz.muni.fi.bronchusio.common.FileWork;
import cz.muni.fi.bronchusio.common.Utility;
import cz.muni.fi.ims.Assessment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Class implementing the abstract class with functionality implemented for processing assessment tag.
 */
public class AssessmentProcessor extends AbstractLoaderProcessor {

    /**
     * Creates a new instance of this class.
     *
     * @param assessmentToProcess Assessment, which will be processed.
     * @param defaultCodeTable Character table, which will be used during loading.
     */
    public AssessmentProcessor(Assessment assessmentToProcess, String defaultCodeTable) {
        super(assessmentToProcess, defaultCodeTable);
    }

    public AssessmentProcessor(cz.muni.fi.ims.Assessment assessmentToProcess, String defaultCodeTable,
                               FileWork fileWork) {
        super(assessmentToProcess, defaultCodeTable, fileWork);
    }

    /**
     * Private method, which will load all feedbacks of this assessment.
     *
     * @param ass {@code cz.muni.fi.ims.Assessment} from which feedbacks will be loaded.
     * @return Map of all feedbacks, referenced by id.
     */
    private Map processFeedbacks(cz.muni.fi.ims.Assessment ass) {
        Map fbidentMap = new HashMap();
        cz.muni.fi.ims.Feedback fb = null;
        // Feedbacks are numbered from 1, and the first missing index ends the loop. A repeated
        // ident keeps the last text read.
        for (int i = 1; (fb = ass.getAssessFeedback(i)) != null; i++) {
            String fbIdent = fb.getIdent();
            String fbStr = Utility.getTextFromMat(fb, defaultCodeTable, fileWork);
            fbidentMap.put(fbIdent, fbStr);
        }
        return fbidentMap;
    }

    /**
     * Recursive method processing the tests of an assessment into the one string condition for question.
     *
     * @param testVar {@code cz.muni.fi.ims.Test} to split it into binary relations of tests.
     * @param operatorAndOr The relation between a and b in {@code testVar}. (and, or)
     * @return Condition for questions, because of which feedback could be displayed.
     */
    private String processCondition(cz.muni.fi.ims.Test testVar, String operatorAndOr) {
        // Builds an expression over the variable "A". For example, variable tests GTE 50 and LT 80
        // inside an and_test yield "A>=50 && A<80".
        String condition = "";
        int varTestNum = 1;
        cz.muni.fi.ims.Params child = null;
        for (int childNum = 1; (child = testVar.getChildInOrder(childNum)) != null; childNum++) {
            final String childName = child.getName();
            // Nested tests are processed recursively, and their result is appended to the
            // condition built so far.
            if (childName.equalsIgnoreCase("and_test")) {
                cz.muni.fi.ims.Test andTest = testVar.getAndTest();
                condition = appendNested(condition, processCondition(andTest, " && "), operatorAndOr, " && ");
            } else if (childName.equalsIgnoreCase("or_test")) {
                cz.muni.fi.ims.Test orTest = testVar.getOrTest();
                condition = appendNested(condition, processCondition(orTest, " || "), operatorAndOr, " || ");
            } else if (childName.equalsIgnoreCase("variable_test")) {
                // Variable tests have their own 1-based counter, matching the n-th variable_test
                // child to getVariableTest(n).
                cz.muni.fi.ims.Params varTest = testVar.getVariableTest(varTestNum++);
                final String testOperator = varTest.getAttValue("testoperator");
                final String value = varTest.getValue();
                String newOp = "";
                if (testOperator.equalsIgnoreCase("NEQ")) {
                    newOp = "!=";
                } else if (testOperator.equalsIgnoreCase("LT")) {
                    newOp = "<";
                } else if (testOperator.equalsIgnoreCase("LTE")) {
                    newOp = "<=";
                } else if (testOperator.equalsIgnoreCase("GT")) {
                    newOp = ">";
                } else if (testOperator.equalsIgnoreCase("GTE")) {
                    newOp = ">=";
                } else {
                    // EQ and any unrecognised operator both map to equality.
                    newOp = "==";
                }
                String tmpCondition = "A" + newOp + value;
                // The joining operator goes only between two tests, never before the first one.
                if (condition.equals("")) {
                    condition += tmpCondition;
                } else {
                    condition += operatorAndOr + tmpCondition;
                }
            }
        }
        return condition;
    }

    /**
     * Joins a nested condition to the condition built so far, using the enclosing operator, or the nested
     * test's own operator when there is no enclosing one.
     */
    private String appendNested(String condition, String nested, String operatorAndOr, String nestedOp) {
        if (condition.equals("") || nested.equals("")) {
            return condition + nested;
        }
        return condition + (operatorAndOr.equals("") ? nestedOp : operatorAndOr) + nested;
    }

    /**
     * Private method containing the implemented way of loading feedbacks. This method translates and analyses conditions
     * and their mapping to feedback.
     *
     * @param ass {@code cz.muni.fi.ims.Assessment} from which the feedbacks will be loaded.
     * @param qa {@code Assessment} to which the feedbacks will be added.
     * @param fbidentMap Map of feedbacks, referenced by their ids.
     * @return Id for {@code Bronchus.Questions.Assessment} algorithm id.
     */
    private int processAlgorithm(cz.muni.fi.ims.Assessment ass, cz.muni.fi.bronchus.questions.Assessment qa, 
            Map fbidentMap) {
        // Stays -1 when there is no outcomes processing or the score model name is not recognised.
        int algorithmType = -1;
        // Only the first outcomes_processing element is read.
        cz.muni.fi.ims.OutComesProcessing ocp = ass.getOutComesProcessing(1);
        if (ocp != null) {
            String modelName = ocp.getParams().getAttValue("scoremodel");
            // A missing scoremodel attribute is treated as SumOfScores, which maps to 5.
            if (modelName == null) {
                modelName = "SumOfScores";
            }
            // Ids 0 to 9 follow the order of the model names below, and matching ignores case.
            if (modelName.equalsIgnoreCase("NumberCorrect")) {
                algorithmType = 0;
            } else if (modelName.equalsIgnoreCase("NumberCorrectAttempted")) {
                algorithmType = 1;
            } else if (modelName.equalsIgnoreCase("WeightedNumberCorrect")) {
                algorithmType = 2;
            } else if (modelName.equalsIgnoreCase("WeightedNumberCorrectAttempted")) {
                algorithmType = 3;
            } else if (modelName.equalsIgnoreCase("PercentageCorrect")) {
                algorithmType = 4;
            } else if (modelName.equalsIgnoreCase("SumOfScores")) {
                algorithmType = 5;
            } else if (modelName.equalsIgnoreCase("SumOfScoresAttempted")) {
                algorithmType = 6;
            } else if (modelName.equalsIgnoreCase("WeightedSumOfScores")) {
                algorithmType = 7;
            } else if (modelName.equalsIgnoreCase("WeightedSumOfScoresAttempted")) {
                algorithmType = 8;
            } else if (modelName.equalsIgnoreCase("BestKofN")) {
                algorithmType = 9;
                cz.muni.fi.ims.Params params = ocp.getProcessingParameter();
                // BestK is stored only for BestKofN with a parameter named BestK (case ignored),
                // and it is kept as the raw string.
                if (params != null && params.getAttValue("pname").equalsIgnoreCase("BestK")) {
                    final String bestK = params.getValue();
                    qa.setBestK(bestK);
                }
            }
            cz.muni.fi.ims.OutComesFeedbackTest ocfbTest = null;
            // Every outcomes feedback test adds one entry. Without a display feedback the entry's
            // text is empty.
            for (int i = 1; (ocfbTest = ocp.getOutComesFeedbackTest(i)) != null; i++) {
                cz.muni.fi.ims.Test testVar = ocfbTest.getTestVariable();
                String condition = processCondition(testVar, "");
                cz.muni.fi.ims.Params displayFB = ocfbTest.getDisplayFeedback();
                String fbStr = "";
                if (displayFB != null) {
                    // An unknown linkrefid also gives empty text rather than null.
                    fbStr = (String)fbidentMap.get(displayFB.getAttValue("linkrefid"));
                    if (fbStr == null) {
                        fbStr = "";
                    }
                }
                OutcomesFeedback outcomesFeedback = new OutcomesFeedback();
                outcomesFeedback.setCondition(condition);
                outcomesFeedback.setFeedback(fbStr);
                qa.addOutcomesFeedback(outcomesFeedback);
            }
        }
        return algorithmType;
    }

    /**
     * Private process for determining the type of ordering of assessment from the structure of its first section.
     *
     * @param qa {@code Assessment} of which ordering type will be determined.
     * @return Id for {@code Bronchus.Questions.Assessment} ordering id.
     */
    private int getOrderingType(cz.muni.fi.bronchus.questions.Assessment qa) {
        // Returns 0 when the assessment is empty, its first element is not a Section, or no
        // pattern below matches.
        int orderingType = 0;
        Object obj = null;
        Vector qaData = qa.getData();
        // Only the first top-level section is inspected, so later sections do not affect the
        // ordering.
        if (qaData.size() > 0 && (obj = qaData.get(0)) != null && obj instanceof Section) {
            Section qs = (Section)obj;
            int sectionsCount = 0;
            boolean haveSectionsTopic = false;
            boolean haveSectionsCORI = false;
            Vector data = qs.getData();
            // Only direct child sections are counted; deeper ones are not examined.
            for (int i = 0; i < data.size(); i++) {
                obj = data.get(i);
                if (obj instanceof Section) {
                    sectionsCount++;
                    haveSectionsTopic = haveSectionsTopic || (((Section)obj).getTopic() != null);
                    haveSectionsCORI = haveSectionsCORI || ((Section)obj).getCountOfRandomItems() > 0;
                }
            }
            String topic = qs.getTopic();
            int CORI = qs.getCountOfRandomItems();
            int type = qs.getType();
            // Patterns are checked in order. Type 1 without subsections gives 1 or 2 without a
            // topic and 5 or 6 with one, taking the higher value when the random item count is
            // positive. Type 0 with subsections, no own topic and no own count gives 3, or 4 when
            // a subsection has a random count, or 7 when a subsection has a topic. For example,
            // type 1 with no subsections, no topic and a count of 3 gives 2.
            if (type == 1 && sectionsCount == 0 && topic == null && CORI <= 0) {
                orderingType = 1;
            } else if (type == 1 && sectionsCount == 0 && topic == null && CORI > 0) {
                orderingType = 2;
            } else if (type == 0 && sectionsCount > 0 && topic == null && CORI <= 0 && !haveSectionsTopic && !haveSectionsCORI) {
                orderingType = 3;
            } else if (type == 0 && sectionsCount > 0 && topic == null && CORI <= 0 && !haveSectionsTopic && haveSectionsCORI) {
                orderingType = 4;
            } else if (type == 1 && sectionsCount == 0 && topic != null && CORI <= 0) {
                orderingType = 5;
            } else if (type == 1 && sectionsCount == 0 && topic != null && CORI > 0) {
                orderingType = 6;
            } else if (type == 0 && sectionsCount > 0 && topic == null && CORI <= 0 && haveSectionsTopic) {
                orderingType = 7;
            }
        }
        return orderingType;
    }

    /**
     * Method calling the whole private processes of assessment loading.
     *
     * @param ass {@code cz.muni.fi.ims.Assessment} to be processed.
     * @return Assessment object created from processed {@code cz.muni.fi.ims.Assessment}.
     */
    private cz.muni.fi.bronchus.questions.Assessment processThisAssessment(final cz.muni.fi.ims.Assessment ass) {
        cz.muni.fi.bronchus.questions.Assessment qa = null;
        if (ass != null) {
            qa = new cz.muni.fi.bronchus.questions.Assessment();
            final String assTitle = ass.getParams().getAttValue("title");
            // Setting up title of assessment
            qa.setTitle(assTitle);
            // Setting up duration of assessment
            cz.muni.fi.ims.Params params = ass.getDuration();
            if (params != null) {
                final String isoDuration = params.getValue();
                final String duration = Utility.getDurationFromISO(isoDuration);
                qa.setDuration(duration);
                // The duration flag is set only when conversion yields a non-empty string.
                if (!duration.equals("")) {
                    globalInfo.setDurationPresented(true);
                }
            }
            // Loading of feedbacks
            Map fbidentMap = processFeedbacks(ass);
            // processAlgorithm also adds the outcomes feedbacks, so it must run before their count
            // is checked below.
            qa.setAlgorithm(processAlgorithm(ass, qa, fbidentMap));
            qa.setExamFeedbacksEnabled((qa.getOutcomesFeedbacks().size() > 0));
            // Data processing
            List data = new ArrayList();
            cz.muni.fi.ims.Section sec = null;
            int sectionNum = 1;
            // Sections are numbered from 1, and the first missing index ends the loop. Sections
            // that process to null are skipped.
            while ((sec = ass.getSection(sectionNum)) != null) {
                // The four-argument call shares this globalInfo with sections and items, so flags
                // set while processing them are collected here.
                LoaderProcessor lProcessor = LoaderProcessorFactory.getLoaderProcessor(sec, defaultCodeTable, 
                        globalInfo, fileWork);
                Section qs = (Section)lProcessor.process();
                if (qs != null) {
                    data.add(qs);
                }
                sectionNum++;
            }
            // Ordering is derived from the loaded data, so it must follow addAll.
            qa.addAll(data);
            qa.setOrdering(getOrderingType(qa));
            // These flags are read only after every section has been processed with the shared
            // instance.
            qa.setFeedbacksEnabled(globalInfo.isFeedbackPresented());
            qa.setHintsEnabled(globalInfo.isHintPresented());
            qa.setSolutionsEnabled(globalInfo.isSolutionPresented());
            qa.setDurationsEnabled((globalInfo.isDurationPresented()));
        }
        return qa;
    }

    public Object process() {
        // Returns null for a missing tag or a tag of another type.
        if (imsTagToProcess == null) {
            return null;
        } else if (!(imsTagToProcess instanceof cz.muni.fi.ims.Assessment)) {
            return null;
        }
        cz.muni.fi.ims.Assessment ass = (cz.muni.fi.ims.Assessment)imsTagToProcess;
        return processThisAssessment(ass);
    }
}
