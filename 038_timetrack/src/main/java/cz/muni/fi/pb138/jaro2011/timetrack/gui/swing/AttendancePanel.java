/*
 * Swing panel that lists attendance activities in a table, filters them by person and/or month and
 * year, and lets the user edit or delete rows. Rows come from the parent screen's query methods
 * and are handed to the single AttendanceModel through setDataList, after which updateTable
 * rebuilds the columns. A cell edit goes through AttendanceModel.setValueAt, which fires a row
 * update that tableChanged turns into a parent.updateActivity call. Deletion rebuilds the selected
 * row's Activity for parent.delActivity before dropping it from the list. The constructor must run
 * initComponents first, because every widget it configures is created there.
 */
package cz.muni.fi.pb138.jaro2011.timetrack.gui.swing;

import cz.muni.fi.pb138.jaro2011.timetrack.domain.Activity;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Event;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Person;
import cz.muni.fi.pb138.jaro2011.timetrack.time.MyTime;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class AttendancePanel extends JPanel implements TableModelListener{

    /**
     * Screen that supplies the activity lists and receives updates and deletions; it is set only
     * after initComponents, so widget setup cannot use it.
     */
    private AdminMainScreen parent;
    /**
     * One model instance is kept for the panel's life and only its list is swapped, so the
     * listener added in the constructor stays attached across refreshes.
     */
    private AttendanceModel attendanceModel;
    private JButton buttonAll;
    private JButton buttonDelete;
    private JButton buttonGet;
    private JButton buttonTransform;
    private JCheckBox checkDate;
    private JCheckBox checkPerson;
    private JComboBox comboMonth;
    private JComboBox comboPerson;
    private JComboBox comboYear;
    private JScrollPane jScrollPane1;
    private JTable jTable1;
    
    /**
     * Forwards an edited row to the parent; other event types, such as those from list swaps or
     * column rebuilds, are ignored.
     */
    public void tableChanged(TableModelEvent e) {
        // This is called each time the TableModel notifies us that some-
        // thing has changed. We'll take a look at the event to see if it's
        // something we're interested in (a change to the cell).
        boolean isUpdate = (e.getType() == TableModelEvent.UPDATE);
        // Only UPDATE events come from cell edits, because setValueAt fires rowsUpdated for the
        // edited row alone, so the first row of the event is that row.
        if (!isUpdate) {
            return;
        }
        int selRow = e.getFirstRow();
        AttendanceModel m = (AttendanceModel) jTable1.getModel();
        // The listener is detached while the parent updates, so any model event fired during that
        // call is not handled here again and cannot recurse.
        m.removeTableModelListener(this);
        // Update your own structure
        List<Activity> dataList =  m.getDataList();
        // The edited row is taken from the event. No row sorter is installed, so view and
        // model indices are the same.
        Activity activity = dataList.get(selRow);
        parent.updateActivity(activity);
        // Register For Events Again
        m.addTableModelListener(this);
    }

    /**
     * Table model over a list of Activity objects with nine fixed columns; the ninth column,
     * derived from the start time and the hours, is computed on read rather than stored.
     */
    private class AttendanceModel extends AbstractTableModel{

        /**
         * Held by reference, not copied, so the lists passed to setDataList are the ones that
         * edits and removeRow change.
         */
        private List<Activity> dataList;
        /**
         * Order matters: getValueAt, setValueAt, getColumnClass, isCellEditable and updateTable
         * all index columns by these positions.
         */
        private String [] columnNames = new String[]{
            "ID", "Zamestnanec", "Činnost", "Komentář", "Datum",
            "Příchod", "Odchod", "Počet hodin", "Plat / h"};

        public AttendanceModel(){
            dataList = new ArrayList<Activity>(0);
        }
        
        /**
         * The given list is used as it is; passing null would make getRowCount throw.
         */
        public AttendanceModel(List data){
            dataList = data;
        }

        public int getRowCount() {
            return dataList.size();
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            Activity line = dataList.get(rowIndex);
            
            switch(columnIndex){
                case 0:return line.getId();
                case 1:return line.getPerson();
                case 2:return line.getEvent();
                case 3:return line.getComment();
                case 4:return line.getDate();
                case 5:return line.getStartActivity();
                // Departure is derived as the start hour plus the worked hours with the start's
                // minutes kept, e.g. start 8:30 and 4 hours give "12:30"; minutes are not
                // zero-padded, so 8:05 plus 4 gives "12:5".
                case 6:int hours = line.getStartActivity().getHours()+line.getHours();
                    int minutes = line.getStartActivity().getMinutes();
                    return new MyTime(String.valueOf(hours)+":"+minutes);
                case 7:return line.getHours();
                case 8:return line.getPayPerHour();
                default:return null;
            }
        }
        /**
         * Parses the edited text according to its column; a departure edit is stored back as
         * hours, computed as the difference between the start time and the new end time.
         */
        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            Activity line = dataList.get(rowIndex);
            // Dates typed into the table are parsed as two-digit day, month and year separated by
            // dots.
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yy");
            try{
            switch(columnIndex){
                case 0: line.setId(Long.valueOf(aValue.toString())); break;
                case 3: line.setComment(aValue.toString()); break;
                case 4: line.setDate(df.parse(aValue.toString())); break;
                case 5: line.setStartActivity(new MyTime(aValue.toString())); break;
                case 6: line.setHours(line.getStartActivity().difference(new MyTime(aValue.toString()))); break;
                case 7: line.setHours(Integer.parseInt(aValue.toString())); break;
                case 8: line.setPayPerHour(Double.valueOf(aValue.toString())); break;
            }
            }
            catch(Exception e){
                JOptionPane.showMessageDialog(parent, "Zadali jste data ve špatném formátu");
            }
            // The row is written back and the update fired even after a parse error, so
            // tableChanged still passes the unchanged activity to the parent.
            dataList.set(rowIndex, line);
            this.fireTableRowsUpdated(rowIndex, rowIndex);
        }

        /**
         * The Person and Event classes returned here pick the custom renderers registered in the
         * constructor; the remaining classes select JTable's default renderers and editors.
         */
        @Override
        public Class<?> getColumnClass(int columnIndex) {
            switch(columnIndex){
                case 0: return Integer.class;
                case 1: return Person.class;
                case 2: return Event.class;
                case 3: return String.class;
                case 4: return Date.class;
                case 5: return MyTime.class;
                case 6: return MyTime.class;
                case 7: return Integer.class;
                case 8: return Double.class;
                default: return Object.class;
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

        /**
         * Leaves only comment, arrival, departure and pay per hour editable, which are the columns
         * whose edits reach the parent through tableChanged.
         */
        @Override
        public boolean isCellEditable(int row, int column) {
            //column 0 = ID zaznamu
            //column 1 = ID Person
            //column 2 = ID Event
            //column 4 = datum
            //column 7 = hours
            return !(column == 0 || column == 1 || column == 2 || column == 4 || column == 7);
        }

        /**
         * Removes from the backing list without firing an event, so the caller must refresh the
         * table itself, as the delete button does with updateTable.
         */
        public boolean removeRow(int index) {
            dataList.remove(index);
            return true;
        }
    }

    /**
     * Shows a person cell as first name and last name; any non-Person value, such as null, shows
     * as blank.
     */
    private class PersonCellRenderer extends DefaultTableCellRenderer {
        @Override
        protected void setValue(Object value) {
            if (value instanceof Person) {
                Person person = (Person)value;
                setText(person.getFirstname() + " " + person.getLastname());
            } else {
                setText("");
            }
        }
    }

    /**
     * Shows an event cell as the event's name and a null value as blank.
     */
    private class EventCellRenderer extends DefaultTableCellRenderer {
        @Override
        protected void setValue(Object value) {
            Event event = (Event)value;
            if (value instanceof Event) {
                setText(event.getName());
            } else {
                setText("");
            }
        }
    }

    /**
     * Fills the year and month combos, installs the model and renderers, and only then registers
     * itself as the model listener.
     */
    public AttendancePanel(AdminMainScreen parent) {
        initComponents();
        this.parent = parent;

        // FILL COBOBOXES WITH YEAR AND MONTH
        Calendar date = Calendar.getInstance();

        // ROKY
        Integer year = date.get(Calendar.YEAR);
        // Lists years newest first: the current year, then each earlier year down to and including
        // 2010, so index 0 is always the current year.
        for (int y = 0; year >= 2010; y++) {
            comboYear.addItem(year);
            year = date.get(Calendar.YEAR)-(y+1);
        }

        // SETTING FOR DISPLAY OF MONTH AS A WHOLE-TEXT NAME
        comboMonth.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                Calendar date = Calendar.getInstance();
                // The day is set to 1 before the month, so on, say, the 31st setting a shorter
                // month does not roll over into the next month.
                date.set(Calendar.DAY_OF_MONTH, 1);
                // Items are 0 to 11, matching Calendar.MONTH numbering, so each item maps straight
                // to its month name in the renderer's locale.
                date.set(Calendar.MONTH, Integer.valueOf(value.toString()));
                return super.getListCellRendererComponent(list, date.getDisplayName(Calendar.MONTH, Calendar.LONG, getLocale()), index, isSelected, cellHasFocus);
            }
        });

        // MESICE
        for (int m = 0; m < 12; m++)
            comboMonth.addItem(m);

        // Starts on the current year and on month 0, the first month.
        comboYear.setSelectedIndex(0);
        comboMonth.setSelectedIndex(0);

        // Replaces the four-by-four placeholder model that initComponents put on the table.
        attendanceModel = new AttendanceModel();
        jTable1.setModel(attendanceModel);

        // SET CELL RENDERERS
        jTable1.setDefaultRenderer(Person.class, new PersonCellRenderer());
        // Renderers are keyed by column class, so they apply to columns 1 and 2 through
        // getColumnClass.
        jTable1.setDefaultRenderer(Event.class, new EventCellRenderer());

        updateTable();
        jTable1.setVisible(true);

        // Registered after the initial refresh, so setting up the table triggers no parent
        // updates.
        attendanceModel.addTableModelListener(this);
    }
    
    /**
     * Rebuilds the table's columns from the model and reapplies widths; the rebuild discards
     * earlier widths, so they are set on every call, and the model must have at least nine
     * columns.
     */
    public void updateTable(){
        jTable1.createDefaultColumnsFromModel();
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(1);//ID
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(80);//Person
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(100);//Event
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(80);//Comment
        jTable1.getColumnModel().getColumn(4).setPreferredWidth(40);//Date
        
        jTable1.getColumnModel().getColumn(5).setPreferredWidth(30);
        jTable1.getColumnModel().getColumn(6).setPreferredWidth(30);
        
        jTable1.getColumnModel().getColumn(7).setPreferredWidth(45);//Hours
        jTable1.getColumnModel().getColumn(8).setPreferredWidth(15);//PayHour

        jTable1.validate();
    }

    /**
     * Swaps in a new empty list instead of clearing the old one, so a list the parent returned is
     * not emptied.
     */
    public void clearAttendance(){
        attendanceModel.setDataList(new ArrayList<Activity>());
        updateTable();
    }

    /**
     * Replaces the person choices; removing all items first stops repeated calls from adding
     * duplicates.
     */
    public void fillPersons(Collection<Person> persons){
        comboPerson.removeAllItems();
        if (!persons.isEmpty()) {
            // The last-name renderer is installed only when there are persons; with an empty
            // collection the combo just ends up empty.
            comboPerson.setRenderer(new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    // A Person shows just its last name; any other value, such as null when
                    // nothing is selected, is shown as it is.
                    return super.getListCellRendererComponent(list, value instanceof Person ? ((Person)value).getLastname() : value, index, isSelected, cellHasFocus);
                }
            });
            for (Person person : persons)
                comboPerson.addItem(person);
        }
    }
    
    /**
     * Creates and lays out the panel's widgets and routes each button's clicks to its handler
     * method.
     */
    private void initComponents() {

        buttonAll = new JButton();
        comboPerson = new JComboBox();
        buttonGet = new JButton();
        buttonTransform = new JButton();
        comboMonth = new JComboBox();
        comboYear = new JComboBox();
        checkPerson = new JCheckBox();
        checkDate = new JCheckBox();
        buttonDelete = new JButton();
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();

        buttonAll.setText("Vypsat vše");
        buttonAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonAllActionPerformed(evt);
            }
        });

        buttonGet.setText("Vypiš");
        buttonGet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonGetActionPerformed(evt);
            }
        });

        buttonTransform.setText("Transformace..");
        // Transformation starts disabled; only a query filtered by both person and date enables
        // it.
        buttonTransform.setEnabled(false);
        buttonTransform.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonTransformActionPerformed(evt);
            }
        });

        checkPerson.setText("podle zaměstnance");

        checkDate.setText("podle termínu");

        buttonDelete.setText("Smazat řádek");
        buttonDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonDeleteActionPerformed(evt);
            }
        });

        // Placeholder model that the constructor replaces with the attendance model.
        jTable1.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(jTable1);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The table has a fixed preferred width of 722 horizontally, with the buttons, combos and
        // check boxes in a column to its right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 722, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(buttonDelete)
                        .addComponent(buttonTransform, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
                        .addComponent(buttonAll)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(comboPerson, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(checkPerson))
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(comboMonth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(comboYear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(buttonGet)
                                .addComponent(checkDate))
                            .addGap(25, 25, 25)))
                    .addContainerGap())
        );
        // Vertically the table fills the height, and the gap above the transform button stretches
        // so that button stays at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 483, Short.MAX_VALUE))
                        .addGroup(layout.createSequentialGroup()
                            .addGap(20, 20, 20)
                            .addComponent(buttonAll)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(comboPerson, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(checkPerson))
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(checkDate)
                                .addComponent(comboYear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(comboMonth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(buttonGet)
                            .addGap(122, 122, 122)
                            .addComponent(buttonDelete)
                            .addPreferredGap(ComponentPlacement.RELATED, 197, Short.MAX_VALUE)
                            .addComponent(buttonTransform)))
                    .addContainerGap())
        );
    }

    // ZOBRAZIT VSE - Buttun ALL
    private void buttonAllActionPerformed(ActionEvent evt) {
        // The full list is not one person's month, so transformation is turned off.
        buttonTransform.setEnabled(false);
        try{
        // The cast requires the parent to return an ArrayList; any other list type, like any
        // exception from the parent, ends in the message dialog.
        ArrayList<Activity> attendance = (ArrayList<Activity>) parent.getAll();
        this.clearAttendance();

        attendanceModel.setDataList(attendance);
        jTable1.setModel(attendanceModel);
        updateTable();
        }
        catch(Exception ex){
            JOptionPane.showMessageDialog(parent,ex.getMessage());
        }
    }

    // ZOBRAZIT DOCHAZKU
    private void buttonGetActionPerformed(ActionEvent evt) {
        // Starts empty, so with neither check box selected, or after a caught
        // NullPointerException, the table is refilled with no rows.
        ArrayList<Activity> attendance = new ArrayList<Activity>();
        Person person;
        int month, year;
        try{
        // The month passed on is 0 to 11 as held by the month combo, not a calendar month number.
        if (checkPerson.isSelected() && checkDate.isSelected()) {
            // A missing selection makes toString throw NullPointerException, which each branch
            // reports itself before the table is still refreshed.
            try{
                person = (Person) comboPerson.getSelectedItem();
                month = Integer.parseInt(comboMonth.getSelectedItem().toString());
                year = Integer.parseInt(comboYear.getSelectedItem().toString());
                attendance = (ArrayList<Activity>) parent.getAttendanceLinesByPersonDate(person, month, year);
                buttonTransform.setEnabled(true);
            }
            catch(NullPointerException ex){
                JOptionPane.showMessageDialog(parent, "Některé parametry nejsou vyplněny");
            }
        } else if (checkPerson.isSelected()) {
            // Transformation is enabled only by the branch above, where both person and date are
            // chosen.
            buttonTransform.setEnabled(false);
            try{
                person = (Person) comboPerson.getSelectedItem();
                attendance = (ArrayList<Activity>) parent.getAttendanceByPerson(person);
            }
            catch(NullPointerException ex){
                JOptionPane.showMessageDialog(parent, "Některé parametry nejsou označeny");
            }
        } else if (checkDate.isSelected()) {
            buttonTransform.setEnabled(false);
            try{
                month = Integer.parseInt(comboMonth.getSelectedItem().toString());
                year = Integer.parseInt(comboYear.getSelectedItem().toString());
                attendance = (ArrayList<Activity>) parent.getAttendanceByDate(month, year);
            }
            catch(NullPointerException ex){
                JOptionPane.showMessageDialog(parent, "Některé parametry nejsou vyplněny");
            }
        }
        
        // Any other exception, such as a failing parent query or a cast of a result that is not an
        // ArrayList, skips the refresh and is shown by the outer catch.
        clearAttendance();
        attendanceModel.setDataList(attendance);
        updateTable();
        }
        catch(Exception ex){
            JOptionPane.showMessageDialog(parent, "Došlo k technickým potížím - "+ex);
        }
    }

    // TRANSFORMACE
    private void buttonTransformActionPerformed(ActionEvent evt) {
        
    }

    // SMAZANI RADKU
    private void buttonDeleteActionPerformed(ActionEvent evt) {
        // Values are read from the model by the selected view row, which matches the model row
        // because no sorter is installed.
        long id;
        MyTime startActivity;
        int hours;
        double payPerHour;
        Person person;
        Event event;
        String comment;
        Date date;
        Activity line;

        if (jTable1.getSelectedRow() < 0)
            JOptionPane.showMessageDialog(parent, "Není vybrán řádek");
        else {
            // The activity is rebuilt from the row's columns for the parent's delete. Column 6 is
            // skipped because it is derived from columns 5 and 7. A null comment is passed on as
            // null.
            try{id = Long.parseLong(attendanceModel.getValueAt(jTable1.getSelectedRow(), 0).toString());
            person = (Person) attendanceModel.getValueAt(jTable1.getSelectedRow(), 1);
            event = (Event) attendanceModel.getValueAt(jTable1.getSelectedRow(), 2);
            comment = (String) attendanceModel.getValueAt(jTable1.getSelectedRow(), 3);
            date = (Date) attendanceModel.getValueAt(jTable1.getSelectedRow(), 4);
            startActivity = (MyTime) attendanceModel.getValueAt(jTable1.getSelectedRow(), 5);
            hours = Integer.parseInt(attendanceModel.getValueAt(jTable1.getSelectedRow(), 7).toString());
            payPerHour = Double.parseDouble(attendanceModel.getValueAt(jTable1.getSelectedRow(), 8).toString());

            line = new Activity(id, startActivity, hours, comment, event, payPerHour, person, date);
            // The parent deletes first; if it throws, the catch reports the error and the row
            // stays in the table.
            parent.delActivity(line);

            // Removing here changes the list the parent returned, and updateTable then redraws the
            // table without the row.
            attendanceModel.removeRow(jTable1.getSelectedRow());
            updateTable();}
            catch(Exception ex){
                JOptionPane.showMessageDialog(parent, "Docházka nebyla smazána - "+ex.getMessage());
            }
        }
    }

    /**
     * Parses a day/month/year string split on slashes into a Date at midnight; the month is
     * lowered by one because GregorianCalendar counts months from 0.
     */
    private Date convertDate(String date){
        // With a limit of 3, any extra slashes stay in the year part and make its parse fail, and
        // fewer than three parts makes the indexing below throw.
        String[] stringDate = date.split("/", 3);
        Calendar cal = new GregorianCalendar(
                Integer.parseInt(stringDate[2]),	// Year
                Integer.parseInt(stringDate[1])-1,	// Month (0-11!!)
                Integer.parseInt(stringDate[0])	// Day
                );
        return cal.getTime();
    }
    
}
