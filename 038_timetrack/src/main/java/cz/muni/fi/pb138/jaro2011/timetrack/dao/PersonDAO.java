package cz.muni.fi.pb138.jaro2011.timetrack.dao;

import cz.muni.fi.pb138.jaro2011.timetrack.domain.Person;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPathExpressionException;

import org.xml.sax.SAXException;

/**
 * Persons are keyed by a numeric id. PersonDAOImpl.addPerson does not check that the id is unused,
 * so callers must supply a fresh one, as GeneratorDAO.genIdPerson computes.
 * PersonDAOImpl.getPerson returns null when no person has the id. Removal acts only on the first
 * match, while update changes every match, so ids must stay unique.
 */
public interface PersonDAO {
	
	/**
	 * Adds a new person into the xml file to the end of existing persons.
	 * 
	 * @param person a data structure Person whose information should be written to the xml file
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 * @throws TransformerException
	 */
	public void addPerson(Person person) throws IOException, SAXException ,ParserConfigurationException, TransformerException;
	
	/**
	 * Updates one person in the xml file identified by a given Person id.
	 * 
	 * @param person a data structure Person whose information should be updated in the xml file using his id
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 * @throws TransformerException
	 */
        public void updatePerson(Person person) throws IOException, SAXException ,ParserConfigurationException, TransformerException;
        
	/**
	 * Removes a person from the xml file identified by given person id.
	 * 
	 * @param id an id of a person whose information should be removed from the xml file using the id
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 * @throws TransformerException
	 */
	public void removePerson(long id) throws IOException, SAXException,ParserConfigurationException, TransformerException;
		
	/*
	 * lists all persons
	 */
        public List<Person> listPersons() throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException;
	
	/**
	 * Returns a person from the xml file that is identified by a given id.
	 * 
	 * @param id a numeric identifier for a person whose information is needed
	 * @return a data structure Person whose information was read from the xml file using his id
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 * @throws TransformerException
	 * @throws XPathExpressionException
	 */
	public Person getPerson(long id) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException;

}
