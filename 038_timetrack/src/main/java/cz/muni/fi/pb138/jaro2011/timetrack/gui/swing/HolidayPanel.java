/*
 * Shows holiday activities for an admin screen in a read-only table, fetched either by month and
 * year or by a chosen person. The constructor builds the widgets and fills the year combo from the
 * current year down to 2010 and the month combo with 0–11. It then installs one HolidayModel and
 * registers renderers by column class. Each button handler asks the parent AdminMainScreen for a
 * list, puts it into the shared holidayModel and calls updateTable to rebuild the columns. The
 * person combo stays empty until the owner calls fillPersons, and clearHolidays swaps in an empty
 * model.
 */
package cz.muni.fi.pb138.jaro2011.timetrack.gui.swing;

import cz.muni.fi.pb138.jaro2011.timetrack.domain.Activity;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Event;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Person;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class HolidayPanel extends javax.swing.JPanel {

    /**
     * Supplies the holiday lists through getHolidaysByDate and getHolidaysByPerson.
     */
    private AdminMainScreen parent;
    private HolidayModel holidayModel;
    private JButton buttonGetByMonth;
    private JButton buttonGetByPerson;
    private JComboBox comboMonth;
    private JComboBox comboPerson;
    private JComboBox comboYear;
    private JScrollPane jScrollPane1;
    private JTable jTable1;

    /**
     * Table model in which each row is one Activity, shown as id, person, event, start date and a
     * computed end date.
     */
    private class HolidayModel extends AbstractTableModel {

        private List<Activity> dataList;
        private String[] columnNames = {"ID", "Zaměstnanec", "Typ dovolené", "Začátek dovolené", "Konec dovolené"};

        public HolidayModel() {
            dataList = new ArrayList<Activity>(0);
        }

        /**
         * Keeps the passed list itself rather than a copy, so changes to it through removeRow or
         * by the caller are shared.
         */
        public HolidayModel(List data) {
            this.dataList = data;
        }

        @Override
        public int getRowCount() {
            return dataList.size();
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // rowIndex must be below getRowCount, because the list's get throws for an
            // out-of-range index.
            Activity line = (Activity) dataList.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    return line.getId();
                case 1:
                    return line.getPerson();
                case 2:
                    return line.getEvent();
                case 3:
                    return line.getDate();
                case 4:
                    // The end date is the start plus (hours - 24) hours, in milliseconds. For
                    // example, 24 hours gives the start date itself (a one-day holiday), and 72
                    // hours gives start + 48 h, two days later.
                    long date = line.getDate().getTime() + ((line.getHours() - 24) * 60 * 60 * 1000);
                    return new Date(date);
            }
            // Any column index outside 0–4 yields null.
            return null;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            // JTable picks renderers by these classes, which is how columns 1 and 2 reach the
            // Person and Event renderers registered in the constructor.
            switch (columnIndex) {
                case 0:
                    return Integer.class;
                case 1:
                    return Person.class;
                case 2:
                    return Event.class;
                case 3:
                    return Date.class;
                case 4:
                    return Date.class;
                default:
                    return Object.class;
            }
        }

        @Override
        public String getColumnName(int columnIndex) {
            return columnNames[columnIndex];
        }

        public String[] getColumnNames() {
            return columnNames;
        }

        public void setDataList(List<Activity> dataList) {
            this.dataList = dataList;
        }

        public List<Activity> getDataList() {
            return dataList;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }

        /**
         * Removes from the backing list, which may be the caller's list, and always reports true.
         */
        public boolean removeRow(int index) {
            dataList.remove(index);
            return true;
        }
    }

    /**
     * Renders a Person as "first last", and anything else, null included, as blank text.
     */
    private class PersonCellRenderer extends DefaultTableCellRenderer {

        @Override
        protected void setValue(Object value) {
            if (value instanceof Person) {
                Person person = (Person) value;
                this.setText(person.getFirstname() + " " + person.getLastname());
            } else {
                this.setText("");
            }
        }
    }

    /**
     * Renders an Event by its name, and non-Event values as blank text.
     */
    private class EventCellRenderer extends DefaultTableCellRenderer {

        @Override
        protected void setValue(Object value) {
            Event event = (Event) value;
            if (value instanceof Event) {
                this.setText(event.getName());
            } else {
                this.setText("");
            }
        }
    }

    /** Creates new form HolidayPanel */
    public HolidayPanel(AdminMainScreen parent) {
        initComponents();
        this.parent = parent;
        Calendar date = Calendar.getInstance();
        Integer year = date.get(Calendar.YEAR);
        int y = 0;
        // Adds years from the current one down to 2010 inclusive, newest first, so index 0 is the
        // current year.
        while (year >= 2010) {
            comboYear.addItem(year);
            y++;
            year = date.get(Calendar.YEAR) - y;
        }
        // Month items are the ints 0–11, which match Calendar's zero-based MONTH field, so each
        // one is shown as the full month name in the renderer's locale.
        comboMonth.setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                Calendar date = Calendar.getInstance();
                // Setting the day to 1 before the month stops a lenient Calendar from rolling
                // over. Without it, selecting February on the 31st would display March.
                date.set(Calendar.DAY_OF_MONTH, 1);
                date.set(Calendar.MONTH, Integer.valueOf(value.toString()));
                return super.getListCellRendererComponent(list, date.getDisplayName(Calendar.MONTH, Calendar.LONG, this.getLocale()), index, isSelected, cellHasFocus);
            }
        });
            
        // These zero-based values are passed unchanged to getHolidaysByDate.
        for (int m = 0; m < 12; m++) {
            comboMonth.addItem(m);
        }
        // Starts on the current year and on month 0.
        comboYear.setSelectedIndex(0);
        comboMonth.setSelectedIndex(0);

        // The same HolidayModel instance is reused by both button handlers and is replaced only in
        // clearHolidays.
        holidayModel = new HolidayModel();
        jTable1.setModel(holidayModel);
        // Keys match getColumnClass, so these renderers apply to the person and event columns.
        jTable1.setDefaultRenderer(Person.class, new PersonCellRenderer());
        jTable1.setDefaultRenderer(Event.class, new EventCellRenderer());
        updateTable();
        jTable1.setVisible(true);
    }

    public void updateTable() {
        // Rebuilding the columns from the model discards earlier widths and headers, so the widths
        // below are set again on every call. Width 1 squeezes the ID column to the smallest size
        // the table allows.
        jTable1.createDefaultColumnsFromModel();
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(1);
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(100);
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(100);
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(100);
        jTable1.getColumnModel().getColumn(4).setPreferredWidth(100);
        jTable1.validate();
    }

    /**
     * The panel drops its reference to the previous list and starts over with an empty one.
     */
    public void clearHolidays() {
        holidayModel = new HolidayModel();
        jTable1.setModel(holidayModel);
        updateTable();
    }

    public void fillPersons(Collection<Person> persons) {
        // Clears the combo first, so repeated calls do not duplicate people.
        comboPerson.removeAllItems();
        if (!persons.isEmpty()) {
            // The renderer shows only the last name. For an empty collection this step is skipped,
            // and the combo is left empty with its previous renderer.
            comboPerson.setRenderer(new DefaultListCellRenderer() {

                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    return super.getListCellRendererComponent(list, value instanceof Person ? ((Person) value).getLastname() : value, index, isSelected, cellHasFocus);
                }
            });
            for (Person person : persons) {
                comboPerson.addItem(person);
            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        comboMonth = new JComboBox();
        buttonGetByMonth = new JButton();
        comboPerson = new JComboBox();
        comboYear = new JComboBox();
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        buttonGetByPerson = new JButton();

        buttonGetByMonth.setText("Vypiš podle termínu");
        buttonGetByMonth.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonGetByMonthActionPerformed(evt);
            }
        });

        // Placeholder model that the constructor replaces with holidayModel right after
        // initComponents returns.
        jTable1.setModel(new DefaultTableModel(new Object [][] {
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        },
        new String [] {
            "Title 1", "Title 2", "Title 3", "Title 4"
        }));
        jScrollPane1.setViewportView(jTable1);

        buttonGetByPerson.setText("Vypiš podle zaměstnance");
        buttonGetByPerson.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonGetByPersonActionPerformed(evt);
            }
        });

        // Lays out the person row above the month and year row, with the table below at a fixed
        // 517 by 275 preferred size.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(24, 24, 24)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(comboPerson, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(buttonGetByPerson)
                            .addGap(1, 1, 1))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(comboMonth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(comboYear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(26, 26, 26)
                            .addComponent(buttonGetByMonth)))
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 517, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(40, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(comboPerson, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonGetByPerson))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(comboYear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(comboMonth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonGetByMonth))
                .addGap(11, 11, 11)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(36, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void buttonGetByMonthActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonGetByMonthActionPerformed
        // The combo items are Integers, so parsing their text gives back the zero-based month and
        // the year.
        int month = Integer.parseInt(comboMonth.getSelectedItem().toString());
        int year = Integer.parseInt(comboYear.getSelectedItem().toString());
        // The cast requires the parent to return an ArrayList; any other List type throws
        // ClassCastException here.
        ArrayList<Activity> holidays = (ArrayList<Activity>) parent.getHolidaysByDate(month, year);
        // The list goes into the shared model instead of a new one, and updateTable then rebuilds
        // the columns for it.
        holidayModel.setDataList(holidays);
        jTable1.setModel(holidayModel);
        updateTable();
    }//GEN-LAST:event_buttonGetByMonthActionPerformed

    private void buttonGetByPersonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonGetByPersonActionPerformed
        // Returns null when fillPersons has not yet filled the combo, and that null is passed
        // straight to the parent.
        Person person = (Person) comboPerson.getSelectedItem();
        // Same ArrayList requirement as the month query.
        ArrayList<Activity> holidays = (ArrayList<Activity>) parent.getHolidaysByPerson(person);
        holidayModel.setDataList(holidays);
        jTable1.setModel(holidayModel);
        updateTable();
    }//GEN-LAST:event_buttonGetByPersonActionPerformed
}
