package cz.muni.fi.xpopelk.visual;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * OpenDatabaseDialog shows info about loaded database and asks user for data
 * which are used for new connection
 * 
 */
public class OpenDatabaseDialog extends JDialog implements ActionListener,
		PropertyChangeListener {
	/**
	 * User's text
	 **/
	private String typedText = null;

	/**
	 * TextField which contains information about url
	 **/
	private JTextField textField1;

	/**
	 * TextField which contains information about login
	 **/
	private JTextField textField2;

	/**
	 * TextField which contains information about password
	 **/
	private JTextField textField3;

	/**
	 * TextField which contains information about type of database
	 **/
	private JTextField textField4;
	/**
	 * The pane is also the dialog's content pane. Its value property carries the chosen button
	 * label to propertyChange().
	 */
	private JOptionPane optionPane;

	/**
	 * Label of the confirming button
	 **/
	private String btnString1 = VisualBrowser.res.getString("Enter");

	/**
	 * Label of the cancelling button
	 **/
	private String btnString2 = VisualBrowser.res.getString("Cancel");

	/**
	 * 1 if the confirming button was pressed, 0 otherwise
	 **/
	private int button = 0;

	/**
	 * Returns data which were typed to textfield
	 *
	 * @return string of typed text
	 */
	public String getValidatedText() {
		return typedText;
	}

	/**
	 * Class constructor
	 *
	 * @param aFrame parent frame for window
	 * @param uri URI of data
	 * @param login username
	 * @param password password
	 * @param type type of database
	 */
	public OpenDatabaseDialog(Frame aFrame, String uri, String login,
			String password, String type) {
		// Modal, so setVisible(true) blocks until propertyChange() hides the dialog. getButton()
		// and getText() are meant to be read after that returns.
		super(aFrame, true);
		setTitle(VisualBrowser.res.getString("Connect_to_database"));
		textField1 = new JTextField(10);
		textField2 = new JTextField(10);
		textField3 = new JPasswordField(10);
		textField4 = new JTextField(10);
		textField1.setText(uri);
		textField2.setText(login);
		textField3.setText(password);
		textField4.setText(type);
		// Labels and fields alternate, so each label sits above its field. The field order must
		// match the indexes used by getText().
		Object[] array = { VisualBrowser.res.getString("URI"), textField1,
				VisualBrowser.res.getString("login"), textField2,
				VisualBrowser.res.getString("password"), textField3,
				VisualBrowser.res.getString("DB_type"), textField4 };
		Object[] options = { btnString1, btnString2 };
		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[0]);
		setContentPane(optionPane);
		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent ce) {
				textField1.requestFocusInWindow();
			}
		});
		// Only the URI field reacts to Enter. Pressing Enter there counts as choosing the
		// confirming button.
		textField1.addActionListener(this);
		optionPane.addPropertyChangeListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		optionPane.setValue(btnString1);
	}

	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();

		// Events that arrive while the dialog is hidden are ignored. This includes events caused
		// by the reset below.
		if (isVisible() && (e.getSource() == optionPane)
				&& (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY
						.equals(prop))) {
			Object value = optionPane.getValue();

			// This is the event caused by the reset itself, so it is skipped.
			if (value == JOptionPane.UNINITIALIZED_VALUE) {
				return;
			}

			/*
			 * Reset the JOptionPane's value. If you don't do this, then if the
			 * user presses the same button next time, no property change event
			 * will be fired.
			 */
			optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

			// The choice is matched against the button label strings. Closing the window any other
			// way leaves button unchanged: 0, unless an earlier Enter set it to 1.
			if (btnString1.equals(value)) {
				button = 1;
				setVisible(false);
			}

			if (btnString2.equals(value)) {
				button = 0;
				setVisible(false);
			}
		}
	}

	/**
	 * Gets certain item among variables of textfields
	 *
	 * @param item order of item
	 * @return String of returned item from textfield
	 */
	public String getText(int item) {
		// 0 is the URI, 1 the login, 2 the password and 3 the database type. Any other index
		// returns null.
		if (item == 0) {
			return textField1.getText();
		} else if (item == 1) {
			return textField2.getText();
		} else if (item == 2) {
			return textField3.getText();
		} else if (item == 3) {
			return textField4.getText();
		} else {
			return null;
		}
	}

	/**
	 * gets which button was pressed
	 *
	 * @return number of pressed button
	 */
	public int getButton() {
		return button;
	}
}
