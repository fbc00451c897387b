/*
 * Bean for a row of the user table. Its roles are kept as one string in role and turned into a
 * Wicket Roles set when asked. The role checks all build that set anew from the stored text.
 */
package cz.muni.fi.user;

import java.io.Serializable;

import org.apache.wicket.authroles.authorization.strategies.role.Roles;

/**
 * A user of the application: a row of table user. The role column holds the text of Roles.toString(),
 * e.g. "STUDENT" or "TEACHER".
 */
public class User implements Serializable {

    private int ID;
    private String username;
    /**
     * A Long, so an unset uco is null rather than 0.
     */
    private Long uco;
    private String password;
    private String firstname;
    private String lastname;
    /**
     * Holds the comma-separated role names, e.g. "STUDENT,TEACHER".
     */
    private String role;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Long getUco() {
        return uco;
    }

    public void setUco(Long uco) {
        this.uco = uco;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public Roles getRoles() {
        // A null role becomes an empty set; Roles splits the text on commas, so "STUDENT,TEACHER"
        // yields two roles.
        return new Roles(role == null ? "" : role);
    }

    public void setRoles(Roles roles) {
        // Roles.toString joins the names with commas, which is the text getRoles splits again.
        this.role = roles.toString();
    }

    /**
     * A new Roles is parsed from the string on every call, so a change through setRole shows at
     * once.
     */
    public boolean hasRole(String r) {
        return getRoles().hasRole(r);
    }

    public boolean hasAnyRole(Roles roles) {
        return getRoles().hasAnyRole(roles);
    }

    public boolean isTeacher() {
        return hasRole("TEACHER");
    }

    public boolean isStudent() {
        return hasRole("STUDENT");
    }
}
