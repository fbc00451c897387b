/*
 * Builds and drives a Swing window for a robot game run by an Interpreter, with a round counter at
 * the top, a grid of map cells, a per-robot score table and Run/Step/Reset/Exit buttons. Button
 * presses arrive in actionPerformed, which asks the interpreter for a step and passes this object
 * as the StepFinishedCallBack. stepFinished then counts one round down, refreshes the score labels
 * and, in run mode, requests the next step itself. The rounds field counts down from maxRounds, so
 * the round shown is maxRounds - rounds. The runActive flags and the enabled state of the buttons
 * carry the mode between these calls.
 */
package cz.muni.fi.fibot.gui;

import cz.muni.fi.fibot.Interpreter;
import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.StepFinishedCallBack;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Simulation implements ActionListener, StepFinishedCallBack {

    private Interpreter interpreter;
    private JButton run;
    private JButton step;
    private JButton reset;
    private JButton exit;
    private JFrame frame;
    /**
     * Rounds still to play, starting at maxRounds and decremented once in each stepFinished; zero
     * means the game is over and Step is refused.
     */
    private int rounds;
    private int maxRounds;
    private JLabel roundsLabel;
    /**
     * Pixel size of one map cell, used for the map panel's preferred size, so a 20 by 15 world
     * gives a 200 by 150 panel at the default of 10.
     */
    private static int size = 10;
    /**
     * The energy, points and actions lists hold one label per robot, added in the order getRobots
     * returned at GUI creation; updateScores relies on that same order.
     */
    private List<JLabel> energy;
    private List<JLabel> points;
    private List<JLabel> actions;
    /**
     * True while the Run button is in its Stop mode; clearing it (Stop or Reset) ends the chain of
     * steps after the current one.
     */
    private boolean runActive;
    /**
     * Copy of runActive taken in stepFinished, so that the decision to request another step and
     * the later control update on the event thread see the same value.
     */
    private boolean runActiveI;

    /**
     * Reads the round limit from the game loader and builds the window later on the Swing event
     * thread, so frame, buttons and labels stay null until that job has run.
     */
    public Simulation(Interpreter interpreter) {
        this.interpreter = interpreter;
        runActive = false;
        maxRounds = rounds = interpreter.getGameLoader().getRounds();
        energy = new ArrayList<JLabel>();
        points = new ArrayList<JLabel>();
        actions = new ArrayList<JLabel>();

        //Schedule a job for the event-dispatching thread
        //creating and showing this application's GUI.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                createGUI(Simulation.this);
            }
        });
    }

    /**
     * Creates every widget of the given simulation; it must complete before any button event or
     * step callback, since both read these fields.
     */
    public static void createGUI(Simulation simulation) {
        //Create and set up the window.
        simulation.frame = new JFrame("FIbot");
        simulation.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        simulation.frame.setResizable(false);

        // Top toolbar
        simulation.run = new JButton("Run");
        simulation.run.setMnemonic('r');
        simulation.run.addActionListener(simulation);
        simulation.run.setToolTipText("Starts the simulation");
        simulation.step = new JButton("Step");
        simulation.step.setMnemonic('s');
        simulation.step.addActionListener(simulation);
        simulation.step.setToolTipText("Do one step");
        simulation.reset = new JButton("Reset");
        simulation.reset.setMnemonic('t');
        simulation.reset.addActionListener(simulation);
        simulation.reset.setToolTipText("Reinitialize game");
        simulation.exit = new JButton("Exit");
        simulation.exit.setMnemonic('x');
        simulation.exit.addActionListener(simulation);
        simulation.exit.setToolTipText("Close application");
        // At start rounds equals maxRounds, so the label reads "Round: 0/N".
        simulation.roundsLabel = new JLabel("Round: " + 
                String.valueOf(simulation.maxRounds - simulation.rounds) + "/" 
                + String.valueOf(simulation.maxRounds), SwingConstants.CENTER);
        simulation.frame.add(simulation.roundsLabel, BorderLayout.PAGE_START);

        JPanel controlPanel = new JPanel();
        controlPanel.setLayout(new FlowLayout());
        controlPanel.add(simulation.run);
        controlPanel.add(simulation.step);
        controlPanel.add(simulation.reset);
        controlPanel.add(simulation.exit);
        simulation.frame.getContentPane().add(controlPanel, BorderLayout.PAGE_END);
        
        // Game map 
        int maxX = simulation.interpreter.getWorld().getDimensionX();
        int maxY = simulation.interpreter.getWorld().getDimensionY();
        JPanel gameMapPanel = new JPanel();
        GridBagConstraints c = new GridBagConstraints();
        gameMapPanel.setLayout(new GridBagLayout());
        gameMapPanel.setBackground(Color.BLACK);
        gameMapPanel.setPreferredSize(new Dimension(maxX * size, maxY * size));
        gameMapPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        for (int x = 0; x < maxX; x++) {
            for (int y = 0; y < maxY; y++) {
                // gridx follows x and gridy follows y, so each world column becomes a grid column,
                // and each icon is bound to its own cell coordinates.
                c.gridx = x;
                c.gridy = y;
                JLabel label = new JLabel();
                label.setIcon(new FIbotIcon(x, y, simulation));
                gameMapPanel.add(label, c);
            }
        }
        JPanel outerGamePanel = new JPanel();
        outerGamePanel.add(gameMapPanel, BorderLayout.CENTER);
        simulation.frame.getContentPane().add(outerGamePanel, BorderLayout.CENTER);

        // Score panel
        JPanel scorePanel = new JPanel();
        scorePanel.setLayout(new GridBagLayout());
        // The constraint object is reused from the map loop, so the fill, weight and padding set
        // here apply to every score cell added below.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.5;
        c.ipadx = 3;
        c.ipady = 3;
        scorePanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        c.gridx = 0;
        c.gridy = 0;
        scorePanel.add(new JLabel("Startegies", SwingConstants.CENTER), c);
        c.gridx = 1;
        c.gridy = 0;
        scorePanel.add(new JLabel("Points", SwingConstants.CENTER), c);
        c.gridx = 2;
        c.gridy = 0;
        scorePanel.add(new JLabel("Energy", SwingConstants.CENTER), c);
        c.gridx = 3;
        c.gridy = 0;
        scorePanel.add(new JLabel("Action", SwingConstants.CENTER), c);
        // Incremented before use, so robot rows start at row 1 under the header row 0.
        int i = 0;
        for (Robot robot : simulation.interpreter.getWorld().getRobots()) {

            i++;

            // The icon is chosen by id modulo 10, so robots with ids 3 and 13 both use
            // "/robot-3-u.png".
            JLabel nameLabel = new JLabel(robot.getName(), new ImageIcon(
                    ImageDataLoader.getImageData("/robot-" 
                    + robot.getId() % 10 + "-u.png")), SwingConstants.LEFT);
            c.gridx = 0;
            c.gridy = i;
            scorePanel.add(nameLabel, c);

            JLabel scoreLabel = new JLabel(String.valueOf(robot.getPoints()), SwingConstants.CENTER);
            c.gridx = 1;
            c.gridy = i;
            scorePanel.add(scoreLabel, c);
            simulation.points.add(scoreLabel);

            JLabel energyLabel = new JLabel(String.valueOf(robot.getEnergy()), SwingConstants.CENTER);
            c.gridx = 2;
            c.gridy = i;
            scorePanel.add(energyLabel, c);
            simulation.energy.add(energyLabel);

            JLabel actionLabel = new JLabel("-", SwingConstants.CENTER);
            c.gridx = 3;
            c.gridy = i;
            scorePanel.add(actionLabel, c);
            simulation.actions.add(actionLabel);
            
        }
        JPanel outerScorePanel = new JPanel();
        outerScorePanel.add(scorePanel, BorderLayout.CENTER);
        simulation.frame.getContentPane().add(outerScorePanel, BorderLayout.LINE_END);

        //Display the window.
        simulation.frame.pack();
        simulation.frame.setVisible(true);
    }

    public synchronized void actionPerformed(ActionEvent e) {

        // Step works only while rounds remain; it disables Step and Reset until stepFinished
        // re-enables them.
        if (e.getSource() == step) {
            if (rounds > 0) {
                System.out.println("step ...");
                step.setEnabled(false);
                reset.setEnabled(false);
                interpreter.doStep(this);
            } else {
                JOptionPane.showMessageDialog(frame, "Unable to do next step!",
                        "FIbot warning", JOptionPane.WARNING_MESSAGE);
                System.out.println("Unable to do step !");
            }
        } else if (e.getSource() == run) {
            // The first press switches to run mode, relabels the button "Stop" and requests only
            // the first step; stepFinished keeps requesting further steps while the flag is set.
            if (!runActive) {
                runActive = true;
                System.out.println("run start");
                step.setEnabled(false);
                run.setText("Stop");
                reset.setEnabled(false);
                frame.repaint();
                System.out.println("step");
                interpreter.doStep(this);
            } else {
                // The second press only disables the button and clears the flag; the step in
                // progress still finishes, and stepFinished then restores the controls because its
                // copy of the flag is false.
                run.setEnabled(false);
                runActive = false;

            }


        } else if (e.getSource() == reset) {
            // Reset restores the full round count, reloads the interpreter and refreshes the
            // labels, enabling Step and Run again even after the game has ended.
            runActive = false;
            rounds = maxRounds;
            interpreter.reload();
            updateScores();
            frame.repaint();
            step.setEnabled(true);
            run.setEnabled(true);
            roundsLabel.setText("Round: " + String.valueOf(maxRounds - rounds) + "/" + String.valueOf(maxRounds));
        } else if (e.getSource() == exit) {
            System.exit(0);
        }
    }

    /**
     * Walks the robots and the three label lists in parallel; a robot without a matching label is
     * skipped by the hasNext checks. When no rounds remain, remaining energy is added to the
     * points and the energy column shows "-", so 12 points and 5 energy display as "17".
     */
    private void updateScores() {
        Iterator<JLabel> actionIterator = actions.iterator();
        Iterator<JLabel> pointIterator = points.iterator();
        Iterator<JLabel> energyIterator = energy.iterator();
        for (Robot r : interpreter.getWorld().getRobots()) {
            if (pointIterator.hasNext()) {
                if (rounds == 0) {
                    pointIterator.next().setText(String.valueOf(r.getPoints() + 
                            r.getEnergy()));
                } else {
                    pointIterator.next().setText(String.valueOf(r.getPoints()));
                }
            }
            if (energyIterator.hasNext()) {
                if (rounds == 0) {
                    energyIterator.next().setText("-");
                } else {
                    energyIterator.next().setText(String.valueOf(r.getEnergy()));
                }
            }
            if (actionIterator.hasNext()) {
                actionIterator.next().setText(r.getLastActionString());
            }
        }
    }

    /**
     * Waits 50 ms after each step, counts one round down and refreshes the scores, then either
     * schedules the control update and, in run mode, asks for the next step, or at zero rounds
     * ends the game.
     */
    public void stepFinished() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException ie) {
        }

        rounds--;

        // Taken once here so that both branches below act on the same mode.
        if (runActive) {
            runActiveI = true;
        } else {
            runActiveI = false;
        }

        updateScores();

        if (rounds > 0) {
            //Update the controls on the event-dispatching thread.
            SwingUtilities.invokeLater(new Runnable() {

                // Outside run mode all controls are re-enabled and the Run label restored; in run
                // mode they stay disabled so the user can only press Stop.
                public void run() {
                    if (!runActiveI) {
                        step.setEnabled(true);
                        reset.setEnabled(true);
                        run.setEnabled(true);
                        run.setText("Run");
                    }

                    roundsLabel.setText("Round: " + 
                            String.valueOf(maxRounds - rounds) + "/" + String
                            .valueOf(maxRounds));
                    frame.repaint();
                }
            });

            System.out.println("step finished");
            if (runActiveI) {
                // In run mode this retries doStep every 100 ms until it returns true, blocking the
                // thread that called stepFinished meanwhile.
                while (!interpreter.doStep(this)) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ie) {
                    }
                }
            }
        } else {
            // No rounds remain: only Reset is enabled, and Run stays disabled until Reset
            // re-enables it.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    frame.repaint();
                    reset.setEnabled(true);
                    run.setEnabled(false);
                    run.setText("Run");
                    roundsLabel.setText("Round: " + String.
                            valueOf(maxRounds - rounds) + "/" + String
                            .valueOf(maxRounds));
                    // The "Game finished" dialog appears only when the game ended in run mode, not
                    // after a single Step.
                    if (runActiveI) {
                        System.out.println("game finished");
                        JOptionPane.showMessageDialog(frame, "Game finished");
                    }
                }
            });
        }
    }

    public Interpreter getInterpreter() {
        return interpreter;
    }

    /**
     * Values of 1 or less are ignored; since size is read in createGUI, a change affects only
     * windows built afterwards.
     */
    protected static void setSize(int size) {
        if (size > 1) {
            Simulation.size = size;
        }
    }
}
