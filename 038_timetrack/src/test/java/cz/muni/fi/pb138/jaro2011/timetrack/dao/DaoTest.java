/*
 * JUnit tests that run the XML DAOs and GeneratorDAOImpl against a fresh copy of the shipped data
 * file in every test, so writes in one test never reach another test or the source file. Each test
 * follows a create, read back, change, read back, delete cycle. The expected counts and ids depend
 * on the file's content: three persons, four events (two of each type) and six activities.
 */
package cz.muni.fi.pb138.jaro2011.timetrack.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cz.muni.fi.pb138.jaro2011.timetrack.domain.Activity;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Event;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Person;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Type;
import cz.muni.fi.pb138.jaro2011.timetrack.time.MyTime;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The DAOs on a temporary copy of the shipped data file (3 persons, 4 events, 6 activities).
 */
public class DaoTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String path;

    @Before
    public void copyData() throws Exception {
        // TemporaryFolder deletes the copy after each test. newFile already creates the target,
        // which is why the copy needs REPLACE_EXISTING.
        File copy = tmp.newFile("data.xml");
        Files.copy(new File("src/cz/muni/fi/pb138/jaro2011/timetrack/domain/test1.xml").toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        path = copy.getPath();
    }

    /**
     * The month is zero-based as in Calendar, and the time is local midnight. For example,
     * day(2026, Calendar.MARCH, 2) is 2 March at 00:00.
     */
    private static Date day(int year, int month, int day) {
        return new GregorianCalendar(year, month, day).getTime();
    }

    @Test
    public void personsAddUpdateRemove() throws Exception {
        PersonDAOImpl dao = new PersonDAOImpl(path);
        assertEquals(3, dao.listPersons().size());
        long id = new GeneratorDAOImpl().genIdPerson(path);
        // With the file's three persons, the generator yields 1003. The later get, update and
        // remove calls use that id.
        assertEquals(1003, id);

        dao.addPerson(new Person(id, "Eva", "Malá", false, 40, 99.5));
        Person p = dao.getPerson(id);
        assertEquals("Malá", p.getLastname());
        assertEquals(99.5, p.getCurrentPayPerHour(), 0);

        p.setLastname("Velká");
        p.setAdmin(true);
        dao.updatePerson(p);
        p = dao.getPerson(id);
        assertEquals("Velká", p.getLastname());
        assertEquals(true, p.isAdmin());
        // maxHours was not edited, so this checks that updatePerson keeps fields that did not
        // change.
        assertEquals(40, p.getMaxHours());

        dao.removePerson(id);
        assertNull(dao.getPerson(id));
        // The count is back to three after removal, so the added person was the only change.
        assertEquals(3, dao.listPersons().size());
    }

    @Test
    public void eventsByTypeAndUpdateStoresNameAndType() throws Exception {
        EventDAOImpl dao = new EventDAOImpl(path);
        assertEquals(2, dao.listEvents(Type.WORK).size());
        assertEquals(2, dao.listEvents(Type.HOLIDAY).size());

        long id = new GeneratorDAOImpl().genIdEvent(path);
        // Next event id after the four stored events.
        assertEquals(5, id);
        dao.addEvent(new Event(id, "Porada", Type.WORK));
        // Changes both name and type, which is what the EventDAO contract says updateEvent stores.
        dao.updateEvent(new Event(id, "Školení", Type.HOLIDAY));
        Event e = dao.getEvent(id);
        assertEquals("Školení", e.getName());
        assertEquals(Type.HOLIDAY, e.getType());

        dao.removeEvent(id);
        assertNull(dao.getEvent(id));
    }

    @Test
    public void activitiesFilteredByPersonTypeAndMonth() throws Exception {
        ActivityDAOImpl dao = new ActivityDAOImpl(path);
        Person petra = new PersonDAOImpl(path).getPerson(1001);

        assertEquals(4, dao.getActivitiesByType(Type.WORK).size());
        assertEquals(2, dao.getActivitiesByPerson(petra).size());
        List<Activity> holidays = dao.getActivitiesByPerson(petra, Type.HOLIDAY);
        assertEquals(1, holidays.size());
        assertEquals("Řádná dovolená", holidays.get(0).getEvent().getName());
        // 72 hours is three days of holiday at 24 hours per day.
        assertEquals(72, holidays.get(0).getHours());

        // February 2026 as AdminMainScreen asks for it: from the 1st up to (not including) 1 March.
        List<Activity> feb = dao.getActivitiesByDate(day(2026, Calendar.FEBRUARY, 1), day(2026, Calendar.MARCH, 1), Type.WORK);
        // Two work activities fall in February, and the first one returned has id 3.
        assertEquals(2, feb.size());
        assertEquals(3, feb.get(0).getId());
        // Person 1001 has one work activity in January and none in February.
        assertEquals(1, dao.getActivitiesByPersonDate(petra, day(2026, Calendar.JANUARY, 1), day(2026, Calendar.FEBRUARY, 1), Type.WORK).size());
        assertEquals(0, dao.getActivitiesByPersonDate(petra, day(2026, Calendar.FEBRUARY, 1), day(2026, Calendar.MARCH, 1), Type.WORK).size());
    }

    @Test
    public void activityAddUpdateRemove() throws Exception {
        ActivityDAOImpl dao = new ActivityDAOImpl(path);
        Person karel = new PersonDAOImpl(path).getPerson(1002);
        Event testing = new EventDAOImpl(path).getEvent(2);
        long id = new GeneratorDAOImpl().genIdActivity(path);
        // The next activity id after the six stored activities.
        assertEquals(7, id);

        dao.addActivity(new Activity(id, new MyTime("7:45"), 3, "", testing, 150, karel, day(2026, Calendar.MARCH, 2)));
        // The new activity is expected at index 6, after the six stored ones, so additions are
        // appended at the end.
        Activity a = dao.listActivities().get(6);
        assertEquals(id, a.getId());
        // The start time comes back from the file in h:mm form.
        assertEquals("7:45", a.getStartActivity().toString());
        assertEquals(day(2026, Calendar.MARCH, 2), a.getDate());
        assertEquals("", a.getComment());

        a.setHours(5);
        a.setComment("opravy");
        dao.updateActivity(a);
        a = dao.listActivities().get(6);
        assertEquals(5, a.getHours());
        assertEquals("opravy", a.getComment());
        // updateActivity keeps the event link while it changes hours and comment.
        assertEquals(testing.getId(), a.getEvent().getId());

        dao.removeActivity(id);
        // Six remain, the same count as before the add.
        assertEquals(6, dao.listActivities().size());
    }
}
