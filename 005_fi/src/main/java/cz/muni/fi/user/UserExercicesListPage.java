/*
 * Lists every exercise for the signed-in student, with that student's attempts at each one. An
 * outer ListView goes through all exercises. For each exercise an inner ListView shows the
 * protocols that UserManager returns for this user and that exercise. Each protocol links to
 * UserExerciseProtocolPage by its ID and shows OK or NOK.
 */
package cz.muni.fi.user;

import cz.muni.fi.exercise.Exercise;
import cz.muni.fi.exercise.ExerciseManager;
import cz.muni.fi.exercise.UserExerciseProtocol;
import cz.muni.fi.wicket.BasePage;
import cz.muni.fi.wicket.SignInSession;

import java.text.SimpleDateFormat;

import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;

/**
 * The signed-in student's attempts, by exercise, each linking to its protocol.
 */
@AuthorizeInstantiation("STUDENT")
public final class UserExercicesListPage extends BasePage {

    public UserExercicesListPage() {
        // The user is read once, when the page is built, and kept in a final local so the
        // anonymous list views can use it.
        final User user = SignInSession.get().getUser();
        final UserManager userManager = new UserManager();

        // The exercise list is reloaded on each render because the model is detachable.
        add(new ListView<Exercise>("exercises", new LoadableDetachableModel() {

            @Override
            protected Object load() {
                return new ExerciseManager().listAllExercises();
            }
        }) {

            @Override
            protected void populateItem(ListItem<Exercise> item) {
                Exercise exercise = item.getModelObject();
                item.add(new Label("exerciseType", exercise.getExericseType()));
                item.add(new Label("exerciseNumber", String.valueOf(exercise.getID())));
                // The protocols are passed as a plain list fetched while the row is populated, so
                // they are fetched again whenever the outer list repopulates.
                item.add(new ListView<UserExerciseProtocol>("protocols", userManager.getUserExerciceProtocols(user, exercise)) {

                    @Override
                    protected void populateItem(ListItem<UserExerciseProtocol> protocol) {
                        UserExerciseProtocol p = protocol.getModelObject();
                        // The protocol's own ID is sent under the parameter name "userExerciseId".
                        BookmarkablePageLink link = new BookmarkablePageLink("protocolLink", UserExerciseProtocolPage.class,
                                new PageParameters().add("userExerciseId", p.getID()));
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        link.add(new Label("timestamp", sdf.format(p.getTimestamp())));
                        protocol.add(link);
                        // Only a succeeded value of exactly "yes" shows OK; null or anything else
                        // shows NOK.
                        protocol.add(new Label("passed", p.isSuccesulyPassed() ? "OK" : "NOK"));
                    }
                });
            }
        });
    }
}
