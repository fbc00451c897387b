/*
 * Creates exercises from raw field values and looks them up, delegating storage to a Database
 * instance made per manager.
 */
package cz.muni.fi.exercise;

import cz.muni.fi.hibernate.Database;

import java.io.Serializable;
import java.util.List;

/**
 *
 *  Manages exercises in the system
 *
 */
public class ExerciseManager implements  Serializable {


    Database d;

    public ExerciseManager() {
        super();
        d = new Database();
    }

    public List<Exercise> listAllExercises() {
        return listAllExercises("%");
    }

    public List<Exercise> listAllExercises(String lessonType) {
        return d.listAllExercises(lessonType);
    }

    public Exercise getExercise(Integer exerciseId) {
        return d.getExercise(exerciseId);
    }

    public void addExercise(String task, String taskXML, String inputXML, String expectedResult, String expectedResultXML, String type, String showExpectedResult, String outputXML) {
        Exercise e = new Exercise();
        e.setTask(task);
        e.setTaskXML(taskXML);
        e.setInputXML(inputXML);
        e.setExpectedResult(expectedResult);
        e.setExpectedResultXML(expectedResultXML);
        // An unknown type name leaves the type null, and showExpectedResult must be a numeric
        // string or parsing throws before the exercise is stored.
        e.setExericseType(type);
        e.setShowExpectedResult(showExpectedResult);

        // A null output becomes an empty string, matching the non-null defaults in Exercise.
        if (outputXML == null) {
            e.setOutputXML("");
        }
        else {
            e.setOutputXML(outputXML);
        }

        d.addExercise(e);


    }


}
