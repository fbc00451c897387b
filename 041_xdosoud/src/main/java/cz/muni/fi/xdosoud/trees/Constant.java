package cz.muni.fi.xdosoud.trees;

/**
 * Konstanty, ktere se vyuzivaji pro zobrazeni
 *
 */
public final class Constant {

    /**
     * Pomocne konstanty pro nastaveni zobrazovaciho modu
     */
    public static final boolean CONTINUOUS = true;

    /**
     * Pomocne konstanty pro nastaveni zobrazovaciho modu
     */
    public static final boolean STEP_BY_STEP = false;

    /**
     * Minimalni hodnota rychlosti animace
     */
    public static final int MIN_SPEED = 5;

    /**
     * Vychozi hodnota rychlosti animace
     */
    public static final int DEFAULT_SPEED = 10;

    /**
     * Maximalni hodnota rychlosti animace
     */
    public static final int MAX_SPEED = 15;

    /**
     * Minimalni horizontalni mezery mezi uzly
     */
    public static final int MIN_HSPACE = 10;

    /**
     * Vychozi horizontalni mezery mezi uzly
     */
    public static final int DEFAULT_HSPACE = 15;

    /**
     * Maximalni horizontalni mezery mezi uzly
     */
    public static final int MAX_HSPACE = 20;

    /**
     * Minimalni vertikalni mezery mezi uzly
     */
    public static final int MIN_VSPACE = 35;

    /**
     * Vychozi vertikalni mezery mezi uzly
     */
    public static final int DEFAULT_VSPACE = 45;

    /**
     * Maximalni vertikalni mezery mezi uzly
     */
    public static final int MAX_VSPACE = 55;

    /**
     * Vychozi pozice korene
     */
    public static final int ROOT_SPACE = 40;

    /**
     * Konstanty pro nastaveni rezimu navstevy stromu pri TRAV operaci
     */
    public static final int PREORDER = 0;

    /**
     * Konstanty pro nastaveni rezimu navstevy stromu pri TRAV operaci
     */
    public static final int INORDER = 1;

    /**
     * Konstanty pro nastaveni rezimu navstevy stromu pri TRAV operaci
     */
    public static final int POSTORDER = 2;

    /**
     * Konstanta pres kterou se urci, ze zadna operace neni spustena
     */
    public static final int NONE = 0;

    /**
     * Konstanta, ze nastala operace SPLAY
     */
    public static final int SPLAY = 1;

    /**
     * Konstanta, ze nastala operace SEARCH
     */
    public static final int SEARCH = 2;

    /**
     * Konstanta, ze nastala operace INSERT
     */
    public static final int INSERT = 3;

    /**
     * Konstanta, ze nastala operace DELETE
     */
    public static final int DELETE = 4;

    /**
     * Konstanti pro interni pouziti
     */
    protected static final int ROTATE_NODE = 1;

    /**
     * Konstanti pro interni pouziti
     */
    protected static final int ROTATE_NODE_NODE = 2;

    /**
     * Konstanti pro interni pouziti
     */
    protected static final int ROTATE_PARENT_NODE = 3;

    /**
     * Velikosti uzlu
     */
    protected static final int NODE_SIZE = 26;

    /**
     * Konstanta pro prislusne obrazky
     */
    protected static final int NODE_NORMAL = 0;

    /**
     * Konstanta pro prislusne obrazky
     */
    protected static final int NODE_DELETED = 1;

    /**
     * Konstanta pro prislusne obrazky
     */
    protected static final int NODE_SELECTED = 2;

    /**
     * Velikosti obrazku manipulatoru casu
     */
    protected static final int LOCATOR_SIZE = 36;

    /**
     * Konstanta pro prislusne obrazky
     */
    protected static final int LOCATOR_CONTINUOUS = 3;

    /**
     * Konstanta pro prislusne obrazky
     */
    protected static final int LOCATOR_STEP_BY_STEP = 4;
    
    /**
     * Obrazky pro vykresleni uzlu, obnulovani a manipulatoru casu
     */
    protected static final String[] NODE = {
        "images/node_blue.gif",
        "images/node_black.gif",
        "images/node_red.gif",
        "images/locator.gif",
        "images/locator_blink.gif"
    };

    /**
     * Rychlost vlakna kresleni
     */
    protected static final int PANEL_THREAD_SLEEP = 50;
}
