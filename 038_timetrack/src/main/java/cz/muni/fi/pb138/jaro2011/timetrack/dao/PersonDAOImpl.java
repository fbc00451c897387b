package cz.muni.fi.pb138.jaro2011.timetrack.dao;

import cz.muni.fi.pb138.jaro2011.timetrack.domain.Person;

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

/**
 * Each Person element stores its id in id_p and holds five children in fixed order: firstname,
 * lastname, admin, maxHours, currentPayPerHour. getPerson and updatePerson read them by position,
 * so the order written in addPerson must not change.
 */
public class PersonDAOImpl implements PersonDAO {

	private String path = new String();

	/* adding person to the file */
	public void addPerson(Person person) throws IOException, SAXException,
			ParserConfigurationException, TransformerException {

		DocumentBuilderFactory docFactory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		// The file must contain a persons element. The new Person goes at the end of the first
		// one.
		Document doc = docBuilder.parse(path);

		// add elements
		Node root = doc.getElementsByTagName("persons").item(0);

		// add tag for new person
		Element per = doc.createElement("Person");
		root.appendChild(per);

		// id is stored in a special attribute of the tag
		Attr attr = doc.createAttribute("id_p");
		String sId = new String(String.valueOf(person.getId()));
		attr.setValue(sId);
		per.setAttributeNode(attr);

		// add firstname
		Element firstname = doc.createElement("firstname");
		firstname.appendChild(doc.createTextNode(person.getFirstname()));
		per.appendChild(firstname);

		// add lastname
		Element lastname = doc.createElement("lastname");
		lastname.appendChild(doc.createTextNode(person.getLastname()));
		per.appendChild(lastname);

		// add isAdmin
		Element isA = doc.createElement("admin");
		// Written as "true" or "false", which getPerson reads back through Boolean.
		isA.appendChild(doc.createTextNode(String.valueOf(person.isAdmin())));
		per.appendChild(isA);

		// max hours will be string

		// add maxHours
		Element maxH = doc.createElement("maxHours");
		String smaxH = String.valueOf(person.getMaxHours());
		maxH.appendChild(doc.createTextNode(smaxH));
		per.appendChild(maxH);

		// currentPayPerHour will be string, e.g. "3.14"

		// add currentPayPerHour
		Element cPP = doc.createElement("currentPayPerHour");
                // This text must parse back with Double.valueOf in getPerson.
                String scPP = String.valueOf(person.getCurrentPayPerHour());
		cPP.appendChild(doc.createTextNode(scPP));
		per.appendChild(cPP);

		// changes xml file in specified path to contain changes
		TransformerFactory transformerFactory = TransformerFactory
				.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		DOMSource source = new DOMSource(doc);
		StreamResult result = new StreamResult(new File(path));
		transformer.transform(source, result);

		System.out.println("Done");

	}


	
	/* method for updating person in file */
	public void updatePerson(Person person) throws IOException, SAXException,
			ParserConfigurationException, TransformerException {

		DocumentBuilderFactory docFactory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		Document doc = docBuilder.parse(path);

		NodeList listOfPersons = doc.getElementsByTagName("Person");
		int totalPersons = listOfPersons.getLength();

		String sId = String.valueOf(person.getId());
		
		// for each person in tag list...
		for (int i = 0; i < totalPersons; i++) {
			Node aNode = (Node) listOfPersons.item(i);
			NamedNodeMap attributes = aNode.getAttributes();
			Node theAttribute = (Node) attributes.item(0);
			// There is no break, so every Person carrying this id is updated.
			if (theAttribute.getNodeValue().equals(sId)) {
				System.out.println(theAttribute.getNodeName() + "="
						+ theAttribute.getNodeValue());

				Element persona = (Element) aNode;
				NodeList personlist = persona.getChildNodes();

				// check if firstname is different and change it
				// get the firstname element and check for its current value
				Element firstname = (Element) personlist.item(0);
				// A field is written only when its text differs. The casts expect the children to
				// be elements with no whitespace nodes between them.
				String nch_firstname = firstname.getTextContent();
				if (!nch_firstname.equals(person.getFirstname())) {
					(personlist.item(0)).setTextContent(person.getFirstname());
				}

				// check if lastname is different and change it
				// get the lastname element and check for its current value
				Element lastname = (Element) personlist.item(1);
				String nch_lastname = lastname.getTextContent();
				if (!nch_lastname.equals(person.getLastname())) {
					(personlist.item(1)).setTextContent(person.getLastname());
				}

				// check if is_admin is different and change it
				String isAdmin = String.valueOf(person.isAdmin());
				Element admin = (Element) personlist.item(2);
				String nch_isEm = admin.getTextContent();
				if (!nch_isEm.equals(isAdmin)) {
					(personlist.item(2)).setTextContent(isAdmin);
				}

				// check if max hours is different and change it
				String mH = String.valueOf(person.getMaxHours());
				Element maxH = (Element) personlist.item(3);
				String nch_maxH = maxH.getTextContent();
				if (!nch_maxH.equals(mH)) {
					(personlist.item(3)).setTextContent(mH);
				}

				// check if cpph is different and change it
				String cPPH = String.valueOf(person.getCurrentPayPerHour());
				Element curPPH = (Element) personlist.item(4);
				String nch_curPPH = curPPH.getTextContent();
				if (!nch_curPPH.equals(cPPH)) {
					(personlist.item(4)).setTextContent(cPPH);
				}

			}
		}

		// write the content into xml file
		TransformerFactory transformerFactory = TransformerFactory
				.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		DOMSource source = new DOMSource(doc);
		StreamResult result = new StreamResult(new File(path));
		transformer.transform(source, result);

		System.out.println("Done");

	}
        
	/*method for removing */
	public void removePerson(long id) throws IOException, SAXException,
			ParserConfigurationException, TransformerException {
		// sID will be person to delete id
		String sId = String.valueOf(id);

		DocumentBuilderFactory docFactory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		Document doc = docBuilder.parse(path);

		NodeList listOfPersons = doc.getElementsByTagName("Person");
		int totalPersons = listOfPersons.getLength();

		// for each person in tag list...
		for (int i = 0; i < totalPersons; i++) {
			Node aNode = (Node) listOfPersons.item(i);
			NamedNodeMap attributes = aNode.getAttributes();
			Node theAttribute = (Node) attributes.item(0);
			// Only the first Person with a matching id is removed. With no match, the file is
			// rewritten unchanged.
			if (theAttribute.getNodeValue().equals(sId)) {
				// Index i is valid in this fresh tag list because it follows the same document
				// order and nothing has been removed yet.
				Element element = (Element) doc.getElementsByTagName("Person")
						.item(i);
				element.getParentNode().removeChild(element);
				break; // cant be two of one id :)
			}
		}
		// write the content into xml file
		TransformerFactory transformerFactory = TransformerFactory
				.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		DOMSource source = new DOMSource(doc);
		StreamResult result = new StreamResult(new File(path));
		transformer.transform(source, result);

		System.out.println("Done");

	}

	public List<Person> listPersons() throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException {

            //parses stuff from xml file
		DocumentBuilderFactory docFactory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		Document doc = docBuilder.parse(path);

		NodeList listOfPersons = doc.getElementsByTagName("Person");
		int totalPersons = listOfPersons.getLength();
		int id;
		List<Person> result = new ArrayList<Person>();
		for (int s = 0; s < totalPersons; s++) {
                     // The id must be the first attribute and fit an int, or NumberFormatException
                     // is thrown. Each person parses the file again through getPerson.
                     id = Integer.valueOf(listOfPersons.item(s).getAttributes().item(0).getTextContent());
                     Person person = getPerson(id);
                     result.add(person);

                }
                return result;
	}

        

	/* get the person from file */
	public Person getPerson(long id) throws IOException, SAXException,
			ParserConfigurationException, TransformerException,
			XPathExpressionException {
            
		DocumentBuilderFactory docFactory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		Document doc = docBuilder.parse(path);
		Element root = doc.getDocumentElement();

		XPathFactory xpf = XPathFactory.newInstance();
		XPath xPath = xpf.newXPath();

		// The attribute is compared with a number, so the match is numeric.
		NodeList personNode = (NodeList) xPath.evaluate("//Person[@id_p="+id+"]",
				root, XPathConstants.NODESET);

		// check if there is no person with such id (deleted for example)
		if (personNode.getLength() == 0)
			return null;

		NodeList tags = personNode.item(0).getChildNodes();

		String firstName = tags.item(0).getTextContent();
		String lastName = tags.item(1).getTextContent();
		// Any text other than "true", in any letter case, reads as false.
		Boolean admin = new Boolean(tags.item(2).getTextContent());
		// maxHours text that is not an integer throws NumberFormatException.
		int maxHours = Integer.valueOf(tags.item(3).getTextContent());
		double curPayPerHour = Double.valueOf(tags.item(4).getTextContent());

		Person person = new Person(id, firstName, lastName, admin, maxHours,
				curPayPerHour);
		return person;
	}


	/**
	 * path names the XML data file that every method parses and rewrites.
	 */
	public PersonDAOImpl(String path) {
            this.path = path;
	}

}
