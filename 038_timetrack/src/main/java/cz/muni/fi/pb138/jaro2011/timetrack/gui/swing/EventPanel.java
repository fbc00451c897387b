/*
 * Shows two editable tables of Event objects in a Swing panel, one for Type.WORK events and one
 * for Type.HOLIDAY events, each backed by its own table model over a Vector. The owning
 * AdminMainScreen fills the tables through fillEventsW and fillEventsH and is told of every
 * change: the add buttons get an ID from generateEventId and call addEvent, the delete buttons ask
 * for confirmation and call delEvent, and name edits reach frame.setEvent through tableChanged.
 * The panel listens to both models, and after each add or delete it wraps the same Vector in a
 * fresh model and installs that on the table. A further button opens AddHolidayDialog for the
 * selected holiday event.
 */
package cz.muni.fi.pb138.jaro2011.timetrack.gui.swing;

import cz.muni.fi.pb138.jaro2011.timetrack.domain.Event;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Type;

import java.util.Collection;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Implements TableModelListener so that one panel instance listens to both table models and routes
 * their update events to the frame in tableChanged.
 */
public class EventPanel extends javax.swing.JPanel implements TableModelListener {
    /**
     * Owning screen; it generates event IDs, stores added and deleted events and receives edited
     * ones. It is also the parent of every message dialog the panel shows.
     */
    private AdminMainScreen frame;
    /**
     * Current model of tableEventW; the add and delete handlers replace it with a new model that
     * shares the same Vector, so read it through this field each time rather than caching it.
     */
    private EventWModel eventWModel;
    /**
     * Current model of tableEventH; it is replaced in the same way as eventWModel and is also read
     * by the holiday-assignment handler.
     */
    private EventHModel eventHModel;

    /**
     * Table model for work events: one row per Event in dataList, in list order, with the ID in
     * column 0 and the name in column 1.
     */
    private class EventWModel extends AbstractTableModel {
        private Vector<Event> dataList;
        private String[] columnNames = { "ID", "Název" };

        public EventWModel() { dataList = new Vector<Event>(0); }
        /**
         * Stores the given Vector itself rather than a copy, which lets the add and delete
         * handlers build a new model over the same rows.
         */
        public EventWModel(Vector<Event> data) { dataList = data; }

        public int getRowCount() { return dataList.size(); }
        public int getColumnCount() { return columnNames.length; }
        /**
         * Column 0 gives getId() and column 1 gives getName(); any other column index yields null.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            Event line = dataList.get(rowIndex);

            switch(columnIndex){
                case 0:
                    return line.getId();
                case 1:
                    return line.getName();

                default:
                    return null;
            }
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            Event line = dataList.get(rowIndex);
            try {
                switch(columnIndex){
                    case 0:
                        line.setId(Long.valueOf(aValue.toString()));
                        break;
                    case 1:
                        line.setName(aValue.toString());
                        break;

                    default:

                }
            }
            catch (Exception e) {
                JOptionPane.showMessageDialog(frame, "Zadali jste data ve špatném formátu");
            }
            dataList.set(rowIndex, line);
            this.fireTableRowsUpdated(rowIndex, rowIndex);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // The ID column is read-only, so edits made through the JTable only reach setValueAt
            // for the name column. The ID branch there runs only on direct calls.
            return (column != 0);
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            // Long for the ID column makes the JTable use its number renderer; the name column
            // uses String.
            switch (columnIndex) {
                case 0:
                    return Long.class;
                case 1:
                    return String.class;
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

        public void setDataList(Vector<Event> dataList) {
            this.dataList = dataList;
        }

        public Vector<Event> getDataList() {
            return dataList;
        }

        /**
         * Removes the Event at the model index and always returns true; an index outside the list
         * throws from Vector.remove. It fires no table-model event, so the caller has to refresh
         * the table itself.
         */
        public boolean removeRow(int index) {
            dataList.remove(index);
            return true;
        }

        /**
         * Appends to the end of the list without firing an event; the caller installs a new model
         * so that the table shows the new row.
         */
        public void addRow(Event line) {
            dataList.add(line);
        }
    }

    /**
     * Table model for holiday events, built the same way as EventWModel with the same two columns
     * and the same edit rules, but serving tableEventH.
     */
    private class EventHModel extends AbstractTableModel {
        private Vector<Event> dataList;
        private String[] columnNames = { "ID", "Název" };

        public EventHModel() { dataList = new Vector<Event>(0); }
        public EventHModel(Vector<Event> data) { dataList = data; }

        public int getRowCount() { return dataList.size(); }
        public int getColumnCount() { return columnNames.length; }
        public Object getValueAt(int rowIndex, int columnIndex) {
            Event line = dataList.get(rowIndex);

            switch(columnIndex){
                case 0:
                    return line.getId();
                case 1:
                    return line.getName();

                default:
                    return null;
            }
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            Event line = dataList.get(rowIndex);
            try {
                switch(columnIndex){
                    case 0:
                        line.setId(Long.valueOf(aValue.toString()));
                        break;
                    case 1:
                        line.setName(aValue.toString());
                        break;

                    default:

                }
            }
            catch (Exception e) {
                JOptionPane.showMessageDialog(frame, "Zadali jste data ve špatném formátu");
            }
            dataList.set(rowIndex, line);
            this.fireTableRowsUpdated(rowIndex, rowIndex);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return (column != 0);
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            switch (columnIndex) {
                case 0:
                    return Long.class;
                case 1:
                    return String.class;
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

        public void setDataList(Vector<Event> dataList) {
            this.dataList = dataList;
        }

        public Vector<Event> getDataList() {
            return dataList;
        }

        /**
         * Removes without notifying listeners, like EventWModel.removeRow;
         * buttonDelHActionPerformed installs a new model afterwards.
         */
        public boolean removeRow(int index) {
            dataList.remove(index);
            return true;
        }

        public void addRow(Event line) {
            dataList.add(line);
        }
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Insert and delete events are ignored; the models here fire none anyway, because addRow
        // and removeRow do not notify listeners.
        boolean isUpdate = (e.getType() == TableModelEvent.UPDATE);
        if (!isUpdate) {
            return;
        }

        // The models do not override equals, so this compares identities. An event from a model
        // that is no longer installed on tableEventW matches neither table and is dropped.
        boolean isEventW = e.getSource().equals(tableEventW.getModel());
        if (isEventW) {
            // The event sent to the frame is taken from the row reported in the model event.
            int selRow = e.getFirstRow();
            EventWModel m = (EventWModel)tableEventW.getModel();
            // The panel unregisters itself from this model while frame.setEvent runs, so any event
            // the model fires in that time does not re-enter this method. It registers again once
            // the call returns normally.
            m.removeTableModelListener(this);
            Vector<Event> dataList = m.getDataList();
            final Event event = dataList.get(selRow);

            frame.setEvent(event);

            m.addTableModelListener(this);
        }

        // Checked separately rather than with else; a given source matches at most one of the two
        // tables, because each table holds its own model object.
        boolean isEventH = e.getSource().equals(tableEventH.getModel());
        if (isEventH) {
            int selRow = e.getFirstRow();
            // Same steps as the work branch, with the listener taken off the holiday model for the
            // duration of the frame.setEvent call.
            EventHModel m = (EventHModel)tableEventH.getModel();
            m.removeTableModelListener(this);
            Vector<Event> dataList = m.getDataList();
            final Event event = dataList.get(selRow);

            frame.setEvent(event);

            m.addTableModelListener(this);
        }
    }

    /**
     * Replaces the work table's contents with the given events in iteration order. A null
     * collection throws from the for-each loop. The new model is kept in eventWModel and gets the
     * panel as listener, so later edits, adds and deletes act on these rows.
     */
    public void fillEventsW(Collection<Event> events) {
        eventWModel = new EventWModel();
        for(Event event : events) {
            eventWModel.addRow(event);
        }

        tableEventW.setModel(eventWModel);

        eventWModel.addTableModelListener(this);
    }

    /**
     * Replaces the holiday table's contents in the same way, storing the new model in eventHModel
     * so the holiday-assignment button selects from these rows.
     */
    public void fillEventsH(Collection<Event> events) {
        eventHModel = new EventHModel();
        for(Event event : events) {
            eventHModel.addRow(event);
        }

        tableEventH.setModel(eventHModel);

        eventHModel.addTableModelListener(this);
    }

    /**
     * Builds the components and then installs empty models on both tables. Until fillEventsW or
     * fillEventsH is called, both tables show no rows.
     */
    public EventPanel(AdminMainScreen frame) {
        // Must run first, since it creates tableEventW and tableEventH, which the following lines
        // configure.
        initComponents();
        this.frame=frame;

        eventWModel = new EventWModel();
        eventHModel = new EventHModel();

        // The panel listens to both models from the start, so cell edits made before any fill call
        // also reach frame.setEvent.
        eventWModel.addTableModelListener(this);
        eventHModel.addTableModelListener(this);

        tableEventW.setModel(eventWModel);
        tableEventH.setModel(eventHModel);

        tableEventW.createDefaultColumnsFromModel();
        // A maximum width of 1 pixel keeps the ID column of the work table practically hidden
        // while its values stay in the model for the delete handler. The holiday table keeps
        // default widths.
        this.tableEventW.getColumnModel().getColumn(0).setPreferredWidth(1);
        this.tableEventW.getColumnModel().getColumn(0).setMaxWidth(1);
        this.tableEventW.getColumnModel().getColumn(1).setPreferredWidth(100);

        this.tableEventW.validate();
    }

    /** This method is called from within the constructor to
         * initialize the form.
         */
        @SuppressWarnings("unchecked")
        private void initComponents() {
                jPanel1 = new javax.swing.JPanel();
                buttonDelW = new javax.swing.JButton();
                buttonAddW = new javax.swing.JButton();
                textEventW = new javax.swing.JTextField();
                jLabel1 = new javax.swing.JLabel();
                jLabel2 = new javax.swing.JLabel();
                buttonAddH = new javax.swing.JButton();
                textEventH = new javax.swing.JTextField();
                buttonDelH = new javax.swing.JButton();
                jScrollPane1 = new javax.swing.JScrollPane();
                tableEventW = new javax.swing.JTable();
                jScrollPane2 = new javax.swing.JScrollPane();
                tableEventH = new javax.swing.JTable();
                butonAddHoliday = new javax.swing.JButton();

                // Panel's preferred size of 759 by 498 pixels, which the outer layout uses with
                // jPanel1 at its preferred size.
                setPreferredSize(new java.awt.Dimension(759, 498));

                jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());

                buttonDelW.setText("Vymazat");
                // Each button's listener only forwards to the matching handler method below.
                buttonDelW.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                buttonDelWActionPerformed(evt);
                        }
                });

                buttonAddW.setText("Přidat");
                buttonAddW.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                buttonAddWActionPerformed(evt);
                        }
                });

                // The key listeners call handlers whose bodies are empty, so typing in either text
                // field triggers nothing beyond normal text entry.
                textEventW.addKeyListener(new java.awt.event.KeyAdapter() {
                        public void keyPressed(java.awt.event.KeyEvent evt) {
                                textEventWKeyPressed(evt);
                        }
                });

                jLabel1.setText("Pracovní:");

                jLabel2.setText("Dovolené:");

                buttonAddH.setText("Přidat");
                buttonAddH.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                buttonAddHActionPerformed(evt);
                        }
                });

                textEventH.addKeyListener(new java.awt.event.KeyAdapter() {
                        public void keyPressed(java.awt.event.KeyEvent evt) {
                                textEventHKeyPressed(evt);
                        }
                });

                buttonDelH.setText("Vymazat");
                buttonDelH.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                buttonDelHActionPerformed(evt);
                        }
                });

                // The constructor replaces this four-column default model with an EventWModel
                // right after initComponents returns.
                tableEventW.setModel(new javax.swing.table.DefaultTableModel(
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
                jScrollPane1.setViewportView(tableEventW);

                // Likewise replaced by an EventHModel in the constructor.
                tableEventH.setModel(new javax.swing.table.DefaultTableModel(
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
                jScrollPane2.setViewportView(tableEventH);

                // Opens the holiday assignment dialog for the event selected in tableEventH.
                butonAddHoliday.setText("Přidělit dovolenou..");
                butonAddHoliday.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                butonAddHolidayActionPerformed(evt);
                        }
                });

                GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
                jPanel1.setLayout(jPanel1Layout);
                // Horizontally, the two scroll panes share one column about 305 pixels wide, with
                // the labels above them. The buttons and the two 117-pixel text fields sit in a
                // second column 18 pixels to the right.
                jPanel1Layout.setHorizontalGroup(
                        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel1)
                                        .addComponent(jLabel2)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(jScrollPane1, 0, 0, Short.MAX_VALUE)
                                                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 305, Short.MAX_VALUE))
                                                .addGap(18, 18, 18)
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(buttonDelH)
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addComponent(buttonAddH)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(butonAddHoliday))
                                                        .addComponent(buttonAddW)
                                                        .addComponent(textEventW, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(buttonDelW)
                                                        .addComponent(textEventH, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE))))
                                .addContainerGap(95, Short.MAX_VALUE))
                );
                // Vertically, the work label, its 116-pixel-high table and the work controls form
                // the upper block. The holiday label, its 75-pixel-high table and the holiday
                // controls come below it, with the add and assign buttons on one baseline.
                jPanel1Layout.setVerticalGroup(
                        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                                .addGap(49, 49, 49)
                                                .addComponent(textEventW, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(buttonAddW)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(buttonDelW))
                                        .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                                .addGap(7, 7, 7)
                                                .addComponent(jLabel1)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 11, Short.MAX_VALUE)
                                .addComponent(jLabel2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                                .addComponent(textEventH, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(buttonAddH)
                                                        .addComponent(butonAddHoliday))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(buttonDelH)
                                                .addGap(27, 27, 27))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                                                .addContainerGap()))
                        )
                );

                // The outer layout places jPanel1 at its preferred size with container gaps around
                // it, leaving spare space to the right and below.
                GroupLayout layout = new GroupLayout(this);
                this.setLayout(layout);
                layout.setHorizontalGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(113, Short.MAX_VALUE))
                );
                layout.setVerticalGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(204, Short.MAX_VALUE))
                );
        }

    /**
     * Adds a work event. Only the exact empty string is rejected as a name, so a name made only of
     * spaces passes. If generateEventId throws, ok stays false and nothing is added.
     */
    private void buttonAddWActionPerformed(java.awt.event.ActionEvent evt) {
        if (textEventW.getText().equals("")) {
            JOptionPane.showMessageDialog(frame, "Nezadán název");
            return;
        }

        boolean ok = true;
        long id = 0;
        try {
            id = frame.generateEventId();
        }
        catch (Exception e) {
            ok = false;
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e);
        }

        try {
            if (ok) {
                // frame.addEvent runs before the row is added, so when it throws, the table and
                // the text field stay unchanged and the catch reports the failure.
                Event event = new Event(id, textEventW.getText(), Type.WORK);
                frame.addEvent(event);

                eventWModel.addRow(event);
                textEventW.setText("");

                // addRow fired no event. Wrapping the same Vector in a new model and calling
                // setModel makes the table reread all rows. The panel is registered on the new
                // model so later edits still reach tableChanged.
                eventWModel = new EventWModel(eventWModel.getDataList());
                eventWModel.addTableModelListener(this);
                tableEventW.setModel(eventWModel);
                tableEventW.repaint();
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(frame, ex + "Činnost nebyla přidána.");
        }
}

    /**
     * Deletes the selected work event after confirmation. The selected row is used directly as a
     * model index, which matches the view index as long as the table has no row sorter.
     */
    private void buttonDelWActionPerformed(java.awt.event.ActionEvent evt) {
        int selectedRow = tableEventW.getSelectedRow();
        if (selectedRow < 0) {
            JOptionPane.showMessageDialog(frame, "Není vybrána činnost");
            return;
        }

        // showConfirmDialog returns 0 for Yes. No, or closing the dialog (which returns -1),
        // cancels the delete.
        if (JOptionPane.showConfirmDialog(frame, "Opravdu chcete vymazat činnost? Tato operace zároveň způsobí smazání veškeré docházky spojené s touto činností.", "Opravdu smazat?", JOptionPane.YES_NO_OPTION) != 0) {
            return;
        }

        try{
            // Builds a new Event from the ID and name cells with Type.WORK and passes that to
            // frame.delEvent, rather than the object stored in the list. A failure here or in
            // delEvent leaves the row in the table.
            Event event = new Event(Long.valueOf(eventWModel.getValueAt(selectedRow, 0).toString()),
                    eventWModel.getValueAt(selectedRow, 1).toString(),
                    Type.WORK);

            frame.delEvent(event);

            eventWModel.removeRow(selectedRow);
            // Same refresh as after adding: removeRow fired no event, so a fresh model over the
            // same Vector is installed and gets the panel as listener.
            eventWModel = new EventWModel(eventWModel.getDataList());
            eventWModel.addTableModelListener(this);
            tableEventW.setModel(eventWModel);

            tableEventW.repaint();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(frame, ex + "Činnost nebyla smazána z technických důvodů.");
        }

    }

    private void textEventWKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Adds a holiday event in the same steps as buttonAddWActionPerformed, but with Type.HOLIDAY
     * and the holiday text field, model and table.
     */
    private void buttonAddHActionPerformed(java.awt.event.ActionEvent evt) {
        if (textEventH.getText().equals("")) {
            JOptionPane.showMessageDialog(frame, "Nezadán název");
            return;
        }

        boolean ok = true;
        long id = 0;
        try {
            id = frame.generateEventId();
        }
        catch (Exception e) {
            ok = false;
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e);
        }

        try {
            if (ok) {
                Event event = new Event(id, textEventH.getText(), Type.HOLIDAY);
                frame.addEvent(event);

                eventHModel.addRow(event);
                textEventH.setText("");

                eventHModel = new EventHModel(eventHModel.getDataList());
                eventHModel.addTableModelListener(this);
                tableEventH.setModel(eventHModel);
                tableEventH.repaint();
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(frame, ex + "Činnost nebyla přidána.");
        }

    }

    private void textEventHKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Deletes the selected holiday event. The confirmation, the Event rebuilt from the ID and name
     * cells with Type.HOLIDAY, and the model refresh follow the same order as the work delete.
     */
    private void buttonDelHActionPerformed(java.awt.event.ActionEvent evt) {
        int selectedRow = tableEventH.getSelectedRow();
        if (selectedRow < 0) {
            JOptionPane.showMessageDialog(frame, "Není vybrána činnost");
            return;
        }

        if (JOptionPane.showConfirmDialog(frame, "Opravdu chcete vymazat činnost? Tato operace zároveň způsobí smazání veškerých dovolených spojených s touto činností.", "Opravdu smazat?", JOptionPane.YES_NO_OPTION) != 0) {
            return;
        }

        try{
            Event event = new Event(Long.valueOf(eventHModel.getValueAt(selectedRow, 0).toString()),
                    eventHModel.getValueAt(selectedRow, 1).toString(),
                    Type.HOLIDAY);

            frame.delEvent(event);

            eventHModel.removeRow(selectedRow);
            eventHModel = new EventHModel(eventHModel.getDataList());
            eventHModel.addTableModelListener(this);
            tableEventH.setModel(eventHModel);

            tableEventH.repaint();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(frame, ex + "Činnost nebyla smazána z technických důvodů.");
        }

    }

    /**
     * Needs a selected row in the holiday table and shows a message otherwise. The selected index
     * is used as a model index into eventHModel's list.
     */
    private void butonAddHolidayActionPerformed(java.awt.event.ActionEvent evt) {
        int selRow = tableEventH.getSelectedRow();
        if (selRow < 0) {
            JOptionPane.showMessageDialog(frame, "Musíte vybrat typ dovolené ze seznamu.");
            return;
        }

        // Passes the stored Event object itself, not a copy rebuilt from the cells, to
        // AddHolidayDialog along with the frame, then makes the dialog visible.
        Event event = eventHModel.getDataList().elementAt(selRow);
        AddHolidayDialog dialog = new AddHolidayDialog(this.frame, event, true);
        dialog.setVisible(true);

    }


        /**
         * Components created in initComponents; the names ending in W belong to the work-event
         * list and those ending in H to the holiday-event list.
         */
        private javax.swing.JButton butonAddHoliday;
        private javax.swing.JButton buttonAddH;
        private javax.swing.JButton buttonAddW;
        private javax.swing.JButton buttonDelH;
        private javax.swing.JButton buttonDelW;
        private javax.swing.JLabel jLabel1;
        private javax.swing.JLabel jLabel2;
        private javax.swing.JPanel jPanel1;
        private javax.swing.JScrollPane jScrollPane1;
        private javax.swing.JScrollPane jScrollPane2;
        private javax.swing.JTable tableEventH;
        private javax.swing.JTable tableEventW;
        private javax.swing.JTextField textEventH;
        private javax.swing.JTextField textEventW;

}
