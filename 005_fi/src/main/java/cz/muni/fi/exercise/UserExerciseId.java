/*
 * Key pairing a user id with an exercise id, with value equality on both fields; the exercise form
 * builds one per submission to store a protocol.
 */
package cz.muni.fi.exercise;

import java.io.Serializable;

/**
 * Composite key made of a user id and an exercise id.
 *
 */
public class UserExerciseId implements Serializable {

    private int user_id;
    private int exercise_id;

    public UserExerciseId() {

    }

    public UserExerciseId(int user_id, int exercise_id) {
        this.user_id = user_id;
        this.exercise_id = exercise_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getExercise_id() {
        return exercise_id;
    }

    public void setExercise_id(int exercise_id) {
        this.exercise_id = exercise_id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof UserExerciseId)) {
            return false;
        }
        UserExerciseId obj1 = (UserExerciseId) obj;
        return this.user_id == obj1.getUser_id() && this.exercise_id == obj1.getExercise_id();

    }

    @Override
    public int hashCode() {
       Long l1 = Integer.valueOf(this.user_id).longValue();
       Long l2 = Integer.valueOf(this.exercise_id).longValue();
       // Each id is widened to Long, whose hash equals the id for non-negative values, and the two
       // hashes are multiplied. User 3 and exercise 5 give 15, the swapped pair also gives 15, and
       // any zero id gives 0; equal keys still always share a hash.
       int hsCode = l1.hashCode() * l2.hashCode();
       return hsCode;
    }

}
