/*
 * Records, looks up and lists protocols of users' exercise attempts through a Database instance
 * made per manager.
 */
package cz.muni.fi.exercise;

import cz.muni.fi.hibernate.Database;
import cz.muni.fi.user.User;

import java.util.List;

/**
 * Manages user's protocols from solved exercises
 *
 */
public class UserExerciseProtocolManager {

    Database d;

    public UserExerciseProtocolManager() {
        super();
        d = new Database();
    }

    /**
     * The exercise form passes the submitted input as result; success is stored as the string
     * "yes" or "no".
     */
    public void addProtocol(UserExerciseId protocolId, String result, boolean succeded){
        UserExerciseProtocol protocol = new UserExerciseProtocol();
        protocol.setUserExerciseId(protocolId);
        protocol.setResult(result);

        if (succeded) {
            protocol.setSucceeded("yes");
        }
        else {
            protocol.setSucceeded("no");
        }

        d.addUserExerciseProtocol(protocol);
    }

    public UserExerciseProtocol getProtocol(int protocolId) {
        return d.getUserExerciseProtocol(protocolId);
    }

    public List<UserExerciseProtocol> listProtocols(User user, Exercise exercise) {
        return d.listUserExerciseProtocols(user, exercise);
    }

    /**
     * Only the protocol's id and comment reach the database; other changed fields are not passed.
     */
    public void updateProtocol(UserExerciseProtocol exerciseProtocol) {
        d.saveComment(exerciseProtocol.getID(), exerciseProtocol.getComment());
    }

}
