/*
 * Embeds the graph browser panel as a Swing applet and drives it from page parameters and from
 * script calls. init reads the data, connect, perspective and language parameters, loads whichever
 * are non-empty, then starts a background thread that polls every second for a file request left
 * by jsOpenFile and hands it to openFile. openFile only acts when a server connection URL has been
 * set, by loadConnection or elsewhere, and merges the server's answer into the current graph. The
 * remaining public methods query or reset the panel's graph.
 */
package cz.muni.fi.xpopelk.visual;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.JApplet;

public class VBApplet extends JApplet {

    /**
     * Static but reassigned by every constructor call, so all instances share whichever logger was
     * fetched last.
     */
    public static Logger logger;
    final VisualBrowser lbPanel;
    /**
     * Milliseconds the listener thread sleeps between checks, which is also the longest delay
     * before a jsOpenFile request is acted on.
     */
    final int JAVA_SCRIPT_POLL_INTERVAL = 1000;
    /**
     * Written by the script-facing jsOpenFile and read by the listener thread; volatile makes each
     * write visible across the two threads.
     */
    public volatile java.lang.String gJavascriptFilename;
    public volatile boolean gJavascriptCalled;
    private java.lang.String data;
    private java.lang.String perspective;
    private java.lang.String connect;
    private java.lang.String language;
    private volatile boolean threadRunning;

    @Override
    public void init() {
        // Absent parameters become the empty string so the equals("") checks below can skip them
        // without null tests.
        data = getParameter("data");
        if (data == null) {
            data = "";
        }

        connect = getParameter("connect");
        if (connect == null) {
            connect = "";
        }

        perspective = getParameter("perspective");
        if (perspective == null) {
            perspective = "";
        }

        // Unlike the others, language has no default and may stay null; it is passed as is to the
        // panel's readers.
        language = getParameter("language");

        // Order matters: loadConnection clears the panel again, so when both data and connect are
        // given the loaded data is dropped, and the perspective is applied last over whatever
        // remains.
        if (!data.equals("")) {
            loadData(data);
        }
        if (!connect.equals("")) {
            loadConnection(connect);
        }

        if (!perspective.equals("")) {
            loadPerspective(perspective);
        }

        // Set before the thread starts so its loop condition is already true on the first check.
        threadRunning = true;
        Thread javascriptListener = new Thread() {

            @Override
            public void run() {
                while (threadRunning) {
                    // The flag is cleared before opening, so a request that arrives while openFile
                    // runs is seen on the next poll; one arriving in the same interval only
                    // overwrites the filename, and the latest name wins.
                    if (gJavascriptCalled == true) {
                        gJavascriptCalled = false;
                        openFile(gJavascriptFilename);
                    }
                    try {
                        // A failed or interrupted sleep is only printed; the loop keeps running
                        // until threadRunning turns false.
                        sleep(JAVA_SCRIPT_POLL_INTERVAL);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        };

        javascriptListener.start();
    }

    @Override
    public void destroy() {
        // The listener exits after finishing its current sleep, up to one poll interval later.
        threadRunning = false;
    }

    /**
     * Crerate a Visual Browser instance
     *
     *
     */
    public VBApplet() {
        // Runs before init, so the panel and its menu bar exist by the time parameters are loaded.
        logger = Logger.getLogger("cz.muni.fi.xpopelk.visual");
        logger.info("Visual Browser 1.61 started");
        lbPanel = new VisualBrowser();
        setContentPane(lbPanel);
        setJMenuBar(lbPanel.lbMenuBar);
    }

    /**
     * Load data specified by URL to the Visual Browser panel
     *
     * @param data URL to data file
     */
    public void loadData(java.lang.String data) {
        TGPanel tgPanel = lbPanel.getTGPanel();
        // The old graph is cleared and replaced by an empty element set before reading, so a
        // failed read leaves an empty panel.
        tgPanel.clearAll();
        tgPanel.setGraphEltSet(new GraphEltSet());

        try {
            // Recorded before the URL is parsed, so the panel keeps this name even when loading
            // fails.
            lbPanel.dataFilename = data;
            URL url = new URL(data);
            Object content = url.getContent();
            if (content instanceof InputStream) {
                tgPanel.setModel(lbPanel.readFromFile((InputStream) content, language));
                lbPanel.setTGPanel(tgPanel);
            }
        } catch (IOException e) {
            System.err.println("File Not Found");
            e.printStackTrace();
        } catch (Exception e) {
            System.err.println("Exception - JAR Not Signed?");
            e.printStackTrace();
        }
    }

    /**
     * Set perspective specified by the file at URL
     *
     * @param data URL to perspective file
     */
    public void loadPerspective(java.lang.String data) {
        try {
            lbPanel.perspectiveFilename = data;
            URL url = new URL(data);
            Object content = url.getContent();
            if (content instanceof InputStream) {
                lbPanel.setPerspectiveFromMessage(((InputStream) content));
            }
        } catch (IOException e) {
            System.err.println("File Not Found");
            e.printStackTrace();
        } catch (Exception e) {
            System.err.println("Exception - JAR Not Signed?");
            e.printStackTrace();
        }
    }

    /**
     * Connect to server with URL which must contain %s whici is a place-holder
     * for the URI to search for
     *
     * @param data
     */
    public void loadConnection(java.lang.String data) {
        // Clears the graph because a connection starts empty and is filled later by openFile's
        // server queries.
        TGPanel tgPanel = lbPanel.getTGPanel();
        tgPanel.clearAll();
        tgPanel.setGraphEltSet(new GraphEltSet());
        // The URL is stored in both fields; openFile substitutes search text for each %s in
        // connectToServerURL.
        lbPanel.connectToServerURL = data;
        lbPanel.serverConnectionString = data;
        lbPanel.serverConnectionLang = language;
        // An empty RDF model gives the panel a model to add server results to.
        Model rdfModel = ModelFactory.createDefaultModel();
        lbPanel.setModel(rdfModel);
    }

    /**
     * Set filename which will be opened after JAVA_SCRIPT_POLL_INTERVAL is
     * ellapsed
     *
     * @param name filename
     */
    public void jsOpenFile(java.lang.String name) {
        // The filename is written before the volatile flag, so a listener that sees the flag true
        // also sees this name.
        gJavascriptFilename = name;
        gJavascriptCalled = true;
    }

    /**
     * Locate a specific node in the Visual Browser panel
     *
     * @param name
     */
    public void displayNode(java.lang.String name) {
        lbPanel.getTGPanel().clearAll();
        java.lang.String searchURI = name;
        // The panel's own search is run, then the URI returned by searchURI for the same name is
        // searched for in the graph.
        lbPanel.serverSearch(name);

        searchURI = lbPanel.searchURI(name);
        lbPanel.runSearch(searchURI);
    }

    /**
     * Clear the Visual Browser panel
     *
     */
    public void clear() {
        lbPanel.getTGPanel().initPanel();
    }

    /**
     * Get a list of all visible nodes in the Visual Browser panel
     *
     * @return Set of node IDs
     */
    public Set<String> getVisible() {
        // Collects the ID of every node in the panel's element set; the set drops duplicate IDs.
        Set<String> ret = new HashSet<>();
        Iterator<Node> i = lbPanel.getTGPanel().getGES().getNodes().iterator();

        while (i.hasNext()) {
            Node n = i.next();
            ret.add(n.getID());
        }

        return ret;
    }

    /**
     * Get the name of the currently selected node
     *
     * @return Selected node ID
     */
    public java.lang.String getSelect() {
        return lbPanel.getTGPanel().getSelect().getID();
    }

    public void openFile(java.lang.String name) {
        try {
            // Without a connection URL the request is silently ignored.
            if (lbPanel.connectToServerURL != null
                    && !lbPanel.connectToServerURL.equals("")) {
                // Only the text after the last slash is searched for: for "a/b/Foo Bar" the short
                // name is "Foo Bar", encoded as "Foo+Bar"; a name with no slash is used whole,
                // because lastIndexOf returns -1.
                java.lang.String shortname = name.substring(name.lastIndexOf("/") + 1);
                java.lang.String searchString = URLEncoder.encode(shortname, "utf-8");
                java.lang.String connectionString = lbPanel.connectToServerURL.replaceAll("%s",
                        searchString);
                TGPanel tgPanel = lbPanel.getTGPanel();
                // The panel keeps its current model but gets a fresh element set, and addFromFile
                // merges the response into that model rather than replacing it.
                tgPanel.setGraphEltSet(new GraphEltSet());
                URL url = new URL(connectionString);
                Object content = url.getContent();
                if (content instanceof InputStream) {
                    tgPanel.setModel(lbPanel.addFromFile((InputStream) content, language));
                    // Looks are reapplied so the rebuilt elements use the panel's current node,
                    // edge and hint styles before the search selects the requested name.
                    tgPanel.setLook(lbPanel.getNodeLook(), lbPanel.getEdgeLook(), lbPanel.getHintLook(),
                            lbPanel.getDefaultNode(),
                            lbPanel.getDefaultEdge(), lbPanel.getDefaultHint());
                    lbPanel.setTGPanel(tgPanel);
                    lbPanel.runSearch(name);
                } else {
                    System.err.println("vystup neni InputStream - mozna je spatne URL?");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
