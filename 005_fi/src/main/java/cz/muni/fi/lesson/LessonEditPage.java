/*
 * Lets a teacher edit a lesson's title and text. The constructor loads the lesson by the integer
 * "id" page parameter. The form's fields read and write that lesson object directly, so form
 * processing copies the input onto it before the button saves it through LessonManager. The button
 * then redirects to LessonPage for the type named by the "responssPage" parameter. Both fields
 * reject empty editor content.
 */
package cz.muni.fi.lesson;

import cz.muni.fi.wicket.BasePage;

import java.io.Serializable;

import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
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
 * Wicket refuses to create the page unless the session holds the TEACHER role.
 */
@AuthorizeInstantiation("TEACHER")
public final class LessonEditPage extends BasePage implements Serializable {

    private final Lesson lesson;

    public LessonEditPage(final PageParameters parameters) {

        LessonManager lessonManager = new LessonManager();
        // "id" is required: when it is absent, toOptionalInteger gives null and intValue throws
        // NullPointerException.
        lesson = lessonManager.getLesson(parameters.get("id").toOptionalInteger().intValue());        

        add(new EditLessonForm("form", parameters));

        // Displays the validator errors raised by the two form fields.
        FeedbackPanel feedback = new FeedbackPanel("feedback");
        feedback.setOutputMarkupId(true);
        add(feedback);
    }

    private class EditLessonForm extends Form {

        public EditLessonForm(String id, PageParameters parameters) {
            super(id);
            // The property path "lessonText" on the form is never resolved, because getObject and
            // setObject are overridden to go straight to the lesson's text.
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
            // Runs the "<br>" check on the submitted text before any model update.
            lessonTextTextArea.add(new NicEditValidator());
            lessonTextTextArea.setLabel(new ResourceModel("form.lessonText"));
            add(lessonTextTextArea);
            
            // Same pattern as the text area, bound to the lesson's title instead.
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
            // Besides "<br>", this validator also rejects null and "", so a blank title fails.
            lessonTextField.add(new NullValidator());
            lessonTextField.setLabel(new ResourceModel("form.lessonTitle"));
            add(lessonTextField);

            Button button = new Button("button") {

                @Override
                public void onSubmit() {
                    // onSubmit runs only after every validator has passed, and by then the models
                    // have already written the submitted values into lesson.
                    LessonManager lessonManager = new LessonManager();
                    lessonManager.updateLesson(lesson);
                    info("Obsah lekce byl úspěšně uložen.");
                    // The parameter name must match the spelling LessonPage uses when it builds
                    // the edit link, or the lesson type is lost.
                    setResponsePage(LessonPage.class, new PageParameters().set("type",parameters.get("responssPage").toString()));
                }
            };
            add(button);
        }
        private TextArea lessonTextTextArea;
        private TextField lessonTextField;

        /**
         * Rejects a value that is exactly "<br>" and treats it as empty; every other value passes,
         * including null.
         */
        private class NicEditValidator extends AbstractValidator {

            @Override
            public void onValidate(IValidatable validatable) {
                if ("<br>".equals(validatable.getValue())) {
                    error(validatable);
                }
            }

            /**
             * Returning true makes Wicket call onValidate even for null input; null still passes
             * here because only "<br>" matches.
             */
            @Override
            public boolean validateOnNullValue() {
                return true;
            }

            @Override
            protected String resourceKey() {
                // Both validators report through the same "emptyArea" message key.
                return "emptyArea";
            }
        }
        
        private class NullValidator extends AbstractValidator {

            @Override
            public void onValidate(IValidatable validatable) {
                // The null test comes first, so the later equals calls never run on null; for
                // example " " passes, while "" fails.
                if (validatable.getValue() == null || ((String)validatable.getValue()).equals("") || validatable.getValue().equals("<br>")) {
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
