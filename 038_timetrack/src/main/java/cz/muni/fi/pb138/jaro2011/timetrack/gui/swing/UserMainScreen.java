/*
 * Start window that chooses the storage file and holds the three DAOs built on it. The constructor
 * reads the path through XmlPathLoader and falls back to DEFAULT_PATH on IOException. setPathXml
 * then creates a fresh person, event and activity DAO for that path and shows the path in the
 * label. The getters expose the path and DAOs to AdminMainScreen, which is constructed with this
 * window.
 */
package cz.muni.fi.pb138.jaro2011.timetrack.gui.swing;

import cz.muni.fi.pb138.jaro2011.timetrack.dao.ActivityDAO;
import cz.muni.fi.pb138.jaro2011.timetrack.dao.ActivityDAOImpl;
import cz.muni.fi.pb138.jaro2011.timetrack.dao.EventDAO;
import cz.muni.fi.pb138.jaro2011.timetrack.dao.EventDAOImpl;
import cz.muni.fi.pb138.jaro2011.timetrack.dao.PersonDAO;
import cz.muni.fi.pb138.jaro2011.timetrack.dao.PersonDAOImpl;
import cz.muni.fi.pb138.jaro2011.timetrack.fileLoading.XmlPathLoader;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Úvodní okno aplikace. Drží cestu k xml souboru úložiště a správce dat nad ním, které si bere okno
 * manažera (AdminMainScreen), a to okno otevírá.
 */
public class UserMainScreen extends javax.swing.JFrame {

    /**
     * Soubor dat, který jmenuje dao.Main; použije se, když path.txt chybí nebo jmenuje neexistující soubor.
     */
    static final String DEFAULT_PATH = "src/cz/muni/fi/pb138/jaro2011/timetrack/domain/test1.xml";

    private String pathXml;
    private EventDAO eventMngr;
    private ActivityDAO activityMngr;
    private PersonDAO personMngr;
    private JLabel labelPath = new JLabel();
    private JButton buttonAdmin = new JButton("Sekce manažera");

    public UserMainScreen() {
        String path;
        try {
            // Any IOException while reading the stored path falls back to DEFAULT_PATH.
            path = new XmlPathLoader().loadPath();
        } catch (IOException e) {
            path = DEFAULT_PATH;
        }
        // Components must exist before setPathXml runs, because it writes into labelPath.
        initComponents();
        setPathXml(path);
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Nastaví cestu k souboru a vytvoří nad ním nové správce dat.
     */
    public void setPathXml(String pathXml) {
        this.pathXml = pathXml;
        // All three DAOs are rebuilt together, so none of them keeps pointing at the previous
        // file.
        personMngr = new PersonDAOImpl(pathXml);
        eventMngr = new EventDAOImpl(pathXml);
        activityMngr = new ActivityDAOImpl(pathXml);
        labelPath.setText("Soubor dat: " + pathXml);
    }

    public String getPathXml() {
        return pathXml;
    }

    public EventDAO getEventMngr() {
        return eventMngr;
    }

    public ActivityDAO getActivityMngr() {
        return activityMngr;
    }

    public PersonDAO getPersonMngr() {
        return personMngr;
    }

    private void initComponents() {
        setTitle("Docházka");
        // Closing this window exits the whole application, including any open manager window.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        labelPath.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        buttonAdmin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // AdminMainScreen shows itself.
                new AdminMainScreen(UserMainScreen.this);
            }
        });
        getContentPane().add(labelPath, BorderLayout.CENTER);
        getContentPane().add(buttonAdmin, BorderLayout.SOUTH);
    }
}
