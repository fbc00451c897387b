package cz.muni.fi.xpopelk.visual;

import java.awt.geom.Point2D;

/**
 * A lens to distort aspects of graph structure. Each distortion applies only to
 * a single coordinate of nodes, so that distortions can be stacked.
 * 
 * @see GridLens
 * @see OrthoLineLens
 */
public abstract class TGAbstractLens {
	/**
	 * Both hooks do nothing by default, so a subclass overrides only the coordinate it distorts.
	 */
	protected void applyLens(Point2D.Double node) {
	}

	protected void undoLens(Point2D.Double node) {
	}
}
