/*
 * Reads lessons by type and by id and edits one title in place. The title is restored afterwards,
 * because no cleanup undoes changes to seeded rows.
 */
package cz.muni.fi.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cz.muni.fi.exercise.XQueryPage;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Lessons as the menu, the lesson page and the edit page load and store them (seeded database).
 */
public class LessonManagerTest {

    private final LessonManager manager = new LessonManager();

    @Test
    public void listsLoadsAndUpdatesLessons() {
        Set<String> types = new HashSet<String>();
        for (Lesson l : manager.listAllLessons()) {
            types.add(l.getLessonType());
        }
        // Only distinct types are counted, so a second lesson of one type would not change the 5.
        assertEquals(5, types.size());

        Lesson byType = manager.getLesson("xquery");
        assertEquals(XQueryPage.class, byType.getLessonClass());
        Lesson byId = manager.getLesson(byType.getID());
        assertEquals(byType.getTitle(), byId.getTitle());

        String title = byId.getTitle();
        byId.setTitle(title + " (upraveno)");
        manager.updateLesson(byId);
        // The finally block puts the old title back even if the assertion fails, and the check
        // after it confirms that the restore reached the database.
        try {
            assertEquals(title + " (upraveno)", manager.getLesson("xquery").getTitle());
        } finally {
            byId.setTitle(title);
            manager.updateLesson(byId);
        }
        assertEquals(title, manager.getLesson(byType.getID()).getTitle());
    }

    @Test
    public void unknownLessonIdGivesNull() {
        assertNull(manager.getLesson(-1));
    }
}
