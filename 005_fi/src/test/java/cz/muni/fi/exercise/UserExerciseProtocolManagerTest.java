/*
 * Adds two attempts of the seeded student at exercise 3, one failed and one passed. It then checks
 * their order, a stored comment, and that UserManager lists the same number of attempts.
 */
package cz.muni.fi.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.muni.fi.hibernate.TestData;
import cz.muni.fi.user.User;
import cz.muni.fi.user.UserManager;

import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * A user's attempts as the exercise form stores them and the user list and protocol page read
 * them (seeded database).
 */
public class UserExerciseProtocolManagerTest {

    private final UserExerciseProtocolManager manager = new UserExerciseProtocolManager();

    @After
    public void removeAdded() {
        // Both results start with this prefix, so the cleanup also removes the commented row.
        TestData.execute("DELETE FROM `user_exercise` WHERE `result` LIKE ?", "ProtocolManagerTest%");
    }

    @Test
    public void storesListsAndCommentsAttempts() throws InterruptedException {
        User student = new UserManager().getUser("student");
        Exercise exercise = new ExerciseManager().getExercise(3);
        UserExerciseId id = new UserExerciseId(student.getID(), exercise.getID());

        manager.addProtocol(id, "ProtocolManagerTest 1", false);
        // Waiting over a second keeps the two timestamps apart even at whole-second precision,
        // which makes the newest-first order checked below definite.
        Thread.sleep(1100);
        manager.addProtocol(id, "ProtocolManagerTest 2", true);

        List<UserExerciseProtocol> list = manager.listProtocols(student, exercise);
        UserExerciseProtocol newest = list.get(0);
        assertEquals("ProtocolManagerTest 2", newest.getResult());
        assertTrue(newest.isSuccesulyPassed());
        assertFalse(list.get(1).isSuccesulyPassed());
        assertEquals(id, newest.getUserExerciseId());

        newest.setComment("Dobře.");
        manager.updateProtocol(newest);
        // The comment is read back through a fresh getProtocol call, so the check covers the
        // stored row, not the object in memory.
        assertEquals("Dobře.", manager.getProtocol(newest.getID()).getComment());
        assertEquals(list.size(), new UserManager().getUserExerciceProtocols(student, exercise).size());
    }
}
