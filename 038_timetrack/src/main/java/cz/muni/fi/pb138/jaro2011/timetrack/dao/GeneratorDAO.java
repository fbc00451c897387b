/*
 * Declares id generation for persons, events and activities. Each method reads the existing
 * records from the XML file at the given path and returns a new id.
 */
package cz.muni.fi.pb138.jaro2011.timetrack.dao;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPathExpressionException;

import org.xml.sax.SAXException;

/**
 * Generator of ids for persons, activities and events
 *
 */
public interface GeneratorDAO {
    
    /**
     * GeneratorDAOImpl returns one more than the highest stored person id, or 1000 when there are
     * none.
     */
    public long genIdPerson(String path) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException;
    
    public long genIdEvent(String path) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException;
    
    public long genIdActivity(String path) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException;

}
