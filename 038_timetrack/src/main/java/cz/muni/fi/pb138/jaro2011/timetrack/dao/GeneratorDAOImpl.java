package cz.muni.fi.pb138.jaro2011.timetrack.dao;

import cz.muni.fi.pb138.jaro2011.timetrack.domain.Activity;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Event;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Person;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPathExpressionException;

import org.xml.sax.SAXException;

/**
 * Generator of new ids for persons, activities and events - , DEFAULT IDS:
 * person - Long at least 1000, event - Long at least 1, activity - Long at
 * least 1
 */
public class GeneratorDAOImpl implements GeneratorDAO {

    Long prev_id_p = new Long(0);
    Long prev_id_a = new Long(0);
    Long prev_id_e = new Long(0);
    Long prev_id_t = new Long(0);

    /**
     * method for generating new person id
     *
     * @param path
     * @return id_p
     */
    @Override
    public long genIdPerson(String path) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException {
       
        // The file is read again on every call, so two calls with no add between them return the
        // same id.
        PersonDAOImpl personMngr = new PersonDAOImpl(path);
        // The cast holds because listPersons builds an ArrayList.
        ArrayList<Person> persons = (ArrayList<Person>) personMngr.listPersons();
        // Starting at 999 keeps the result at least 1000. Ids 1000 and 1003 give 1004, and ids all
        // below 999 still give 1000.
        Long id_p = new Long(999);
        if (persons.isEmpty()) {
            id_p = new Long(1000);
        } else {
            for (Person p : persons) {
                if (id_p < p.getId()) {
                    id_p = p.getId(); //getting max id
                }
            }
            id_p++;
        }

        return id_p;
    }

    /**
     * method for generating new event id
     *
     * @param path
     * @return id_e
     */
    @Override
    public long genIdEvent(String path) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException {
        EventDAOImpl eventMngr = new EventDAOImpl(path);
        ArrayList<Event> events = (ArrayList<Event>) eventMngr.listEvents();
        // The new id is the largest one plus one: ids 2 and 5 give 6. An empty file gives 1.
        Long id_e = new Long(0);
        if (events.isEmpty()) {
            id_e = new Long(1);
        } else {
            for (Event e : events) {
                if (id_e < e.getId()) {
                    id_e = e.getId();
                }
            }
            id_e++;
        }

        return id_e;
    }

    /**
     * method for generating new activity id
     *
     * @param path
     * @return id_a
     */
    @Override
    public long genIdActivity(String path) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException {
        ActivityDAOImpl activityMngr = new ActivityDAOImpl(path);
        ArrayList<Activity> activities = (ArrayList<Activity>) activityMngr.listActivities();
        // Same max-plus-one rule as events. An empty list gives 1.
        Long id_a = new Long(0);
        if (activities.isEmpty()) {
            id_a = new Long(1);
        } else {
            for (Activity a : activities) {
                if (id_a < a.getId()) {
                    id_a = a.getId();
                }
            }
            id_a++;
        }

        return id_a;

    }
}
