package cz.muni.fi.xpopelk.visual;

/**
 * Base of the user interface tools that act on the graph panel, such as TGSelfDeactivatingUI.
 */
public abstract class TGUserInterface {
}
