/*
 * Checks UserManager lookups, registration through an open period, and the user lists filtered by
 * tag and role. The one registered user is deleted after each test.
 */
package cz.muni.fi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cz.muni.fi.hibernate.TestData;

import java.util.List;

import org.apache.wicket.authroles.authorization.strategies.role.Roles;
import org.junit.After;
import org.junit.Test;
import org.mindrot.jbcrypt.BCrypt;

/**
 * Sign-in lookup, registration in an open period and tags (seeded database: teacher "ucitel",
 * student "student", open period with password "pb138").
 */
public class UserManagerTest {

    private static final String NEW_USER = "usermanagertest";

    private final UserManager manager = new UserManager();

    @After
    public void removeAdded() {
        // The tag links go first, while the join can still match them to the user row by username.
        TestData.execute("DELETE `user_usertags` FROM `user_usertags` JOIN `user` ON `user`.`user_id` = `user_usertags`.`user_id` WHERE `username` = ?", NEW_USER);
        TestData.execute("DELETE FROM `user` WHERE `username` = ?", NEW_USER);
    }

    @Test
    public void signInLookup() {
        User teacher = manager.getUser("ucitel");
        // Seeded passwords equal the usernames and are stored as bcrypt hashes.
        assertTrue(BCrypt.checkpw("ucitel", teacher.getPassword()));
        assertTrue(teacher.isTeacher());
        assertTrue(manager.getUser("student").isStudent());
        assertNull(manager.getUser("nobody"));
    }

    @Test
    public void registersInAnOpenPeriodWithItsRoleAndTag() {
        assertFalse(manager.isRegistrationAlowed("wrong"));
        assertTrue(manager.isRegistrationAlowed("pb138"));

        // The username is given in mixed case and looked up in lower case next, so it is stored
        // lower-cased. The last argument is the period's password, which gives the user the
        // STUDENT role and a tag of that name.
        assertTrue(manager.addUser("UserManagerTest", "123456", "Jana", "Nová", "heslo", "pb138"));
        User user = manager.getUser(NEW_USER);
        assertEquals(Long.valueOf(123456), user.getUco());
        assertTrue(user.getPassword().startsWith("$2a$") && BCrypt.checkpw("heslo", user.getPassword()));
        assertEquals(new Roles("STUDENT"), user.getRoles());
        assertEquals("pb138", manager.getUserTags(user).get(0).getName());
        // Registering the same name again returns false, even though the first registration used
        // different case.
        assertFalse(manager.addUser(NEW_USER, "1", "X", "Y", "z", "pb138"));

        Tag tag = new TagManager().getTag("pb138");
        assertTrue(usernames(manager.getAllUsers(tag)).contains(NEW_USER));
        // Roles parses the comma-separated string into two roles, and a user matches if it holds
        // any listed role, so the student is found here but not under TEACHER alone.
        assertTrue(usernames(manager.getAllUsers(tag, new Roles("STUDENT, TEACHER"))).contains(NEW_USER));
        assertFalse(usernames(manager.getAllUsers(tag, new Roles("TEACHER"))).contains(NEW_USER));
        List<String> both = usernames(manager.getAllUsers(new Roles("STUDENT, TEACHER")));
        assertTrue(both.contains("ucitel") && both.contains(NEW_USER));
    }

    private static List<String> usernames(List<User> users) {
        List<String> names = new java.util.ArrayList<String>();
        for (User u : users) {
            names.add(u.getUsername());
        }
        return names;
    }
}
