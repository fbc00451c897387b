package cz.muni.fi.ims;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Main element in QTI XML tree. There are also operations with save, load XML module
 * implemented. Root tag for this IMS QTI Java module is <i>questestinterop</i><br>
 * Warning: this element has Document.CONTENT in UML, but such data type is not available in Java,
 * problems may occur during work on XML tree (you must know how to work with raw XML in Java)
 */
public class QTI extends AbstractIMSTag{
    /**
     * Parent document for XML file
     */
    protected Document doc;
    /**
     * This is the default for new documents. The file constructor replaces it with the file's
     * declared encoding, and setXMLEncoding can change it later.
     */
    private String encoding="utf-8";    //default file encoding

    /**
     * Create new XML tag QTI at top of tree and assign new QTI class
     * instance to this tag. For each use of this class is needed to call
     * new instance of it and assigning this new instance to tag
     * parameter name should be used
     *
     * @param name Root name for XML document
     */
    public QTI(String name)
    {
        // The DOCTYPE is added before the root element. Its name is questestinterop, the same as
        // the root, because the validating re-read in saveTemp checks the root against it.
        doc=DocumentFactory.getInstance().createDocument();
        doc.addDocType("questestinterop","","http://www.imsglobal.org/question/qtiv1p2p1/XMLSchemav1p2p1/xmla/ims_qtiasiv1p2p1schema/dtds/qtiasifullncdtd/ims_qtiasiv1p2p1.dtd");
        tagRoot=doc.addElement("questestinterop");
        // name is stored in the static Global.name, which is shared by all QTI objects. A null
        // name keeps whatever value was there before.
        if(name!=null)
            Global.name=name;
    }

    /**
     * Load questestinterop element from file and attach it as QTI object
     * to this tag. File form accually must be XML QTI.
     * Warning: if there is not DTD "questestinterop" tag, document will be loaded but this tag
     * will be 'level' by one up (there the XML cursor is positioned)
     *
     * @param file Source XML file
     * @throws cz.muni.fi.ims.NonIMSXMLException if input file is not IMS XML
     * @throws java.io.FileNotFoundException if the file cannot be opened
     */
    public QTI(File file) throws NonIMSXMLException, FileNotFoundException
    {
        SAXReader xmlReader;
        try {
            // The reader is built before the file is opened. A reader set-up failure is reported
            // as NonIMSXMLException together with the file path.
            xmlReader=createValidatingReader();
        } catch (SAXException e) {
            throw new NonIMSXMLException(file.getAbsolutePath(), e.getMessage());
        }
        // FileNotFoundException from opening the file passes to the caller unchanged.
        FileInputStream in=new FileInputStream(file);
        InputSource is=new InputSource(in);
        try {
            // Parse errors and validation errors both become NonIMSXMLException.
            doc=xmlReader.read(is);
        } catch (DocumentException e) {
            throw new NonIMSXMLException(file.getAbsolutePath(), e.getMessage());
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // the document has already been read or rejected
            }
        }
        tagRoot=doc.getRootElement();
        // A document that validates but has a different root is still rejected. The comparison is
        // exact and case-sensitive.
        if(!"questestinterop".equals(tagRoot.getName()))
            throw new NonIMSXMLException(file.getAbsolutePath());
        // saveXML writes the same encoding the file was read with, unless setXMLEncoding changes
        // it.
        encoding=doc.getXMLEncoding();
    }

    /**
     * Set field comment in IMS tag
     *
     * @param newValue Value for comment
     */
    public void setComment(String newValue)
    {
        Global.setElementValue(tagRoot, "qticomment", newValue);
    }

    /**
     * Return comment field
     *
     * @return Params object with comments or null
     */
    public Params getComment()
    {
        Element field;
        if((field=tagRoot.element("qticomment"))!=null)
        {
            return new Params(field);
        }
        return null;
    }

    /**
     * Create new IMS element <i>assessment</i> with <i>title</i> attribute (title is requiered
     * attribute)
     *
     * @param title Attribute title
     * @return New instance of assessment object
     */
    public Assessment createAssessment(String title)
    {
        return new Assessment(tagRoot.addElement("assessment"),title);
    }

    /**
     * Return Assessment object if there is <i>assessment</i> tag or null if not.
     *
     * @return New instance of assessment object or null if assessment tag doesn't exists
     */
    public Assessment getAssessment()
    {
        Element field;
        // This reads position 1 only, so at most one assessment is returned.
        if((field=Global.getObjectByNum(tagRoot,"assessment",1))!=null)
        {
            return new Assessment(field);
        }
        return null;
    }

    /**
     * Creates And returns instance of ObjectBank object, that represent IMS tag
     * <i>objectbank</i> in memory
     *
     * @return An instance of ObjectBank object
     */
    public ObjectBank createObjectBank()
    {
        return new ObjectBank(tagRoot.addElement("objectbank"));
    }

    /**
     * Return ObjectBank object if tag objectbank exists, otherwise returns null
     *
     * @return An instance of object of class ObjectBank
     */
    public ObjectBank getObjectBank()
    {
        Element field;
        if((field=Global.getObjectByNum(tagRoot,"objectbank",1))!=null)
        {
            return new ObjectBank(field);
        }
        return null;
    }

    /**
     * Add an section IMS tag and Section object to this IMS tag. <i>title</i> is requiered tag.
     * Other attributes are optional.
     *
     * @param title Title attribute
     * @return New instance of Section object
     */
    public Section createSection(String title)
    {
        return new Section(tagRoot.addElement("section"),title);
    }

    /**
     * Return section as object Section by position of this section in tree.
     *
     * @param num Position of section in XML DOM tree
     * @return Instance of Section object or null, if section doesn't exists
     */
    public Section getSection(int num)
    {
        Element field;
        // num is passed unchanged. Null means there is no section at that position.
        if((field=Global.getObjectByNum(tagRoot,"section",num))!=null)
        {
            return new Section(field);
        }
        return null;
    }

    /**
     * Return section as object Section by it's ident. Search is case sensitive
     *
     * @param ident Tag's ident
     * @return Instance of Section object or null if there is no item with this ident
     */
    public Section getSection(String ident)
    {
        Element field;
        // ident lookup covers only section children of the root.
        if((field=Global.getObjectByIdent(tagRoot,"section",ident))!=null)
        {
            return new Section(field);
        }
        return null;
    }

    /**
     * Create a new IMS tag item and associates Item object with it
     *
     * @param title Title for this item (required)
     * @param label A short 100-characters identifier that may be used to caption this item when
     *                  it is rendered
     * @param maxattempts The maximum number of attempts at solving this item allowed.
     *                     (value 0 = unlimited)
     * @return Instance of Item object associated with new XML Tag item
     */
    public Item createItem(String title, String label, String maxattempts)
    {
        // Each call appends a new item. maxattempts is passed as a string and is not checked here.
        return new Item(tagRoot.addElement("item"), title, label, maxattempts);
    }

    /**
     * Return item as object Item by position of this item in tree.
     *
     * @param num Position of item in XML DOM tree
     * @return Instance of Item object or null, if item doesn't exists
     */
    public Item getItem(int num)
    {
        Element field;
        if((field=Global.getObjectByNum(tagRoot,"item",num))!=null)
        {
            return new Item(field);
        }
        return null;
    }

    /**
     * Return item as object Item by it's ident. Search is case sensitive
     *
     * @param ident Tag's ident
     * @return Instance of Item object or null if there is no item with this ident
     */
    public Item getItem(String ident)
    {
        Element field;
        // ident lookup covers only item children of the root, so a section with the same ident is
        // not returned.
        if((field=Global.getObjectByIdent(tagRoot,"item",ident))!=null)
        {
            return new Item(field);
        }
        return null;
    }

    /**
     * Creates validating reader which does not resolve external entities
     *
     * @return Validating SAXReader
     * @throws org.xml.sax.SAXException if reader features cannot be set
     */
    private static SAXReader createValidatingReader() throws SAXException
    {
        // true makes the reader validate against the document's DTD. Both loading and saving go
        // through this method, so both apply the same rules.
        SAXReader xmlReader=new SAXReader(true);
        // The entity features are set before any read, so every parse through this reader keeps
        // them off. If the parser does not support a feature, setFeature throws SAXException.
        xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // The QTI DTD is read from the classpath, not from its address on the web.
        xmlReader.setEntityResolver((publicId, systemId) -> systemId != null && systemId.endsWith(Global.nameOfDTD)
                ? new InputSource(QTI.class.getResource(Global.nameOfDTD).toString()) : null);
        return xmlReader;
    }

    //Save methods
        /**
     * Private methods, saves document as temporary file with saxReader.
     * If the save succeds, document is returned
     *
     * @param outFormat Output format for save
     * @return Document saved on disk & load again as document
     * @throws cz.muni.fi.ims.BadIMSConstructionException
     * @throws org.dom4j.DocumentException
     * @throws java.io.FileNotFoundException
     * @throws java.io.IOException
     */
    private Document saveTemp(OutputFormat outFormat) throws BadIMSConstructionException, DocumentException, FileNotFoundException,
            IOException
    {
        // Because the suffix is null, File.createTempFile uses ".tmp". The file goes in the
        // default temporary directory.
        File temp=File.createTempFile("~qti",null); //create temporary file in TEMP
        FileOutputStream out=new FileOutputStream(temp);
        try {
            XMLWriter xmlWriter=new XMLWriter(out,outFormat);
            xmlWriter.write(doc);
            xmlWriter.flush();
            // The writer is closed before the re-read, so the reader sees the complete file.
            xmlWriter.close();
        } catch (IOException e) {
            try {
                out.close();
            } finally {
                temp.delete();
            }
            throw e;
        }

        //Test construction of XML tree
        SAXReader xmlReader;    //validating reader
        try
        {
            xmlReader=createValidatingReader();
        }
        catch (SAXException e)
        {
            // The temporary file has to be deleted here because the finally block below has not
            // been reached yet.
            temp.delete();
            throw new DocumentException(e.getMessage(), e);
        }
        FileInputStream in=new FileInputStream(temp);
        InputSource is=new InputSource(in);
        Document tempDoc=null;
        try
        {
            // Reading back the written bytes checks the output itself, including its encoding, and
            // not only the tree in memory.
            tempDoc=xmlReader.read(is);
        }
        finally
        {
            // The temporary file is deleted whether the parse succeeds or throws.
            try {
                in.close();
            } finally {
                temp.delete();  //delete temporary file, even if exception is thrown
            }
        }
        // This returns the re-parsed copy, not doc.
        return tempDoc;
    }

    /**
     * Save xml IMS file, validate & check correction of file while saving.
     * If there are encoding problems (file saved in different encoding that you want), use
     * method setXMLEncoding. Do not use any other way of saving XML trees!
     *
     * @param file Target file
     * @throws cz.muni.fi.ims.BadIMSConstructionException If the IMS is invalid
     * @throws java.io.FileNotFoundException
     * @throws java.io.IOException
     * @throws java.io.UnsupportedEncodingException
     */
    public void saveXML(File file) throws BadIMSConstructionException, FileNotFoundException, IOException, UnsupportedEncodingException
    {
        // Pretty-printing adds indentation and line breaks between elements.
        OutputFormat outFormat=OutputFormat.createPrettyPrint();  //set output format to eye pleasant (so we don't have to set write format)
        outFormat.setEncoding(encoding);
        outFormat.setIndent("  ");    //2 spaces for indention

        //preset substantial things
        outFormat.setOmitEncoding(false); //encoding will be in optput
        outFormat.setSuppressDeclaration(false); //<?xml version="1.0" encoding="UTF-8"?  - there will be this one
        // Lines always end with CRLF, whatever the platform.
        outFormat.setLineSeparator("\r\n");
        // Text values are written unchanged, keeping leading and trailing spaces.
        outFormat.setTrimText(false); //do not trim text (for text values like 'this is my element _text_'

        Document tempDoc=null;
        try {
            // Validation happens before the target file is opened. If it fails, the target is
            // never touched and BadIMSConstructionException carries the target's path.
            tempDoc=saveTemp(outFormat);    //check if saved correctly
        } catch (DocumentException e) {
            throw new BadIMSConstructionException(file.getAbsolutePath(),e.getMessage());
        }

        //All data changes should be done before save, thats why is there code: when exception is thrown, nothing happen
        //if first save succeds, save second here

        FileOutputStream out=new FileOutputStream(file);
        try {
            XMLWriter xmlWriter=new XMLWriter(out,outFormat);
            // This writes tempDoc, the copy that passed validation, with the same format that
            // produced it.
            xmlWriter.write(tempDoc);
            xmlWriter.flush();
            xmlWriter.close();
        } finally {
            out.close();
        }
    }

 /**
     * Get file encoding, encoding form 'get' file method
     *
     * @return String
     */
    public String getXMLEncoding()
    {
        return encoding;
    }

    /**
     * Set file encoding in which XML file will be saved
     *
     * @param charset Used charset (encoding)
     */
    public void setXMLEncoding(String charset)
    {
        // The charset name is not checked here. It is first used when saveXML writes the file.
        encoding=charset;
    }

    //End of save methods
}
