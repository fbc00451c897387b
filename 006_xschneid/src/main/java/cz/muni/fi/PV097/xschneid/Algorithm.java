package cz.muni.fi.PV097.xschneid;

import java.awt.Graphics;

/**
 * Implementations render their complete figure onto the supplied graphics context.
 */
public interface Algorithm {

    public void draw(Graphics g);
}
