/*
 * Writes a finished schema document to a stream, reporting failures as XSDConvertException.
 */
package cz.muni.fi.pb138.dtdToXsd;

import java.io.OutputStream;

import org.w3c.dom.Document;

public interface Printer {
    void printDocument(Document doc, OutputStream out) throws XSDConvertException;
}
