/*
 * Admin tab that lists employees in an editable table backed by an in-memory Vector and passes
 * each change to AdminMainScreen. A cell edit goes through PersonModel.setValueAt, which fires a
 * single-row update that tableChanged forwards to frame.updatePerson. Bulk reloads use
 * clearPersons and then fillPersons, and their whole-table events are not saved. Adding and
 * deleting call the frame first and only then change the local list, so an add that throws leaves
 * the table untouched. The ID column is read-only because ids come from frame.generatePersonId.
 */
package cz.muni.fi.pb138.jaro2011.timetrack.gui.swing;

import cz.muni.fi.pb138.jaro2011.timetrack.domain.Person;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Panel se seznamem zaměstnanců. Buňky (mimo ID) se upravují přímo v tabulce a změna jde rámci
 * přes updatePerson; nový zaměstnanec se zadává do polí vpravo.
 */
public class PersonPanel extends JPanel implements TableModelListener {

    private AdminMainScreen frame;
    private PersonModel personModel = new PersonModel();
    private JTable tablePersons = new JTable();
    private JTextField textFirstname = new JTextField(12);
    private JTextField textLastname = new JTextField(12);
    private JTextField textMaxHours = new JTextField(12);
    private JTextField textPay = new JTextField(12);
    private JCheckBox checkAdmin = new JCheckBox("manažer");
    private JButton buttonAdd = new JButton("Přidat");
    private JButton buttonDel = new JButton("Vymazat");

    private class PersonModel extends AbstractTableModel {

        /**
         * View row index equals the index in this Vector, since no sorter is set. tableChanged and
         * buttonDelActionPerformed rely on this.
         */
        private Vector<Person> dataList = new Vector<Person>();
        private String[] columnNames = {"ID", "Jméno", "Příjmení", "Manažer", "Max. hodin", "Plat / h"};

        public int getRowCount() { return dataList.size(); }
        public int getColumnCount() { return columnNames.length; }

        public Object getValueAt(int rowIndex, int columnIndex) {
            Person line = dataList.get(rowIndex);
            switch (columnIndex) {
                case 0: return line.getId();
                case 1: return line.getFirstname();
                case 2: return line.getLastname();
                case 3: return line.isAdmin();
                case 4: return line.getMaxHours();
                case 5: return line.getCurrentPayPerHour();
                default: return null;
            }
        }

        /**
         * Parses the editor value for the edited column. If parsing fails, the Person stays
         * unchanged, no update event fires, so nothing is saved, and a message is shown. Column 0
         * falls through to default, but isCellEditable never lets it be edited.
         */
        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            Person line = dataList.get(rowIndex);
            try {
                switch (columnIndex) {
                    case 1: line.setFirstname(aValue.toString()); break;
                    case 2: line.setLastname(aValue.toString()); break;
                    case 3: line.setAdmin(Boolean.parseBoolean(aValue.toString())); break;
                    case 4: line.setMaxHours(Integer.parseInt(aValue.toString())); break;
                    case 5: line.setCurrentPayPerHour(Double.parseDouble(aValue.toString())); break;
                    default:
                }
                // This single-row event is what makes tableChanged save the person.
                fireTableRowsUpdated(rowIndex, rowIndex);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(frame, "Zadali jste data ve špatném formátu");
            }
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return column != 0;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            switch (columnIndex) {
                case 0: return Long.class;
                case 3: return Boolean.class;
                case 4: return Integer.class;
                case 5: return Double.class;
                default: return String.class;
            }
        }

        @Override
        public String getColumnName(int columnIndex) {
            return columnNames[columnIndex];
        }
    }

    public PersonPanel(AdminMainScreen frame) {
        this.frame = frame;
        initComponents();
        tablePersons.setModel(personModel);
        personModel.addTableModelListener(this);
    }

    /**
     * Upravený řádek tabulky se uloží přes rámec; změna celé tabulky (plnění) se neukládá.
     */
    public void tableChanged(TableModelEvent e) {
        // fireTableDataChanged reports UPDATE with firstRow 0 and lastRow Integer.MAX_VALUE, so
        // the equality test keeps a reload from saving rows. fireTableRowsUpdated(r, r) passes. A
        // structure change has firstRow -1 and is excluded by the >= 0 check.
        if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() >= 0 && e.getFirstRow() == e.getLastRow()) {
            frame.updatePerson(personModel.dataList.get(e.getFirstRow()));
        }
    }

    /**
     * A reload must call this first, because fillPersons appends to the list instead of replacing
     * it.
     */
    public void clearPersons() {
        personModel.dataList.clear();
        personModel.fireTableDataChanged();
    }

    public void fillPersons(Collection<Person> persons) {
        personModel.dataList.addAll(persons);
        personModel.fireTableDataChanged();
    }

    private void initComponents() {
        buttonAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonAddActionPerformed(evt);
            }
        });
        buttonDel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonDelActionPerformed(evt);
            }
        });

        JPanel form = new JPanel(new GridLayout(0, 1, 2, 2));
        form.add(new JLabel("Jméno:"));
        form.add(textFirstname);
        form.add(new JLabel("Příjmení:"));
        form.add(textLastname);
        form.add(new JLabel("Max. hodin:"));
        form.add(textMaxHours);
        form.add(new JLabel("Plat / h:"));
        form.add(textPay);
        form.add(checkAdmin);
        form.add(buttonAdd);
        form.add(buttonDel);
        JPanel east = new JPanel(new BorderLayout());
        east.add(form, BorderLayout.NORTH);

        setLayout(new BorderLayout(10, 10));
        add(new JScrollPane(tablePersons), BorderLayout.CENTER);
        add(east, BorderLayout.EAST);
    }

    private void buttonAddActionPerformed(ActionEvent evt) {
        // Names are checked without trimming, so a name made only of spaces passes.
        if (textFirstname.getText().equals("") || textLastname.getText().equals("")) {
            JOptionPane.showMessageDialog(frame, "Nezadáno jméno nebo příjmení");
            return;
        }
        int maxHours;
        double pay;
        try {
            maxHours = Integer.parseInt(textMaxHours.getText().trim());
            pay = Double.parseDouble(textPay.getText().trim());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(frame, "Zadali jste data ve špatném formátu");
            return;
        }
        try {
            // The id comes from the frame before the Person exists. If addPerson throws, no row is
            // added and the form keeps its input.
            Person person = new Person(frame.generatePersonId(), textFirstname.getText(), textLastname.getText(),
                    checkAdmin.isSelected(), maxHours, pay);
            frame.addPerson(person);
            personModel.dataList.add(person);
            // Announces only the appended row. As an INSERT event, tableChanged does not save it
            // again.
            personModel.fireTableRowsInserted(personModel.dataList.size() - 1, personModel.dataList.size() - 1);
            textFirstname.setText("");
            textLastname.setText("");
            textMaxHours.setText("");
            textPay.setText("");
            checkAdmin.setSelected(false);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(frame, "Vyskytl se technický problém - " + e);
        }
    }

    private void buttonDelActionPerformed(ActionEvent evt) {
        int selectedRow = tablePersons.getSelectedRow();
        if (selectedRow < 0) {
            JOptionPane.showMessageDialog(frame, "Není vybrán zaměstnanec");
            return;
        }
        // showConfirmDialog returns 0, which is YES_OPTION, only for the yes button. No or closing
        // the dialog cancels.
        if (JOptionPane.showConfirmDialog(frame, "Opravdu chcete vymazat zaměstnance? Tato operace zároveň způsobí smazání veškeré jeho docházky a dovolených.", "Opravdu smazat?", JOptionPane.YES_NO_OPTION) != 0) {
            return;
        }
        // The Person is fetched by the selected index before the row is removed, because removal
        // shifts the later rows up.
        frame.delPerson(personModel.dataList.get(selectedRow));
        personModel.dataList.remove(selectedRow);
        personModel.fireTableRowsDeleted(selectedRow, selectedRow);
    }
}
