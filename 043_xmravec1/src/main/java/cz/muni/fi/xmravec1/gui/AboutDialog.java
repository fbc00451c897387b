/*
 * Small About dialog showing a fixed HTML label above a right-aligned Close button, sized to its
 * content and centred on the parent frame. Close only hides the dialog, so the same instance can
 * be shown again.
 */
package cz.muni.fi.xmravec1.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Help - About dialog of the SciDec window.
 */
public class AboutDialog extends JDialog {

    public AboutDialog(Frame parent, boolean modal) {
        super(parent, "About", modal);
        JLabel text = new JLabel("<html><b>SciDec</b><br>Monte Carlo simulation of neutrons in an organic"
                + " scintillator<br>(NE-213, Stilbene, EJ-299-33A)<br>xmravec1, Faculty of Informatics MU</html>");
        text.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        JButton close = new JButton("Close");
        close.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);
        getContentPane().add(text, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // pack must come before setLocationRelativeTo, because centring uses the packed size; a
        // null parent centres the dialog on the screen.
        pack();
        setLocationRelativeTo(parent);
    }
}
