/*
 * Acts as a transformer error listener. Each callback appends a labelled line to the processor's
 * result message and then rethrows, so even a warning aborts the transformation or query
 * compilation that reported it.
 */
package cz.muni.fi.processor;

import javax.xml.transform.TransformerException;

public class ErrorListener implements javax.xml.transform.ErrorListener {

    private AProcessor processor;

    public ErrorListener(AProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void warning(TransformerException e) throws TransformerException {
        processor.setResultMessage(processor.getResultMessage() + "Varování: " + e.getMessage() + "\n");
        // The message is appended before the throw, so the reason survives in the processor even
        // though the caller sees an exception.
        throw e;
    }

    @Override
    public void error(TransformerException e) throws TransformerException {
        processor.setResultMessage(processor.getResultMessage() + "Chyba: " + e.getMessage() + "\n");
        throw e;
    }

    @Override
    public void fatalError(TransformerException e) throws TransformerException {
        processor.setResultMessage(processor.getResultMessage() + "Závažná chyba: " + e.getMessage() + "\n");
        throw e;
    }
}
