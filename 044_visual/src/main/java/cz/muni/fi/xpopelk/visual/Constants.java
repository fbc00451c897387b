/*
 * Holds the browser's shared integer codes and strings: syntax choices, menu item positions, node
 * and edge shape types and error codes. Within each menu, each item value is the previous one plus
 * one, so inserting an item means rewriting the next item's expression. The edge codes are the
 * values Clue switches on after parsing a look's shape string.
 */
package cz.muni.fi.xpopelk.visual;

/**
 * Contains all important constants, that are used in application
 *
 */
public final class Constants
{
    /** supported languages */
    public static final int LANG_RDF = 1;
    /**
     * Each LANG_* value is the index of its name in LANG_ARRAY (0 N-TRIPLE, 1 RDF/XML, 2 N3), so
     * reordering the array breaks that match.
     */
    public static final int LANG_NTRIPLE = 0;
    public static final int LANG_N3 = 2;
    public static final String[] LANG_ARRAY = {"N-TRIPLE", "RDF/XML", "N3" };

    /* GLOBALS */
    public static final String APPLICATION_NAME = "Visual Browser";
    public static final String VERSION = "1.61";
    public static final String DEFAULT_RASTER_GRAPHICS_URL = "error.png";

    // MENUBAR IDENTIFICATION

    /** file menu, items */
    public static final int MENU_FILE = 0;
    /**
     * Positions restart at 0 in every menu, so values repeat across menus and identify an item
     * only together with the MENU_* menu number.
     */
    public static final int MENU_FILE_OPENFILE = 0;
    public static final int MENU_FILE_OPENURL = MENU_FILE_OPENFILE + 1;
    public static final int MENU_FILE_SAVEFILE = MENU_FILE_OPENURL + 1;
    public static final int MENU_FILE_RELOADFILE = MENU_FILE_SAVEFILE + 1;
    public static final int MENU_FILE_CLOSEFILE = MENU_FILE_RELOADFILE + 1;
    public static final int MENU_FILE_SEPARATOR1 = MENU_FILE_CLOSEFILE + 1;
    /**
     * Evaluates to -5 - 1 = -6, outside the chain; SERVERCONNECT follows SEPARATOR1 directly as 6,
     * and EXIT ends the chain at 13.
     */
    public static final int MENU_FILE_CONNECT = -MENU_FILE_SEPARATOR1 - 1;
    public static final int MENU_FILE_SERVERCONNECT = MENU_FILE_SEPARATOR1 + 1;
    public static final int MENU_FILE_SEPARATOR2 = MENU_FILE_SERVERCONNECT + 1;
    public static final int MENU_FILE_OPENPERSPECTIVE = MENU_FILE_SEPARATOR2 + 1;
    public static final int MENU_FILE_OPENPERSPECTIVEURL = MENU_FILE_OPENPERSPECTIVE + 1;
    public static final int MENU_FILE_RELOADPERSPECTIVE = MENU_FILE_OPENPERSPECTIVEURL + 1;
    public static final int MENU_FILE_CLOSEPERSPECTIVE = MENU_FILE_RELOADPERSPECTIVE + 1;
    public static final int MENU_FILE_SEPARATOR3 = MENU_FILE_CLOSEPERSPECTIVE + 1;
    public static final int MENU_FILE_EXIT = MENU_FILE_SEPARATOR3 + 1;
    /** View menu, items */
    public static final int MENU_VIEW = 1;
    /**
     * Runs from 0 to 9, with the three separators taking 1, 5 and 8.
     */
    public static final int MENU_VIEW_SCREENSHOT = 0;
    public static final int MENU_VIEW_SEPARATOR1 = MENU_VIEW_SCREENSHOT + 1;
    public static final int MENU_VIEW_DISPLAYNAMES = MENU_VIEW_SEPARATOR1 + 1;
    public static final int MENU_VIEW_DISPLAYHISTORY = MENU_VIEW_DISPLAYNAMES + 1;
    public static final int MENU_VIEW_DISPLAYCLUE = MENU_VIEW_DISPLAYHISTORY + 1;
    public static final int MENU_VIEW_SEPARATOR2 = MENU_VIEW_DISPLAYCLUE + 1;
    public static final int MENU_VIEW_REPULSION = MENU_VIEW_SEPARATOR2 + 1;
    public static final int MENU_VIEW_THRESHOLD = MENU_VIEW_REPULSION + 1;
    public static final int MENU_VIEW_SEPARATOR3 = MENU_VIEW_THRESHOLD + 1;
    public static final int MENU_VIEW_DISPLAYALL = MENU_VIEW_SEPARATOR3 + 1;
    /** history menu items */
    public static final int MENU_HISTORY = 2;
    public static final int MENU_HISTORY_OPENHISTORY = 0;
    public static final int MENU_HISTORY_SAVEHISTORY = MENU_HISTORY_OPENHISTORY + 1;
    public static final int MENU_HISTORY_SEPARATOR1 = MENU_HISTORY_SAVEHISTORY + 1;
    public static final int MENU_HISTORY_CLEARHISTORY = MENU_HISTORY_SEPARATOR1 + 1;

    // NODE SPECIFIC PARAMETERS
    
    /** node types */
    public static final int NODE_TYPE_RECTANGLE = 1;
    public static final int NODE_TYPE_ROUNDRECT = 2;
    /**
     * Ellipse is 0, followed by rectangle 1, rounded rectangle 2, SVG 3 and raster 4.
     */
    public static final int NODE_TYPE_ELLIPSE = 0;
    public static final int NODE_TYPE_SVG_GRAPHICS = 3;
    public static final int NODE_TYPE_RASTER_GRAPHICS = 4;
    /** strings for automaticly generated ids */
    public static final String AUTO_ID_STRING = "AutoID ";
    

    // EDGE SPECIFIC PARAMETERS
    
    /** edge types */
    public static final int EDGE_BIDIRECTIONAL_EDGE = 0;
    /**
     * Clue draws 0 as a fat line, 1 as an arrow, 2 as a dashed line and 3 from an SVG description,
     * and uses 1 when a shape string does not parse.
     */
    public static final int EDGE_HIERARCHICAL_EDGE = 1;
    public static final int EDGE_DASHED_EDGE = 2;
    public static final int EDGE_SVG_EDGE = 3;

    // EXCEPTION CONSTANTS
    public static final int EXCEPTION_NODE_EXISTS = 1;
    public static final int EXCEPTION_NODE_DOESNT_EXIST = 2;
    public static final int EXCEPTION_NODE_NO_ID = 3;
}
