/*
 * Round-trip tests for the QTI saver and loader. Each test builds questions, sections and an
 * assessment or object bank in memory, saves them to a temporary folder, loads the file back and
 * compares fields. Several answers are never set directly but are derived on load from the
 * response rules, such as the right letter of a choice question or the truth list of a
 * multiple-response one. The tests therefore also pin down how rule conditions map onto those
 * fields. The last test shows that a file written by another tool is rejected by load but read by
 * importQuestions.
 */
package cz.muni.fi.bronchusio;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cz.muni.fi.bronchus.questions.Assessment;
import cz.muni.fi.bronchus.questions.CombinedQuestion;
import cz.muni.fi.bronchus.questions.ConnectingObjectsQuestion;
import cz.muni.fi.bronchus.questions.FillInBlankQuestion;
import cz.muni.fi.bronchus.questions.MultipleChoiceQuestion;
import cz.muni.fi.bronchus.questions.MultipleResponseQuestion;
import cz.muni.fi.bronchus.questions.ObjectBank;
import cz.muni.fi.bronchus.questions.OrderingObjectsQuestion;
import cz.muni.fi.bronchus.questions.OutcomesFeedback;
import cz.muni.fi.bronchus.questions.Question;
import cz.muni.fi.bronchus.questions.ResProcessingItem;
import cz.muni.fi.bronchus.questions.Section;
import cz.muni.fi.bronchus.questions.ShortAnswerQuestion;
import cz.muni.fi.bronchus.questions.TrueFalseQuestion;
import cz.muni.fi.bronchusio.common.Utility;
import cz.muni.fi.bronchusio.loader.CreatedByOtherToolException;
import cz.muni.fi.bronchusio.loader.Loader;
import cz.muni.fi.bronchusio.saver.Saver;

/**
 * Saves the editor's model as QTI and loads it back.
 */
public class SaveLoadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Wraps text in the HTML head the editor uses, so expected and loaded answers can be compared
     * as whole strings.
     */
    private static String html(String text) {
        return Utility.addHTMLHead(text);
    }

    /**
     * Every rule built here is flagged generated, the kind that sorts ahead of hand-written rules.
     */
    private static ResProcessingItem rule(String condition, int points, String feedback) {
        ResProcessingItem item = new ResProcessingItem(condition, points, true);
        item.setFeedback(feedback);
        return item;
    }

    @Test
    public void assessmentIsSavedAndLoadedBack() throws Exception {
        // The picture only has to exist. Saving copies it into an image folder beside the saved
        // file.
        File pic = tmp.newFile("map.png");
        File out = new File(tmp.newFolder("out"), "exam.xml");

        MultipleChoiceQuestion mc = new MultipleChoiceQuestion();
        mc.setTitle("Capital");
        // Pictures are referenced through the alt attribute with typ="image"; the src value is not
        // the path.
        mc.setWording(html("Capital of France?\n<img src=\"x\" alt=\"" + pic.getAbsolutePath() + "\" typ=\"image\">"));
        mc.getAnswers().addAll(Arrays.asList(html("Rome"), html("Paris"), html("Berlin")));
        // Written with spaces around ==, it loads back as "B==true", and its letter B becomes the
        // right answer.
        mc.addRespCondition(rule("B == true", 2, "Right"));
        MultipleResponseQuestion mr = new MultipleResponseQuestion();
        mr.setTitle("Primes");
        mr.setWording(html("Which are primes?"));
        mr.getAnswersWording().addAll(Arrays.asList(html("2"), html("4"), html("5")));
        // The truth list is never filled in here. On load it is rebuilt from this condition as
        // true, false, true.
        mr.addRespCondition(rule("A==true && B==false && C==true", 1, ""));
        TrueFalseQuestion tf = new TrueFalseQuestion();
        tf.setTitle("Sky");
        tf.setWording(html("The sky is green."));
        tf.setAnswer1Wording(html("True"));
        tf.setAnswer2Wording(html("False"));
        tf.setHint("Look up");
        // B names the second answer, so the loaded correct index is 1.
        tf.addRespCondition(rule("B==true", 1, ""));
        Section section = new Section();
        section.setType(0);
        section.addAll(Arrays.asList(mc, mr, tf));
        Assessment exam = new Assessment();
        exam.setTitle("Exam");
        // Algorithm 5 must come back as 5. The outcome feedbacks below are conditions on the
        // score.
        exam.setAlgorithm(5);
        OutcomesFeedback passed = new OutcomesFeedback();
        passed.setCondition("A>=3");
        passed.setFeedback("Passed");
        exam.addOutcomesFeedback(passed);
        OutcomesFeedback between = new OutcomesFeedback();
        // A condition mixing && and || must come back unchanged, as checked below.
        between.setCondition("A>=3 && A<5 || A>9");
        between.setFeedback("Between");
        exam.addOutcomesFeedback(between);
        exam.setExamFeedbacksEnabled(true);
        exam.addAll(Arrays.asList(section));

        // A null result from save is taken as success.
        assertNull(new Saver().save(exam, out, true));
        assertTrue(new File(out.getParentFile(), "image/map.png").isFile());

        Assessment loaded = (Assessment) new Loader().load(out);
        assertEquals("Exam", loaded.getTitle());
        assertEquals(5, loaded.getAlgorithm());
        OutcomesFeedback ofb = (OutcomesFeedback) loaded.getOutcomesFeedbacks().get(0);
        assertEquals("A>=3", ofb.getCondition());
        assertEquals("Passed", ofb.getFeedback());
        assertEquals("A>=3 && A<5 || A>9", ((OutcomesFeedback) loaded.getOutcomesFeedbacks().get(1)).getCondition());
        Section ls = (Section) loaded.getData().get(0);
        assertEquals(0, ls.getType());
        List questions = ls.getData();
        assertEquals(3, questions.size());

        MultipleChoiceQuestion lmc = (MultipleChoiceQuestion) questions.get(0);
        assertEquals("Capital", lmc.getTitle());
        assertTrue(lmc.getWording().contains("Capital of France?"));
        // The loaded wording points at the copied picture in the image folder, not at the original
        // temporary file.
        assertTrue(lmc.getWording().contains(new File(out.getParentFile(), "image/map.png").getAbsolutePath()));
        // Answer texts come back as whole strings, HTML head included.
        assertEquals(html("Paris"), lmc.getAnswers().get(1));
        assertEquals("B", lmc.getCorrectAnswer());
        ResProcessingItem rc = (ResProcessingItem) lmc.getRespConditions().get(0);
        assertEquals("B==true", rc.getCondition());
        assertEquals(2, rc.getPoints());
        assertEquals("Right", rc.getFeedback());

        MultipleResponseQuestion lmr = (MultipleResponseQuestion) questions.get(1);
        assertEquals("A==true && B==false && C==true",
                ((ResProcessingItem) lmr.getRespConditions().get(0)).getCondition());
        assertEquals(Arrays.asList(true, false, true), lmr.getAnswersTruth());

        TrueFalseQuestion ltf = (TrueFalseQuestion) questions.get(2);
        assertEquals(1, ltf.getCorrectAnswerIndex());
        assertEquals("Look up", ltf.getHint());
    }

    @Test
    public void objectBankIsSavedAndLoadedBack() throws Exception {
        FillInBlankQuestion fb = new FillInBlankQuestion();
        fb.setTitle("Blank");
        fb.setAnswer(html("Prague is in <img src=\"i\" velikost=\"10\" data=\"String\" typ=\"input\">."));
        fb.addRespCondition(rule("A==\"Czechia\"", 1, ""));
        ShortAnswerQuestion sa = new ShortAnswerQuestion();
        sa.setTitle("Essay");
        sa.setSize(40, 5);
        OrderingObjectsQuestion oo = new OrderingObjectsQuestion();
        oo.setTitle("Order");
        oo.getAnswers().addAll(Arrays.asList(html("one"), html("two")));
        // #1 and #2 are places. On load they turn into the orders list "1", "2", as strings.
        oo.addRespCondition(rule("A==#1 && B==#2", 1, ""));
        ConnectingObjectsQuestion co = new ConnectingObjectsQuestion();
        co.setTitle("Pairs");
        // There are three left entries but only two right ones. The rule connects A to right entry
        // 2 and B to right entry 1.
        co.getAnswerColumn2().addAll(Arrays.asList(html("cat"), html("dog"), html("cow")));
        co.getAnswerColumn3().addAll(Arrays.asList(html("bark"), html("meow")));
        co.addRespCondition(rule("A==#2 && B==#1", 1, ""));
        CombinedQuestion cb = new CombinedQuestion();
        cb.setTitle("Mixed");
        cb.getAnswers().addAll(Arrays.asList(html("yes"), html("no")));
        cb.setFIBAnswer(html("Why?"));
        cb.setFIBAnswerLength(20);
        // Z stands for the text box. A==true also makes A the right choice after loading.
        cb.addRespCondition(rule("A==true && Z==\"because\"", 1, ""));
        ObjectBank bank = new ObjectBank();
        bank.addAll(Arrays.asList(fb, sa, oo, co, cb));
        File out = new File(tmp.getRoot(), "bank.xml");
        // The result of save is not checked here, but the load below must succeed.
        new Saver().save(bank, out, true);

        List loaded = ((ObjectBank) new Loader().load(out)).getData();
        assertEquals(5, loaded.size());
        FillInBlankQuestion lfb = (FillInBlankQuestion) loaded.get(0);
        assertTrue(lfb.getAnswer().contains("velikost=\"10\""));
        assertEquals("A==\"Czechia\"", ((ResProcessingItem) lfb.getRespConditions().get(0)).getCondition());
        ShortAnswerQuestion lsa = (ShortAnswerQuestion) loaded.get(1);
        assertEquals(40, lsa.getWidth());
        assertEquals(5, lsa.getHeight());
        // Orders come back as strings, while column 1 below comes back as integers.
        assertEquals(Arrays.asList("1", "2"), ((OrderingObjectsQuestion) loaded.get(2)).getOrders());
        ConnectingObjectsQuestion lco = (ConnectingObjectsQuestion) loaded.get(3);
        assertEquals(2, lco.getAnswerColumn3().size());
        // Column 1 holds exactly the two entries named in the rule, 2 then 1.
        assertEquals(Arrays.asList(2, 1), lco.getAnswerColumn1());
        CombinedQuestion lcb = (CombinedQuestion) loaded.get(4);
        assertEquals("A", lcb.getCorrectAnswer());
        assertEquals(20, lcb.getFIBAnswerLength());
        assertEquals("A==true && Z==\"because\"", ((ResProcessingItem) lcb.getRespConditions().get(0)).getCondition());
    }

    @Test
    public void pictureBeforeABlankIsKept() throws Exception {
        File pic = tmp.newFile("map.png");
        FillInBlankQuestion fb = new FillInBlankQuestion();
        fb.setTitle("Blank");
        // The picture tag comes first and the blank tag second. Both must survive, with the
        // picture rewritten to its copy.
        fb.setAnswer(html("See <img src=\"x\" alt=\"" + pic.getAbsolutePath() + "\" typ=\"image\"> Prague is in "
                + "<img src=\"i\" velikost=\"10\" data=\"String\" typ=\"input\">."));
        fb.addRespCondition(rule("A==\"Czechia\"", 1, ""));
        ObjectBank bank = new ObjectBank();
        bank.addAll(Arrays.asList(fb));
        File out = new File(tmp.newFolder("out"), "bank.xml");
        new Saver().save(bank, out, true);

        String answer = ((FillInBlankQuestion) ((ObjectBank) new Loader().load(out)).getData().get(0)).getAnswer();
        assertTrue(answer.contains(new File(out.getParentFile(), "image/map.png").getAbsolutePath()));
        assertTrue(answer.contains("velikost=\"10\""));
    }

    @Test
    public void fileOfAnotherToolIsOnlyImported() throws Exception {
        File file = tmp.newFile("other.xml");
        // The writer is closed by try-with-resources before the file is read.
        try (FileWriter w = new FileWriter(file)) {
            // A minimal QTI assessment with one single-choice item. Its labels are R, P and B, and
            // its only rule adds a point for P.
            w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE questestinterop SYSTEM \"ims_qtiasiv1p2p1.dtd\">\n"
                + "<questestinterop><assessment ident=\"T1\" title=\"Quiz\"><section ident=\"S1\">"
                + "<item ident=\"Q1\" title=\"Capital\"><presentation>"
                + "<material><mattext>Capital of France?</mattext></material>"
                + "<response_lid ident=\"RESP\" rcardinality=\"Single\"><render_choice>"
                + "<response_label ident=\"R\"><material><mattext>Rome</mattext></material></response_label>"
                + "<response_label ident=\"P\"><material><mattext>Paris</mattext></material></response_label>"
                + "<response_label ident=\"B\"><material><mattext>Berlin</mattext></material></response_label>"
                + "</render_choice></response_lid></presentation>"
                + "<resprocessing><outcomes><decvar/></outcomes><respcondition><conditionvar>"
                + "<varequal respident=\"RESP\">P</varequal></conditionvar><setvar action=\"Add\">1</setvar>"
                + "</respcondition></resprocessing></item></section></assessment></questestinterop>\n");
        }
        try {
            // load rejects this file with CreatedByOtherToolException, whose message points to
            // importing instead.
            new Loader().load(file);
            fail("loaded a file of another tool");
        } catch (CreatedByOtherToolException e) {
            // expected
        }
        // importQuestions returns only the items, without the assessment and section around them.
        List questions = new Loader().importQuestions(file);
        assertEquals(1, questions.size());
        MultipleChoiceQuestion q = (MultipleChoiceQuestion) questions.get(0);
        assertEquals("Capital", q.getTitle());
        assertEquals(3, q.getAnswers().size());
        // Letters follow label position, not label idents. P is the second label, so the answer is
        // B, even though Berlin's ident is also B.
        assertEquals("B", q.getCorrectAnswer());
        // The varequal on P becomes the rule "B==true" in the editor's letter form.
        assertEquals("B==true", ((ResProcessingItem) q.getRespConditions().get(0)).getCondition());
    }
}
