package cz.muni.fi.xpopelk.visual;

import java.awt.Frame;

/** Modal dialog asking for the threshold; getButton() is 1 after Enter, 0 otherwise. */
public class ThresholdDialog extends OpenURLDialog {

    public ThresholdDialog(Frame aFrame, int value) {
        super(aFrame, "Threshold", "Threshold", 6, String.valueOf(value));
    }

    public Object getValue() {
        return getText();
    }
}
