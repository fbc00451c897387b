/*
 * JUnit 3 tests for User's accessors and role checks. Each test builds a fresh User, sets one
 * property and asserts that the getter returns it. The role tests check that the role string and
 * the Wicket Roles view agree. Each test prints its name to standard output before running.
 */
package cz.muni.fi.user;

import junit.framework.TestCase;

import org.apache.wicket.authroles.authorization.strategies.role.Roles;

public class UserTest extends TestCase {
    
    /**
     * JUnit 3 passes the test method name to this constructor to pick the test to run.
     */
    public UserTest(String testName) {
        super(testName);
    }
    
    /**
     * Test of getID() and setID() methods
     */
    public void testGetSetID() {
        System.out.println("* UserTest: testGetID() and testSetID()");
        User u = new User();
        u.setID(1);
        assertEquals(1, u.getID());
    }

    /**
     * Test of getUsername() and setUsername() methods
     */
    public void testGetSetUsername() {
        System.out.println("* UserTest: testGetUsername() and testSetUsername()");
        User u = new User();
        u.setUsername("user");
        assertEquals("user", u.getUsername());
    }

    /**
     * Test of getPassword() and setPassword() methods
     */
    public void testGetSetPassword() {
        System.out.println("* UserTest: testGetPassword() and testSetPassword()");
        User u = new User();
        u.setPassword("pass");
        assertEquals("pass", u.getPassword());
    }

    /**
     * Test of getFirstname() and setFirstname() methods
     */
    public void testGetSetFirstname() {
        System.out.println("* UserTest: testGetFirstname() and testSetFirstname()");
        User u = new User();
        u.setFirstname("name");
        assertEquals("name", u.getFirstname());
    }
    
    /**
     * Test of getLastname() and setLastname() methods
     */
    public void testGetSetLasttname() {
        System.out.println("* UserTest: testGetLastname() and testSetLastname()");
        User u = new User();
        u.setLastname("name");
        assertEquals("name", u.getLastname());
    }

    /**
     * Test of getRole(), setRole(), and getRoles() methods
     */
    public void testGetSetRole() {
        System.out.println("* UserTest: testGetRole() and testSetRole()");
    	User u = new User();
        u.setRole("STUDENT");
        assertEquals("STUDENT", u.getRole());        
        // getRoles must give a Roles set equal to one parsed from the stored string, with the same
        // text form.
        assertEquals(new Roles("STUDENT"), u.getRoles());
        assertEquals(new Roles("STUDENT").toString(), u.getRoles().toString());
    }

    /**
     * Test of hasRole(), setRole(), and setRoles() methods
     */
    public void testHasRole() {
        System.out.println("* UserTest: testHasRole()");
    	User u = new User();
    	// An empty role string must hold no role.
    	u.setRole("");
    	assertFalse(u.hasRole("ROLE"));
        u.setRole("STUDENT");
        assertTrue(u.hasRole("STUDENT"));
        // setRoles takes a comma-separated set, after which the user holds every role listed.
        u.setRoles(new Roles("STUDENT, TEACHER"));
        assertTrue(u.hasRole("STUDENT"));       
        assertTrue(u.hasRole("TEACHER"));       
    }

    /**
     * Test of hasAnyRole(), and setRoles() methods
     */
    public void testHasAnyRole() {
        System.out.println("* UserTest: testHasAnyRole()");
    	User u = new User();
        u.setRoles(new Roles("STUDENT, TEACHER"));
        // A user with several roles matches hasAnyRole against its own Roles.
        assertTrue(u.hasAnyRole(u.getRoles()));
    }

    /**
     * Test of isTeacher(), and setRoles() methods
     */
    public void testIsTeacher() {
        System.out.println("* UserTest: testIsTeacher()");
    	User u = new User();
        // A user whose only role is TEACHER must count as a teacher.
        u.setRoles(new Roles("TEACHER"));
        assertTrue(u.isTeacher());
    }
}
