package cz.muni.fi.wicket;

import org.apache.wicket.Session;

/**
 * Simple page to sign out user
 *
 */
public final class SignOutPage extends BasePage {

    /**
     * Constructor
     */
    public SignOutPage() {
        SignInSession session = (SignInSession) Session.get();
        session.invalidate();
        getSession().invalidate();
    }
}
