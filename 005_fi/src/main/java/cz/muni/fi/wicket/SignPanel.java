/*
 * Shows either a sign-in form and a registration prompt for anonymous visitors, or the signed-in
 * user's name and roles with a sign-out link. Each component decides its visibility on every
 * render by asking the current SignInSession, so the panel switches between the two states without
 * being rebuilt.
 */
package cz.muni.fi.wicket;

import cz.muni.fi.user.RegistrationPage;

import org.apache.wicket.Session;
import org.apache.wicket.authroles.authentication.panel.SignInPanel;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.util.string.Strings;

/**
 * Sign panels 
 *
 */
public final class SignPanel extends Panel {

    /**
     * Constructor
     *
     * @param componentName Wicket component name
     */
    public SignPanel(String componentName) {
        super(componentName);

        // The false argument leaves out the "remember me" option. The form hides itself once the
        // session is signed in.
        add(new SignInPanel("signInPanel", false) {

            @Override
            public boolean isVisible() {
                SignInSession session = (SignInSession) Session.get();
                return !session.isSignedIn();
            }
        });

        // Only the label text is hidden after sign-in; the link component itself has no visibility
        // override.
        add(new BookmarkablePageLink("registrationLink", RegistrationPage.class).add(
                new Label("registrationLinkText", "Zaregistrovat se") {

                    @Override
                    public boolean isVisible() {
                        SignInSession session = (SignInSession) Session.get();
                        return !session.isSignedIn();
                    }
                }));

        // getObject is overridden so the text is rebuilt from the session user on each render. It
        // is only rendered while the label is visible, which means signed in, so getUser is not
        // null at that point.
        add(new Label("signInUser", new PropertyModel(this, "signInUser") {

            @Override
            public Object getObject() {
                SignInSession session = (SignInSession) Session.get();
                // names are escaped because the label renders raw markup
                return "Přihlášený uživatel: <br />" + Strings.escapeMarkup(session.getUser().getFirstname()) + " " + Strings.escapeMarkup(session.getUser().getLastname()) + "<br />(" + session.getUser().getRoles().toString() + ")";
            }
        }) {

            @Override
            public boolean isVisible() {
                SignInSession session = (SignInSession) Session.get();
                return session.isSignedIn();
            }
        }.setEscapeModelStrings(false));

        BookmarkablePageLink signOutLink = new BookmarkablePageLink("signOutLink", SignOutPage.class);
        // The "Sign out" text shows only while signed in; the link leads to SignOutPage, which
        // invalidates the session.
        signOutLink.add(new Label("signOutLinkText", "Sign out") {

            @Override
            public boolean isVisible() {
                SignInSession session = (SignInSession) Session.get();
                return session.isSignedIn();
            }
        });
        add(signOutLink);
    }
}
