/*
 * Drives the BPMN diagram page through Stripes events under /diagrams/BPMN/, with one view event
 * for each bundled example: loanApplicationApproval, pizzaOrdering and productManufactoring.
 * fillDiagrams loads the example map before event handling starts. setDiagram then turns the event
 * name into a BPMN.<event> key, and an upload switches the key to uploaded. upload saves a
 * submitted SVG and redirects to the uploaded view. askWWL opens a GATE session from the current
 * diagram on the first question and appends answers and questions to the dialog, while the
 * deprecated ask sends the file through an EJB lookup.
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
 * Action bean for BPMN (Business Process Modeling Notation) diagrams.
 * 
 */
@UrlBinding("/diagrams/BPMN/{$event}")
public class BPMNActionBean extends DiagramActionBean {
    
    //fill 'diagrams' with examples
    @Before(stages = LifecycleStage.CustomValidation)
    public void fillDiagrams() {
        // No built-in entry is added, so every example key comes from the BPMN part of the shared
        // diagrams.xml. It runs at CustomValidation, before the EventHandling stage where
        // setDiagram reads the map.
        getDiagrams().putAll(DiagramExamplesLoader.loadXML("BPMN", new File(getDiagramsPath() + "/" + "diagrams.xml")));
    }
    
    //set current diagram key
    @Before(on = {"loanApplicationApproval", "pizzaOrdering", "productManufactoring"}, stages = LifecycleStage.EventHandling)
    public void setDiagram() {
        // None of the three bound events is named base, so for them the prefix is always added:
        // pizzaOrdering becomes BPMN.pizzaOrdering.
        String tempKey = getContext().getEventName();
        if (!tempKey.equals("base"))
            tempKey = "BPMN".concat(".").concat(getContext().getEventName());
        // A key missing from the loaded map leaves the current key unchanged.
        if (getDiagrams().containsKey(tempKey))
            setCurrentDiagramKey(tempKey);
    }
    
    //use event name as current diagram key for uploaded diagram
    @Before(on = "uploaded", stages = LifecycleStage.EventHandling)
    public void setUploadedDiagram() {
        // The key is set to the event name uploaded without checking the map, unlike setDiagram.
        String temp = getContext().getEventName();
        setCurrentDiagramKey(temp);
    }
    
    //views
    @DefaultHandler
    public Resolution loanApplicationApproval() {
        // loanApplicationApproval is the default handler and so serves a URL with no event. All
        // four views clear the session and forward to the same JSP, and the diagram shown depends
        // only on the key chosen before them.
        clearSession();
        return new ForwardResolution("/diagrams/BPMN.jsp");
    }
    public Resolution pizzaOrdering() {
        clearSession();
        return new ForwardResolution("/diagrams/BPMN.jsp");
    }
    public Resolution productManufactoring() {
        clearSession();
        return new ForwardResolution("/diagrams/BPMN.jsp");
    }
    public Resolution uploaded() {
        clearSession();
        return new ForwardResolution("/diagrams/BPMN.jsp");
    }
    
    //event for uploading a diagram
    public Resolution upload() {
        ValidationErrors errors = new ValidationErrors();
        try {
            // The check relies on the content type the upload reports. A non-SVG type becomes an
            // IllegalArgumentException and is reported as error.invalidFile.
            if (!getAttachment().getContentType().equals("image/svg+xml"))
                throw new IllegalArgumentException();
            //keep only the file name so the upload stays in the diagrams directory
            String fileName = getAttachment().getFileName();
            // Only the last path element of the client's name is kept, so dir/order.svg is saved
            // as order.svg. A null name skips this step.
            if (fileName != null)
                fileName = new File(fileName).getName();
            //save diagram file
            setSavedAttachment(saveAttachment("BPMN", fileName));
        } catch (IllegalArgumentException ex) {
            errors.addGlobalError( new LocalizableError("error.invalidFile") );
        } catch (IOException ex) {
            errors.addGlobalError( new LocalizableError("error.savingFile") );
        } finally {
            // The finally block turns any collected error into validation errors on the source
            // page. Without errors the method falls through to the redirect.
            if (!errors.isEmpty()) {
                getContext().setValidationErrors(errors);
                return getContext().getSourcePageResolution();
            }
        }
        // The redirect targets the uploaded event, whose @Before method switches the current key
        // before the BPMN view renders.
        return new RedirectResolution(this.getClass(), "uploaded");
    }
    
    /**
     * Event for asking GATE a question about the current diagram.
     * 
     */
    public Resolution askWWL() {
        ValidationErrors errors = new ValidationErrors();
        try {
            // The diagram is uploaded only when the dialog is still empty. Later questions go to
            // GATE without a new upload and use the stored session.
            if (this.getDialog().size() <= 0) { //first question -> upload document
                String session = null;
                // The file is looked up in the BPMN folder under the diagrams path, using the file
                // name mapped to the current key.
                File file = new File(getDiagramsPath() + "/" + "BPMN" + "/" + getCurrentDiagramValue());
                try {
                    String fileString = FileUtils.readFileToString(file, "UTF-8"); //read file into string
                    // The retry text drops the first character. For an empty file the string is
                    // reused, since substring(1) would throw on it.
                    String fileStringTrimmed = fileString.isEmpty() ? fileString : fileString.substring(1);
                    try {
                        // On an IOException the upload is attempted once more with the trimmed
                        // text. If that also fails, error.uploadFile is recorded and session stays
                        // null.
                        session = uploadDocumentToGATE(fileString);
                    } catch (IOException ex1) {
                        System.out.println("String from SVG file probably contains BOM character. New trimmed string is used.");
                        try {
                            session = uploadDocumentToGATE(fileStringTrimmed);
                        } catch (IOException ex2) {
                            errors.addGlobalError( new LocalizableError("error.uploadFile") );
                        }
                    }
                    // A null session leaves the stored one untouched. Setting the language and
                    // asking still follow, and their errors are collected in the same list.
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
                    // An unreadable diagram file skips the upload and the language step, but the
                    // question is still sent below.
                    errors.addGlobalError( new LocalizableError("error.noFile") );
                }
            }
            //send question, get answer
            String answer = askQuestionToGATE(this.getQuestionContent());
            // The answer is appended, flagged false, only when GATE returned one, and the question
            // follows it, flagged true.
            if (answer != null)
                addMessageToDialog(new DialogMessage(answer, false));
            //add question into dialog
            addMessageToDialog(new DialogMessage(this.getQuestionContent(), true));
        } catch (IOException ex) {
            // An IOException here means neither dialog message was added, and error.askQuestion is
            // reported.
            errors.addGlobalError( new LocalizableError("error.askQuestion") );
        } finally {
            if (!errors.isEmpty()) {
                getContext().setValidationErrors(errors);
                return getContext().getSourcePageResolution();
            }
        }
        // The page returned is the same as in the error branch, but without validation errors.
        return getContext().getSourcePageResolution();
    }
    
    /**
     * Main event for Deprecated EJB module.
     * 
     */
    @Deprecated
    public Resolution ask() {
        ValidationErrors errors = new ValidationErrors();
        // The file path matches askWWL, but this path reads and sends the diagram each time it is
        // called.
        File file = new File(getDiagramsPath() + "/" + "BPMN" + "/" + getCurrentDiagramValue());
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
                    // Failures of the retry are reported with the same error keys as failures of
                    // the first attempt.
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
        
        // Reached only without errors. The bean is flagged as waiting, and the question and a
        // fixed reply text are added directly to the dialog list.
        setWaitingForAnswer(true);
        getDialog().add(new DialogMessage(this.getQuestionContent(), true));    //send question
        getDialog().add(new DialogMessage("TO DO: volanie dialogovych sluzieb systemu GATE", false)); //placeholder answer
        return getContext().getSourcePageResolution();
    }

}
