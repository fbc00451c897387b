/*
 * Answers role checks for RoleAuthorizationStrategy by passing the required roles to the signed-in
 * user's hasAnyRole. An anonymous session has no user and fails every check, so role-restricted
 * pages are refused until sign-in.
 */
package cz.muni.fi.wicket;

import cz.muni.fi.user.User;

import org.apache.wicket.Session;
import org.apache.wicket.authroles.authorization.strategies.role.IRoleCheckingStrategy;
import org.apache.wicket.authroles.authorization.strategies.role.Roles;

/**
 * Trida pro role strategy - zda existuje nejaka role pro uzivatele
 *
 */
public class UserRolesAuthorizer implements IRoleCheckingStrategy {

    @Override
    public boolean hasAnyRole(Roles roles) {
        SignInSession authSession = (SignInSession) Session.get();
        User user = authSession.getUser();
        // A session without a signed-in user holds no roles.
        if (user == null) {
            return false;
        }
        return user.hasAnyRole(roles);
    }
}
