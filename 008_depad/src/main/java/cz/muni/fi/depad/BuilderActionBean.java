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
 * Action bean for the builder diagram page. The {$event} path segment picks the handler, so
 * /diagrams/builder/upload runs upload().
 */
@UrlBinding("/diagrams/builder/{$event}")
public class BuilderActionBean extends DiagramActionBean {

    /**
     * Before-interceptor for binding diagrams.
     */
    @Before(stages = LifecycleStage.CustomValidation)
    public void fillDiagrams() {
        // The unprefixed "base" key is the empty diagram. This interceptor runs at
        // CustomValidation, before the EventHandling interceptors that look keys up.
        getDiagrams().put("base", "builder.svg");
        //Note: diagrams should be first inserted into diagrams.xml file
        getDiagrams().putAll(DiagramExamplesLoader.loadXML("builder", new File(getDiagramsPath() + "/diagrams.xml")));
    }

    /**
     * Before-interceptor binding current active diagram.
     */
    @Before(on = {"base", "RTFTextEditor"}, stages = LifecycleStage.EventHandling)
    public void setDiagram() {
        // Example events map to keys prefixed with the pattern name. For example, RTFTextEditor
        // maps to "builder.RTFTextEditor", which must match the key loaded from diagrams.xml.
        // "base" stays unprefixed to match the entry added in fillDiagrams.
        String tempKey = getContext().getEventName();
        if (!tempKey.equals("base")) {
            tempKey = "builder".concat(".").concat(getContext().getEventName());
        }
        
        // An unknown key leaves the current diagram unchanged. A new example handler must also be
        // listed in the @Before "on" values above, or this never runs for it.
        if (getDiagrams().containsKey(tempKey)) 
        {
            setCurrentDiagramKey(tempKey);
        }
    }
    
    /**
    * Before-interceptor binding current active diagram for newly uploaded diamgrams after upload()
    */
    @Before(on = "uploaded", stages = LifecycleStage.EventHandling)
    public void setUploadedDiagram() {
        // This runs only on the "uploaded" event, so the current key is always the literal
        // "uploaded". Unlike setDiagram, there is no containsKey check.
        String temp = getContext().getEventName();
        setCurrentDiagramKey(temp); 
    }

    /**
     * Default handler with empty diagram.
     */
    @DefaultHandler
    public Resolution base() {
        // askWWL uploads the diagram to GATE only while the dialog is empty, so the previous
        // dialog session is cleared before a diagram is shown.
        clearSession();
        return new ForwardResolution("/diagrams/builder.jsp");
    }
    
      /**
     * Handler for the RTF text editor example diagram.
     */
    public Resolution RTFTextEditor() {
        clearSession();
        return new ForwardResolution("/diagrams/builder.jsp");
    }
    
     /**
     * Default handler for newly uploaded diagram.
     */
    public Resolution uploaded() {
        clearSession();
        return new ForwardResolution("/diagrams/builder.jsp");
    }

    /**
     * Uploads atached file to directory.
     */
    public Resolution upload() {
        // Errors are collected here and reported once in the finally block.
        ValidationErrors errors = new ValidationErrors();
        try {
            // Only the exact content type "image/svg+xml" is accepted. Anything else throws so it
            // shares the error.invalidFile path.
            if (getAttachment().getContentType().equals("image/svg+xml")) {
                //keep only the base name so the file stays inside the diagrams directory
                String fileName = FilenameUtils.getName(getAttachment().getFileName());
                // Saved into the builder subdirectory, the same place askWWL and ask read the
                // current diagram from.
                setSavedAttachment(saveAttachment("builder", fileName));
            } else {
                throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException ex) {
            errors.addGlobalError(new LocalizableError("error.invalidFile"));
        } catch (IOException ex) {
            errors.addGlobalError(new LocalizableError("error.savingFile"));
        } finally {
            // Any collected error sends the user back to the source page with the messages
            // attached.
            if (!errors.isEmpty()) {
                getContext().setValidationErrors(errors);
                return getContext().getSourcePageResolution();
            }
        }
        // Redirect rather than forward, so a browser refresh repeats the "uploaded" view and not
        // the upload. The redirect fires the "uploaded" event and its interceptor.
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
                // The diagram upload and the language setup run only for the first question of a
                // dialog. Later questions reuse the stored session.
                String session = null;
                //open given SVG diagram                                                
                File file = new File(getDiagramsPath() + "/" + "builder" + "/" + getCurrentDiagramValue());

                try {
                    //convert file to String
                    String fileString = FileUtils.readFileToString(file, "UTF-8");
                    //String from SVG file probably contains BOM character on first position
                    String fileStringTrimmed = fileString.isEmpty() ? fileString : fileString.substring(1);
                    // The full text is tried first. Only on IOException is it resent without its
                    // first character. For example, U+FEFF followed by "<svg" is resent starting
                    // at "<svg".
                    try {
                        //try to upload file given by File object to GATE                
                        session = uploadDocumentToGATE(fileString);
                    } catch (IOException ex1) {
                        System.out.println("String from SVG file probably contains BOM character. New trimmed string is used.");
                        try {
                            session = uploadDocumentToGATE(fileStringTrimmed);
                        } catch (IOException ex2) {
                            // If both attempts fail, session stays null. The language call and the
                            // question below still run, and the errors are reported only in
                            // finally.
                            errors.addGlobalError(new LocalizableError("error.uploadFile"));
                        }
                    }                    
                    
                    //if session is not null, use gate                    
                    if (session != null) {
                        // Only a non-null session replaces the stored one.
                        setUserSession(session);
                    }
                    
                    // The language is always "en" here.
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
            // Covers failures of the question call, including those after an earlier upload error.
            errors.addGlobalError(new LocalizableError("error.askQuestion"));
        } finally {
            if (!errors.isEmpty()) {
                getContext().setValidationErrors(errors);
                return getContext().getSourcePageResolution();
            }
        }
        // Success also returns to the source page, which then shows the updated dialog.
        return getContext().getSourcePageResolution();
    }
    
     

    /**
     * Asks current diagram.
     */
    @Deprecated
    public Resolution ask() {
        ValidationErrors errors = new ValidationErrors();                                
        //open given SVG diagram  
        File file = new File(getDiagramsPath() + "/" + "builder" + "/" + getCurrentDiagramValue());
                
        try {
            //convert file to String
            String fileString = FileUtils.readFileToString(file, "UTF-8");
            //String from SVG file probably contains BOM character on first position
            String fileStringTrimmed = fileString.isEmpty() ? fileString : fileString.substring(1);
            // SAXIOException must be caught before IOException, because it is an IOException
            // subtype. A SAXIOException triggers the retry, while other IOExceptions report
            // error.initSVG.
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
        // Unlike askWWL, this adds the question first and the fixed reply second, writing directly
        // to getDialog().
        return getContext().getSourcePageResolution();
    }
}
