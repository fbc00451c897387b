/*
 * Starts the graphical version. With at least two arguments it builds an Interpreter from the
 * world and game file names plus optional option string, icon size and record file, and constructs
 * a Simulation on a new thread. Without them, or if initialization fails, it opens a frame on the
 * event dispatch thread and asks for the world and game files with file choosers before starting a
 * Simulation the same way. The static interpreter and frame are shared between the static entry
 * point and the panel instance.
 */
package cz.muni.fi.fibot.gui;

import cz.muni.fi.fibot.Interpreter;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Main extends JPanel {

    static final long serialVersionUID = 1L;

    private static Interpreter interpreter;

    /**
     * Assigned in createAndShowGUI before createSimulation runs, which later hides and disposes
     * it.
     */
    private static JFrame frame;

    public void createSimulation() {

        int returnVal = -1;

        JFileChooser fc = new JFileChooser();

        fc.setFileFilter(new FIbotFileFilter("world", "World description file (*.world)"));
        // Cancelling either chooser exits with status 1; the while acts as an if because
        // System.exit does not return.
        returnVal = fc.showDialog(this, "Open world file");

        while (returnVal != JFileChooser.APPROVE_OPTION) {
            System.exit(1);
        }
        String worldFileName = fc.getSelectedFile().getPath();

        // load game
        fc.setFileFilter(new FIbotFileFilter("game", "List of game strategies (*.game)"));
        returnVal = fc.showDialog(this, "Open game file");

        if (returnVal != JFileChooser.APPROVE_OPTION) {
            System.exit(1);
        }
        String gameFileName = fc.getSelectedFile().getPath();

        // Files picked in the dialogs get no record file and flags 0.
        interpreter = new Interpreter(worldFileName, gameFileName, null, 0);

        try {
            interpreter.initialize();
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }

        // remove this window
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // Queued on the event dispatch thread, this runs only after createAndShowGUI has
                // packed and shown the frame, so the window appears and is then removed.
                frame.setVisible(false);
                frame.dispose();
            }
        });

        // run simulation on another thread
        new Thread() {
            public void run() {
                // The Simulation is constructed off the event dispatch thread.
                new Simulation(interpreter);
            }
        }.start();
    }

    /**
     * Create and show the main window
     */
    private static void createAndShowGUI() {
        // Use look and feel decorations for frames and dialogs.
        JFrame.setDefaultLookAndFeelDecorated(true);
        // Decoration settings apply to frames and dialogs created afterwards, so they must come
        // before the JFrame and the choosers.
        JDialog.setDefaultLookAndFeelDecorated(true);

        // Create and set up the window.
        frame = new JFrame("FIbot");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // Create and set up the content pane.
        Main newContentPane = new Main();
        newContentPane.setOpaque(true); // content panes must be opaque
        frame.setContentPane(newContentPane);

        newContentPane.createSimulation();

        // Display the window.
        frame.pack();
        frame.setVisible(true);
    }

    public static void main(String[] args) {
        boolean started = false;
        
        // we need to load this bitmaps from any constructor
        new FIbotIcon(0, 0, null);
        
        // The icon built above only loads the shared images, which resizeIcon below needs; its
        // null simulation is never painted.
        if (args.length > 1) {
            String recordFile = null;            
            int flags = 0;
            
            // Options are read only with at least four arguments, and args[3] then always becomes
            // the record file, even when it also served as the icon size.
            if (args.length > 3) {

                for (int i = 0; i < args[2].length(); i++) {
                    
                    if (args[2].charAt(i) == 'p') {
                        flags |= 2;
                    }
                    
                    // 'x' takes the size from args[4] when present, else from args[3] unless a 'p'
                    // came earlier in args[2]; e.g. "w g x 20" sets size 20 and record file 20,
                    // while "w g px rec 16" sets flags 2, size 16 and record file rec. Sizes of 1
                    // or less are ignored.
                    if (args[2].charAt(i) == 'x') {
                        if (args.length > 4) {
                            // parseInt throws NumberFormatException on a non-numeric size, outside
                            // the try below, so main ends with that exception.
                            Integer iconSize = Integer.parseInt(args[4]);
                            if (iconSize > 1) {
                                FIbotIcon.resizeIcon(iconSize, iconSize);
                                Simulation.setSize(iconSize);
                            }                            
                        } 
                        else {
                            if (flags != 2) {
                                Integer iconSize = Integer.parseInt(args[3]);
                                if (iconSize > 1) {
                                    FIbotIcon.resizeIcon(iconSize, iconSize);
                                    Simulation.setSize(iconSize);
                                }
                            }
                        }                        
                    }
                }

                recordFile = args[3];

            }
            
            interpreter = new Interpreter(args[0], args[1], recordFile, flags);

            try {
                interpreter.initialize();

                // run simulation on another thread
                new Thread() {
                    public void run() {
                        new Simulation(interpreter);
                    }
                }.start();

                started = true;

            } catch (Exception e) {
                // Failure leaves started false, so the file-chooser window opens instead.
                e.printStackTrace();
            }
        }

        if (!started) {
            // Schedule a job for the event dispatch thread:
            // creating and showing main window using GUI.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    createAndShowGUI();
                }
            });
        }

    }
}
