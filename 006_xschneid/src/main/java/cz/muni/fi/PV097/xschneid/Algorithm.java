package cz.muni.fi.PV097.xschneid;

import java.awt.Graphics;

/**
 * Implementations render their complete figure onto the supplied graphics context.
 */
public interface Algorithm {

    public void draw(Graphics g);

    /** Computes the attractor's extent and opens it in a <code>Generated</code> window. */
    public void paint();

    /** Draws a live preview on the canvas until <code>Frame.RUN</code> leaves 1. */
    public void paintView();
}
