/*
 * Shows a modal, non-resizable dialog of centred labels whose texts and window title all come from
 * the language object of the Localizable passed in. The constructor lays out the labels, fills
 * them through setTexts, packs and centres the window on the screen. setTexts reads the language
 * afresh on every call, so calling it again after a language change relabels the dialog and
 * re-packs it.
 */
package cz.muni.fi.xdosoud.sbapr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class AboutBox extends JDialog {

    /**
     * Read on every setTexts call rather than cached, so a later change of language shows up on
     * the next call.
     */
    private Localizable main;
    /**
     * The etched edge and a 5-pixel gap in the panel background colour are combined into
     * borderPanel; the gap alone also pads the content pane.
     */
    private Border borderEtch = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
    private Border borderSpace = BorderFactory.createLineBorder(UIManager.getColor("Panel.background"), 5);
    private Border borderPanel = BorderFactory.createCompoundBorder(borderEtch, borderSpace);
    private JPanel panel = new JPanel();
    JLabel shortname = new JLabel("", JLabel.CENTER);
    JLabel fullname = new JLabel("", JLabel.CENTER);
    JLabel author = new JLabel("", JLabel.CENTER);
    JLabel web = new JLabel("", JLabel.CENTER);

    /** Creates new form AboutBox */
    public AboutBox(Frame parent, Localizable main) {
        // true makes the dialog modal, so setVisible(true) blocks its caller until the dialog is
        // hidden.
        super(parent, true);
        this.main = main;
        JPanel contentPane = (JPanel) getContentPane();
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        contentPane.setBorder(borderSpace);
        contentPane.setLayout(new BorderLayout(5, 5));
        panel.setBorder(borderPanel);
        // Five rows for four labels: the empty JLabel added third is a spacer between the names
        // and the author line.
        panel.setLayout(new GridLayout(5, 1));
        // The short name keeps the default font family but is bold and 8 points larger; the full
        // name below keeps its style and grows by 2 points.
        shortname.setFont(new Font(shortname.getFont().getName(), Font.BOLD, shortname.getFont().getSize() + 8));
        fullname.setFont(new Font(fullname.getFont().getName(), fullname.getFont().getStyle(), fullname.getFont().getSize() + 2));
        web.setForeground(Color.BLUE);
        panel.add(shortname);
        panel.add(fullname);
        panel.add(new JLabel());
        panel.add(author);
        panel.add(web);
        contentPane.add(panel, BorderLayout.CENTER);
        setResizable(false);
        // Texts are set before pack so that the computed size fits them.
        setTexts();
        pack();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        if (getSize().height > screen.height) {
            getSize().height = screen.height;
        }
        if (getSize().width > screen.width) {
            getSize().width = screen.width;
        }
        // Centres the window: a 1920x1080 screen and a 400x200 dialog give location (760, 440).
        setLocation((screen.width - getSize().width) / 2, (screen.height - getSize().height) / 2);
    }

    public void setTexts() {
        setTitle(main.getLanguage().getText(30));
        shortname.setText(main.getLanguage().getText(31));
        fullname.setText(main.getLanguage().getText(32));
        author.setText(main.getLanguage().getText(33));
        web.setText(main.getLanguage().getText(34));
        // Re-packs because new texts can change the preferred size; the location is not recomputed
        // here.
        pack();
    }
}
