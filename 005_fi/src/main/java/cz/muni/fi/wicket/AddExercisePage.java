/*
 * Builds a teacher-only form for entering a new exercise: five required text areas, one optional
 * output area, and two drop-downs for the exercise type and for whether the expected result is
 * shown. On submit, Wicket runs the validators first. Only when all of them pass does the button's
 * onSubmit read every model, pass the texts and the keys of the two chosen options to
 * ExerciseManager.addExercise, post an info message and overwrite the text areas with a
 * placeholder. The page parameters are kept so that the form constructor, which runs inside the
 * page constructor, can preselect the exercise type from the "exerciseType" parameter.
 */
package cz.muni.fi.wicket;

import cz.muni.fi.exercise.ExerciseManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.validation.IValidatable;
import org.apache.wicket.validation.validator.AbstractValidator;

/**
 * This is page which teacherss use to add new exercise
 *
 */
@AuthorizeInstantiation("TEACHER")
public final class AddExercisePage extends BasePage implements Serializable {

    /**
     * The form's constructor reads this field through AddExercisePage.this, so it must be set
     * before the form is built.
     */
    private PageParameters pageParams;

    public AddExercisePage(PageParameters params) {
        // This assignment must stay ahead of the form's construction; otherwise the exerciseType
        // lookup would call get on a null field.
        pageParams = params;
        AddExerciseForm form = new AddExerciseForm("form");
        add(form);

        FeedbackPanel feedback = new FeedbackPanel("feedback");
        feedback.setOutputMarkupId(true);
        // Validator errors and the success message from onSubmit are both rendered by this panel.
        add(feedback);
    }

    /**
     * The components are kept in fields so that onSubmit and clearForm can read and reset them
     * after the constructor has finished.
     */
    private class AddExerciseForm extends Form {

        /**
         * Only this component is created in the field initializer; the others are created in the
         * constructor body, which runs after all field initializers.
         */
        TextArea task = new TextArea("task", new Model());
        TextArea taskXML;
        TextArea inputXML;
        TextArea expectedResult;
        TextArea expectedResultXML;
        TextArea outputXML;
        DropDownChoice exerciseType;
        DropDownChoice showExpectedResult;

        /**
         * This is form to add new exercise. This form has TextArea componets.
         *
         * @param id componente id
         */
        public AddExerciseForm(String id) {
            super(id);

            // task and expectedResult get both validators, the other required areas get only
            // NullValidator, and outputXML gets none, so it may be submitted empty.
            task.add(new NullValidator());
            task.add(new NiceEditorVlaidator());
            task.setLabel(new ResourceModel("form.task"));
            add(task);

            taskXML = new TextArea("taskXML", new Model());
            taskXML.add(new NullValidator());
            taskXML.setLabel(new ResourceModel("form.taskXML"));
            add(taskXML);

            inputXML = new TextArea("inputXML", new Model());
            inputXML.add(new NullValidator());
            inputXML.setLabel(new ResourceModel("form.inputXML"));
            add(inputXML);

            expectedResult = new TextArea("expectedResult", new Model());
            expectedResult.add(new NullValidator());
            expectedResult.add(new NiceEditorVlaidator());
            expectedResult.setLabel(new ResourceModel("form.expectedResult"));
            add(expectedResult);

            expectedResultXML = new TextArea("expectedResultXML", new Model());
            expectedResultXML.add(new NullValidator());
            expectedResultXML.setLabel(new ResourceModel("form.expectedResultXML"));
            add(expectedResultXML);

            // outputXML has no validator, so its model can still be null when it is passed to
            // addExercise.
            outputXML = new TextArea("outputXML", new Model());
            add(outputXML);

            List<SelectOption> exerciseTypeList = new ArrayList<SelectOption>();
            exerciseTypeList.add(new SelectOption("dtd", "validace DTD"));
            exerciseTypeList.add(new SelectOption("xsl", "XSL Transformace"));
            exerciseTypeList.add(new SelectOption("xpath", "xPath výrazy"));
            exerciseTypeList.add(new SelectOption("schema", "XSD schéma"));
            exerciseTypeList.add(new SelectOption("xquery", "xQuery výrazy"));

            // "value" is the display expression, so users see the label such as "XSL
            // Transformace", and "key" is the id written into the HTML option; both drop-downs
            // share this renderer.
            ChoiceRenderer choiceRenderer = new ChoiceRenderer("value", "key");
            exerciseType = new DropDownChoice("exerciseType", new Model(), exerciseTypeList, choiceRenderer);
            exerciseType.add(new DropDownChoiseValidator());
            exerciseType.setLabel(new ResourceModel("form.type"));
            // -1 means no preselection. With no parameter, nothing is chosen and the validator
            // forces a choice. With ?exerciseType=xpath the index becomes 2 and the xPath option
            // is selected. Any other non-empty value, such as "foo", falls back to index 0 (dtd).
            // The indices depend on the order of exerciseTypeList above and must change together
            // with it.
            int exerciseTypeIndex = -1;
            if (!AddExercisePage.this.pageParams.get("exerciseType").isEmpty()) {
                if (AddExercisePage.this.pageParams.get("exerciseType").toString().equals("dtd")) {
                    exerciseTypeIndex = 0;
                } else if (AddExercisePage.this.pageParams.get("exerciseType").toString().equals("xsl")) {
                    exerciseTypeIndex = 1;
                } else if (AddExercisePage.this.pageParams.get("exerciseType").toString().equals("xpath")) {
                    exerciseTypeIndex = 2;
                } else if (AddExercisePage.this.pageParams.get("exerciseType").toString().equals("schema")) {
                    exerciseTypeIndex = 3;
                } else if (AddExercisePage.this.pageParams.get("exerciseType").toString().equals("xquery")) {
                    exerciseTypeIndex = 4;
                } else {
                    exerciseTypeIndex = 0;
                }
            }
            if (exerciseTypeIndex >= 0) {
                // Setting the model object makes the chosen SelectOption appear selected when the
                // form first renders.
                exerciseType.setModelObject(exerciseTypeList.get(exerciseTypeIndex));
            }
            add(exerciseType);

            List<SelectOption> showExpectedResultList = new ArrayList<SelectOption>();
            showExpectedResultList.add(new SelectOption("1", "Ano"));
            showExpectedResultList.add(new SelectOption("0", "Ne"));
            // This reuses the same renderer, so the HTML option values are "1" and "0" while the
            // user sees "Ano" and "Ne".
            showExpectedResult = new DropDownChoice("showExpectedResult", new Model(), showExpectedResultList, choiceRenderer);
            showExpectedResult.add(new DropDownChoiseValidator());
            showExpectedResult.setLabel(new ResourceModel("form.show"));
            add(showExpectedResult);

            add(new Button("button") {

                // This runs only after validation has passed, so both drop-down models hold
                // non-null SelectOptions and the cast and getKey cannot hit null. The text models
                // are Strings and, apart from outputXML, are non-empty.
                public void onSubmit() {
                    ExerciseManager exerciseManager = new ExerciseManager();
                    exerciseManager.addExercise(
                            (String) task.getModelObject(),
                            (String) taskXML.getModelObject(),
                            (String) inputXML.getModelObject(),
                            (String) expectedResult.getModelObject(),
                            (String) expectedResultXML.getModelObject(),
                            ((SelectOption) exerciseType.getModelObject()).getKey(),
                            ((SelectOption) showExpectedResult.getModelObject()).getKey(),
                            (String) outputXML.getModelObject());
                    // The message is shown in the page's feedback panel.
                    info("Nové cvičení bylo úspěšně přidáno.");
                    // After a successful save the texts are replaced with a placeholder instead of
                    // being emptied, while both drop-downs keep their selection.
                    clearForm();
                }
            });
        }

        /**
         * The placeholder is non-empty, so submitting again without edits would pass NullValidator
         * and store another exercise whose fields contain "uloženo".
         */
        private void clearForm() {
            task.setModelObject("uloženo");
            taskXML.setModelObject("uloženo");
            inputXML.setModelObject("uloženo");
            expectedResult.setModelObject("uloženo");
            expectedResultXML.setModelObject("uloženo");
            outputXML.setModelObject("uloženo");
        }

        /**
         * Inner class representing option for dropdown select.
         */
        protected class SelectOption implements Serializable {

            private String key;
            private String value;

            public SelectOption(String key, String value) {
                this.key = key;
                this.value = value;
            }

            /**
             * Returning "" instead of null means addExercise never receives a null key.
             */
            protected String getKey() {
                if (key == null) {
                    return "";
                } else {
                    return key;
                }
            }

            protected void setKey(String key) {
                this.key = key;
            }

            protected String getValue() {
                return value;
            }

            protected void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Validator for text area components
         */
        private class NullValidator extends AbstractValidator {

            /**
             * The check fails on null, on an empty string, or on a value that is exactly "<br>".
             * Because validateOnNullValue returns true, Wicket calls this method even for null
             * input, which it would otherwise skip, so an empty area is reported.
             */
            public void onValidate(IValidatable iv) {
                if (iv.getValue() == null || ((String) iv.getValue()).equals("") || iv.getValue().equals("<br>")) {
                    error(iv);
                }
            }

            public boolean validateOnNullValue() {
                return true;
            }

            protected String resourceKey() {
                // The error text is looked up under the "emptyArea" resource key, with the
                // component label filled in from the ResourceModel set above.
                return "emptyArea";
            }
        }

        /**
         * Validator for WYSIVYG editor components
         */
        private class NiceEditorVlaidator extends AbstractValidator {

            /**
             * The check rejects only a value that is exactly "<br>". On task and expectedResult,
             * NullValidator runs the same check, so both validators can report "emptyArea" for
             * that input.
             */
            public void onValidate(IValidatable iv) {
                if (iv.getValue().equals("<br>")) {
                    error(iv);
                }
            }

            public boolean validateOnNullValue() {
                return true;
            }

            protected String resourceKey() {
                return "emptyArea";
            }
        }

        /**
         * Validator for drop down options.
         */
        private class DropDownChoiseValidator extends AbstractValidator {

            public void onValidate(IValidatable iv) {
                // The value is the selected SelectOption, or null when nothing is chosen, because
                // validateOnNullValue returns true.
                SelectOption so = (SelectOption) iv.getValue();
                if (so == null) {
                    error(iv);
                }
                // An option with a null or empty display label is also rejected; the null guard
                // keeps this from running when the first check has already failed.
                if (so != null && (so.getValue() == null || so.getValue().equals(""))) {
                    error(iv);
                }
            }

            public boolean validateOnNullValue() {
                return true;
            }

            protected String resourceKey() {
                return "emptyDropDownChoice";
            }
        }
    }
}
