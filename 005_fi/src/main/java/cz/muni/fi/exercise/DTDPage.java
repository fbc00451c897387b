/*
 * Exercise page for DTD tasks. It loads the exercise named by the "id" page parameter and builds a
 * DTDProcessor from that exercise's task, input and output XML. It then adds an ExerciseForm
 * holding the same processor and exercise, so submissions update what the inherited labels show.
 */
package cz.muni.fi.exercise;

import cz.muni.fi.processor.AProcessor;
import cz.muni.fi.processor.DTDProcessor;

import java.io.Serializable;

import org.apache.wicket.request.mapper.parameter.PageParameters;

/**
 * Page representing the DTDProcessor.
 * 
 */
public final class DTDPage extends AExercisePage implements Serializable {

    AProcessor processor;
    Exercise exercise;
    public DTDPage(PageParameters parameters) {

        ExerciseManager exerciseManager = new ExerciseManager();

        exercise = exerciseManager.getExercise(parameters.get("id").toOptionalInteger());

        processor = new DTDProcessor(exercise.getTaskXML(),exercise.getInputXML(),exercise.getOutputXML());

        setTitle("validace DTD");
        add(new ExerciseForm("form", processor, exercise));

    }

    @Override
    public Exercise getExercise() {
        return exercise;
    }
}
