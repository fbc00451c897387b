/*
 * Plain mutable record of one attendance or holiday entry, as the activity DAO reads and writes
 * it. It carries no logic of its own. The event and person are set only by the constructor and
 * have no setters. Id, start, hours, comment, pay rate and date can be changed and then saved
 * through updateActivity, as DaoTest does with hours and comment.
 */
package cz.muni.fi.pb138.jaro2011.timetrack.domain;

import cz.muni.fi.pb138.jaro2011.timetrack.time.MyTime;

import java.util.Date;

/**
 * Záznam docházky nebo dovolené: osoba, druh činnosti (Event), den, začátek a počet hodin.
 * Dovolená začíná v 0:00 a trvá 24 hodin na každý den.
 */
public class Activity {

    private long id;
    private MyTime startActivity;
    /**
     * Length in whole hours. For a holiday, AddHolidayDialog stores days times 24, so 3 days gives
     * 72.
     */
    private int hours;
    private String comment;
    private Event event;
    /**
     * Rate taken when the record is made, from Person.getCurrentPayPerHour in AddHolidayDialog. As
     * a copied double, later pay changes on the person do not alter it.
     */
    private double payPerHour;
    private Person person;
    private Date date;

    public Activity(long id, MyTime startActivity, int hours, String comment, Event event, double payPerHour, Person person, Date date) {
        this.id = id;
        this.startActivity = startActivity;
        this.hours = hours;
        this.comment = comment;
        this.event = event;
        this.payPerHour = payPerHour;
        this.person = person;
        this.date = date;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public MyTime getStartActivity() {
        return startActivity;
    }

    public void setStartActivity(MyTime startActivity) {
        this.startActivity = startActivity;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Event getEvent() {
        return event;
    }

    public double getPayPerHour() {
        return payPerHour;
    }

    public void setPayPerHour(double payPerHour) {
        this.payPerHour = payPerHour;
    }

    public Person getPerson() {
        return person;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
