/*
 * Transformer error callbacks that append each report, with a Czech severity prefix and a trailing
 * newline, to the given processor's result message.
 */
package cz.muni.fi.app;

import javax.xml.transform.TransformerException;

public class ErrorListener implements javax.xml.transform.ErrorListener
{
    private IProcessor processor;
    
    public ErrorListener(IProcessor processor){
        this.processor = processor;
    } 
   
    public void warning(TransformerException exception) {
        processor.setResultMessage(processor.getResultMessage() + "Varování: " + exception.getMessage() + "\n");
    }
    
    /**
     * Rethrowing after recording makes the transformer abort, whereas a warning is only recorded
     * and processing continues.
     */
    public void error(TransformerException exception) throws TransformerException {
        processor.setResultMessage(processor.getResultMessage() + "Chyba: " + exception.getMessage() + "\n");
        throw exception;
    }
    
    public void fatalError(TransformerException exception) throws TransformerException {
        processor.setResultMessage(processor.getResultMessage() + "Závažná chyba: " + exception.getMessage() + "\n");
        throw exception;
    }
}
