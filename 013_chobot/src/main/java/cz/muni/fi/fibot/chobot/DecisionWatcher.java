/*
 * Opens a fixed-size Swing window that draws the world as a grid of 10-pixel cells. Each cell
 * shows a wall, a robot or a blank white square, and each treasure's cell also shows its remaining
 * lifetime. The constructor builds and shows the first picture. Later pictures are drawn only when
 * the Refresh button fires actionPerformed, which rebuilds the grid from the world, the shared
 * treasure list and the highlighted point and path set through the setters. A new highlight
 * therefore shows nothing until the next refresh. All labels go into one GridBagLayout placed by
 * cell coordinates, so several labels can share a cell and overlap.
 */
package cz.muni.fi.fibot.chobot;

import cz.muni.fi.fibot.World;
import cz.muni.fi.fibot.gui.ImageDataLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DecisionWatcher implements Runnable, ActionListener {
    /**
     * Positions marked with the path icon on refresh; null means no path is drawn.
     */
    private ArrayList<Position> highlightedPath;
    private Position highlightedPoint;
    /**
     * Kept as the caller's list and read again on every refresh, so lifetimes changed in that list
     * appear at the next refresh.
     */
    private ArrayList<VirtualTreasure> treasureList;
    private ArrayList<VirtualOpponent> opponentList;
    private JFrame frame;
    private JButton refresh;
    private JPanel gameMapPanel;
    private World world;
    /**
     * One constraints object is reused for every label, with only gridx and gridy changed before
     * each add. GridBagLayout keeps its own copy per component, so reusing it does not move
     * earlier labels.
     */
    private GridBagConstraints c;


    /**
     * A 10 by 10 pixel icon that paints a white square first and then, if an image was loaded, the
     * image on top; the no-argument form gives the blank cell.
     */
    private class WatcherIcon implements Icon {
        ImageIcon image;

        public WatcherIcon(String fileName) {
            image = new ImageIcon(ImageDataLoader.getImageData(fileName));
        }

        public WatcherIcon() {
            image = null;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            paintBackground(g, x, y);
            if (image != null) {
                image.paintIcon(c, g, x, y);
            }
        }

        /**
         * Shifts the graphics origin to (x, y) so the square is filled relative to the icon's
         * corner, then shifts it back so later drawing with the same Graphics is not offset.
         */
        public void paintBackground(Graphics g, int x, int y) {
            int[] xPoints = new int[4];
            int[] yPoints = new int[4];
            xPoints[0] = 0;
            yPoints[0] = 0;
            xPoints[1] = 10;
            yPoints[1] = 0;
            xPoints[2] = 10;
            yPoints[2] = 10;
            xPoints[3] = 0;
            yPoints[3] = 10;
            g.setColor(Color.white);
            g.translate(x, y);
            g.fillPolygon(xPoints, yPoints, xPoints.length);
            g.translate(-x, -y);
        }

        @Override
        public int getIconWidth() {
            return 10;
        }

        @Override
        public int getIconHeight() {
            return 10;
        }

    }



    DecisionWatcher(ArrayList<VirtualTreasure> treasureList, ArrayList<VirtualOpponent> opponentList, World world) {
        JFrame.setDefaultLookAndFeelDecorated(true);
        this.world = world;
        highlightedPath = null;
        highlightedPoint = null;
        this.treasureList = treasureList;
        this.opponentList = opponentList;
        frame = new JFrame("Decision Watch");
        frame.setResizable(false);
        // Ten pixels per cell plus a fixed margin of 60 by 100: a 20 by 15 world gives a 260 by
        // 250 window, which cannot be resized afterwards.
        frame.setSize(60 + world.getDimensionX() * 10, 100 + world.getDimensionY() * 10);
        frame.setLocation(20, 320);
        refresh = new JButton("Refresh");
        refresh.setMnemonic(KeyEvent.VK_R);
        refresh.addActionListener(this);
        refresh.setToolTipText("Refresh");
        JPanel controlPanel = new JPanel();
        controlPanel.setLayout(new FlowLayout());
        controlPanel.add(refresh);
        frame.getContentPane().add(controlPanel, BorderLayout.PAGE_END);
        gameMapPanel = new JPanel();
        c = new GridBagConstraints();
        gameMapPanel.setLayout(new GridBagLayout());
        gameMapPanel.setBackground(Color.WHITE);
        gameMapPanel.setPreferredSize(new Dimension(world.getDimensionX() * 10, world.getDimensionY() * 10));
        gameMapPanel.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
        WatcherIcon wallIcon = new WatcherIcon("/wall.png");
        WatcherIcon robotIcon = new WatcherIcon("/robot-1-d.png");
        new WatcherIcon("/battery.png");
        new WatcherIcon("/treasure.png");
        WatcherIcon emptyIcon = new WatcherIcon();

        // Treasure labels are added before the cell labels because Swing paints a container's
        // children from the last added to the first. Labels added earlier therefore end up on top
        // of the wall or blank cell at the same grid position.
        for (VirtualTreasure treasure: treasureList) {
            c.gridx = treasure.getX();
            c.gridy = treasure.getY();
            JLabel label = new JLabel(Integer.toString(treasure.getLifeTime()));
            label.setFont(new Font("a",Font.BOLD,8));
            gameMapPanel.add(label,c);
        }
        for (int x=0;x<world.getDimensionX(); x++)
            for (int y=0;y<world.getDimensionY(); y++) {
                {
                    c.gridx = x;
                    c.gridy = y;
                    JLabel label = new JLabel();
                    label.setSize(10,10);
                    if (world.containsWall(x,y))
                        label.setIcon(wallIcon);
                    else if (world.containsRobot(x,y)) {
                            label.setIcon(robotIcon);
                    } else label.setIcon(emptyIcon);
                    gameMapPanel.add(label,c);
                }
            }

        JPanel outerGamePanel = new JPanel();
        outerGamePanel.add(gameMapPanel, BorderLayout.CENTER);
        frame.getContentPane().add(outerGamePanel, BorderLayout.CENTER);
        frame.setVisible(true);
    }

    @Override
    public void run() {

    }

    @Override
    public synchronized void actionPerformed(ActionEvent e) {
        // Drops every label from the last picture before rebuilding; without this, old path marks
        // and treasure numbers would stay visible.
        gameMapPanel.removeAll();
        gameMapPanel.repaint();
        gameMapPanel.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
        WatcherIcon wallIcon = new WatcherIcon("/wall.png");
        WatcherIcon robotIcon = new WatcherIcon("/robot-1-d.png");
        new WatcherIcon("/robot-2-d.png");
        new WatcherIcon("/battery.png");
        new WatcherIcon("/treasure.png");
        WatcherIcon pathIcon = new WatcherIcon("/path.png");
        WatcherIcon pointIcon = new WatcherIcon("/robotr.png");
        WatcherIcon emptyIcon = new WatcherIcon();

        // Overlays go in first, in the order point, treasures, path, so each is drawn above the
        // grid cells added last. Where overlays share a cell, the one added earlier is on top.
        if (highlightedPoint != null) {
            JLabel label = new JLabel();
            c.gridx = highlightedPoint.getX();
            c.gridy = highlightedPoint.getY();
            label.setIcon(pointIcon);
            gameMapPanel.add(label,c);
        }
        for (VirtualTreasure treasure: treasureList) {
            c.gridx = treasure.getX();
            c.gridy = treasure.getY();
            JLabel label = new JLabel(Integer.toString(treasure.getLifeTime()));
            label.setFont(new Font("a",Font.BOLD,8));
            gameMapPanel.add(label,c);
        }
        if (highlightedPath != null)
        for (Position node: highlightedPath) {
                // Path steps on a robot's cell are left out so that the path icon, which would be
                // drawn above the robot, does not hide it.
                if (!world.containsRobot(node.getX(),node.getY())) {
                    c.gridx = node.getX();
                    c.gridy = node.getY();
                    JLabel label = new JLabel();
                    label.setIcon(pathIcon);
                    gameMapPanel.add(label,c);
                }
        }


        for (int x=0;x<world.getDimensionX(); x++)
            for (int y=0;y<world.getDimensionY(); y++) {
                {
                    c.gridx = x;
                    c.gridy = y;
                    JLabel label = new JLabel();
                    if (world.containsWall(x,y))
                        label.setIcon(wallIcon);
                    else if (world.containsRobot(x,y)) {
                            label.setIcon(robotIcon);
                    } else
                        label.setIcon(emptyIcon);
                    gameMapPanel.add(label,c);
                }
            }
        // Lays out the labels added since the clear, placing them in their grid cells.
        frame.getContentPane().validate();
    }

    public void setHighlightedPath(ArrayList<Position> path) {
        highlightedPath = path;
    }

    public void setHighlightedPoint(Position point) {
        highlightedPoint = point;
    }

    public ArrayList<Position> getHighlightedPath() {
        return highlightedPath;
    }
}
