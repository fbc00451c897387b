/*
 * Main window that reads the simulation form, runs one simulation in the background, and draws the
 * resulting proton energy histogram; it also opens and saves histogram files. run parses and
 * checks the fields, then builds a Physics from a RangeTable and a filling. It hands generateOnce
 * to a SwingWorker while a Swing timer polls the same Physics for progress. A successful run or
 * open passes its histogram to draw, which stores it in data and enables Save; quantity and
 * precision are set alongside, so save writes header values that belong to the shown histogram.
 * Every failure goes through error, which shows it in the status bar and in a dialog.
 */
package cz.muni.fi.xmravec.bc.prodes;

import cz.muni.fi.xmravec1.gui.ScidecHistogramDataset;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;

/**
 * Main window of PRODES: the simulation parameters, Run, the proton energy histogram, and File -
 * Open dataset / Save dataset / Exit.
 */
public class ProdesView extends FrameView {

    private final JTextField numberField = new JTextField("1000");
    private final JTextField energyField = new JTextField("1.0");
    private final JTextField precisionField = new JTextField("0.01");
    private final JTextField pressureField = new JTextField("20");
    private final JComboBox<String> fillingBox = new JComboBox<>(new String[]{"Hydrogen", "Empty"});
    private final JTextField rangeField = new JTextField("range.txt");
    private final JButton runButton = new JButton("Run");
    private final JProgressBar progress = new JProgressBar(0, 100);
    private final JLabel statusLabel = new JLabel(" ");
    private final JPanel chartHolder = new JPanel(new BorderLayout());
    private final JMenuItem saveItem = new JMenuItem("Save dataset...");
    /**
     * Replaced at each run, and shared by the progress timer on the event thread and the worker's
     * background thread.
     */
    private Physics physics;
    /**
     * Neutron count and bin width that save writes with data; only a successful run or open sets
     * them, never a failed one.
     */
    private int quantity;
    private double precision;
    /**
     * Histogram currently drawn; save writes this one.
     */
    private ScidecHistogramDataset data;

    public ProdesView(SingleFrameApplication app) {
        super(app);
        getFrame().setTitle("PRODES - proportional counter simulation");

        // Zero rows and two columns let the grid grow by one row per label-field pair.
        JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
        form.add(new JLabel("Neutrons"));
        form.add(numberField);
        form.add(new JLabel("Neutron energy (MeV)"));
        form.add(energyField);
        form.add(new JLabel("Precision (MeV)"));
        form.add(precisionField);
        form.add(new JLabel("Pressure (atm)"));
        form.add(pressureField);
        form.add(new JLabel("Filling"));
        form.add(fillingBox);
        JButton browse = new JButton("Range table...");
        form.add(browse);
        form.add(rangeField);
        form.add(runButton);
        form.add(progress);

        JPanel left = new JPanel(new BorderLayout());
        left.add(form, BorderLayout.NORTH);
        JPanel main = new JPanel(new BorderLayout());
        main.add(left, BorderLayout.WEST);
        main.add(chartHolder, BorderLayout.CENTER);
        main.setPreferredSize(new java.awt.Dimension(900, 450));
        setComponent(main);
        setStatusBar(statusLabel);

        JMenuBar menuBar = new JMenuBar();
        JMenu file = new JMenu("File");
        JMenuItem open = new JMenuItem("Open dataset...");
        JMenuItem exit = new JMenuItem("Exit");
        // Save starts off and only draw enables it, so the menu item cannot reach save before a
        // histogram exists.
        saveItem.setEnabled(false);
        file.add(open);
        file.add(saveItem);
        file.addSeparator();
        file.add(exit);
        menuBar.add(file);
        setMenuBar(menuBar);

        runButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                run();
            }
        });
        browse.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser(new File("."));
                if (chooser.showOpenDialog(getFrame()) == JFileChooser.APPROVE_OPTION) {
                    rangeField.setText(chooser.getSelectedFile().getPath());
                }
            }
        });
        open.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser(new File("."));
                if (chooser.showOpenDialog(getFrame()) == JFileChooser.APPROVE_OPTION) {
                    open(chooser.getSelectedFile());
                }
            }
        });
        saveItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser(new File("."));
                if (chooser.showSaveDialog(getFrame()) == JFileChooser.APPROVE_OPTION) {
                    save(chooser.getSelectedFile());
                }
            }
        });
        // Exit reuses the application's own quit action from the framework's action map.
        exit.addActionListener(getContext().getActionMap().get("quit"));
    }

    /**
     * Runs the simulation with the form's parameters in the background and draws the result.
     */
    void run() {
        final double energy;
        final int pressure;
        final int neutrons;
        final double step;
        // All four fields are parsed before anything is checked; the first malformed one aborts
        // the run, and the parser's message quotes the bad text.
        try {
            neutrons = Integer.parseInt(numberField.getText().trim());
            energy = Double.parseDouble(energyField.getText().trim());
            step = Double.parseDouble(precisionField.getText().trim());
            pressure = Integer.parseInt(pressureField.getText().trim());
        } catch (NumberFormatException ex) {
            error("Not a number: " + ex.getMessage());
            return;
        }
        // Precision is the bin width, so it may not exceed the energy: energy 1.0 with precision
        // 0.01 passes, but precision 2.0 with energy 1.0 is refused.
        if (neutrons < 1 || energy <= 0 || step <= 0 || step > energy) {
            error("Neutrons, energy and precision must be positive, precision at most the energy");
            return;
        }
        RangeTable range;
        // The range table is read here on the event thread, so a missing or unreadable file is
        // reported before the button is disabled.
        try {
            range = new RangeTable(new File(rangeField.getText().trim()));
        } catch (IOException ex) {
            error("Proton range table error: " + ex.getMessage());
            return;
        }
        // Index 0 of the combo box is Hydrogen; any other selection gives an empty filling.
        Filling filling = fillingBox.getSelectedIndex() == 0 ? new Hydrogen() : new EmptyFilling();
        physics = new Physics(range, filling);
        // The button stays off until done, so a second run cannot replace physics while a worker
        // still uses it.
        runButton.setEnabled(false);
        progress.setValue(0);
        // Every 200 ms the bar shows the fraction done, e.g. 250 of 1000 gives 25; the long
        // literal keeps 100 times the count from wrapping, as int arithmetic would past about 21
        // million.
        final Timer timer = new Timer(200, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!physics.isDone()) {
                    progress.setValue((int) (100L * physics.getCurrent() / neutrons));
                }
            }
        });
        timer.start();
        new SwingWorker<ScidecHistogramDataset, Void>() {
            @Override
            protected ScidecHistogramDataset doInBackground() {
                // Runs off the event thread, so every input was first copied into final locals
                // instead of being read from the form here.
                return physics.generateOnce(neutrons, energy, pressure, step);
            }

            @Override
            protected void done() {
                // done runs on the event thread; the timer is stopped and the button restored
                // before get, so a failed run still leaves the window usable.
                timer.stop();
                runButton.setEnabled(true);
                // get rethrows a failure of generateOnce wrapped in ExecutionException, so nothing
                // after it runs unless the simulation finished.
                try {
                    get();
                    progress.setValue(100);
                    // quantity and precision change only here, after success, so they match the
                    // histogram given to draw.
                    quantity = neutrons;
                    precision = step;
                    draw(physics.getResults());
                    statusLabel.setText("Done: " + quantity + " neutrons, " + physics.getCount() + " collisions");
                } catch (InterruptedException | ExecutionException ex) {
                    // The cause is the exception thrown inside doInBackground.
                    error("Simulation error: " + ex.getCause());
                }
            }
        }.execute();
    }

    /**
     * Shows a dataset file written by DatasetFileWriter.
     */
    void open(File file) {
        try {
            ScidecHistogramDataset set = new SourceFileLoader(file).getSet();
            // The first bin's width is rounded to 8 decimals, so a width such as
            // 0.010000000000000009 becomes 0.01.
            precision = Math.round(set.getBins(0).get(0).getBinWidth() * 1e8) / 1e8;
            quantity = set.getOwnTotal();
            draw(set);
            statusLabel.setText("Opened " + file.getName());
        } catch (IOException ex) {
            // A load failure is reported and nothing new is drawn.
            error(ex.getMessage());
        }
    }

    /**
     * Writes the shown histogram; ".txt" is added to a name without it.
     */
    void save(File file) {
        // The check is case-sensitive: name.TXT becomes name.TXT.txt.
        if (!file.getName().endsWith(".txt")) {
            file = new File(file.getPath() + ".txt");
        }
        try {
            // Writes data with the neutron count and bin width from the last successful run or
            // open.
            new DatasetFileWriter().write(file, data, quantity, precision);
            statusLabel.setText("Saved " + file.getName());
        } catch (IOException ex) {
            error(ex.getMessage());
        }
    }

    private void draw(ScidecHistogramDataset set) {
        // Stored first so that save always writes the histogram now on screen.
        data = set;
        // The three booleans ask for a legend and tooltips but no URLs.
        JFreeChart chart = ChartFactory.createHistogram("Proton energy", "Energy (MeV)", "Probability (1/MeV)", set,
                PlotOrientation.VERTICAL, true, true, false);
        // The old chart panel is removed; revalidate and repaint are needed because the holder is
        // already on screen and its children changed.
        chartHolder.removeAll();
        chartHolder.add(new ChartPanel(chart), BorderLayout.CENTER);
        chartHolder.revalidate();
        chartHolder.repaint();
        saveItem.setEnabled(true);
    }

    private void error(String message) {
        // The message goes both to the status bar, where it stays, and to a modal dialog.
        statusLabel.setText(message);
        JOptionPane.showMessageDialog(getFrame(), message, "PRODES", JOptionPane.ERROR_MESSAGE);
    }
}
