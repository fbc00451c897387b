/*
 * Builds a modal dialog whose content is a JOptionPane holding a label, a text field, and Enter
 * and Cancel buttons, with texts from the VisualBrowser resource bundle. Pressing Enter in the
 * text field sets the pane's value to the Enter text, which fires the same property change as
 * clicking that button. propertyChange records which button was chosen, resets the pane's value
 * and hides the dialog. setVisible(true) then returns, and the caller reads getButton and getText.
 */
package cz.muni.fi.xpopelk.visual;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Modal dialog asking for a URL (or, through ThresholdDialog, another one-line value); getButton()
 * is 1 after Enter, 0 otherwise.
 */
public class OpenURLDialog extends JDialog implements ActionListener, PropertyChangeListener {

    private final JTextField textField;
    private final JOptionPane optionPane;
    private final String btnString1 = VisualBrowser.res.getString("Enter");
    private final String btnString2 = VisualBrowser.res.getString("Cancel");
    /**
     * Stays 0 until a choice is recorded by propertyChange.
     */
    private int button = 0;

    public OpenURLDialog(Frame aFrame, String url) {
        // The URL dialog uses the resource keys Open_URL and URI with a 30-column field.
        this(aFrame, "Open_URL", "URI", 30, url);
    }

    /** A dialog titled and labelled by the given keys of VisualBrowser.res. */
    protected OpenURLDialog(Frame aFrame, String titleKey, String labelKey, int columns, String text) {
        super(aFrame, true);
        setTitle(VisualBrowser.res.getString(titleKey));
        textField = new JTextField(text, columns);
        Object[] options = {btnString1, btnString2};
        // The custom options array supplies the buttons, and options[0] makes Enter the initial
        // default.
        optionPane = new JOptionPane(new Object[] {VisualBrowser.res.getString(labelKey), textField},
                JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
        setContentPane(optionPane);
        textField.addActionListener(this);
        optionPane.addPropertyChangeListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        optionPane.setValue(btnString1);
    }

    public void propertyChange(PropertyChangeEvent e) {
        // Ignores changes while the dialog is hidden and any property other than the pane's value.
        if (isVisible() && e.getSource() == optionPane && JOptionPane.VALUE_PROPERTY.equals(e.getPropertyName())) {
            Object value = optionPane.getValue();
            // The reset below fires this listener again with UNINITIALIZED_VALUE, and returning
            // here ends that second call.
            if (value == JOptionPane.UNINITIALIZED_VALUE) {
                return;
            }
            // Without the reset, choosing the same button on a later showing would not change the
            // value and would fire no event.
            optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
            button = btnString1.equals(value) ? 1 : 0;
            setVisible(false);
        }
    }

    public String getText() {
        return textField.getText();
    }

    public int getButton() {
        return button;
    }
}
