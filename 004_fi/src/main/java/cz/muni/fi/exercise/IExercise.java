/*
 * Holds the display state shared by the exercise pages and binds it to Wicket labels. The
 * constructor adds seven labels whose models read the fields on every render. Because of this,
 * values that subclass constructors or form handlers set later still appear, and no components
 * have to be re-added. Subclasses fill the fields through the protected setters. Task, result and
 * expected-result XML pass through XMLPrinter's getEscapedXML before display.
 */
package cz.muni.fi.exercise;

import cz.muni.fi.app.XMLPrinter;
import cz.muni.fi.wicket.BasePage;

import java.io.Serializable;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.PropertyModel;

/**
 * This is defines a abstract class that represents a content (look) of the web
 * page with the exercise.
 */
public abstract class IExercise extends BasePage implements Serializable {

	/**
	 * Created before the labels, whose models call it each time they render.
	 */
	protected XMLPrinter printer;
	protected String title;
	/**
	 * Fields start as empty strings, so a label renders blank until a subclass sets its value.
	 */
	private String task = "";
	private String taskXML = "";
	private String inputXML = "";
	private String result = "";
	private String resultXML = "";
	private String outputXML = "";
	private String expectedResult = "";
	private String expectedResultXML = "";

	public IExercise() {
		this.printer = new XMLPrinter();

		// Overriding getObject makes the label return the field directly on each render, so the
		// property expression given to PropertyModel is not used for reading.
		Label titleLabel = new Label("title", new PropertyModel(this, "title") {
			@Override
			public Object getObject() {
				return title;
			}
		});
		// Model escaping is turned off for every label here, so any markup in a value goes into
		// the page as written. The subclasses rely on this to inject their result divs.
		titleLabel.setEscapeModelStrings(false);
		add(titleLabel);

		Label taskLabel = new Label("task", new PropertyModel(this, "task") {
			@Override
			public Object getObject() {
				return task;
			}
		});
		taskLabel.setEscapeModelStrings(false);
		add(taskLabel);

		Label taskXMLLabel = new Label("taskXML", new PropertyModel(this, "taskXML") {
			@Override
			public Object getObject() {
				return printer.getEscapedXML(taskXML);
			}
		});
		taskXMLLabel.setEscapeModelStrings(false);
		add(taskXMLLabel);

		Label resultLabel = new Label("result", new PropertyModel(this, "result") {
			@Override
			public Object getObject() {
				// Result goes through getReplacedNewLine instead of getEscapedXML, because it
				// already holds the HTML div built by the forms.
				return printer.getReplacedNewLine(result);
			}
		});
		resultLabel.setEscapeModelStrings(false);
		add(resultLabel);

		Label resultXMLLabel = new Label("resultXML", new PropertyModel(this, "resultXML") {
			@Override
			public Object getObject() {
				return printer.getEscapedXML(resultXML);
			}
		});
		resultXMLLabel.setEscapeModelStrings(false);
		add(resultXMLLabel);

		Label expectedResultLabel = new Label("expectedResult", new PropertyModel(this, "expectedResult") {
			@Override
			public Object getObject() {
				return expectedResult;
			}
		});
		expectedResultLabel.setEscapeModelStrings(false);
		add(expectedResultLabel);

		Label expectedResultXMLLabel = new Label("expectedResultXML", new PropertyModel(this, "expectedResultXML") {
			@Override
			public Object getObject() {
				return printer.getEscapedXML(expectedResultXML);
			}
		});
		expectedResultXMLLabel.setEscapeModelStrings(false);
		add(expectedResultXMLLabel);
	}

	protected void setTask(String task) {
		this.task = task;
	}

	protected String getTask() {
		return task;
	}

	protected void setTitle(String title) {
		this.title = title;
	}

	protected XMLPrinter getPrinter() {
		return printer;
	}

	protected void setTaskXML(String taskXML) {
		this.taskXML = taskXML;
	}

	protected String getTaskXML() {
		return taskXML;
	}

	protected void setResult(String result) {
		this.result = result;
	}

	protected void setResultXML(String resultXML) {
		this.resultXML = resultXML;
	}

	protected void setExpectedResultXML(String expectedResultXML) {
		this.expectedResultXML = expectedResultXML;
	}

	protected void setExpectedResult(String expectedResult) {
		this.expectedResult = expectedResult;
	}

	protected String getExpectedResult() {
		return expectedResult;
	}

	protected String getExpectedResultXML() {
		return expectedResultXML;
	}

	protected String getInputXML() {
		return this.inputXML;
	}

	protected void setInputXML(String inputXML) {
		this.inputXML = inputXML;
	}

	protected String getOutputXML() {
		return this.outputXML;
	}

	protected void setOutputXML(String outputXML) {
		this.outputXML = outputXML;
	}
}
