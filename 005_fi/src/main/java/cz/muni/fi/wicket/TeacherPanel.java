/*
 * Gives teachers links to add an exercise, to set the registration period and to list users. The
 * panel is visible only while the signed-in user reports isTeacher, and this is checked again on
 * every render.
 */
package cz.muni.fi.wicket;

import cz.muni.fi.user.RegistrationPeriodPage;
import cz.muni.fi.user.UseresListPage;

import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.panel.Panel;

/**
 * teacherss panel which is visibal only for logged teacherss
 *
 */
public final class TeacherPanel extends Panel {

    /**
     * Constructor
     *
     * @param componentName Wicket component name
     */
    public TeacherPanel(String componentName) {
        super(componentName);

        // This link leads to AddExercisePage, which also carries its own
        // @AuthorizeInstantiation("TEACHER"), so hiding the panel is not the only guard on that
        // page.
        add(new BookmarkablePageLink("add", AddExercisePage.class
        ));
        add(new BookmarkablePageLink("registration", RegistrationPeriodPage.class
        ));
        add(new BookmarkablePageLink("usersList", UseresListPage.class
        ));
    }

    @Override
    public final boolean isVisible() {
        SignInSession session = SignInSession.get();
        // A null user means nobody is signed in, so the panel is hidden.
        if (session != null && session.getUser() != null) {
            return session.getUser().isTeacher();
        } else {
            return false;
        }
    }
}
