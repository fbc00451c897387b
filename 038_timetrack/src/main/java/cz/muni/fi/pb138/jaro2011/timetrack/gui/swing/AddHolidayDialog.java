/*
 * Dialog that books a holiday of one fixed Event for an employee picked from the frame's person
 * list. The form is built once in the constructor. Pressing Přidat parses the start date and day
 * count and builds an Activity that starts at 0:00 and lasts 24 hours per day. It then hands the
 * Activity to AdminMainScreen.addActivity, which also supplies the new id through
 * generateActivityId. The dialog closes only on success or on Zrušit. Invalid input or a failure
 * from the frame leaves it open with a message.
 */
package cz.muni.fi.pb138.jaro2011.timetrack.gui.swing;

import cz.muni.fi.pb138.jaro2011.timetrack.domain.Activity;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Event;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Person;
import cz.muni.fi.pb138.jaro2011.timetrack.time.MyTime;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog pro přidělení dovolené daného typu (události) zaměstnanci. Dovolená začíná v 0:00 zadaného
 * dne a trvá 24 hodin na každý den, jak ji čte HolidayPanel.
 */
public class AddHolidayDialog extends javax.swing.JDialog {

    private AdminMainScreen frame;
    /**
     * The holiday kind fixed for this dialog's lifetime. It titles the window and becomes the
     * event of every Activity created here.
     */
    private Event event;
    private JComboBox comboPerson = new JComboBox();
    private JTextField textDate = new JTextField(10);
    private JTextField textDays = new JTextField("1", 10);
    private JTextField textComment = new JTextField(10);

    public AddHolidayDialog(AdminMainScreen frame, Event event, boolean modal) {
        super(frame, modal);
        this.frame = frame;
        this.event = event;
        setTitle("Dovolená - " + event.getName());

        // Combo items are the Person objects themselves, so the selection can be cast straight
        // back to Person. The renderer below changes only how they are shown.
        for (Person person : frame.listPersons()) {
            comboPerson.addItem(person);
        }
        comboPerson.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                Person person = (Person) value;
                // The null guard covers an empty combo or no selection, where value is null.
                return super.getListCellRendererComponent(list, person == null ? "" : person.getFirstname() + " " + person.getLastname(), index, isSelected, cellHasFocus);
            }
        });
        // Prefills today's date in the same dd.MM.yyyy pattern that the OK handler parses.
        textDate.setText(new SimpleDateFormat("dd.MM.yyyy").format(new Date()));

        JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
        form.add(new JLabel("Zaměstnanec:"));
        form.add(comboPerson);
        form.add(new JLabel("Začátek (dd.mm.rrrr):"));
        form.add(textDate);
        form.add(new JLabel("Počet dní:"));
        form.add(textDays);
        form.add(new JLabel("Komentář:"));
        form.add(textComment);

        JButton buttonOk = new JButton("Přidat");
        buttonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        JButton buttonCancel = new JButton("Zrušit");
        buttonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(buttonOk);
        buttons.add(buttonCancel);

        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(frame);
    }

    private void buttonOkActionPerformed(ActionEvent evt) {
        Person person = (Person) comboPerson.getSelectedItem();
        if (person == null) {
            JOptionPane.showMessageDialog(this, "Není vybrán zaměstnanec");
            return;
        }
        Date date;
        int days;
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            // Strict parsing rejects dates such as 31.02.2026 instead of rolling them over into
            // March.
            df.setLenient(false);
            date = df.parse(textDate.getText().trim());
            days = Integer.parseInt(textDays.getText().trim());
            // Zero or negative day counts go to the same format-error message as unparsable text.
            if (days < 1) {
                throw new NumberFormatException();
            }
        } catch (ParseException e) {
            JOptionPane.showMessageDialog(this, "Zadali jste data ve špatném formátu");
            return;
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Zadali jste data ve špatném formátu");
            return;
        }
        try {
            // Start 0:00 and days * 24 hours, so 3 days gives 72 hours. The rate is the person's
            // current rate at booking time.
            Activity holiday = new Activity(frame.generateActivityId(), new MyTime("0:00"), days * 24,
                    textComment.getText(), event, person.getCurrentPayPerHour(), person, date);
            frame.addActivity(holiday);
            dispose();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e);
        }
    }
}
