/*
 * Bean for one registration period: when it is open, its password, and the role its users receive.
 */
package cz.muni.fi.user;

import java.io.Serializable;
import java.util.Date;

/**
 * A period in which users may register with its password; they get its role (table registration).
 */
public class RegistrationPeriod implements Serializable {

    private int ID;
    /**
     * Start of the period; RegistrationPeriodPage sets it from text in the form "yyyy-MM-dd
     * HH:mm".
     */
    private Date fromTimestamp;
    private Date toTimestamp;
    /**
     * Also used as the name of the tag that RegistrationPeriodManager creates for the period.
     */
    private String password;
    /**
     * One of the texts "STUDENT" or "TEACHER", as offered by RegistrationPeriodPage.
     */
    private String role;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public Date getFromTimestamp() {
        return fromTimestamp;
    }

    public void setFromTimestamp(Date fromTimestamp) {
        this.fromTimestamp = fromTimestamp;
    }

    public Date getToTimestamp() {
        return toTimestamp;
    }

    public void setToTimestamp(Date toTimestamp) {
        this.toTimestamp = toTimestamp;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
