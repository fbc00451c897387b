/*
 * Serves the Abstract Factory diagram page through Stripes events under
 * /diagrams/abstractFactory/. Before any handler runs, fillDiagrams builds the map from diagram
 * keys to file names, and then setDiagram or setUploadedDiagram picks the current key from the
 * event name. The view handlers forward to one JSP. upload stores an SVG attachment and redirects
 * to the uploaded view. askWWL sends the current diagram file to GATE on the first question of a
 * dialog and then records each answer and question in the dialog, while ask is an older path that
 * sends the file through an EJB lookup.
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
 * Action bean for Abstract Factory pattern diagrams.
 * 
 */
@UrlBinding("/diagrams/abstractFactory/{$event}")
public class AbstractFactoryActionBean extends DiagramActionBean {
    
    //fill 'diagrams' with examples
    @Before(stages = LifecycleStage.CustomValidation)
    public void fillDiagrams() {
        // The built-in base diagram is put in first, so an entry with the same key in the XML file
        // replaces it during putAll.
        getDiagrams().put("base", "abstractFactory.svg");
        // Runs at the CustomValidation stage, which Stripes runs before EventHandling, so the map
        // is already filled when setDiagram calls containsKey. setDiagram looks up entries from
        // the shared diagrams.xml under keys of the form abstractFactory.<event>.
        getDiagrams().putAll(DiagramExamplesLoader.loadXML("abstractFactory", new File(getDiagramsPath() + "/" + "diagrams.xml")));
    }
    
    //set current diagram key
    @Before(on = {"base", "widgets"}, stages = LifecycleStage.EventHandling)
    public void setDiagram() {
        // The event name becomes the map key: base is used as is and any other event gets the
        // pattern prefix, so widgets becomes abstractFactory.widgets.
        String tempKey = getContext().getEventName();
        if (!tempKey.equals("base"))
            tempKey = "abstractFactory".concat(".").concat(getContext().getEventName());
        // When the key is absent, the current key keeps its earlier value instead of pointing at a
        // missing entry.
        if (getDiagrams().containsKey(tempKey))
            setCurrentDiagramKey(tempKey);
    }
    
    //use event name as current diagram key for uploaded diagram
    @Before(on = "uploaded", stages = LifecycleStage.EventHandling)
    public void setUploadedDiagram() {
        // Unlike setDiagram, this makes no containsKey check: the current key becomes the literal
        // event name uploaded.
        String temp = getContext().getEventName();
        setCurrentDiagramKey(temp);
    }
    
    //views
    @DefaultHandler
    public Resolution base() {
        // base, widgets and uploaded differ only in their event name, from which the @Before
        // methods have already chosen the diagram. Each clears the session and forwards to the
        // same JSP, and base also serves a URL that names no event.
        clearSession();
        return new ForwardResolution("/diagrams/abstractFactory.jsp");
    }
    public Resolution widgets() {
        clearSession();
        return new ForwardResolution("/diagrams/abstractFactory.jsp");
    }
    public Resolution uploaded() {
        clearSession();
        return new ForwardResolution("/diagrams/abstractFactory.jsp");
    }
    
    //event for uploading a diagram
    public Resolution upload() {
        ValidationErrors errors = new ValidationErrors();
        try {
            // Only the MIME type reported for the upload is checked. Any other type is turned into
            // an IllegalArgumentException so that it reaches the invalid-file branch below.
            if (!getAttachment().getContentType().equals("image/svg+xml"))
                throw new IllegalArgumentException();
            //keep only the file name so the upload stays in the diagrams directory
            String fileName = getAttachment().getFileName();
            // File.getName drops any directory part sent by the client, for example a/b/widget.svg
            // becomes widget.svg, while a null name is passed on unchanged.
            if (fileName != null)
                fileName = new File(fileName).getName();
            //save diagram file
            setSavedAttachment(saveAttachment("abstractFactory", fileName));
        } catch (IllegalArgumentException ex) {
            errors.addGlobalError( new LocalizableError("error.invalidFile") );
        } catch (IOException ex) {
            errors.addGlobalError( new LocalizableError("error.savingFile") );
        } finally {
            // Errors are checked in finally so that both catch branches end here: with errors the
            // user goes back to the source page showing them, and otherwise the redirect below is
            // returned.
            if (!errors.isEmpty()) {
                getContext().setValidationErrors(errors);
                return getContext().getSourcePageResolution();
            }
        }
        // The redirect makes the browser request the uploaded event, whose @Before method sets the
        // current key before the view is shown.
        return new RedirectResolution(this.getClass(), "uploaded");
    }
    
    //event for asking GATE a question about the current diagram
    public Resolution askWWL() {
        ValidationErrors errors = new ValidationErrors();
        try {
            // An empty dialog marks the first question, and only then is the diagram read and
            // uploaded so that GATE has a session to answer against. Later questions rely on the
            // session already saved through setUserSession.
            if (this.getDialog().size() <= 0) { //first question -> upload document
                String session = null;
                // The path is the diagrams path, then the abstractFactory folder, then the file
                // name stored under the current key.
                File file = new File(getDiagramsPath() + "/" + "abstractFactory" + "/" + getCurrentDiagramValue());
                try {
                    String fileString = FileUtils.readFileToString(file, "UTF-8"); //read file into string
                    // A copy without the first character is kept for the retry below. An empty
                    // file is left as is, because substring(1) on an empty string would throw.
                    String fileStringTrimmed = fileString.isEmpty() ? fileString : fileString.substring(1);
                    try {
                        // An IOException leads to one retry with the trimmed text. A second
                        // failure adds error.uploadFile and leaves session null.
                        session = uploadDocumentToGATE(fileString);
                    } catch (IOException ex1) {
                        System.out.println("String from SVG file probably contains BOM character. New trimmed string is used.");
                        try {
                            session = uploadDocumentToGATE(fileStringTrimmed);
                        } catch (IOException ex2) {
                            errors.addGlobalError( new LocalizableError("error.uploadFile") );
                        }
                    }
                    // With no session the stored user session is not changed, yet the language
                    // call and the question below still run. Any errors they add are shown
                    // together with the upload error.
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
                    // When the diagram file can't be read, the GATE upload and language steps are
                    // skipped, but the question below is still sent.
                    errors.addGlobalError( new LocalizableError("error.noFile") );
                }
            }
            //send question, get answer
            String answer = askQuestionToGATE(this.getQuestionContent());
            // A null answer adds nothing. The answer message, marked false, goes into the dialog
            // before the question message, marked true.
            if (answer != null)
                addMessageToDialog(new DialogMessage(answer, false));
            //add question into dialog
            addMessageToDialog(new DialogMessage(this.getQuestionContent(), true));
        } catch (IOException ex) {
            // If asking throws, neither dialog message is added, and the error is reported on the
            // source page.
            errors.addGlobalError( new LocalizableError("error.askQuestion") );
        } finally {
            if (!errors.isEmpty()) {
                getContext().setValidationErrors(errors);
                return getContext().getSourcePageResolution();
            }
        }
        // Both outcomes re-render the source page and differ only in whether validation errors
        // were set.
        return getContext().getSourcePageResolution();
    }
    
    //main event for Deprecated EJB module
    @Deprecated
    public Resolution ask() {
        ValidationErrors errors = new ValidationErrors();
        // Uses the same file location as askWWL, but reads and sends the file on every call, not
        // only on the first question.
        File file = new File(getDiagramsPath() + "/" + "abstractFactory" + "/" + getCurrentDiagramValue());
        try {
            String fileString = FileUtils.readFileToString(file, "UTF-8"); //read file into string
            String fileStringTrimmed = fileString.isEmpty() ? fileString : fileString.substring(1);
            try {
                initDocumentToGATE(fileString);       //send content of SVG file to GATE application
            } catch (SAXIOException ex) {
                // SAXIOException is caught ahead of IOException because it is a subclass of it.
                // Only this failure triggers the retry without the first character, while other
                // IOExceptions record error.initSVG at once.
                System.out.println("String from SVG file probably contains BOM character. New trimmed string is used.");
                try {
                    initDocumentToGATE(fileStringTrimmed);
                } catch (NamingException nex) {
                    // Retry failures map to the same keys as first-attempt failures:
                    // NamingException to error.lookupEJB and IOException to error.initSVG.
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
        
        // Reached only when no error was collected. The bean is marked as waiting, and the
        // question and a fixed reply text are appended directly to the dialog list.
        setWaitingForAnswer(true);
        getDialog().add(new DialogMessage(this.getQuestionContent(), true));    //send question
        getDialog().add(new DialogMessage("TO DO: volanie dialogovych sluzieb systemu GATE", false)); //placeholder answer
        return getContext().getSourcePageResolution();
    }

}
