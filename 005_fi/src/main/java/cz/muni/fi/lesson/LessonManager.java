/*
 * Forwards lesson lookups, listing and updates to a Database object that each manager creates for
 * itself. Every caller in these files makes a new LessonManager, so each caller gets its own
 * Database.
 */
package cz.muni.fi.lesson;

import cz.muni.fi.hibernate.Database;

import java.util.List;

public class LessonManager {

    Database d = new Database();
    
    public Lesson getLesson(int lessonId) {
        return d.getLesson(lessonId);
    }

    public Lesson getLesson(String type) {
        return d.getLesson(type);
    }

    public List<Lesson> listAllLessons() {
        return d.listAllLessons();
    }

    public void updateLesson(Lesson lesson) {
        d.updateLesson(lesson);
    }    
}
