/*
 * Builds the page for a DTD exercise. The constructor loads the "dtd" exercise record named by the
 * request's id parameter, wraps its task, input and output XML in a DTDProcessor, and fills the
 * display fields inherited from IExercise. The inner form shows the stored input in a text area.
 * On submit it passes the edited text to the processor, validates it, and writes a success or
 * error block into the result field.
 */
package cz.muni.fi.exercise;

import cz.muni.fi.processor.AProcessor;
import cz.muni.fi.processor.DTDProcessor;
import cz.muni.fi.hibernate.Data;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.model.Model;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.string.Strings;

public final class DTD extends IExercise implements Serializable {

	AProcessor processor;

	public DTD(final PageParameters parameters) {

		// get the exercise from the database
		Data data = new Data();
		// Wicket's toOptionalInteger gives null when the id parameter is absent or empty.
		HibernateExercise exercise = data.getExercise(parameters.get("id").toOptionalInteger(), "dtd");

		// set the data from the data source
		this.processor = new DTDProcessor(exercise.getTaskXML(), exercise.getInputXML(), exercise.getOutputXML());

		// Add labels
		setTitle("DTD");
		setTask(exercise.getTask());
		setTaskXML(processor.getTaskXml());
		// This has to run before the form is built, because the form constructor copies
		// getInputXML into the text area once; if the order were reversed, the area would start
		// empty.
		setInputXML(exercise.getInputXML());
		ExerciseForm form = new ExerciseForm("form");
		add(form);
		setExpectedResultXML(exercise.getExpectedResultXML());
	}

	private class ExerciseForm extends Form {

		private TextArea input = new TextArea("input", new Model());		

		public ExerciseForm(final String id) {
			super(id);
			input.setModelObject(DTD.this.getInputXML());
			add(input);
		}

		@Override
		protected void onSubmit() {
			try	{
				// validate
				DTD.this.processor.setInputXML((String) input.getModelObject());
				DTD.this.processor.validate();

				// situations when DTD is correct or incorrect
				if (DTD.this.processor.isValidationCorrect()) {
					DTD.this.setResult("<div class=\"done\">DTD je správně.</div>");
				} else {
					// The processor message is escaped because the result label writes its text
					// into the page unescaped.
					DTD.this.setResult("<div class=\"error\">" + Strings.escapeMarkup(DTD.this.processor.getResultMessage()) + "</div>");
				}
			} catch (Exception ex) {
				// Failures are logged under the processor's logger name, and the result field
				// keeps its previous value.
				Logger.getLogger(DTDProcessor.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}
}
