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
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.FileUtils;

/**
 * Action bean for the class adapter diagram page. The {$event} path segment picks the handler, for
 * example /diagrams/classAdapter/upload.
 */
@UrlBinding("/diagrams/classAdapter/{$event}")
public class ClassAdapterActionBean extends DiagramActionBean {

    /**
     * Before-interceptor for binding diagrams.
     */
    @Before(stages = LifecycleStage.CustomValidation)
    public void fillDiagrams() {
        // The unprefixed "base" key is the empty diagram. It is set at CustomValidation, before
        // EventHandling interceptors look keys up.
        getDiagrams().put("base", "classAdapter.svg");       
        //Note: diagrams should be first inserted into diagrams.xml file
        getDiagrams().putAll(DiagramExamplesLoader.loadXML("classAdapter", new File(getDiagramsPath() + "/diagrams.xml")));
    }

    /**
     * Before-interceptor binding current active diagram.
     */
    @Before(on = "base", stages = LifecycleStage.EventHandling)
    public void setDiagram() {
        // Example events would map to "classAdapter.<event>" to match keys from diagrams.xml. The
        // interceptor runs only on "base", so the prefixed branch is reached only if events are
        // added to "on".
        String tempKey = getContext().getEventName();
        if (!tempKey.equals("base")) {
            tempKey = "classAdapter".concat(".").concat(getContext().getEventName());
        }

        // An unknown key leaves the current diagram unchanged.
        if (getDiagrams().containsKey(tempKey)) {
            setCurrentDiagramKey(tempKey);
        }
    }
    
    /**
    * Before-interceptor binding current active diagram for newly uploaded diamgrams after upload()
    */
    @Before(on = "uploaded", stages = LifecycleStage.EventHandling)
    public void setUploadedDiagram() {
        // This runs only on "uploaded", so the key set is always the literal "uploaded", with no
        // containsKey check.
        String temp = getContext().getEventName();
        setCurrentDiagramKey(temp);
    }

    /**
     * Default handler with empty diagram.
     */
    @DefaultHandler
    public Resolution base() {
        // askWWL uploads to GATE only while the dialog is empty, so the old session is cleared
        // before a diagram is shown.
        clearSession(); //clear previous GATE dialog session
        return new ForwardResolution("/diagrams/classAdapter.jsp");
    }

      /**
     * Default handler for newly uploaded diagram.
     */
    public Resolution uploaded() {
        clearSession();
        return new ForwardResolution("/diagrams/classAdapter.jsp");
    }
    
    /**
     * Uploads atached file to directory.
     */
    public Resolution upload() {
        // Errors are collected and reported once in finally.
        ValidationErrors errors = new ValidationErrors();
        try {
            // Only the exact content type "image/svg+xml" is accepted. Other types throw so they
            // share error.invalidFile.
            if (getAttachment().getContentType().equals("image/svg+xml")) {
                //keep only the base name so the file stays inside the diagrams directory
                String fileName = FilenameUtils.getName(getAttachment().getFileName());
                // This is the same classAdapter subdirectory that askWWL and ask read.
                setSavedAttachment(saveAttachment("classAdapter", fileName));
            } else {
                throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException ex) {
            errors.addGlobalError(new LocalizableError("error.invalidFile"));
        } catch (IOException ex) {
            errors.addGlobalError(new LocalizableError("error.savingFile"));
        } finally {
            // Any collected error returns the source page with the messages.
            if (!errors.isEmpty()) {
                getContext().setValidationErrors(errors);
                return getContext().getSourcePageResolution();
            }
        }
        // Redirect, so a refresh repeats the "uploaded" view and not the upload.
        return new RedirectResolution(this.getClass(), "uploaded");
    }
    
    
    /**
     * Uploads current diagram to GATE and starts dialog with system using Web Widget Library
     */
    public Resolution askWWL() {
        ValidationErrors errors = new ValidationErrors();
        try {
            //if session is not created for current diagram
            if (getDialog().size() <= 0) {
                // Upload and language setup happen only for a dialog's first question. Later
                // questions reuse the session.
                String session = null;
                //open given SVG diagram                                                
                File file = new File(getDiagramsPath() + "/" + "classAdapter" + "/" + getCurrentDiagramValue());

                try {
                    //convert file to String
                    String fileString = FileUtils.readFileToString(file, "UTF-8");
                    //String from SVG file probably contains BOM character on first position
                    String fileStringTrimmed = fileString.isEmpty() ? fileString : fileString.substring(1);
                    // The untrimmed text is tried first. On IOException it is resent without its
                    // first character, for example U+FEFF followed by "<svg" becomes "<svg".
                    try {
                        //try to upload file given by File object to GATE                
                        session = uploadDocumentToGATE(fileString);
                    } catch (IOException ex1) {
                        System.out.println("String from SVG file probably contains BOM character. New trimmed string is used.");
                        try {
                            session = uploadDocumentToGATE(fileStringTrimmed);
                        } catch (IOException ex2) {
                            // After both attempts fail, session stays null, but the language call
                            // and the question still run. The errors are reported in finally.
                            errors.addGlobalError(new LocalizableError("error.uploadFile"));
                        }
                    }
                    
                    //if session is not null, use gate                    
                    if (session != null) {
                        // Only a non-null session replaces the stored one.
                        setUserSession(session);
                    }
                    // The language is always "en".
                    try {
                        //configure GATE session language - en, de, ...
                        setLanguageToGATE("en");
                    } catch (IOException ex3) {
                        errors.addGlobalError(new LocalizableError("error.noLanguage"));
                    }

                } catch (IOException ex4) {
                    errors.addGlobalError(new LocalizableError("error.noFile"));
                }
            }
            
            //ask GATE the user's question and get the generated answer
            String answer = askQuestionToGATE(getQuestionContent());
            
            //if answer is not NULL
            if(answer != null) {
                // The answer is added before the question. A null answer adds only the question.
                addMessageToDialog(new DialogMessage(answer, false));
            }
            addMessageToDialog(new DialogMessage(getQuestionContent(), true));
        } catch (IOException ex5) {
            // Covers failures of the question call.
            errors.addGlobalError(new LocalizableError("error.askQuestion"));
        } finally {
            if (!errors.isEmpty()) {
                getContext().setValidationErrors(errors);
                return getContext().getSourcePageResolution();
            }
        }
        // Success also re-renders the source page with the updated dialog.
        return getContext().getSourcePageResolution();
    }
    

    /**
     * Asks current diagram.
     */
    @Deprecated
    public Resolution ask() {
        ValidationErrors errors = new ValidationErrors();
        //open given SVG diagram
        File file = new File(getDiagramsPath() + "/" + "classAdapter" + "/" + getCurrentDiagramValue());

        try {
            //convert file to String
            String fileString = FileUtils.readFileToString(file, "UTF-8");
            //String from SVG file probably contains BOM character on first position
            String fileStringTrimmed = fileString.isEmpty() ? fileString : fileString.substring(1);
            // SAXIOException extends IOException and so is caught first. It alone triggers the
            // retry, while other IOExceptions give error.initSVG.
            try {
                //try to initialize given SVG file for the dialog
                initDocumentToGATE(fileString);
            } catch (SAXIOException ex1) {
                System.out.println("String from SVG file probably contains BOM character. New trimmed string is used.");
                try {
                    //probably first character on first position is BOM character and we need to trim the string
                    initDocumentToGATE(fileStringTrimmed);
                } catch (NamingException nex) {
                    errors.addGlobalError(new LocalizableError("error.lookupEJB"));
                } catch (IOException iex) {
                    errors.addGlobalError(new LocalizableError("error.initSVG"));
                }
            } catch (NamingException ex1) {
                errors.addGlobalError(new LocalizableError("error.lookupEJB"));
            } catch (IOException ex2) {
                errors.addGlobalError(new LocalizableError("error.initSVG"));
            }
        } catch (IOException ex3) {
            errors.addGlobalError(new LocalizableError("error.noFile"));
        } finally {
            if (!errors.isEmpty()) {
                getContext().setValidationErrors(errors);
                return getContext().getSourcePageResolution();
            }
        }


        //mark that item is waiting for answer
        setWaitingForAnswer(true);
        //add message to dialog
        getDialog().add(new DialogMessage(getQuestionContent(), true));
        //add answer
        getDialog().add(new DialogMessage("TO DO: volanie dialogovych sluzieb systemu GATE", false));
        // The question is added first and the fixed reply second, straight into getDialog().
        return getContext().getSourcePageResolution();
    }
}
