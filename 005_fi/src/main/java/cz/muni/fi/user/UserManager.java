/*
 * Wraps Database for user accounts: lookup by name or id, registration, and user lists filtered by
 * tag and role. Registration hashes the password with bcrypt, takes the role from the registration
 * period matched by the registration password, saves the user, then attaches the tag named by that
 * same password. Role-filtered lists run one query per role and join the results.
 */
package cz.muni.fi.user;

import cz.muni.fi.exercise.Exercise;
import cz.muni.fi.exercise.UserExerciseProtocol;
import cz.muni.fi.exercise.UserExerciseProtocolManager;
import cz.muni.fi.hibernate.Database;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.authroles.authorization.strategies.role.Roles;
import org.mindrot.jbcrypt.BCrypt;

public class UserManager implements Serializable {

	Database database = new Database();
		
	/**
	 * Create a new UserManager object, functions working with User objects.
	 */
	public UserManager(){
		
	}
	
	
	public User getUser(String username){
		User user = database.getUser(username);
		// A user whose name, password, first name, last name or role is null counts as not found,
		// so callers get null instead of a partly filled object.
		if (user.getUsername()== null || user.getPassword() == null || user.getFirstname() == null || user.getLastname() == null || user.getRole() == null){
			return  null;
		}
		else return user;
	}
	
	public User getUser(Integer userId){
		return database.getUser(userId.intValue());
	}
	
	public boolean addUser(String username, String uco, String firstName, String lastName, String password, String registrationPassword){
		User user = new User();
		
		user.setUco(Long.valueOf(uco));
		user.setUsername(username.toLowerCase());
		user.setFirstname(firstName);
		user.setLastname(lastName);
		// Only a bcrypt hash of the password is stored.
		user.setPassword(BCrypt.hashpw(password, BCrypt.gensalt()));
		
		// A non-null username from the lookup means the name is taken; the method then returns
		// false and stores nothing.
		if (database.getUser(username).getUsername() != null ){
			return false;
		}
		RegistrationPeriodManager rpm = new RegistrationPeriodManager();
		// The registration password picks the registration period, whose role string becomes the
		// new user's role.
		Roles r= new Roles(rpm.getRegistrationPeriod(registrationPassword).getRole());
		user.setRole(r.toString());		
		database.addUser(user);
		
		addUserTag(user, registrationPassword);
		return true;	
	}
	
	private void addUserTag(User user, String tagName){
		TagManager tm = new TagManager();
		tm.addUserTag(user, tm.getTag(tagName));
	}
	
	public boolean isRegistrationAlowed(String password){
		RegistrationPeriodManager rpm = new RegistrationPeriodManager();
		return rpm.isRegistrationAlowed(password);
	}
	
	public List<User> getAllUsers(){
		return database.listAllUsers();
	}
	
	public List<User> getAllUsers(Tag t, Roles r){
		List<User> list = new ArrayList<User>();
		// One query per role: Roles("STUDENT, TEACHER") gives two calls whose results are appended
		// in the set's iteration order, and an empty Roles gives an empty list.
		Iterator iter = r.iterator();
		while(iter.hasNext())
		{
			list.addAll(database.listAllUsers(t,new Roles((String) iter.next())));
		}
		
		return list;
	}
	
	public List<User> getAllUsers(Tag t){
		return database.listAllUsers(t);
	}
	
	public List<User> getAllUsers(Roles r){
		List<User> list = new ArrayList<User>();
		Iterator iter = r.iterator();
		while(iter.hasNext())
		{
			list.addAll(database.listAllUsers(new Roles((String) iter.next())));
		}
		
		return list;
	}
	
	public List<Tag> getUserTags(User user){
		return database.listUserTags(user);
	}
	
	public List<UserExerciseProtocol> getUserExerciceProtocols(User user, Exercise exercise){
		UserExerciseProtocolManager exerciseProtocolManager = new UserExerciseProtocolManager();
		return exerciseProtocolManager.listProtocols(user, exercise);
	}
}
