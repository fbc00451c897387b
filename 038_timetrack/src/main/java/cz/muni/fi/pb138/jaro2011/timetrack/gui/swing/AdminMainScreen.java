package cz.muni.fi.pb138.jaro2011.timetrack.gui.swing;

import cz.muni.fi.pb138.jaro2011.timetrack.dao.ActivityDAO;
import cz.muni.fi.pb138.jaro2011.timetrack.dao.EventDAO;
import cz.muni.fi.pb138.jaro2011.timetrack.dao.GeneratorDAO;
import cz.muni.fi.pb138.jaro2011.timetrack.dao.GeneratorDAOImpl;
import cz.muni.fi.pb138.jaro2011.timetrack.dao.PersonDAO;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Activity;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Event;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Person;
import cz.muni.fi.pb138.jaro2011.timetrack.domain.Type;
import cz.muni.fi.pb138.jaro2011.timetrack.fileLoading.XmlPathLoader;

import java.awt.Container;
import java.awt.Dimension;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPathExpressionException;

import org.xml.sax.SAXException;

/**
 * Hlavní okno aplikace v roli Manažera.
 */
public class AdminMainScreen extends javax.swing.JFrame {

    /**
     * Alias of this, passed as the owning window to the panels and the path dialog.
     */
    private AdminMainScreen frame = this;
    private String pathXml;
    private EventDAO eventMngr;
    private ActivityDAO activityMngr;
    private PersonDAO personMngr;
    /**
     * Generates IDs from the file at pathXml, so it follows path changes made on this screen.
     */
    private GeneratorDAO generator = new GeneratorDAOImpl();    
    private PersonPanel personPanel;
    private EventPanel eventPanel;
    private AttendancePanel attendancePanel; 
    private HolidayPanel holidayPanel; 

    public void setPathXml(String pathXml) {
        this.pathXml = pathXml;
    }

    public String getPathXml() {
        return pathXml;
    }

    private JTabbedPane tabbedPane = new JTabbedPane();
    private Container content = getContentPane();

    private UserMainScreen parent;
    private javax.swing.JButton jButton1;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JTabbedPane jTabbedPane1;

    /**
     * Konstruktor - vytvoří se panely a mají se všechny Collection<T> načíst.
     * @param parent 
     */
    public AdminMainScreen(UserMainScreen parent) {
        this.parent = parent;
        // The path and data managers must come from the parent before any panel is created or
        // filled.
        loadXmlPath();
        // jTabbedPane1 only exists after initComponents, so the tabs can be added only after this
        // call.
        initComponents();

         personPanel = new PersonPanel(frame) {
            @Override
            public Dimension getPreferredSize() {
                // panel je o 20 px širší než jeho výchozí preferovaná velikost
                Dimension size = super.getPreferredSize();
                size.width += 20;
                return size;
            }
        };
        frame.setTitle("Sekce manažera");
       
        eventPanel = new EventPanel(frame);
        attendancePanel = new AttendancePanel(frame);
        holidayPanel = new HolidayPanel(frame);

        jTabbedPane1.addTab("Zaměstnanci", personPanel);
        jTabbedPane1.addTab("Činnosti a dovolené", eventPanel);
        jTabbedPane1.addTab("Docházka", attendancePanel);
        jTabbedPane1.addTab("Dovolené", holidayPanel);
        
        // Runs after all four panels exist, because loadData fills each of them.
        loadData();
        setVisible(true);
    }

    /**
     * Metoda pro načtení cesty k xml souboru a správců dat z rodičovského okna.
     */
    private void loadXmlPath() {
        // Everything is taken from the parent window, so the parent must already hold the current
        // path and managers when this runs.
        pathXml = parent.getPathXml();
        eventMngr = parent.getEventMngr();
        activityMngr = parent.getActivityMngr();
        personMngr = parent.getPersonMngr();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        jButton1 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jMenuBar1 = new javax.swing.JMenuBar();

        // Closing the manager window exits the whole application, including the parent window.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jButton1.setText("Nahrát Xml soubor..");
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        setJMenuBar(jMenuBar1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The tab area has a fixed preferred width of 1007 px and height of 411 px; the gaps after
        // it absorb any extra window space.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 1007, GroupLayout.PREFERRED_SIZE)
            .addComponent(jButton1))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jButton1)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 411, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Dialog pro načtení cesty k xml souboru.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {

        PathXmlDialog dialog = new PathXmlDialog(frame, true);
        dialog.setVisible(true);
        // Only a return status of 1 changes the path; any other status leaves the current data
        // untouched.
        if (dialog.getReturnStatus() == 1) {
            try {
                XmlPathLoader xpl = new XmlPathLoader();
                String path = dialog.getPathXml();
                // The path is saved first, so if writing path.txt fails, pathXml, the parent and
                // the shown data stay as they were.
                xpl.savePath(path);
                pathXml = path;
                // loadXmlPath re-reads everything from the parent, so the parent has to receive
                // the new path before that call.
                parent.setPathXml(path);
                loadXmlPath();
                loadData();

            } catch (FileNotFoundException ex) {
                // This message is owned by the parent window, unlike the other error dialogs,
                // which use this window.
                JOptionPane.showMessageDialog(parent, "Vyskytly se technické potíže. Cesta k souboru Xml nebyla řádně uložena - " + ex);
            }
        }


    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new AdminMainScreen(new UserMainScreen());
            }
        });
    }

    /**
     * Metoda na přidání události.
     * @see EventDAO
     * @param event Událost, kterou požadujeme uložit.
     */
    public void addEvent(Event event) {
        // Failures are shown to the user and swallowed; callers of this and the other DAO wrappers
        // get no exception and cannot tell if the change was stored.
        try{ 
            eventMngr.addEvent(event);
        } catch( Exception e ){
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e );            
        }       
    }

    /**
     * Metoda na upravení události.
     * @see EventDAO
     * @param event Událost, kterou požadujeme upravit.
     */
    public void setEvent(Event event) {
        try{           
            eventMngr.updateEvent(event);
        } catch( Exception e ){
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e );            
        }    
    }

    /**
     * Metoda na výpis událostí.
     * @see EventDAO
     * @param type Typ událostí, které požadujeme získat.
     */
    public Collection<Event> listEvents(cz.muni.fi.pb138.jaro2011.timetrack.domain.Type type) {
        // If the DAO throws, this initial empty list is returned instead.
        Collection<Event> list = new ArrayList<Event>();
        try{
            list = eventMngr.listEvents(type);
        } catch( Exception e ){
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e );            
        }  
        return list;
    }

    /**
     * Metoda na odstranění události.
     * @see EventDAO
     * @param event Událost, kterou požadujeme odstranit.
     */
    public void delEvent(Event event) {
        try{
        // The attendance and holidays of this event go with it, as the panel's confirmation says.
        for (Activity activity : activityMngr.listActivities()) {
            if (activity.getEvent() != null && activity.getEvent().getId() == event.getId()) {
                activityMngr.removeActivity(activity.getId());
            }
        }
        eventMngr.removeEvent(event.getId());
        } catch( Exception e ){
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e );            
        }
    }

    /**
     * Metoda na přidání osoby.
     * @see PersonDAO
     * @param person Osoba, kterou požadujeme uložit.
     */
    public void addPerson(Person person) {
        try{         
            personMngr.addPerson(person);
        } catch( Exception e ){
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e );            
        } 
    }

    /**
     * Metoda na aktualizování osoby.
     * @see PersonDAO
     * @param person Osoba, kterou požadujeme aktualizovat.
     */
    public void updatePerson(Person person) {
        try{
            personMngr.updatePerson(person);
        } catch( Exception e ){
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e );            
        } 
    }

    /**
     * Metoda na výpis osob v úložišti.
     * @see PersonDAO
     */
    public Collection<Person> listPersons() {
        Collection<Person> list = new ArrayList<Person>();
        try{
            list = personMngr.listPersons();
        } catch( Exception e ){
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e );            
        }
        return list;
    }

    /**
     * Metoda na odstranění osoby a zároveň i všech jejích aktivit.
     * @see PersonDAO
     * @param person Osoba, kterou požadujeme odstranit.
     */
    public void delPerson(Person person) {
        try{  
            // The cast throws if the DAO returns another collection type, and that is caught below
            // like any other failure.
            ArrayList<Activity> acts = (ArrayList<Activity>) activityMngr.getActivitiesByPerson(person);
            // Activities are removed before the person. If one removal fails, the person is kept
            // but earlier activities are already gone.
            for (Activity activity : acts) {
                activityMngr.removeActivity(activity.getId());
            }
            personMngr.removePerson(person.getId());
        } catch( Exception e ){
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e );            
        }
        
    }

    /**
     * Metoda na přidání aktivity.
     * @see ActivityDAO
     * @param activity Aktivita, kterou požadujeme uložit.
     */
    public void addActivity(Activity activity) {
        try{
            activityMngr.addActivity(activity);
        } catch( Exception e ){
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e );            
        }
    }

    /**
     * Metoda na aktualizaci aktivity.
     * @see ActivityDAO
     * @param activity Aktivita, kterou požadujeme aktualizovat.
     */
    public void updateActivity(Activity activity) {
        try{
            activityMngr.updateActivity(activity);
        } catch( Exception e ){
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e );            
        }
    }

    /**
     * Metoda na odstranění aktivity.
     * @see ActivityDAO
     * @param activity Aktivita, kterou požadujeme odstranit.
     */
    public void delActivity(Activity activity) {
        try{
            activityMngr.removeActivity(activity.getId());
        } catch( Exception e ){
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e );            
        }
    }

    /**
     * Metoda na výpis všech pracovních aktivit.
     * @see ActivityDAO
     */
    public Collection<Activity> getAll() {
        Collection<Activity> acts = new ArrayList<Activity>();
        try{
            // Only WORK activities are returned; holidays are excluded despite the method name.
            acts = activityMngr.getActivitiesByType(cz.muni.fi.pb138.jaro2011.timetrack.domain.Type.WORK);
        } catch( Exception e ){
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e );            
        }
        return acts;
    }

    /**
     * Metoda na výpis pracovních aktivit osoby.
     * @see ActivityDAO
     * @param person Osoba, jejíž aktivity požadujeme.
     */
    public Collection<Activity> getAttendanceByPerson(Person person) {
        Collection<Activity> acts = new ArrayList<Activity>();
        try{
            acts = activityMngr.getActivitiesByPerson(person, cz.muni.fi.pb138.jaro2011.timetrack.domain.Type.WORK);
        } catch( Exception e ){
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e );            
        }
        return acts;
    }

    /**
     * Metoda na výpis aktivit v daném časovém intervalu.
     * @see ActivityDAO
     * @param month Měsíc ze kterého chceme aktivity vypsat.
     * @param year Rok ze kterého chceme vypsat aktivity.
     */
    public Collection<Activity> getAttendanceByDate(int month, int year) {
        Collection<Activity> acts = new ArrayList<Activity>();
        try{
            Calendar cal = new GregorianCalendar();
            cal.set(Calendar.MILLISECOND, 0);
            // Calendar months are zero-based, so month 0 is January; month is passed through
            // unchanged.
            cal.set(year, month, 1, 0, 0, 0);
            Date dateFrom = cal.getTime();
            // The lenient calendar rolls month 12 into the next year, e.g. month 11, year 2010
            // gives 1 Dec 2010 00:00:00 to 1 Jan 2011 00:00:00.
            cal.set(year, month + 1, 1, 0, 0, 0);
            Date dateTo = cal.getTime();
            // dateTo is the first instant of the following month, not the last day of the
            // requested one.
            acts = activityMngr.getActivitiesByDate(dateFrom, dateTo, cz.muni.fi.pb138.jaro2011.timetrack.domain.Type.WORK);
        } catch( Exception e ){
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e );            
        }
        return acts;
    }

    /**
     * Metoda na výpis aktivit osoby v daném časovém intervalu.
     * @see ActivityDAO
     * @param month Měsíc ze kterého chceme aktivity osoby vypsat.
     * @param year Rok ze kterého chceme vypsat aktivity osoby.
     * @param person Osoba, jejíž aktivity požadujeme.
     */
    public Collection<Activity> getAttendanceLinesByPersonDate(Person person, int month, int year) {
        Collection<Activity> acts = new ArrayList<Activity>();
        try{
            Calendar cal = new GregorianCalendar();
            cal.set(Calendar.MILLISECOND, 0);
            // Same zero-based month window as in getAttendanceByDate, with month + 1 rolling over
            // into the next year.
            cal.set(year, month, 1, 0, 0, 0);
            Date dateFrom = cal.getTime();
            cal.set(year, month + 1, 1, 0, 0, 0);
            Date dateTo = cal.getTime();
            acts = activityMngr.getActivitiesByPersonDate(person, dateFrom, dateTo, cz.muni.fi.pb138.jaro2011.timetrack.domain.Type.WORK);
        } catch( Exception e ){
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e );            
        }
        return acts;
    }

    /**
     * Metoda na výpis dovolených osoby.
     * @see ActivityDAO
     * @param person Osoba, jejíž dovolené požadujeme.
     */
    public Collection<Activity> getHolidaysByPerson(Person person) {
        Collection<Activity> acts = new ArrayList<Activity>();
        try{
            acts = activityMngr.getActivitiesByPerson(person, cz.muni.fi.pb138.jaro2011.timetrack.domain.Type.HOLIDAY);
        } catch( Exception e ){
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e );            
        }
        return acts;
    }

    /**
     * Metoda na výpis dovolených v daném časovém intervalu.
     * @see ActivityDAO
     * @param month Měsíc ze kterého chceme dovolené vypsat.
     * @param year Rok ze kterého chceme vypsat dovolené.
     */
    public Collection<Activity> getHolidaysByDate(int month, int year) {
        Collection<Activity> acts = new ArrayList<Activity>();
        try{
            Calendar cal = new GregorianCalendar();
            cal.set(Calendar.MILLISECOND, 0);
            // Same zero-based month window as in getAttendanceByDate, but for HOLIDAY activities.
            cal.set(year, month, 1, 0, 0, 0);
            Date dateFrom = cal.getTime();
            cal.set(year, month + 1, 1, 0, 0, 0);
            Date dateTo = cal.getTime();
            acts = activityMngr.getActivitiesByDate(dateFrom, dateTo, cz.muni.fi.pb138.jaro2011.timetrack.domain.Type.HOLIDAY);
        } catch( Exception e ){
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e );            
        }
        return acts;
    }

    /**
     * Metoda na vygenerování ID pro osobu.
     * @see GeneratorDAO
     * @throws IOException 
     * @throws SAXException 
     * @throws ParserConfigurationException 
     * @throws TransformerException 
     * @throws XPathExpressionException 
     * @return long jedinečné ID pro osobu.
     */
    public long generatePersonId() throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException
    {
    // Unlike the data methods, ID generation does not catch anything; all XML and IO errors
    // propagate to the caller.
    return generator.genIdPerson(pathXml);
    }
 
    /**
     * Metoda na vygenerování ID pro událost.
     * @see GeneratorDAO
     * @throws IOException 
     * @throws SAXException 
     * @throws ParserConfigurationException 
     * @throws TransformerException 
     * @throws XPathExpressionException 
     * @return long jedinečné ID pro událost.
     */
     public long generateEventId() throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException
    {
    return generator.genIdEvent(pathXml);
    }
     
    /**
     * Metoda na vygenerování ID pro aktivitu.
     * @see GeneratorDAO
     * @throws IOException 
     * @throws SAXException 
     * @throws ParserConfigurationException 
     * @throws TransformerException 
     * @throws XPathExpressionException 
     * @return long jedinečné ID pro aktivitu.
     */
    public long generateActivityId() throws IOException, SAXException, ParserConfigurationException, TransformerException, XPathExpressionException
    {
    return generator.genIdActivity(pathXml);
    }
    
     /**
     * Metoda, která nahraje a naplní obsahem daných panelů hlavní okno aplikace.
     */

    public void loadData() {
        // listEvents and listPersons report their own failures and return empty lists, so the
        // panels below are filled even when loading fails.
        Collection<Event> evWork = new ArrayList<Event>();
        Collection<Event> evHoliday = new ArrayList<Event>();
        Collection<Person> pr = new ArrayList<Person>();
        try{
            evWork = listEvents(cz.muni.fi.pb138.jaro2011.timetrack.domain.Type.WORK);
            evHoliday = listEvents(cz.muni.fi.pb138.jaro2011.timetrack.domain.Type.HOLIDAY);
           
            pr = listPersons();
        } catch( Exception e ){
            JOptionPane.showMessageDialog(this, "Vyskytl se technický problém - " + e );            
        }
        eventPanel.fillEventsW(evWork);
        eventPanel.fillEventsH(evHoliday);
        // The person list is cleared before refilling, so persons from a previously loaded file do
        // not remain.
        personPanel.clearPersons();
        personPanel.fillPersons(pr);
        attendancePanel.fillPersons(pr);
        // Attendance and holiday details are cleared after their person lists are refilled, so no
        // details from the earlier data stay on screen.
        attendancePanel.clearAttendance();
        holidayPanel.fillPersons(pr); 
        holidayPanel.clearHolidays();
    }
}
