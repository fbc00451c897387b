/*
 * Each test signs a seeded user into a fresh WicketTester, fills page forms through FormTester,
 * then checks the database through the managers. Every row a test creates carries MARK as its
 * username, registration password, tag name, exercise task or attempt result. That lets the
 * cleanup delete each row by that value.
 */
package cz.muni.fi.wicket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.muni.fi.exercise.Exercise;
import cz.muni.fi.exercise.ExerciseManager;
import cz.muni.fi.exercise.UserExerciseId;
import cz.muni.fi.exercise.UserExerciseProtocol;
import cz.muni.fi.exercise.UserExerciseProtocolManager;
import cz.muni.fi.hibernate.TestData;
import cz.muni.fi.user.RegistrationPage;
import cz.muni.fi.user.RegistrationPeriodPage;
import cz.muni.fi.user.User;
import cz.muni.fi.user.UserExercicesListPage;
import cz.muni.fi.user.UserExerciseProtocolPage;
import cz.muni.fi.user.UserManager;
import cz.muni.fi.user.UseresListPage;

import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Test;

/**
 * The pages behind the teacher's and the student's panels, used as in the running app (seeded
 * database): a teacher opens a registration period and a new user registers in it, a teacher adds
 * an exercise, comments an attempt found in the user list, and a student lists his attempts.
 */
public class SignedInPagesTest {

    private static final String MARK = "SignedInPagesTest";

    private WicketTester tester;

    @After
    public void removeAdded() {
        // The tester is torn down first; the tag links are then deleted before their user, because
        // the join needs the user row to find them.
        tester.destroy();
        TestData.execute("DELETE `user_usertags` FROM `user_usertags` JOIN `user` ON `user`.`user_id` = `user_usertags`.`user_id` WHERE `username` = ?", MARK.toLowerCase());
        TestData.execute("DELETE FROM `user` WHERE `username` = ?", MARK.toLowerCase());
        TestData.execute("DELETE FROM `registration` WHERE `password` = ?", MARK);
        TestData.execute("DELETE FROM `usertags` WHERE `name` = ?", MARK);
        TestData.execute("DELETE FROM `exercise` WHERE `task` = ?", MARK);
        TestData.execute("DELETE FROM `user_exercise` WHERE `result` = ?", MARK);
    }

    /**
     * Seeded accounts use their username as password, and each call builds a new tester and so a
     * new session.
     */
    private void signIn(String username) {
        tester = new WicketTester(new Application());
        assertTrue(((SignInSession) tester.getSession()).signIn(username, username));
    }

    @Test
    public void teacherOpensARegistrationPeriodInWhichAUserRegisters() {
        signIn("ucitel");
        tester.startPage(RegistrationPeriodPage.class);
        FormTester form = tester.newFormTester("form");
        form.setValue("from", "2020-01-01 00:00");
        form.setValue("to", "2099-12-31 23:59");
        form.setValue("password", MARK);
        // Role option 0 gives the student role, as the check on the registered user confirms.
        form.select("role", 0);
        form.submit();
        tester.assertNoErrorMessage();

        // The teacher's tester is replaced by one with nobody signed in, so registration runs as
        // an anonymous visitor.
        tester.destroy();
        tester = new WicketTester(new Application());
        tester.startPage(RegistrationPage.class);
        form = tester.newFormTester("form");
        // The username is entered in mixed case and found below by MARK.toLowerCase().
        form.setValue("username", MARK);
        form.setValue("uco", "4242");
        form.setValue("firstName", "Jana");
        form.setValue("lastName", "Nová");
        form.setValue("password", "heslo");
        form.setValue("registrationPassword", MARK);
        form.submit();
        tester.assertNoErrorMessage();
        User user = new UserManager().getUser(MARK.toLowerCase());
        assertTrue(user.isStudent());
        // The new user's tag is named after the period's password.
        assertEquals(MARK, new UserManager().getUserTags(user).get(0).getName());
    }

    @Test
    public void teacherAddsAnExercise() {
        signIn("ucitel");
        tester.startPage(AddExercisePage.class);
        FormTester form = tester.newFormTester("form");
        // Type option 2 stores an xpath exercise and showExpectedResult option 0 stores 1, as the
        // search and the check below show; submit("button") presses the named button.
        form.select("exerciseType", 2);
        form.select("showExpectedResult", 0);
        form.setValue("task", MARK);
        form.setValue("taskXML", "<a><b/></a>");
        form.setValue("inputXML", "/");
        form.setValue("expectedResult", "b");
        form.setValue("expectedResultXML", "//b");
        form.submit("button");
        tester.assertNoErrorMessage();
        Exercise added = null;
        for (Exercise e : new ExerciseManager().listAllExercises("xpath")) {
            if (MARK.equals(e.getTask())) {
                added = e;
            }
        }
        // If the exercise was not stored, added stays null and this line fails with a
        // NullPointerException.
        assertEquals(1, added.getShowExpectedResult());
    }

    @Test
    public void addExercisePagePreselectsTheRequestedType() {
        signIn("ucitel");
        tester.startPage(AddExercisePage.class, new PageParameters().add("exerciseType", "dtd"));
        // The exerciseType parameter decides which option the page renders as selected.
        assertTrue(tester.getLastResponseAsString().contains("<option selected=\"selected\" value=\"dtd\">"));
    }

    @Test
    public void teacherCommentsAnAttemptFromTheUserListAndTheStudentListsIt() {
        User student = new UserManager().getUser("student");
        Exercise exercise = new ExerciseManager().getExercise(3);
        UserExerciseProtocolManager manager = new UserExerciseProtocolManager();
        // The attempt is written directly, and its id is found by scanning for the MARK result; id
        // stays 0 if the row is missing.
        manager.addProtocol(new UserExerciseId(student.getID(), exercise.getID()), MARK, true);
        int id = 0;
        for (UserExerciseProtocol p : manager.listProtocols(student, exercise)) {
            if (MARK.equals(p.getResult())) {
                id = p.getID();
            }
        }

        signIn("ucitel");
        tester.startPage(UseresListPage.class);
        // The teacher's user list links to the protocol page with the id in the query string.
        assertTrue(tester.getLastResponseAsString().contains("UserExerciseProtocolPage?userExerciseId=" + id));
        tester.startPage(UserExerciseProtocolPage.class, new PageParameters().add("userExerciseId", id));
        FormTester form = tester.newFormTester("form");
        form.setValue("commentArea", "Dobře.");
        form.submit();
        // The comment is read from the database, not from the page.
        assertEquals("Dobře.", manager.getProtocol(id).getComment());

        tester.destroy();
        // The student who owns the attempt sees the same link in his own list.
        signIn("student");
        tester.startPage(UserExercicesListPage.class);
        assertTrue(tester.getLastResponseAsString().contains("UserExerciseProtocolPage?userExerciseId=" + id));
    }
}
