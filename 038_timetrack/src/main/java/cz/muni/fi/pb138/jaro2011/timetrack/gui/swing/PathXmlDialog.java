/*
 * Dialog for typing or browsing to the storage file path, prefilled with the parent's current
 * path. The caller shows it, then reads getReturnStatus and, on RET_OK, getPathXml. OK and Zrušit
 * both go through doClose, which records the status before hiding and disposing.
 */
package cz.muni.fi.pb138.jaro2011.timetrack.gui.swing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog pro zadání cesty k xml souboru úložiště. Stav RET_OK (1) znamená potvrzení.
 */
public class PathXmlDialog extends javax.swing.JDialog {

    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;

    /**
     * Starts as cancel, so closing the window with its title-bar button, which bypasses doClose,
     * reads as not confirmed.
     */
    private int returnStatus = RET_CANCEL;
    private JTextField textPath = new JTextField(40);

    public PathXmlDialog(AdminMainScreen parent, boolean modal) {
        super(parent, modal);
        setTitle("Nahrát Xml soubor");
        textPath.setText(parent.getPathXml());

        JButton buttonBrowse = new JButton("Procházet..");
        buttonBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Browsing starts in the working directory. A cancelled chooser leaves the typed
                // path unchanged.
                JFileChooser chooser = new JFileChooser(".");
                if (chooser.showOpenDialog(PathXmlDialog.this) == JFileChooser.APPROVE_OPTION) {
                    textPath.setText(chooser.getSelectedFile().getPath());
                }
            }
        });
        JButton buttonOk = new JButton("OK");
        buttonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                doClose(RET_OK);
            }
        });
        JButton buttonCancel = new JButton("Zrušit");
        buttonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        JPanel pathPanel = new JPanel(new FlowLayout());
        pathPanel.add(new JLabel("Cesta k souboru:"));
        pathPanel.add(textPath);
        pathPanel.add(buttonBrowse);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(buttonOk);
        buttons.add(buttonCancel);
        getContentPane().add(pathPanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * Returns the field text as typed, without trimming or checking that the file exists. The
     * caller reads it after the dialog has closed.
     */
    public String getPathXml() {
        return textPath.getText();
    }

    private void doClose(int retStatus) {
        // The status is stored before hiding, so a modal caller that resumes when
        // setVisible(false) runs already sees the final value.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
}
