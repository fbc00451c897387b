/*
 * Builds the page for an XPath exercise. The constructor loads the "xpath" record named by the id
 * parameter, wraps its XML in an XPathProcessor, and fills the inherited display fields. On
 * submit, the inner form feeds the text area content to the processor and validates it. It then
 * copies the processor's result XML into the resultXML field and sets a success or mismatch
 * message.
 */
package cz.muni.fi.exercise;

import cz.muni.fi.app.IProcessor;
import cz.muni.fi.app.XPathProcessor;
import cz.muni.fi.hibernate.Data;

import java.io.Serializable;

import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.model.Model;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.string.Strings;

public final class XPath extends IExercise implements Serializable {

	IProcessor processor;

	public XPath(final PageParameters parameters) {

		// get the exercise from the database
		Data data = new Data();
		HibernateExercise exercise = data.getExercise(parameters.get("id").toOptionalInteger(), "xpath");

		// set the data from the data source
		this.processor = new XPathProcessor(exercise.getTaskXML(), exercise.getInputXML(), exercise.getOutputXML());

		// Add data and labels
		setTitle("XPath");
		setTask(exercise.getTask());
		setTaskXML(processor.getTaskXml());
		// Set before the form is built, because the form constructor copies it into the text area
		// only once.
		setInputXML(exercise.getInputXML());
		ExerciseForm form = new ExerciseForm("form");
		add(form);  
		setExpectedResultXML(exercise.getExpectedResultXML());
	}

	private class ExerciseForm extends Form {

		private TextArea input = new TextArea("input", new Model());		

		public ExerciseForm(final String id) {
			super(id);
			input.setModelObject(XPath.this.getInputXML());
			add(input);
		}

		@Override
		protected void onSubmit() {
			// validate
			XPath.this.processor.setInputXML((String) input.getModelObject());
			XPath.this.processor.validate();
			// The result XML is stored before the branch, so it is shown whether or not the answer
			// matches.
			XPath.this.setResultXML(XPath.this.processor.getResultXML());

			// situations when user has or has not get the exercise right
			if (XPath.this.processor.isValidationCorresct()) {
				XPath.this.setResult("<div class=\"done\">Váš výsledek je správně.</div>");
			} else {
				// The processor message is escaped because the result label emits markup
				// unescaped.
				XPath.this.setResult("<div class=\"error\">Váš výsledek neodpovídá očekávanému výsledku. " +
							Strings.escapeMarkup(XPath.this.processor.getResultMessage()) + "</div>");
			}
		}
	}
}
