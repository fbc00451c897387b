package cz.muni.fi.user;

import java.io.Serializable;

/**
 * A tag that groups users (table usertags); a user gets the tag named as the password of the
 * registration period he signed up in.
 */
public class Tag implements Serializable {

    private int ID;
    private String name;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
