package cz.muni.fi.pb138.jaro2011.timetrack.dao;

import cz.muni.fi.pb138.jaro2011.timetrack.domain.Event;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Type;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPathExpressionException;

import org.xml.sax.SAXException;

/**
 * Druhy činností a dovolených (elementy Event v elementu events), klíčem je číselné id.
 */
public interface EventDAO {

    public void addEvent(Event event) throws IOException, SAXException, ParserConfigurationException, TransformerException;

    /**
     * @return událost s daným id, nebo null, když taková není
     */
    public Event getEvent(long id) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException;

    public List<Event> listEvents(Type type) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException;

    public List<Event> listEvents() throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException;

    public void removeEvent(long id) throws IOException, SAXException, ParserConfigurationException, TransformerException;

    /**
     * Mění název a typ události.
     */
    public void updateEvent(Event event) throws IOException, SAXException, ParserConfigurationException, TransformerException;
}
