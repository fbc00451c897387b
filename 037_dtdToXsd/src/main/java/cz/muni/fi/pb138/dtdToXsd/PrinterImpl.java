package cz.muni.fi.pb138.dtdToXsd;

import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Implementation of Printer: writes a DOM document indented to a stream, in the encoding of the
 * source XML document given to the constructor (UTF-8 when it declares none).
 */
public class PrinterImpl implements Printer {

    private final Document source;

    /**
     * @param source the XML document the printed schema was made for.
     */
    public PrinterImpl(Document source) {
        this.source = source;
    }

    @Override
    public void printDocument(Document doc, OutputStream out) throws XSDConvertException {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            String encoding = source != null ? source.getXmlEncoding() : null;
            transformer.setOutputProperty(OutputKeys.ENCODING, encoding != null ? encoding : "UTF-8");
            transformer.transform(new DOMSource(doc), new StreamResult(out));
        } catch (TransformerException ex) {
            throw new XSDConvertException(ex);
        }
    }
}
