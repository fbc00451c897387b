/*
 * Configures the Wicket application: HomePage serves as both the home page and the sign-in page,
 * and SignInSession is the session type. Authorization is role-based and asks UserRolesAuthorizer
 * whether the session's user holds the roles required by annotations such as
 * @AuthorizeInstantiation("TEACHER").
 */
package cz.muni.fi.wicket;

import org.apache.wicket.Session;
import org.apache.wicket.authroles.authentication.AbstractAuthenticatedWebSession;
import org.apache.wicket.authroles.authentication.AuthenticatedWebApplication;
import org.apache.wicket.authroles.authorization.strategies.role.RoleAuthorizationStrategy;
import org.apache.wicket.request.Request;
import org.apache.wicket.request.Response;

/**
 * Application object for your web application.
 *
 */
public class Application extends AuthenticatedWebApplication {

    @Override
    public Class getHomePage() {
        return HomePage.class;
    }

    @Override
    protected void init() {
        // The base class's setup runs first, so the settings below override its defaults.
        super.init();
        getDebugSettings().setDevelopmentUtilitiesEnabled(true);

        // security settings 
        getSecuritySettings().setAuthorizationStrategy(new RoleAuthorizationStrategy(new UserRolesAuthorizer()));
    }

    @Override
    protected Class<? extends AbstractAuthenticatedWebSession> getWebSessionClass() {
        return SignInSession.class;
    }

    @Override
    protected Class<? extends BasePage> getSignInPageClass() {
        // Visitors who are not signed in and open a role-restricted page are sent here; the
        // sign-in form is provided by SignPanel on every BasePage.
        return HomePage.class;
    }

    @Override
    public Session newSession(Request request, Response response) {
        // This builds the same class that getWebSessionClass reports, so every request works with
        // a SignInSession.
        return new SignInSession(request);
    }
}
