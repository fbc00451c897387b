/*
 * Stores activity records as Activity elements in one XML file and reads them back. Every write
 * parses the whole file, edits the DOM and writes it back through save. Every query goes through
 * listActivities, which also loads persons and events from the same path through their DAOs and
 * joins them to activities by id; select then filters that list. Children are written in TAGS
 * order and read back by index, so the two orders must stay the same.
 */
package cz.muni.fi.pb138.jaro2011.timetrack.dao;

import cz.muni.fi.pb138.jaro2011.timetrack.domain.Activity;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Event;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Person;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Type;
import cz.muni.fi.pb138.jaro2011.timetrack.time.MyTime;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Each Activity element (in the activities element of the same file as persons and events) stores
 * its id in id_a and holds seven children in fixed order: person (id_p), event (id_e), date
 * (yyyy-MM-dd), startActivity (h:mm), hours, comment, payPerHour. They are read by position, like
 * the children of Person and Event.
 */
public class ActivityDAOImpl implements ActivityDAO {

    /**
     * Indexes 0 to 6 here are the same indexes listActivities and updateActivity use to read the
     * children. Reordering this array breaks reading of files that already exist.
     */
    private static final String[] TAGS = {"person", "event", "date", "startActivity", "hours", "comment", "payPerHour"};

    /**
     * The one XML file that PersonDAOImpl and EventDAOImpl are also given in listActivities.
     */
    private String path = new String();

    public ActivityDAOImpl(String path) {
        this.path = path;
    }

    /**
     * Parsed afresh on every call, so each operation sees the file as the last write left it.
     */
    private Document parse() throws IOException, SAXException, ParserConfigurationException {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(path);
    }

    /**
     * The default transformer adds no indentation, so no whitespace text nodes appear between the
     * children. Reading by position depends on that; a hand-indented file would shift item(i) onto
     * text nodes.
     */
    private void save(Document doc) throws TransformerException {
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(new File(path)));
    }

    /**
     * Produces the seven texts in TAGS order. A null comment is stored as an empty string, so it
     * reads back as "" rather than null. Hours 8 and pay 150.0 become "8" and "150.0", which
     * Integer.parseInt and Double.parseDouble read back. The start time goes through toString and
     * comes back through the MyTime(String) constructor.
     */
    private String[] texts(Activity activity) {
        return new String[]{
            String.valueOf(activity.getPerson().getId()),
            String.valueOf(activity.getEvent().getId()),
            new SimpleDateFormat("yyyy-MM-dd").format(activity.getDate()),
            activity.getStartActivity().toString(),
            String.valueOf(activity.getHours()),
            activity.getComment() == null ? "" : activity.getComment(),
            String.valueOf(activity.getPayPerHour())};
    }

    /* adds the activity to the end of the activities element */
    @Override
    public void addActivity(Activity activity) throws IOException, SAXException, ParserConfigurationException, TransformerException {
        // The file must already contain an activities element; the new record goes at the end of
        // the first one.
        Document doc = parse();
        Element act = doc.createElement("Activity");
        // The id is taken from the activity as given; nothing is generated or checked against
        // existing records.
        act.setAttribute("id_a", String.valueOf(activity.getId()));
        String[] texts = texts(activity);
        for (int i = 0; i < TAGS.length; i++) {
            Element child = doc.createElement(TAGS[i]);
            child.appendChild(doc.createTextNode(texts[i]));
            act.appendChild(child);
        }
        doc.getElementsByTagName("activities").item(0).appendChild(act);
        save(doc);
    }

    /* rewrites every child of the activity with the same id */
    @Override
    public void updateActivity(Activity activity) throws IOException, SAXException, ParserConfigurationException, TransformerException {
        // Ids are compared as strings, so id 7 matches only the exact text "7".
        Document doc = parse();
        NodeList list = doc.getElementsByTagName("Activity");
        String[] texts = texts(activity);
        for (int i = 0; i < list.getLength(); i++) {
            Element act = (Element) list.item(i);
            if (act.getAttribute("id_a").equals(String.valueOf(activity.getId()))) {
                NodeList children = act.getChildNodes();
                for (int j = 0; j < TAGS.length; j++) {
                    // Children are rewritten by position, under the same whitespace-free layout
                    // that addActivity produces.
                    children.item(j).setTextContent(texts[j]);
                }
            }
        }
        // Written back even when no id matched.
        save(doc);
    }

    /* removes the first activity with the id */
    @Override
    public void removeActivity(long id) throws IOException, SAXException, ParserConfigurationException, TransformerException {
        // getElementsByTagName returns a live list. Removing an element shifts the later indexes,
        // and stopping at the first match avoids skipping the next record.
        Document doc = parse();
        NodeList list = doc.getElementsByTagName("Activity");
        for (int i = 0; i < list.getLength(); i++) {
            Element act = (Element) list.item(i);
            if (act.getAttribute("id_a").equals(String.valueOf(id))) {
                act.getParentNode().removeChild(act);
                break;
            }
        }
        save(doc);
    }

    /**
     * Lists all activities in file order, with their person and event read from the same file
     * (null when that person or event no longer exists).
     */
    @Override
    public List<Activity> listActivities() throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException {
        // Person and event lists are turned into maps keyed by id, so each activity's join is a
        // single lookup.
        Map<Long, Person> persons = new HashMap<Long, Person>();
        for (Person p : new PersonDAOImpl(path).listPersons()) {
            persons.put(p.getId(), p);
        }
        Map<Long, Event> events = new HashMap<Long, Event>();
        for (Event e : new EventDAOImpl(path).listEvents()) {
            events.put(e.getId(), e);
        }

        // //Activity matches Activity elements at any depth, in document order.
        NodeList list = (NodeList) XPathFactory.newInstance().newXPath().evaluate("//Activity", parse(), XPathConstants.NODESET);
        List<Activity> result = new ArrayList<Activity>();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < list.getLength(); i++) {
            Element act = (Element) list.item(i);
            NodeList tags = act.getChildNodes();
            Date date;
            try {
                // Index 2 is the date; a ParseException is wrapped as SAXException so that the
                // method's declared exceptions cover it.
                date = df.parse(tags.item(2).getTextContent());
            } catch (ParseException ex) {
                throw new SAXException("Bad date in Activity " + act.getAttribute("id_a"), ex);
            }
            // The constructor takes its arguments in a different order from TAGS: id, start,
            // hours, comment, event, pay, person, date. Hours must be an integer text, or parseInt
            // throws NumberFormatException.
            result.add(new Activity(Long.parseLong(act.getAttribute("id_a")),
                    new MyTime(tags.item(3).getTextContent()),
                    Integer.parseInt(tags.item(4).getTextContent()),
                    tags.item(5).getTextContent(),
                    events.get(Long.valueOf(tags.item(1).getTextContent())),
                    Double.parseDouble(tags.item(6).getTextContent()),
                    persons.get(Long.valueOf(tags.item(0).getTextContent())),
                    date));
        }
        return result;
    }

    /**
     * Filters the activities: a null person id, type or date bound is not checked.
     */
    private List<Activity> select(Long personId, Date dateFrom, Date dateTo, Type type) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException {
        // Keeps listActivities order; every non-null filter must pass for an activity to be kept.
        List<Activity> result = new ArrayList<Activity>();
        for (Activity a : listActivities()) {
            // An activity whose person no longer exists has a null person and never matches a
            // person filter.
            if (personId != null && (a.getPerson() == null || a.getPerson().getId() != personId)) {
                continue;
            }
            // An activity without an event never matches a type filter.
            if (type != null && (a.getEvent() == null || a.getEvent().getType() != type)) {
                continue;
            }
            // Keeps dates with dateFrom <= date < dateTo, and only checks dateTo when dateFrom is
            // set. Stored dates are parsed without a time, so bounds of day D and day D+1 keep
            // only day D.
            if (dateFrom != null && (a.getDate().before(dateFrom) || !a.getDate().before(dateTo))) {
                continue;
            }
            result.add(a);
        }
        return result;
    }

    @Override
    public List<Activity> getActivitiesByType(Type type) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException {
        return select(null, null, null, type);
    }

    @Override
    public List<Activity> getActivitiesByPerson(Person person) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException {
        // person must not be null, since only its id is passed on.
        return select(person.getId(), null, null, null);
    }

    @Override
    public List<Activity> getActivitiesByPerson(Person person, Type type) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException {
        return select(person.getId(), null, null, type);
    }

    @Override
    public List<Activity> getActivitiesByDate(Date dateFrom, Date dateTo, Type type) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException {
        // Passes no person, so every person's activities in the interval count.
        return select(null, dateFrom, dateTo, type);
    }

    @Override
    public List<Activity> getActivitiesByPersonDate(Person person, Date dateFrom, Date dateTo, Type type) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException {
        return select(person.getId(), dateFrom, dateTo, type);
    }
}
