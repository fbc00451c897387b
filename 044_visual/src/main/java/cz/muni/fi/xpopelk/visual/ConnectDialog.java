/*
 * Shows a modal form asking for a server address, user name, password and a syntax from
 * LANG_ARRAY, prefilled from the constructor arguments and laid out by a JOptionPane that serves
 * as the content pane. Pressing Enter in a text field, or clicking the Enter button, sets the
 * pane's value. The property listener then records button 1 and hides the dialog, while Cancel
 * records 0. Because the dialog is modal, the caller reads getButton and the text getters after
 * setVisible(true) returns.
 */
package cz.muni.fi.xpopelk.visual;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** Dialog for connecting to a server */
public class ConnectDialog
    extends JDialog
    implements ActionListener, PropertyChangeListener
{
    private String typedText = null;
    private JTextField textField;
    private JTextField textField1;
    private JTextField textField2;
    private JComboBox comboBox;
    private JOptionPane optionPane;
    private String btnString1 = VisualBrowser.res.getString( "Enter" );
    private String btnString2 = VisualBrowser.res.getString( "Cancel" );
    /**
     * Holds 1 after Enter and 0 after Cancel; closing the window another way keeps the last value,
     * which is 0 if no button was ever pressed.
     */
    private int button = 0;

    /** Returns the validated text; it is never set, so this is always null. */
    public String getValidatedText()
    {
        return typedText;
    }

    /** Creates the reusable dialog. */
    public ConnectDialog( Frame aFrame, String url, String userName,
                          String password, String lang )
    {
        super( aFrame, true );
        setTitle( VisualBrowser.res.getString( "Connect_to_server" ) );
        textField = new JTextField( 10 );
        textField1 = new JTextField( 10 );
        textField2 = new JTextField( 10 );
        textField.setText( url );
        textField1.setText( userName );
        textField2.setText( password );
        comboBox = new JComboBox<>( Constants.LANG_ARRAY );
        // A lang not found in LANG_ARRAY leaves the first entry, N-TRIPLE, selected, because a
        // non-editable combo box ignores items it does not contain.
        comboBox.setSelectedItem( lang );

        Object[] array = { VisualBrowser.res.getString( "Server" ), textField,
                           VisualBrowser.res.getString( "userName" ), textField1,
                           VisualBrowser.res.getString( "password" ), textField2,
                           VisualBrowser.res.getString( "Language" ), comboBox };

        Object[] options = { btnString1, btnString2 };

        // The custom options replace the yes/no buttons, and the Enter label is the initial
        // default.
        optionPane = new JOptionPane( array,
                                      JOptionPane.QUESTION_MESSAGE,
                                      JOptionPane.YES_NO_OPTION,
                                      null,
                                      options,
                                      options[0] );
        setContentPane( optionPane );
        addComponentListener( new ComponentAdapter()
                              {
                                  @Override
                                  public void componentShown( ComponentEvent ce )
                                  {
                                      // Runs on every showing, so reopening the dialog puts the
                                      // cursor back in the server field.
                                      textField.requestFocusInWindow();
                                  }
                              } );
        // Only the three text fields get this listener, so only they turn Enter into the Enter
        // button.
        textField.addActionListener( this );
        textField1.addActionListener( this );
        textField2.addActionListener( this );
        optionPane.addPropertyChangeListener( this );
    }

    /** Pressing Enter in a text field acts as the Enter button. */
    @Override
    public void actionPerformed( ActionEvent e )
    {
        optionPane.setValue( btnString1 );
    }

    /** This method reacts to state changes in the option pane. */
    @Override
    public void propertyChange( PropertyChangeEvent e )
    {
        String prop = e.getPropertyName();

        // Events that arrive while the dialog is hidden, or from any other source, are ignored.
        if( isVisible() && ( e.getSource() == optionPane )
            && ( JOptionPane.VALUE_PROPERTY.equals( prop ) || JOptionPane.INPUT_VALUE_PROPERTY.equals( prop ) ) ) {
            Object value = optionPane.getValue();

            // The reset below fires this method again with UNINITIALIZED_VALUE, and returning here
            // stops that nested call from acting.
            if( value == JOptionPane.UNINITIALIZED_VALUE ) {
                // ignore reset
                return;
            }

            // Reset the JOptionPane's value.
            // If you don't do this, then if the user
            // presses the same button next time, no
            // property change event will be fired.
            optionPane.setValue( JOptionPane.UNINITIALIZED_VALUE );

            // Compared with the button label strings, which are also what actionPerformed sets, so
            // Enter in a field and the Enter button take the same path.
            if( btnString1.equals( value ) ) {
                button = 1;
                setVisible( false );
            }

            if( btnString2.equals( value ) ) {
                button = 0;
                setVisible( false );
            }
        }
    }

    public String getText()
    {
        return textField.getText();
    }

    public String getText1()
    {
        return textField1.getText();
    }

    public String getText2()
    {
        return textField2.getText();
    }

    public String getSelected()
    {
        // Returns one of the LANG_ARRAY names, not a LANG_* number.
        return comboBox.getSelectedItem().toString();
    }

    public int getButton()
    {
        return button;
    }
}
