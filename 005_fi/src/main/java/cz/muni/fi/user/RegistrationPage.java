/*
 * Lets a new user register. A form collects username, uco, names, the user's own password and the
 * registration password. On submit, UserManager is asked first whether a period with that
 * registration password is open, and only then to add the user. The outcome is shown in a feedback
 * panel.
 */
package cz.muni.fi.user;

import cz.muni.fi.wicket.BasePage;

import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.PasswordTextField;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.model.Model;
import org.apache.wicket.validation.validator.PatternValidator;

/**
 * Sign-up of a new user with the password of an open registration period; the user gets the
 * period's role.
 */
public final class RegistrationPage extends BasePage {

    public RegistrationPage() {
        add(new RegistrationForm("form"));
        FeedbackPanel feedback = new FeedbackPanel("feedback");
        // Gives the panel a markup id so it can be targeted when part of the page is refreshed.
        feedback.setOutputMarkupId(true);
        add(feedback);
    }

    private class RegistrationForm extends Form {

        /**
         * Each field keeps its value in its own Model, which onSubmit reads back after Wicket has
         * converted and validated it.
         */
        private final TextField<String> username = new TextField<String>("username", new Model<String>());
        private final TextField<String> uco = new TextField<String>("uco", new Model<String>());
        private final TextField<String> firstName = new TextField<String>("firstName", new Model<String>());
        private final TextField<String> lastName = new TextField<String>("lastName", new Model<String>());
        private final PasswordTextField password = new PasswordTextField("password", new Model<String>());
        private final PasswordTextField registrationPassword = new PasswordTextField("registrationPassword", new Model<String>());

        public RegistrationForm(String id) {
            super(id);
            add(username.setRequired(true));
            // Uco must be digits only, since User stores it as a Long.
            uco.add(new PatternValidator("[0-9]+"));
            add(uco.setRequired(true));
            add(firstName.setRequired(true));
            add(lastName.setRequired(true));
            // Neither password field is required; an empty registration password simply matches no
            // open period below.
            add(password);
            add(registrationPassword);
        }

        @Override
        protected void onSubmit() {
            UserManager userManager = new UserManager();
            // The period check comes before addUser, so no account is created when registration is
            // closed.
            if (!userManager.isRegistrationAlowed(registrationPassword.getModelObject())) {
                error("Registrace s tímto heslem není otevřena.");
            } else if (userManager.addUser(username.getModelObject(), uco.getModelObject(), firstName.getModelObject(),
                    lastName.getModelObject(), password.getModelObject(), registrationPassword.getModelObject())) {
                info("Registrace proběhla úspěšně, můžete se přihlásit.");
            } else {
                // A false result from addUser is reported as the username already being taken.
                error("Uživatelské jméno je již obsazeno.");
            }
        }
    }
}
