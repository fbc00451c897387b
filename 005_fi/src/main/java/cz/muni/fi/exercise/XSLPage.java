/*
 * Exercise page for XSL tasks. It loads the exercise named by the "id" page parameter and builds
 * an XSLProcessor from that exercise's task, input and output XML. It then adds an ExerciseForm
 * sharing that processor and exercise, so submissions update what the inherited labels show.
 */
package cz.muni.fi.exercise;

import cz.muni.fi.processor.AProcessor;
import cz.muni.fi.processor.XSLProcessor;

import java.io.Serializable;

import org.apache.wicket.request.mapper.parameter.PageParameters;

/**
 * Page representing the XSLProcessor.
 * 
 */
public final class XSLPage extends AExercisePage implements Serializable {

   AProcessor processor;
   Exercise exercise;

   public XSLPage(PageParameters parameters) {

      ExerciseManager exerciseManager = new ExerciseManager();
      exercise = exerciseManager.getExercise(parameters.get("id").toOptionalInteger());
      processor = new XSLProcessor(exercise.getTaskXML(),exercise.getInputXML(),exercise.getOutputXML());

      setTitle("XSL transformace");
      add(new ExerciseForm("form", processor, exercise));
   }

   @Override
   public Exercise getExercise() {
      return exercise;
   }
}
