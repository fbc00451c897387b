/*
 * SAX error callbacks that append each warning, error and fatal error, with a Czech severity
 * prefix and a trailing newline, to the given processor's result message. None of them rethrows,
 * so the handler itself never stops the parse.
 */
package cz.muni.fi.app;

import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class ErrorHandler extends DefaultHandler {
    
    IProcessor processor;
    
    public ErrorHandler(IProcessor processor){
        this.processor = processor;
    }

    @Override
    public void warning(SAXParseException exception) {
        processor.setResultMessage(processor.getResultMessage() + "Varování: " + exception.getMessage() + "\n");
    }

    @Override
    public void error(SAXParseException exception) {
        processor.setResultMessage(processor.getResultMessage() + "Chyba: " + exception.getMessage() + "\n");
    }

    @Override
    public void fatalError(SAXParseException exception) {
        processor.setResultMessage(processor.getResultMessage() + "Závažná chyba: " + exception.getMessage() + "\n");
    }
}
