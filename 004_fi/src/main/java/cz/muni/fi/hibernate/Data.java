package cz.muni.fi.hibernate;

import cz.muni.fi.exercise.HibernateExercise;
import cz.muni.fi.exercise.IExercise;
import cz.muni.fi.lesson.HibernateLesson;
import cz.muni.fi.user.HibernateUser;

import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Encapsulation of physical data storage -- all communication with database is made through
 * this class.
 *
 */
@ManagedBean
@SessionScoped
public class Data {

    private HibernateUtil helper;
    private Session session;

    public Data() {
    }

    /**
     * Adds exercise to database.
     *
     * @param exercise exercise to be added to database
     */
    public void addExercise(IExercise exercise) {
        session = helper.getSessionFactory().openSession();
        session.beginTransaction();
        session.save(exercise);
        session.getTransaction().commit();
        session.flush();
        session.close();
    }

    /**
     * Returns list of all exercises stored in database.
     *
     * @return list of exercises
     */
    public List<HibernateExercise> listAll() {
        return this.listAll("%");
    }

    /**
     * Returns a list of all exercisese of specified type stored in database.
     *
     * @param exerciseType type of exercises
     * @return list of exercises
     */
    public List<HibernateExercise> listAll(String exerciseType) {
        session = helper.getSessionFactory().openSession();

        session.beginTransaction();
        Query q = session.createSQLQuery("SELECT * FROM `exercise` WHERE `exercise_type` LIKE :exerciseType").addEntity(HibernateExercise.class).setString("exerciseType", exerciseType);

        List<HibernateExercise> list = q.list();

        session.getTransaction().commit();

        session.flush();
        session.close();

        return list;
    }

    /**
     * Returns exercise with specified ID of specified type.
     *
     * @param id ID of exercise
     * @param exerciseType type of exercise
     * @return exercise with specified ID of specified type
     */
    public HibernateExercise getExercise(Integer id, String exerciseType) {
        session = helper.getSessionFactory().openSession();

        try {
            session.beginTransaction();
            Query q = session.createSQLQuery("SELECT * FROM `exercise` WHERE `exercise_type`=:exerciseType AND `exercise_id`=:id;").addEntity(HibernateExercise.class).setString("exerciseType", exerciseType).setParameter("id", id);

            List<HibernateExercise> list = q.list();

            session.getTransaction().commit();

            HibernateExercise exercise = new HibernateExercise();

            for (HibernateExercise e : list) {
                exercise = e;
            }

            session.flush();

            return exercise;
        } catch (RuntimeException ex) {
            if (session.getTransaction() != null && session.getTransaction().isActive()) {
                session.getTransaction().rollback();
            }
            throw ex;
        } finally {
            session.close();
        }
    }

    /**
     * Returns lesson of specified type from database.
     *
     * @param lessonType type of required lesson
     * @return lesson of specified type from database
     */
    public HibernateLesson getLesson(String lessonType) {
        session = helper.getSessionFactory().openSession();

        session.beginTransaction();
        Query q = session.createSQLQuery("SELECT * FROM `lesson` WHERE `lesson_type`=:lessonType;").addEntity(HibernateLesson.class).setString("lessonType", lessonType);

        List<HibernateLesson> list = q.list();

        session.getTransaction().commit();

        HibernateLesson lesson = new HibernateLesson();

        for (HibernateLesson l : list) {
            lesson = l;
        }

        session.flush();
        session.close();

        return lesson;
    }

    /**
     * Returns lesson with specified ID from database.
     *
     * @param lessonId ID of required lesson
     * @return lesson with specified ID from database
     */
    public HibernateLesson getLesson(int lessonId) {
        session = helper.getSessionFactory().openSession();

        session.beginTransaction();
        HibernateLesson l = (HibernateLesson) session.get(HibernateLesson.class, lessonId);
        session.getTransaction().commit();

        session.flush();
        session.close();

        return l;
    }

    /**
     * Updates lesson in database.
     *
     * @param lesson lesson to be updated
     */
    public void updateLesson(HibernateLesson lesson) {
        session = helper.getSessionFactory().openSession();

        session.beginTransaction();
        session.update(lesson);
        
        System.out.println(lesson.getText());
        System.out.println(lesson.getText());
        System.out.println(lesson.getText());
        System.out.println(lesson.getText());
        System.out.println(lesson.getText());
        System.out.println(lesson.getText());
        System.out.println(lesson.getText());
        System.out.println(lesson.getText());
        System.out.println(lesson.getText());
        
        session.getTransaction().commit();

        session.flush();
        session.close();
    }

    /**
     * Returns list of all lessons from database.
     *
     * @return list of all lessons from database
     */
    public List<HibernateLesson> listAllLessons() {
        session = helper.getSessionFactory().openSession();

        session.beginTransaction();
        Query q = session.createSQLQuery("SELECT * FROM `lesson`;").addEntity(HibernateLesson.class);

        List<HibernateLesson> list = q.list();

        session.getTransaction().commit();

        session.flush();
        session.close();

        return list;
    }

    /**
     * Returns user with specified username.
     *
     * @param username user's name
     * @return user with specified username
     */
    public HibernateUser getUser(String username) {
        session = helper.getSessionFactory().openSession();

        session.beginTransaction();
        Query q = session.createSQLQuery("SELECT * FROM `user` WHERE `username`=:username;").addEntity(HibernateUser.class).setString("username", username);

        List<HibernateUser> list = q.list();

        session.getTransaction().commit();

        HibernateUser user = new HibernateUser();

        for (HibernateUser u : list) {
            user = u;
        }
        session.flush();
        session.close();

        return user;
    }

    /**
     * Adds new user to database.
     *
     * @param user user to be added
     */
    public void addUser(HibernateUser user) {
        session = helper.getSessionFactory().openSession();
        try {
            session.beginTransaction();
            session.save(user);
            session.getTransaction().commit();
            session.flush();
        } catch (RuntimeException ex) {
            if (session.getTransaction() != null && session.getTransaction().isActive()) {
                session.getTransaction().rollback();
            }
            throw ex;
        } finally {
            session.close();
        }
    }
}
