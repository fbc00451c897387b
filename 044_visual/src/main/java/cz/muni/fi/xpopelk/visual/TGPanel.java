/*
 * Builds and shows a graph of part of an RDF model. expand turns a resource into a node and adds
 * up to threshold outgoing and threshold incoming statements as neighbour nodes and
 * predicate-named edges, reusing nodes by ID from the shared GraphEltSet. Each node and edge takes
 * its appearance from the looks given to setLook, matched by ID, statement, namespace or
 * predicate, with defaults as the fallback. TGLayout is started in the constructor and switched by
 * setRepulsion, and paintGraph draws edges and then nodes. The inner mouse handler hit-tests nodes
 * to select, drag, expand and show tooltips. setModel rebuilds the graph from scratch, while
 * expandNode and expandNodeFromModel grow it step by step.
 */
package cz.muni.fi.xpopelk.visual;

import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.ResIterator;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.batik.svggen.SVGGraphics2D;

/**
 * The graph panel: shows the part of the RDF model that was expanded, as nodes and edges drawn
 * with the looks of the perspective and laid out by TGLayout.
 */
public class TGPanel extends JPanel {

    /**
     * Layout engine built on this panel; it runs from construction on until setRepulsion(false)
     * stops it.
     */
    public TGLayout tgLayout;
    private final VisualBrowser vb;
    /**
     * Every node and edge shown, looked up by ID so each model node appears once; replaced whole
     * by setGraphEltSet and emptied by clearAll.
     */
    private GraphEltSet ges = new GraphEltSet();
    /**
     * Model the graph is built from; null until setModel, or taken from the VisualBrowser on the
     * first expandNodeFromModel.
     */
    private Model model;
    /**
     * Perspective looks, set together by setLook; a null set means only the defaults apply, and a
     * null default node look leaves a node at its reset look.
     */
    private Set<NodeLook> nodeLook;
    private Set<EdgeLook> edgeLook;
    private Set<HintLook> hintLook;
    private NodeLook defaultNode;
    private EdgeLook defaultEdge;
    private HintLook defaultHint;
    /**
     * Selected node; cleared whenever the node set is replaced or emptied, so it does not point
     * into a discarded set.
     */
    private Node select;
    /**
     * Node or edge under the pointer as last found by mouseMoved; edges are searched only when no
     * node is hit, so mouseMoved never sets both.
     */
    private Node mouseOverN;
    private Edge mouseOverE;
    /**
     * When true, mouseMoved leaves the hover state and tooltip as they are.
     */
    private boolean maintainMouseOver;
    /**
     * Listeners are called over a copy of this list, so a listener may add listeners while it is
     * being called.
     */
    private final List<GraphListener> graphListeners = new ArrayList<GraphListener>();

    public TGPanel(VisualBrowser vb) {
        this.vb = vb;
        // No layout manager; the panel draws the graph itself and holds no child components.
        setLayout(null);
        setBackground(Color.WHITE);
        tgLayout = new TGLayout(this);
        MouseHandler mh = new MouseHandler();
        addMouseListener(mh);
        addMouseMotionListener(mh);
        tgLayout.start();
    }

    public VisualBrowser getVB() {
        return vb;
    }

    public GraphEltSet getGES() {
        return ges;
    }

    /**
     * Selection and hover are cleared because they belong to the old set; unlike clearAll, no
     * repaint is requested here.
     */
    public void setGraphEltSet(GraphEltSet ges) {
        this.ges = ges;
        select = null;
        mouseOverN = null;
        mouseOverE = null;
    }

    public int nodeNum() {
        return ges.nodeNum();
    }

    public Model getModel() {
        return model;
    }

    /** Shows the model: all of it when it is small enough for Display All, else its first subject. */
    public void setModel(Model model) {
        this.model = model;
        reloadGraphEltSet();
    }

    /** Builds the graph again from the model. */
    public void reloadGraphEltSet() {
        clearAll();
        // A null, closed or empty model leaves the graph empty; the else branch below needs at
        // least one statement to read.
        if (model == null || model.isClosed() || model.isEmpty()) {
            return;
        }
        // Example: with maxsize_displayall 500, a model of 500 statements expands every subject,
        // while one of 501 expands only the subject of the first statement listed; either way each
        // subject shows at most threshold statements in each direction.
        if (model.size() <= VisualBrowser.maxsize_displayall) {
            for (ResIterator i = model.listSubjects(); i.hasNext();) {
                expand(i.nextResource());
            }
        } else {
            StmtIterator i = model.listStatements();
            // Only the first statement is read and the iterator closed at once, without walking
            // the model.
            Resource first = i.nextStatement().getSubject();
            i.close();
            expand(first);
        }
        selectFirstNode();
    }

    /** Removes all nodes and edges. */
    public void clearAll() {
        ges.clearAll();
        select = null;
        mouseOverN = null;
        mouseOverE = null;
        repaint();
    }

    /** Empties the graph of the data, which then starts again. */
    public void init() {
        // Same as clearAll; unlike initPanel, no reset event is sent.
        clearAll();
    }

    /** Puts the panel back to its empty state. */
    public void initPanel() {
        clearAll();
        // Listeners hear of the reset only after the graph is empty.
        fireResetEvent();
    }

    /**
     * Shows the node of the given ID (a URI, or the ID of a shown node) with its neighbours in the
     * model; with a server connected the server is asked about the node first.
     */
    public void expandNode(String id) {
        // The server's answer is merged into the model before the expansion, so neighbours it adds
        // appear in the same step; serverSearch returns at once when no server is set.
        vb.serverSearch(id);
        expandNodeFromModel(id);
    }

    /** Shows the node of the given ID with its neighbours in the model, without asking the server. */
    public void expandNodeFromModel(String id) {
        if (id == null) {
            return;
        }
        if (model == null) {
            // The browser's model is adopted without rebuilding the graph.
            model = vb.getModel();
        }
        if (model == null || model.isClosed()) {
            return;
        }
        // A shown node keeps the model node it was made from, which resolves blank nodes whose IDs
        // are not URIs; otherwise the ID is taken as a URI.
        Node n = ges.findNode(id);
        RDFNode r = n instanceof VBNode ? ((VBNode) n).getRDFNode() : null;
        if (r == null) {
            r = model.getResource(id);
        }
        // Literals are never expanded, and a URI that is neither shown nor in the model is
        // skipped, so an unknown name adds nothing.
        if (r.isResource() && (n != null || model.containsResource(r))) {
            expand((Resource) r);
        }
        repaint();
    }

    /** Adds the resource, its statements and the statements about it, at most threshold of each. */
    private void expand(Resource r) {
        // The expanded resource gets no neighbour to be placed near, so a new node for it starts
        // at the panel centre.
        Node n = getNode(r, null);
        int count = 0;
        StmtIterator i = model.listStatements(r, null, (RDFNode) null);
        try {
            // count limits each direction on its own: with threshold 50, a resource with 80
            // outgoing and 10 incoming statements shows 50 + 10 edges.
            for (; i.hasNext() && count < VisualBrowser.threshold; count++) {
                Statement s = i.nextStatement();
                addEdge(n, getNode(s.getObject(), n), s.getPredicate());
            }
        } finally {
            i.close();
        }
        count = 0;
        i = model.listStatements(null, null, r);
        try {
            for (; i.hasNext() && count < VisualBrowser.threshold; count++) {
                Statement s = i.nextStatement();
                // Edges keep the statement direction, subject to object, even though the subject
                // is the node placed near the expanded one.
                addEdge(getNode(s.getSubject(), n), n, s.getPredicate());
            }
        } finally {
            i.close();
        }
    }

    /** The graph's node of the model's node, made near the given node when it is new. */
    private Node getNode(RDFNode r, Node near) {
        // Nodes are keyed by idOf, so a model node met twice, from either direction, maps to one
        // graph node.
        String id = idOf(r);
        Node n = ges.findNode(id);
        if (n != null) {
            return n;
        }
        n = new VBNode(id, labelOf(r), r);
        // A new node starts near its neighbour or at the panel centre. The 200 minimum puts the
        // centre at 100,100 while the panel has no size yet. Each coordinate is then shifted at
        // random by up to half of Edge.DEFAULT_LENGTH either way.
        double cx = near != null ? near.x : Math.max(getWidth(), 200) / 2.0;
        double cy = near != null ? near.y : Math.max(getHeight(), 200) / 2.0;
        n.x = n.drawx = cx + (Math.random() - 0.5) * Edge.DEFAULT_LENGTH;
        n.y = n.drawy = cy + (Math.random() - 0.5) * Edge.DEFAULT_LENGTH;
        // The look is applied before the node is added, so its first paint already uses it.
        applyLook(n);
        try {
            ges.addNode(n);
        } catch (TGException e) {
            // If the set rejects the node, the node stored under that ID is returned instead.
            return ges.findNode(id);
        }
        return n;
    }

    private void addEdge(Node from, Node to, Resource pred) {
        // One edge per from node, to node and predicate URI, so expanding the same node again adds
        // no duplicates.
        if (ges.findEdge(from, to, pred.getURI()) != null) {
            return;
        }
        VBEdge e = new VBEdge(pred.getURI(), from, to);
        applyLook(e);
        ges.addEdge(e);
    }

    /**
     * Literals are keyed by Literal.toString, blank nodes by '_:' plus their Jena id, and URIs by
     * themselves; findNode, findNodeLook and EdgeLook from/to compare against these IDs.
     */
    static String idOf(RDFNode r) {
        if (r.isLiteral()) {
            return ((Literal) r).toString();
        }
        Resource res = (Resource) r;
        return res.isAnon() ? "_:" + res.getId() : res.getURI();
    }

    /**
     * For URIs the order is the label of a hint naming the URI, then a literal rdfs:label from the
     * model, then the local name; literals show their lexical form.
     */
    private String labelOf(RDFNode r) {
        if (r.isLiteral()) {
            return ((Literal) r).getLexicalForm();
        }
        Resource res = (Resource) r;
        if (res.isAnon()) {
            return "_:" + res.getId();
        }
        HintLook h = findHint(res.getURI());
        if (h != null && h.getLabel() != null) {
            return h.getLabel();
        }
        Statement l = model.getProperty(res, RDFS.label);
        if (l != null && l.getObject().isLiteral()) {
            return ((Literal) l.getObject()).getLexicalForm();
        }
        return localName(res.getURI());
    }

    static String localName(String uri) {
        // Takes the text after the last '#' or '/': 'ex/a#b' gives 'b'. A URI ending in one of
        // them, such as 'ex/a/', or having neither is returned whole.
        int i = Math.max(uri.lastIndexOf('#'), uri.lastIndexOf('/'));
        return i >= 0 && i < uri.length() - 1 ? uri.substring(i + 1) : uri;
    }

    private HintLook findHint(String name) {
        // Exact match on the hint name; the first match in the set's iteration order wins.
        if (hintLook != null) {
            for (HintLook h : hintLook) {
                if (name.equals(h.getName())) {
                    return h;
                }
            }
        }
        return null;
    }

    public void setLook(Set<NodeLook> nodeLook, Set<EdgeLook> edgeLook, Set<HintLook> hintLook,
            NodeLook defaultNode, EdgeLook defaultEdge, HintLook defaultHint) {
        // The sets are stored by reference, and the whole graph is restyled at once.
        this.nodeLook = nodeLook;
        this.edgeLook = edgeLook;
        this.hintLook = hintLook;
        this.defaultNode = defaultNode;
        this.defaultEdge = defaultEdge;
        this.defaultHint = defaultHint;
        reloadPerspective();
    }

    public Set<NodeLook> getNodeLook() {
        return nodeLook;
    }

    public Set<EdgeLook> getEdgeLook() {
        return edgeLook;
    }

    /** Gives every node and edge its look again. */
    public void reloadPerspective() {
        for (Node n : ges.getNodes()) {
            if (n instanceof VBNode && model != null && !model.isClosed()) {
                // Labels are recomputed only while the model is open, because labelOf reads
                // rdfs:label from it; applyLook may then replace the label again with the look's
                // own.
                n.setLabel(labelOf(((VBNode) n).getRDFNode()));
            }
            applyLook(n);
        }
        for (Edge e : ges.getEdges()) {
            // Looks are matched by the name only a VBEdge carries, so other edges are left as they
            // are.
            if (e instanceof VBEdge) {
                applyLook((VBEdge) e);
            }
        }
        repaint();
    }

    /** The look of a node: the one naming it, else one by a statement of it, else by its namespace, else the default. */
    NodeLook findNodeLook(Node n) {
        // An exact subj match returns at once. Otherwise the first statement match and the first
        // namespace match are remembered, and the statement match wins. Example: looks [ns='ex/']
        // then [pred=p], for a node ex/a that has p, give the pred look even though the ns look
        // comes first.
        NodeLook byStatement = null, byNs = null;
        if (nodeLook != null) {
            for (NodeLook l : nodeLook) {
                if (n.getID().equals(l.getSubj())) {
                    return l;
                }
                // Statement matching needs an open model and a resource node; a look without obj
                // matches any value of the property, one with obj needs that exact object
                // resource.
                if (l.getPred() != null && byStatement == null && n instanceof VBNode && model != null && !model.isClosed()
                        && ((VBNode) n).getRDFNode().isResource()) {
                    Resource r = (Resource) ((VBNode) n).getRDFNode();
                    if (l.getObj() == null ? r.hasProperty(model.getProperty(l.getPred()))
                            : model.contains(r, model.getProperty(l.getPred()), model.getResource(l.getObj()))) {
                        byStatement = l;
                    }
                }
                // The namespace test is a plain string prefix of the node ID.
                if (l.getNS() != null && byNs == null && n.getID().startsWith(l.getNS())) {
                    byNs = l;
                }
            }
        }
        return byStatement != null ? byStatement : byNs != null ? byNs : defaultNode;
    }

    private void applyLook(Node n) {
        // The reset comes first, so a look sets only what it names, and a node whose look no
        // longer matches returns to its defaults.
        n.resetLook();
        NodeLook l = findNodeLook(n);
        if (l == null) {
            return;
        }
        // Color.decode and the parse calls throw NumberFormatException on bad values. The
        // remaining settings in this block are then skipped and the message is logged, but the
        // label, visibility, image and SVG below are still applied.
        try {
            if (l.getShape() != null) {
                n.setType(Integer.parseInt(l.getShape()));
            }
            if (l.getBgcolor() != null) {
                n.setBackColor(Color.decode(l.getBgcolor()));
            }
            if (l.getColor() != null) {
                n.setTextColor(Color.decode(l.getColor()));
            }
            if (l.getSelectedBgcolor() != null) {
                n.setSelectBackColor(Color.decode(l.getSelectedBgcolor()));
            }
            if (l.getSelectedColor() != null) {
                n.setSelectTextColor(Color.decode(l.getSelectedColor()));
            }
            if (l.getFontsize() != null) {
                n.setFont(Node.TEXT_FONT.deriveFont(Float.parseFloat(l.getFontsize())));
            }
            if (l.getShadow() != null) {
                n.setShadow(Integer.parseInt(l.getShadow()));
            }
            if (l.getShadowColor() != null) {
                n.setShadowColor(Color.decode(l.getShadowColor()));
            }
            // Size is set only when both width and height are given.
            if (l.getWidth() != null && l.getHeight() != null) {
                n.setSize(Integer.parseInt(l.getWidth()), Integer.parseInt(l.getHeight()));
            }
        } catch (NumberFormatException e) {
            VisualBrowser.logger.warning(e.getMessage());
        }
        if (l.getLabel() != null) {
            n.setLabel(l.getLabel());
        }
        if (l.getVisible() != null) {
            // Any value other than 'false', in any case, makes the node visible.
            n.setVisible(!l.getVisible().equalsIgnoreCase("false"));
        }
        // Image and SVG are set even when the look gives none.
        n.setImageIcon(l.getImageIcon());
        n.setSvgDesc(l.getSvgDesc());
    }

    /** The look of an edge: the one of its name (predicate), else the default. */
    EdgeLook findEdgeLook(VBEdge e) {
        // A look matches on its name, or its pred when it has no name, and on the end node IDs
        // when from or to are given; the first match in iteration order wins, so an earlier
        // general look hides a later specific one.
        if (edgeLook != null) {
            for (EdgeLook l : edgeLook) {
                String name = l.getName() != null ? l.getName() : l.getPred();
                if (e.getName().equals(name) && (l.getFrom() == null || l.getFrom().equals(e.from.getID()))
                        && (l.getTo() == null || l.getTo().equals(e.to.getID()))) {
                    return l;
                }
            }
        }
        return defaultEdge;
    }

    private void applyLook(VBEdge e) {
        EdgeLook l = findEdgeLook(e);
        HintLook h = findHint(e.getName());
        // The label comes from the predicate's hint or local name; type, colour, length, shadow,
        // SVG and visibility then go back to fixed defaults, so nothing from a previous
        // perspective stays.
        e.setLabel(h != null && h.getLabel() != null ? h.getLabel() : localName(e.getName()));
        e.setType(VBEdge.DEFAULT_TYPE);
        e.setColor(Edge.DEFAULT_COLOR);
        e.setLength(Edge.DEFAULT_LENGTH);
        e.setShadow(0);
        e.setShadowColor(Edge.DEFAULT_SHADOW_COLOR);
        e.setSvgDesc(null);
        e.show();
        // With no matching look and no default, the edge keeps these defaults and stays shown.
        if (l == null) {
            return;
        }
        // A bad number or colour skips the rest of this block and is logged; label, SVG and
        // visibility are still applied.
        try {
            if (l.getShape() != null) {
                e.setType(Integer.parseInt(l.getShape()));
            }
            if (l.getColor() != null) {
                e.setColor(Color.decode(l.getColor()));
            }
            if (l.getLength() != null) {
                e.setLength(Integer.parseInt(l.getLength()));
            }
            if (l.getShadow() != null) {
                e.setShadow(Integer.parseInt(l.getShadow()));
            }
            if (l.getShadowColor() != null) {
                e.setShadowColor(Color.decode(l.getShadowColor()));
            }
        } catch (NumberFormatException ex) {
            VisualBrowser.logger.warning(ex.getMessage());
        }
        if (l.getLabel() != null) {
            e.setLabel(l.getLabel());
        }
        e.setSvgDesc(l.getSvgDesc());
        // Only 'false', in any case, hides the edge; it was shown above.
        if (l.getVisible() != null && l.getVisible().equalsIgnoreCase("false")) {
            e.hide();
        }
    }

    /** Hides the edges that touch a hidden node. */
    public void updateLocalityFromVisibility() throws TGException {
        for (Edge e : ges.getEdges()) {
            // Only hides; edges whose ends are both visible are not shown again here.
            if (e instanceof VBEdge && (!e.from.isVisible() || !e.to.isVisible())) {
                ((VBEdge) e).hide();
            }
        }
        repaint();
    }

    public Node getSelect() {
        return select;
    }

    public void setSelect(Node n) {
        select = n;
        repaint();
    }

    public void clearSelect() {
        select = null;
        repaint();
    }

    public void selectFirstNode() {
        select = ges.getFirstNode();
        repaint();
    }

    public Node getMouseOverN() {
        return mouseOverN;
    }

    public Edge getMouseOverE() {
        return mouseOverE;
    }

    public void setMaintainMouseOver(boolean maintain) {
        maintainMouseOver = maintain;
    }

    /** Switches the layout, in which the nodes push each other away, on or off. */
    public void setRepulsion(boolean on) {
        if (on) {
            tgLayout.start();
        } else {
            tgLayout.stop();
        }
    }

    public void addGraphListener(GraphListener l) {
        graphListeners.add(l);
    }

    public void fireResetEvent() {
        for (GraphListener l : new ArrayList<GraphListener>(graphListeners)) {
            l.graphReset();
        }
    }

    public void repaintAfterMove() {
        // Listeners hear of the move before the repaint is requested.
        for (GraphListener l : new ArrayList<GraphListener>(graphListeners)) {
            l.graphMoved();
        }
        repaint();
    }

    /** Draws the graph; Batik's SVGGraphics2D gets the graph alone, drawn as vectors. */
    @Override
    public void paint(Graphics g) {
        // With an SVGGraphics2D, the background, border and children are not painted and only the
        // graph is drawn; any other Graphics goes through Swing's normal paint, which reaches
        // paintComponent.
        if (g instanceof SVGGraphics2D) {
            paintGraph(g);
        } else {
            super.paint(g);
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The background is filled first, and the graph is drawn over it.
        super.paintComponent(g);
        paintGraph(g);
    }

    private void paintGraph(Graphics g) {
        // Edges are drawn before nodes so nodes cover edge ends; an edge with a hidden end is
        // skipped.
        for (Edge e : ges.getEdges()) {
            if (e.from.isVisible() && e.to.isVisible()) {
                e.paint(g, this);
            }
        }
        for (Node n : ges.getNodes()) {
            n.paint(g, this);
        }
    }

    private Node nodeAt(int x, int y) {
        Graphics g = getGraphics();
        // There is no Graphics before the panel is displayable, so nothing can be hit yet.
        if (g == null) {
            return null;
        }
        Node found = null;
        // The last hit in node order wins, which is the node painted on top, since paintGraph uses
        // the same order.
        for (Node n : ges.getNodes()) {
            if (n.isVisible() && n.containsPoint(x, y, g)) {
                found = n;
            }
        }
        // getGraphics hands out a new context on each call, so it is disposed here.
        g.dispose();
        return found;
    }

    /** Click selects and expands a node; drag moves a node, or all of them from the background. */
    private class MouseHandler extends MouseAdapter {
        /**
         * Node held by the current press, or null when the press hit the background; lastX and
         * lastY give the drag delta, and dragged tells a click from a drag.
         */
        private Node dragNode;
        private int lastX, lastY;
        private boolean dragged;

        @Override
        public void mousePressed(MouseEvent e) {
            dragNode = nodeAt(e.getX(), e.getY());
            lastX = e.getX();
            lastY = e.getY();
            dragged = false;
            if (dragNode != null) {
                // Marked fixed while the button is held; mouseReleased clears it.
                dragNode.fixed = true;
            }
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            dragged = true;
            // Moves by the change since the last event: from 100,50 to 104,47 shifts by 4 and -3.
            // The draw position is set too, so the drawing follows at once.
            int mx = e.getX() - lastX, my = e.getY() - lastY;
            lastX = e.getX();
            lastY = e.getY();
            // Dragging the background moves every node.
            for (Node n : dragNode != null ? java.util.Collections.singleton(dragNode) : ges.getNodes()) {
                n.x += mx;
                n.y += my;
                n.drawx = n.x;
                n.drawy = n.y;
            }
            repaint();
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            // A background press needs no release handling.
            if (dragNode == null) {
                return;
            }
            final Node n = dragNode;
            n.fixed = false;
            dragNode = null;
            // A left click without movement selects the node at once and then expands it on a new
            // thread, so the server query in expandNode does not hold up event handling; the
            // history entry is added after the expansion.
            if (!dragged && SwingUtilities.isLeftMouseButton(e)) {
                setSelect(n);
                new Thread() {
                    public void run() {
                        expandNode(n.getID());
                        vb.getHistory().addHistoryItem(n, null);
                    }
                }.start();
            }
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            if (maintainMouseOver) {
                return;
            }
            Node n = nodeAt(e.getX(), e.getY());
            Edge over = null;
            if (n == null) {
                // Edges are searched only when no node is hit; the last edge with distFromPoint
                // under 4 wins.
                for (Edge ed : ges.getEdges()) {
                    if (ed.distFromPoint(e.getX(), e.getY()) < 4) {
                        over = ed;
                    }
                }
            }
            // Tooltip and repaint change only when the hovered item changes, not on every motion
            // event.
            if (n != mouseOverN || over != mouseOverE) {
                mouseOverN = n;
                mouseOverE = over;
                setToolTipText(n != null ? n.getID() : over instanceof VBEdge ? ((VBEdge) over).getName() : null);
                repaint();
            }
        }
    }
}
