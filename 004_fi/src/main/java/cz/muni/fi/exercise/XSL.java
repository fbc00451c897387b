/*
 * Builds the page for an XSL transformation exercise. The constructor loads the "xsl" record named
 * by the id parameter, wraps its XML in an XSLProcessor, and fills the inherited display fields.
 * On submit, the inner form gives the stylesheet text to the processor and validates it. It then
 * displays the processor's result XML and sets a fixed match or mismatch message.
 */
package cz.muni.fi.exercise;

import cz.muni.fi.processor.AProcessor;
import cz.muni.fi.processor.XSLProcessor;
import cz.muni.fi.hibernate.Data;

import java.io.Serializable;

import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.model.Model;
import org.apache.wicket.request.mapper.parameter.PageParameters;

public final class XSL extends IExercise implements Serializable {

	AProcessor processor;

	public XSL(final PageParameters parameters) {

		// get the exercise from the database
		Data data = new Data();
		HibernateExercise exercise = data.getExercise(parameters.get("id").toOptionalInteger(), "xsl");

		// set the data from the data source
		this.processor = new XSLProcessor(exercise.getTaskXML(), exercise.getInputXML(), exercise.getOutputXML());

		// Add labels
		setTitle("XSL Trandformace");
		setTask(exercise.getTask());
		setTaskXML(processor.getTaskXml());
		// Precedes form creation, because the form constructor copies this value into the text
		// area.
		setInputXML(exercise.getInputXML());
		ExerciseForm form = new ExerciseForm("form");
		add(form);
		setExpectedResultXML(exercise.getExpectedResultXML());
	}

	private class ExerciseForm extends Form {

		private TextArea input = new TextArea("input", new Model());		


		public ExerciseForm(final String id) {
			super(id);
			input.setModelObject(XSL.this.getInputXML());
			add(input);
		}

		@Override
		protected void onSubmit() {
			// validate
			XSL.this.processor.setInputXML((String) input.getModelObject());
			XSL.this.processor.validate();
			// The transformation output is stored before the branch, so it is shown even when it
			// does not match.
			XSL.this.setResultXML(XSL.this.processor.getResultXML());			

			// situations when user has or has not get the exercise right
			if (XSL.this.processor.isValidationCorrect()) {
				XSL.this.setResult("<div class=\"done\">Transformace se shoduje s očekávaným výsledekm.</div>");
			} else {
				// Both messages are fixed text, so nothing needs escaping here; the user sees the
				// actual difference through the resultXML field.
				XSL.this.setResult("<div class=\"error\">Transformace se NEshoduje s očekávaným výsledekm!</div>");
			}
		}
	}
}
