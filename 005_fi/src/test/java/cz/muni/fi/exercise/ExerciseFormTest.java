/*
 * Drives the XPath exercise page through WicketTester as a signed-in student, checking both the
 * rendered verdict and the protocol row written for each submit.
 */
package cz.muni.fi.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.muni.fi.hibernate.TestData;
import cz.muni.fi.user.User;
import cz.muni.fi.user.UserManager;
import cz.muni.fi.wicket.Application;
import cz.muni.fi.wicket.SignInSession;

import java.util.List;

import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Test;

/**
 * A signed-in student answers the seeded XPath exercise on its page: the answer is checked, the
 * result shown and the attempt stored as a protocol; a wrong password does not sign in.
 */
public class ExerciseFormTest {

    /**
     * An XPath predicate appended to each answer that keeps only elements lacking that attribute.
     * The stored result ends with it, so the cleanup and the loop below can recognise this test's
     * rows.
     */
    private static final String MARK = "[not(@ExerciseFormTest)]";

    @After
    public void removeAdded() {
        // In a MySQL LIKE only % and _ are wildcards, so the brackets in MARK match as plain text.
        TestData.execute("DELETE FROM `user_exercise` WHERE `result` LIKE ?", "%" + MARK);
    }

    @Test
    public void answerIsCheckedShownAndStored() {
        WicketTester tester = new WicketTester(new Application());
        SignInSession session = (SignInSession) tester.getSession();
        assertFalse(session.signIn("student", "wrong"));
        assertTrue(session.signIn("student", "student"));

        Exercise exercise = new ExerciseManager().getExercise(3);
        User student = new UserManager().getUser("student");
        int before = new UserExerciseProtocolManager().listProtocols(student, exercise).size();

        tester.startPage(XPathPage.class, new PageParameters().add("id", 3));
        FormTester form = tester.newFormTester("form");
        form.setValue("input", "//author" + MARK);
        form.submit();
        assertTrue(tester.getLastResponseAsString().contains("<div class=\"error\">"));

        // A FormTester submits only once, so the second answer needs a fresh one.
        form = tester.newFormTester("form");
        form.setValue("input", "//title" + MARK);
        form.submit();
        assertTrue(tester.getLastResponseAsString().contains("<div class=\"done\">"));

        List<UserExerciseProtocol> protocols = new UserExerciseProtocolManager().listProtocols(student, exercise);
        assertEquals(before + 2, protocols.size());
        int passed = 0;
        // The list is newest first, so its first two entries are this test's wrong and right
        // attempts, and exactly one of them passed.
        for (UserExerciseProtocol p : protocols.subList(0, 2)) {
            assertTrue(p.getResult().endsWith(MARK));
            passed += p.isSuccesulyPassed() ? 1 : 0;
        }
        assertEquals(1, passed);
    }
}
