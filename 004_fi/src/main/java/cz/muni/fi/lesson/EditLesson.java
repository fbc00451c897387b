/*
 * Loads the lesson named by the numeric "id" page parameter through Data and builds a form whose
 * text area and text field read and write that lesson's text and title directly. When the button
 * is submitted and both validators pass, the same lesson object is handed to Data.updateLesson and
 * a success message goes to the feedback panel. If a validator fails, Wicket skips the button's
 * onSubmit, so nothing is saved.
 */
package cz.muni.fi.lesson;

import cz.muni.fi.hibernate.Data;
import cz.muni.fi.wicket.BasePage;

import java.io.Serializable;

import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.validation.IValidatable;
import org.apache.wicket.validation.validator.AbstractValidator;

/**
 * Page where lesson can be edited.
 *
 */
public final class EditLesson extends BasePage implements Serializable {

    /**
     * Shared by both field models and the submit button, so the edits the form writes into this
     * instance are exactly what updateLesson persists.
     */
    private final HibernateLesson lesson;

    /**
     * Creates an EditLesson page.
     */
    public EditLesson(final PageParameters parameters) {
        Data d = new Data();
        // The Integer unboxes to select getLesson(int); if "id" is absent, toOptionalInteger
        // returns null and the unboxing throws NullPointerException.
        lesson = d.getLesson(parameters.get("id").toOptionalInteger());
        add(new EditLessonForm("form"));
        FeedbackPanel feedback = new FeedbackPanel("feedback");
        // Renders an id attribute on the panel's tag, so the panel can be addressed by that id.
        feedback.setOutputMarkupId(true);
        add(feedback);
    }

    private class EditLessonForm extends Form {

        private TextArea lessonTextTextArea;
        private TextField lessonTextField;

        public EditLessonForm(String id) {
            super(id);

            // Because getObject and setObject are overridden, the "lessonText" property expression
            // is never resolved, and reads and writes go straight to the lesson's text.
            lessonTextTextArea = new TextArea("lessonText", new PropertyModel(this, "lessonText") {
                @Override
                public Object getObject() {
                    return lesson.getText();
                }

                @Override
                public void setObject(Object object) {
                    lesson.setText((String) object);
                }
            });
            // Rejects a null value or a value of exactly "<br>".
            lessonTextTextArea.add(new NiceEditorVlaidator());
            lessonTextTextArea.setLabel(new ResourceModel("form.lessonText"));
            add(lessonTextTextArea);

            // Same pattern as the text area: the overrides bypass the property expression and bind
            // the field to the lesson's title.
            lessonTextField = new TextField("lessonTitle", new PropertyModel(this, "lessonTitle") {
                @Override
                public Object getObject() {
                    return lesson.getTitle();
                }

                @Override
                public void setObject(Object object) {
                    lesson.setTitle((String) object);
                }
            });
            lessonTextField.add(new NullValidator());
            lessonTextField.setLabel(new ResourceModel("form.lessonTitle"));
            add(lessonTextField);
            add(new Button("button") {
                @Override
                public void onSubmit() {
                    // Runs only after every form component has validated and updated its model, so
                    // the lesson already holds the new title and text here.
                    Data d = new Data();
                    d.updateLesson(lesson);
                    info("Obsah lekce byl úspěšně uložen.");
                }
            });
        }

        private class NullValidator extends AbstractValidator {

            public void onValidate(IValidatable validatable) {
                // Fails on null, on "", or on exactly "<br>". For example, a title of "<br>"
                // reports the "emptyArea" message. The cast assumes a String value.
                if (validatable.getValue() == null || ((String) validatable.getValue()).equals("") || validatable.getValue().equals("<br>")) {
                    error(validatable);
                }
            }

            @Override
            public boolean validateOnNullValue() {
                return true;
            }

            @Override
            protected String resourceKey() {
                // The key under which the error message is looked up in the resource bundles.
                return "emptyArea";
            }
        }

        private class NiceEditorVlaidator extends AbstractValidator {

            public void onValidate(IValidatable validatable) {
                // Unlike NullValidator, an empty string is not rejected here.
                if (validatable.getValue() == null || validatable.getValue().equals("<br>")) {
                    error(validatable);
                }
            }

            @Override
            public boolean validateOnNullValue() {
                return true;
            }

            @Override
            protected String resourceKey() {
                return "emptyArea";
            }
        }
    }
}
