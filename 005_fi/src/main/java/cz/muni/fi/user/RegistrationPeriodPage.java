/*
 * Teacher-only page for opening registration periods. It shows a form for a new period above a
 * list of all stored ones. On submit the two date fields are parsed and the period is stored
 * through RegistrationPeriodManager, which also creates the period's tag. The list is loaded again
 * on each render, so a newly added period shows on the next page render.
 */
package cz.muni.fi.user;

import cz.muni.fi.wicket.BasePage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.validation.validator.PatternValidator;

/**
 * A teacher opens a registration period: from, to, password and the role its users get.
 */
@AuthorizeInstantiation("TEACHER")
public final class RegistrationPeriodPage extends BasePage {

    /**
     * Shared by parsing in the form and formatting in the list; for example "2013-01-20 08:00".
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    public RegistrationPeriodPage() {
        add(new RegistrationPeriodForm("form"));
        FeedbackPanel feedback = new FeedbackPanel("feedback");
        feedback.setOutputMarkupId(true);
        add(feedback);

        // The detachable model calls load() again after each detach and does not keep the list in
        // the page state.
        add(new ListView<RegistrationPeriod>("periods", new LoadableDetachableModel() {

            @Override
            protected Object load() {
                return new RegistrationPeriodManager().listAllRegistrationPeriods();
            }
        }) {

            @Override
            protected void populateItem(ListItem<RegistrationPeriod> item) {
                RegistrationPeriod p = item.getModelObject();
                // Dates are shown in the JVM's default time zone, the same one used when parsing.
                SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
                item.add(new Label("from", sdf.format(p.getFromTimestamp())));
                item.add(new Label("to", sdf.format(p.getToTimestamp())));
                item.add(new Label("password", p.getPassword()));
                item.add(new Label("role", p.getRole()));
            }
        });
    }

    private class RegistrationPeriodForm extends Form {

        private final TextField<String> from = new TextField<String>("from", new Model<String>());
        private final TextField<String> to = new TextField<String>("to", new Model<String>());
        private final TextField<String> password = new TextField<String>("password", new Model<String>());
        /**
         * The role is preselected as STUDENT, and only the two listed values can be chosen.
         */
        private final DropDownChoice<String> role = new DropDownChoice<String>("role", new Model<String>("STUDENT"), Arrays.asList("STUDENT", "TEACHER"));

        public RegistrationPeriodForm(String id) {
            super(id);
            // Checks only the shape; SimpleDateFormat is lenient by default, so "2013-13-01 00:00"
            // still parses and rolls over to January 2014.
            String pattern = "[0-9]{4}-[0-9]{2}-[0-9]{2} [0-9]{2}:[0-9]{2}";
            from.add(new PatternValidator(pattern));
            to.add(new PatternValidator(pattern));
            add(from.setRequired(true));
            add(to.setRequired(true));
            add(password.setRequired(true));
            add(role.setRequired(true));
        }

        @Override
        protected void onSubmit() {
            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
            RegistrationPeriod period = new RegistrationPeriod();
            try {
                period.setFromTimestamp(sdf.parse(from.getModelObject()));
                period.setToTimestamp(sdf.parse(to.getModelObject()));
            } catch (ParseException ex) {
                error(ex.getMessage());
                // Returning here stores nothing, so no period is saved with a missing date.
                return;
            }
            period.setPassword(password.getModelObject());
            period.setRole(role.getModelObject());
            // Stores the period and, if no tag with the password's name exists yet, creates one.
            new RegistrationPeriodManager().addRegistrationPeriod(period);
            info("Registrace byla otevřena.");
        }
    }
}
