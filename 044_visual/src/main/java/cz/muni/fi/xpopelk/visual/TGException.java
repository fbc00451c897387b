package cz.muni.fi.xpopelk.visual;

/**
 * Exception of the graph engine; the type is one of the Constants.EXCEPTION_ values.
 */
public class TGException extends Exception {

    private final int type;

    public TGException(int type, String message) {
        super(message);
        this.type = type;
    }

    public TGException(String message) {
        this(0, message);
    }

    public int getType() {
        return type;
    }
}
