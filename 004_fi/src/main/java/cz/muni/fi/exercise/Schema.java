/*
 * Builds the page for an XML Schema exercise. The constructor loads the "schema" record named by
 * the id parameter, wraps its task, input and output XML in an XSDSchemaProcessor, and fills the
 * inherited display fields. On submit, the inner form passes the text area content to the
 * processor and validates it. It then writes either a success block or an error block holding the
 * escaped processor message.
 */
package cz.muni.fi.exercise;

import cz.muni.fi.processor.AProcessor;
import cz.muni.fi.processor.XSDSchemaProcessor;
import cz.muni.fi.hibernate.Data;

import java.io.Serializable;

import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.model.Model;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.string.Strings;

public final class Schema extends IExercise implements Serializable {

	AProcessor processor;

	public Schema(final PageParameters parameters) {

		// get the exercise from the database
		Data data = new Data();
		HibernateExercise exercise = data.getExercise(parameters.get("id").toOptionalInteger(), "schema");

		// set the data from the data source
		this.processor = new XSDSchemaProcessor(exercise.getTaskXML(), exercise.getInputXML(), exercise.getOutputXML());

		// Add data and labels
		setTitle("Schéma");
		setTask(exercise.getTask());
		setTaskXML(processor.getTaskXml());
		// Must run before the form is created, because the form's constructor copies this value
		// into the text area.
		setInputXML(exercise.getInputXML());
		ExerciseForm form = new ExerciseForm("form");
		add(form);
		setExpectedResultXML(exercise.getExpectedResultXML());
	}

	private class ExerciseForm extends Form {

		private TextArea input = new TextArea("input", new Model());		

		public ExerciseForm(final String id) {
			super(id);
			input.setModelObject(Schema.this.getInputXML());
			add(input);
		}

		@Override
		protected void onSubmit() {
			// validate
			Schema.this.processor.setInputXML((String) input.getModelObject());
			// No exception is caught here. A failure in validate propagates out of onSubmit, and
			// the result field keeps its earlier value.
			Schema.this.processor.validate();

			// situations when XSD is correct or incorrect
			if (Schema.this.processor.isValidationCorrect()) {
				Schema.this.setResult("<div class=\"done\">XSD schéma je správně.</div>");
			} else {
				Schema.this.setResult("<div class=\"error\">Chyba: <br />" + Strings.escapeMarkup(Schema.this.processor.getResultMessage()) + "</div>");
			}
		}
	}
}
