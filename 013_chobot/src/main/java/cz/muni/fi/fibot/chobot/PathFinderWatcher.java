/*
 * Shows the game world in a Swing window as a grid of 10-by-10-pixel cells, so that a
 * path-finder's view can be inspected. The constructor builds the frame, a Refresh button and a
 * GridBagLayout panel whose cells are labels for walls, this player's robot, opponents, batteries
 * and empty floor. Pressing Refresh runs actionPerformed, which clears the panel and rebuilds it,
 * this time also drawing the highlighted point and the numbered path cells. Values stored by the
 * setters change nothing on screen until the next refresh. Every cell placement reuses the one
 * GridBagConstraints field, with gridx and gridy set just before each add.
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
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PathFinderWatcher implements Runnable, ActionListener{

    /**
     * Cells to number on refresh. It starts as an empty list and may be replaced through
     * setHighlightedPath, including with null, which the path drawing step skips.
     */
    private ArrayList<Position>   highlightedPath;
    private Position              highlightedPoint;
    private PathFinder            pathFinder;
    private JFrame                frame;
    private JButton               refresh;
    private javax.swing.JPanel    gameMapPanel;
    private World                 world;
    /**
     * Shared constraints object. Each add here depends only on gridx and gridy, so every placement
     * must set both first.
     */
    private GridBagConstraints    c;

    /**
     * Cell icon with a fixed 10x10 size. It always paints a light gray square and, when an image
     * was loaded, draws the image on top; the no-argument form gives a plain gray empty cell.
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
            // The background goes first so that transparent parts of the image show gray rather
            // than the panel's black.
            paintBackground(g, x, y);
            if (image != null) {
                image.paintIcon(c, g, x, y);
            }
        }

        public void paintBackground(Graphics g, int x, int y) {
            int xPoints[] = new int[4];
            int yPoints[] = new int[4];
            xPoints[0] = 0; yPoints[0] = 0;
            xPoints[1] = 10; yPoints[1] = 0;
            xPoints[2] = 10; yPoints[2] = 10;
            xPoints[3] = 0; yPoints[3] = 10;
            g.setColor(Color.LIGHT_GRAY);
            // fillPolygon takes points relative to 0,0, so the origin is moved to the icon's
            // corner and moved back afterwards, leaving the Graphics as the caller set it.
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

    @Override
    public void run() {

    }

    PathFinderWatcher(PathFinder p, World world) {
        JFrame.setDefaultLookAndFeelDecorated(true);
        this.world = world;
        highlightedPath = new ArrayList<Position>();
        highlightedPoint = null;
        this.pathFinder = p;
        frame = new JFrame("Path-finder Watch");
        frame.setResizable (false);
        // Room for the 10-pixel grid plus margins for the frame decorations and the button row; a
        // 20 by 15 world gives a 260 by 250 frame.
        frame.setSize(60 + world.getDimensionX()*10, 100 + world.getDimensionY()*10);
        frame.setLocation(600, 20);
        frame.toBack();
        refresh = new JButton("Refresh");
        refresh.setMnemonic('r');
        refresh.addActionListener(this);
        refresh.setToolTipText("Refresh");

        javax.swing.JPanel controlPanel = new javax.swing.JPanel();
        controlPanel.setLayout(new FlowLayout());
        controlPanel.add(refresh);
        frame.getContentPane().add(controlPanel, BorderLayout.PAGE_END);

        gameMapPanel = new javax.swing.JPanel();
        c = new GridBagConstraints();
        gameMapPanel.setLayout(new GridBagLayout());
        gameMapPanel.setBackground(Color.BLACK);
        gameMapPanel.setPreferredSize(new Dimension(world.getDimensionX()*10, world.getDimensionY()*10));
        gameMapPanel.setComponentOrientation( java.awt.ComponentOrientation.LEFT_TO_RIGHT );

        WatcherIcon wallIcon = new WatcherIcon("/wall.png");
        WatcherIcon robotIcon = new WatcherIcon("/robot-1-d.png");
        WatcherIcon batteryIcon = new WatcherIcon("/battery.png");
        WatcherIcon treasureIcon = new WatcherIcon("/treasure.png");
        WatcherIcon opponentIcon = new WatcherIcon("/robot-2-d.png");
        WatcherIcon emptyIcon = new WatcherIcon();

        // At construction highlightedPath is still the empty list, so the battery list is reduced
        // against no path.
        for (Position battery : pathFinder.reduceBatteryList(pathFinder.getBatteryList(), highlightedPath)) {
            c.gridx = battery.getX();
            c.gridy = battery.getY();
            javax.swing.JLabel label = new javax.swing.JLabel();
            label.setIcon(batteryIcon);
            // Several labels can share one grid cell, and Swing paints components added earlier
            // above later ones. So the battery labels placed here appear over the floor labels
            // added by the loop below.
            gameMapPanel.add(label, c);
        }

        for (int x = 0; x < world.getDimensionX(); x++) {
            for (int y = 0; y < world.getDimensionY(); y++) {
                c.gridx = x;
                c.gridy = y;
                JLabel label = new JLabel();
                label.setSize(10, 10);
                if (world.containsWall(x,y)) {
                    label.setIcon(wallIcon);
                }
                else if (world.containsRobot(x, y)) {
                        // Tells this player's robot from opponents by comparing the robot on the
                        // cell with the strategy's own robot via equals.
                        if (world.getRobotOn(x, y).equals(p.getStrategy().getMe())) {
                            label.setIcon(robotIcon);
                        } else {
                            label.setIcon(opponentIcon);
                        }
                    }
                    else {
                        label.setIcon(emptyIcon);
                }

                gameMapPanel.add(label, c);
            }
        }

        JPanel outerGamePanel = new JPanel();
        outerGamePanel.add(gameMapPanel, BorderLayout.CENTER);
        frame.getContentPane().add(outerGamePanel, BorderLayout.CENTER);
        frame.setVisible(true);
    }

    public synchronized void actionPerformed(ActionEvent e) {
        // removeAll drops every old label so the rebuilt grid does not stack on the previous one;
        // validate at the end lays out the new labels.
        gameMapPanel.removeAll();
        gameMapPanel.repaint();
        gameMapPanel.setComponentOrientation( java.awt.ComponentOrientation.LEFT_TO_RIGHT );

        WatcherIcon wallIcon = new WatcherIcon("/wall.png");
        WatcherIcon robotIcon = new WatcherIcon("/robot-1-d.png");
        WatcherIcon opponentIcon = new WatcherIcon("/robot-2-d.png");
        WatcherIcon batteryIcon = new WatcherIcon("/battery.png");
        WatcherIcon treasureIcon = new WatcherIcon("/treasure.png");
        WatcherIcon pathIcon = new WatcherIcon("/path.png");
        WatcherIcon pointIcon = new WatcherIcon("/robotr.png");
        WatcherIcon emptyIcon = new WatcherIcon();

        // Added first so that, by Swing's paint order, the point marker appears over any battery,
        // path number or floor label in the same cell.
        if (highlightedPoint != null) {
            JLabel label = new JLabel();
            c.gridx = highlightedPoint.getX();
            c.gridy = highlightedPoint.getY();
            label.setIcon(pointIcon);
            gameMapPanel.add(label, c);
        }

        // display batteries
        for (Position battery : pathFinder.reduceBatteryList(pathFinder.getBatteryList(), highlightedPath)) {
            c.gridx = battery.getX();
            c.gridy = battery.getY();
            javax.swing.JLabel label = new javax.swing.JLabel();
            label.setIcon(batteryIcon);
            gameMapPanel.add(label, c);
         }

        // display highlighted path
        if (highlightedPath != null) {
            for (int i = 0; i < highlightedPath.size(); i++) {
                // Cells occupied by a robot get no number, which keeps the robot icon readable.
                if (!world.containsRobot(highlightedPath.get(i).getX(), highlightedPath.get(i).getY())) {
                    c.gridx = highlightedPath.get(i).getX();
                    c.gridy = highlightedPath.get(i).getY();
                    // Numbers count down along the list: for a three-cell path the first element
                    // shows 3, the second 2 and the last 1.
                    JLabel label = new JLabel(Integer.toString(highlightedPath.size() - i));
                    label.setToolTipText(Integer.toString(highlightedPath.size() - i));
                    label.setFont(new Font("a", Font.BOLD, 8));
                    gameMapPanel.add(label, c);
                }
            }
        }

        // display game world

        for (int x = 0; x < world.getDimensionX(); x++) {
            for (int y = 0; y < world.getDimensionY(); y++) {
                c.gridx = x;
                c.gridy = y;
                JLabel label = new JLabel();

                if (world.containsWall(x,y))
                    label.setIcon(wallIcon);
                else
                    if (world.containsRobot(x, y))
                        if (world.getRobotOn(x, y).equals(pathFinder.getStrategy().getMe()))
                            label.setIcon(robotIcon);
                        else
                            label.setIcon(opponentIcon);
                    else {
                        label.setIcon(emptyIcon);
                    }

                gameMapPanel.add(label, c);
            }
        }
        // Needed after adding components to a container that is already shown, so the layout
        // manager positions the new labels.
        frame.getContentPane().validate();


    }

    public void setHighlightedPath(ArrayList<Position> path) {
        this.highlightedPath = path;
    }
    public void setHighlightedPoint(Position p) {
        this.highlightedPoint = p;
    }

    public ArrayList<Position> getHighlightedPath() {
        return this.highlightedPath;
    }
}
