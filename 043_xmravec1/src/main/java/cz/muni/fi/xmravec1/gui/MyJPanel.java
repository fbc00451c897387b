/*
 * One simulation tab that reads its own form plus the interaction and material choices of the
 * owning view. It either runs a single energy in a SwingWorker and draws the
 * resolution-transformed histogram, or builds Settings for an energy range and hands them to a
 * ThreadManager on a separate thread that writes files. The single run shares physics and quantity
 * with a reused 200 ms timer that fills the progress bar. Both paths first turn off the buttons
 * and the view's menus through enableButtons, which can be called from any thread. getHistogram,
 * getNumber and getPrecision report the drawn histogram to the view for saving.
 */
package cz.muni.fi.xmravec1.gui;

import cz.muni.fi.xmravec1.dp.api.Auxiliary;
import cz.muni.fi.xmravec1.dp.api.ConfigData;
import cz.muni.fi.xmravec1.dp.api.Physics;
import cz.muni.fi.xmravec1.dp.api.Resolution;
import cz.muni.fi.xmravec1.dp.impl.Cylinder;
import cz.muni.fi.xmravec1.dp.interactions.ActiveInteractions;
import cz.muni.fi.xmravec1.dp.interfaces.Material;
import cz.muni.fi.xmravec1.dp.run.Settings;
import cz.muni.fi.xmravec1.dp.run.ThreadManager;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.ExecutionException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import org.apache.commons.math3.util.Precision;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;

/**
 * One simulation tab: the parameter form, Run (one energy, drawn as a chart), Run to files (a
 * series of energies written by ThreadManager) and the chart of the last result.
 */
public class MyJPanel extends JPanel {

    private final SciDecView view;
    /**
     * Supplies the allowed energy interval for checkEnergy and is passed to every Physics and
     * ThreadManager run.
     */
    private final ConfigData configData;
    private ScidecHistogramDataset histogram;
    /**
     * Replaced at each single run; the timer reads it on the event thread while the worker uses it
     * in the background.
     */
    private Physics physics;
    /**
     * Neutron count of the current single run and the timer's denominator; it stays zero until the
     * first run.
     */
    private int quantity;

    private final JTextField numberField = new JTextField("10000");
    private final JTextField energyField = new JTextField("2.0");
    private final JTextField endEnergyField = new JTextField("2.5");
    private final JTextField precisionField = new JTextField("0.01");
    private final JTextField radiusField = new JTextField("2.5");
    private final JTextField heightField = new JTextField("5");
    private final JTextField angleField = new JTextField("0");
    private final JTextField angleStepField = new JTextField("-1");
    private final JTextField maxInteractionsField = new JTextField("10000");
    private final JTextField outputField = new JTextField("./output.txt");
    private final JButton runButton = new JButton("Run");
    private final JButton seriesButton = new JButton("Run to files");
    private final JProgressBar progress = new JProgressBar(0, 100);
    private final JLabel resultLabel = new JLabel(" ");
    private final JPanel chartHolder = new JPanel(new BorderLayout());
    /**
     * Created once and restarted at each run, so only one timer ever updates the bar.
     */
    private final Timer progressTimer;

    public MyJPanel(SciDecView view, ConfigData configData) {
        this.view = view;
        this.configData = configData;
        setLayout(new BorderLayout());

        JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
        addRow(form, "Neutrons", numberField);
        addRow(form, "Energy (MeV)", energyField);
        addRow(form, "End energy, files (MeV)", endEnergyField);
        addRow(form, "Precision (MeV)", precisionField);
        addRow(form, "Radius (cm)", radiusField);
        addRow(form, "Height (cm)", heightField);
        addRow(form, "Angle (deg)", angleField);
        addRow(form, "Angle step (-1 = none)", angleStepField);
        addRow(form, "Max interactions", maxInteractionsField);
        addRow(form, "Output file", outputField);
        form.add(runButton);
        form.add(seriesButton);
        form.add(progress);
        form.add(new JLabel());

        JPanel left = new JPanel(new BorderLayout());
        left.add(form, BorderLayout.NORTH);
        left.add(resultLabel, BorderLayout.SOUTH);
        add(left, BorderLayout.WEST);
        add(chartHolder, BorderLayout.CENTER);

        runButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                runOne();
            }
        });
        seriesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                runSeries();
            }
        });
        progressTimer = new Timer(200, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The guards keep the timer from dividing by zero or touching a null physics
                // before the first run; the long literal keeps 100 times the count in long
                // arithmetic, e.g. 2500 of 10000 gives 25.
                if (physics != null && quantity > 0) {
                    progress.setValue((int) (100L * physics.getCurrent() / quantity));
                }
            }
        });
    }

    private static void addRow(JPanel form, String label, JTextField field) {
        form.add(new JLabel(label));
        form.add(field);
    }

    /**
     * Built from the view's current settings each time it is called, so a change there applies
     * only to the next run.
     */
    private ActiveInteractions activeInteractions() {
        return new ActiveInteractions(view.isHydrogenElastic(), view.isCarbonElastic(), view.getCarbonLevels(),
                view.isCarbonAlpha(), view.isCarbon3Alpha());
    }

    /**
     * Checks the common form values, shows an error and returns false when one is wrong.
     */
    private boolean checkEnergy(double energy, double precision, int number) {
        // Only the first failing rule is reported: 0 neutrons with precision -1 gives just the
        // neutron message. The interval bounds are inclusive, so an energy equal to either end
        // passes.
        String error = null;
        if (number < 1) {
            error = "Number of neutrons < 1";
        } else if (precision <= 0) {
            error = "Precision must be positive";
        } else if (energy < configData.getStartInterval() || energy > configData.getEndInterval()) {
            error = "Energy is out of interval " + configData.getStartInterval() + " - " + configData.getEndInterval() + " MeV";
        }
        if (error != null) {
            JOptionPane.showMessageDialog(this, error, "Input error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    private void runOne() {
        final int number;
        final double energy;
        final double precision;
        final double radius;
        final double height;
        final int angle;
        final int angleStep;
        final int maxInteractions;
        // Every field is parsed before any is used; a malformed one stops the run with the
        // parser's message.
        try {
            number = Integer.parseInt(numberField.getText().trim());
            energy = Double.parseDouble(energyField.getText().trim());
            precision = Double.parseDouble(precisionField.getText().trim());
            radius = Double.parseDouble(radiusField.getText().trim());
            height = Double.parseDouble(heightField.getText().trim());
            angle = Integer.parseInt(angleField.getText().trim());
            angleStep = Integer.parseInt(angleStepField.getText().trim());
            maxInteractions = Integer.parseInt(maxInteractionsField.getText().trim());
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, "Not a number: " + ex.getMessage(), "Input error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (!checkEnergy(energy, precision, number)) {
            return;
        }
        // The material is read once and used both for Physics and for the resolution transform.
        final Material material = view.getSelectedMaterial();
        physics = new Physics(configData, activeInteractions());
        physics.setMaterial(material);
        // quantity is set before the timer starts, so the first tick already divides by this run's
        // count.
        quantity = number;
        // Buttons and menus stay off until done, so no second run can swap physics under the
        // running worker.
        enableButtons(false);
        progress.setValue(0);
        progressTimer.start();
        new SwingWorker<ScidecHistogramDataset, Void>() {
            @Override
            protected ScidecHistogramDataset doInBackground() {
                ScidecHistogramDataset data = physics.generateOneEnergy(number, energy, precision,
                        new Cylinder(radius, height), maxInteractions, angle, angleStep);
                // The raw histogram goes through the material's resolution transform on the
                // background thread; the chart shows the transformed one.
                return new Resolution(material).transform2(data);
            }

            @Override
            protected void done() {
                // done runs on the event thread; the bar is set to 100 whether the run succeeded
                // or not.
                progressTimer.stop();
                progress.setValue(100);
                try {
                    // drawChart must run before the efficiency line, because efficiency reads the
                    // histogram field and getPrecision takes its bin width from the histogram that
                    // drawChart stores.
                    drawChart(get());
                    resultLabel.setText(String.format("<html>Efficiency: %.4f<br>Analytical: %.4f</html>",
                            Auxiliary.efficiency(histogram, getPrecision()), physics.getAnalyticalEff()));
                } catch (InterruptedException | ExecutionException ex) {
                    JOptionPane.showMessageDialog(MyJPanel.this, String.valueOf(ex.getCause()), "Simulation error",
                            JOptionPane.ERROR_MESSAGE);
                }
                // Reached after both success and failure, so the tab always becomes usable again.
                enableButtons(true);
            }
        }.execute();
    }

    /**
     * Runs the energies from Energy to End energy (step = precision) on the thread pool and writes
     * one dataset file per energy; the buttons come back when ThreadManager is done.
     */
    private void runSeries() {
        final Settings settings;
        // All Settings values are parsed inside this try, so a malformed field ends the method
        // before any button is disabled.
        try {
            int number = Integer.parseInt(numberField.getText().trim());
            double energy = Double.parseDouble(energyField.getText().trim());
            double endEnergy = Double.parseDouble(endEnergyField.getText().trim());
            double precision = Double.parseDouble(precisionField.getText().trim());
            String output = outputField.getText().trim();
            // Both ends must lie in the allowed interval with the same count and precision;
            // checkEnergy shows its own dialog.
            if (!checkEnergy(energy, precision, number) || !checkEnergy(endEnergy, precision, number)) {
                return;
            }
            // matches needs the whole path to end in .txt and is case-sensitive, so out.txt passes
            // while out.TXT and out.txt.bak do not; a range from 2.0 to 2.0 is refused.
            if (endEnergy <= energy || !output.matches(".*\\.txt")) {
                JOptionPane.showMessageDialog(this, "End energy must be above the energy and the output a .txt file",
                        "Input error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            settings = new Settings(view.getSelectedMaterial(), number, energy, endEnergy, precision,
                    new Cylinder(Double.parseDouble(radiusField.getText().trim()), Double.parseDouble(heightField.getText().trim())),
                    Integer.parseInt(maxInteractionsField.getText().trim()), Integer.parseInt(angleField.getText().trim()),
                    Integer.parseInt(angleStepField.getText().trim()), output);
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, "Not a number: " + ex.getMessage(), "Input error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Interaction choices are read here on the event thread, before the series thread starts,
        // and handed over as a final local.
        final ActiveInteractions activeInteractions = activeInteractions();
        enableButtons(false);
        resultLabel.setText("Writing files to " + settings.getPath());
        // Each series gets a fresh manager, which receives this panel through callMe before
        // execute begins.
        final ThreadManager threads = new ThreadManager();
        threads.callMe(this);
        // execute runs on its own named thread so the event thread stays free; series runs do not
        // use the progress timer.
        new Thread(new Runnable() {
            @Override
            public void run() {
                threads.execute(configData, activeInteractions, settings);
            }
        }, "scidec-series").start();
    }

    /**
     * Shows the histogram as a chart in this tab; it becomes the one Save as writes.
     * @param set histogram to show
     */
    public void drawChart(ScidecHistogramDataset set) {
        // Stored before the chart is built, so getHistogram, getNumber and getPrecision describe
        // what is on screen.
        histogram = set;
        JFreeChart chart = ChartFactory.createHistogram("Response", "Energy (MeV)", "Probability (1/MeV)", set,
                PlotOrientation.VERTICAL, true, true, false);
        chartHolder.removeAll();
        chartHolder.add(new ChartPanel(chart), BorderLayout.CENTER);
        chartHolder.revalidate();
        chartHolder.repaint();
        // Save in the view becomes available once any histogram is drawn.
        view.enableSave(true);
    }

    public ScidecHistogramDataset getHistogram() {
        return histogram;
    }

    /**
     * @return number of histories the shown histogram is normalised to
     */
    public int getNumber() {
        // Zero when nothing has been drawn yet.
        return histogram == null ? 0 : histogram.getOwnTotal();
    }

    /**
     * @return bin width of the shown histogram
     */
    public double getPrecision() {
        // With no histogram, or one with no series or no items, the form's precision field is used
        // instead.
        if (histogram == null || histogram.getSeriesCount() == 0 || histogram.getItemCount(0) == 0) {
            return Double.parseDouble(precisionField.getText().trim());
        }
        // Rounded to 8 decimals, so a width such as 0.010000000000000009 is reported as 0.01.
        return Precision.round(histogram.getBins(0).get(0).getBinWidth(), 8);
    }

    /**
     * Turns the run buttons and the window's menus on or off; safe to call from any thread.
     */
    public void enableButtons(final boolean enable) {
        // Off the event thread the call reposts itself with invokeLater and returns at once, so
        // the Swing changes below always run on the event thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    enableButtons(enable);
                }
            });
            return;
        }
        runButton.setEnabled(enable);
        seriesButton.setEnabled(enable);
        view.enableMenu(enable);
        // When a series turns the buttons back on, the Writing message set by runSeries becomes
        // Files written; a single run's text is left alone.
        if (enable && resultLabel.getText().startsWith("Writing")) {
            resultLabel.setText("Files written");
        }
    }
}
