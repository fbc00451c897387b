/*
 * Shows a non-modal, resizable help window in which five toggle buttons each load an HTML page
 * into a scroll pane. setInfo maps a topic id from 0 to 4 to a text id and asks the current
 * language for the resource path stored under it. It then loads that page into a new JEditorPane
 * and marks the matching button. If loading throws IOException, a localized label is shown instead
 * of the page. lastId remembers the topic, so setTexts, after relabelling everything, reloads the
 * same page in the current language.
 */
package cz.muni.fi.xdosoud.sbapr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class InfoDialog extends JDialog implements ActionListener {

    /**
     * Set at the end of setInfo for every id from 0 to 4, whether or not the page loaded.
     */
    private int lastId = 0;
    private Localizable main;
    private Border borderEtch = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
    private Border borderSpace = BorderFactory.createLineBorder(UIManager.getColor("Panel.background"), 5);
    private Border borderPanel = BorderFactory.createCompoundBorder(borderEtch, borderSpace);
    /**
     * Its viewport swaps between a new JEditorPane for each page and the shared fileNotFound
     * label.
     */
    private JScrollPane htmlPanel = new JScrollPane();
    private JPanel leftPanel = new JPanel();
    private JPanel rightPanel = new JPanel();
    private JPanel headerPanel = new JPanel();
    private JPanel centerPanel = new JPanel();
    private JToggleButton buttonSearch = new JToggleButton();
    private JToggleButton buttonInsert = new JToggleButton();
    private JToggleButton buttonDelete = new JToggleButton();
    private JToggleButton buttonSplay = new JToggleButton();
    private JToggleButton buttonBinarySearch = new JToggleButton();
    private JLabel fileNotFound = new JLabel();

    /** Creates new form InfoDialog */
    public InfoDialog(Frame parent, Localizable main) {
        // false makes the dialog non-modal, so the parent frame stays usable while help is open.
        super(parent, false);
        this.main = main;
        JPanel contentPane = (JPanel) getContentPane();
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        contentPane.setBorder(borderSpace);
        contentPane.setLayout(new BorderLayout(5, 5));
        centerPanel.setBorder(borderPanel);
        centerPanel.setLayout(new BorderLayout(5, 5));
        headerPanel.setLayout(new BorderLayout());
        leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
        rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        buttonSearch.addActionListener(this);
        buttonInsert.addActionListener(this);
        buttonDelete.addActionListener(this);
        buttonSplay.addActionListener(this);
        buttonBinarySearch.addActionListener(this);
        leftPanel.add(buttonSearch);
        leftPanel.add(buttonInsert);
        leftPanel.add(buttonDelete);
        rightPanel.add(buttonSplay);
        rightPanel.add(buttonBinarySearch);
        headerPanel.add(leftPanel, BorderLayout.WEST);
        headerPanel.add(rightPanel, BorderLayout.EAST);
        fileNotFound.setHorizontalAlignment(JLabel.CENTER);
        // The page area's fixed preferred size decides the first packed size, because the HTML
        // view inside it is replaced on each load.
        htmlPanel.setPreferredSize(new Dimension(500, 300));
        centerPanel.add(headerPanel, BorderLayout.NORTH);
        centerPanel.add(htmlPanel, BorderLayout.CENTER);
        contentPane.add(centerPanel, BorderLayout.CENTER);
        setResizable(true);
        // setTexts below calls setInfo(lastId) again, so the page and the fallback label are then
        // loaded with the localized texts.
        setInfo(2);
        setTexts();
        pack();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        if (getSize().height > screen.height) {
            getSize().height = screen.height;
        }
        if (getSize().width > screen.width) {
            getSize().width = screen.width;
        }
        setLocation((screen.width - getSize().width) / 2, (screen.height - getSize().height) / 2);
    }

    public void setTexts() {
        setTitle(main.getLanguage().getText(35));
        buttonSearch.setText(main.getLanguage().getText(36));
        buttonInsert.setText(main.getLanguage().getText(37));
        buttonDelete.setText(main.getLanguage().getText(38));
        buttonSplay.setText(main.getLanguage().getText(39));
        buttonBinarySearch.setText(main.getLanguage().getText(40));
        fileNotFound.setText(main.getLanguage().getText(46));
        // The page path is itself a localized text, so reloading here also switches the page when
        // the language changes.
        setInfo(lastId);
    }

    public void actionPerformed(ActionEvent e) {
        // Topic ids: 0 is binary search, 1 splay, 2 search, 3 insert and 4 delete; on screen the
        // buttons are placed in a different order.
        if (e.getSource() == buttonBinarySearch) {
            setInfo(0);
        } else if (e.getSource() == buttonSplay) {
            setInfo(1);
        } else if (e.getSource() == buttonSearch) {
            setInfo(2);
        } else if (e.getSource() == buttonInsert) {
            setInfo(3);
        } else if (e.getSource() == buttonDelete) {
            setInfo(4);
        }
    }

    private void setInfo(int id) {
        // This is the text id whose value is the resource path; the topics map to 41 to 45, so
        // insert (3) uses 42.
        int file = 0;
        // All five buttons are cleared so that exactly one ends up selected, even when the clicked
        // button toggled itself off.
        buttonBinarySearch.setSelected(false);
        buttonSplay.setSelected(false);
        buttonSearch.setSelected(false);
        buttonInsert.setSelected(false);
        buttonDelete.setSelected(false);
        switch (id) {
            case 4:
                buttonDelete.setSelected(true);
                file = 43;
                break;
            case 3:
                buttonInsert.setSelected(true);
                file = 42;
                break;
            case 2:
                buttonSearch.setSelected(true);
                file = 41;
                break;
            case 1:
                buttonSplay.setSelected(true);
                file = 44;
                break;
            case 0:
                buttonBinarySearch.setSelected(true);
                file = 45;
                break;
            // Any unknown id leaves every button unselected and keeps both the shown page and
            // lastId unchanged.
            default:
                return;
        }
        try {
            // getResource resolves a path relative to this class's package unless the path begins
            // with '/'.
            URL url = getClass().getResource(main.getLanguage().getText(file));
            // The JEditorPane(URL) constructor reads the page and throws IOException when it
            // cannot.
            JEditorPane html = new JEditorPane(url);
            html.setContentType("text/html; charset=utf-8");
            htmlPanel.getViewport().setView(html);
        } catch (IOException e) {
            // The label's text comes from setTexts, so a failure during the first load inside the
            // constructor shows an empty label until setTexts runs.
            htmlPanel.getViewport().setView(fileNotFound);
        }
        lastId = id;
    }
}
