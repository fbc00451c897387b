package cz.muni.fi.exercise;

import cz.muni.fi.processor.AProcessor;
import cz.muni.fi.processor.DTDProcessor;
import cz.muni.fi.wicket.SignInSession;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.wicket.Session;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.model.Model;
import org.apache.wicket.util.string.Strings;

/**
 * Form for the learner's XML answer. On submit it runs the processor and stores the outcome on the
 * shared Exercise, which the page labels display.
 */
public class ExerciseForm extends Form {

        private TextArea input;
        private Exercise exercise;

        private AProcessor processor;

        public ExerciseForm(String id, AProcessor processor, Exercise exercise) {
                super(id);
                this.processor = processor;
                this.exercise = exercise;

                input = new TextArea("input", new Model());
                input.setModelObject(this.exercise.getInputXML());
                this.add(input);

                // Visibility is decided once, when the form is built. Signing in afterwards does
                // not show it on this page instance.
                SignInSession session = (SignInSession) Session.get();
                if (session != null && session.getUser() != null) {
                    this.setVisible(true);
                }
                else {
                    this.setVisible(false);
                }
        }

        @Override
        protected void onSubmit() {
                try {
                        processor.setInputXML((String) getInput().getModelObject());
                        processor.validate();

                        // Result XML and message are stored before the protocol is saved. If saving
                        // fails, the catch below replaces the message with an error.
                        getExercise().setResultXML(processor.getResultXML());

                        if (processor.isValidationCorrect()) {
                            // Processor messages are escaped here because the result label prints
                            // this HTML without escaping.
                            getExercise().setResult("<div class=\"done\">" + escapeMessage(processor.getInfoMessage()) + "</div>");
                        }
                        else {
                            getExercise().setResult("<div class=\"error\">" + escapeMessage(processor.getErrorMessage()) + "</div>");
                        }

                        UserExerciseProtocolManager exerciseProtocolManager = new UserExerciseProtocolManager();
                        // The stored protocol keeps the submitted input XML. The user id comes
                        // from the session, so a missing user throws and the catch below logs it
                        // and shows it as an error.
                        exerciseProtocolManager.addProtocol(
                                new UserExerciseId(((SignInSession) Session.get()).getUser().getID(), exercise.getID()),
                                (String) getInput().getModelObject(),
                                processor.isValidationCorrect());

                } catch (Exception ex) {
                    // Every failure is logged and shown as an error in place of the stored result.
                    Logger.getLogger(DTDProcessor.class.getName()).log(Level.SEVERE, null, ex);
                    getExercise().setResult("<div class=\"error\">" + escapeMessage(ex) + "</div>");
                }
        }

        /**
         * A null message becomes the text "null". Other messages are escaped, e.g. "a<b" becomes
         * "a&lt;b".
         */
        private static String escapeMessage(Object message) {
                if (message == null) {
                        return "null";
                }
                return Strings.escapeMarkup(message.toString()).toString();
        }

        public TextArea getInput() {
                return this.input;
        }

        public Exercise getExercise() {
                return this.exercise;
        }
}
