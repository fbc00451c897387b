/*
 * Converts the DTD behind an XML file into an XSD schema, then rewrites that XML file so that it
 * points to the new schema. The single argument names the XML file, which is parsed with DOM. Any
 * external DTD from the doctype's system id, resolved against the XML file's directory, is copied
 * to a temporary file and parsed by the cutter. The internal subset is then copied and parsed the
 * same way. After both passes, the cutter's element, attribute, entity and comment lists go to the
 * converter, and the printer writes the resulting schema to disk. The root element of the XML then
 * gets schema-location attributes, the DOM is written back over the input file, and a finally
 * block closes all streams and deletes the temporary files.
 */
package cz.muni.fi.pb138.dtdToXsd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.XMLFormatter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Entry point for application.
 */
public class App {

    /**
     * The main entry point.
     *
     * @param args cmd params
     */
    public static void main(String[] args) {

        // Attaches an XML-formatted file handler to the root logger, so records from every logger,
        // including the SEVERE ones below, also go to logFile.xml in the working directory. A
        // failure here is only logged and the run continues.
        try {
            Handler logfile = new FileHandler("logFile.xml");
            logfile.setFormatter(new XMLFormatter());
            Logger.getLogger("").addHandler(logfile);

        } catch (IOException ex) {
            Logger.getLogger(App.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
            Logger.getLogger(App.class.getName()).log(Level.SEVERE, null, ex);
        }

        // These are declared outside the try so the finally block can close whatever was opened
        // before a failure and delete the temporary files. A null value means the stream or file
        // was never created.
        Document doc = null;
        File dtdDoc = null;
        File dtdDocXml = null;
        File outputFile = null;
        File tempFile = null;
        File internTempFile = null;
        FileInputStream tempStream = null;
        FileInputStream internTempStream = null;
        FileInputStream dtdStream = null;
        FileInputStream dtdXmlStream = null;
        System.getProperty("user.dir").concat(File.separator);
        FileOutputStream outputStream = null;
        // With no argument, usage text is printed. More than one argument is refused. The single
        // argument only has to contain ".xml" somewhere, ignoring case, so "data.XML.bak" passes.
        if (args.length == 0) {
            System.out.println("Program: DTD to XSD schema transformation");
            System.out.println("Version: 1.0");
            System.out.println("Authors: Alex Example, Sam Sample, "
                    + "Kim Placeholder, Lee Dummy");
            System.out.println("Run data: Program needs to be run with one "
                    + "parameter, the full path to XML file or just name of XML "
                    + "file in actual directory.\n");
            return;
        }
        if (args.length != 1) {
            System.err.println("Error: More than one paramater \n");
            return;
        }
        if (!args[0].toLowerCase().contains(".xml")) {
            System.err.println("Error: Selected file is not a XML file \n");
            return;
        }
        // Any parse or I/O failure prints a message, logs it and ends main before any file is
        // created.
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.parse(args[0]);
        } catch (ParserConfigurationException ex) {
            System.err.println("Parser Configuration error:" + ex.getMessage() + "\n");
            Logger.getLogger(App.class.getName()).log(Level.SEVERE, null, ex);
            return;
        } catch (SAXException ex) {
            System.err.println("Error in SAX:" + ex.getMessage() + "\n");
            Logger.getLogger(App.class.getName()).log(Level.SEVERE, null, ex);
            return;
        } catch (IOException ex) {
            System.err.println("Error :" + ex.getMessage() + "\n");
            Logger.getLogger(App.class.getName()).log(Level.SEVERE, null, ex);
            return;
        }

        // The prefix keeps its trailing separator; with "/" as separator, "/d/a.xml" gives "/d/".
        // A bare file name leaves path null, so the files below resolve against the working
        // directory.
        String path = null;
        if (args[0].contains(File.separator)) {
            path = args[0].substring(0, args[0].lastIndexOf(File.separator) + 1);

        }

        try {
            DTDtoXSDConvertorImpl convertorImpl = new DTDtoXSDConvertorImpl();
            DTDCutterImpl cutter = new DTDCutterImpl();

            String name = null;
            try {
                // getDoctype returns null when the XML has no DOCTYPE, so this call throws and the
                // run ends here. A DOCTYPE with only an internal subset yields a null system id
                // instead.
                name = doc.getDoctype().getSystemId();

            } catch (NullPointerException ex) {
                System.err.println("Error: There is not DTD reference in selected XML file \n");
                return;

            }

            boolean testPath = false;
            if (path != null) {
                testPath = true;
            }
            //File procedure
            //Checks for a directory prefix and external reference and creates File objects
            if (name == null) {
                // A null system id means there is no external DTD, so only the XML file itself is
                // read later, for its internal subset.
                dtdDocXml = new File(args[0]);
            } else {
                if (testPath) {
                    // The system id is appended directly to the XML file's directory, so
                    // "note.dtd" next to "/d/a.xml" becomes "/d/note.dtd".
                    dtdDoc = new File(path.concat(name));
                } else {
                    dtdDoc = new File(name);
                }
                dtdDocXml = new File(args[0]);
                //Create InputStream and lets cutter to parse DTD
                dtdStream = new FileInputStream(dtdDoc);
                // The cutter copies the external DTD into a temporary file, and that copy, not the
                // original stream, is what gets parsed. The copy is removed in the finally block.
                tempFile = cutter.prepareFile(dtdStream);
                tempStream = new FileInputStream(tempFile);
                cutter.parseDTD(tempStream);

            }
            //Get name of root element
            String docTypeName = doc.getDoctype().getName();

            //Create InputStream
            dtdXmlStream = new FileInputStream(dtdDocXml);
            //Find internal DTD and copy in to temporary file
            internTempFile = cutter.prepareInternFile(dtdXmlStream);
            // The internal subset is parsed after the external DTD. The lists below are read only
            // after both parse calls, so they hold whatever the cutter kept from both passes.
            internTempStream = new FileInputStream(internTempFile);

            //Parse copied temporary file
            cutter.parseDTD(internTempStream);

            //Get parsed DTD form file
            List<ElementDTD> elements = cutter.getElements();
            List<Entity> entities = cutter.getEntities();
            List<cz.muni.fi.pb138.dtdToXsd.Attribute> attributes = cutter.getAttributes();
            List<String> comments = cutter.getComments();

            //Convert parsed DTD to XSD schema
            Document schema = convertorImpl.convertDTD(elements, attributes, entities, comments);
            PrinterImpl printer = new PrinterImpl(doc);

            //Create schema file
            if (testPath) {
                // The file name is the doctype's root name plus "New.xsd", placed in the XML
                // file's directory; root "note" gives "/d/noteNew.xsd". An existing file with that
                // name is overwritten.
                outputFile = new File(path + docTypeName + "New.xsd");
            } else {
                outputFile = new File(docTypeName + "New.xsd");
            }
            outputStream = new FileOutputStream(outputFile);

            // The schema goes to the file first and is printed again to standard output further
            // down.
            printer.printDocument(schema, outputStream);
            System.out.println(elements);
            System.out.println(attributes);
            //Create changes in XML file
            Node root = doc.getDocumentElement();
            // These attributes set an empty default namespace, bind the xsi prefix and store the
            // bare schema file name. That name resolves next to the XML because the schema was
            // written to the same directory. setNamedItem replaces any attribute of the same name
            // that is already present.
            Attr xmlnsAttr = doc.createAttribute("xmlns");
            Attr xmlnsXsiAttr = doc.createAttribute("xmlns:xsi");
            Attr schemaLocationAttr = doc.createAttribute("xsi:noNamespaceSchemaLocation");
            schemaLocationAttr.setValue(docTypeName + "New.xsd");
            xmlnsAttr.setValue("");
            xmlnsXsiAttr.setValue("http://www.w3.org/2001/XMLSchema-instance");
            NamedNodeMap schemaAttributes = root.getAttributes();
            schemaAttributes.setNamedItem(xmlnsAttr);
            schemaAttributes.setNamedItem(xmlnsXsiAttr);
            schemaAttributes.setNamedItem(schemaLocationAttr);

            //Debug info
            System.out.println("\n");
            System.out.println("New schema created: " + docTypeName + "New.xsd \n");
            printer.printDocument(schema, System.out);

            //Transform XML to add changes from schema generation
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StreamResult result = new StreamResult(args[0]);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);

        } catch (TransformerException ex) {
            // Each handler prints and logs the error, then returns; the finally block still runs.
            System.err.println("Error:" + ex.getLocalizedMessage() + "\n");
            Logger.getLogger(App.class.getName()).log(Level.SEVERE, null, ex);
            return;

        } catch (XSDConvertException ex) {
            System.err.println("Error:" + ex.getLocalizedMessage() + "\n");
            Logger.getLogger(App.class.getName()).log(Level.SEVERE, null, ex);
            return;
        } catch (FileNotFoundException ex) {
            System.err.println("Error:" + ex.getLocalizedMessage() + "\n");
            Logger.getLogger(App.class.getName()).log(Level.SEVERE, null, ex);
            return;
        } catch (NullPointerException ex) {
            System.err.println("Error:" + ex.getLocalizedMessage() + "\n");
            Logger.getLogger(App.class.getName()).log(Level.SEVERE, null, ex);
            return;
        } catch (ParserConfigurationException ex) {
            System.err.println("Error:" + ex.getLocalizedMessage() + "\n");
            Logger.getLogger(App.class.getName()).log(Level.SEVERE, null, ex);
            return;
        } finally {
            // Streams are closed before the temporary files are deleted, so none of these streams
            // is still reading them. An IOException from one close skips the remaining closes and
            // both deletions.
            try {
                if (dtdStream != null) {
                    dtdStream.close();
                }
                if (tempStream != null) {
                    tempStream.close();
                }
                if (internTempStream != null) {
                    internTempStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (dtdXmlStream != null) {
                    dtdXmlStream.close();
                }
                if (tempFile != null) {
                    tempFile.delete();
                }
                if (internTempFile != null) {
                    internTempFile.delete();
                }
            } catch (IOException ex) {
                System.err.println("Error:" + ex.getLocalizedMessage() + "\n");
                Logger.getLogger(App.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

    }
}
