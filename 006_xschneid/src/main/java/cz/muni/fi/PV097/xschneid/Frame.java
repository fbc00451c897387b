/*
 * Builds a Swing form for five attractors with parameters a to d and two ways to draw them.
 * Generate builds an Algorithm from the form's current values and a Resolution and starts it after
 * showing the progress bar. Preview reads the values on the event thread, then clears the canvas
 * and draws on it from a new thread. The static RUN flag is shared with the preview loops, and the
 * parameter files go through OpenFileTxt and SaveFileTxt, which receive the frame itself.
 */
package cz.muni.fi.PV097.xschneid;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

/**
 * Main window: the attractor, its parameters a to d and the image settings; Generate opens the
 * image in a <code>Generated</code> window, Preview draws it live on the canvas, and the
 * parameters are opened from and saved to .txt files.
 */
public class Frame extends JFrame {

    /**
     * The preview loops run while this is 1.
     */
    public static volatile int RUN = 0;

    /**
     * The position in this array is the attractor index used by DEFAULTS, createAlgorithm and
     * preview.
     */
    private static final String[] NAMES = {"Clifford", "Peter de Jong", "Henon Map", "Pickover", "Svensson"};

    /** Parameters a, b, c, d of each attractor, in the order of NAMES. */
    private static final double[][] DEFAULTS = {
        {-1.4, 1.6, 1.0, 0.7},
        {1.4, -2.3, 2.4, -2.1},
        {1.4, 0.3, 0, 0},
        {2.24, 0.43, -0.65, -2.43},
        {1.5, -1.8, 1.6, 0.9}
    };

    private final JComboBox<String> attractor = new JComboBox<String>(NAMES);
    private final JSpinner[] params = new JSpinner[4];
    /**
     * One value gives both image sides: 600 by default, from 200 to 4000 in steps of 50.
     */
    private final JSpinner size = new JSpinner(new SpinnerNumberModel(600, 200, 4000, 50));
    /**
     * Iteration count passed to Resolution: 1000000 by default, from 1000 to 100000000.
     */
    private final JSpinner iterations = new JSpinner(new SpinnerNumberModel(1000000, 1000, 100000000, 100000));
    private final JComboBox<String> colorStyle = new JComboBox<String>(
            new String[] {"One colour", "Background to colour", "Two colours", "Three colours"});
    /**
     * An AWT canvas that the preview draws on through getGraphics from its own thread.
     */
    private final Canvas canvas = new Canvas();
    private final JProgressBar progressBar = new JProgressBar(0, 100);

    public Frame() {
        super("Strange attractors");
        ResourceBundle bundle = ResourceBundle.getBundle("cz/muni/fi/PV097/xschneid/Lang");
        setDefaultCloseOperation(EXIT_ON_CLOSE);

        JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
        form.add(new JLabel("Attractor"));
        form.add(attractor);
        String[] names = {"a", "b", "c", "d"};
        for (int i = 0; i < params.length; i++) {
            // Every spinner holds a double from -100 to 100; setValueSpiner is called after this
            // loop because it walks the whole array.
            params[i] = new JSpinner(new SpinnerNumberModel(0.0, -100.0, 100.0, 0.01));
            form.add(new JLabel(names[i]));
            form.add(params[i]);
        }
        setValueSpiner(2);
        form.add(new JLabel("Image size"));
        form.add(size);
        form.add(new JLabel("Iterations"));
        form.add(iterations);
        form.add(new JLabel("Colour style"));
        form.add(colorStyle);
        // Index 1, background to colour, is the default style.
        colorStyle.setSelectedIndex(1);

        JButton generate = new JButton("Generate");
        JButton preview = new JButton("Preview");
        JButton open = new JButton("Open parameters");
        JButton save = new JButton(bundle.getString("Generated.Save") + " parameters");
        form.add(generate);
        form.add(preview);
        form.add(open);
        form.add(save);

        // Picking an attractor overwrites a to d with its defaults; setIndex puts the previous
        // values back when that is not wanted.
        attractor.addActionListener(e -> setParameters(DEFAULTS[getIndex()]));
        generate.addActionListener(e -> generate());
        preview.addActionListener(e -> preview());
        open.addActionListener(e -> new OpenFileTxt(this));
        save.addActionListener(e -> new SaveFileTxt(this, getIndex()));

        canvas.setPreferredSize(new Dimension(400, 400));
        progressBar.setStringPainted(true);
        progressBar.setVisible(false);

        JPanel left = new JPanel(new BorderLayout());
        left.add(form, BorderLayout.NORTH);
        getContentPane().add(left, BorderLayout.WEST);
        getContentPane().add(canvas, BorderLayout.CENTER);
        getContentPane().add(progressBar, BorderLayout.SOUTH);
        // The combo starts on its first entry without firing the listener, so index 0's defaults
        // are loaded here.
        setParameters(DEFAULTS[0]);
        pack();
    }

    /**
     * Takes the first four values; each DEFAULTS row has four, and row 2 has 0 for c and d.
     */
    private void setParameters(double[] values) {
        for (int i = 0; i < params.length; i++) {
            params[i].setValue(values[i]);
        }
    }

    /** The image settings of the form. */
    Resolution getResolution() {
        int side = (Integer) size.getValue();
        // The arguments are the iterations, the colour style index and the side twice, giving a
        // square image.
        return new Resolution((Integer) iterations.getValue(), colorStyle.getSelectedIndex(), side, side);
    }

    /** The chosen attractor, drawn into a <code>Generated</code> window. */
    Algorithm createAlgorithm() {
        Resolution r = getResolution();
        // Index 0, and any index without a case, gives Clifford; index 2 takes only a and b.
        switch (getIndex()) {
            case 1:
                return new PeterdeJong(getA(), getB(), getC(), getD(), this, r);
            case 2:
                return new HenonMap(getA(), getB(), this, r);
            case 3:
                return new Pickover(getA(), getB(), getC(), getD(), this, r);
            case 4:
                return new Svensson(getA(), getB(), getC(), getD(), this, r);
            default:
                return new Clifford(getA(), getB(), getC(), getD(), this, r);
        }
    }

    private void generate() {
        setVisibleProgressBar(true);
        createAlgorithm().paint();
    }

    private void preview() {
        final int index = getIndex();
        // All form values and the canvas size are read here on the event thread and frozen as
        // finals, so the thread below draws with the values from the click even if the form
        // changes meanwhile.
        final double a = getA(), b = getB(), c = getC(), d = getD();
        final int h = canvas.getHeight(), w = canvas.getWidth();
        // Ends the running preview loop (it checks RUN every 100 ms) before the new one starts.
        RUN = 0;
        new Thread() {
            @Override
            public void run() {
                try {
                    // 200 ms is twice the 100 ms check period of a running loop, giving it time to
                    // see RUN = 0 and stop before the canvas is cleared; an interrupt only ends
                    // the wait early.
                    sleep(200);
                } catch (InterruptedException ex) {
                }
                // Wipes the previous picture through a Graphics that is disposed straight after.
                Graphics g = canvas.getGraphics();
                g.clearRect(0, 0, w, h);
                g.dispose();
                switch (index) {
                    case 1:
                        new PeterdeJong(a, b, c, d, canvas, h, w).paintView();
                        break;
                    case 2:
                        new HenonMap(a, b, canvas, h, w).paintView();
                        break;
                    case 3:
                        new Pickover(a, b, c, d, canvas, h, w).paintView();
                        break;
                    case 4:
                        new Svensson(a, b, c, d, canvas, h, w).paintView();
                        break;
                    default:
                        new Clifford(a, b, c, d, canvas, h, w).paintView();
                }
            }
        }.start();
    }

    /**
     * The spinner models hold doubles, so each value comes back as a Double.
     */
    public double getA() {
        return (Double) params[0].getValue();
    }

    public double getB() {
        return (Double) params[1].getValue();
    }

    public double getC() {
        return (Double) params[2].getValue();
    }

    public double getD() {
        return (Double) params[3].getValue();
    }

    public void setA(double a) {
        params[0].setValue(a);
    }

    public void setB(double b) {
        params[1].setValue(b);
    }

    public void setC(double c) {
        params[2].setValue(c);
    }

    public void setD(double d) {
        params[3].setValue(d);
    }

    /** 0 Clifford, 1 Peter de Jong, 2 Henon Map, 3 Pickover, 4 Svensson. */
    public int getIndex() {
        return attractor.getSelectedIndex();
    }

    /** Selects the attractor without resetting the parameters to its defaults. */
    public void setIndex(int index) {
        // Selecting fires the combo's listener, which loads the defaults, so the current values
        // are saved first and restored after. Example: choosing index 3 with a at 1.0 leaves a at
        // 1.0, not its default 2.24.
        double[] values = {getA(), getB(), getC(), getD()};
        attractor.setSelectedIndex(index);
        setParameters(values);
    }

    /** Shows the parameters with the given number of decimal places and steps by the last one. */
    public void setValueSpiner(int decimals) {
        // Fewer than one decimal counts as one. For 3 the pattern is "0.000" and the step 0.001,
        // so the arrows change the last digit shown.
        StringBuilder pattern = new StringBuilder("0.");
        for (int i = 0; i < Math.max(decimals, 1); i++) {
            pattern.append('0');
        }
        for (JSpinner s : params) {
            ((SpinnerNumberModel) s.getModel()).setStepSize(Math.pow(10, -Math.max(decimals, 1)));
            // A new editor is needed for the pattern to take effect.
            s.setEditor(new JSpinner.NumberEditor(s, pattern.toString()));
        }
    }

    public void setProgressBar(int value) {
        // The bar's model keeps the value within 0 to 100.
        progressBar.setValue(value);
    }

    public void setVisibleProgressBar(boolean visible) {
        progressBar.setVisible(visible);
        // Revalidating makes the layout add or remove the bar's space at the bottom of the window.
        getContentPane().revalidate();
    }

    public static void main(String[] args) {
        // The window is built and shown on the event dispatch thread.
        SwingUtilities.invokeLater(() -> new Frame().setVisible(true));
    }
}
