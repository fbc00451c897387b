/*
 * Swing icon that draws one cell of the world map at a fixed position: a black background, then
 * the robot standing there, otherwise a wall, a battery or a treasure value. The images are static
 * and shared by all instances; the first constructor call loads them from classpath resources, and
 * resizeIcon rescales them and sets the size every icon reports. Painting reads the world through
 * the given simulation's interpreter on each call, so the cell shows the world's state at the time
 * of painting.
 */
package cz.muni.fi.fibot.gui;

import cz.muni.fi.fibot.Robot;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icon used in JTable to display world
 */
public class FIbotIcon implements Icon {

    /**
     * Position of this field
     */

    private int mapX;

    /**
     * Together with mapX, the cell coordinates passed to every world lookup in paintIcon.
     */
    private int mapY;

    /**
     * Source of the world read on every paint; may be null for an icon built only to load the
     * images, as long as that icon is not painted.
     */
    private Simulation simulation;

    /**
     * Robot images indexed 0 to 9, one array per facing direction, chosen by robot id modulo 10.
     */
    private static ImageIcon robotl[];

    private static ImageIcon robotr[];

    private static ImageIcon robotd[];
    
    private static ImageIcon robotu[];

    private static ImageIcon battery;

    private static ImageIcon wall;

    private static ImageIcon treasure;

    /**
     * Size reported by every icon and used for the treasure text and outline; starts at 10 and
     * changes only through resizeIcon.
     */
    private static int width = 10;

    private static int height =10;

    /**
     * Resize icons
     * @param w width
     * @param h height
     */
    public static void resizeIcon(int w, int h) {
        // Must run after at least one constructor call, since the static images are null until
        // then; each call scales the images as they currently stand.
        battery.setImage(battery.getImage().getScaledInstance(w, h, Image.SCALE_SMOOTH));
        wall.setImage(wall.getImage().getScaledInstance(w, h, Image.SCALE_SMOOTH));
        treasure.setImage(treasure.getImage().getScaledInstance(w, h, Image.SCALE_SMOOTH));
        for (int i = 0; i < 10; i ++) {
            robotl[i].setImage(robotl[i].getImage().getScaledInstance(w, h, Image.SCALE_SMOOTH));
            robotr[i].setImage(robotr[i].getImage().getScaledInstance(w, h, Image.SCALE_SMOOTH));
            robotd[i].setImage(robotd[i].getImage().getScaledInstance(w, h, Image.SCALE_SMOOTH));
            robotu[i].setImage(robotu[i].getImage().getScaledInstance(w, h, Image.SCALE_SMOOTH));
        }
        width = w;
        height = h;
    }
    
    /**
     * Constructor - initialize images etc.
     */
    public FIbotIcon(int x, int y, Simulation s) {
        
        this.mapX = x;
        this.mapY = y;   
        this.simulation = s;
        // create global images for all fibot field icons 
        if ((battery == null) || (wall == null) || (treasure == null)) {    
            // Loading runs when any of battery, wall or treasure is still null, so normally only
            // on the first construction; it reads /robot-<i>-<u|d|r|l>.png for i from 0 to 9 plus
            // the three item images.
            robotu = new ImageIcon[10];
            robotd = new ImageIcon[10];
            robotl = new ImageIcon[10];
            robotr = new ImageIcon[10];
            
            for (int i = 0; i < 10; i++) {       
                robotu[i] = new ImageIcon(ImageDataLoader.getImageData("/robot-" + i + "-u.png"));
                robotd[i] = new ImageIcon(ImageDataLoader.getImageData("/robot-" + i + "-d.png"));
                robotr[i] = new ImageIcon(ImageDataLoader.getImageData("/robot-" + i + "-r.png"));
                robotl[i] = new ImageIcon(ImageDataLoader.getImageData("/robot-" + i + "-l.png"));            
            }

            battery = new ImageIcon(ImageDataLoader.getImageData("/battery.png"));
            wall = new ImageIcon(ImageDataLoader.getImageData("/wall.png"));
            treasure = new ImageIcon(ImageDataLoader.getImageData("/treasure.png"));
        }            
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics,
     *      int, int)
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        paintBackground(g, x, y);
        // A robot hides anything else on its cell; without one, a wall takes precedence over a
        // battery and a battery over a treasure.
        Robot r;
        // draw robot from interpreter
        if ((r = simulation.getInterpreter().getWorld().getRobotOn(mapX, mapY)) != null) {
     
            if (Robot.Direction.DOWN == r.getDirection()) {
                // The image index is id modulo 10, so robots 3 and 13 share a picture; a direction
                // other than the four tested leaves only the background.
                robotd[r.getId() % 10].paintIcon(c, g, x, y);
            } else if (Robot.Direction.UP == r.getDirection()) {
                robotu[r.getId() % 10].paintIcon(c, g, x, y);
            } else if (Robot.Direction.LEFT == r.getDirection()) {
                robotl[r.getId() % 10].paintIcon(c, g, x, y);
            } else if (Robot.Direction.RIGHT == r.getDirection()) {
                robotr[r.getId() % 10].paintIcon(c, g, x, y);
            }
        } else if (simulation.getInterpreter().getWorld().containsWall(mapX, mapY)) {   
            wall.paintIcon(c, g, x, y);
        } else if (simulation.getInterpreter().getWorld().containsBattery(mapX, mapY)) {
            battery.paintIcon(c, g, x, y);
        } else if (simulation.getInterpreter().getWorld().containsTreasure(mapX,mapY)) {

            g.setColor(Color.ORANGE);
            // Text size follows the cell: for height 16 the font is 12 and the baseline is at
            // y+13.
            g.setFont(new Font("Arial", Font.BOLD, height * 3 / 4));
            g.drawString(
                    String.valueOf(simulation.getInterpreter().getWorld().getTreasureValue(mapX, mapY)),
                    x + 1,
                    y + 13 * height / 16);

            // The four lines outline the cell in orange from (x,y) to (x+width-1, y+height-1).
            g.drawLine(x, y, x + width - 1, y);
            g.drawLine(x, y, x, y + height - 1);
            g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
            g.drawLine(x + width - 1, y + height - 1, x, y + height - 1);

        }

    }

    /**
     * Draw field background
     * 
     * @param g
     * @param x
     * @param y
     */
    public void paintBackground(Graphics g, int x, int y) {
        int[] xPoints = new int[4];
        int[] yPoints = new int[4];

        // The corners are fixed at 0 and 10 and do not follow width and height, so the square is
        // 10 by 10 pixels at any icon size.
        xPoints[0] = 0;
        yPoints[0] = 0;
        xPoints[1] = 10;
        yPoints[1] = 0;
        xPoints[2] = 10;
        yPoints[2] = 10;
        xPoints[3] = 0;
        yPoints[3] = 10;
        
        g.setColor(Color.black);
        // Translating places the square at (x,y), and translating back restores the Graphics
        // origin for the drawing that follows in paintIcon.
        g.translate(x, y);
        g.fillPolygon(xPoints, yPoints, xPoints.length);
        g.translate(-x, -y);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.Icon#getIconWidth()
     */
    public int getIconWidth() {
        return width;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.Icon#getIconHeight()
     */
    public int getIconHeight() {
        return height;
    }
}
