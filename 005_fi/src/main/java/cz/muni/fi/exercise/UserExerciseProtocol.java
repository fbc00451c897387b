package cz.muni.fi.exercise;

import java.io.Serializable;
import java.util.Date;

/**
 * One attempt of a user at an exercise (table user_exercise): the submitted answer, whether it
 * passed ("yes"/"no"), the time it was made and a teacher's comment.
 */
public class UserExerciseProtocol implements Serializable {

    private int ID;
    private UserExerciseId userExerciseId;
    private String result;
    private String succeeded;
    private String comment;
    private Date timestamp;

    /**
     * A new protocol is stamped with the time it is created.
     */
    public UserExerciseProtocol() {
        timestamp = new Date();
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public UserExerciseId getUserExerciseId() {
        return userExerciseId;
    }

    public void setUserExerciseId(UserExerciseId userExerciseId) {
        this.userExerciseId = userExerciseId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSucceeded() {
        return succeeded;
    }

    public void setSucceeded(String succeeded) {
        this.succeeded = succeeded;
    }

    public boolean isSuccesulyPassed() {
        return "yes".equals(succeeded);
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}
