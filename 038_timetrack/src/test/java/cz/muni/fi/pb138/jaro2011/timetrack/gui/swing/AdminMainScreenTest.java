package cz.muni.fi.pb138.jaro2011.timetrack.gui.swing;

import static org.junit.Assert.assertEquals;

import cz.muni.fi.pb138.jaro2011.timetrack.dao.ActivityDAOImpl;
import cz.muni.fi.pb138.jaro2011.timetrack.dao.PersonDAOImpl;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Activity;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Event;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Person;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The manager's window as the start window opens it, on a temporary copy of the data file (needs a
 * display, e.g. Xvfb with DISPLAY=:99). Every step uses valid input, so no message dialog opens;
 * should one block the event thread, the timeout fails the test instead of hanging.
 */
public class AdminMainScreenTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AdminMainScreen admin;
    private UserMainScreen user;

    @After
    public void close() throws Exception {
        // invokeLater: after a timeout the event thread may still be held by a dialog
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (admin != null) admin.dispose();
                if (user != null) user.dispose();
            }
        });
    }

    private static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) found.addAll(find((Container) c, type));
        }
        return found;
    }

    private static AbstractButton button(Container root, String text) {
        for (AbstractButton b : find(root, AbstractButton.class)) {
            if (text.equals(b.getText())) return b;
        }
        throw new AssertionError("no button " + text);
    }

    @Test(timeout = 60000)
    public void managerWindowWorksOnTheDataFile() throws Exception {
        final File copy = tmp.newFile("data.xml");
        Files.copy(new File("src/cz/muni/fi/pb138/jaro2011/timetrack/domain/test1.xml").toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                user = new UserMainScreen();
                user.setPathXml(copy.getPath());
                admin = new AdminMainScreen(user);
            }
        });
        final PersonPanel persons = find(admin.getContentPane(), PersonPanel.class).get(0);
        final AttendancePanel attendance = find(admin.getContentPane(), AttendancePanel.class).get(0);
        final HolidayPanel holidays = find(admin.getContentPane(), HolidayPanel.class).get(0);
        assertEquals(3, find(persons, JTable.class).get(0).getRowCount());

        // employees: add one through the form
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                List<JTextField> fields = find(persons, JTextField.class);
                fields.get(0).setText("Eva");
                fields.get(1).setText("Malá");
                fields.get(2).setText("40");
                fields.get(3).setText("99.5");
                button(persons, "Přidat").doClick();
            }
        });
        assertEquals(4, find(persons, JTable.class).get(0).getRowCount());
        assertEquals("Malá", new PersonDAOImpl(copy.getPath()).getPerson(1003).getLastname());

        // attendance: list all work, then edit the end time of the first row (8:00 + 8 h)
        final JTable attendanceTable = find(attendance, JTable.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                button(attendance, "Vypsat vše").doClick();
                attendanceTable.setRowSelectionInterval(0, 0);
                attendanceTable.setValueAt("17:00", 0, 6);
            }
        });
        assertEquals(4, attendanceTable.getRowCount());
        assertEquals(9, new ActivityDAOImpl(copy.getPath()).listActivities().get(0).getHours());

        // holidays of the second employee (Petra Svobodová: one of three days)
        final JTable holidayTable = find(holidays, JTable.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (JComboBox combo : find(holidays, JComboBox.class)) {
                    if (combo.getItemAt(0) instanceof Person) combo.setSelectedIndex(1);
                }
                button(holidays, "Vypiš podle zaměstnance").doClick();
            }
        });
        assertEquals(1, holidayTable.getRowCount());
        assertEquals("Řádná dovolená", ((Event) holidayTable.getValueAt(0, 2)).getName());

        // work on the first day of a month is listed in that month
        ActivityDAOImpl activities = new ActivityDAOImpl(copy.getPath());
        Activity first = activities.listActivities().get(0);
        first.setDate(new GregorianCalendar(2026, Calendar.MARCH, 1).getTime());
        activities.updateActivity(first);
        assertEquals(1, admin.getAttendanceByDate(Calendar.MARCH, 2026).size());
    }
}
