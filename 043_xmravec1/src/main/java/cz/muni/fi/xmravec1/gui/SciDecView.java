/*
 * Main window of the graphical mode: a frame with one tab per simulation panel (MyJPanel) and
 * menus that hold the run options. The constructor reads ./config/config.txt, builds the menus in
 * initComponents, puts the three material items in one ButtonGroup and opens the first tab. Panels
 * read the chosen interactions, carbon levels and material through the public getters, which query
 * the menu items on every call. They can switch menus on or off through enableMenu and enableSave.
 * Load File and Save as always act on the most recently created panel, whichever tab is showing.
 */
package cz.muni.fi.xmravec1.gui;

import cz.muni.fi.xmravec1.dp.api.ConfigData;
import cz.muni.fi.xmravec1.dp.api.DatasetFileWriter;
import cz.muni.fi.xmravec1.dp.api.SourceFileLoader;
import cz.muni.fi.xmravec1.dp.impl.EJ_299_33A;
import cz.muni.fi.xmravec1.dp.impl.NE213;
import cz.muni.fi.xmravec1.dp.impl.Stilbene;
import cz.muni.fi.xmravec1.dp.interactions.CarbonLevels;
import cz.muni.fi.xmravec1.dp.interfaces.Material;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

public class SciDecView extends JFrame {

    /**
     * Makes the three material items mutually exclusive; getSelectedMaterial reads the choice back
     * from it.
     */
    private final ButtonGroup bg = new ButtonGroup();
    /**
     * Built on the first use of Help > About and reused afterwards.
     */
    private JDialog about;
    private ConfigData configData;
    /**
     * Counts the tabs created so far and numbers their titles; it only grows, so titles run
     * Simulation 1, 2, 3 in creation order.
     */
    int i = 0;
    /**
     * Holds the last value built by getCarbonLevels.
     */
    private CarbonLevels carbonLevels;
    /**
     * Replaced by a new chooser each time a file dialog opens.
     */
    JFileChooser chooser;
    /**
     * Always the newest panel; the load and save handlers use this field rather than the selected
     * tab.
     */
    MyJPanel myJPanel;

    public SciDecView() {
        try {
            // Loaded first because every MyJPanel receives this ConfigData.
            configData = new ConfigData("./config/config.txt");
            initComponents();
            // ButtonGroup keeps the first selected button added and clears later selected ones.
            // After these three calls NE-213 is therefore chosen, even though initComponents also
            // marked EJ-299-33A as selected.
            bg.add(jRadioButtonMenuItem1);
            bg.add(jRadioButtonMenuItem2);
            bg.add(jRadioButtonMenuItem3);
            // Same steps as the Add Tab handler; they give the window its first tab "Simulation 1"
            // and enable Load File.
            i++;
            myJPanel = new MyJPanel(this, configData);
            jTabbedPane1.add("Simulation " + i, myJPanel);
            jMenuItem2.setEnabled(true);
            this.pack();
        } catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "./config/config.txt ", JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "./config/config.txt ", JOptionPane.ERROR_MESSAGE);
            System.exit(2);
        }
    }

    /**
     * Creates every menu and item, wires the listeners and lays out the tabbed pane. It must run
     * before any getter is used, since the getters read these fields. Load File and Save as start
     * disabled.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem1 = new JMenuItem();
        jMenuItem2 = new JMenuItem();
        jMenuItem3 = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        jMenuItem4 = new JMenuItem();
        jMenu2 = new JMenu();
        jCheckBoxMenuItem1 = new JCheckBoxMenuItem();
        jCheckBoxMenuItem2 = new JCheckBoxMenuItem();
        jCheckBoxMenuItem3 = new JCheckBoxMenuItem();
        jMenu3 = new JMenu();
        jCheckBoxMenuItem4 = new JCheckBoxMenuItem();
        jCheckBoxMenuItem5 = new JCheckBoxMenuItem();
        jCheckBoxMenuItem6 = new JCheckBoxMenuItem();
        jCheckBoxMenuItem7 = new JCheckBoxMenuItem();
        jCheckBoxMenuItem8 = new JCheckBoxMenuItem();
        jCheckBoxMenuItem9 = new JCheckBoxMenuItem();
        jCheckBoxMenuItem10 = new JCheckBoxMenuItem();
        jCheckBoxMenuItem11 = new JCheckBoxMenuItem();
        jCheckBoxMenuItem12 = new JCheckBoxMenuItem();
        jCheckBoxMenuItem13 = new JCheckBoxMenuItem();
        jCheckBoxMenuItem14 = new JCheckBoxMenuItem();
        jCheckBoxMenuItem15 = new JCheckBoxMenuItem();
        jCheckBoxMenuItem16 = new JCheckBoxMenuItem();
        jCheckBoxMenuItem17 = new JCheckBoxMenuItem();
        jMenu5 = new JMenu();
        jRadioButtonMenuItem1 = new JRadioButtonMenuItem();
        jRadioButtonMenuItem2 = new JRadioButtonMenuItem();
        jRadioButtonMenuItem3 = new JRadioButtonMenuItem();
        jMenu4 = new JMenu();
        jMenuItem5 = new JMenuItem();

        // Closing the window ends the whole process, like the Exit item.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        jMenu1.setText("Menu");

        jMenuItem1.setText("Add Tab");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem1);

        jMenuItem2.setText("Load File");
        jMenuItem2.setEnabled(false);
        jMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem2);

        jMenuItem3.setText("Save as");
        jMenuItem3.setEnabled(false);
        jMenuItem3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem3);
        jMenu1.add(jSeparator1);

        jMenuItem4.setText("Exit");
        jMenuItem4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem4ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem4);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("Interactions");

        // Every interaction check box starts selected, matching the all-true defaults of the
        // command-line path.
        jCheckBoxMenuItem1.setSelected(true);
        jCheckBoxMenuItem1.setText("H-elastic");
        jMenu2.add(jCheckBoxMenuItem1);

        jCheckBoxMenuItem2.setSelected(true);
        jCheckBoxMenuItem2.setText("C-elastic");
        jMenu2.add(jCheckBoxMenuItem2);

        jCheckBoxMenuItem3.setSelected(true);
        jCheckBoxMenuItem3.setText("C-inelastic");
        // Only C-inelastic has a listener, because it also controls whether the level submenu can
        // be used.
        jCheckBoxMenuItem3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItem3ActionPerformed(evt);
            }
        });
        jMenu2.add(jCheckBoxMenuItem3);

        // The twelve level boxes in this submenu map in order to the twelve CarbonLevels
        // constructor arguments in getCarbonLevels.
        jMenu3.setText("Level C-inelastic");

        jCheckBoxMenuItem4.setSelected(true);
        jCheckBoxMenuItem4.setText("1st");
        jMenu3.add(jCheckBoxMenuItem4);

        jCheckBoxMenuItem5.setSelected(true);
        jCheckBoxMenuItem5.setText("2nd");
        jMenu3.add(jCheckBoxMenuItem5);

        jCheckBoxMenuItem6.setSelected(true);
        jCheckBoxMenuItem6.setText("3rd");
        jMenu3.add(jCheckBoxMenuItem6);

        jCheckBoxMenuItem7.setSelected(true);
        jCheckBoxMenuItem7.setText("4th");
        jMenu3.add(jCheckBoxMenuItem7);

        jCheckBoxMenuItem8.setSelected(true);
        jCheckBoxMenuItem8.setText("5th");
        jMenu3.add(jCheckBoxMenuItem8);

        jCheckBoxMenuItem9.setSelected(true);
        jCheckBoxMenuItem9.setText("6th");
        jMenu3.add(jCheckBoxMenuItem9);

        jCheckBoxMenuItem10.setSelected(true);
        jCheckBoxMenuItem10.setText("7th");
        jMenu3.add(jCheckBoxMenuItem10);

        jCheckBoxMenuItem11.setSelected(true);
        jCheckBoxMenuItem11.setText("8th");
        jMenu3.add(jCheckBoxMenuItem11);

        jCheckBoxMenuItem12.setSelected(true);
        jCheckBoxMenuItem12.setText("9th");
        jMenu3.add(jCheckBoxMenuItem12);

        jCheckBoxMenuItem13.setSelected(true);
        jCheckBoxMenuItem13.setText("10th");
        jMenu3.add(jCheckBoxMenuItem13);

        jCheckBoxMenuItem14.setSelected(true);
        jCheckBoxMenuItem14.setText("11th");
        jMenu3.add(jCheckBoxMenuItem14);

        jCheckBoxMenuItem15.setSelected(true);
        jCheckBoxMenuItem15.setText("12th");
        jMenu3.add(jCheckBoxMenuItem15);

        jMenu2.add(jMenu3);

        jCheckBoxMenuItem16.setSelected(true);
        jCheckBoxMenuItem16.setText("C-alpha");
        jMenu2.add(jCheckBoxMenuItem16);

        jCheckBoxMenuItem17.setSelected(true);
        jCheckBoxMenuItem17.setText("C-3 alpha");
        jMenu2.add(jCheckBoxMenuItem17);

        jMenuBar1.add(jMenu2);

        jMenu5.setText("Material");

        jRadioButtonMenuItem1.setSelected(true);
        jRadioButtonMenuItem1.setText("NE-213");
        jMenu5.add(jRadioButtonMenuItem1);

        jRadioButtonMenuItem2.setText("Stilbene");
        jMenu5.add(jRadioButtonMenuItem2);

        // Both this item and NE-213 are selected here; the ButtonGroup built in the constructor
        // resolves the clash in favour of NE-213.
        jRadioButtonMenuItem3.setSelected(true);
        jRadioButtonMenuItem3.setText("EJ-299-33A");
        jMenu5.add(jRadioButtonMenuItem3);

        jMenuBar1.add(jMenu5);

        jMenu4.setText("Help");

        jMenuItem5.setText("About");
        jMenuItem5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem5ActionPerformed(evt);
            }
        });
        jMenu4.add(jMenuItem5);

        jMenuBar1.add(jMenu4);

        setJMenuBar(jMenuBar1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The tabbed pane fills the content pane with a preferred size of 972 by 492 and may grow
        // without limit.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 972, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 492, Short.MAX_VALUE)
        );

        pack();
    }

    /**
     * Each click adds a new panel and tab, and the new panel becomes the target of later loads and
     * saves.
     */
    private void jMenuItem1ActionPerformed(ActionEvent evt) {
        i++;
        myJPanel = new MyJPanel(this, configData);
        jTabbedPane1.add("Simulation " + i, myJPanel);
        jMenuItem2.setEnabled(true);
        this.pack();
    }

    /**
     * Greying out the submenu leaves the level boxes unchanged; getCarbonLevels ignores them while
     * C-inelastic is off.
     */
    private void jCheckBoxMenuItem3ActionPerformed(ActionEvent evt) {
        if (jCheckBoxMenuItem3.isSelected()) {
            jMenu3.setEnabled(true);
        } else {
            jMenu3.setEnabled(false);
        }
    }

    /**
     * The chosen file is parsed by SourceFileLoader into a histogram dataset and drawn on the
     * newest panel. Read errors are shown in a dialog titled Source File Error.
     */
    private void jMenuItem2ActionPerformed(ActionEvent evt) {
        chooser = new JFileChooser();
        int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
                SourceFileLoader loader = new SourceFileLoader(chooser.getSelectedFile());
                ScidecHistogramDataset set = loader.getSet();
                myJPanel.drawChart(set);
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Source File Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Writes the newest panel's histogram together with its getNumber and getPrecision values.
     * ".txt" is appended only when the name contains no ".txt" anywhere, so "result" becomes
     * "result.txt" while "a.txt.bak" is kept as typed.
     */
    private void jMenuItem3ActionPerformed(ActionEvent evt) {
        chooser = new JFileChooser();
        int returnVal = chooser.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            final File file;
            File f = chooser.getSelectedFile();
            if (f.getName().indexOf(".txt") == -1) {
                file = new File(f.getAbsolutePath() + ".txt");
            } else {
                file = f;
            }
            DatasetFileWriter writer = new DatasetFileWriter();
            try {
                writer.write(file, myJPanel.getHistogram(), myJPanel.getNumber(), myJPanel.getPrecision());
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage(), "IOerror", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Exits with status 0 without asking for confirmation.
     */
    private void jMenuItem4ActionPerformed(ActionEvent evt) {
        System.exit(0);
    }

    private void jMenuItem5ActionPerformed(ActionEvent evt) {
        if (about == null) {
            about = new AboutDialog(this, rootPaneCheckingEnabled);
        }
        about.setVisible(true);
    }

    /**
     * Standalone launcher: it tries the Nimbus look and feel and logs, rather than fails, if it
     * cannot be set. It then builds the frame on the Swing event thread. The main class in the run
     * package instead constructs the view directly.
     */
    public static void main(String args[]) {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
            Logger.getLogger(SciDecView.class.getName()).log(Level.SEVERE, null, ex);
        }

        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new SciDecView().setVisible(true);
            }
        });
    }

    public boolean isHydrogenElastic() {
        return jCheckBoxMenuItem1.isSelected();
    }

    public boolean isCarbonElastic() {
        return jCheckBoxMenuItem2.isSelected();
    }

    public boolean isCarbonNotElastic() {
        return jCheckBoxMenuItem3.isSelected();
    }

    /**
     * Returns a fresh CarbonLevels built from the twelve level boxes only while C-inelastic is
     * checked, and null otherwise, so callers must handle null. Each call also overwrites the
     * carbonLevels field.
     */
    public CarbonLevels getCarbonLevels() {
        if (jCheckBoxMenuItem3.isSelected()) {
            return carbonLevels = new CarbonLevels(jCheckBoxMenuItem4.isSelected(), jCheckBoxMenuItem5.isSelected(), jCheckBoxMenuItem6.isSelected(), jCheckBoxMenuItem7.isSelected(),
                    jCheckBoxMenuItem8.isSelected(), jCheckBoxMenuItem9.isSelected(), jCheckBoxMenuItem10.isSelected(), jCheckBoxMenuItem11.isSelected(),
                    jCheckBoxMenuItem12.isSelected(), jCheckBoxMenuItem13.isSelected(), jCheckBoxMenuItem14.isSelected(), jCheckBoxMenuItem15.isSelected());
        }
        return null;
    }

    public boolean isCarbonAlpha() {
        return jCheckBoxMenuItem16.isSelected();
    }

    public boolean isCarbon3Alpha() {
        return jCheckBoxMenuItem17.isSelected();
    }

    /**
     * Switches the Interactions menu, Add Tab and Load File together; Save as is controlled
     * separately by enableSave.
     */
    public void enableMenu(boolean enable) {
        jMenu2.setEnabled(enable);
        jMenuItem1.setEnabled(enable);
        jMenuItem2.setEnabled(enable);
    }

    public void enableSave(boolean enable) {
        jMenuItem3.setEnabled(enable);
    }

    /**
     * Reads the text of the selected group button and maps it to a new Material. The texts in the
     * switch must match the labels set in initComponents, and an unmatched label falls back to
     * NE213.
     */
    public Material getSelectedMaterial() {
        Material m;
        String description = null;
        Enumeration<AbstractButton> buttons = bg.getElements();
        while (buttons.hasMoreElements()) {
            AbstractButton button = buttons.nextElement();
            if (button.isSelected()) {
                description = button.getText();
            }
        }
        switch (description) {
            case "NE-213":
                m = new NE213();
                break;
            case "Stilbene":
                m = new Stilbene();
                break;
            case "EJ-299-33A":
                m = new EJ_299_33A();
                break;
            default:
                m = new NE213();
                break;
        }
        return m;

    }

    private JCheckBoxMenuItem jCheckBoxMenuItem1;
    private JCheckBoxMenuItem jCheckBoxMenuItem10;
    private JCheckBoxMenuItem jCheckBoxMenuItem11;
    private JCheckBoxMenuItem jCheckBoxMenuItem12;
    private JCheckBoxMenuItem jCheckBoxMenuItem13;
    private JCheckBoxMenuItem jCheckBoxMenuItem14;
    private JCheckBoxMenuItem jCheckBoxMenuItem15;
    private JCheckBoxMenuItem jCheckBoxMenuItem16;
    private JCheckBoxMenuItem jCheckBoxMenuItem17;
    private JCheckBoxMenuItem jCheckBoxMenuItem2;
    private JCheckBoxMenuItem jCheckBoxMenuItem3;
    private JCheckBoxMenuItem jCheckBoxMenuItem4;
    private JCheckBoxMenuItem jCheckBoxMenuItem5;
    private JCheckBoxMenuItem jCheckBoxMenuItem6;
    private JCheckBoxMenuItem jCheckBoxMenuItem7;
    private JCheckBoxMenuItem jCheckBoxMenuItem8;
    private JCheckBoxMenuItem jCheckBoxMenuItem9;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenu jMenu3;
    private JMenu jMenu4;
    private JMenu jMenu5;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem4;
    private JMenuItem jMenuItem5;
    private JRadioButtonMenuItem jRadioButtonMenuItem1;
    private JRadioButtonMenuItem jRadioButtonMenuItem2;
    private JRadioButtonMenuItem jRadioButtonMenuItem3;
    private JPopupMenu.Separator jSeparator1;
    private JTabbedPane jTabbedPane1;
}
