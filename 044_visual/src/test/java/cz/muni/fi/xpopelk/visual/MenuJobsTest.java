/*
 * Runs VisualBrowser's menu jobs as a user would: items are clicked on the Swing event thread, and
 * the dialogs they open are answered from the test thread. click finds an item by its localized
 * text, and waitForDialog picks up the modal dialog the job shows. chooseFile or direct field
 * edits answer that dialog, and waitFor polls until the job's effect is visible. setUp loads the
 * RDF/XML sample into a fresh browser before each test. closeDialogs disposes every window
 * afterwards, so a dialog left open by one test is not taken by the next waitForDialog.
 */
package cz.muni.fi.xpopelk.visual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hp.hpl.jena.db.DBConnection;
import com.hp.hpl.jena.db.IDBConnection;
import com.hp.hpl.jena.db.ModelRDB;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Part 2: the menus' jobs, run from the menu bar as a user would, dialogs answered by the test. */
public class MenuJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private VisualBrowser vb;

    @Before
    public void setUp() throws Exception {
        vb = new VisualBrowser();
        vb.getTGPanel().setModel(vb.readFromFile(new FileInputStream("samples/people.rdf"), null));
    }

    @After
    public void closeDialogs() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /** File > Save file writes the model as RDF/XML. */
    @Test
    public void saveFileWritesTheModel() throws Exception {
        File out = new File(tmp.getRoot(), "saved.rdf");
        click("File", "Save_file");
        chooseFile(out);
        // Waiting for the closing tag, not just a non-empty file, keeps the read below from seeing
        // a half-written document.
        waitFor(() -> out.length() > 0 && Files.readString(out.toPath()).contains("</rdf:RDF>"));
        Model read = ModelFactory.createDefaultModel().read(new FileInputStream(out), "");
        // Isomorphism compares the statements as graphs, so blank-node labels need not match.
        assertTrue(read.isIsomorphicWith(vb.getModel()));
    }

    /** History > Save, Clear and Open give back the items in their order and times. */
    @Test
    public void historyRoundTrip() throws Exception {
        DMMHistory history = vb.getHistory();
        history.addHistoryItem(GraphTest.NS + "alice", "Alice", "10:00:00");
        history.addHistoryItem(GraphTest.NS + "nobody", "Nobody", null);
        File out = new File(tmp.getRoot(), "history.xml");
        click("History", "Save_history");
        chooseFile(out);
        waitFor(() -> out.length() > 0);
        click("History", "Clear_history");
        // Clear_history opens no dialog, so its action has been dispatched by the time click
        // returns, which the immediate size check depends on.
        assertEquals(0, history.history.size());
        click("History", "Open_history");
        chooseFile(out);
        waitFor(() -> history.history.size() == 2);
        ArrayList first = history.history.get(0);
        assertEquals(GraphTest.NS + "alice", first.get(DMMHistory.HISTORY_ITEM_URI));
        assertEquals("10:00:00", ((javax.swing.JLabel) first.get(DMMHistory.HISTORY_ITEM_JTIME)).getText());
        assertEquals(Boolean.TRUE, first.get(DMMHistory.HISTORY_ITEM_ENABLED));
        assertEquals(Boolean.FALSE, history.history.get(1).get(DMMHistory.HISTORY_ITEM_ENABLED));
    }

    /** View > Screenshot writes the graph as SVG. */
    @Test
    public void screenshotWritesSvg() throws Exception {
        File out = new File(tmp.getRoot(), "shot.svg");
        click("View", "Screenshot");
        chooseFile(out);
        waitFor(() -> out.length() > 0 && Files.readString(out.toPath()).contains("</svg"));
        String svg = Files.readString(out.toPath());
        assertTrue(svg.contains(">alice<"));
        assertTrue(svg.contains("Masaryk University"));
    }

    /** View > Display All is refused past maxsize_displayall and keeps the graph. */
    @Test
    public void displayAllRefusesLargeModels() throws Exception {
        int old = VisualBrowser.maxsize_displayall;
        // With the limit lowered to 5, the sample is too large for Display All; expanding bob
        // first gives the 5 nodes the last assertion expects to remain.
        VisualBrowser.maxsize_displayall = 5;
        try {
            vb.getTGPanel().clearAll();
            vb.getTGPanel().expandNode(GraphTest.NS + "bob");
            click("View", "Display_All");
            JDialog d = waitForDialog();
            assertEquals(VisualBrowser.res.getString("Too_many_resources"), d.getTitle());
            assertEquals(5, vb.getTGPanel().nodeNum());
        } finally {
            VisualBrowser.maxsize_displayall = old;
        }
    }

    /** File > Connect to database opens the model Jena stored in MariaDB; a wrong password shows the error. */
    @Test
    public void connectToDatabase() throws Exception {
        // The test seeds the database using the browser's own connection properties.
        String url = VisualBrowser.properties.getProperty("sqlUrl");
        String user = VisualBrowser.properties.getProperty("sqlUser");
        String pass = VisualBrowser.properties.getProperty("sqlPasswd");
        String type = VisualBrowser.properties.getProperty("sqlType");
        Class.forName("com.mysql.jdbc.Driver");
        IDBConnection conn = new DBConnection(url, user, pass, type);
        // The default model is reused when it exists and created otherwise; removeAll then leaves
        // exactly the 13 statements read from the N-Triples sample.
        Model stored = conn.containsDefaultModel() ? ModelRDB.open(conn) : ModelRDB.createModel(conn);
        stored.removeAll();
        stored.read(new FileInputStream("samples/people.nt"), "", "N-TRIPLE");
        // The test's model and connection are closed before the browser opens its own.
        stored.close();
        conn.close();

        click("File", "Connect_to_database");
        JDialog d = waitForDialog();
        assertTrue(d instanceof OpenDatabaseDialog);
        ((OpenDatabaseDialog) d).actionPerformed(null);
        // The database model and the graph appear asynchronously, so both the model's type and the
        // 10 nodes are awaited.
        waitFor(() -> vb.getModel() instanceof ModelRDB && vb.getTGPanel().nodeNum() == 10);
        assertEquals(13, vb.getModel().size());
        assertEquals(vb.getModel(), vb.getTGPanel().getModel());

        click("File", "Connect_to_database");
        d = waitForDialog();
        // The third text field in depth-first order is overwritten before submitting again, and
        // the error dialog is awaited next.
        fields(d).get(2).setText("wrong");
        ((OpenDatabaseDialog) d).actionPerformed(null);
        JDialog error = waitForDialog();
        assertEquals(VisualBrowser.res.getString("An_exception_occured"), error.getTitle());
    }

    private void click(String menu, String item) throws Exception {
        for (int i = 0; i < vb.lbMenuBar.getMenuCount(); i++) {
            JMenu m = vb.lbMenuBar.getMenu(i);
            if (m.getText().equals(VisualBrowser.res.getString(menu))) {
                for (Component c : m.getMenuComponents()) {
                    if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(VisualBrowser.res.getString(item))) {
                        // invokeLater is used because a modal dialog opened by doClick would keep
                        // invokeAndWait from returning. The empty invokeAndWait then returns once
                        // doClick has run or its modal dialog has started pumping events.
                        SwingUtilities.invokeLater(((JMenuItem) c)::doClick);
                        SwingUtilities.invokeAndWait(() -> { });
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no menu item " + menu + " > " + item);
    }

    /** Waits for the next modal dialog (one not yet answered) and returns it. */
    private JDialog waitForDialog() throws Exception {
        JDialog[] found = new JDialog[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // The first showing modal dialog is taken, in the order Window.getWindows lists
                // them; a dialog that has been answered is no longer showing.
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
                    found[0] = (JDialog) w;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private void chooseFile(File f) throws Exception {
        JDialog d = waitForDialog();
        JFileChooser chooser = find(d, JFileChooser.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            // Selecting and approving in one event-thread task makes the chooser close with this
            // file as its selection.
            chooser.setSelectedFile(f);
            chooser.approveSelection();
        });
    }

    private static ArrayList<JTextField> fields(Container c) {
        return find(c, JTextField.class);
    }

    /**
     * Searches depth-first, adding a match before its own descendants, so an index such as get(2)
     * follows that order; children of a match are searched too.
     */
    private static <T> ArrayList<T> find(Container c, Class<T> type) {
        ArrayList<T> list = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                list.add(type.cast(child));
            }
            if (child instanceof Container) {
                list.addAll(find((Container) child, type));
            }
        }
        return list;
    }

    interface Check {
        boolean ok() throws Exception;
    }

    private static void waitFor(Check check) throws Exception {
        // An exception thrown by the check ends the wait at once. Otherwise the check is retried
        // every 100 ms until 20 seconds pass, and then the test fails.
        long end = System.currentTimeMillis() + 20000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(100);
        }
    }
}
