/*
 * Builds the page for an XQuery exercise. The constructor loads the "xquery" record named by the
 * id parameter, wraps its XML in an XQueryProcessor, and fills the inherited display fields. On
 * submit, the inner form hands the typed query to the processor and validates it. It then shows
 * the processor's result XML and picks a success or mismatch message for the result field.
 */
package cz.muni.fi.exercise;

import cz.muni.fi.app.IProcessor;
import cz.muni.fi.app.XQueryProcessor;
import cz.muni.fi.hibernate.Data;

import java.io.Serializable;

import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.model.Model;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.string.Strings;

public final class XQuery extends IExercise implements Serializable {

	IProcessor processor;

	public XQuery(final PageParameters parameters) {

		// get the exercise from the database
		Data data = new Data();
		HibernateExercise exercise = data.getExercise(parameters.get("id").toOptionalInteger(), "xquery");

		// set the data from the data source
		this.processor = new XQueryProcessor(exercise.getTaskXML(), exercise.getInputXML(), exercise.getOutputXML());

		// Add labels
		setTitle("XQuery");
		setTask(exercise.getTask());
		setTaskXML(processor.getTaskXml());
		// Must come before the form is built, because the form constructor reads this value into
		// the text area.
		setInputXML(exercise.getInputXML());
		ExerciseForm form = new ExerciseForm("form");
		add(form);
		setExpectedResultXML(exercise.getExpectedResultXML());
	}

	private class ExerciseForm extends Form {

		private TextArea input = new TextArea("input", new Model());		

		public ExerciseForm(final String id) {
			super(id);
			input.setModelObject(XQuery.this.getInputXML());
			add(input);
		}

		@Override
		protected void onSubmit() {
			 // validate
			XQuery.this.processor.setInputXML((String) input.getModelObject());
			XQuery.this.processor.validate();
			// The result XML is stored before the correctness check, so the user sees the output
			// in both branches.
			XQuery.this.setResultXML(XQuery.this.processor.getResultXML());

			// situations when user has or has not get the exercise right
			if (XQuery.this.processor.isValidationCorresct()) {
				XQuery.this.setResult("<div class=\"done\">Váš výsledek je správně.</div>");
			} else {
				// The processor message is escaped, since the result label writes its content
				// without escaping.
				XQuery.this.setResult("<div class=\"error\">Váš výsledek neodpovídá očekávanému výsledku. " +
						Strings.escapeMarkup(XQuery.this.processor.getResultMessage()) + "</div>");
			}
		}
	}
}
