package cz.muni.fi.xpopelk.visual;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** Modal dialog asking for the threshold; getButton() is 1 after Enter, 0 otherwise. */
public class ThresholdDialog extends JDialog implements ActionListener, PropertyChangeListener {

    private final JTextField textField = new JTextField(6);
    private final JOptionPane optionPane;
    private final String btnString1 = VisualBrowser.res.getString("Enter");
    private final String btnString2 = VisualBrowser.res.getString("Cancel");
    private int button = 0;

    public ThresholdDialog(Frame aFrame, int value) {
        super(aFrame, true);
        setTitle(VisualBrowser.res.getString("Threshold"));
        textField.setText(String.valueOf(value));
        Object[] options = {btnString1, btnString2};
        optionPane = new JOptionPane(new Object[] {VisualBrowser.res.getString("Threshold"), textField},
                JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
        setContentPane(optionPane);
        textField.addActionListener(this);
        optionPane.addPropertyChangeListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        optionPane.setValue(btnString1);
    }

    public void propertyChange(PropertyChangeEvent e) {
        if (isVisible() && e.getSource() == optionPane && JOptionPane.VALUE_PROPERTY.equals(e.getPropertyName())) {
            Object value = optionPane.getValue();
            if (value == JOptionPane.UNINITIALIZED_VALUE) {
                return;
            }
            optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
            button = btnString1.equals(value) ? 1 : 0;
            setVisible(false);
        }
    }

    public Object getValue() {
        return textField.getText();
    }

    public int getButton() {
        return button;
    }
}
