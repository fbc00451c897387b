/*
 * Holds the signed-in user for one Wicket session and checks credentials. authenticate looks the
 * user up by name, hashes the typed password with the salt stored in the bcrypt hash and compares
 * the results, then remembers the user. getRoles exposes that user's roles to the authorization
 * strategy, and signOut clears the user again.
 */
package cz.muni.fi.wicket;

import cz.muni.fi.user.User;
import cz.muni.fi.user.UserManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.apache.wicket.Session;
import org.apache.wicket.authroles.authentication.AuthenticatedWebSession;
import org.apache.wicket.authroles.authorization.strategies.role.Roles;
import org.apache.wicket.request.Request;
import org.mindrot.jbcrypt.BCrypt;

/**
 * Jedna instance pro každého uživatele.
 *
 */
public final class SignInSession extends AuthenticatedWebSession {

    /**
     * A null value means no one has signed in through this session. authenticate refuses while a
     * user is set, so a second sign-in requires signOut first.
     */
    User user = null;

    protected SignInSession(Request request) {
        super(request);
    }

    public static SignInSession get() {
        return (SignInSession) Session.get();
    }

    @Override
    public final boolean authenticate(String username, String password) {
        // databaze
        UserManager userManager = new UserManager();
        // The lookup result is checked again below with equalsIgnoreCase, so a user returned for a
        // different name is rejected.
        User dbUser = userManager.getUser(username);

        // The stored password is a bcrypt hash; the typed one is hashed with its salt and the two
        // hashes are compared in constant time.
        if (dbUser != null  && user == null && dbUser.getUsername().equalsIgnoreCase(username)
                && MessageDigest.isEqual(BCrypt.hashpw(password, dbUser.getPassword()).getBytes(StandardCharsets.UTF_8),
                        dbUser.getPassword().getBytes(StandardCharsets.UTF_8))) {
            // Storing the user is what the panels and UserRolesAuthorizer read through getUser.
            user = dbUser;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void signOut() {
        super.signOut();
        user = null;
    }

    public User getUser() {
        return user;
    }

    @Override
    public Roles getRoles() {
        // For anonymous sessions the method returns null, so no role checks pass.
        if (isSignedIn()) {
            return user.getRoles();
        }
        return null;
    }
}
