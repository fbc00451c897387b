/*
 * Runs every read and write for exercises, lessons, users, tags, exercise protocols and
 * registration periods through short-lived Hibernate sessions. Each method opens a fresh session
 * from the HibernateUtil factory and begins a transaction. It then runs a native SQL query mapped
 * to an entity with addEntity, or a save, update or get call, and finally commits, flushes and
 * closes. Every method is synchronized, so calls on one instance run one at a time and never swap
 * the shared session field under each other. Most single-row lookups return the last matching row,
 * or a blank entity when nothing matches.
 */
package cz.muni.fi.hibernate;

import cz.muni.fi.exercise.Exercise;
import cz.muni.fi.exercise.UserExerciseProtocol;
import cz.muni.fi.lesson.Lesson;
import cz.muni.fi.user.RegistrationPeriod;
import cz.muni.fi.user.Tag;
import cz.muni.fi.user.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

import org.apache.wicket.authroles.authorization.strategies.role.Roles;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 
 * This is a class used for comunication with database by the means of Hibernate SQL queries
 * 
 *
 */
@ManagedBean
@SessionScoped
public class Database {
  
	/**
	 * Holds the session of whichever method is running; it is reassigned at the start of every
	 * call and closed at its end, so it carries nothing from one call to the next.
	 */
	private Session session;
	
	/**
	 * Adds an Exercise to database
	 * 
	 * @param exercise
	 * Exercise to add
	 */
	public synchronized void addExercise( Exercise exercise ) {
		// The object is saved inside its own transaction, and the commit is what writes the
		// insert; once the session closes the passed Exercise is no longer tracked.
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();
		this.session.save( exercise );
		this.session.getTransaction().commit();
		this.session.flush();
		this.session.close();
	}
	
	/**
	 * Returns a list of Exercises whose type matches the given pattern
	 * 
	 * @param exerciseType
	 * Exercise type pattern, matched with SQL LIKE
	 * @return
	 * List of Exercises
	 */
	public synchronized List<Exercise> listAllExercises( String exerciseType ) {
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();

		// The caller supplies any wildcards: a value with no % or _ matches only that exact type,
		// and "%" returns every exercise.
		Query q = this.session.createSQLQuery("SELECT * FROM `exercise` WHERE `exercise_type` LIKE :exerciseType ;").addEntity(Exercise.class);
		q.setParameter("exerciseType", exerciseType);
		// The list is read before commit and close so the returned entities are already loaded
		// when the session is gone.
		List<Exercise> list = q.list();
		this.session.getTransaction().commit();
		this.session.flush();
		this.session.close();
		
		return list;
	}

	/**
	 * Returns Exercise with specified ID
	 * 
	 * @param id
	 * ID of an Exercise to return
	 * @return
	 * Exercise instance
	 */
	public synchronized Exercise getExercise( Integer id ) {		
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();
		

		Query q = this.session.createSQLQuery("SELECT * FROM `exercise` WHERE `exercise_id` = :exerciseid ;").addEntity(Exercise.class);
		q.setParameter("exerciseid", id);
		
		List<Exercise> list = q.list();
		
		this.session.getTransaction().commit();
		
		// With no matching row the caller gets this blank Exercise instead of null, so absence
		// cannot be detected with a null check; with several rows the loop keeps the last one.
		Exercise exercise = new Exercise();
		for(Exercise e : list) {
			exercise = e;
		}
		this.session.flush();
		this.session.close();
		
		return exercise;
		
		
	}
	
	/**
	 * Looks a lesson up by its lesson_type text and, like getExercise, returns a blank Lesson when
	 * none matches.
	 */
	public synchronized Lesson getLesson( String lessonType ) {
	
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();
		
		Query q = this.session.createSQLQuery("SELECT * FROM `lesson` WHERE `lesson_type`= :lessonType ;").addEntity(Lesson.class);
		q.setParameter("lessonType", lessonType);
		List<Lesson> list = q.list();
		
		this.session.getTransaction().commit();
		
		Lesson lesson = new Lesson();
		for(Lesson l : list) {
			lesson = l;
		}
		
		this.session.flush();
		this.session.close();
		
		return lesson;
	}
	
	public synchronized Lesson getLesson( int lessonId ) {
		
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();
		
		// Unlike the lesson_type overload, session.get returns null when no lesson has this id, so
		// callers of this overload must handle null.
		Lesson l = (Lesson) this.session.get( Lesson.class, lessonId );
		this.session.getTransaction().commit();
		
		this.session.flush();
		this.session.close();
		
		return l;
	}
	
	public synchronized void updateLesson( Lesson lesson ) {
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();
		
		// Reattaches a detached lesson, such as one returned by getLesson, and the commit writes
		// its mapped columns back by id.
		this.session.update( lesson );
		
		this.session.getTransaction().commit();
		
		this.session.flush();		
		this.session.close();
	}
	
	public synchronized List<Lesson> listAllLessons() {
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();
		
		
		// Returns every lesson row, or an empty list if the table is empty.
		Query q = this.session.createSQLQuery("SELECT * FROM `lesson`;").addEntity(Lesson.class);

		List<Lesson> list = q.list();
		
		this.session.getTransaction().commit();
		
		this.session.flush();		
		this.session.close();
		
		return list;
	}
		
	public synchronized User getUser( String username ) {
		this.session  = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();
		
		Query q = this.session.createSQLQuery("SELECT * FROM `user` WHERE `username`= :username ;").addEntity(User.class);
		q.setParameter("username", username);
		List<User> list = q.list();
		
		this.session.getTransaction().commit();
		
		// A blank User stands in when the username is unknown; with duplicate usernames the last
		// row returned wins.
		User user = new User();
		for(User u : list) {
			user = u;
		}
		
		this.session.flush();		
		this.session.close();
		
		return user;
	}
	
	public synchronized User getUser( int id ) {
		
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();
		
		// Matches on user_id and, like the username overload, falls back to a blank User instead
		// of null.
		Query q = this.session.createSQLQuery("SELECT * FROM `user` WHERE `user_id` = :userid ;").addEntity(User.class);
		q.setParameter("userid", id);
		List<User> list = q.list();
		
		this.session.getTransaction().commit();
		
		User user = new User();
		
		for(User u : list) {
			user = u;
		}
		
		this.session.flush();
		this.session.close();
		
		return user;
	}
	
	public synchronized void addUser( User user ) {
		this.session  = HibernateUtil.getSessionFactory().openSession();
		// The only method that rolls back: on a RuntimeException an active transaction is undone,
		// the finally closes the session even if rollback itself throws, and the original
		// exception is rethrown.
		try {
			this.session.beginTransaction();
			this.session.save( user );
			this.session.getTransaction().commit();
		} catch ( RuntimeException e ) {
			try {
				if ( this.session.getTransaction().isActive() ) {
					this.session.getTransaction().rollback();
				}
			} finally {
				this.session.close();
			}
			throw e;
		}
		
		
		// Reached only when the commit succeeded; the failure path has already closed the session.
		this.session.flush();		
		this.session.close();
	}
	
	public synchronized List<User> listAllUsers( ) {
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();

		// Returns all users unfiltered; an empty table gives an empty list.
		Query q = this.session.createSQLQuery("SELECT * FROM `user`").addEntity(User.class);
		List<User> list = q.list();
		this.session.getTransaction().commit();
		
		this.session.flush();		
		this.session.close();
		
		return list;
	}
	
	/**
	 * Returns a list of all Users with given tag
	 * 
	 * @param tag
	 * Tag to select from
	 * @return
	 * List of Users with given tag
	 */
	public synchronized List<User> listAllUsers( Tag tag ) {
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();

		// Columns are listed explicitly because SELECT * across the joined tables would return
		// user_id twice and confuse the mapping to User. A user appears once per matching link row
		// in user_usertags.
		Query q = this.session.createSQLQuery("SELECT `user`.`user_id`, `user`.`username`, `user`.`uco`, `user`.`password`, `user`.`firstname`, `user`.`lastname`, `user`.`role` FROM `user` JOIN `user_usertags` JOIN `usertags` ON `user`.`user_id` = `user_usertags`.`user_id` AND `usertags`.`usertag_id` = `user_usertags`.`usertag_id` WHERE `usertags`.`name` = :usertag ;").addEntity(User.class);
		// The tag is matched by its name text, not its id, so a Tag object only needs its name
		// set.
		q.setParameter( "usertag", tag.getName() );
		List<User> list = q.list();
		this.session.getTransaction().commit();
		this.session.flush();		
		this.session.close();

		return list;
	}
	
	/**
	 * Returns a list of all Users whose role equals the given roles
	 * 
	 * @param r
	 * Roles to select from
	 * @return
	 * List of Users with given roles
	 */
	public synchronized List<User> listAllUsers( Roles r ) {
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();

		Query q = this.session.createSQLQuery("SELECT `user`.`user_id`, `user`.`username`, `user`.`uco`, `user`.`password`, `user`.`firstname`, `user`.`lastname`, `user`.`role` FROM `user` WHERE `user`.`role` = :role ;").addEntity(User.class);
		// A user matches only when the stored role text equals r.toString() exactly.
		q.setParameter("role", r.toString() );
		List<User> list = q.list();
		this.session.getTransaction().commit();
		this.session.flush();		
		this.session.close();
		
		return list;
	}
	
	public synchronized List<User> listAllUsers( Tag tag, Roles r ) {
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();

		// Combines the tag join with the role filter; both conditions must hold for a user to be
		// returned.
		Query q = this.session.createSQLQuery("SELECT `user`.`user_id`, `user`.`username`, `user`.`uco`, `user`.`password`, `user`.`firstname`, `user`.`lastname`, `user`.`role` FROM `user` JOIN `user_usertags` JOIN `usertags` ON `user`.`user_id` = `user_usertags`.`user_id` AND `usertags`.`usertag_id` = `user_usertags`.`usertag_id`WHERE `usertags`.`name` = :usertag AND `user`.`role` = :role ;").addEntity(User.class);
		q.setParameter("usertag", tag.getName() );
		q.setParameter("role", r.toString() );
		List<User> list = q.list();
		
		this.session.getTransaction().commit();
		
		this.session.flush();		
		this.session.close();
		
		return list;
	}
	
	public synchronized void addTag( Tag tag ) {
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();
		// The tag row is inserted on commit; addUserTag needs the tag's id, so it must be saved
		// first.
		this.session.save( tag );
		this.session.getTransaction().commit();
		
		this.session.flush();		
		this.session.close();
	}
	
	public synchronized Tag getTag( String name ) {
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();
		
		Query q = this.session.createSQLQuery("SELECT * FROM `usertags` WHERE `name`= :name ;").addEntity(Tag.class);
		q.setParameter("name", name);
		List<Tag> list = q.list();
		
		this.session.getTransaction().commit();
		
		// A blank Tag is returned when no tag has this name; duplicate names give the last row.
		Tag tag = new Tag();
		for(Tag u : list) {
			tag = u;
		}
		
		this.session.flush();		
		this.session.close();
		
		return tag;
	}
	
	public synchronized List<Tag> listUserTags( User user ) {
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();
				
		// Only usertag_id and name are selected so the result maps onto Tag without columns from
		// the other joined tables.
		Query q = this.session.createSQLQuery("SELECT `usertags`.`usertag_id` , `name` FROM `user` JOIN `user_usertags` JOIN `usertags` WHERE `user`.`user_id` = `user_usertags`.`user_id` AND `user_usertags`.`usertag_id` = `usertags`.`usertag_id`AND `user`.`user_id` = :userId ;").addEntity(Tag.class);
		// The id is bound as text, and the database compares it with the numeric user_id column.
		q.setParameter("userId", String.valueOf( user.getID() ));
		List<Tag> list = q.list();
		
		this.session.getTransaction().commit();
		
		this.session.flush();
		this.session.close();
		
		return list;
		
	}

	public synchronized List<Tag> listAllTags() {
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();
				
		Query q = this.session.createSQLQuery("SELECT * FROM `usertags`;").addEntity(Tag.class);
		List<Tag> list = q.list();
		
		this.session.getTransaction().commit();
		
		this.session.flush();
		this.session.close();
		
		return list;
	}
	
	public synchronized void addUserTag( User u, Tag t ) {
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();		
		
		// Writes the link row directly with executeUpdate instead of through an entity, so both
		// objects must already have ids from addUser and addTag.
		Query q = this.session.createSQLQuery("INSERT INTO `user_usertags` (`user_id`, `usertag_id`) VALUES ( :userId , :tagId );");
		q.setParameter( "userId", String.valueOf( u.getID() ) );
		q.setParameter( "tagId", String.valueOf( t.getID() ) );
		
		q.executeUpdate();
		this.session.getTransaction().commit();
		
		this.session.flush();
		this.session.close();
	}
		
	public synchronized List<UserExerciseProtocol> listUserExerciseProtocols( User user, Exercise exercise ) {
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();
		
		// Protocols for one user and one exercise come back newest first by done_timestamp, so
		// index 0 is the latest attempt.
		Query q = this.session.createSQLQuery("SELECT * FROM `user_exercise` WHERE `user_id` = :userid AND `exercise_id` = :exerciseid ORDER BY done_timestamp DESC ;").addEntity(UserExerciseProtocol.class);
		q.setParameter("userid", String.valueOf(user.getID()) );
		q.setParameter("exerciseid", String.valueOf(exercise.getID()) );
		List<UserExerciseProtocol> list = q.list();
		
		this.session.getTransaction().commit();
		
		
		this.session.flush();
		this.session.close();
		
		return list;
	}
	
	public synchronized void addUserExerciseProtocol( UserExerciseProtocol ue ) {
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();
		// The protocol row is inserted on commit, inside a transaction that belongs to this call
		// only.
		this.session.save( ue );
		this.session.getTransaction().commit();
		
		this.session.flush();		
		this.session.close();
	}
	
	public synchronized UserExerciseProtocol getUserExerciseProtocol( int id ) {
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();
		
		Query q = this.session.createSQLQuery("SELECT * FROM `user_exercise` WHERE `user_exercise_id` = :id ;").addEntity(UserExerciseProtocol.class);
		q.setParameter("id", id);
		List<UserExerciseProtocol> list = q.list();
		
		this.session.getTransaction().commit();
		
		// A blank protocol is returned when the id does not exist, matching the other single-row
		// lookups.
		UserExerciseProtocol userExercise = new UserExerciseProtocol();
		
		for(UserExerciseProtocol r : list) {
			userExercise = r;
		}
		
		this.session.flush();
		this.session.close();
		
		return userExercise;
	}
	
	public synchronized void saveComment( int id, String comment ) {
		this.session=HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();
		
		// This update goes straight to the table, so a UserExerciseProtocol already loaded
		// elsewhere keeps its old comment until it is read again.
		Query q = this.session.createSQLQuery("UPDATE `user_exercise` SET `comment` = :comment WHERE `user_exercise`.`user_exercise_id` = :id ;");
		
		q.setParameter("id", id);
		q.setParameter("comment", comment);
		q.executeUpdate();

		this.session.getTransaction().commit();
		
		this.session.flush();
		this.session.close();
	}
	
	public synchronized RegistrationPeriod getRegistration( String password ) {
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();
		
		// The current time is formatted as text in the JVM's default time zone and bound to both
		// bounds, so the period's window must contain now, inclusive at both ends.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
				
		Query q = this.session.createSQLQuery("SELECT * FROM `registration` WHERE `from_timestamp` <= :from_timestamp AND `to_timestamp` >= :to_timestamp AND `password`= :password ;").addEntity(RegistrationPeriod.class);
		q.setParameter("from_timestamp", sdf.format(date));
		q.setParameter("to_timestamp", sdf.format(date));
		q.setParameter("password", password);
		List<RegistrationPeriod> list = q.list();
		
		this.session.getTransaction().commit();
		
		// A blank RegistrationPeriod means either a wrong password or no period open right now;
		// the caller cannot tell which.
		RegistrationPeriod reg = new RegistrationPeriod();
		for(RegistrationPeriod r : list) {
			reg = r;
		}
		
		this.session.flush();		
		this.session.close();
		
		return reg;
	}
	
	public synchronized void addRegistrationPeriod( RegistrationPeriod registrationPeriod ) {
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();
		// Inserts the period on commit; getRegistration finds it only while the current time is
		// within its from and to timestamps.
		this.session.save( registrationPeriod );
		this.session.getTransaction().commit();
		
		this.session.flush();		
		this.session.close();
	}
	
	public synchronized List<RegistrationPeriod> listAllRegistrationPeriod( ) {
		this.session = HibernateUtil.getSessionFactory().openSession();
		this.session.beginTransaction();
				
		// Returns every registration period regardless of whether it is open now.
		Query q = this.session.createSQLQuery("SELECT * FROM `registration`").addEntity(RegistrationPeriod.class);
		List<RegistrationPeriod> list = q.list();;
		
		this.session.getTransaction().commit();
		
		this.session.flush();		
		this.session.close();
		
		return list;
	}
}
