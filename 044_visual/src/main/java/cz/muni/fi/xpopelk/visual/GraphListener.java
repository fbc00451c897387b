package cz.muni.fi.xpopelk.visual;

import java.util.EventListener;

/**
 * Interface for listening on the actions in the graph panel. They are of two types. User can perform new action in the graphPanel by
 * scrolling, moving the background graph in the graph panel, resetting the view from the menu. In the first case the listening
 * action is just graph moving, in the second case it is graphReset.
 * 
 */
public interface GraphListener extends EventListener {
	/**
	 * Occurs when change of graph was made using scroll bar, panner or programatically.
	 */
	void graphMoved();

	/**
	 * Occurs when all data reset.
	 */
	void graphReset();

}
