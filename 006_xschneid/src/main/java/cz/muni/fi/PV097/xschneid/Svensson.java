package cz.muni.fi.PV097.xschneid;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Algorithm Svensson
 */
public class Svensson implements Algorithm{
    //Config algorithm
    private double aa;
    private double bb;
    private double cc;
    private double dd;

    private double x;
    private double y;
    private double yn;
    private double xn;
    /**
     * Bounds start at 0, so the measured range always includes the origin.
     */
    private double xmin = 0;
    private double xmax = 0;
    private double ymin = 0;
    private double ymax = 0;
    private long st;
    private long i;
    private int xx,yy;

    //Drawing
    private int colorStyle;
    private Color color1;
    private Color color2;
    private Color color3;
    private Color color5;
    private Color color6;
    private Color color7;
    private Color color8;
    private Color background;

    private Image buffer;
    private JPanel panel;           
    private Canvas canvas;

    //frame
    private Frame frame;
    //resolution
    private Resolution resolution;

    private Vector<Color> image = new Vector<Color>();    
    private int[] grad;

    /**
     * Self reference for the anonymous threads, where "this" would mean the Thread.
     */
    private Svensson svensson;

    /**
     * Prepare Svensson algoritm.
     * Load data and resolution.
     * Create new 2D vector.
     * @param a Configurate algorithm
     * @param b Configurate algorithm
     * @param c Configurate algorithm
     * @param d Configurate algorithm
     * @param frame Show GUI window
     * @param resolution Loaded resolution
     */
    public Svensson(double a, double b, double c, double d, Frame frame, Resolution resolution){

        aa = a;
        bb = b;
        cc = c;
        dd = d;

        st = resolution.getIteration();
        this.frame = frame;
        this.resolution = resolution;
        svensson = this;
        colorStyle = resolution.getColorStyle();
        background = resolution.getColor4();

        // Leaves a 40 pixel margin on each side; the 40 offsets in the draw methods rely on it.
        // Example: width 800 gives xx = 720.
        xx = resolution.getX() - 80;
        yy = resolution.getY() - 80;

        //vector for pixels
        image.setSize((xx+80) * (yy+80));
        //vector for gradient values
        grad = new int[(xx+80) * (yy+80)];
        //load backgrond color to vector
        for(int i = 0 ; i < image.size();i++){
            image.setElementAt(background, i);
        }
    }

    /**
     * Prepare Svensson algoritm.
     * Load data and resolution.
     * @param a Configurate algorithm
     * @param b Configurate algorithm
     * @param c Configurate algorithm
     * @param d Configurate algorithm
     * @param canvas Show results in Frame window
     * @param dimy Canvas y size
     * @param dimx Canvas x size
     */
    public Svensson(double a, double b, double c, double d, Canvas canvas, int dimy, int dimx){

        aa = a;
        bb = b;
        cc = c;
        dd = d;

        // Fixed number of orbit points drawn by drawView for this constructor.
        st = 10000;
        this.canvas = canvas;

        xx = dimx - 80;
        yy = dimy - 80;
    }

    /**
     * Find max values and pass the algorithm to Generated.
     */    
    public void paint(){
        new Thread() {
            public void run() {
                if (buffer == null) {
                    for (i = 0; i < 100000; i++) {
                        // Both new values are computed from the previous xn, yn before either is
                        // updated; moving xn = x above the y line would change the map.
                        x = dd * Math.sin(aa*yn)-Math.sin(bb*xn);
                        y = cc * Math.cos(aa*xn)+Math.cos(bb*yn);
                        xn = x;
                        yn = y;
                        if (xmax < x)
                            xmax = x;
                        if (xmin > x)
                            xmin = x;
                        // ymax keeps the smallest y and ymin the largest; draw relies on ymin -
                        // ymax being the non-negative height.
                        if(ymax > y)
                            ymax = y;
                        if(ymin < y)
                            ymin = y;
                    }

                    // Runs off the event thread; Generated receives this instance and the inner
                    // drawable size.
                    new Generated(svensson, frame, xx, yy);
                }
            }
        }.start();
    }


    /**
     * Find max value and size GUI window, and call function drawView.
     */    
    public void paintView() {
        frame.RUN = 1;
        new Thread() {
            public void run() {
                // Repaints the cached buffer every 100 ms for as long as frame.RUN stays 1; the
                // orbit is computed only on the first pass.
                while (frame.RUN == 1) {
                    if (buffer == null) {
                        for (i = 0; i < 100000; i++) {
                            x = dd * Math.sin(aa*yn)-Math.sin(bb*xn);
                            y = cc * Math.cos(aa*xn)+Math.cos(bb*yn);
                            xn = x;
                            yn = y;
                            if (xmax < x)
                                xmax = x;
                            if (xmin > x)
                                xmin = x;
                            if(ymax > y)
                                ymax = y;
                            if(ymin < y)
                                ymin = y;
                        }
                        buffer = canvas.createImage( xx + 80, yy + 80);
                        drawView( buffer.getGraphics() );

                    }
                    buffer.getGraphics().dispose();
                    Graphics cg = canvas.getGraphics();
                    cg.drawImage( buffer, 0, 0, null );
                    cg.dispose();
                    try{Thread.sleep(100);}catch(InterruptedException e){};
                }
            }
        }.start();
    }

    /**
     * Draw algorithm to GUI window.
     * @param g Generation pixel to this graphics
     */     
    public void drawView( Graphics g ) {
        //x, y range
        double xxx =Math.sqrt(Math.abs((xmax-xmin)*(xmin-xmax)));
        double yyy =Math.sqrt(Math.abs((ymax-ymin)*(ymin-ymax)));

        //zoom in
        double zvx = xx/(double)xxx;
        double zvy = yy/(double)yyy;
        double zv;
        // Taking the smaller scale keeps the aspect ratio and makes the larger span fit.
        if(zvx>=zvy)
            zv = zvy;
        else
            zv = zvx;

        //x y value for center
        double xd = 40+(xx - xxx*zv )/2+Math.abs(xmin*zv);
        double yd = 40+(yy - yyy*zv )/2+Math.abs(ymin*zv);

        // The orbit continues from where the bounds pass stopped, because xn and yn are not reset.
        for (i = 0; i < st; i++) {
            x = dd * Math.sin(aa*yn)-Math.sin(bb*xn);
            y = cc * Math.cos(aa*xn)+Math.cos(bb*yn);
            xn = x;
            yn = y;
            int x1 = (int) (x * zv);
            // Negated because screen y grows downward.
            int y1 = -(int) (y * zv);
            g.drawLine((int)(x1 + xd),(int) (y1 + yd),(int)(x1 + xd),(int)(y1 + yd));
        }
    }


    /**
     * Draw algorithm to GUI window.
     * Control progressBar and set resolution.
     * Process with gradient colors and draw, print result on screen.
     * @param g Generation pixel to this graphics
     */     
    public void draw(Graphics g) {
        //Init default values
        int poz,it,red = 20, green=255, blue=255;

        //x, y range
        double xxx =Math.sqrt(Math.abs((xmax-xmin)*(xmin-xmax)));
        double yyy =Math.sqrt(Math.abs((ymax-ymin)*(ymin-ymax)));

        //zoom in
        double zvx = xx/(double)(xmax-xmin);
        double zvy = yy/(double)(ymin-ymax);

        double zv;
        if(zvx>=zvy)
            zv = zvy;
        else
            zv = zvx;

        //x y value for center
        double xd = 40+(xx - xxx*zv )/2+Math.abs(xmin*zv);
        double yd = 40+(yy - yyy*zv )/2+Math.abs(ymin*zv);

        //find and set pixel color values
        for (i = 0; i < st; i++) {
            // Iteration fills 0..90 of the progress bar and pixel output fills the rest; i is a
            // long, so i*90 does not overflow for large iteration counts.
            frame.setProgressBar((int)(i*90/st));
            x = dd * Math.sin(aa*yn)-Math.sin(bb*xn);
            y = cc * Math.cos(aa*xn)+Math.cos(bb*yn);
            xn = x;
            yn = y;
            //Set color to vector image
            poz = (int)Math.round((x * zv) + xd + (int)(Math.round(-(y * zv) + yd))*(xx+80));
            switch(colorStyle){
                // The flat style overwrites the pixel with color1; later hits change nothing.
                case 0:
                    color1 = resolution.getColor1();
                    image.setElementAt(color1, poz);
                    break;
                case 1:
                    //add gradient to vector grad
                    it = grad[poz];
                    // Each hit adds 20 until the count reaches 235 or more, so counts run 0, 20,
                    // ... 240 and stay below the 256 entries of c.
                    grad[poz] = (it < 235) ? (grad[poz] + 20) : grad[poz];
                    break;
                case 2:
                    //add gradient to vector grad
                    it = grad[poz];
                    grad[poz] = (it < 235) ? (grad[poz] + 20) : grad[poz];
                    break;
                case 3:
                    //add gradient to vector grad
                    it = grad[poz];
                    grad[poz] = (it < 235) ? (grad[poz] + 20) : grad[poz];
                    break;
            }
        }

        //aditional variables
        Color c[] = new Color[256];
        Gradient gradient = new Gradient();

        //algoritm for all possible gradient colors
        switch(colorStyle){
            case 1:
                color5 = resolution.getColor5();
                //Gradient = background + color5
                gradient.addPoint(background);
                gradient.addPoint(color5);
                gradient.createGradient();
                c = gradient.getGradient();
                break;
            case 2:
                color2 = resolution.getColor2();
                color3 = resolution.getColor3();
                //Gradient = color2 + color3
                gradient.addPoint(color2);
                gradient.addPoint(color3);
                gradient.createGradient();
                c = gradient.getGradient();
                break;
            case 3:
                color6 = resolution.getColor6(); 
                color7 = resolution.getColor7();
                color8 = resolution.getColor8(); 
                //Gradient = color6 + color7 + color8
                gradient.addPoint(color6);
                gradient.addPoint(color7);
                gradient.addPoint(color8);
                gradient.createGradient();
                c = gradient.getGradient();
                break;

        }
        //print image to GUI
        for(int i = 0;i < image.size();i++){
            //generate new pixels from gradient
            if((colorStyle == 1 || colorStyle == 2 || colorStyle == 3)&& grad[i]>0)
                image.setElementAt(c[grad[i]], i);

            g.setColor(image.get(i));
            // Index back to coordinates: column i % width, row i / width.
            g.drawLine(i%(xx+80), i/(xx+80), i%(xx+80), i/(xx+80));
            frame.setProgressBar((int)(90+i*10/image.size()));
        }
        // The bar is filled, hidden and then reset to 0 so the next run starts empty.
        frame.setProgressBar(100);
        frame.setVisibleProgressBar(false);
        frame.setProgressBar(0);
    }
}
