/*
 * Builds and runs the main window of a splay-tree animation tool, where the user queues search,
 * insert and delete operations and then plays them back on a drawing panel. Button listeners
 * append operations to an OperationList, or start the list's active line on the SplayTreePanel
 * through its search, insert or delete method. A background thread started at the end of the
 * constructor polls every 100 ms and enables or disables every control from the panel's state
 * (running, paused, continuous, speed, spacing) and the list's state. The animate flag is shared
 * by the listeners and that thread; it marks that a started operation is awaited, so the thread
 * advances the active line exactly once when the panel reports no operation. Language changes go
 * through setLanguage, which refreshes this frame and the three dialogs.
 */
package cz.muni.fi.xdosoud.sbapr;

import cz.muni.fi.xdosoud.trees.SplayTreePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class MainFrame extends JFrame implements Runnable, Localizable
{

    /**
     * True from the moment Start launches an operation until the polling thread sees it finish and
     * moves the active line forward; Demo, Remove all and Reset clear it so that a finished or
     * dropped operation never advances the line of a rebuilt or reset list.
     */
    private boolean animate = false;
    /**
     * Language and text manager
     */
    private Language lang = new Language();
    /**
     * Dialog - About box
     */
    private AboutBox aboutBox = new AboutBox(this, this);
    /**
     * Dialog - Information
     */
    private InfoDialog infoDialog = new InfoDialog(this, this);
    /**
     * Dialog - Demonstration trees
     */
    private DemoDialog demoDialog = new DemoDialog(this, this);
    /**
     * Etched outline whose shadow colour is a fixed grey and whose highlight is white; used alone
     * on the header and the animation scroll pane.
     */
    private Border borderEtch = BorderFactory.createEtchedBorder(Color.WHITE, new Color(165, 163, 151));
    /**
     * A 5-pixel line in the panel background colour, so it shows as empty padding rather than as a
     * visible line.
     */
    private Border borderSpace = BorderFactory.createLineBorder(UIManager.getColor("Panel.background"), 5);
    /**
     * Outer etched line with the 5-pixel padding inside it, used to frame the config, operation
     * and control groups.
     */
    private Border borderPanel = BorderFactory.createCompoundBorder(borderEtch, borderSpace);
    /**
     * Scroll panel for list
     */
    private JScrollPane listPanel = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    /**
     * Scroll panel for animate panel
     */
    private JScrollPane mainPanel = new JScrollPane();
    /**
     * Panel with animating tree
     */
    private SplayTreePanel animatePanel = new SplayTreePanel();
    /**
     * User component panel
     */
    private JPanel userPanel = new JPanel();
    /**
     * Header panel
     */
    private JPanel headerPanel = new JPanel();
    /**
     * Language panel
     */
    private JPanel langPanel = new JPanel();
    /**
     * Header button panel
     */
    private JPanel infoPanel = new JPanel();
    /**
     * Configuration panel
     */
    private JPanel configPanel = new JPanel();
    /**
     * Configuration panel - labels
     */
    private JPanel labelsPanel = new JPanel();
    /**
     * Configuration panel - combos and buttons
     */
    private JPanel choosePanel = new JPanel();
    /**
     * Configuration panel - panel with continuous and step-by-step combo box
     */
    private JPanel panelMode = new JPanel();
    /**
     * Configuration panel - Speed panel
     */
    private JPanel panelSpeed = new JPanel();
    /**
     * Configuration panel - Horizontal space panel
     */
    private JPanel panelHSpace = new JPanel();
    /**
     * Configuration panel - Vertical space panel
     */
    private JPanel panelVSpace = new JPanel();
    /**
     * Panel for animating operations
     */
    private JPanel operationPanel = new JPanel();
    /**
     * Operation list buttons (demo, remove, remove all, reset)
     */
    private JPanel opListPanel = new JPanel();
    /**
     * For tree operations search, insert, delete (together with TextField for
     * values)
     */
    private JPanel opTreePanel = new JPanel();
    /**
     * Main control panel (start, pause, finish, next) buttons
     */
    private JPanel controlPanel = new JPanel();
    /**
     * Language label
     */
    private JLabel labelLanguage = new JLabel();
    /**
     * Label for configuration - Mode
     */
    private JLabel labelMode = new JLabel();
    /**
     * Label for configuration - Continuous
     */
    private StringBuffer labelContinuous = new StringBuffer();
    /**
     * Label for configuration - Step-by-step
     */
    private StringBuffer labelStepByStep = new StringBuffer();
    /**
     * Label for configuration - Speed
     */
    private JLabel labelSpeed = new JLabel();
    /**
     * Label for configuration - horizontal space
     */
    private JLabel labelHSpace = new JLabel();
    /**
     * Label for configuration - vertical space
     */
    private JLabel labelVSpace = new JLabel();
    /**
     * Language button for english language
     */
    private JToggleButton buttonEnglish = new JToggleButton();
    /**
     * Language button for czech language
     */
    private JToggleButton buttonCzech = new JToggleButton();
    /**
     * Language button for slovak language
     */
    private JToggleButton buttonSlovak = new JToggleButton();
    /**
     * Button for displaying information dialog
     */
    private JButton buttonInfo = new JButton();
    /**
     * Button for displaying about box
     */
    private JButton buttonAbout = new JButton();
    /**
     * Animating panel button - decrease speed
     */
    private JButton buttonDecreaseSpeed = new JButton();
    /**
     * Animating panel button - default speed
     */
    private JButton buttonDefaultSpeed = new JButton();
    /**
     * Animating panel button - increase speed
     */
    private JButton buttonIncreaseSpeed = new JButton();
    /**
     * Animating panel button - decrease horizontal space
     */
    private JButton buttonDecreaseHSpace = new JButton();
    /**
     * Animating panel button - default horizontal space
     */
    private JButton buttonDefaultHSpace = new JButton();
    /**
     * Animating panel button - increase horizontal space
     */
    private JButton buttonIncreaseHSpace = new JButton();
    /**
     * Animating panel button - decrease vertical space
     */
    private JButton buttonDecreaseVSpace = new JButton();
    /**
     * Animating panel button - default vertical space
     */
    private JButton buttonDefaultVSpace = new JButton();
    /**
     * Animating panel button - increase vertical space
     */
    private JButton buttonIncreaseVSpace = new JButton();
    /**
     * Operation panel - Demonstration trees
     */
    private JButton buttonDemo = new JButton();
    /**
     * Operation panel - remove item from the list
     */
    private JButton buttonRemove = new JButton();
    /**
     * Operation panel - remove all items from the list
     */
    private JButton buttonRemoveAll = new JButton();
    /**
     * Operation panel - reset button
     */
    private JButton buttonReset = new JButton();
    /**
     * Operation panel - search button
     */
    private JButton buttonSearch = new JButton();
    /**
     * Operation panel - insert button
     */
    private JButton buttonInsert = new JButton();
    /**
     * Operation panel - delete button
     */
    private JButton buttonDelete = new JButton();
    /**
     * Main control panel - start button
     */
    private JButton buttonStart = new JButton();
    /**
     * Main control panel - pause button
     */
    private JButton buttonPause = new JButton();
    /**
     * Main control panel - finish button
     */
    private JButton buttonFinish = new JButton();
    /**
     * Main control panel - next button
     */
    private JButton buttonNext = new JButton();
    /**
     * List of operations
     */
    private OperationList list = new OperationList(this);
    /**
     * Configuration panel - Continuous and step-by-step combo box
     */
    private JComboBox<StringBuffer> comboMode = new JComboBox<StringBuffer>();
    /**
     * Single input field shared by Search, Insert and Delete; each of them parses it as an int and
     * clears it.
     */
    private JTextField value = new JTextField();
    /**
     * Thread of main frame that keeps the button states up to date
     */
    private Thread thread;


    /**
     * Frame constructor - main window
     */
    public MainFrame()
    {

        // The content pane is cast to JPanel so it can take the padding border set below.
        JPanel contentPane = (JPanel) getContentPane();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Starting size only; main later centres the window from this size and then maximises it.
        setSize(new Dimension(800, 600));
        contentPane.setBorder(borderSpace);
        contentPane.setLayout(new BorderLayout(5, 5));
        userPanel.setLayout(new BorderLayout());

        headerPanel.setBorder(borderEtch);
        headerPanel.setLayout(new BorderLayout());
        langPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        langPanel.add(labelLanguage);
        langPanel.add(buttonEnglish);
        langPanel.add(buttonCzech);
        langPanel.add(buttonSlovak);
        infoPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        infoPanel.add(buttonInfo);
        infoPanel.add(buttonAbout);
        headerPanel.add(langPanel, BorderLayout.WEST);
        headerPanel.add(infoPanel, BorderLayout.EAST);

        configPanel.setBorder(borderPanel);
        configPanel.setLayout(new BorderLayout(2, 0));
        // Four rows, matching the four rows of choosePanel below, so each label lines up with its
        // control; the add order of the two panels must stay the same.
        labelsPanel.setLayout(new GridLayout(4, 1, 5, 5));

        labelMode.setHorizontalAlignment(SwingConstants.RIGHT);
        labelSpeed.setHorizontalAlignment(SwingConstants.RIGHT);
        labelHSpace.setHorizontalAlignment(SwingConstants.RIGHT);
        labelVSpace.setHorizontalAlignment(SwingConstants.RIGHT);

        labelsPanel.add(labelMode);
        labelsPanel.add(labelSpeed);
        labelsPanel.add(labelHSpace);
        labelsPanel.add(labelVSpace);

        choosePanel.setLayout(new GridLayout(4, 1, 5, 5));
        panelMode.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        // The combo holds StringBuffers rather than Strings so setTexts can rewrite their contents
        // in place on a language change without rebuilding the combo; index 0 is continuous and
        // index 1 is step-by-step, which the item listener relies on.
        comboMode.addItem(labelContinuous);
        comboMode.addItem(labelStepByStep);
        panelMode.add(comboMode);
        panelSpeed.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        panelSpeed.add(buttonDecreaseSpeed);
        panelSpeed.add(buttonDefaultSpeed);
        panelSpeed.add(buttonIncreaseSpeed);
        panelHSpace.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        panelHSpace.add(buttonDecreaseHSpace);
        panelHSpace.add(buttonDefaultHSpace);
        panelHSpace.add(buttonIncreaseHSpace);
        panelVSpace.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        panelVSpace.add(buttonDecreaseVSpace);
        panelVSpace.add(buttonDefaultVSpace);
        panelVSpace.add(buttonIncreaseVSpace);
        choosePanel.add(panelMode);
        choosePanel.add(panelSpeed);
        choosePanel.add(panelHSpace);
        choosePanel.add(panelVSpace);
        configPanel.add(labelsPanel, BorderLayout.WEST);
        configPanel.add(choosePanel, BorderLayout.EAST);

        controlPanel.setBorder(borderPanel);
        controlPanel.setLayout(new GridLayout(4, 1, 5, 5));
        controlPanel.add(buttonStart);
        controlPanel.add(buttonPause);
        controlPanel.add(buttonFinish);
        controlPanel.add(buttonNext);

        operationPanel.setBorder(borderPanel);
        operationPanel.setLayout(new BorderLayout(5, 0));
        // A 1x1 preferred size stops the list from pushing the height of the operation panel; its
        // real size comes from the neighbouring button grids, and the scroll bars handle a longer
        // list.
        listPanel.setPreferredSize(new Dimension(1, 1));
        listPanel.getViewport().setView(list);
        opListPanel.setLayout(new GridLayout(4, 1, 5, 5));
        opListPanel.add(buttonDemo);
        opListPanel.add(buttonRemove);
        opListPanel.add(buttonRemoveAll);
        opListPanel.add(buttonReset);
        opTreePanel.setLayout(new GridLayout(4, 1, 5, 5));
        // The text field takes the first of the four grid rows so the three operation buttons sit
        // under it.
        opTreePanel.add(value);
        opTreePanel.add(buttonSearch);
        opTreePanel.add(buttonInsert);
        opTreePanel.add(buttonDelete);
        operationPanel.add(opListPanel, BorderLayout.WEST);
        operationPanel.add(listPanel, BorderLayout.CENTER);
        operationPanel.add(opTreePanel, BorderLayout.EAST);

        userPanel.add(headerPanel, BorderLayout.NORTH);
        userPanel.add(configPanel, BorderLayout.WEST);
        userPanel.add(operationPanel, BorderLayout.CENTER);
        userPanel.add(controlPanel, BorderLayout.EAST);

        // Matching the panel background makes the drawing area blend with the rest of the window.
        animatePanel.setBackgroundColor(UIManager.getColor("Panel.background"));

        mainPanel.setBorder(borderEtch);
        mainPanel.getViewport().setView(animatePanel);

        // The control area sits at its preferred height in NORTH; the animation scroll pane in
        // CENTER takes all remaining space.
        contentPane.add(userPanel, BorderLayout.NORTH);
        contentPane.add(mainPanel, BorderLayout.CENTER);

        // Listeners - for all components that can generate events
        buttonEnglish.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Index 0 is English, 1 Czech and 2 Slovak, matching the labels set from
                // Language.getLanguageText below.
                setLanguage(0);
            }
        });

        buttonCzech.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                (MainFrame.this).setLanguage(1);
            }
        });

        buttonSlovak.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                (MainFrame.this).setLanguage(2);
            }
        });

        buttonInfo.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                infoDialog.setVisible(true);
            }
        });

        buttonAbout.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                aboutBox.setVisible(true);
            }
        });

        // The listener fires for both the deselected and the newly selected item, but both calls
        // read the current selection, so the result is the same.
        comboMode.addItemListener(new ItemListener()
        {

            @Override
            public void itemStateChanged(ItemEvent e)
            {
                // Index 1 (step-by-step) turns continuous animation off; any other index, in
                // practice 0, turns it on.
                if (comboMode.getSelectedIndex() == 1)
                {
                    animatePanel.setAnimateMode(false);
                }
                else
                {
                    animatePanel.setAnimateMode(true);
                }
            }
        });

        buttonDecreaseSpeed.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                animatePanel.decreaseSpeed();
            }
        });

        buttonDefaultSpeed.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                animatePanel.resetSpeed();
            }
        });

        buttonIncreaseSpeed.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                animatePanel.increaseSpeed();
            }
        });

        buttonDecreaseHSpace.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                animatePanel.decreaseHSpace();
            }
        });

        buttonDefaultHSpace.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                animatePanel.resetHSpace();
            }
        });

        buttonIncreaseHSpace.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                animatePanel.increaseHSpace();
            }
        });

        buttonDecreaseVSpace.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                animatePanel.decreaseVSpace();
            }
        });

        buttonDefaultVSpace.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                animatePanel.resetVSpace();
            }
        });

        buttonIncreaseVSpace.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                animatePanel.increaseVSpace();
            }
        });

        buttonDemo.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The data is read right after setVisible returns; a null result leaves the
                // current list and tree untouched.
                demoDialog.setVisible(true);
                if (demoDialog.getData() != null)
                {
                    // The flag is cleared before the list is emptied so the polling thread cannot
                    // advance the active line of the new demo list.
                    animate = false;
                    list.removeAll();
                    animatePanel.clear();
                    list.setData(demoDialog.getData());
                }
            }
        });

        buttonRemove.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // remove returns false when it did not remove the item; the user then gets a
                // warning whose message is text 69 and whose title is text 68.
                if (!list.remove())
                {
                    JOptionPane.showMessageDialog(null, lang.getText(69), lang.getText(68), JOptionPane.WARNING_MESSAGE);
                }
            }
        });

        buttonRemoveAll.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                animate = false;
                list.removeAll();
                animatePanel.clear();
            }
        });

        buttonReset.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                animate = false;
                list.reset();
                animatePanel.clear();
            }
        });

        buttonSearch.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Empty or blank input is ignored and left in the field; input that is not an int,
                // including values beyond the int range, is cleared silently. For example " 12 "
                // is trimmed and queued as a search for 12.
                String s = value.getText().trim();
                if (s.isEmpty())
                {
                    return;
                }
                int v;
                try
                {
                    v = Integer.parseInt(s);
                }
                catch (NumberFormatException ne)
                {
                    value.setText("");
                    return;
                }
                value.setText("");
                value.requestFocus();
                // Code 2 means search, the same code the Start switch maps to animatePanel.search.
                list.add(2, v);
            }
        });

        buttonInsert.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                String s = value.getText().trim();
                if (s.isEmpty())
                {
                    return;
                }
                int v;
                try
                {
                    v = Integer.parseInt(s);
                }
                catch (NumberFormatException ne)
                {
                    value.setText("");
                    return;
                }
                value.setText("");
                value.requestFocus();
                // Code 3 means insert, matched by the Start switch.
                list.add(3, v);
            }
        });

        buttonDelete.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                String s = value.getText().trim();
                if (s.isEmpty())
                {
                    return;
                }
                int v;
                try
                {
                    v = Integer.parseInt(s);
                }
                catch (NumberFormatException ne)
                {
                    value.setText("");
                    return;
                }
                value.setText("");
                value.requestFocus();
                // Code 4 means delete, matched by the Start switch.
                list.add(4, v);
            }
        });

        buttonStart.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Start is enabled only while the active line is below the line count, so the
                // active line exists here; it is marked in progress before the animation begins.
                list.setActLineStatus(true);
                OperationListItem oper = list.getOperation(list.getActLine());
                // 2 = search, 3 = insert, 4 = delete
                switch (oper.getOperation())
                {
                    // For any code other than 2, 3 or 4 nothing starts, but animate is still set,
                    // so the next poll with no running operation moves past that line.
                    case 2:
                        animatePanel.search(oper.getValue());
                        break;
                    case 3:
                        animatePanel.insert(oper.getValue());
                        break;
                    case 4:
                        animatePanel.delete(oper.getValue());
                        break;
                }
                // Set after the operation has been handed to the panel, so the polling thread
                // waits for the panel to report no operation before advancing.
                animate = true;
            }
        });

        buttonPause.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                animatePanel.togglePause();
                // Texts are refreshed after toggling because setTexts picks text 17 or 18 for this
                // button from the panel's paused state.
                setTexts();
            }
        });

        buttonFinish.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                animatePanel.finish();
            }
        });

        buttonNext.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Advances a step-by-step animation; the polling thread enables this button only
                // when an operation runs, is not paused and the panel is not continuous.
                animatePanel.sendStepSignal();
            }
        });

        // Start with english
        buttonEnglish.setSelected(true);


        // The language buttons get their labels from the static getLanguageText by index, and
        // setTexts never changes them.
        buttonEnglish.setText(Language.getLanguageText(0));
        buttonCzech.setText(Language.getLanguageText(1));
        buttonSlovak.setText(Language.getLanguageText(2));

        setTexts();

        // Started last, after every component and listener exists, because the loop reads and
        // enables them immediately.
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run()
    {
        // The loop keeps polling as long as the thread reference is non-null.
        while (thread != null)
        {
            try
            {
                // Polling interval of 100 ms; an interruption is swallowed and the loop simply
                // polls early.
                Thread.sleep(100);
            }
            catch (Exception e)
            {
            }

            // No operation is running: finish any pending line advance, then allow editing and
            // starting.
            if (animatePanel.isOperationNull())
            {
                buttonDemo.setEnabled(true);
                // Runs once per finished operation, because animate is cleared here. The
                // in-progress mark is dropped before the active line moves, so it never lands on
                // the next line.
                // The check and the update run on the event thread, so Start cannot interleave.
                try
                {
                    SwingUtilities.invokeAndWait(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            if (animate && animatePanel.isOperationNull())
                            {
                                list.setActLineStatus(false);
                                list.setActLine(list.getActLine() + 1);
                                animate = false;
                            }
                        }
                    });
                }
                catch (Exception e)
                {
                }
                buttonSearch.setEnabled(true);
                buttonInsert.setEnabled(true);
                buttonDelete.setEnabled(true);
                if (list.getLineCount() > list.getActLine())
                {
                    buttonStart.setEnabled(true);
                }
                else
                {
                    buttonStart.setEnabled(false);
                }
                buttonPause.setEnabled(false);
                buttonFinish.setEnabled(false);
                buttonNext.setEnabled(false);
            }
            else
            {
                // While an operation runs, the list and tree cannot be changed and nothing new can
                // be started; only Pause, and Finish and Next where allowed, stay usable.
                buttonDemo.setEnabled(false);
                buttonSearch.setEnabled(false);
                buttonInsert.setEnabled(false);
                buttonDelete.setEnabled(false);
                buttonStart.setEnabled(false);
                buttonPause.setEnabled(true);
                // A paused animation only allows Pause, which toggles it back.
                if (animatePanel.isPaused())
                {
                    buttonFinish.setEnabled(false);
                    buttonNext.setEnabled(false);
                }
                else
                {
                    buttonFinish.setEnabled(true);
                    // In continuous mode the animation advances on its own, so Next has nothing to
                    // do.
                    if (animatePanel.isContinuous())
                    {
                        buttonNext.setEnabled(false);
                    }
                    else
                    {
                        buttonNext.setEnabled(true);
                    }
                }
            }

            // The speed buttons treat 5 and 15 as the bounds and 10 as the default; at speed 5
            // Decrease is off while Default and Increase stay on.
            if (animatePanel.getSpeed() > 5)
            {
                buttonDecreaseSpeed.setEnabled(true);
            }
            else
            {
                buttonDecreaseSpeed.setEnabled(false);
            }
            if (animatePanel.getSpeed() != 10)
            {
                buttonDefaultSpeed.setEnabled(true);
            }
            else
            {
                buttonDefaultSpeed.setEnabled(false);
            }
            if (animatePanel.getSpeed() < 15)
            {
                buttonIncreaseSpeed.setEnabled(true);
            }
            else
            {
                buttonIncreaseSpeed.setEnabled(false);
            }
            // Horizontal spacing buttons treat 10 and 20 as the bounds and 15 as the default, in
            // the same pattern as speed.
            if (animatePanel.getHSpace() > 10)
            {
                buttonDecreaseHSpace.setEnabled(true);
            }
            else
            {
                buttonDecreaseHSpace.setEnabled(false);
            }
            if (animatePanel.getHSpace() != 15)
            {
                buttonDefaultHSpace.setEnabled(true);
            }
            else
            {
                buttonDefaultHSpace.setEnabled(false);
            }
            if (animatePanel.getHSpace() < 20)
            {
                buttonIncreaseHSpace.setEnabled(true);
            }
            else
            {
                buttonIncreaseHSpace.setEnabled(false);
            }
            // Vertical spacing buttons treat 35 and 55 as the bounds and 45 as the default; at 55
            // only Decrease and Default are enabled.
            if (animatePanel.getVSpace() > 35)
            {
                buttonDecreaseVSpace.setEnabled(true);
            }
            else
            {
                buttonDecreaseVSpace.setEnabled(false);
            }
            if (animatePanel.getVSpace() != 45)
            {
                buttonDefaultVSpace.setEnabled(true);
            }
            else
            {
                buttonDefaultVSpace.setEnabled(false);
            }
            if (animatePanel.getVSpace() < 55)
            {
                buttonIncreaseVSpace.setEnabled(true);
            }
            else
            {
                buttonIncreaseVSpace.setEnabled(false);

            }
            // Remove acts on the selected line, so it needs a selection; an index of -1 means
            // none.
            if (list.getSelectedIndex() >= 0)
            {
                buttonRemove.setEnabled(true);
            }
            else
            {
                buttonRemove.setEnabled(false);
            }
            if (!list.isEmpty())
            {
                buttonRemoveAll.setEnabled(true);
            }
            else
            {
                buttonRemoveAll.setEnabled(false);
            }
            // Reset has something to undo only when a line is marked in progress or the active
            // line has moved past the first one.
            if (list.isInProgress() || list.getActLine() > 0)
            {
                buttonReset.setEnabled(true);
            }
            else
            {
                buttonReset.setEnabled(false);
            }
        }
    }

    /**
     * Set the texts for all used components
     */
    public void setTexts()
    {
        // Each control takes a fixed index into the current language's texts; labels and tooltips
        // use separate index ranges.
        this.setTitle(lang.getText(1));
        labelLanguage.setText(lang.getText(2));
        buttonInfo.setText(lang.getText(3));
        buttonAbout.setText(lang.getText(4));
        labelMode.setText(lang.getText(5));
        // The StringBuffers shown by the mode combo are cleared and refilled in place, so the
        // combo keeps the same item objects and the same selected index.
        labelContinuous.delete(0, labelContinuous.length());
        labelContinuous.append(lang.getText(21));
        labelStepByStep.delete(0, labelStepByStep.length());
        labelStepByStep.append(lang.getText(22));
        labelSpeed.setText(lang.getText(6));
        // The three arrow buttons of each row use fixed symbol texts that do not depend on the
        // language; only their tooltips are translated.
        buttonDecreaseSpeed.setText("\u00AB");
        buttonDecreaseSpeed.setToolTipText(lang.getText(47));
        buttonDefaultSpeed.setText("\u25CA");
        buttonDefaultSpeed.setToolTipText(lang.getText(48));
        buttonIncreaseSpeed.setText("\u00BB");
        buttonIncreaseSpeed.setToolTipText(lang.getText(49));
        labelHSpace.setText(lang.getText(7));
        buttonDecreaseHSpace.setText("\u00AB");
        buttonDecreaseHSpace.setToolTipText(lang.getText(50));
        buttonDefaultHSpace.setText("\u25CA");
        buttonDefaultHSpace.setToolTipText(lang.getText(51));
        buttonIncreaseHSpace.setText("\u00BB");
        buttonIncreaseHSpace.setToolTipText(lang.getText(52));
        labelVSpace.setText(lang.getText(8));
        buttonDecreaseVSpace.setText("\u00AB");
        buttonDecreaseVSpace.setToolTipText(lang.getText(53));
        buttonDefaultVSpace.setText("\u25CA");
        buttonDefaultVSpace.setToolTipText(lang.getText(54));
        buttonIncreaseVSpace.setText("\u00BB");
        buttonIncreaseVSpace.setToolTipText(lang.getText(55));
        buttonDemo.setText(lang.getText(9));
        buttonDemo.setToolTipText(lang.getText(56));
        buttonRemove.setText(lang.getText(10));
        buttonRemove.setToolTipText(lang.getText(57));
        buttonRemoveAll.setText(lang.getText(11));
        buttonRemoveAll.setToolTipText(lang.getText(58));
        buttonReset.setText(lang.getText(12));
        buttonReset.setToolTipText(lang.getText(59));
        buttonSearch.setText(lang.getText(13));
        buttonSearch.setToolTipText(lang.getText(60));
        buttonInsert.setText(lang.getText(14));
        buttonInsert.setToolTipText(lang.getText(61));
        buttonDelete.setText(lang.getText(15));
        buttonDelete.setToolTipText(lang.getText(62));
        buttonStart.setText(lang.getText(16));
        buttonStart.setToolTipText(lang.getText(63));
        // The Pause button's text and tooltip follow the panel's paused state, so this method must
        // run again after every toggle.
        if (animatePanel.isPaused())
        {
            buttonPause.setText(lang.getText(18));
            buttonPause.setToolTipText(lang.getText(65));
        }
        else
        {
            buttonPause.setText(lang.getText(17));
            buttonPause.setToolTipText(lang.getText(64));
        }
        buttonFinish.setText(lang.getText(19));
        buttonFinish.setToolTipText(lang.getText(66));
        buttonNext.setText(lang.getText(20));
        buttonNext.setToolTipText(lang.getText(67));
    }

    /**
     * Set the new language by buttons event by user
     *
     * @param l Language settings (0 english, 1 czech, 2 slovak)
     */
    public void setLanguage(int l)
    {
        // The language is switched in the shared Language object first, so every getText call that
        // follows returns the new texts.
        lang.setLanguage(l);

        // All three toggles are cleared and the chosen one is set again, because a click on a
        // toggle button flips its own state and would otherwise leave the selection wrong, for
        // example when the already active language is clicked. Any index other than 0, 1 or 2
        // leaves none selected.
        buttonEnglish.setSelected(false);
        buttonCzech.setSelected(false);
        buttonSlovak.setSelected(false);
        if (l == 0)
        {
            buttonEnglish.setSelected(true);
        }
        else if (l == 1)
        {
            buttonCzech.setSelected(true);
        }
        else if (l == 2)
        {
            buttonSlovak.setSelected(true);
        }

        setTexts();

        // The dialogs refresh their own texts so they show the new language the next time they are
        // opened.
        aboutBox.setTexts();
        infoDialog.setTexts();
        demoDialog.setTexts();
    }

    /**
     * Function returns the instance of language settings class
     *
     * @return Language settings
     */
    public Language getLanguage()
    {
        // Returns the frame's own Language instance, so readers see the language last set through
        // setLanguage.
        return lang;
    }

    /**
     * Static application main function
     *
     * @param args No use
     */
    public static void main(String[] args)
    {

        // The system look and feel is set before the frame is built, so every component is created
        // with it; on failure Swing keeps its default look.
        try
        {
            // Set Java Look And Feel with nice theme for your platform
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e)
        {
        }

        // Main frame 
        MainFrame frame = new MainFrame();
        // The window is centred using its size clamped to the screen; for example an 800x600 frame
        // on a 1280x1024 screen is placed at (240, 212).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }
        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        // Maximising overrides the size, while the centred location remains in place for when the
        // window is restored.
        frame.setExtendedState(frame.getExtendedState() | MAXIMIZED_BOTH);
        frame.validate();
        frame.setVisible(true);
    }
}
