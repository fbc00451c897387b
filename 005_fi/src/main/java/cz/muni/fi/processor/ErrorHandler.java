/*
 * Records SAX parser warnings, errors and fatal errors by appending a labelled line to the owning
 * processor's result message. None of the methods rethrows, so reports pile up in that one
 * message.
 */
package cz.muni.fi.processor;

import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class ErrorHandler extends DefaultHandler {
    
    /**
     * Must be non-null, since every callback reads and writes this processor's message.
     */
    AProcessor processor;

    public ErrorHandler(AProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void warning(SAXParseException e) {
        processor.setResultMessage(processor.getResultMessage() + "Varování: " + e.getMessage() + "\n");
    }

    @Override
    public void error(SAXParseException e) {
        processor.setResultMessage(processor.getResultMessage() + "Chyba: " + e.getMessage() + "\n");
    }

    @Override
    public void fatalError(SAXParseException e) {
        // Unlike the DefaultHandler default, this does not throw the exception; it only records
        // it.
        processor.setResultMessage(processor.getResultMessage() + "Závažná chyba: " + e.getMessage() + "\n");
    }
}
