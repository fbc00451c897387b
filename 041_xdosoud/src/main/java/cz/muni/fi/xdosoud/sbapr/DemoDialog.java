/*
 * Offers five preset operation sequences, chosen with five numbered toggle buttons and shown in an
 * OperationList inside a scroll pane. Each row of DEMO is a pair of ints handed in order to
 * list.add, and setDemo clears the list, refills it and leaves exactly the matching button
 * selected. The dialog is modal: OK only hides it and keeps the list, so the caller can read it
 * through getData. Closing the window clears the list first, so getData then returns null. Each
 * time the window is activated the texts are re-applied and the demo of the selected button is
 * reloaded.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class DemoDialog extends JDialog implements ActionListener {

    /**
     * Demos are indexed 0 to 4 to match button[0] to button[4]; their entry counts differ (17, 15,
     * 21, 16 and 18).
     */
    private static final int[][][] DEMO = {
        {
            {3, 13},
            {3, 26},
            {3, 32},
            {3, 45},
            {3, 68},
            {3, 83},
            {2, 45},
            {3, 30},
            {3, 49},
            {3, 38},
            {4, 68},
            {4, 38},
            {2, 30},
            {4, 49},
            {3, 38},
            {3, 68},
            {2, 32}
        },
        {
            {3, 92},
            {3, 25},
            {3, 88},
            {3, 50},
            {3, 75},
            {3, 72},
            {3, 77},
            {3, 90},
            {3, 63},
            {2, 90},
            {3, 31},
            {4, 77},
            {4, 77},
            {3, 77},
            {4, 77}
        },
        {
            {3, 10},
            {3, 15},
            {3, 35},
            {3, 42},
            {3, 46},
            {3, 58},
            {2, 35},
            {3, 66},
            {3, 73},
            {2, 35},
            {3, 79},
            {2, 58},
            {3, 99},
            {4, 58},
            {4, 46},
            {4, 42},
            {3, 46},
            {3, 42},
            {4, 42},
            {4, 66},
            {4, 35}
        },
        {
            {3, 68},
            {3, 88},
            {3, 90},
            {3, 31},
            {3, 25},
            {3, 75},
            {3, 77},
            {3, 63},
            {3, 50},
            {3, 96},
            {3, 75},
            {4, 96},
            {4, 96},
            {4, 63},
            {4, 25},
            {4, 90}
        },
        {
            {3, 62},
            {3, 60},
            {3, 83},
            {3, 20},
            {3, 40},
            {3, 48},
            {2, 60},
            {2, 20},
            {2, 60},
            {2, 40},
            {2, 60},
            {2, 20},
            {2, 60},
            {3, 95},
            {2, 60},
            {2, 20},
            {2, 60},
            {4, 60}
        }
    };
    private Localizable main;
    /**
     * The dialog owns this list: getData reads it, while setDemo and windowClosing empty it.
     */
    private OperationList list;
    private Border borderEtch = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
    private Border borderSpace = BorderFactory.createLineBorder(UIManager.getColor("Panel.background"), 5);
    private Border borderPanel = BorderFactory.createCompoundBorder(borderEtch, borderSpace);
    /**
     * The vertical bar is always shown, so the width does not change as demos of different lengths
     * are loaded.
     */
    private JScrollPane listPanel = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    private JPanel headerPanel = new JPanel();
    private JPanel centerPanel = new JPanel();
    private JPanel footerPanel = new JPanel();
    /**
     * The buttons work as a radio group by hand, with no ButtonGroup: setDemo clears all of them
     * and selects one.
     */
    private JToggleButton[] button = new JToggleButton[5];
    private JButton buttonOk = new JButton();

    /** Creates new form DemoDialog */
    public DemoDialog(Frame parent, Localizable main) {
        super(parent, true);
        this.main = main;
        JPanel contentPane = (JPanel) getContentPane();
        // Closing is handled in windowClosing below, which empties the list before hiding the
        // dialog.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        contentPane.setBorder(borderSpace);
        contentPane.setLayout(new BorderLayout(5, 5));
        centerPanel.setBorder(borderPanel);
        centerPanel.setLayout(new BorderLayout(5, 5));
        headerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
        for (int i = 0; i < button.length; i++) {
            button[i] = new JToggleButton();
            button[i].addActionListener(this);
            headerPanel.add(button[i]);
        }
        list = new OperationList(main);
        listPanel.getViewport().setView(list);
        centerPanel.add(headerPanel, BorderLayout.NORTH);
        centerPanel.add(listPanel, BorderLayout.CENTER);
        buttonOk.addActionListener(this);
        footerPanel.add(buttonOk);
        contentPane.add(centerPanel, BorderLayout.CENTER);
        contentPane.add(footerPanel, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {

            // Runs whenever the dialog gains focus, including its first showing, so the list is
            // rebuilt from DEMO for the selected button, or for demo 0 if none is selected.
            public void windowActivated(WindowEvent e) {
                setTexts();
                setDemo(getSelectedButton());
            }

            // After this, getData returns null, whereas hiding through OK leaves the loaded demo
            // readable.
            public void windowClosing(WindowEvent e) {
                list.removeAll();
                setVisible(false);
            }
        });
        setResizable(false);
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
        setTitle(main.getLanguage().getText(28));
        buttonOk.setText(main.getLanguage().getText(29));
        for (int i = 0; i < button.length; i++) {
            // The buttons are labelled 1 to 5, so button[i] shows i + 1.
            button[i].setText(String.valueOf(i + 1));
        }
    }

    /**
     * Returns the list's data, or null when it is empty, as it is after the window has been
     * closed.
     */
    public Vector<OperationListItem> getData() {
        Vector data = list.getData();
        if (data.isEmpty()) {
            return null;
        }
        return data;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == buttonOk) {
            setVisible(false);
        } else {
            // The button that fired, at index i, loads DEMO[i].
            for (int i = 0; i < button.length; i++) {
                if (e.getSource() == button[i]) {
                    setDemo(i);
                }
            }
        }
    }

    /**
     * Returns the index of the first selected button, or 0 when none is selected yet.
     */
    private int getSelectedButton() {
        for (int i = 0; i < button.length; i++) {
            if (button[i].isSelected()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * demo must be 0 to 4; any other value makes DEMO[demo] throw ArrayIndexOutOfBoundsException.
     */
    private void setDemo(int demo) {
        list.removeAll();
        for (int i = 0; i < DEMO[demo].length; i++) {
            list.add(DEMO[demo][i][0], DEMO[demo][i][1]);
        }
        for (int i = 0; i < button.length; i++) {
            // Clearing every button first also undoes the toggle from a click: clicking the
            // already-selected button deselects it, and it is selected again below.
            button[i].setSelected(false);
        }
        button[demo].setSelected(true);
    }
}
