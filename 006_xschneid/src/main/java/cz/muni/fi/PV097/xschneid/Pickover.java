/*
 * Renders a three-variable attractor from (0,0,0) that plots only x and y. Each step sets x' =
 * sin(a·y) − z·cos(b·x), y' = z·sin(c·x) − cos(d·y) and z' = sin(x). A background thread first
 * runs 100000 steps just to record the x and y range, and a plotting pass then maps that range
 * into the area inside a 40-pixel border. paint() passes this object to Generated after the range
 * pass. draw() counts or colours hits in a pixel buffer and paints it with progress updates, while
 * paintView() dots points into an offscreen image once and copies it to the canvas every 100 ms.
 * Iteration variables and bounds are shared fields, so plotting resumes where the range pass
 * stopped.
 */
package cz.muni.fi.PV097.xschneid;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

import javax.swing.JPanel;

public class Pickover implements Algorithm {

    
    /**
     * z only feeds back into the next x and y; it never affects the bounds or the pixel position.
     */
    private double x, y, z;
    private double xn, yn, zn; 
    /**
     * All four bounds start at 0. After the range pass, xmin and xmax hold the smallest and
     * largest x, while ymax holds the smallest y and ymin the largest.
     */
    private double xmin = 0, ymin = 0, xmax = 0, ymax = 0; 
    private double aa, bb, cc, dd;
    private long st;
    private long i;
    private int xx;
    private int yy;
    private int colorStyle;
    private Color color1, color2, color3, color5, color6, color7, color8, background;
    private Image buffer;
    private JPanel panel;
    private Canvas canvas;
    private Frame frame;
    private Resolution  resolution;
    private Vector<Color> image = new Vector<Color>();
    private int[] grad;
    private Pickover pickover;
    /**
     * Full-render setup: frame, resolution, the pixel buffer and the hit counts are set only here,
     * and draw() relies on all four.
     */
    public Pickover(double aValue, double bValue, double cValue, double dValue, Frame frame, Resolution resolution) {
        aa = aValue;
        bb = bValue;
        cc = cValue;
        dd = dValue;
        st = resolution.getIteration();
        this.frame = frame;
        this.resolution = resolution;
        pickover = this;
        
        colorStyle = resolution.getColorStyle();
        background = resolution.getColor4();
        // Drawable width and height exclude 40 pixels on every side; a 1000×800 setting leaves
        // 920×720.
        xx = (resolution.getX() - 80);
        yy = (resolution.getY() - 80);
        // The buffers cover the whole (xx+80)×(yy+80) area, margin included, indexed row by row;
        // every pixel starts as the background colour.
        image.setSize((xx + 80) * (yy + 80));
        grad = new int[(xx + 80) * (yy + 80)];      
        for (int i = 0; i < image.size(); i++) {
            image.setElementAt(background, i);
        }
    }
    
    /**
     * Preview setup for paintView(), which needs the canvas set only by this constructor. The
     * height parameter precedes the width, and 10000 points are plotted.
     */
    public Pickover(double aValue, double bValue, double cValue, double dValue, Canvas canvas, int y, int x) {
        aa = aValue;
        bb = bValue;
        cc = cValue;
        dd = dValue;
        st = 10000;
        this.canvas = canvas;
        xx = x - 80;
        yy = y - 80;
    }
    
    @Override
    public void paint() {
        Thread th;

        th = new Thread() {

            @Override
            public void run() {
                if (buffer == null) {
                    // Initialize
                    for (i = 0; i < 100000l; i++) {
                        // From all zeros the first step yields x = 0 − 0 = 0, y = 0 − cos 0 = −1,
                        // z = sin 0 = 0, and the next gives x = sin(−a), y = −cos d. Steps here
                        // only widen the bounds.
                        x = Math.sin(aa*yn) - zn*Math.cos(bb*xn);
                        y = zn*Math.sin(cc*xn) - Math.cos(dd*yn);
                        z = Math.sin(xn);
                        xn = x;
                        yn = y;
                        zn = z;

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
                    // After the range pass, this object and the plot size go to Generated; nothing
                    // is drawn here.
                    new Generated(pickover, frame,xx,yy);
                }
            }
        };
        th.start();
    }

    @Override
     public void paintView() {
        // Frame.RUN acts as the stop flag: the thread repeats while it stays 1.
        Frame.RUN = 1;
        Thread th;
        th = new Thread() {
            @Override
            public void run() {
                while (Frame.RUN == 1) {
                if (buffer == null) {
                    // Initialize
                    for (i = 0; i < 100000l; i++) {
                        x = Math.sin(aa * yn) - zn*Math.cos(bb * xn);
                        y = zn*Math.sin(cc * xn) - Math.cos(dd * yn);
                        z= Math.sin(xn);
                        xn = x;
                        yn = y;
                        zn = z;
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
                    // Rendering happens only on the first pass, into an image covering the full
                    // area including the margins.
                    buffer = canvas.createImage(xx + 80, yy + 80);
                    drawView(buffer.getGraphics());
                }
                buffer.getGraphics().dispose();
                Graphics cg = canvas.getGraphics();
                // Each pass copies the same image to the canvas again and then waits 100 ms; an
                // interrupt only cuts the wait short.
                cg.drawImage(buffer, 0, 0, null);
                cg.dispose();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                }
            }
            }
        };
        th.start();
    }

    public void drawView(Graphics g) {
        // sqrt(|(a−b)(b−a)|) is just |a−b|, the span of each range.
        double xxx = Math.sqrt(Math.abs((xmax - xmin) * (xmin - xmax)));
        double yyy = Math.sqrt(Math.abs((ymax - ymin) * (ymin - ymax)));
        double zvx = xx / xxx;
        double zvy = yy / yyy;
        double zv;

        // Taking the smaller scale fits both spans at one scale. Spans 3 and 2.5 in 920×720 give
        // 306.7 and 288, so zv = 288.
        if (zvx >= zvy) {
            zv = zvy;
        } else {
            zv = zvx;
        }

        // The offset is the 40-pixel border, plus half the leftover room for centring, plus
        // |xmin·zv|, which shifts xmin (never positive) to the figure's left edge. The y offset
        // uses ymin, which holds the largest y, so that value lands at the top once y is negated.
        double xd = 40 + (xx - (xxx * zv)) / 2 + Math.abs(xmin * zv);
        double yd = 40 + (yy - (yyy * zv)) / 2 + Math.abs(ymin * zv);
       
        for (i = 0; i < st; i++) {
            x = Math.sin(aa * yn) - zn*Math.cos(bb * xn);
            y = zn*Math.sin(cc * xn) - Math.cos(dd * yn);
            z = Math.sin(xn);
            xn = x;
            yn = y;
            zn = z;
            int x1 = (int) (x*zv);
            // y is negated because screen rows increase downward.
            int y1 = -(int) (y*zv);
            g.drawLine((int) (x1 + xd), (int) (y1 + yd), (int) (x1 + xd), (int) (y1 + yd));
        }
    }
    
    @Override
    public void draw(Graphics g) {
        int red = 20, green = 255, blue = 255;

        double xxx = Math.sqrt(
                Math.abs((xmax - xmin) * (xmin - xmax))
        );
        double yyy = Math.sqrt(
                Math.abs((ymax - ymin) * (ymin - ymax))
        );
        // The spans are divided without the sqrt here. ymin − ymax is never negative, since ymin
        // keeps the largest y and ymax the smallest.
        double zvx = xx / (xmax - xmin);
        double zvy = yy / (ymin - ymax);
        double zv;

        if (zvx >= zvy) {
            zv = zvy;
        } else {
            zv = zvx;
        }

        double xd = 40 + (xx - (xxx * zv)) / 2 + Math.abs(xmin * zv);
        double yd = 40 + (yy - (yyy * zv)) / 2 + Math.abs(ymin * zv);
        
        for (i = 0; i < st; i++) {
             // Progress runs from 0 to 90 percent over the iterations; the final pixel loop
             // supplies the last 10.
             frame.setProgressBar((int)((i*90)/st));

            x = Math.sin(aa * yn) - zn*Math.cos(bb * xn);
            y = zn*Math.sin(cc * xn) - Math.cos(dd * yn);
            z = Math.sin(xn);
            xn = x;
            yn = y;
            zn = z;
            // Index of the pixel in the row-major image
            int poz = (int) Math.round((x * zv + xd) + (int) Math.round((-(y * zv) + yd)) * (xx + 80));
            // Style 0 paints each hit pixel color1. Styles 1–3 add 20 per hit while the count is
            // under 235, so it tops out at 240 after 12 hits, which is the largest index read from
            // c.
            switch (colorStyle) {
            case 0: color1 = resolution.getColor1();      
                    image.setElementAt(color1, poz);
                    break;                
            case 1: if (grad[poz] < 235) {
                    grad[poz] += 20;
                    }
                    
                    break;
            case 2: 
                    if (grad[poz] < 235) {
                    grad[poz] += 20;
                    }
                    
                    break;
            case 3: if (grad[poz] < 235) {
                    grad[poz] += 20;
                    }
                    break;
            }    
        }
          
        Color[] c = new Color[256];
        
        Gradient gradient = new Gradient();
        
        // Gradient colours per style: style 1 runs from background to color5, style 2 from color2
        // to color3, and style 3 passes through color6, color7 and color8. For style 0, c is not
        // read.
        switch (colorStyle) {
            case 1: 
                    color5 = resolution.getColor5();
                    gradient.addPoint(background);
                    gradient.addPoint(color5);
                    gradient.createGradient();
                    c = gradient.getGradient();
                    break;
            case 2: color2 = resolution.getColor2();
                    color3 = resolution.getColor3();
                    gradient.addPoint(color2);
                    gradient.addPoint(color3);
                    gradient.createGradient();
                    c = gradient.getGradient();
                    break;
            case 3: color6 = resolution.getColor6();
                    color7 = resolution.getColor7();
                    color8 = resolution.getColor8();
                    gradient.addPoint(color6);
                    gradient.addPoint(color7);
                    gradient.addPoint(color8);
                    gradient.createGradient();
                    c = gradient.getGradient();
                    break;
            default: break;
            
        }
        for (int i = 0; i < image.size(); i++) {
            // Only pixels with at least one hit are recoloured from the gradient; unhit pixels
            // keep the background.
            if ((colorStyle == 1 || colorStyle == 2 || colorStyle == 3) && grad[i] > 0) {
                image.setElementAt(c[grad[i]],i );
            }
            
            g.setColor(image.get(i));
            // Each element is drawn as a one-pixel line at column i % width and row i / width, the
            // inverse of the poz formula.
            g.drawLine(i%(xx + 80), i/(xx + 80), i%(xx + 80), i/(xx + 80));
            frame.setProgressBar(90+(((10*i)/image.size())));
        }
        // When done, the bar is filled, hidden and reset to 0.
        frame.setProgressBar(100);
        frame.setVisibleProgressBar(false);
        frame.setProgressBar(0);
    }
    

}
