/*
 * Keeps nodes in a map keyed by ID in insertion order and edges in a list, both guarded by the
 * object's own lock. Lookups and changes are synchronized. The forAll methods instead take a
 * snapshot through getNodes or getEdges and call the visitor without holding the lock. Visitors
 * may therefore call back into the set, and elements added meanwhile are not visited. Node IDs are
 * unique, while edges are checked neither for duplicates nor for their nodes being in the set.
 */
package cz.muni.fi.xpopelk.visual;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The nodes and edges of the graph. It is used from the layout thread, the event thread and the
 * loading threads, so every access is synchronized and iteration goes over copies.
 */
public class GraphEltSet implements ImmutableGraphEltSet {

    private final Map<String, Node> nodes = new LinkedHashMap<String, Node>();
    private final List<Edge> edges = new ArrayList<Edge>();
    private final Random random = new Random();

    /**
     * A null ID is rejected before the duplicate check; a repeated ID throws rather than replacing
     * the existing node.
     */
    public synchronized void addNode(Node n) throws TGException {
        if (n.getID() == null) {
            throw new TGException(Constants.EXCEPTION_NODE_NO_ID, "node has no ID");
        }
        if (nodes.containsKey(n.getID())) {
            throw new TGException(Constants.EXCEPTION_NODE_EXISTS, "node " + n.getID() + " exists");
        }
        nodes.put(n.getID(), n);
    }

    public synchronized void addEdge(Edge e) {
        edges.add(e);
    }

    public synchronized void clearAll() {
        nodes.clear();
        edges.clear();
    }

    public synchronized int nodeNum() {
        return nodes.size();
    }

    public synchronized int edgeNum() {
        return edges.size();
    }

    public synchronized Node findNode(String id) {
        return id == null ? null : nodes.get(id);
    }

    /**
     * Compares exact labels, markup included; a null label matches nothing and returns an empty
     * list.
     */
    public synchronized Collection findNodesByLabel(String label) {
        List<Node> found = new ArrayList<Node>();
        for (Node n : nodes.values()) {
            if (label != null && label.equals(n.getLabel())) {
                found.add(n);
            }
        }
        return found;
    }

    /**
     * Returns a fresh copy in insertion order, so callers can iterate while other threads change
     * the set.
     */
    public synchronized Set<Node> getNodes() {
        return new LinkedHashSet<Node>(nodes.values());
    }

    public synchronized List<Edge> getEdges() {
        return new ArrayList<Edge>(edges);
    }

    /**
     * Matches by node identity and direction only: the first matching edge in insertion order
     * wins, and an edge in the reverse direction is not found.
     */
    public synchronized Edge findEdge(Node fromNode, Node toNode) {
        for (Edge e : edges) {
            if (e.from == fromNode && e.to == toNode) {
                return e;
            }
        }
        return null;
    }

    /** The edge of the given name between two nodes, or null. */
    public synchronized VBEdge findEdge(Node fromNode, Node toNode, String name) {
        // name must not be null, because name.equals is called as soon as a VBEdge joins the two
        // nodes.
        for (Edge e : edges) {
            if (e.from == fromNode && e.to == toNode && e instanceof VBEdge && name.equals(((VBEdge) e).getName())) {
                return (VBEdge) e;
            }
        }
        return null;
    }

    public synchronized Node getRandomNode() {
        if (nodes.isEmpty()) {
            return null;
        }
        // Copies the values into a list to index them, which costs time proportional to the node
        // count on every call.
        return new ArrayList<Node>(nodes.values()).get(random.nextInt(nodes.size()));
    }

    public synchronized Node getFirstNode() {
        // Returns the earliest-inserted node still present, because the map keeps insertion order.
        return nodes.isEmpty() ? null : nodes.values().iterator().next();
    }

    public void forAllNodes(TGForEachNode action) {
        for (Node n : getNodes()) {
            action.forEachNode(n);
        }
    }

    /**
     * Visits each unordered pair once because j starts at i + 1, so n nodes give n(n-1)/2 calls;
     * for example, 4 nodes give 6. beforeInnerLoop and afterInnerLoop bracket the pairs of each
     * outer node, including the last one, which has no pairs.
     */
    public void forAllNodePairs(TGForEachNodePair action) {
        List<Node> list = new ArrayList<Node>(getNodes());
        for (int i = 0; i < list.size(); i++) {
            action.beforeInnerLoop(list.get(i));
            for (int j = i + 1; j < list.size(); j++) {
                action.forEachNodePair(list.get(i), list.get(j));
            }
            action.afterInnerLoop(list.get(i));
        }
    }

    public void forAllEdges(TGForEachEdge action) {
        for (Edge e : getEdges()) {
            action.forEachEdge(e);
        }
    }
}
