/*
 * Declares storage of activity records: add, update and remove by numeric id, plus lists filtered
 * by type, by person, by date interval, or by combinations of these. Each call reads or writes the
 * backing XML file, which is why every method can throw I/O, parser and transformer exceptions;
 * the list methods can also throw XPath errors. In ActivityDAOImpl every list method reloads the
 * whole file and filters it in memory.
 */
package cz.muni.fi.pb138.jaro2011.timetrack.dao;

import cz.muni.fi.pb138.jaro2011.timetrack.domain.Activity;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Person;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Type;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPathExpressionException;

import org.xml.sax.SAXException;

/**
 * Záznamy docházky a dovolených (elementy Activity v elementu activities), klíčem je číselné id.
 * Typ záznamu (práce nebo dovolená) je typ jeho události. Seznamy jsou ArrayList v pořadí souboru.
 */
public interface ActivityDAO {

    /**
     * ActivityDAOImpl appends without looking for an existing id. An id added twice leaves two
     * elements: update rewrites both, while remove deletes only the first.
     */
    public void addActivity(Activity activity) throws IOException, SAXException, ParserConfigurationException, TransformerException;

    public void updateActivity(Activity activity) throws IOException, SAXException, ParserConfigurationException, TransformerException;

    /**
     * In ActivityDAOImpl an unknown id leaves the records unchanged, though the file is still
     * written back.
     */
    public void removeActivity(long id) throws IOException, SAXException, ParserConfigurationException, TransformerException;

    public List<Activity> listActivities() throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException;

    public List<Activity> getActivitiesByType(Type type) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException;

    public List<Activity> getActivitiesByPerson(Person person) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException;

    /**
     * In ActivityDAOImpl a null type means no type filter.
     */
    public List<Activity> getActivitiesByPerson(Person person, Type type) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException;

    /**
     * Záznamy daného typu, jejichž den leží v intervalu &lt;dateFrom, dateTo).
     */
    public List<Activity> getActivitiesByDate(Date dateFrom, Date dateTo, Type type) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException;

    /**
     * In ActivityDAOImpl a null dateFrom turns off the date check entirely, whatever dateTo is.
     */
    public List<Activity> getActivitiesByPersonDate(Person person, Date dateFrom, Date dateTo, Type type) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException;
}
