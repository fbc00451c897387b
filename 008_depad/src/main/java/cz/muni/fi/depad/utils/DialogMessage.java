package cz.muni.fi.depad.utils;

/**
 * One message of the dialog about a diagram: the user's question or the service's answer.
 */
public class DialogMessage {

    private String content;
    private boolean isQuestion;

    public DialogMessage(String content, boolean isQuestion) {
        this.content = content;
        this.isQuestion = isQuestion;
    }

    public String getContent() {
        return content;
    }

    public boolean getIsQuestion() {
        return isQuestion;
    }
}
