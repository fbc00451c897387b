package cz.muni.fi.depad;

import cz.muni.fi.depad.utils.DialogMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.NamingException;

import net.sourceforge.stripes.action.ActionBean;
import net.sourceforge.stripes.action.ActionBeanContext;
import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.FileBean;
import net.sourceforge.stripes.action.UrlBinding;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.Validate;

import org.apache.batik.dom.util.SAXIOException;
import org.apache.commons.io.FilenameUtils;
import org.stripesstuff.plugin.session.Session;

/**
 * An ActionBean with basic parameters and methods for the 'diagram area' UI element.
 */
public class DiagramActionBean implements ActionBean {

    private ActionBeanContext context;

    public void setContext(ActionBeanContext context) {
        this.context = context;
    }

	public ActionBeanContext getContext() {
		return context;
	}
        
    // read from 'servletContext' scope
    private String diagramsPath;

    // manipulated by user
    private boolean waitingForAnswer;      // does the system wait for a response from a question?
    /**
     * Required only when the askWWL event runs; other events accept an empty question.
     */
    @Validate(on = "askWWL", required = true)
    private String questionContent;
    private FileBean attachment;
    /**
     * Kept in the session so a later request can find the upload again through the "uploaded"
     * diagram key.
     */
    @Session
    private String savedAttachment;        // last user's upload
    @Session
    private String currentDiagramKey;      // a key of an examined diagram from 'diagrams' map
    /**
     * Session id returned by the external service when a diagram was uploaded; it goes into every
     * later question URL.
     */
    @Session
    private String userSession;            // a session id obtained by HTTP connection to the external system

    /**
     * Not session-scoped, so it starts empty on each request and subclasses fill it before events
     * are handled. A LinkedHashMap keeps keys in insertion order.
     */
    private Map<String, String> diagrams = new LinkedHashMap<String, String>();   // a map of all (XML) diagrams
    private List<DialogMessage> dialog = new LinkedList<DialogMessage>();         // a list of all (10 last) messages stored in a user's session
    /**
     * Ten session slots act as a bounded dialog history. Slot 0 holds the oldest message and
     * higher slots hold newer ones. A null or empty slot counts as free.
     */
    @Session
    private String dialogHelper0;
    @Session
    private String dialogHelper1;
    @Session
    private String dialogHelper2;
    @Session
    private String dialogHelper3;
    @Session
    private String dialogHelper4;
    @Session
    private String dialogHelper5;
    @Session
    private String dialogHelper6;
    @Session
    private String dialogHelper7;
    @Session
    private String dialogHelper8;
    @Session
    private String dialogHelper9;
    /**
     * The tag at each index says whether the text in the slot with the same index was a question
     * (true) or an answer.
     */
    @Session
    private boolean dialogHelperTag0;
    @Session
    private boolean dialogHelperTag1;
    @Session
    private boolean dialogHelperTag2;
    @Session
    private boolean dialogHelperTag3;
    @Session
    private boolean dialogHelperTag4;
    @Session
    private boolean dialogHelperTag5;
    @Session
    private boolean dialogHelperTag6;
    @Session
    private boolean dialogHelperTag7;
    @Session
    private boolean dialogHelperTag8;
    @Session
    private boolean dialogHelperTag9;

    public boolean getWaitingForAnswer() {
        return waitingForAnswer;
    }

    public void setWaitingForAnswer(boolean waitingForAnswer) {
        this.waitingForAnswer = waitingForAnswer;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public FileBean getAttachment() {
        return attachment;
    }

    public void setAttachment(FileBean attachment) {
        this.attachment = attachment;
    }

    public String getSavedAttachment() {
        return savedAttachment;
    }

    public void setSavedAttachment(String savedAttachment) {
        this.savedAttachment = savedAttachment;
    }

    public void setUserSession(String userSession) {
        this.userSession = userSession;
    }

    public String getUserSession() {
        return userSession;
    }

    public Map<String, String> getDiagrams() {
        return diagrams;
    }

    public void setDiagrams(Map<String, String> diagrams) {
        this.diagrams = diagrams;
    }

    /**
     * Returns a new list on every call, in the map's iteration order; changing it does not change
     * the map.
     */
    public List<String> getDiagramKeys() {
        List<String> result = new ArrayList<String>(diagrams.keySet());
        return result;
    }

    public List<String> getDiagramValues() {
        List<String> result = new ArrayList<String>(diagrams.values());
        return result;
    }

    public String getCurrentDiagramKey() {
        return currentDiagramKey;
    }

    public void setCurrentDiagramKey(String currentDiagramKey) {
        this.currentDiagramKey = currentDiagramKey;
    }

    /**
     * Falls back to the last uploaded file name when the key is missing, null or maps to an empty
     * value. The "uploaded" key relies on this.
     */
    public String getCurrentDiagramValue() {
        String result = diagrams.get(currentDiagramKey);
        if (result == null || result.isEmpty()) {
            result = savedAttachment;
        }
        return result;
    }
    
    /**
     * Returns the text after the last dot, e.g. "objectAdapter.drawingEditor" gives
     * "drawingEditor". A key without a dot is returned whole.
     */
    public String diagramEvent(String diagramKey) {
        String[] tempArray = diagramKey.split("\\.");
        String result = tempArray[tempArray.length-1];
        return result;
    }
    
    /**
     * Rebuilds the list from the session slots on every call, so any entries added directly to the
     * returned list are lost on the next call.
     */
    public List<DialogMessage> getDialog() {
        this.dialog.clear();
        // Walks from slot 9 down to 0, so the newest message comes first. Empty slots are skipped,
        // which makes the size 0 for a fresh or cleared session.
        for (int i=9; i>=0; i--) {
            DialogMessage dialogMessage = new DialogMessage(this.getDialogHelperContentFromIndex(i),this.getDialogHelperIsQuestionFromIndex(i));
            if (dialogMessage.getContent()!=null && !dialogMessage.getContent().isEmpty()) {
                this.dialog.add(dialogMessage);
            }
        }
        return this.dialog;
    }

    private String getDialogHelperContentFromIndex(int index) {
        switch (index) {
            case 0:
                return this.dialogHelper0;
            case 1:
                return this.dialogHelper1;
            case 2:
                return this.dialogHelper2;
            case 3:
                return this.dialogHelper3;
            case 4:
                return this.dialogHelper4;
            case 5:
                return this.dialogHelper5;
            case 6:
                return this.dialogHelper6;
            case 7:
                return this.dialogHelper7;
            case 8:
                return this.dialogHelper8;
            case 9:
                return this.dialogHelper9;
        }
        // Indexes outside 0..9 fall back to slot 0.
        return this.dialogHelper0;
    }

    private boolean getDialogHelperIsQuestionFromIndex(int index) {
        switch (index) {
            case 0:
                return this.dialogHelperTag0;
            case 1:
                return this.dialogHelperTag1;
            case 2:
                return this.dialogHelperTag2;
            case 3:
                return this.dialogHelperTag3;
            case 4:
                return this.dialogHelperTag4;
            case 5:
                return this.dialogHelperTag5;
            case 6:
                return this.dialogHelperTag6;
            case 7:
                return this.dialogHelperTag7;
            case 8:
                return this.dialogHelperTag8;
            case 9:
                return this.dialogHelperTag9;
        }
        return this.dialogHelperTag0;
    }

    /**
     * Returns the lowest free slot, so slots fill from 0 upwards. It returns -1 only when all ten
     * hold non-empty text.
     */
    private int getDialogHelperIndex() {
        if (this.dialogHelper0 == null || this.dialogHelper0.isEmpty()) {
            return 0;
        } else if (this.dialogHelper1 == null || this.dialogHelper1.isEmpty()) {
            return 1;
        } else if (this.dialogHelper2 == null || this.dialogHelper2.isEmpty()) {
            return 2;
        } else if (this.dialogHelper3 == null || this.dialogHelper3.isEmpty()) {
            return 3;
        } else if (this.dialogHelper4 == null || this.dialogHelper4.isEmpty()) {
            return 4;
        } else if (this.dialogHelper5 == null || this.dialogHelper5.isEmpty()) {
            return 5;
        } else if (this.dialogHelper6 == null || this.dialogHelper6.isEmpty()) {
            return 6;
        } else if (this.dialogHelper7 == null || this.dialogHelper7.isEmpty()) {
            return 7;
        } else if (this.dialogHelper8 == null || this.dialogHelper8.isEmpty()) {
            return 8;
        } else if (this.dialogHelper9 == null || this.dialogHelper9.isEmpty()) {
            return 9;
        }
        return -1;  // session is full
    }
     
    public void setDialog(List<DialogMessage> dialog) {
        this.dialog = dialog;
    }

    /**
     * Appends one message. With fewer than ten messages it goes into the first free slot. With
     * ten, the oldest is dropped.
     */
    public void addMessageToDialog(DialogMessage message) {
        String content = message.getContent();
        boolean isQuestion = message.getIsQuestion();
        switch (this.getDialogHelperIndex()) {
            // The shift runs from low to high so each slot is read before it is overwritten. After
            // it, the old slot 0 is gone and the new message sits in slot 9.
            case -1:
                this.dialogHelper0 = this.dialogHelper1;
                this.dialogHelperTag0 = this.dialogHelperTag1;
                this.dialogHelper1 = this.dialogHelper2;
                this.dialogHelperTag1 = this.dialogHelperTag2;
                this.dialogHelper2 = this.dialogHelper3;
                this.dialogHelperTag2 = this.dialogHelperTag3;
                this.dialogHelper3 = this.dialogHelper4;
                this.dialogHelperTag3 = this.dialogHelperTag4;
                this.dialogHelper4 = this.dialogHelper5;
                this.dialogHelperTag4 = this.dialogHelperTag5;
                this.dialogHelper5 = this.dialogHelper6;
                this.dialogHelperTag5 = this.dialogHelperTag6;
                this.dialogHelper6 = this.dialogHelper7;
                this.dialogHelperTag6 = this.dialogHelperTag7;
                this.dialogHelper7 = this.dialogHelper8;
                this.dialogHelperTag7 = this.dialogHelperTag8;
                this.dialogHelper8 = this.dialogHelper9;
                this.dialogHelperTag8 = this.dialogHelperTag9;
                this.dialogHelper9 = content;
                this.dialogHelperTag9 = isQuestion;
                break;
            case 0:
                this.dialogHelper0 = content;
                this.dialogHelperTag0 = isQuestion;
                break;
            case 1:
                this.dialogHelper1 = content;
                this.dialogHelperTag1 = isQuestion;
                break;
            case 2:
                this.dialogHelper2 = content;
                this.dialogHelperTag2 = isQuestion;
                break;
            case 3:
                this.dialogHelper3 = content;
                this.dialogHelperTag3 = isQuestion;
                break;
            case 4:
                this.dialogHelper4 = content;
                this.dialogHelperTag4 = isQuestion;
                break;
            case 5:
                this.dialogHelper5 = content;
                this.dialogHelperTag5 = isQuestion;
                break;
            case 6:
                this.dialogHelper6 = content;
                this.dialogHelperTag6 = isQuestion;
                break;
            case 7:
                this.dialogHelper7 = content;
                this.dialogHelperTag7 = isQuestion;
                break;
            case 8:
                this.dialogHelper8 = content;
                this.dialogHelperTag8 = isQuestion;
                break;
            case 9:
                this.dialogHelper9 = content;
                this.dialogHelperTag9 = isQuestion;
                break;
        }
    }

    /**
     * Runs at HandlerResolution, which Stripes runs before CustomValidation and EventHandling.
     * Subclass hooks at those stages can rely on the path. getRealPath may return null when the
     * web application is not unpacked on disk.
     */
    @Before(stages = {LifecycleStage.HandlerResolution})
    public void setDiagramsPath() {
        this.diagramsPath = this.getContext().getServletContext().getRealPath("/diagrams");
    }

    public String getDiagramsPath() {
        return this.diagramsPath;
    }

    /**
     * Saves the attachment in the pattern's folder under a fresh name made from the client's base
     * name, "upload-<name>-<digits>.svg", so no diagram already there is overwritten.
     * @return the saved file's name
     */
    protected String saveAttachment(String folder, String fileName) throws IOException {
        File saved = File.createTempFile("upload-" + FilenameUtils.getBaseName(fileName) + "-", ".svg",
                new File(getDiagramsPath() + "/" + folder));
        getAttachment().save(saved);
        return saved.getName();
    }

    /**
     * Resets only the external session and the dialog slots. currentDiagramKey and savedAttachment
     * stay in the session.
     */
    public void clearSession() {
        this.userSession = null;
        this.dialogHelper0 = null;
        this.dialogHelper1 = null;
        this.dialogHelper2 = null;
        this.dialogHelper3 = null;
        this.dialogHelper4 = null;
        this.dialogHelper5 = null;
        this.dialogHelper6 = null;
        this.dialogHelper7 = null;
        this.dialogHelper8 = null;
        this.dialogHelper9 = null;
        this.dialogHelperTag0 = false;
        this.dialogHelperTag1 = false;
        this.dialogHelperTag2 = false;
        this.dialogHelperTag3 = false;
        this.dialogHelperTag4 = false;
        this.dialogHelperTag5 = false;
        this.dialogHelperTag6 = false;
        this.dialogHelperTag7 = false;
        this.dialogHelperTag8 = false;
        this.dialogHelperTag9 = false;
    }

    // Settings (system properties): the question service's address and the diagrams' public address.
    private final String HOST = System.getProperty("depad.gatews", "http://gate.example:8080/GateWS");
    private final String DIAGRAMS = System.getProperty("depad.diagrams", "http://diagrams.example/depad/diagrams");
    
    /**
     * Sends a query to the external service via HTTP connection.
     *
     * @param question the user's question.
     * @return the external service reply (a sentence fragment).
     * @throws IOException if no answer could be created.
     */
    public String askQuestionToGATE (String question) throws IOException {
        // Encoded so spaces, '&' and '?' in the question cannot break the query string.
        String encodedQuestion = URLEncoder.encode(question, "UTF-8");
                
        // The session id is inserted into the path as stored. Before the first upload it is null,
        // giving the literal segment "null".
        URL url = new URL(HOST +"/wwl-question/"+this.getUserSession()+"?question="+encodedQuestion);
        String result = readFirstLine(url, "askQuestionToGATE");
        
        System.out.println("ANSWER: " + result);
        return result;
    }
    
    /**
     * Sends 'language in session' to the external service via HTTP connection.
     *
     * @param language the current language included in a user's session.
     * @return the external service reply.
     * @throws ConnectException if connection fails.
     * @throws IOException if no answer could be created.
     */
    public String setLanguageToGATE (String language) throws IOException {
        // The language code is put into the query as given, without encoding.
        URL url = new URL(HOST +"/set-language/"+this.getUserSession()+"?lang="+language);
        String result = readFirstLine(url, "setLanguageToGATE");
        
        System.out.println("LANGUAGE: " + result);
        return result;
    }

    /**
     * Sends doc/svg content to the external service via HTTP connection.
     *
     * @param content doc/svg content to be uploaded into GATE.
     * @return the created session id string.
     * @throws IOException if no connection could be created.
     */
    public String uploadDocumentToGATE (String content) throws IOException {
        String encodedContent = URLEncoder.encode(content, "UTF-8");
        
        URL url;
        // Requires currentDiagramKey to be set. Only an uploaded diagram sends its content inline,
        // encoded in the query.
        if (this.getCurrentDiagramKey().equals("uploaded")) {
            url = new URL(HOST +"/upload-by-content?content="+encodedContent);
        } else {
            // For bundled diagrams the content argument is not sent. The service fetches the file
            // from the public diagrams location by its pattern folder (as in the bean's URL
            // binding "/diagrams/<pattern>/{$event}") and name.
            String folder = this.getClass().getAnnotation(UrlBinding.class).value().split("/")[2];
            url = new URL(HOST +"/upload?uri="+DIAGRAMS+"/"+folder+"/"+this.getCurrentDiagramValue());
        }
        
        String result = readFirstLine(url, "uploadDocumentToGATE");

        System.out.println("SESSION: " + result);
        return result;
    }

    /**
     * GETs the URL as text/plain. getResponseCode sends the request, and any status other than 200
     * becomes a ConnectException. That is an IOException, so callers catching IOException handle
     * it too. Only the first line of the reply is returned; an empty body gives null.
     *
     * @param caller the calling method's name, for the failure message.
     */
    private String readFirstLine(URL url, String caller) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setRequestProperty("Accept", "text/plain");
        try {
            if (connection.getResponseCode() != 200) {
                System.out.println("Connection failed in " + caller + " with HTTP error code: " + connection.getResponseCode());
                throw new ConnectException();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            try {
                return reader.readLine();
            } finally {
                reader.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Former way of passing a diagram to the GATE system; now it only prepares
     * the ORB properties and does nothing with the content.
     * <p>
     * Attention: some editors put 'BOM' (Byte Order Mark) character at the
     * beginning of new files saved in UTF-8 encoding, so callers retry with
     * the first character removed.
     *
     * @param content String from an uploaded SVG diagram.
     */
    @Deprecated
    public void initDocumentToGATE (String content) throws SAXIOException, NamingException, IOException {
        Properties props = new Properties();
        props.setProperty("org.omg.CORBA.ORBInitialHost", "orb.example");
    }
}
