package cz.muni.fi.xdosoud.sbapr;

/**
 * Polozka seznamu operaci
 *
 */
public class OperationListItem {
    /**
     * Operation code from Constant (SEARCH, INSERT or DELETE) and its key value. Neither field
     * changes after construction.
     */
    private int operation;
    private int value;
    
    /**
     * Vytvori novou polozku pro seznam operaci
     * @param operation typ operace: Konstanta.SEARCH, Konstanta.INSERT, 
     * Konstanta.DELETE
     * @param value hodnota spojena s operaci 
     */
    public OperationListItem( int operation, int value ) {
        this.operation = operation;
        this.value = value;
    }
    
    /**
     * Ziska operaci z polozky seznamu
     * @return provedena operace
     */
    public int getOperation(){
        return operation;
    }
    
    /**
     * Ziska hodnotu operace z polozky seznamu
     * @return hodnota operace
     */
    public int getValue() {
        return value;
    }
}
