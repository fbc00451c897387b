/*
 * Swing label that shows a robot's current energy, refreshing its text from the robot whenever it
 * is painted, so a repaint is enough to update it.
 */
package cz.muni.fi.fibot.gui;

import cz.muni.fi.fibot.Robot;

import java.awt.Graphics;

import javax.swing.JLabel;

public class EnergyLabel extends JLabel {
    static final long serialVersionUID = 1345345L;
    
    private Robot robot;
    
    /**
     * Label showing fibot energy
     * @param r robot whose energy is shown
     */
    public EnergyLabel(Robot r) {
        robot = r;
    }

    public void paintComponent(Graphics g) {
        this.setText(String.valueOf(robot.getEnergy()));
        super.paintComponent(g);
    }
    
    public void paint(Graphics g) {
        this.setText(String.valueOf(robot.getEnergy()));
        super.paint(g);
    }
    
    
}
