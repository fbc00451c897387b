package cz.muni.fi.bronchus.questions;

/**
 * A free text answer in a box of the given size (columns and rows).
 */
public class ShortAnswerQuestion extends Question {
    private int width;
    private int height;

    public String getType() {
        return "SA";
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
