package cz.muni.fi.xdosoud.sbapr;

import java.awt.Component;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import cz.muni.fi.xdosoud.trees.Constant;

/**
 * Seznam provedenych operaci nad stromem
 *
 */
public class OperationList extends JList {

    /**
     * Konstanta urcujici, ze se operace provadi
     */
    public static final boolean IN_PROGRESS = true;
    
    /**
     * Konstanta urcujici, ze se operace neprovadi
     */
    public static final boolean NOT_IN_PROGRESS = false;
    
    /**
     * Index of the active line. The renderer marks lower indices with text 26. remove() only
     * deletes at or after this index, so removals never shift it.
     */
    private int waitingLine = 0;
    private boolean inProgress = false;
    private Vector<OperationListItem> data = new Vector();
    
    /**
     * Vytvori okno se seznamem operaci
     * @param mainWindow okno rodice
     */
    public OperationList( final Localizable mainWindow ) {
        super();
        
        // Nastaveni vyplne a kolbacku vykreslujiciho seznam
        setBorder( BorderFactory.createMatteBorder( 3, 5, 3, 5, getBackground() ) );
        setCellRenderer( new ListCellRenderer() {
            public Component getListCellRendererComponent(
                    JList list,          
                    Object value,        
                    int index,           
                    boolean isSelected,  
                    boolean cellHasFocus )
            {
                // A new label is built on every call. The cast holds because refresh() only ever
                // hands the list the items in data.
                JLabel label = new JLabel();        
                StringBuffer buff = new StringBuffer( 100 );
                OperationListItem item = (OperationListItem)value;
            
                if ( isSelected ) {
                    label.setBackground( list.getSelectionBackground() );
                    label.setForeground( list.getSelectionForeground() ); 
                } else {
                    label.setBackground( list.getBackground() );
                    label.setForeground( list.getForeground() );
                }    
                
                label.setEnabled( list.isEnabled() );
                label.setFont( list.getFont() );
                label.setOpaque( true );
                
                // Sestaveni textu vykresleneho v seznamu
                if ( item.getOperation() == Constant.SEARCH ) {
                    buff.append( mainWindow.getLanguage().getText( 23 ) );
                } else if ( item.getOperation() == Constant.INSERT ) {
                    buff.append( mainWindow.getLanguage().getText( 24 ) );
                } else if ( item.getOperation() == Constant.DELETE ) {
                    buff.append( mainWindow.getLanguage().getText( 25 ) );
                }
                
               buff.append( " " ).append( String.valueOf( item.getValue() ) );
               
               // Lines before the active one always get text 26. The active line gets text 27 only
               // while inProgress is true. Later lines get no status.
               if ( waitingLine > index ) {
                    buff.append( " " ).append( 
                            mainWindow.getLanguage().getText( 26 ) );
                } else if ( waitingLine == index && inProgress == true ) {
                    buff.append( " " ).append( 
                            mainWindow.getLanguage().getText( 27 ) );
                }
                 
                label.setText( new String( buff ) );
                
                return label;
            }
        } );
            
        setSelectionMode( ListSelectionModel.SINGLE_SELECTION ); 
    }

    /**
     * Zjisti, zda seznam je prazdny
     * @return true seznam je prazdny, false jinak
     */
    public boolean isEmpty() {
        return data.isEmpty();
    }
    
    /**
     * Ziska pocet operaci v seznamu
     * @return pocet operaci
     */
    public int getLineCount() {
        return data.size();
    }
    
    /**
     * Aktualizuje zobrazovani seznamu operaci
     */
    public void refresh() {
        // Replaces the list model, which makes the renderer re-read waitingLine and inProgress.
        // JList also clears the selection when its model is set, so any selection is lost after
        // every change.
        setListData( data );
    }
    
    /**
     * Ziska index aktivni operace
     * @return index aktivni operace
     */
    public int getActLine() {
        return waitingLine;
    }
    
    /**
     * Nastavi index aktivni operace
     * @param line Index operace
     */
    public void setActLine( int line ) {
        waitingLine = line;
        refresh();
    }
    
    /**
     * Zjisti, zda se i nyni provadi aktivni operace
     * @return true operace se provadi, false jinak
     */
    public boolean isInProgress() {
        return inProgress;
    }
    
    /**
     * Nastavi status aktivni operace
     * @param inProgress nastaveni provadeni operace na true, false jinak
     */
    public void setActLineStatus( boolean inProgress ) {
        this.inProgress = inProgress;
        refresh();
    }
    
    /**
     * Nastavi vychozi hodnoty aktivni operace
     */
    public void reset() {
        waitingLine = 0;
        inProgress = false;
        refresh();
    }
    
    /**
     * Prida operaci do seznamu
     * @param operation typ operace: Konstanta.SEARCH, Konstanta.INSERT, 
     * Konstanta.DELETE
     * @param value hodnota spojena s operaci 
     */
    public void add( int operation, int value ) {
        data.addElement( new OperationListItem( operation, value ) );
        refresh(); 
    }
    
    /**
     * Odstrani vybranou operaci, pokud jeste nebyla provedena ani se neprovadi
     * @return true operace odstranena, false jinak
     */
    public boolean remove() {
        // getSelectedIndex() returns -1 when nothing is selected. With the active line at 0 or
        // above, that fails the test below and returns false.
        int index = getSelectedIndex();
        
        // Only waiting lines may go, or the active line if it is not running. Example: active line
        // 2 in progress lets indices 3 and up be removed, but not 2.
        if ( index > waitingLine || ( index == waitingLine && inProgress == false ) ) { 
            data.remove( index );
            refresh();
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Vycisti cely seznam operaci a nastavi vychozi hodnoty
     */
    public void removeAll() { 
        // reset() already refreshes. The second refresh shows the list once it has been emptied.
        reset();
        data.clear();
        refresh();
    }
    
    /**
     * Vrati operaci podle indexu
     * @return operace, nebo null, pokud danou operaci neni mozno vratit
     */
    public OperationListItem getOperation( int lineNumber ) {
        try {
            // Vector.get throws ArrayIndexOutOfBoundsException for negative and too-large indices
            // alike, so both return null.
            return (OperationListItem)data.get( lineNumber );
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }
    
    /**
     * Vrati kopii seznamu operaci
     * @return kopie seznamu
     */
    public Vector<OperationListItem> getData() {
        try {
            // A new Vector holding the same item objects. Adding or removing on it does not touch
            // this list.
            return new Vector<OperationListItem>( data );
        } catch (NullPointerException e) {
            return null;
        }
    }
    
    /**
     * Nastavi data ze vstupu do tohoto seznamu
     * @param dataInput vstupni data
     */
    public void setData( Vector<OperationListItem> dataInput ) {
        try {
            // Replaces the existing items with the input. A null input empties the
            // whole list. The view is not refreshed here.
            data.clear();
            data.addAll( dataInput );
        } catch (NullPointerException e) {
            data.clear();
        }
    }
}
