package cz.muni.fi.bronchus.questions;

/**
 * A text with blanks; each blank is an &lt;img typ="input" velikost="size" data="type"&gt; tag in
 * the answer.
 */
public class FillInBlankQuestion extends Question {
    private String answer = "";

    public String getType() {
        return "FB";
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
