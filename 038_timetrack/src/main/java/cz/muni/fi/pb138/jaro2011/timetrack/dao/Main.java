/*
 * Entry point: creates the generator and DAO objects for one XML data file, then shows the Swing
 * main window.
 */
package cz.muni.fi.pb138.jaro2011.timetrack.dao;

import cz.muni.fi.pb138.jaro2011.timetrack.gui.swing.UserMainScreen;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPathExpressionException;

import org.xml.sax.SAXException;

public class Main {
    
    
    public static void main(String[] args) throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException {
        // A relative path, resolved against the working directory the program is started from.
        String file = "src/cz/muni/fi/pb138/jaro2011/timetrack/domain/test1.xml";

        // create the generator and the DAO implementations for the data file
        new GeneratorDAOImpl();
        new PersonDAOImpl(file);
        new TypeDAOImpl(file);
        new EventDAOImpl(file);
        new ActivityDAOImpl(file);

        // The window is made visible directly from main.
        UserMainScreen window = new UserMainScreen();
 	    window.setVisible(true);
    }
    
    
}
