/*
 * Stores Event records in an XML file whose path is fixed by the constructor, using DOM to read
 * and write it and XPath to look records up by id. Each public method parses the whole file anew.
 * The writing methods (addEvent, removeEvent, updateEvent) change the parsed tree and then write
 * it back over the same file, so the only state kept between calls is the file and its path. Both
 * listEvents methods read the id_e attribute of every Event element and rebuild each record
 * through getEvent. typeText turns a Type into the text stored in the type element, and getEvent
 * maps that text back.
 */
package cz.muni.fi.pb138.jaro2011.timetrack.dao;

import cz.muni.fi.pb138.jaro2011.timetrack.domain.Event;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Type;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class EventDAOImpl implements EventDAO {

    /**
     * File path passed to the parser and to the StreamResult in every method; it is only assigned
     * by the constructor.
     */
    String path = new String();

    
    
   /*
    * Method for adding events to the file
    * */
    @Override
    public void addEvent(Event event) throws IOException, SAXException, ParserConfigurationException, TransformerException {
    
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		// The file must already contain an events element, because the new Event is appended as
		// the last child of the first one found.
		Document doc = docBuilder.parse(path);
		
		//add elements
		Node root = doc.getElementsByTagName("events").item(0);
                Element ev = doc.createElement("Event");
		root.appendChild(ev);
                
        //id is attribute
        Attr attr = doc.createAttribute("id_e");
        String sId = new String(String.valueOf(event.getId()));
        attr.setValue(sId);
        ev.setAttributeNode(attr);
		
		//add name
		Element name = doc.createElement("name");
		name.appendChild(doc.createTextNode(event.getName()));
		ev.appendChild(name);
                
         //add type
        String t = typeText(event.getType());

        // The type element is appended after name, so name is child 0 and type is child 1, the
        // positions that getEvent and updateEvent read.
        Element type = doc.createElement("type");
        type.appendChild(doc.createTextNode(t));
        ev.appendChild(type);
		
		//changes xml file in specified path to contain changes
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		DOMSource source = new DOMSource(doc);
		StreamResult result = new StreamResult(new File(path));
		// Serializes the whole modified document over the file at path, replacing its previous
		// content.
		transformer.transform(source, result);
		
	 System.out.println("Done"); 
	 
    }
    
    /*
    get event with id
    * */
    @Override
    public Event getEvent(long id) throws IOException, SAXException, ParserConfigurationException, 
		TransformerException, XPathExpressionException{
		
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		Document doc = docBuilder.parse(path);
		Element root = doc.getDocumentElement();
		
		
		XPathFactory xpf = XPathFactory.newInstance();
		XPath xPath = xpf.newXPath();
		
		// Numeric XPath comparison: for id 7 the query is //Event[@id_e=7], which matches an
		// element whose id_e attribute is "7".
		NodeList eventNode = (NodeList)xPath.evaluate("//Event[@id_e="+id+"]", 
		root, XPathConstants.NODESET );

		// An id with no Event element gives null rather than an exception.
		if (eventNode.getLength() == 0) return null;
		
		
                
                
		// Reads children by position, so the Event element must have name and type as its first
		// two child nodes, as addEvent writes them; whitespace text between them would shift the
		// positions.
		NodeList tags = eventNode.item(0).getChildNodes();
		
		String name = tags.item(0).getTextContent();
		String type = tags.item(1).getTextContent();
		
		Type type0 = null;
		
		// Any text other than "holiday" or "work", including the empty string typeText writes for
		// other types, leaves the type as null.
		if (type.equals("holiday")) type0 = Type.HOLIDAY;
		else
		if (type.equals("work")) type0 = Type.WORK;
               
        
		Event event = new Event(id, name, type0);
		
		return event;
	}
    
     /*
    * method to get list of all events of the given type
    * */
    @Override
	public List<Event> listEvents(Type type) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException {
            //parses stuff from xml file
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(path);
            NodeList listOfEvents = doc.getElementsByTagName("Event");
            int totalEvents = listOfEvents.getLength();
            int id;
            List<Event> result = new ArrayList<Event>();
            for (int s = 0; s < totalEvents; s++) {
                     // The id is parsed as an int from the first attribute, so an id outside int
                     // range throws NumberFormatException.
                     id = Integer.valueOf(listOfEvents.item(s).getAttributes().item(0).getTextContent());
                     
                     // getEvent parses the file again, so n events cost n+1 parses; the Type
                     // comparison is by reference, which matches enum constants.
                     Event event = getEvent(id);
                     if (event.getType() == type)
                        result.add(event);

            }
            return result;

    }
        
    
    @Override
	public List<Event> listEvents() throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException {
            //parses stuff from xml file
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(path);
            NodeList listOfEvents = doc.getElementsByTagName("Event");
            int totalEvents = listOfEvents.getLength();
            int id;
            List<Event> result = new ArrayList<Event>();
            for (int s = 0; s < totalEvents; s++) {
                     // Same walk as the filtered version, keeping every event in document order.
                     id = Integer.valueOf(listOfEvents.item(s).getAttributes().item(0).getTextContent());
                     
                     Event event = getEvent(id);
                     result.add(event);

            }
            return result;

    }
        
    /*
    * Removes events with given id
    * */
    @Override
    public void removeEvent(long id) throws IOException, SAXException, ParserConfigurationException, TransformerException {
    
        String sId = new String(String.valueOf(id));
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
        Document doc = docBuilder.parse(path);

        NodeList listOfEvents = doc.getElementsByTagName("Event");
        int totalEvents = listOfEvents.getLength();
        
        for (int i = 0; i < totalEvents; i++) {
            Node aNode = (Node) listOfEvents.item(i);
            NamedNodeMap attributes = aNode.getAttributes();
            Node theAttribute = (Node) attributes.item(0);
            // Ids are compared as strings, e.g. id 12 matches only the attribute text "12".
            if (theAttribute.getNodeValue().equals(sId)) {
                    System.out.println(theAttribute.getNodeName() + "="
                        + theAttribute.getNodeValue());
                    
                    // The break stops the loop right after removal, so the shifted indices of the
                    // live NodeList are never used. With no match the file is rewritten unchanged.
                    Element element = (Element)doc.getElementsByTagName("Event").item(i);
                    element.getParentNode().removeChild(element);
                    break;
            }
        }
        // write the content into xml file
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = transformerFactory.newTransformer();
        DOMSource source = new DOMSource(doc);
        StreamResult result = new StreamResult(new File(path));
        transformer.transform(source, result);

        System.out.println("Done");
    }
    
    
    
    @Override
    public void updateEvent(Event event) throws IOException, SAXException, ParserConfigurationException, TransformerException {
        
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
        Document doc = docBuilder.parse(path);

        NodeList listOfEvents = doc.getElementsByTagName("Event");
        int totalEvents = listOfEvents.getLength();
        String sId = String.valueOf(event.getId());
        for (int i = 0; i < totalEvents; i++) {
            Node aNode = (Node) listOfEvents.item(i);
            NamedNodeMap attributes = aNode.getAttributes();
            Node theAttribute = (Node) attributes.item(0);
            // There is no break, so every Event carrying this id is updated.
            if (theAttribute.getNodeValue().equals(sId)) {
                    System.out.println(theAttribute.getNodeName() + "="
                        + theAttribute.getNodeValue());
           
                    Element eventaa = (Element) aNode;
                    NodeList eventlist = eventaa.getChildNodes();
                    
                    // The name child and the type child are rewritten.
                    Element name = (Element) eventlist.item(0);
                    // The name is only replaced when it differs; the type element is always
                    // overwritten with typeText, and a type typeText does not know becomes the
                    // empty string.
                    String nch_name = name.getTextContent();
                    if (!nch_name.equals(event.getName())) {
                         (eventlist.item(0)).setTextContent(event.getName());
                    }
                    (eventlist.item(1)).setTextContent(typeText(event.getType()));
            }
        }
        // write the content into xml file
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = transformerFactory.newTransformer();
        DOMSource source = new DOMSource(doc);
        StreamResult result = new StreamResult(new File(path));
        transformer.transform(source, result);

        System.out.println("Done");
    }
    /**
     * The text of a type element, as getEvent reads it back.
     */
    private static String typeText(Type type) {
        // HOLIDAY gives "holiday" and WORK gives "work"; any other value, null included, returns
        // the empty string.
        String t = new String();
        if (type == Type.HOLIDAY)
            t = "holiday";
        else if (type == Type.WORK)
            t = "work";
        return t;
    }

    /**
     * The path is stored without being checked; a missing or unreadable file only fails when a
     * method parses it.
     */
    public EventDAOImpl(String path) {
        this.path = path;
    }
}
