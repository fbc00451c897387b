/*
 * Shows one stored attempt at an exercise and lets a teacher comment on it. The constructor loads
 * the protocol by the integer page parameter and sends anyone who is neither a teacher nor the
 * attempt's owner to the home page. It then loads the user and the exercise named by the
 * protocol's composite key and adds a label for each field. The comment label and the form both
 * capture the protocol and its manager, so the label shows a comment that a submit has just
 * stored.
 */
package cz.muni.fi.user;

import cz.muni.fi.exercise.Exercise;
import cz.muni.fi.exercise.ExerciseManager;
import cz.muni.fi.exercise.UserExerciseProtocol;
import cz.muni.fi.exercise.UserExerciseProtocolManager;
import cz.muni.fi.wicket.BasePage;
import cz.muni.fi.wicket.HomePage;
import cz.muni.fi.wicket.SignInSession;

import java.text.SimpleDateFormat;

import org.apache.wicket.RestartResponseException;
import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.model.Model;
import org.apache.wicket.request.mapper.parameter.PageParameters;

/**
 * One protocol (parameter userExerciseId): the user's answer and its result; a teacher saves a
 * comment, a student sees only his own protocols.
 */
@AuthorizeInstantiation({"STUDENT", "TEACHER"})
public final class UserExerciseProtocolPage extends BasePage {

    public UserExerciseProtocolPage(PageParameters parameters) {
        final UserExerciseProtocolManager manager = new UserExerciseProtocolManager();
        final UserExerciseProtocol protocol = manager.getProtocol(parameters.get("userExerciseId").toInt());
        User signedIn = SignInSession.get().getUser();
        // A protocol without a key, or a student opening another user's attempt, ends the request
        // here with a restart to the home page, before any component is added.
        if (protocol.getUserExerciseId() == null
                || (!signedIn.isTeacher() && protocol.getUserExerciseId().getUser_id() != signedIn.getID())) {
            throw new RestartResponseException(HomePage.class);
        }
        User user = new UserManager().getUser(protocol.getUserExerciseId().getUser_id());
        Exercise exercise = new ExerciseManager().getExercise(protocol.getUserExerciseId().getExercise_id());

        add(new Label("user", user.getFirstname() + " " + user.getLastname() + " (" + user.getUsername() + ")"));
        add(new Label("exerciseType", exercise.getExericseType()));
        // Escaping is off, so HTML held in the task text is written out as markup.
        add(new Label("task", exercise.getTask()).setEscapeModelStrings(false));
        add(new Label("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(protocol.getTimestamp())));
        add(new Label("passed", protocol.isSuccesulyPassed() ? "OK" : "NOK"));
        add(new Label("result", protocol.getResult()));
        // getObject reads the protocol on every render, so after onSubmit changes the comment this
        // label shows the new text.
        add(new Label("comment", new Model<String>() {

            @Override
            public String getObject() {
                return protocol.getComment();
            }
        }));

        final TextArea<String> commentArea = new TextArea<String>("commentArea", new Model<String>(protocol.getComment()));
        Form form = new Form("form") {

            @Override
            protected void onSubmit() {
                protocol.setComment(commentArea.getModelObject());
                manager.updateProtocol(protocol);
                // The message is shown by the FeedbackPanel added last.
                info("Komentář byl uložen.");
            }
        };
        form.add(commentArea);
        // A hidden form is not rendered, so only teachers get the text area and the save button.
        form.setVisible(signedIn.isTeacher());
        add(form);
        add(new FeedbackPanel("feedback"));
    }
}
