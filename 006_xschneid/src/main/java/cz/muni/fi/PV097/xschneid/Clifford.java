/*
 * Iterates the map x' = sin(aa·y) + cc·cos(aa·x), y' = sin(bb·x) + dd·cos(bb·y) starting from the
 * origin, and plots its orbit. Each entry point first runs 100000 iterations on a background
 * thread to record the orbit's x and y extent, then keeps iterating the same orbit and scales
 * every point to fit the drawing area inside a 40-pixel border. paintView draws st points once
 * onto an offscreen image and copies it to the canvas every 100 ms while Frame.RUN is 1. paint
 * hands the instance to Generated; draw fills a per-pixel color buffer, either with one color or
 * with hit counts mapped onto a gradient, then paints it pixel by pixel while reporting progress
 * to the frame.
 */
package cz.muni.fi.PV097.xschneid;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

import javax.swing.JPanel;

public class Clifford implements Algorithm {

    private double aa, bb, cc, dd;
    private double x, y;
    /**
     * The extent starts at 0, so the origin always lies inside it. Because of the comparisons in
     * the bounds loops, ymax ends up holding the smallest y and ymin the largest, so ymin - ymax
     * is the positive height the drawing code relies on.
     */
    private double xmin = 0, xmax = 0, ymin = 0, ymax = 0;
    /**
     * xn and yn hold the previous point; they are never reset, so the drawing pass continues the
     * orbit the bounds pass left off.
     */
    private double yn;
    private double xn;
    private long st, i;
    private int xx, yy;
    private int colorStyle;
    private Color color1, color2, color3, color5, color6, color7, color8, background;
    private Image obrazek = null;
    private JPanel okno;
    private Canvas canvas;
    private Frame frame;
    private Resolution resolution;
    /**
     * Row-major color buffer of width xx + 80; grad holds per-pixel hit counts for gradient styles
     * 1 to 3.
     */
    private Vector<Color> image = new Vector<Color>();
    private int[] grad;
    private Clifford clifford;

    /*
     * konstruktor
     */
    public Clifford(double aa, double bb, double cc, double dd, Frame frame, Resolution resolution) {
        this.aa = aa;
        this.bb = bb;
        this.cc = cc;
        this.dd = dd;
        st = resolution.getIteration();
        this.frame = frame;
        this.resolution = resolution;
        // Lets the anonymous thread in paint pass this instance on, because inside that thread
        // "this" is the Thread.
        this.clifford = this;
        colorStyle = resolution.getColorStyle();
        background = resolution.getColor4();

        // Keeps 40 pixels free on every side, e.g. an 800×600 resolution gives a 720×520 drawing
        // area.
        xx = resolution.getX() - 80;
        yy = resolution.getY() - 80;

        // Both buffers cover the full resolution; prefilling with the background means pixels the
        // orbit never hits keep it.
        image.setSize((xx + 80) * (yy + 80));
        grad = new int[(xx + 80) * (yy + 80)];

        for (int i = 0; i < image.size(); i++) {
            image.setElementAt(background, i);

        }
    }
    /*
     * konstruktor
     */

    public Clifford(double aa, double bb, double cc, double dd, Canvas canvas, int dimy, int dimx) {
        this.aa = aa;
        this.bb = bb;
        this.cc = cc;
        this.dd = dd;
        // Preview setup with a fixed 10000 points; note the height is passed before the width.
        // paintView needs the canvas set here, while draw needs the frame and resolution set only
        // by the other constructor.
        st = 10000;
        this.canvas = canvas;
        xx = dimx - 80;
        yy = dimy - 80;
    }

    /*
     * metoda pre vykreslenie cely obrazok v thread
     */
    public void paint() {
        new Thread() {

            public void run() {

                if (obrazek == null) {
                    for (i = 0; i < 100000; ++i) {
                        x = Math.sin(aa * yn) + cc * Math.cos(aa * xn);
                        y = Math.sin(bb * xn) + dd * Math.cos(bb * yn);
                        xn = x;
                        yn = y;
                        if (xmax < x) {
                            xmax = x;
                        }
                        if (xmin > x) {
                            xmin = x;
                        }
                        // Tracks the minimum in ymax and the maximum in ymin.
                        if (ymax > y) {
                            ymax = y;
                        }
                        if (ymin < y) {
                            ymin = y;
                        }
                    }
                    new Generated(clifford, frame, xx, yy);
                }
            }
        }.start();
    }
    /*
     * metoda pre vykreslenie obrazku
     */

    public void paintView() {
        // Set before the thread starts so the loop runs; any other value stops it at the next
        // check after a sleep.
        Frame.RUN = 1;

        new Thread() {

            public void run() {
                while (Frame.RUN == 1) {
                    // Only the first pass computes and renders; later passes just repaint the
                    // cached image.
                    if (obrazek == null) {
                        for (i = 0; i < 100000; ++i) {
                            x = Math.sin(aa * yn) + cc * Math.cos(aa * xn);
                            y = Math.sin(bb * xn) + dd * Math.cos(bb * yn);
                            xn = x;
                            yn = y;
                            if (xmax < x) {
                                xmax = x;
                            }
                            if (xmin > x) {
                                xmin = x;
                            }
                            if (ymax > y) {
                                ymax = y;
                            }
                            if (ymin < y) {
                                ymin = y;
                            }
                        }
                        obrazek = canvas.createImage(xx + 80, yy + 80);
                        drawView(obrazek.getGraphics());
                    }
                    obrazek.getGraphics().dispose();
                    Graphics cg = canvas.getGraphics();
                    cg.drawImage(obrazek, 0, 0, null);
                    cg.dispose();
                    try {
                        sleep(100);
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }.start();
    }
    /*
     * metoda pre vykreslenie obrazku
     */

    public void drawView(Graphics g) {

        // Equals |xmax - xmin|, since the product is minus that difference squared.
        double xxx = Math.sqrt(Math.abs((xmax - xmin) * (xmin - xmax)));
        double yyy = Math.sqrt(Math.abs((ymax - ymin) * (ymin - ymax)));
        double zv, zvx, zvy;
        zvx = xx / xxx;
        zvy = yy / yyy;
        // Takes the smaller scale so the orbit fits both axes, e.g. 720/3.5 ≈ 205.7 and 520/2.6 =
        // 200 gives zv = 200.
        if (zvx >= zvy) {
            zv = zvy;
        } else {
            zv = zvx;
        }
        double xd, yd;
        // Border plus centering padding plus the shift that maps xmin to the left edge; with xx =
        // 720, width 3.5, zv = 200, xmin = -1.5: 40 + 10 + 300 = 350, so x = -1.5 lands at 50.
        xd = 40 + (xx - xxx * zv) / 2 + Math.abs(xmin * zv);
        yd = 40 + (yy - yyy * zv) / 2 + Math.abs(ymin * zv);
        for (i = 0; i < st; ++i) {

            x = Math.sin(aa * yn) + cc * Math.cos(aa * xn);
            y = Math.sin(bb * xn) + dd * Math.cos(bb * yn);
            xn = x;
            yn = y;


            int x1 = (int) (x * zv);
            // Negated because screen y grows downward; with ymin holding the largest y, the
            // highest point lands at 40 plus the padding.
            int y1 = -(int) (y * zv);

            // A line with equal endpoints plots a single pixel.
            g.drawLine((int) (x1 + xd + 0.5), (int) (y1 + yd + 0.5), (int) (x1 + xd + 0.5), (int) (y1 + yd + 0.5));
        }
    }
    /*
     * metoda pre vykreslenie obrazku
     */

    public void draw(Graphics g) {
        int red = 20, green = 255, blue = 255;
        double xxx = Math.sqrt(Math.abs((xmax - xmin) * (xmin - xmax)));
        double yyy = Math.sqrt(Math.abs((ymax - ymin) * (ymin - ymax)));
        double zv, zvx, zvy;
        // Same fitting as drawView, dividing by the raw differences, where ymin - ymax is
        // positive.
        zvx = xx / (xmax - xmin);
        zvy = yy / (ymin - ymax);
        if (zvx >= zvy) {
            zv = zvy;
        } else {
            zv = zvx;
        }
        double xd, yd;
        xd = 40 + (xx - (xxx * zv)) / 2 + Math.abs(xmin * zv);
        yd = 40 + (yy - (yyy * zv)) / 2 + Math.abs(ymin * zv);
        int it;
        for (i = 0; i < st; ++i) {
            // The iteration phase fills the first 90% of the progress bar.
            frame.setProgressBar((int) (i * 90 / st));
            x = Math.sin(aa * yn) + cc * Math.cos(aa * xn);
            y = Math.sin(bb * xn) + dd * Math.cos(bb * yn);
            xn = x;
            yn = y;

            // Row-major index: rounded row times the full width plus the rounded column, e.g. row
            // 100, column 350, width 800 gives 80350.
            int poz = (int) Math.round(((int) Math.round(yd - (y * zv)) * (xx + 80))) + (int) Math.round((xd + (x * zv)));


            switch (colorStyle) {
                case 0: {
                    color1 = resolution.getColor1();
                    image.setElementAt(color1, poz);
                    break;

                }
                case 1:
                    // Adds 20 per hit while below 235, so a pixel saturates at 240 after 12 hits
                    // and every index into the gradient stays between 0 and 240.
                    if ((it = grad[poz]) < 235) {
                        grad[poz] = it + 20;
                    }
                    break;
                case 2: {
                    if ((it = grad[poz]) < 235) {
                        grad[poz] = it + 20;
                    }
                    break;
                }
                case 3: {
                    if ((it = grad[poz]) < 235) {
                        grad[poz] = it + 20;
                    }
                    break;
                }

            }

        }
        Color c[] = new Color[256];

        Gradient gradient = new Gradient();
        // Style 1 fades from the background to color5, style 2 runs between two chosen colors, and
        // style 3 uses three stops; style 0 keeps the colors written directly.
        switch (colorStyle) {

            case 1:
                color5 = resolution.getColor5();
                gradient.addPoint(background);
                gradient.addPoint(color5);
                gradient.createGradient();
                c = gradient.getGradient();
                break;
            case 2:
                color2 = resolution.getColor2();
                color3 = resolution.getColor3();
                gradient.addPoint(color2);
                gradient.addPoint(color3);
                gradient.createGradient();
                c = gradient.getGradient();
                break;
            case 3:
                color6 = resolution.getColor6();
                color7 = resolution.getColor7();
                color8 = resolution.getColor8();
                gradient.addPoint(color6);
                gradient.addPoint(color7);
                gradient.addPoint(color8);
                gradient.createGradient();
                c = gradient.getGradient();
                break;
        }
        for (int i = 0; i < image.size(); i++) {
            if (colorStyle == 1 || colorStyle == 2 || colorStyle == 3) {
                // Pixels with no hits keep the background color.
                if (grad[i] > 0) {
                    image.setElementAt(c[grad[i]], i);
                }
            }
            g.setColor(image.get(i));
            // Recovers column and row from the buffer index.
            g.drawLine(i % (xx + 80), i / (xx + 80), i % (xx + 80), i / (xx + 80));
            frame.setProgressBar((int) (i * 10 / image.size() + 90));

        }
        // Completes the progress bar, hides it, and resets it for the next run.
        frame.setProgressBar(100);
        frame.setVisibleProgressBar(false);
        frame.setProgressBar(0);

    }
}
