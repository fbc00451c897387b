package cz.muni.fi.xpopelk.visual;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.geom.Point2D;

import javax.swing.JScrollBar;

/**
 * TimeScroll is panel which contains scrollbar which is used for moving in
 * timeline
 */

public class TimeScroll implements GraphListener {
	/**
	 * A lens to distort the display in time dimension.
	 */
	protected TimeLens timeLens;

	/**
	 * Scrollbar
	 */
	private JScrollBar timeSB;
	/**
	 * the TGPanel displaying the graph.
	 */
	private TGPanel tgPanel;

	/**
	 * Class constructor
	 *
	 * @param tgp main TGPanel
	 */
	public TimeScroll(TGPanel tgp) {
		// Listeners are attached only after tgPanel is assigned, because the adjustment listener
		// and the lens both use it.
		tgPanel = tgp;
		/* Create the scrollbar, without values. Actual values come after
		 * a new graph is loaded. */
		timeSB = new JScrollBar(JScrollBar.HORIZONTAL);
		timeSB.addAdjustmentListener(new timeAdjustmentListener());
		timeLens = new TimeLens(tgPanel);
		// Registering here lets graphReset() return the slider to the start when a new graph is
		// loaded.
		tgPanel.addGraphListener(this);
	}

	/**
	 * Gives scrollbar maximum, minimum and current values
	 *
	 * @param min Lang timeline value of minimum value of the scrollbar
	 * @param max Lang timeline value of maximum value of the scrollbar
	 * @param val Lang timeline value of current value of the scrollbar
	 */
	public void setScrollbar(long min, long max, int val) {
		// The scrollbar works in offsets from min, not in absolute timeline values. For example,
		// min 1000 and max 1250 give a range of 0..250, and val must already be such an offset. A
		// span above Integer.MAX_VALUE wraps when cast to int.
		int cs = 0;
		int cl = (int) (max - min);
		timeSB.setMinimum(cs);
		timeSB.setMaximum(cl);
		timeSB.setVisibleAmount(0);
		timeSB.setValue(val);
	}

	/**
	 * Returns scrollbar
	 * @return scrollbar
	 */
	public JScrollBar getTimeSB() {
		return timeSB;
	}

	/**
	 * Returns lense
	 * @return lense
	 */
	public TimeLens getLens() {
		return timeLens;
	}

	public void graphMoved() {
	}

	/** sets value of slider to 0 */
	public void graphReset() {
		// If the value was not already 0, this fires the adjustment listener, which moves the
		// timeline back to timeline_start and reloads the perspective.
		timeSB.setValue(0);
	}

	/** Changes perspective on moving slider */
	private class timeAdjustmentListener implements AdjustmentListener {
		public void adjustmentValueChanged(AdjustmentEvent e) {
			StatusBar s = tgPanel.getVB().getStatus();

			// The absolute time is the start plus the slider offset. For example, start 1000 and
			// value 25 give 1025.
			tgPanel.getVB().timeline = tgPanel.getVB().timeline_start
					+ timeSB.getValue();
			s.setNumber(tgPanel.getVB().timeline);
			// The perspective is reloaded before the repaint, so the repaint draws the graph for
			// the new time.
			tgPanel.reloadPerspective();

			tgPanel.repaintAfterMove();
		}
	}

	/**
	 * A lens which gets input from the slider
	 *
	 */
	class TimeLens extends TGAbstractLens {

		/**
		 * the TGPanel displaying the graph.
		 */
		private TGPanel tgPanel;

		/**
		 * Class constructor
		 *
		 * @param tgPanel main TGPanel
		 */
		public TimeLens(TGPanel tgPanel) {
			super();
			this.tgPanel = tgPanel;
		}

		/**
		 * Leaves points unchanged. Time is applied through the perspective reload, not through
		 * node coordinates.
		 */
		protected void applyLens(Point2D.Double p) {

		}
	}
}
