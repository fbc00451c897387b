/*
 * Shows a link to the page listing the user's exercises only when the signed-in user is a student.
 * Visibility is computed again on every render from the current session user.
 */
package cz.muni.fi.wicket;

import cz.muni.fi.user.UserExercicesListPage;

import org.apache.wicket.Session;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.panel.Panel;

/**
 * student panel which is visibal only for logged students
 *
 */
public final class StudentPanel extends Panel {

    /**
     * Constructor
     *
     * @param componentName Wicket component name
     */
    public StudentPanel(String componentName) {
        super(componentName);

        add(new BookmarkablePageLink("protocols", UserExercicesListPage.class
        ));
    }

    @Override
    public final boolean isVisible() {
        SignInSession session = (SignInSession) Session.get();
        // With no session or no signed-in user, the panel is hidden, which also keeps isStudent
        // from being called on null.
        if (session != null && session.getUser() != null) {
            return session.getUser().isStudent();
        } else {
            return false;
        }
    }
}
