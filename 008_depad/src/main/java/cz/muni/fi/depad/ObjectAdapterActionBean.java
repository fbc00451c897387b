/*
 * Stripes action bean for the object adapter pattern page, built on the shared diagram bean.
 * Before validation it fills the diagram map with the base diagram and the examples from
 * diagrams.xml, and before event handling it picks the current diagram key from the event name.
 * The view events reset the external session and the dialog, then forward to the pattern's JSP.
 * upload stores an SVG and redirects to the "uploaded" event. askWWL sends the current diagram to
 * the question service on the first question after a reset, then asks the question and records
 * both sides in the session-backed dialog.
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
 * uploadDocumentToGATE splits this value on "/" and takes index 2:
 * "/diagrams/objectAdapter/{$event}" gives ["", "diagrams", "objectAdapter", "{$event}"], so the
 * pattern folder must stay the third segment.
 */
@UrlBinding("/diagrams/objectAdapter/{$event}")
public class ObjectAdapterActionBean extends DiagramActionBean {

    /**
     * Runs at CustomValidation, which comes before EventHandling, so setDiagram's containsKey
     * check already sees these entries.
     */
    @Before(stages = {LifecycleStage.CustomValidation})
    public void fillDiagrams() {
        this.getDiagrams().put("base", "objectAdapter.svg");
        this.getDiagrams().putAll(DiagramExamplesLoader.loadXML("objectAdapter", new File(this.getDiagramsPath() + "/diagrams.xml")));
    }

    @Before(on = {"base", "drawingEditor"}, stages = LifecycleStage.EventHandling)
    public void setDiagram() {
        // Every event except "base" is prefixed with the pattern name, for example "drawingEditor"
        // becomes "objectAdapter.drawingEditor". A key missing from the map leaves the session's
        // current key unchanged.
        String tempKey = this.getContext().getEventName();
        if (!tempKey.equals("base")) {
            tempKey = "objectAdapter".concat(".").concat(this.getContext().getEventName());
        }
        if (this.getDiagrams().containsKey(tempKey)) {
            this.setCurrentDiagramKey(tempKey);
        }
    }

    @Before(on = "uploaded", stages = LifecycleStage.EventHandling)
    public void setUploadedDiagram() {
        // The key "uploaded" is stored as it is. When the map has no value for it,
        // getCurrentDiagramValue falls back to savedAttachment, and uploadDocumentToGATE then
        // sends the content itself.
        String temp = this.getContext().getEventName();
        this.setCurrentDiagramKey(temp);
    }

    @DefaultHandler
    public Resolution base() {
        // Clearing the session empties the dialog, so the next askWWL uploads the newly chosen
        // diagram again.
        this.clearSession();
        return new ForwardResolution("/diagrams/objectAdapter.jsp");
    }

    public Resolution drawingEditor() {
        this.clearSession();
        return new ForwardResolution("/diagrams/objectAdapter.jsp");
    }

    public Resolution uploaded() {
        this.clearSession();
        return new ForwardResolution("/diagrams/objectAdapter.jsp");
    }

    public Resolution upload() {
        ValidationErrors errors = new ValidationErrors();

        try {
            // Any content type other than image/svg+xml goes through the IllegalArgumentException
            // branch and is reported as error.invalidFile.
            if (!this.getAttachment().getContentType().equals("image/svg+xml")) {
                throw new IllegalArgumentException();
            }
            // keep only the base name so the upload cannot leave the diagrams folder
            String fileName = this.getAttachment().getFileName() == null ? null : new File(this.getAttachment().getFileName()).getName();
            // The unique file name that saveAttachment generates is kept in the session for later
            // use as the current diagram value.
            this.setSavedAttachment(this.saveAttachment("objectAdapter", fileName));
        } catch (IllegalArgumentException ex) {
            errors.addGlobalError(new LocalizableError("error.invalidFile"));
        } catch (IOException ex) {
            errors.addGlobalError(new LocalizableError("error.savingFile"));
        } finally {
            // When an error was recorded, the method returns the source page with the errors
            // attached. Otherwise it redirects to "uploaded", which sets the current key.
            if (!errors.isEmpty()) {
                this.getContext().setValidationErrors(errors);
                return this.getContext().getSourcePageResolution();
            }
        }
        return new RedirectResolution(this.getClass(),"uploaded");
    }

    public Resolution askWWL() {
        ValidationErrors errors = new ValidationErrors();

        /* upload the diagram when the dialog is empty */
        try {
            // getDialog rebuilds the list from the ten session slots, so size zero means nothing
            // has been asked since the last reset.
            if (this.getDialog().size() <= 0) {
                String session = null;

                File file = new File(this.getDiagramsPath() + "/" + "objectAdapter" + "/" + this.getCurrentDiagramValue());
                try {
                    // returns a textual diagram representation (parsing an InputStream to the String)
                    String fileString = FileUtils.readFileToString(file, "UTF-8");

                    // Computed in advance for the retry below. It drops the first character, which
                    // can be a byte order mark. An empty file is kept as it is.
                    String fileStringTrimmed = fileString.isEmpty() ? fileString : fileString.substring(1);

                    try {
                        // Any IOException leads to one retry with the first character dropped.
                        session = uploadDocumentToGATE(fileString);   // a GATE session id created for the uploaded diagram
                    } catch (IOException ex1) {
                        System.out.println("String from SVG file probably contains BOM character. New trimmed string is used.");
                        try {
                            session = uploadDocumentToGATE(fileStringTrimmed);
                        } catch (IOException ex2) {
                            errors.addGlobalError(new LocalizableError("error.uploadFile"));
                        }
                    }
                    // A new session id replaces the stored one only when an upload succeeded.
                    // Otherwise the question is sent with the previous id, which may be null.
                    if (session != null) {
                        this.setUserSession(session);
                    }
                    try {
                        // The language is sent even when both upload attempts failed.
                        setLanguageToGATE("en");
                    } catch (IOException ex3) {
                        errors.addGlobalError(new LocalizableError("error.noLanguage"));
                    }
                    
                } catch (IOException ex4) {
                    errors.addGlobalError(new LocalizableError("error.noFile"));
                }
            }

            /* ask the question */
            String answer = askQuestionToGATE(this.getQuestionContent());
            // An empty reply body gives null, and then only the question is recorded. The answer
            // is stored before the question, so getDialog, which lists the slots from newest to
            // oldest, shows the question first.
            if (answer != null) {
                this.addMessageToDialog(new DialogMessage(answer,false));
            }
            this.addMessageToDialog(new DialogMessage(this.getQuestionContent(),true));
        } catch (IOException ex5) {
            errors.addGlobalError(new LocalizableError("error.askQuestion"));
        } finally {
            if (!errors.isEmpty()) {
                this.getContext().setValidationErrors(errors);
                return this.getContext().getSourcePageResolution();
            }
        }

        // Both the error and success paths show the source page. Only the error path also carries
        // the validation errors.
        return this.getContext().getSourcePageResolution();
    }
    
    @Deprecated
    public Resolution ask() {
        ValidationErrors errors = new ValidationErrors();

        File file = new File(this.getDiagramsPath() + "/" + "objectAdapter" + "/" + this.getCurrentDiagramValue());
        try {
            // returns a textual diagram representation (parsing an InputStream to the String)
            String fileString = FileUtils.readFileToString(file, "UTF-8");

            // This is the fallback text for the SAXIOException retry below.
            String fileStringTrimmed = fileString.isEmpty() ? fileString : fileString.substring(1);

            try {
                super.initDocumentToGATE(fileString);
            } catch (SAXIOException ex) {
                System.out.println("String from SVG file probably contains BOM character. New trimmed string is used.");
                try {
                    super.initDocumentToGATE(fileStringTrimmed);
                } catch (NamingException nex1) {
                    errors.addGlobalError(new LocalizableError("error.lookupEJB"));
                } catch (IOException ioex1) {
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
                this.getContext().setValidationErrors(errors);
                return this.getContext().getSourcePageResolution();
            }
        }

        // These entries go into the list that getDialog has just rebuilt, not into the session
        // slots, so they last only for rendering this request.
        this.setWaitingForAnswer(true);
        this.getDialog().add(new DialogMessage(this.getQuestionContent(), true));
        this.getDialog().add(new DialogMessage("TO DO: volanie dialogovych sluzieb systemu GATE", false));

        return this.getContext().getSourcePageResolution();
    }

}
