/*
 * Abstract Wicket page that renders one exercise: its title, task text, and the task, result and
 * expected-result XML, each in a label whose model overrides getObject to read the current value
 * when the page renders. Subclasses supply the exercise through getExercise and set the title.
 * Because the models read lazily, changes that the exercise form makes to the exercise on submit
 * appear on the next render. The result labels sit in a container that is shown only to signed-in
 * users.
 */
package cz.muni.fi.exercise;

import cz.muni.fi.processor.XMLPrinter;
import cz.muni.fi.wicket.BasePage;
import cz.muni.fi.wicket.SignInSession;

import java.io.Serializable;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.Session;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.PropertyModel;

public abstract class AExercisePage extends BasePage implements Serializable {

    /**
     * Shared by the XML labels and the result label to format their values at render time.
     */
    protected XMLPrinter printer;
    protected String title;

    public AExercisePage() {
        printer = new XMLPrinter();

        // Reads the field on each render, so a title set by a subclass constructor after this one
        // returns still appears.
        Label titleLabel = new Label("title", new PropertyModel(this, "title") {

            @Override
            public Object getObject() {
                return title;
            }

        });
        // Escaping is off, so the value is written into the page as markup.
        titleLabel.setEscapeModelStrings(false);
        add(titleLabel);

        Label taskLabel = new Label("task", new PropertyModel(this, "task") {

            @Override
            public Object getObject() {
                // Resolved at render, not here: during this constructor the subclasses' exercise
                // field is not yet assigned.
                return getExercise().getTask();
            }

        });
        taskLabel.setEscapeModelStrings(false);
        add(taskLabel);

        Label taskXMLLabel = new Label("taskXML", new PropertyModel(this, "taskXML") {

            @Override
            public Object getObject() {
                return printer.getEscapedXML(getExercise().getTaskXML());
            }
        });
        taskXMLLabel.setEscapeModelStrings(false);
        add(taskXMLLabel);

        MarkupContainer resultContainer = new MarkupContainer("resultContainer") {

            @Override
            public boolean isVisible() {

                // Checked on every render, so the container appears once the session has a user.
                SignInSession session = (SignInSession) Session.get();
                if (session != null && session.getUser() != null) {
                    return true;
                }
                return false;
            }
        };

        Label resultLabel = new Label("result", new PropertyModel(this, "result") {

            @Override
            public Object getObject() {
                // The value here is the div that the exercise form builds on submit, with the
                // message already escaped.
                return printer.getReplacedNewLine(getExercise().getResult());
            }
        });
        resultLabel.setEscapeModelStrings(false);
        resultContainer.add(resultLabel);

        Label resultXMLLabel = new Label("resultXML", new PropertyModel(this, "resultXML") {

            @Override
            public Object getObject() {
                return printer.getEscapedXML(getExercise().getResultXML());
            }
        });
        resultXMLLabel.setEscapeModelStrings(false);
        resultContainer.add(resultXMLLabel);

        add(resultContainer);

        Label expectedResultLabel = new Label("expectedResult", new PropertyModel(this, "expectedResult") {

            @Override
            public Object getObject() {
                return getExercise().getExpectedResult();
            }
        });
        expectedResultLabel.setEscapeModelStrings(false);
        add(expectedResultLabel);

        Label expectedResultXMLLabel = new Label("expectedResultXML", new PropertyModel(this, "expectedResultXML") {

            @Override
            public Object getObject() {
                return printer.getEscapedXML(getExercise().getExpectedResultXML());
            }
        });
        expectedResultXMLLabel.setEscapeModelStrings(false);
        add(expectedResultXMLLabel);

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Must return a non-null exercise by the time the page renders, since every content label
     * dereferences it.
     */
    public abstract Exercise getExercise();
}
