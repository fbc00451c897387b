/*
 * Main panel that joins an RDF model to its graph view. It reads or merges data with Jena and
 * lists the model's namespace URIs beside the search line. Searches run on a new thread:
 * serverSearch first merges a connected server's answer into the model, searchURI resolves the
 * typed name to a URI, and runSearch expands, selects and records it in the history. readLook
 * parses a perspective XML into node, edge and hint looks and defaults, sets the time scroll range
 * and hands the looks to TGPanel. Static fields hold settings shared by every instance.
 */
package cz.muni.fi.xpopelk.visual;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.ResIterator;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Visual Browser: shows an RDF model as a graph (TGPanel) with a menu bar, a search line, the
 * history, the clue of the perspective, a status bar and a time scroll.
 */
public class VisualBrowser extends JPanel {

    /**
     * UI strings, such as the Search button text and the unknown perspective name.
     */
    public static final ResourceBundle res = ResourceBundle.getBundle("cz.muni.fi.xpopelk.visual.VisualBrowser");
    /**
     * Shared logger; TGPanel also logs bad look values here.
     */
    public static final Logger logger = Logger.getLogger("cz.muni.fi.xpopelk.visual");
    /** database settings sqlUrl, sqlUser, sqlPasswd, sqlType from VisualBrowser.properties */
    public static final Properties properties = new Properties();

    public static String dataFilename = "";
    public static String perspectiveFilename = "";
    /** server URL template; %s stands for the name searched for */
    public static String connectToServerURL = "";
    public static String connectToServerLang = Constants.LANG_ARRAY[Constants.LANG_RDF];
    /** the server connected to, or null */
    public static String serverConnectionString;
    /**
     * Jena language the server answers in, passed to addFromFile.
     */
    public static String serverConnectionLang;
    public static String userName = "";
    public static String password = "";
    public static boolean displayLabels = true;
    public static boolean displayHistory = true;
    public static boolean displayClue = true;
    /** most statements shown from and to one node when it is expanded */
    public static int threshold = 50;
    /** most statements a model may have for Display All */
    public static int maxsize_displayall = 500;

    static {
        // Loaded once when the class loads; a missing file leaves properties empty, and a read
        // error is only logged.
        try {
            InputStream in = VisualBrowser.class.getClassLoader().getResourceAsStream("VisualBrowser.properties");
            if (in != null) {
                properties.load(in);
                in.close();
            }
        } catch (IOException e) {
            logger.warning(e.getMessage());
        }
    }

    public VBMenuBar lbMenuBar;
    /** time of the time scroll */
    public long timeline;
    /**
     * Start of the time scroll range taken from the perspective; readLook also resets timeline to
     * it.
     */
    public long timeline_start;

    private TGPanel tgPanel;
    private Model model;
    /**
     * Language of the last full read, reused by readFromFile(InputStream).
     */
    private String dataLang;
    private DMMHistory history;
    private StatusBar status;
    private JProgressBar progress;
    private Clue clue;
    private JComboBox<String> namespaces;
    private TimeScroll timeScroll;
    /**
     * Perspective as last read by readLook, kept here and handed to the panel.
     */
    private Set<NodeLook> nodeLook;
    private Set<EdgeLook> edgeLook;
    private Set<HintLook> hintLook;
    private NodeLook defaultNode;
    private EdgeLook defaultEdge;
    private HintLook defaultHint;
    /**
     * The perspective's start attribute, or null when it is absent.
     */
    private String start;

    public VisualBrowser() {
        this(null);
    }

    /** @param frame the window dialogs belong to, or null */
    public VisualBrowser(JFrame frame) {
        super(new BorderLayout());
        // The panel is made first because the history and the time scroll are built on it.
        tgPanel = new TGPanel(this);
        history = new DMMHistory(tgPanel, this);
        status = new StatusBar();
        progress = new JProgressBar();
        namespaces = new JComboBox<String>();
        timeScroll = new TimeScroll(tgPanel);
        lbMenuBar = new VBMenuBar(this, frame);

        final JTextField searchField = new JTextField(20);
        ActionListener search = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Blank input is ignored; the text is read on the event thread before the worker
                // starts.
                final String name = searchField.getText().trim();
                if (name.length() == 0) {
                    return;
                }
                new Thread() {
                    public void run() {
                        serverSearch(name);
                        // The name is resolved only after the server's statements are merged, so
                        // names the server alone knows can match.
                        runSearch(searchURI(name));
                    }
                }.start();
            }
        };
        searchField.addActionListener(search);
        JButton searchButton = new JButton(res.getString("Search"));
        searchButton.addActionListener(search);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(namespaces);
        top.add(searchField);
        top.add(searchButton);
        top.add(progress);
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(timeScroll.getTimeSB(), BorderLayout.NORTH);
        bottom.add(status, BorderLayout.SOUTH);
        add(top, BorderLayout.NORTH);
        add(tgPanel, BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);
    }

    public TGPanel getTGPanel() {
        return tgPanel;
    }

    public void setTGPanel(TGPanel tgPanel) {
        this.tgPanel = tgPanel;
        tgPanel.repaint();
    }

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    /** Reads a new model in the given language (Constants.LANG_ARRAY; null is RDF/XML). */
    public Model readFromFile(InputStream in, String lang) {
        // A fresh model replaces the old one; TGPanel keeps its own model and is not updated here.
        Model m = ModelFactory.createDefaultModel();
        m.read(in, "", lang);
        model = m;
        dataLang = lang;
        status.clearOntology();
        setNamespaces();
        // The first namespace listed is shown as the ontology in the status bar.
        if (namespaces.getItemCount() > 0) {
            status.setOntology(namespaces.getItemAt(0));
        }
        history.historyActualization(m);
        return m;
    }

    /** Reads a new model in the language of the last one read. */
    public Model readFromFile(InputStream in) {
        return readFromFile(in, dataLang);
    }

    /** Adds the statements read to the current model. */
    public Model addFromFile(InputStream in, String lang) {
        // Statements are merged into the open model in place, so a TGPanel holding this same model
        // sees them; a new model is made only when none is open.
        if (model == null || model.isClosed()) {
            model = ModelFactory.createDefaultModel();
        }
        model.read(in, "", lang);
        setNamespaces();
        return model;
    }

    /** Namespaces of the model, the default one first. */
    public void setNamespaces() {
        // Cleared first, so repeated calls do not duplicate entries; a null or closed model leaves
        // the list empty.
        namespaces.removeAllItems();
        if (model == null || model.isClosed()) {
            return;
        }
        // The TreeMap sorts by prefix, so prefixes '', 'rdf' and 'ex' list their URIs in the order
        // '', 'ex', 'rdf'; the list holds namespace URIs, not prefixes.
        TreeMap<String, String> map = new TreeMap<String, String>(model.getNsPrefixMap());
        for (String prefix : map.keySet()) {
            namespaces.addItem(map.get(prefix));
        }
    }

    public JComboBox<String> getNamespaces() {
        return namespaces;
    }

    public void resetNamespaces() {
        namespaces.removeAllItems();
    }

    /** Asks the connected server about the name and adds its answer to the model. */
    public void serverSearch(String name) {
        // Nothing happens without a server URL holding %s, or for a null name.
        if (serverConnectionString == null || !serverConnectionString.contains("%s") || name == null) {
            return;
        }
        try {
            // Only the text after the last '/' is sent, URL-encoded as UTF-8: 'ex/people/Ann Lee'
            // is sent as 'Ann+Lee'.
            String shortname = name.substring(name.lastIndexOf("/") + 1);
            URL url = new URL(serverConnectionString.replace("%s", URLEncoder.encode(shortname, "utf-8")));
            InputStream in = url.openStream();
            try {
                Model m = addFromFile(in, serverConnectionLang);
                // The panel is given the model only when it holds another one; setModel then
                // rebuilds its graph from scratch.
                if (tgPanel.getModel() != m) {
                    tgPanel.setModel(m);
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure, network or parse, is logged, and the search goes on with the model as
            // it is.
            logger.warning("Server search " + name + ": " + e.getMessage());
        }
    }

    /**
     * The URI of the resource a name stands for: the name itself when the model has it, else the
     * name in the chosen namespace, else a resource of that label or local name.
     */
    public String searchURI(String name) {
        if (model == null || model.isClosed()) {
            // Without an open model the name is returned unchanged.
            return name;
        }
        if (model.containsResource(model.getResource(name))) {
            return name;
        }
        Object ns = namespaces.getSelectedItem();
        // The selected namespace is joined by plain concatenation: namespace 'ex#' and name 'Ann'
        // try 'ex#Ann'.
        if (ns != null && model.containsResource(model.getResource(ns + name))) {
            return ns + name;
        }
        // Only subjects are scanned, in model order; the first URI subject whose local name equals
        // the name, or which has the name as an rdfs:label, wins.
        for (ResIterator i = model.listSubjects(); i.hasNext();) {
            Resource r = i.nextResource();
            if (r.isURIResource() && (name.equals(TGPanel.localName(r.getURI())) || r.hasProperty(RDFS.label, name))) {
                return r.getURI();
            }
        }
        // Falls back to the name itself, which expandNodeFromModel ignores unless it is shown or
        // in the model.
        return name;
    }

    /** Shows the resource with its neighbours, selects it and records it in the history. */
    public void runSearch(String uri) {
        tgPanel.expandNodeFromModel(uri);
        Node n = tgPanel.getGES().findNode(uri);
        // Selection and history change only when the node is shown after the expansion.
        if (n != null) {
            tgPanel.setSelect(n);
            history.addHistoryItem(n, null);
        }
    }

    /**
     * Reads a perspective, an XML file: perspective (attributes name, start, timeline_start,
     * timeline_end) holding node, edge and hint elements whose attributes are named as the fields
     * of NodeLook, EdgeLook and HintLook; a node or edge naming nothing is the default. A node or
     * edge may hold an svg element, its picture.
     */
    public void readLook(InputStream in) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // children() matches on local names, which DOM leaves null unless the parser is namespace
        // aware.
        f.setNamespaceAware(true);
        DocumentBuilder b = f.newDocumentBuilder();
        Element root = b.parse(in).getDocumentElement();
        // Linked sets keep file order, which decides the winner when several looks match.
        Set<NodeLook> nodes = new LinkedHashSet<NodeLook>();
        Set<EdgeLook> edges = new LinkedHashSet<EdgeLook>();
        Set<HintLook> hints = new LinkedHashSet<HintLook>();
        NodeLook dNode = null;
        EdgeLook dEdge = null;
        HintLook dHint = null;
        for (Element e : children(root, "node")) {
            NodeLook l = new NodeLook(attr(e, "subj"));
            l.pred = attr(e, "pred");
            l.obj = attr(e, "obj");
            l.setNS(attr(e, "ns"));
            l.setDesc(attr(e, "desc"));
            l.setColor(attr(e, "color"));
            l.setBgcolor(attr(e, "bgcolor"));
            l.setSelectedColor(attr(e, "selectedcolor"));
            l.setSelectedBgcolor(attr(e, "selectedbgcolor"));
            l.setFontsize(attr(e, "fontsize"));
            l.setShape(attr(e, "shape"));
            l.setDisplay(attr(e, "display"));
            l.setVisible(attr(e, "visible"));
            l.setLabel(attr(e, "label"));
            l.setExpand(attr(e, "expand"));
            l.setMagX(attr(e, "magX"));
            l.setMagY(attr(e, "magY"));
            l.setTextWidth(attr(e, "textWidth"));
            l.setShadow(attr(e, "shadow"));
            l.setShadowColor(attr(e, "shadowColor"));
            l.setWidth(attr(e, "width"));
            l.setHeight(attr(e, "height"));
            l.setSvgDesc(svg(b, e));
            if (attr(e, "image") != null) {
                // The image is read as an absolute URL; a malformed one throws and ends the read
                // before any field below is replaced.
                l.setImageIcon(new ImageIcon(new URL(attr(e, "image"))));
            }
            // A node naming no subj, pred or ns is the default; a later default replaces an
            // earlier one.
            if (l.getSubj() == null && l.getPred() == null && l.getNS() == null) {
                dNode = l;
            } else {
                nodes.add(l);
            }
        }
        for (Element e : children(root, "edge")) {
            EdgeLook l = new EdgeLook(attr(e, "from"), attr(e, "to"));
            l.name = attr(e, "name");
            l.setPred(attr(e, "pred"));
            l.setObj(attr(e, "obj"));
            l.setDesc(attr(e, "desc"));
            l.setLabel(attr(e, "label"));
            l.setColor(attr(e, "color"));
            l.setLength(attr(e, "length"));
            l.setShape(attr(e, "shape"));
            l.setDisplay(attr(e, "display"));
            l.setVisible(attr(e, "visible"));
            l.setShadow(attr(e, "shadow"));
            l.setShadowColor(attr(e, "shadowColor"));
            l.setSvgDesc(svg(b, e));
            // An edge with neither name nor pred is the default, even when it gives from or to.
            if (l.getName() == null && l.getPred() == null) {
                dEdge = l;
            } else {
                edges.add(l);
            }
        }
        for (Element e : children(root, "hint")) {
            HintLook l = new HintLook(attr(e, "name"));
            l.setLabel(attr(e, "label"));
            l.setDisplay(attr(e, "display"));
            l.setEval(attr(e, "eval"));
            l.setHTML(attr(e, "html"));
            l.setEdge(attr(e, "edge"));
            if (l.getName() == null) {
                dHint = l;
            } else {
                hints.add(l);
            }
        }
        // The looks are stored only after every element has parsed, so an error in the elements
        // leaves the previous perspective in effect.
        nodeLook = nodes;
        edgeLook = edges;
        hintLook = hints;
        defaultNode = dNode;
        defaultEdge = dEdge;
        defaultHint = dHint;
        start = attr(root, "start");
        // A missing start is 0 and a missing end equals the start, so start 10 alone gives the
        // range 10 to 10; a non-numeric value throws after the looks are already stored.
        timeline_start = attr(root, "timeline_start") != null ? Long.parseLong(attr(root, "timeline_start")) : 0;
        long end = attr(root, "timeline_end") != null ? Long.parseLong(attr(root, "timeline_end")) : timeline_start;
        timeline = timeline_start;
        timeScroll.setScrollbar(timeline_start, end, 0);
        status.setPerspective(attr(root, "name") != null ? attr(root, "name") : res.getString("unknown"));
        // The panel is restyled last, after the status bar and the time scroll are set.
        tgPanel.setLook(nodeLook, edgeLook, hintLook, defaultNode, defaultEdge, defaultHint);
    }

    private static String attr(Element e, String name) {
        // A missing attribute becomes null rather than DOM's empty string, so an empty value in
        // the file stays distinct from an absent one.
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    private static List<Element> children(Element e, String name) {
        List<Element> list = new ArrayList<Element>();
        NodeList nl = e.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            // Only direct children are matched, by local name, in any namespace.
            if (nl.item(i) instanceof Element && name.equals(nl.item(i).getLocalName())) {
                list.add((Element) nl.item(i));
            }
        }
        return list;
    }

    /** The svg child of a look as a document of its own, or null. */
    private static Document svg(DocumentBuilder b, Element e) {
        List<Element> svg = children(e, "svg");
        if (svg.isEmpty()) {
            return null;
        }
        Document d = b.newDocument();
        // Only the first svg child is used, deep-copied into its own document.
        d.appendChild(d.importNode(svg.get(0), true));
        return d;
    }

    /** Applies a perspective sent to the applet and shows its start resource. */
    public void setPerspectiveFromMessage(InputStream in) throws Exception {
        readLook(in);
        // A null or empty start leaves the graph as it is; otherwise expandNode may query the
        // server first.
        if (start != null && !start.equals("")) {
            tgPanel.expandNode(start);
            // This selects the panel's first node, which need not be the start node when the graph
            // already had nodes.
            tgPanel.selectFirstNode();
        }
    }

    public Set<NodeLook> getNodeLook() {
        return nodeLook;
    }

    public Set<EdgeLook> getEdgeLook() {
        return edgeLook;
    }

    public Set<HintLook> getHintLook() {
        return hintLook;
    }

    public NodeLook getDefaultNode() {
        return defaultNode;
    }

    public EdgeLook getDefaultEdge() {
        return defaultEdge;
    }

    public HintLook getDefaultHint() {
        return defaultHint;
    }

    /** URI of the resource the perspective starts with */
    public String getStart() {
        return start;
    }

    public DMMHistory getHistory() {
        return history;
    }

    public void setHistory(DMMHistory history) {
        this.history = history;
    }

    public StatusBar getStatus() {
        return status;
    }

    public void setStatus(StatusBar status) {
        this.status = status;
    }

    public JProgressBar getProgress() {
        return progress;
    }

    public void setProgress(JProgressBar progress) {
        this.progress = progress;
    }

    public Clue getClue() {
        return clue;
    }

    public void setClue(Clue clue) {
        this.clue = clue;
    }
}
