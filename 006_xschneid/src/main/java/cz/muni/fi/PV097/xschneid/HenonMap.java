package cz.muni.fi.PV097.xschneid;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

import javax.swing.JPanel;

public class HenonMap implements Algorithm {
    /**
     * parameter a fraktalu
     */
    private double aa;
    /**
     * parameter b fraktalu
     */
    private double bb;
    /**
     *premenna pre vypocet rekurzie
     */
    private double x;
    /**
     *premenna pre vypocet rekurzie
     */
    private double y;
    /**
     *premenna pre vypocet rekurzie
     */
    private double yn;
    /**
     *premenna pre vypocet rekurzie
     */
    private double xn;
    /**
     * X-Min fraktalu
     */
    private double xmin = 0.0;
    /**
     * X-Max fraktalu
     */
    private double xmax = 0.0;
    /**
     * Y-Min fraktalu
     */
    private double ymin = 0.0;
    /**
     * Y-Max fraktalu
     */
    private double ymax = 0.0;
    /**
     * celkovy pocet iiteracii
     */
    private long st;
    /**
     * celkovy pocet iteracii -- for cyklus
     */
    private long i;
    /**
     * x-rozmer
     */
    private int xx;
    /**
     * y-rozmer
     */
    private int yy;
    /**
     * typ farby okna odrážajúci sa v obraze
     */
    private int colorStyle;
    /**
     * prva farba fraktalu
     */
    private Color color1;
    /**
     * druha farba fraktalu
     */
    private Color color2;
    /**
     * treta farba fraktalu
     */
    private Color color3;
    /**
     * piata farba fraktalu
     */
    private Color color5;
    /**
     *sexta farba fraktalu
     */
    private Color color6;
    /**
     * siedma farba fraktalu
     */
    private Color color7;
    /**
     * osma farba fraktalu
     */
    private Color color8;
    /**
     * pozadie fraktalu
     */
    private Color background;
    /**
     * buffer obrázkových dát
     */
    private Image buffer;
    /**
     * panel pre Jpanel pri zobrazovaní
     */
    private JPanel panel;
    /**
     *  vytvorenie plochy pre Canvas pri zobrazovaní
     */
    private Canvas canvas;
    /**
     * hlavný frame
     */
    private Frame frame;
    /**
     * rozmery obrazku
     */
    private Resolution resolution;

    /**
     * vektor farieb vo vnutri
     */
    private Vector<Color> image = new Vector<Color>();
    /**
     * gradient pre vnutornu farbu
     */
    private int[] grad;
    /**
     * premenná pre triedu Henon map
     */
    private HenonMap henonmap;



    /**
     * Konstruktor triedy, ktory nastavuje parametre pre <code>a</code> a <code>b</code>,
     * pocet iteracii, farbu pozadia, objekt typu
     * Frame, rozmery (x, y) a gradient pre vnutorne
     * farby bodov osidlenych fraktalom
     * @param a parameter a fraktalu
     * @param b parameter b fraktalu
     * @param frame hlavny frame
     * @param resolution nastavenia obrazku
     */
    public HenonMap(double a, double b, Frame frame, Resolution resolution) {
        // The map iterates x' = 1 + y - a*x*x, y' = b*x, starting from (0, 0) since xn and yn
        // start at zero.
        aa = a;
        bb = b;
        st = resolution.getIteration();
        this.frame = frame;
        this.resolution = resolution;
        henonmap = this;

        colorStyle = resolution.getColorStyle();
        background = resolution.getColor4();
        // The resolution includes the 40 pixel margins. For example, 800 x 600 gives a drawing
        // area of 720 x 520.
        xx = resolution.getX() - 80;
        yy = resolution.getY() - 80;

        // There is one entry per pixel of the full buffer, stored row by row. For 800 x 600 that
        // is 480000 entries.
        image.setSize((xx + 80) * (yy + 80));
        grad = new int[(xx + 80) * (yy + 80)];

        // Filling with the background makes every pixel the orbit never reaches paint as
        // background.
        for (int i = 0; i < image.size(); i++) {
            image.setElementAt(background, i);
        }
    }

    /**
     * This constructor is for the preview canvas and uses a fixed 10000 points. Note that dimy
     * comes before dimx. It does not allocate image or grad, so only drawView works with it.
     */
    public HenonMap(double a, double b, Canvas canvas, int dimy, int dimx) {
        aa = a;
        bb = b;
        st = 10000;
        this.canvas = canvas;
        xx = dimx - 80;
        yy = dimy - 80;
    }

    /**
     * Metóda obsahuje vypocet Henon Map fraktalu. X-Min, X-Max, Y-Min, Y-Max sa aktualizovali,
     * konci vytvorenim okna <code>new Generated(henonmap, frame, xx, yy)</code>
     */
    public void paint() {
        new Thread() {
            @Override
            public void run() {

                if (buffer == null) {
                    i = 0;

                    // These 100000 steps only measure the extent of the orbit. The orbit state in
                    // xn and yn carries over, so drawing continues from this point.
                    while (i < 100000) {
                        x = 1.0 + yn  - aa * xn * xn;
                        y = bb * xn ;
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

                        i++;
                    }
                    new Generated(henonmap, frame, xx, yy);
                }
            }
        }.start();
    }

    /**
     * Metóda obsahuje vypocet Henon Map fraktalu. X-Min, X-Max, Y-Min, Y-Max sa nastavuju podla vypoctu.
     *
     */
    public void paintView() {

        // The preview loop runs until some other code resets Frame.RUN. OpenFileTxt sets it to 0
        // before opening its dialog.
        Frame.RUN = 1;

        new Thread() {
            @Override
            public void run() {
                while (Frame.RUN == 1) {

                    if (buffer == null) {
                        i = 0;

                        while (i < 100000) {
                            x = 1.0 + yn  - aa * xn * xn;
                            y = bb * xn ;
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

                            i++;
                        }
                        // The image is computed only once. Later passes just copy it to the canvas
                        // every 100 ms.
                        buffer = canvas.createImage(xx + 80, yy + 80);
                        drawView(buffer.getGraphics());
                    }
                    buffer.getGraphics().dispose();
                    Graphics cg = canvas.getGraphics();
                    cg.drawImage(buffer, 0, 0, null);
                    cg.dispose();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }.start();

    }

    /**
     * Metoda pre vypocet suradnic jednotlivych bodov podla Henon Map algoritmu.
     * Body sa vykresluju priamo do <code>g</code>.
     *
     * @param g  premenna pre vykreslovanie objektov
     */
    public void drawView(Graphics g) {

        // The square root of the absolute product gives |xmax - xmin|, the width of the orbit. The
        // next line gives its height the same way.
        double xxx = Math.sqrt(Math.abs((xmax - xmin) * (xmin - xmax)));
        double yyy = Math.sqrt(Math.abs((ymax - ymin) * (ymin - ymax)));
        double zvx = xx / xxx;
        double zvy = yy / yyy;
        double zv;

        // The smaller scale is taken so the whole orbit fits in both directions while keeping its
        // aspect ratio.
        if (zvx >= zvy) {
            zv = zvy;
        } else {
            zv = zvx;
        }

        // The offset adds the 40 pixel margin, half of the unused space for centring, and a shift
        // that moves xmin onto the left edge.
        double xd = 40.0 + (xx - xxx * zv) / 2.0 + Math.abs(xmin * zv);
        double yd = 40.0 + (yy - yyy * zv) / 2.0 + Math.abs(ymin * zv);

        i = 0;




        while (i < st) {
            x = 1.0 + yn  - aa * xn * xn;
            y = bb * xn ;
            xn = x;
            yn = y;
            int x1 = (int) (x * zv);
            // The y value is negated because screen y grows downward.
            int y1 = -(int) (y * zv);


            // A line with equal end points draws a single pixel.
            g.drawLine((int) (x1 + xd),(int)(y1 + yd),(int) (x1 + xd),(int)(y1 + yd));

            i++;
        }
    }

     /**
     * Metoda pre vypocet suradnic jednotlivych bodov podla Henon Map algoritmu.
     * Vektor image je naplneny farbami a nasledne vykresleny do <code>g</code>.
     *
     * @param g  premenna pre vykreslovanie objektov
     */
    public void draw(Graphics g) {

        int red = 20;
        int green = 255;
        int blue = 255;

        double xxx = Math.sqrt(Math.abs((xmax - xmin) * (xmin - xmax)));
        double yyy = Math.sqrt(Math.abs((ymax - ymin) * (ymin - ymax)));
        double zvx = xx / (xmax - xmin);
        double zvy = yy / (ymin - ymax);
        double zv;

        if (zvx >= zvy) {
            zv = zvy;
        } else {
            zv = zvx;
        }
        double xd = 40.0 + (xx - xxx * zv) / 2.0 + Math.abs(xmin * zv);
        double yd = 40.0 + (yy - yyy * zv) / 2.0 + Math.abs(ymin * zv);
        i = 0;

        while (i < st) {
        	// The progress bar covers 0 to 90 while iterating and 90 to 100 while painting.
        	frame.setProgressBar( (int) (i * 90 / st));
        	 x = 1.0 + yn  - aa * xn * xn;
             y = bb * xn ;
             xn = x;
             yn = y;
            // This is a row-major index: column plus row times the buffer width. For example,
            // column 100 and row 50 in an 800 pixel wide buffer give 40100.
            int poz = (int) Math.round(x * zv + xd + (int) Math.round(-y * zv + yd) * (xx + 80));

            switch (colorStyle) {
                case 0: {

                    color1 = resolution.getColor1();
                    image.setElementAt(color1, poz);
                    break;
                }
                case 1: {

                    // Each hit adds 20. Because of the check against 235, a count stops at 240, so
                    // c must hold at least 241 colours.
                    int it =  (grad[poz]);
                    if (it < 235) {
                        grad[poz] = it + 20;
                    }
                    break;
                }

                case 2: {

                    int it = (grad[poz]);
                    if (it < 235) {
                        grad[poz] = it + 20;
                    }
                    break;
                }

                case 3: {

                    int it = (grad[poz]);
                    if (it < 235) {
                        grad[poz] = it + 20;
                    }
                    break;
                }

            }

            i++;
        }
        Color c[] = new Color[256];
        Gradient gradient = new Gradient();

        // Style 0 builds no gradient; its pixels were already set to color1 above.
        switch (colorStyle) {

            case 1: {

                color5 = resolution.getColor5();
                // Style 1 fades from the background to color5, so rarely hit pixels stay close to
                // the background.
                gradient.addPoint(background);
                gradient.addPoint(color5);
                gradient.createGradient();
                c = gradient.getGradient();
                break;

            }

            case 2: {
                color2 = resolution.getColor2();
                color3 = resolution.getColor3();
                gradient.addPoint(color2);
                gradient.addPoint(color3);
                gradient.createGradient();
                c = gradient.getGradient();
                break;


            }

            case 3: {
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

        }

        for (int i = 0; i < image.size(); i++) {

            if (colorStyle == 1 || colorStyle == 2 || colorStyle == 3){
                // Pixels never hit keep their background colour instead of c[0].
                if (grad[i] > 0) {
                    image.setElementAt(c[grad[i]], i);
                }
            }

            g.setColor(image.get(i));
            g.drawLine(i % (xx + 80), i / (xx + 80), i % (xx + 80), i / (xx + 80));
            frame.setProgressBar((int)(10 * i/image.size() + 90));

        }
        
        // When drawing finishes, the bar is hidden and reset for the next run.
        frame.setProgressBar((int)(100));
        frame.setVisibleProgressBar(false);
        frame.setProgressBar((int)(0));
    }

}
