/*
 * Turns one question object into an IMS QTI item. process creates the item in a QTI, Section or
 * ObjectBank container, and processThisQuestion dispatches on the question's class to a
 * type-specific method. Each type method fills the item head, then builds the response elements,
 * recording each response label under a letter from A upward as a pair of response ident and label
 * ident. Response conditions written with those letters are rewritten into ident form, parsed into
 * XML by the ANTLR-generated condition parser, and stored with score settings and feedback
 * references, before feedback, solution, hint and type metadata are written. The letter cursor is
 * reset per question, while the per-type counters that number presentation labels keep growing for
 * the life of the instance.
 */
package cz.muni.fi.bronchusio.saver.processor;

import antlr.CommonAST;
import antlr.RecognitionException;
import antlr.TokenStreamException;

import cz.muni.fi.bronchus.questions.CombinedQuestion;
import cz.muni.fi.bronchus.questions.ConnectingObjectsQuestion;
import cz.muni.fi.bronchus.questions.FillInBlankQuestion;
import cz.muni.fi.bronchus.questions.MultipleChoiceQuestion;
import cz.muni.fi.bronchus.questions.MultipleResponseQuestion;
import cz.muni.fi.bronchus.questions.OrderingObjectsQuestion;
import cz.muni.fi.bronchus.questions.Question;
import cz.muni.fi.bronchus.questions.ResProcessingItem;
import cz.muni.fi.bronchus.questions.ShortAnswerQuestion;
import cz.muni.fi.bronchus.questions.TrueFalseQuestion;
import cz.muni.fi.bronchusio.antlrparsers.CondLexer;
import cz.muni.fi.bronchusio.antlrparsers.CondParser;
import cz.muni.fi.bronchusio.antlrparsers.CondTreeParser;
import cz.muni.fi.bronchusio.common.FileWork;
import cz.muni.fi.bronchusio.common.Utility;
import cz.muni.fi.ims.AbstractIMSTag;
import cz.muni.fi.ims.BadIMSConstructionException;
import cz.muni.fi.ims.Flow;
import cz.muni.fi.ims.FlowLabel;
import cz.muni.fi.ims.FlowMat;
import cz.muni.fi.ims.Global;
import cz.muni.fi.ims.Item;
import cz.muni.fi.ims.ItemFeedback;
import cz.muni.fi.ims.ItemMetadata;
import cz.muni.fi.ims.ObjectBank;
import cz.muni.fi.ims.Params;
import cz.muni.fi.ims.QTI;
import cz.muni.fi.ims.QTIMetadata;
import cz.muni.fi.ims.Render;
import cz.muni.fi.ims.RequiredAttributeMissingException;
import cz.muni.fi.ims.ResProcessing;
import cz.muni.fi.ims.RespCondition;
import cz.muni.fi.ims.Response;
import cz.muni.fi.ims.ResponseLabel;
import cz.muni.fi.ims.Section;
import cz.muni.fi.ims.WrongAttributeValueException;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* 
 * Třída, která podle zadaného ResponseProcessing vyplní tag resprocessing
 */
public class QuestionProcessor extends AbstractSaverProcessor {

    /**
     * Cursor of the letter names used in response conditions; it holds the next letter to hand
     * out, so after labels A, B and C have been assigned it holds D. Every type method resets it
     * to A before any of its labels is created.
     */
    private char questionIdentifier = 'A';

    /**
     * Per-type counters, pre-incremented when a question of that type is processed, so the first
     * multiple-choice item gets its presentation label from MC and 1, the next from MC and 2. They
     * are never reset and so count across all process calls on this instance.
     */
    private int MCCounter = 0;
    private int MRCounter = 0;
    private int TFCounter = 0;
    private int FBCounter = 0;
    private int SACounter = 0;
    private int OOCounter = 0;
    private int COCounter = 0;
    private int CBCounter = 0;

    /**
     * Konstruktor s parametrem
     *
     * @param questionToProcess
     * @param charset
     */
    public QuestionProcessor(Question questionToProcess, String charset) {
        // Passes only the question and character set; the other constructors also hand the file
        // helper and, in the last one, the score model to the superclass, whose inherited fields
        // the processing methods below read.
        super(questionToProcess, charset);

	}

    public QuestionProcessor(Question questionToProcess, String charset, FileWork fileWork) {
        super(questionToProcess, charset, fileWork);
    }

    public QuestionProcessor(Question questionToProcess, String charset, ScoreModel scoreModel,
            FileWork fileWork) {
        super(questionToProcess, charset, scoreModel, fileWork);
    }

    private void resetQuestionIdentifier() {
        questionIdentifier = 'A';
    }

    /**
     * Post-increment returns the current letter and then advances the cursor, so the first call
     * after a reset yields A and leaves B as the next letter.
     */
    private char nextQuestionIdentifier() {
        return questionIdentifier++;
    }

    /**
     * Returns the next letter still to be assigned, not the last one used; convertCBRespconditions
     * subtracts one to reach the last assigned letter.
     */
    private char getQuestionIdentifier() {
        return questionIdentifier;
    }

    /**
     * Rewrites a condition written with letter names into ident form, looking each letter up in
     * respidentMap as {response ident, label ident}. The letter loop runs from A while the map
     * holds that letter as a Character key, so it stops at the first letter without an entry and
     * later letters stay unresolved.
     */
    private String adjustCondition(String condition, Map respidentMap) {
        // False comparisons are turned into their true equivalents first, A == false into A!=true
        // and A != false into A==true, so the single true rule below covers both forms.
        String tempCond = condition.replaceAll("\\s*==\\s*false", "!=true");
        tempCond = tempCond.replaceAll("\\s*!=\\s*false", "==true");
        for (char pismeno = 'A'; null != (respidentMap.get(pismeno)); pismeno++) {
            // Each rule is applied to the whole string for the current letter. With A mapped to
            // {R, L}, A == true becomes R==L, A != #3 becomes R!=#3#L, A == ^ before a space or
            // the end becomes R==L, and A == followed by a quote becomes R==" with the quoted text
            // kept.
            String[] respidentPair = (String[]) respidentMap.get(pismeno);
            //A == true ==> identA = PoleID
            tempCond = tempCond.replaceAll(Character.toString(pismeno)
                    + "\\s*([!=])=\\s*true", respidentPair[0] + "$1=" + respidentPair[1]);
            //A == #1 ==> identA = #1#PoleID - tady navic ocekavam, ze v promennej bude ulozena cela label
            tempCond = tempCond.replaceAll(Character.toString(pismeno)
                    + "\\s*([!=])=\\s*#(\\d+)", respidentPair[0] + "$1=#$2#" + respidentPair[1]);
            //A == ^ ==> identA = PoleID
            tempCond = tempCond.replaceAll(Character.toString(pismeno)
                    + "\\s*([!=])=\\s*[\\^]([ ]|$)", respidentPair[0] + "$1=" + respidentPair[1] + "$2");
            //toto \" tam je proto, ze jsou uvnitr uvozovek
            tempCond = tempCond.replaceAll(Character.toString(pismeno)
                    + "\\s*([!=])=\\s*\"", respidentPair[0] + "$1=\"");
            // Runs last, for letters still followed by an operator and a number: the number,
            // quoted or not, is written in quotes after the response ident, so A>=2.5 becomes
            // R>="2.5". Quoted numbers after == or != were already taken by the quote rule, which
            // keeps their quotes.
            tempCond = tempCond.replaceAll(Character.toString(pismeno) + "\\s*(==|!=|<|<=|>|>=)\\s*[\"]?(\\d+([\\.]\\d+)?)[\"]?", respidentPair[0] + "$1\"$2\"");
        }
        return tempCond;
    }

    /**
     * musi tam byt premenna,znak,premenna alebo hodnota nanajvys dvojite
     * zatvorkovane int nebo floaty + zatvorky kolem celeho
     */
    private String parseCondition(String condition) {
        String outXMLcond = null;
        CondLexer lexer;
        try {
            // The three stages feed each other: the lexer reads the condition text, the parser
            // builds an AST from its tokens, and the tree parser walks that AST and returns the
            // XML text used as the conditionvar content.
            lexer = new CondLexer(new StringReader(condition));
            CondParser parser = new CondParser(lexer);
            parser.start();
            CommonAST t = (CommonAST) parser.getAST();
            CondTreeParser treeParser = new CondTreeParser();
            outXMLcond = treeParser.start(t);
        } catch (RecognitionException e) {
            // Both ANTLR failure kinds are printed and rethrown as an unchecked
            // IllegalArgumentException carrying the condition text; nothing on the path up to
            // process catches it, so it ends processing of the whole question.
            e.printStackTrace();
            throw new IllegalArgumentException("Cannot parse condition: " + condition, e);
        } catch (TokenStreamException e1) {
            e1.printStackTrace();
            throw new IllegalArgumentException("Cannot parse condition: " + condition, e1);
        }
        return outXMLcond;
    }

    /**
     * Writes the item head that later steps depend on: the item control created here is the one
     * later fetched by index 1 to switch on feedback, solution and hint, and the presentation flow
     * holding the wording is the one each type method fetches as getFlow(1) to append its
     * responses.
     */
    private void processHead(Item item, Question q, String presentationLabel)
            throws WrongAttributeValueException {
        item.getParams().setAttValue("title", q.getTitle());
        String questionDuration = q.getDuration();
        String isoDuration = Utility.getDurationInISO(questionDuration);
        // Only a non-empty ISO string is stored; the qmd_timedependence entry below and the Yes/No
        // flags the type methods pass when creating responses are derived from item.getDuration(),
        // so they must be read after this point.
        if (!isoDuration.equals("")) {
            item.setDuration(isoDuration);
        }
        item.createItemMetadata();
        //toolvendor
        saveMetadata(item, "qmd_toolvendor", "Bronchus");
	//weight
        String weighting = q.getWeighting();
        // Weighting is optional and is the only head metadata entry that is skipped when absent.
        if (weighting != null) {
            saveMetadata(item, "qmd_weighting", weighting);
        }
        //timedependence
        saveMetadata(item, "qmd_timedependence", item.getDuration() != null ? "Yes" : "No");
        //item controls
        item.createItemControl("No", "No", "No", "Candidate");
        Flow fl = item.createPresentation(presentationLabel, null, null, null, null).createFlow(null);
        //zde se vlozi zneni
        Utility.saveMaterialTag(fl, q.getWording(), codeTable, fileWork);
    }

    /**
     * Builds resprocessing only when the question has response conditions, declaring one outcome
     * variable from the score model. Each condition becomes a respcondition with parsed condition
     * XML, a setvar and, if it has feedback text, a displayfeedback. Returns a map from each
     * reserved feedback ident to its text, empty when there are no conditions or no feedback, for
     * processFeedbacks to write.
     */
    private Map processRespConditions(Item item, Question q, Map respidentMap)
            throws WrongAttributeValueException, RequiredAttributeMissingException, BadIMSConstructionException {
        Vector respConds = q.getRespConditions();
        //zde budu postupne ukladat jednotlive feedbacky
        Map fbidentMap = new HashMap();
        if (respConds.size() > 0) {
            ResProcessing rp = item.createResProcessing(scoreModel.getModelName());
            rp.createOutComes().addDecvar(scoreModel.getVarName(),
                    scoreModel.getVarType(),
                    scoreModel.getDefaultValue(),
                    null,
                    scoreModel.getMinValue(),
                    scoreModel.getMaxValue(),
                    null);
            for (int i = 0; i < respConds.size(); i++) {
                ResProcessingItem crc = (ResProcessingItem) respConds.get(i);
                // The condition still uses letter names here; only letters that have entries in
                // respidentMap are resolved below, which is why every type method creates all its
                // labels before calling this method.
                String condition = crc.getCondition();
                String points = null;
                String rcondTitle = null;
                if (crc.isGenerated()) {//autogenerovane feedbacky budu mit titulek "Autogenerated"
                    rcondTitle = "Autogenerated";
                }
                RespCondition rcond = rp.createRespCondition(rcondTitle, null);
                int scoreModelNum = scoreModel.getModelNum();
                // Score models 0 to 4 store a truth value instead of a number: points above zero
                // give True, zero or negative points give False; any other model number, including
                // -1, stores the points as text.
                if ((scoreModelNum > -1) && (scoreModelNum < 5)) { //0-4 jsou ruzne typy true/false
                    points = crc.getPoints() > 0 ? "True" : "False";
                } else {
                    points = String.valueOf(crc.getPoints());
                }
                // parseCondition throws IllegalArgumentException if the condition cannot be lexed
                // or parsed, so no empty condition is passed to setInnerXMLText.
                rcond.createConditionVar().setInnerXMLText(parseCondition(adjustCondition(condition, respidentMap)));
                // The setvar uses the score model's variable name and operation, so each matching
                // condition applies its points to the outcome declared above.
                rcond.setSetvar(points, scoreModel.getVarName(), scoreModel.getOperation());
                String fbStr = crc.getFeedback();
                // Empty feedback adds nothing; otherwise an ident is reserved on the item and
                // referenced from the condition now, while the feedback body is written later by
                // processFeedbacks under the same ident.
                if (!fbStr.equals("")) {
                    //vytvorim identifier
                    String fbIdent;
                    rcond.addDisplayFeedback("Response", (fbIdent = ItemFeedback.reserveIdent(item)));
                    //vlozim identifier i celyFeedback do mapy (key/value)
                    fbidentMap.put(fbIdent, fbStr);
                }
            }
        }
        return fbidentMap;
    }

    /**
     * ulozeni feedbacku
     */
    private void processFeedbacks(Item item, Map fbidentMap)
            throws WrongAttributeValueException, RequiredAttributeMissingException {
        List fbidents = new ArrayList(fbidentMap.keySet());
        // Sorting makes the itemfeedback elements appear in the string order of their idents
        // rather than in hash-map order.
        Collections.sort(fbidents);
        //uprava pro item controls & metadaty
        if (fbidents.size() > 0) {
            // Item control 1 is the one processHead created; feedback is switched on there only
            // when at least one condition carried feedback text.
            item.getItemControl(1).getParams().setAttValue("feedbackswitch", "Yes");
            saveMetadata(item, "qmd_feedbackspermitted", "Yes");
        } else {
            saveMetadata(item, "qmd_feedbackspermitted", "No");
        }
        Iterator i = fbidents.iterator();
        while (i.hasNext()) {
            String fbIdent = (String) i.next();
            String fbStr = (String) fbidentMap.get(fbIdent);
            // Each body goes into an itemfeedback carrying the ident its displayfeedback points
            // to, with the text stored as material inside a flow_mat.
            ItemFeedback ifb = item.createItemFeedback(null, "Candidate", fbIdent);
            FlowMat fmat = ifb.createFlowMat(null);
            Utility.saveMaterialTag(fmat, fbStr, codeTable, fileWork);
        }
    }

    /**
     * Solution and hint each get their own itemfeedback without an ident, and each present value
     * sets its switch on item control 1 and its permitted metadata to Yes; a null value only
     * records No in the metadata.
     */
    private void processSolutionAndHint(Item item, Question q) throws WrongAttributeValueException {
        String solution = q.getSolution();
        String hint = q.getHint();
        if (solution != null) {
            item.getItemControl(1).getParams().setAttValue("solutionswitch", "Yes");
            saveMetadata(item, "qmd_solutionspermitted", "Yes");
            FlowMat fmat = item.createItemFeedback(null, "Candidate").createSolution(null).createSolutionMaterial().createFlowMat(null);
            Utility.saveMaterialTag(fmat, solution, codeTable, fileWork);
        } else {
            saveMetadata(item, "qmd_solutionspermitted", "No");
        }
        if (hint != null) {
            item.getItemControl(1).getParams().setAttValue("hintswitch", "Yes");
            saveMetadata(item, "qmd_hintspermitted", "Yes");
            FlowMat fmat = item.createItemFeedback(null, "Candidate").createHint(null).createHintMaterial().createFlowMat(null);
            Utility.saveMaterialTag(fmat, hint, codeTable, fileWork);
        } else {
            saveMetadata(item, "qmd_hintspermitted", "No");
        }
    }

    /**
     * Creates one response label per answer, in list order, and gives each the next letter mapped
     * to {responseIdent, label ident}; with three answers after a reset the labels become A, B and
     * C. Horizontal layout puts all labels in one flow_label and writes the answer material
     * straight on each label, while vertical layout puts the labels directly under the render with
     * the material wrapped in a flow_mat.
     */
    private void saveInCorrectAdjustment(Render rnd, List odpovedi, boolean horizontal, boolean isShuffle, String responseIdent, Map respidentMap) throws WrongAttributeValueException {
        if (horizontal) {
            FlowLabel flbl = rnd.createFlowLabel(null);
            for (int i = 0; i < odpovedi.size(); i++) {
                String odpoved = (String) odpovedi.get(i);
                ResponseLabel rlbl = flbl.createResponseLabel(null, isShuffle ? "Yes" : "No", "Rectangle", "Exact", null, null);
                String rlblIdent = rlbl.getIdent();
                String[] respidentPair = {responseIdent, rlblIdent};
                respidentMap.put(nextQuestionIdentifier(), respidentPair);
                Utility.saveMaterialTag(rlbl, odpoved, codeTable, fileWork);
            }
        } else {
            for (int i = 0; i < odpovedi.size(); i++) {
                String odpoved = (String) odpovedi.get(i);
                ResponseLabel rlbl = rnd.createResponseLabel(null, isShuffle ? "Yes" : "No", "Rectangle", "Exact", null, null);
                String rlblIdent = rlbl.getIdent();
                String[] respidentPair = {responseIdent, rlblIdent};
                respidentMap.put(nextQuestionIdentifier(), respidentPair);
                FlowMat fmat = rlbl.createFlowMat(null);
                Utility.saveMaterialTag(fmat, odpoved, codeTable, fileWork);
            }
        }
    }

    /**
     * Adds a response_str with a fill-in-blank render to the given flow and one response label on
     * it, which takes the next letter, so the blank's letter depends on the call order relative to
     * other labels. The optional text is written on the render before the label, and maxChars may
     * be null.
     */
    private void saveFIB(Flow fl, String text, String responseType, boolean durPresented, String fibType, String maxChars, Map respidentMap) throws WrongAttributeValueException, RequiredAttributeMissingException {
        Response rStr = fl.createResponseStr(responseType, durPresented ? "Yes" : "No");
        String responseIdent = rStr.getIdent();
        Render rnd = rStr.createRenderFIB(codeTable, codeTable, null, null, maxChars, "Box", fibType, null, null);
        if (text != null) { //pokud je volam ze SAQuestion, tak nechci tisknout zadny popisek
            Utility.saveMaterialTag(rnd, text, codeTable, fileWork);
        }
        ResponseLabel rlbl = rnd.createResponseLabel(null, "No", "Rectangle", "Exact", null, null);
        String rlblIdent = rlbl.getIdent();
        String[] respidentPair = {responseIdent, rlblIdent};
        respidentMap.put(nextQuestionIdentifier(), respidentPair);
    }

    /**
     * Creates the item metadata and its QTI metadata block on demand, so entries can be written no
     * matter which step runs first; entries go to the block returned for index 1.
     */
    private void saveMetadata(Item item, String label, String entry) {
        ItemMetadata imdata = item.getItemMetadata();
        if (imdata == null) {
            imdata = item.createItemMetadata();
        }
        QTIMetadata qmdata = imdata.getQTIMetadata(1);
        if (qmdata == null) {
            qmdata = imdata.createQTIMetadata();
        }
        Utility.saveMetadata(qmdata, label, entry);
    }

    /**
     * Tato metoda zpracuje a ulozi data do MC otazky.
     */
    private void processMCQuestion(MultipleChoiceQuestion mcq, Item item) throws WrongAttributeValueException, RequiredAttributeMissingException, BadIMSConstructionException {
        // Order matters: processHead runs first because later steps use its flow, item control and
        // metadata, and the cursor is reset and every answer label gets its letter before
        // processRespConditions resolves the conditions.
        processHead(item, mcq, "MC" + Global.addZeros2Str(++MCCounter, 2));
        Flow fl = item.getPresentation().getFlow(1);
        Response rLID = fl.createResponseLID("Single", item.getDuration() != null ? "Yes" : "No");
        String responseIdent = rLID.getIdent();
        Render rnd = rLID.createRenderChoice(mcq.isShuffle() ? "Yes" : "No", null, null);
        // Called before any label of this item exists; every type method that creates response
        // labels does the same.
        ResponseLabel.resetCounter();
        //mapa (A -> String[]{ResponseLID ident, ResponseLabel ident}
        Map respidentMap = new HashMap();
        resetQuestionIdentifier();
        // Layout is fixed to vertical for multiple choice, unlike true/false and ordering, which
        // pass the question's horizontal setting.
        saveInCorrectAdjustment(rnd, mcq.getAnswers(), false, mcq.isShuffle(), responseIdent, respidentMap);
        Map fbIdentsMap = processRespConditions(item, mcq, respidentMap);
        processFeedbacks(item, fbIdentsMap);
        processSolutionAndHint(item, mcq);
        //Uprava pro metadata
        saveMetadata(item, "qmd_itemtype", "Logical identifier");
        saveMetadata(item, "qmd_questiontype", "Multiple-choice");
        saveMetadata(item, "qmd_renderingtype", "Choice");
        saveMetadata(item, "qmd_responsetype", "Single");
    }

    /**
     * Tato metoda zpracuje a ulozi data do MR otazky.
     */
    private void processMRQuestion(MultipleResponseQuestion mrq, Item item) throws WrongAttributeValueException, RequiredAttributeMissingException, BadIMSConstructionException {
        // Same sequence as multiple choice, but with Multiple cardinality and labels taken from
        // getAnswersWording.
        processHead(item, mrq, "MR" + Global.addZeros2Str(++MRCounter, 2));
        Flow fl = item.getPresentation().getFlow(1);
        Response rLID = fl.createResponseLID("Multiple", item.getDuration() != null ? "Yes" : "No");
        String responseIdent = rLID.getIdent();
        Render rnd = rLID.createRenderChoice(mrq.isShuffle() ? "Yes" : "No", null, null);
        ResponseLabel.resetCounter();
        //mapa (A -> String[]{ResponseLID ident, ResponseLabel ident}
        Map respidentMap = new HashMap();
        resetQuestionIdentifier();
        saveInCorrectAdjustment(rnd, mrq.getAnswersWording(), false, mrq.isShuffle(), responseIdent, respidentMap);
        Map fbIdentsMap = processRespConditions(item, mrq, respidentMap);
        processFeedbacks(item, fbIdentsMap);
        processSolutionAndHint(item, mrq);
        //Uprava pro metadata
        saveMetadata(item, "qmd_itemtype", "Logical identifier");
        saveMetadata(item, "qmd_questiontype", "Multiple-response");
        saveMetadata(item, "qmd_renderingtype", "Choice");
        saveMetadata(item, "qmd_responsetype", "Multiple");
    }

    /**
     * Tato metoda zpracuje a ulozi data do TF otazky.
     */
    private void processTFQuestion(TrueFalseQuestion tfq, Item item) throws WrongAttributeValueException, RequiredAttributeMissingException, BadIMSConstructionException {
        processHead(item, tfq, "TF" + Global.addZeros2Str(++TFCounter, 2));
        Flow fl = item.getPresentation().getFlow(1);
        Response rLID = fl.createResponseLID("Single", item.getDuration() != null ? "Yes" : "No");
        String responseIdent = rLID.getIdent();
        Render rnd = rLID.createRenderChoice(tfq.isShuffle() ? "Yes" : "No", null, null);
        ResponseLabel.resetCounter();
        //mapa (A -> String[]{ResponseLID ident, ResponseLabel ident}
        Map respidentMap = new HashMap();
        List odpovedi = new ArrayList();
        odpovedi.add(tfq.getAnswer1Wording());
        odpovedi.add(tfq.getAnswer2Wording());
        // The two answer wordings always take letters A and B in that order, so conditions refer
        // to the first answer as A and the second as B.
        resetQuestionIdentifier();
        saveInCorrectAdjustment(rnd, odpovedi, tfq.isHorizontally(), tfq.isShuffle(), responseIdent, respidentMap);
        Map fbIdentsMap = processRespConditions(item, tfq, respidentMap);
        processFeedbacks(item, fbIdentsMap);
        processSolutionAndHint(item, tfq);
        //Uprava pro metadata
        saveMetadata(item, "qmd_itemtype", "Logical identifier");
        saveMetadata(item, "qmd_questiontype", "True/False");
        saveMetadata(item, "qmd_renderingtype", "Choice");
        saveMetadata(item, "qmd_responsetype", "Single");
    }

    /**
     * Vraci seznam stringu z textu "in" takovy, ze kazdy <input> je v nem na
     * samostatnem miste.
     */
    private List splitFIBAnswer(String in) {
        // Splits the text into alternating plain pieces and input tags, keeping their order: "x
        // <img typ="input"> y" gives "x ", the tag, and " y". The attribute part stops each tag at
        // its first >, and the greedy rest group carries everything after it into the next round;
        // an empty input returns an empty list.
        Pattern inputPat = Pattern.compile("(?i)(?s)(<img [^>]*?typ=\"input\"[^>]*>)(.*)");
        List strings = new ArrayList();
        String tmpIn = in;
        while (!tmpIn.equals("")) {
            Matcher m = inputPat.matcher(tmpIn);
            if (m.find()) {//nasel jsem a pridam konstantni string a input tag, zbytek zpracuji dal
                // The text before a tag is added even when it is empty, so input starting with a
                // tag yields an empty first piece; a tag at the very end leaves an empty rest,
                // which ends the loop without adding an empty last piece.
                strings.add(tmpIn.substring(0, m.start())); //nejdrive konstantni string
                strings.add(m.group(1)); //nasadim tag <input... />
                tmpIn = m.group(2); //budu pokracovat v hledani dal
            } else {//pridam item
                strings.add(tmpIn);
                tmpIn = ""; //koncim
            }
        }
        return strings;
    }

    /**
     * Zpracuje odpoved na fill in blank otazku a ulozi ji do flow.
     */
    private void processFIBAnswer(Flow flow, String in, boolean durPresented, Map respidentMap) throws WrongAttributeValueException, RequiredAttributeMissingException {
        // For each tag piece, velikost gives the maximum characters (default 6) and data gives the
        // fib type (default String), so an input tag with velikost="10" and no data becomes a
        // String blank of 10 characters. Blanks take letters in order of appearance, the first
        // blank A.
        Pattern inputPat = Pattern.compile("(?i)(?s)(<img .*?typ=\"input\".*?>)");
        Pattern velikostPat = Pattern.compile("(?i)velikost=\"(\\d+)\"");
        Pattern dataPat = Pattern.compile("(?i)data=\"(.*?)\"");
        List strings = splitFIBAnswer(in);
        for (int i = 0; i < strings.size(); i++) {
            String piece = (String) strings.get(i);
            Matcher m = inputPat.matcher(piece);
            if (m.find()) { //v tomto stringu je <input> tag
                m = velikostPat.matcher(piece);
                String maxChars = m.find() ? m.group(1) : "6";
                m = dataPat.matcher(piece);
                String fibType = m.find() ? m.group(1) : "String";
                saveFIB(flow, null, "Single", durPresented, fibType, maxChars, respidentMap);
            } else {
                // Plain text between blanks is passed to the material writer in the same flow, so
                // text and blanks keep their original order; plain pieces take no letter.
                Utility.saveMaterialTag(flow, piece, codeTable, fileWork);
            }
        }
    }

    /**
     * Tato metoda zpracuje a ulozi data do "fill in blank" otazky.
     */
    // pouzit nejaky regualrny vyrazy, abych te hodnoty vyparsoval
    private void processFBQuestion(FillInBlankQuestion fbq, Item item) throws WrongAttributeValueException, RequiredAttributeMissingException, BadIMSConstructionException {
        // The wording stays in the presentation flow, while the answer text with its blanks,
        // passed through Utility.stripHTMLHead first, goes into a nested flow inside it.
        processHead(item, fbq, "FB" + Global.addZeros2Str(++FBCounter, 2));
        Flow fl = item.getPresentation().getFlow(1);
        Flow flBlock = fl.createFlow(null);
        ResponseLabel.resetCounter();
        //mapa (A -> String[]{ResponseLID ident, ResponseLabel ident}
        Map respidentMap = new HashMap();
        resetQuestionIdentifier();
        //Tady budu mit seznam stringu z in, tak ze kazdy <input> bude samostatny
        processFIBAnswer(flBlock, Utility.stripHTMLHead(fbq.getAnswer()), item.getDuration() != null, respidentMap);
        Map fbIdentsMap = processRespConditions(item, fbq, respidentMap);
        processFeedbacks(item, fbIdentsMap);
        processSolutionAndHint(item, fbq);
        //Uprava pro metadata
        saveMetadata(item, "qmd_itemtype", "String");
        saveMetadata(item, "qmd_questiontype", "FIB");
        saveMetadata(item, "qmd_renderingtype", "Text entry");
        saveMetadata(item, "qmd_responsetype", "Single");
    }

    /**
     * Tato metoda zpracuje a ulozi data do "short answer" otazky.
     */
    private void processSAQuestion(ShortAnswerQuestion saq, Item item) throws WrongAttributeValueException, RequiredAttributeMissingException, BadIMSConstructionException {
        // Short answer has one text entry: saveFIB gets no label text and no maximum length, and
        // rows and columns come from height and width, each replaced by 1 when zero or negative.
        // No response conditions or feedback are processed for this type, so only solution, hint
        // and type metadata follow.
        processHead(item, saq, "SA" + Global.addZeros2Str(++SACounter, 2));
        Flow fl = item.getPresentation().getFlow(1);
        ResponseLabel.resetCounter();
        //mapa (A -> String[]{ResponseLID ident, ResponseLabel ident}
        Map respidentMap = new HashMap();
        resetQuestionIdentifier();
        saveFIB(fl, null, "Ordered", item.getDuration() != null, "String", null, respidentMap);
        int heightInt = saq.getHeight();
        String height = heightInt > 0 ? String.valueOf(heightInt) : "1";
        int widthInt = saq.getWidth();
        String width = widthInt > 0 ? String.valueOf(widthInt) : "1";
        // At this point the flow holds only the wording material and the response_str saveFIB just
        // created, so index 1 reaches that response's render.
        Params params = fl.getResponseStr(1).getRenderFIB().getParams();
        params.setAttValue("rows", height);
        params.setAttValue("columns", width);
        processSolutionAndHint(item, saq);
        //Uprava pro metadata
        saveMetadata(item, "qmd_itemtype", "String");
        saveMetadata(item, "qmd_questiontype", "Short answer");
        saveMetadata(item, "qmd_renderingtype", "Text entry");
        saveMetadata(item, "qmd_responsetype", "Ordered");
    }

    /**
     * Tato metoda zpracuje a ulozi data do OO otazky.
     */
    private void processOOQuestion(OrderingObjectsQuestion ooq, Item item) throws WrongAttributeValueException, RequiredAttributeMissingException, BadIMSConstructionException {
        // Same sequence as multiple choice with Ordered cardinality, and the label layout follows
        // the question's horizontal setting.
        processHead(item, ooq, "OO" + Global.addZeros2Str(++OOCounter, 2));
        Flow fl = item.getPresentation().getFlow(1);
        Response rLID = fl.createResponseLID("Ordered", item.getDuration() != null ? "Yes" : "No");
        String responseIdent = rLID.getIdent();
        Render rnd = rLID.createRenderChoice(ooq.isShuffle() ? "Yes" : "No", null, null);
        ResponseLabel.resetCounter();
        //mapa (A -> String[]{ResponseLID ident, ResponseLabel ident}
        Map respidentMap = new HashMap();
        resetQuestionIdentifier();
        saveInCorrectAdjustment(rnd, ooq.getAnswers(), ooq.isHorizontally(), ooq.isShuffle(), responseIdent, respidentMap);
        Map fbIdentsMap = processRespConditions(item, ooq, respidentMap);
        processFeedbacks(item, fbIdentsMap);
        processSolutionAndHint(item, ooq);
        //Uprava pro metadata
        saveMetadata(item, "qmd_itemtype", "Logical identifier");
        saveMetadata(item, "qmd_questiontype", "Ordering objects");
        saveMetadata(item, "qmd_renderingtype", "Choice");
        saveMetadata(item, "qmd_responsetype", "Ordered");
    }

    //prevede podminky tvaru X == #n na pismena jednotlivych moznosti, ie X == #n -> P == ^
    private List convertCORespconditions(List originalRespcond, int qCount) {//v retezcu jsou prave cisla options ve tvaru #1
        // Rewrites each X == #n comparison into a direct letter test on one label, working on
        // copies so the question's own conditions stay unchanged. The letter before the operator
        // is not used: the j-th comparison in a condition is taken as row j, with letter A + (n -
        // 1) + j * qCount, matching the row-major order of processCOQuestion. With three options,
        // A == #2 && B == #3 becomes B==^ && F==^.
        Pattern pat = Pattern.compile("([A-Z])\\s*([!=])=\\s*[#](\\d+)");
        List newRespcond = new ArrayList();
        for (int i = 0; i < originalRespcond.size(); i++) {
            ResProcessingItem crcOriginal = (ResProcessingItem) originalRespcond.get(i);
            ResProcessingItem crcNew = crcOriginal.copy();
            String text = crcNew.getCondition();
            Matcher m = pat.matcher(text);
            int j = 0;
            while (m.find()) {
                int cislo = 0;
                try {
                    cislo = Integer.parseInt(m.group(3));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } //cislo odpovedi - 1
                char newPismeno = 'A';
                newPismeno += (cislo - 1) + j * qCount;
                // replaceAll rewrites every occurrence of this exact comparison in the text, and
                // the new form ends in ^, which the ^ rule in adjustCondition later expands into
                // response ident and label ident.
                text = text.replaceAll(m.group(1) + "\\s*" + m.group(2) + "=\\s*[#]"
                        + m.group(3), newPismeno + m.group(2) + "=^");
                j++;
            }
            crcNew.setCondition(text);
            newRespcond.add(crcNew);
        }
        return newRespcond;
    }

    /**
     * Tato metoda zpracuje a ulozi data do CO otazky.
     */
    private void processCOQuestion(ConnectingObjectsQuestion coq, Item item) throws WrongAttributeValueException, RequiredAttributeMissingException, BadIMSConstructionException {
        // Each left-column entry becomes its own single-choice response with the entry as prompt
        // and one label for each right-column entry. Letters run row by row, so with two rows and
        // three options the first row holds A, B and C and the second D, E and F.
        processHead(item, coq, "CO" + Global.addZeros2Str(++COCounter, 2));
        Flow fl = item.getPresentation().getFlow(1);
        Map respidentMap = new HashMap();
        resetQuestionIdentifier();
        Vector leftSide = coq.getAnswerColumn2();
        Vector rightSide = coq.getAnswerColumn3();
        Flow flBlock = fl;
        for (int i = 0; i < leftSide.size(); i++) { //podle toho, kclika odpovedi je ve sloupci 2, tolik promennych se vytvori
            Response rLID = flBlock.createResponseLID("Single", item.getDuration() != null ? "Yes" : "No");
            String responseIdent = rLID.getIdent();
            String otazka = (String) leftSide.get(i);
            Utility.saveMaterialTag(rLID, otazka, codeTable, fileWork);
            Render rnd = rLID.createRenderChoice(coq.isShuffle() ? "Yes" : "No", null, null);
            // Called once per row, before that row's labels are created.
            ResponseLabel.resetCounter();
            for (int j = 0; j < rightSide.size(); j++) {
                ResponseLabel rlbl = rnd.createResponseLabel(null, coq.isShuffle() ? "Yes" : "No", "Rectangle", "Exact", null, null);
                String rlblIdent = rlbl.getIdent();
                String moznost = (String) rightSide.get(j);
                Utility.saveMaterialTag(rlbl, moznost, codeTable, fileWork);
                String[] respidentPair = {responseIdent, rlblIdent};
                respidentMap.put(nextQuestionIdentifier(), respidentPair);
            }
        }
        // A temporary question carries only the converted conditions, since processRespConditions
        // reads nothing else from the question; solution and hint still come from the original
        // question.
        ConnectingObjectsQuestion tempQ = new ConnectingObjectsQuestion();
        tempQ.getRespConditions().addAll(convertCORespconditions(coq.getRespConditions(), coq.getAnswerColumn3().size()));
        Map fbIdentsMap = processRespConditions(item, tempQ, respidentMap);
        processFeedbacks(item, fbIdentsMap);
        processSolutionAndHint(item, coq);
        //Uprava pro metadata
        saveMetadata(item, "qmd_itemtype", "Logical identifier");
        saveMetadata(item, "qmd_questiontype", "Connecting objects");
        saveMetadata(item, "qmd_renderingtype", "Choice");
        saveMetadata(item, "qmd_responsetype", "Single");
    }

    //pokud nasledne v response processingu pouzije podminku Z == "", tak ji zamenim za ==Q, kde Q je posledni pismeno
    private List convertCBRespconditions(List originalRespcond) {
        // Replaces comparisons of Z with a quoted string by the same comparison on the last
        // assigned letter, which in processCBQuestion is the fill-in blank. With three choice
        // answers A, B and C the blank gets D, so Z == "x" becomes D=="x". It reads the letter
        // cursor, so it must run after every label of the question exists.
        Pattern zPat = Pattern.compile("Z\\s*==\\s*\"");
        List newRespcond = new ArrayList();
        for (int i = 0; i < originalRespcond.size(); i++) {
            ResProcessingItem crcOriginal = (ResProcessingItem) originalRespcond.get(i);
            ResProcessingItem crcNew = null;
            Matcher m = zPat.matcher(crcOriginal.getCondition());
            if (m.find()) {//v retezci se vyskytuji
                crcNew = crcOriginal.copy();
                String text = crcNew.getCondition();
                char pismeno = (char) (getQuestionIdentifier() - 1);
                text = text.replaceAll("Z\\s*==\\s*\"", pismeno + "==\"");
                crcNew.setCondition(text);
            } else {//staci mi adresa
                // Conditions without such a Z comparison are passed on as the same object; only
                // rewritten ones are copies.
                crcNew = crcOriginal;
            }
            newRespcond.add(crcNew);
        }
        return newRespcond;
    }

    /**
     * Tato metoda zpracuje a ulozi data do CB otazky.
     */
    private void processCBQuestion(CombinedQuestion cbq, Item item) throws WrongAttributeValueException, RequiredAttributeMissingException, BadIMSConstructionException {
        // Puts a single-choice response and a fill-in blank in the same presentation flow, choices
        // first so they take the first letters and the blank the last. The blank's label text is
        // the question's FIB answer text, and its maximum length falls back to 6 when not
        // positive.
        processHead(item, cbq, "CB" + Global.addZeros2Str(++CBCounter, 2));
        Flow fl = item.getPresentation().getFlow(1);
        Response rLID = fl.createResponseLID("Single", item.getDuration() != null ? "Yes" : "No");
        String responseIdent = rLID.getIdent();
        Render rnd = rLID.createRenderChoice(cbq.isShuffle() ? "Yes" : "No", null, null);
        ResponseLabel.resetCounter();
        //mapa (A -> String[]{ResponseLID ident, ResponseLabel ident}
        Map respidentMap = new HashMap();
        resetQuestionIdentifier();
        saveInCorrectAdjustment(rnd, cbq.getAnswers(), false, cbq.isShuffle(), responseIdent, respidentMap);
        int maxCharsInt = cbq.getFIBAnswerLength();
        String maxChars = maxCharsInt > 0 ? String.valueOf(maxCharsInt) : "6";
        saveFIB(fl, cbq.getFIBAnswer(), "Single", item.getDuration() != null, "String", maxChars, respidentMap);
        // Converted conditions travel on a temporary question, as in processCOQuestion, while
        // solution and hint come from the original.
        CombinedQuestion tempQ = new CombinedQuestion();
        tempQ.getRespConditions().addAll(convertCBRespconditions(cbq.getRespConditions()));
        Map fbIdentsMap = processRespConditions(item, tempQ, respidentMap);
        processFeedbacks(item, fbIdentsMap);
        processSolutionAndHint(item, cbq);
        //Uprava pro metadata
        saveMetadata(item, "qmd_itemtype", "Composite");
        saveMetadata(item, "qmd_questiontype", "Combined");
        saveMetadata(item, "qmd_renderingtype", "Choice");
        saveMetadata(item, "qmd_renderingtype", "Text entry");
        saveMetadata(item, "qmd_responsetype", "Single");
    }

    /**
     * Dispatches on the runtime class, and the first matching check wins; an unknown type is
     * reported on standard error, and this class then writes nothing into the item process already
     * created.
     */
    private void processThisQuestion(Question q, Item item) throws WrongAttributeValueException, RequiredAttributeMissingException, BadIMSConstructionException {
        if (q instanceof MultipleChoiceQuestion) {
            processMCQuestion((MultipleChoiceQuestion) q, item);
        } else if (q instanceof MultipleResponseQuestion) {
            processMRQuestion((MultipleResponseQuestion) q, item);
        } else if (q instanceof TrueFalseQuestion) {
            processTFQuestion((TrueFalseQuestion) q, item);
        } else if (q instanceof FillInBlankQuestion) {
            processFBQuestion((FillInBlankQuestion) q, item);
        } else if (q instanceof ShortAnswerQuestion) {
            processSAQuestion((ShortAnswerQuestion) q, item);
        } else if (q instanceof OrderingObjectsQuestion) {
            processOOQuestion((OrderingObjectsQuestion) q, item);
        } else if (q instanceof ConnectingObjectsQuestion) {
            processCOQuestion((ConnectingObjectsQuestion) q, item);
        } else if (q instanceof CombinedQuestion) {
            processCBQuestion((CombinedQuestion) q, item);
        } else {
            System.err.println("Neznamy typ otazky: " + q.getType());
        }
    }

    /**
     * Metoda top.
     *
     * Zpracuje otázku objectToProcess: podle konkrétní implementace kontejneru
     * (QTI, Section nebo ObjectBank) v něm vytvoří nový item a podle typu
     * otázky do něj uloží její data. Pokud je otázka nebo kontejner null, nebo
     * objectToProcess není otázka, metoda nic neudělá.
     *
     * @param imsTag AbstractIMSTag - do kontejneru se data ukládají
     * @throws WrongAttributeValueException
     * @throws RequiredAttributeMissingException
     * @throws BadIMSConstructionException
     */
    @Override
    public void process(AbstractIMSTag imsTag) throws
            WrongAttributeValueException, RequiredAttributeMissingException, BadIMSConstructionException {
        if ((objectToProcess == null) || (imsTag == null)) {
            return;
        }
        if (!(objectToProcess instanceof Question)) {
            return;
        }
        Question q = (Question) objectToProcess;
        // Only these three container types receive an item, created with an empty ident before the
        // question type is examined; for any other tag nothing is created.
        if (imsTag instanceof QTI) {
            QTI qti = (QTI) imsTag;
            processThisQuestion(q, qti.createItem("", null, null));
        } else if (imsTag instanceof Section) {
            Section sec = (Section) imsTag;
            processThisQuestion(q, sec.createItem("", null, null));
        } else if (imsTag instanceof ObjectBank) {
            ObjectBank bank = (ObjectBank) imsTag;
            processThisQuestion(q, bank.createItem("", null, null));
        }
    }

}
