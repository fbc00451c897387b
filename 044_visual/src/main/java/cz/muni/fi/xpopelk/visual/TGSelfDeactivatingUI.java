package cz.muni.fi.xpopelk.visual;

/**
 * This abstract class can be used by subclasses to automatically de-activate
 * themselves after one of their main actions has happened. See
 * TGSelfDeactivatingUI.setSelfDeactivate(boolean).
 * 
 * @see TGAdjustTool
 * @see DragNodeTool
 * @see TGNewEdgeTool
 * @see TGScaleTool
 *
 */
public abstract class TGSelfDeactivatingUI extends TGUserInterface {
	/**
	 * Defaults to true. Subclasses read this after their main action to decide whether to go
	 * inactive.
	 */
	boolean selfDeactivate = true;

	/**
	 * Change self-deactivation behavior. If selfDeactivate passed to this
	 * method is true (default), then the object of this class will set itself
	 * to inactive after completing its basic tasks. For instance, a
	 * TGNodeCreator will de-activate itself after creating a node, unless
	 * setSelfDeactivate(false) has been called.
	 */
	public void setSelfDeactivate(boolean sd) {
		selfDeactivate = sd;
	}
}
