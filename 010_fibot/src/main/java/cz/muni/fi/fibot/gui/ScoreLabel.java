/*
 * Swing label that shows a robot's current points, refreshing its text from the robot whenever it
 * is painted, so a repaint is enough to update it.
 */
package cz.muni.fi.fibot.gui;

import cz.muni.fi.fibot.Robot;

import java.awt.Graphics;

import javax.swing.JLabel;

public class ScoreLabel extends JLabel {
    static final long serialVersionUID = 1345345L;
    
    private Robot robot;
    
    /**
     * Label showing fibot's score
     * @param r robot whose score is shown
     */
    public ScoreLabel(Robot r) {
        robot = r;
    }

    public void paintComponent(Graphics g) {
        this.setText(String.valueOf(robot.getPoints()));
        super.paintComponent(g);
    }
    
    public void paint(Graphics g) {
        this.setText(String.valueOf(robot.getPoints()));
        super.paint(g);
    }
    
    
}
