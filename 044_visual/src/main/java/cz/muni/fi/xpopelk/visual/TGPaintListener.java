package cz.muni.fi.xpopelk.visual;

import java.awt.Graphics;
import java.util.EventListener;

/**
 * A listener for receiving notification about events during PaintVisitor
 * invocation. See TGPanel.addPaintListener() for use.
 * 
 *
 * @see TGPanel.addPaintListener()
 * @see TGPanel.removePaintListener()
 */

public interface TGPaintListener extends EventListener {
	/**
	 * Paint or draw any elements before nodes and edges are painted. Input
	 * argument is a graphics2D object with the same Transform and Stroke as the
	 * graphics argument passed to PaintVisitor.paint().
	 */
	public void paintFirst(Graphics g);

	/**
	 * Paint or draw any elements after edges and before nodes are painted.
	 * Input argument is a graphics2D object with the same Transform and Stroke
	 * as the graphics argument passed to PaintVisitor.paint().
	 */
	public void paintAfterEdges(Graphics g);

	/**
	 * Paint or draw any elements after nodes and edges are painted. Input
	 * argument is a graphics2D object with the same Transform and Stroke as the
	 * graphics argument passed to PaintVisitor.paint().
	 */
	public void paintLast(Graphics g);
}
