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
 * Action Bean for diagrams of decorator design pattern.
 * Diagram key structure: decorator.subdiagram where
 * decorator says that this diagram belongs to decorator's diagrams,
 * subdiagram specify the specific diagram from the set of diagrams.
 */
@UrlBinding(value = "/diagrams/decorator/{$event}")
public class DecoratorActionBean extends DiagramActionBean {

    /**
     * Runs before every event, at the CustomValidation stage, which comes before EventHandling.
     * This means the map is already filled when setDiagram looks up its key. "base" is put first,
     * so a loaded example with the same key would replace it.
     */
    @Before(stages = {LifecycleStage.CustomValidation})
    public void fillDiagrams() {
        getDiagrams().put("base", "decorator.svg");
        getDiagrams().putAll(DiagramExamplesLoader.loadXML("decorator", new File(getDiagramsPath() + "/diagrams.xml")));
    }

    @Before(on = {"base", "textView"}, stages = {LifecycleStage.EventHandling})
    public void setDiagram() {
        // Only "base" keeps its bare name. Any other event gets the pattern prefix, e.g.
        // "textView" becomes "decorator.textView".
        String tempKey = getContext().getEventName();
        if (!tempKey.equals("base")) {
            tempKey = "decorator".concat(".").concat(getContext().getEventName());
        }
        // A key missing from the map leaves the current diagram key as it was.
        if (getDiagrams().containsKey(tempKey)) {
            setCurrentDiagramKey(tempKey);
        }
    }

    @Before(on = {"uploaded"}, stages = LifecycleStage.EventHandling)
    public void setUploadedDiagram() {
        // This runs only on the "uploaded" event, so the key is always the literal "uploaded". It
        // gets no prefix and is not checked against the map.
        String temp = getContext().getEventName();
        setCurrentDiagramKey(temp);
    }
    
    @DefaultHandler
    public Resolution base() {
        // Every handler forwards to the same page. Which diagram is shown depends only on the key
        // set by the @Before methods.
        clearSession();
        return new ForwardResolution("/diagrams/decorator.jsp");
    }

    public Resolution textView() {
        clearSession();
        return new ForwardResolution("/diagrams/decorator.jsp");
    }

    public Resolution uploaded() {
        clearSession();
        return new ForwardResolution("/diagrams/decorator.jsp");
    }

    /**
     * Uploads diagram by user.
     * @return Resolution to sub-diagrams view
     */
    public Resolution upload() {
        ValidationErrors errors = new ValidationErrors();
        try {
            // This is an exact string match, so any other content type is rejected. The
            // IllegalArgumentException is caught below and reported as error.invalidFile.
            if(getAttachment().getContentType().equals("image/svg+xml")) {
                //strip any directory part from the client-supplied name
                String fileName = FilenameUtils.getName(getAttachment().getFileName());
                // For example, a client name "x/a.svg" is saved as <diagramsPath>/decorator/
                // upload-a-<digits>.svg: a fresh name, so no diagram already in the folder is overwritten.
                setSavedAttachment(saveAttachment("decorator", fileName));
            } else {
                throw new IllegalArgumentException();
            }
        }catch (IllegalArgumentException ex) {
            errors.addGlobalError(new LocalizableError("error.invalidFile"));
        } catch (IOException ex) {
            errors.addGlobalError(new LocalizableError("error.savingFile"));
        } finally {
            // Any collected error sends the user back to the submitting page with its messages.
            // Only a clean save reaches the redirect.
            if (!errors.isEmpty()) {
                getContext().setValidationErrors(errors);
                return getContext().getSourcePageResolution();
            }
        }

        // Redirecting means a browser refresh repeats the "uploaded" view rather than the upload.
        return new RedirectResolution(getClass(), "uploaded");
    }

    /**
     * Ask question to GATE. It is invoked from dialog under the diagram.
     * @return sub-diagram view with dialog
     */
    public Resolution askWWL() {
        ValidationErrors errors = new ValidationErrors();
        try {
            //if no messages in dialog, init process is run
            if (getDialog().size() <= 0) {
                // Stays null unless one of the two uploads succeeds. In that case the stored user
                // session is left unchanged.
                String session = null;
                //diagram file is loaded from paths and converted to String
                File file = new File(getDiagramsPath() + "/" + "decorator" + "/" + getCurrentDiagramValue());
                try {
                    String fileString = FileUtils.readFileToString(file, "UTF-8");
                    // This copy drops the first character, such as a leading byte order mark. It
                    // is used only after the first upload fails.
                    String fileStringTrimmed = fileString.isEmpty() ? fileString : fileString.substring(1);
                    //upload file to GATE
                    try {
                        session = uploadDocumentToGATE(fileString);
                    } catch (IOException ex1) {
                        System.out.println("String from SVG file probably contains BOM character. New trimmed string is used.");
                        try {
                            session = uploadDocumentToGATE(fileStringTrimmed);
                        } catch (IOException ex2) {
                            errors.addGlobalError(new LocalizableError("error.uploadFile"));
                        }
                    }
                    if(session != null) setUserSession(session);

                    //set English as a default language
                    try {
                        // Runs even when both uploads failed. A failure here is only recorded.
                        setLanguageToGATE("en");
                    } catch (IOException ex3) {
                        errors.addGlobalError(new LocalizableError("error.noLanguage"));
                    }
                } catch (IOException ex4) {
                    errors.addGlobalError(new LocalizableError("error.noFile"));
                }
            }
            
            //first, ask question to GATE
            String answer = askQuestionToGATE(getQuestionContent());
            // Errors from the init block do not stop the question from being asked. The answer is
            // added before the question, and a null answer adds the question only.
            if(answer != null)
                addMessageToDialog(new DialogMessage(answer,false));
            //second, add question to dialog
            addMessageToDialog(new DialogMessage(getQuestionContent(), true));
        } catch (IOException ex5) {
            errors.addGlobalError(new LocalizableError("error.askQuestion"));
        } finally {
            if (!errors.isEmpty()) {
                getContext().setValidationErrors(errors);
                return getContext().getSourcePageResolution();
            }
        }

        return getContext().getSourcePageResolution();
    }

    /**
     * Method has been replaced with askWWL.
     * 
     * Ask question to GATE. It is invoked from dialog under the diagram.
     * For now, just test questions to GATE are added.
     * @return sub-diagram view with dialog
     */
    @Deprecated
    public Resolution ask() {
        // Initializes the document and appends a fixed placeholder reply. No question is sent.
        ValidationErrors errors = new ValidationErrors();
        //diagram file is loaded from paths and converted to String
        File file = new File(getDiagramsPath() + "/" + "decorator" + "/" + getCurrentDiagramValue());
        try {
            String fileString = FileUtils.readFileToString(file, "UTF-8");
            // Used only if parsing the full text throws SAXIOException.
            String fileStringTrimmed = fileString.isEmpty() ? fileString : fileString.substring(1);
            
            //init SVG file processing
            try {
                initDocumentToGATE(fileString);
            } catch (SAXIOException ex) {
                System.out.println("String from SVG file probably contains BOM character. New trimmed string is used.");
                try {
                    initDocumentToGATE(fileStringTrimmed);
                } catch (NamingException nex) {
                    errors.addGlobalError(new LocalizableError("error.lookupEJB"));
                } catch (IOException iex) {
                    errors.addGlobalError(new LocalizableError("error.initSVG"));
                }
            } catch (NamingException ex) {
                errors.addGlobalError(new LocalizableError("error.lookupEJB"));
            } catch (IOException ex) {
                errors.addGlobalError(new LocalizableError("error.initSVG"));
            }
        } catch (IOException ex) {
            errors.addGlobalError(new LocalizableError("error.noFile"));
        } finally {
            if (!errors.isEmpty()) {
                getContext().setValidationErrors(errors);
                return getContext().getSourcePageResolution();
            }
        }

        // Reached only when no error was collected.
        setWaitingForAnswer(true);
        //test cases for now
        getDialog().add(new DialogMessage(getQuestionContent(), true));
        //where from should be received answer
        getDialog().add(new DialogMessage("TO DO: volanie dialogovych sluzieb systemu GATE", false));

        return getContext().getSourcePageResolution();
    }
}
