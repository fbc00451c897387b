/*
 * Exercise page for XQuery tasks. It loads the exercise named by the "id" page parameter and
 * builds an XQueryProcessor from that exercise's task, input and output XML. It then adds an
 * ExerciseForm sharing that processor and exercise, so submissions update what the inherited
 * labels show.
 */
package cz.muni.fi.exercise;

import cz.muni.fi.processor.AProcessor;
import cz.muni.fi.processor.XQueryProcessor;

import java.io.Serializable;

import org.apache.wicket.request.mapper.parameter.PageParameters;

/**
 * Page representing the XQueryProcessor.
 * 
 */
public final class XQueryPage extends AExercisePage implements Serializable {

   AProcessor processor;
   Exercise exercise;

   public XQueryPage(PageParameters parameters) {

      ExerciseManager exerciseManager = new ExerciseManager();
      exercise = exerciseManager.getExercise(parameters.get("id").toOptionalInteger());
      processor = new XQueryProcessor(exercise.getTaskXML(),exercise.getInputXML(),exercise.getOutputXML());

      setTitle("XQuery výrazy");
      add(new ExerciseForm("form", processor, exercise));
   }

   @Override
   public Exercise getExercise() {
      return exercise;
   }
}
