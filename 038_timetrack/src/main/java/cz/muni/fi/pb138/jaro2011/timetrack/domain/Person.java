/*
 * Mutable employee record that PersonPanel shows and edits row by row and that the person DAO
 * stores. The id is set only by the constructor and has no setter, which matches the read-only ID
 * column in PersonPanel.
 */
package cz.muni.fi.pb138.jaro2011.timetrack.domain;

/**
 * Zaměstnanec, uložený v elementu Person (id v atributu id_p).
 */
public class Person {

    private long id;
    private String firstname;
    private String lastname;
    private boolean admin;
    /**
     * Hour limit per person, entered as an integer in PersonPanel. DaoTest checks that
     * updatePerson leaves it at 40 when other fields change.
     */
    private int maxHours;
    /**
     * Current hourly rate, copied into each new holiday Activity when it is booked.
     */
    private double currentPayPerHour;

    public Person(long id, String firstname, String lastname, boolean admin, int maxHours, double currentPayPerHour) {
        this.id = id;
        this.firstname = firstname;
        this.lastname = lastname;
        this.admin = admin;
        this.maxHours = maxHours;
        this.currentPayPerHour = currentPayPerHour;
    }

    public long getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public int getMaxHours() {
        return maxHours;
    }

    public void setMaxHours(int maxHours) {
        this.maxHours = maxHours;
    }

    public double getCurrentPayPerHour() {
        return currentPayPerHour;
    }

    public void setCurrentPayPerHour(double currentPayPerHour) {
        this.currentPayPerHour = currentPayPerHour;
    }
}
