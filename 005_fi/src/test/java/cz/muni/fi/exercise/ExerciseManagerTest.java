/*
 * Checks ExerciseManager against the seeded database; the one exercise the test adds is removed by
 * its task text.
 */
package cz.muni.fi.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cz.muni.fi.hibernate.TestData;

import org.junit.After;
import org.junit.Test;

/**
 * Exercises as the lesson page lists them and the add-exercise page stores them (seeded database).
 */
public class ExerciseManagerTest {

    private final ExerciseManager manager = new ExerciseManager();

    @After
    public void removeAdded() {
        TestData.execute("DELETE FROM `exercise` WHERE `task` = ?", "ExerciseManagerTest");
    }

    @Test
    public void addsListsAndLoadsExercises() {
        int before = manager.listAllExercises("xpath").size();
        int all = manager.listAllExercises().size();
        // The show-expected-result flag goes in as the string "1" and is read back below as the
        // int 1.
        manager.addExercise("ExerciseManagerTest", "<a><b/></a>", "/", "b", "<b/>", "xpath", "1", null);

        assertEquals(before + 1, manager.listAllExercises("xpath").size());
        assertEquals(all + 1, manager.listAllExercises().size());
        Exercise added = null;
        // addExercise returns no id, so the new exercise is found by its unique task text; if none
        // matches, added stays null and assertNotNull fails.
        for (Exercise e : manager.listAllExercises("xpath")) {
            if ("ExerciseManagerTest".equals(e.getTask())) {
                added = e;
            }
        }
        assertNotNull(added);
        Exercise loaded = manager.getExercise(added.getID());
        assertEquals("xpath", loaded.getExericseType());
        assertEquals("<a><b/></a>", loaded.getTaskXML());
        assertEquals(1, loaded.getShowExpectedResult());
        // For this exercise the output XML comes back as an empty string, not null.
        assertEquals("", loaded.getOutputXML());
    }

    @Test
    public void eachKindHasASeededExercise() {
        for (String type : new String[]{"dtd", "schema", "xpath", "xquery", "xsl"}) {
            assertTrue(type, !manager.listAllExercises(type).isEmpty());
        }
    }
}
