/*
 * Handles the Bridge diagram page through Stripes events under /diagrams/bridge/, where base shows
 * the built-in diagram and uploaded shows a user's SVG. fillDiagrams builds the key-to-file map
 * before event handling, and setDiagram or setUploadedDiagram then chooses the current key from
 * the event name. upload stores a submitted SVG and redirects to uploaded. askWWL opens a GATE
 * session from the current diagram on the first question and then records answers and questions in
 * the dialog, while the deprecated ask pushes the file through an EJB lookup instead.
 */
package cz.muni.fi.depad;

import cz.muni.fi.depad.utils.DiagramExamplesLoader;
import cz.muni.fi.depad.utils.DialogMessage;

import java.io.File;
import java.io.IOException;

import javax.naming.NamingException;

import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.UrlBinding;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.LocalizableError;
import net.sourceforge.stripes.validation.ValidationErrors;

import org.apache.batik.dom.util.SAXIOException;
import org.apache.commons.io.FileUtils;

/**
 * Action bean for Bridge pattern diagrams.
 * 
 */
@UrlBinding("/diagrams/bridge/{$event}")
public class BridgeActionBean extends DiagramActionBean {
    
    //fill 'diagrams' with examples
    @Before(stages = LifecycleStage.CustomValidation)
    public void fillDiagrams() {
        // bridge.svg is registered under base before the XML entries are merged, so an XML entry
        // keyed base would override it.
        getDiagrams().put("base", "bridge.svg");
        // Runs at CustomValidation, a stage Stripes completes before EventHandling, so setDiagram
        // finds the entries already present.
        getDiagrams().putAll(DiagramExamplesLoader.loadXML("bridge", new File(getDiagramsPath() + "/" + "diagrams.xml")));
    }
    
    //set current diagram key
    @Before(on = "base", stages = LifecycleStage.EventHandling)
    public void setDiagram() {
        // The only event bound to this method is base, which keeps its name as the key. Any other
        // name would gain the bridge prefix.
        String tempKey = getContext().getEventName();
        if (!tempKey.equals("base"))
            tempKey = "bridge".concat(".").concat(getContext().getEventName());
        // If base is not in the map, the current key keeps its previous value.
        if (getDiagrams().containsKey(tempKey))
            setCurrentDiagramKey(tempKey);
    }
    
    //use event name as current diagram key for uploaded diagram
    @Before(on = "uploaded", stages = LifecycleStage.EventHandling)
    public void setUploadedDiagram() {
        // The key becomes uploaded directly, with no check that the map contains it.
        String temp = getContext().getEventName();
        setCurrentDiagramKey(temp);
    }
    
    //views
    @DefaultHandler
    public Resolution base() {
        // base is the default handler and also serves a URL without an event. Both views clear the
        // session and forward to the same JSP, and the diagram was chosen beforehand from the
        // event name.
        clearSession();
        return new ForwardResolution("/diagrams/bridge.jsp");
    }
    public Resolution uploaded() {
        clearSession();
        return new ForwardResolution("/diagrams/bridge.jsp");
    }
    
    //event for uploading a diagram
    public Resolution upload() {
        ValidationErrors errors = new ValidationErrors();
        try {
            // Only the reported content type is examined. Anything other than SVG is raised as
            // IllegalArgumentException and mapped to error.invalidFile.
            if (!getAttachment().getContentType().equals("image/svg+xml"))
                throw new IllegalArgumentException();
            //keep only the file name so the upload stays in the diagrams directory
            String fileName = getAttachment().getFileName();
            // getName keeps only the last path element, so x/y/bridge2.svg becomes bridge2.svg,
            // and a null name is left as null.
            if (fileName != null)
                fileName = new File(fileName).getName();
            //save diagram file
            setSavedAttachment(saveAttachment("bridge", fileName));
        } catch (IllegalArgumentException ex) {
            errors.addGlobalError( new LocalizableError("error.invalidFile") );
        } catch (IOException ex) {
            errors.addGlobalError( new LocalizableError("error.savingFile") );
        } finally {
            // Both catch paths meet in finally: collected errors send the user back to the source
            // page, and otherwise the redirect below runs.
            if (!errors.isEmpty()) {
                getContext().setValidationErrors(errors);
                return getContext().getSourcePageResolution();
            }
        }
        // The redirect lands on the uploaded event, whose @Before method selects the uploaded key
        // before the view is shown.
        return new RedirectResolution(this.getClass(), "uploaded");
    }
    
    /**
     * Event for asking GATE a question about the current diagram.
     * 
     */
    public Resolution askWWL() {
        ValidationErrors errors = new ValidationErrors();
        try {
            // The document is uploaded to GATE only while the dialog is empty. Later questions use
            // the session saved from that first upload.
            if (this.getDialog().size() <= 0) { //first question -> upload document
                String session = null;
                // The file comes from the bridge folder under the diagrams path, named by the
                // value mapped to the current key.
                File file = new File(getDiagramsPath() + "/" + "bridge" + "/" + getCurrentDiagramValue());
                try {
                    String fileString = FileUtils.readFileToString(file, "UTF-8"); //read file into string
                    // The retry copy drops the first character, and an empty file is kept as is to
                    // avoid substring(1) throwing on it.
                    String fileStringTrimmed = fileString.isEmpty() ? fileString : fileString.substring(1);
                    try {
                        // One retry with the trimmed text follows an IOException. If it fails too,
                        // error.uploadFile is added and session stays null.
                        session = uploadDocumentToGATE(fileString);
                    } catch (IOException ex1) {
                        System.out.println("String from SVG file probably contains BOM character. New trimmed string is used.");
                        try {
                            session = uploadDocumentToGATE(fileStringTrimmed);
                        } catch (IOException ex2) {
                            errors.addGlobalError( new LocalizableError("error.uploadFile") );
                        }
                    }
                    // Without a session the stored one is kept, yet the language step and the
                    // question still run and may add their own errors.
                    if (session != null)
                        //session was created - it is returned -> save it (for asking) and continue
                        setUserSession(session);
                    //set language for session
                    try {
                        setLanguageToGATE("en");
                    } catch (IOException ex) {
                        errors.addGlobalError( new LocalizableError("error.noLanguage") );
                    }
                } catch (IOException ex){
                    // If the diagram can't be read, the GATE steps are skipped but the question
                    // below is still sent.
                    errors.addGlobalError( new LocalizableError("error.noFile") );
                }
            }
            //send question, get answer
            String answer = askQuestionToGATE(this.getQuestionContent());
            // A null answer is not added. Otherwise the answer, flagged false, precedes the
            // question, flagged true, in the dialog.
            if (answer != null)
                addMessageToDialog(new DialogMessage(answer, false));
            //add question into dialog
            addMessageToDialog(new DialogMessage(this.getQuestionContent(), true));
        } catch (IOException ex) {
            // When asking fails, error.askQuestion is recorded and no message reaches the dialog.
            errors.addGlobalError( new LocalizableError("error.askQuestion") );
        } finally {
            if (!errors.isEmpty()) {
                getContext().setValidationErrors(errors);
                return getContext().getSourcePageResolution();
            }
        }
        // Both the error and success paths return the source page, and the only difference is the
        // attached validation errors.
        return getContext().getSourcePageResolution();
    }
    
    /**
     * Main event for Deprecated EJB module.
     * 
     */
    @Deprecated
    public Resolution ask() {
        ValidationErrors errors = new ValidationErrors();
        // The same file is located as in askWWL, but this method sends it on every call.
        File file = new File(getDiagramsPath() + "/" + "bridge" + "/" + getCurrentDiagramValue());
        try {
            String fileString = FileUtils.readFileToString(file, "UTF-8"); //read file into string
            String fileStringTrimmed = fileString.isEmpty() ? fileString : fileString.substring(1);
            try {
                super.initDocumentToGATE(fileString);       //send content of SVG file to GATE application
            } catch (SAXIOException ex) {
                System.out.println("String from SVG file probably contains BOM character. New trimmed string is used.");
                try {
                    super.initDocumentToGATE(fileStringTrimmed);
                } catch (NamingException nex) {
                    // The retry reuses the same error keys as the first attempt.
                    errors.addGlobalError( new LocalizableError("error.lookupEJB") );
                } catch (IOException iex) {
                    errors.addGlobalError( new LocalizableError("error.initSVG") );
                }
            } catch (NamingException ex) {
                errors.addGlobalError( new LocalizableError("error.lookupEJB") );
            } catch (IOException ex) {
                errors.addGlobalError( new LocalizableError("error.initSVG") );
            }
        } catch (IOException ex){
            errors.addGlobalError( new LocalizableError("error.noFile") );
        } finally {
            if (!errors.isEmpty()) {
                getContext().setValidationErrors(errors);
                return getContext().getSourcePageResolution();
            }
        }
        
        // Runs only after an error-free send. It marks the bean as waiting and appends the
        // question and a fixed reply text straight to the dialog list.
        setWaitingForAnswer(true);
        getDialog().add(new DialogMessage(this.getQuestionContent(), true));    //send question
        getDialog().add(new DialogMessage("TO DO: volanie dialogovych sluzieb systemu GATE", false)); //placeholder answer
        return getContext().getSourcePageResolution();
    }

}
