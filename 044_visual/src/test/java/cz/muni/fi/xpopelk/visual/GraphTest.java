/*
 * Checks how VisualBrowser turns a model read from the sample files into the graph its TGPanel
 * holds. The tests cover reading each syntax, expanding one node under the neighbour threshold,
 * keeping unconnected nodes in bounds during layout, painting an SVG-type edge, and the applet
 * applying a perspective to loaded data. Where a test changes a static setting, the threshold or
 * the default edge type, it puts the setting back in a finally block so the other tests see their
 * usual values.
 */
package cz.muni.fi.xpopelk.visual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;

import org.junit.Test;

/** Part 1: reading the model into the graph, expanding a node, applying a perspective. */
public class GraphTest {

    static final String NS = "http://example.org/people#";

    /** Each sample format, read as Open File reads it, gives the graph of its statements. */
    @Test
    public void readsEachFormatIntoTheGraph() throws Exception {
        VisualBrowser vb = new VisualBrowser();
        TGPanel tgPanel = vb.getTGPanel();
        for (String file : new String[] {"people.rdf", "people.nt", "people.n3"}) {
            // The syntax comes from the text after the last dot, so "people.n3" gives
            // getLang("n3").
            String lang = VBMenuBar.getLang(file.substring(file.lastIndexOf('.') + 1));
            // setModel replaces the graph on each pass, so every format has to yield the same 13
            // statements by itself rather than adding to the previous file's.
            tgPanel.setModel(vb.readFromFile(new FileInputStream(new File("samples", file)), lang));
            assertEquals(file, 13, vb.getModel().size());
            // 4 people and the university, 2 classes, 4 literals; one edge per statement
            assertEquals(file, 10, tgPanel.getGES().nodeNum());
            assertEquals(file, 13, tgPanel.getGES().edgeNum());
            assertNotNull(file, tgPanel.getGES().findNode(NS + "alice"));
            assertNotNull(file, tgPanel.getGES().findEdge(tgPanel.getGES().findNode(NS + "alice"),
                    tgPanel.getGES().findNode(NS + "bob"), "http://xmlns.com/foaf/0.1/knows"));
        }
        // The OWL sample is a different model with 9 statements, so it is checked apart from the
        // loop.
        tgPanel.setModel(vb.readFromFile(new FileInputStream("samples/people.owl"), VBMenuBar.getLang("owl")));
        assertEquals(9, vb.getModel().size());
        assertNotNull(tgPanel.getGES().findNode("http://example.org/org#Person"));
    }

    /** Expanding a node shows it with its neighbours only; the threshold limits them. */
    @Test
    public void expandNodeShowsNeighbours() throws Exception {
        VisualBrowser vb = new VisualBrowser();
        TGPanel tgPanel = vb.getTGPanel();
        tgPanel.setModel(vb.readFromFile(new FileInputStream("samples/people.rdf"), null));
        // Emptying the visible graph first means nodeNum counts only what expandNode adds.
        tgPanel.clearAll();
        tgPanel.expandNode(NS + "bob");
        // bob, Person, "Bob", carol and alice (who knows bob)
        assertEquals(5, tgPanel.nodeNum());
        int old = VisualBrowser.threshold;
        try {
            // threshold is static and shared by every VisualBrowser, hence the restore in finally;
            // with 1, expanding bob shows 3 nodes instead of 5.
            VisualBrowser.threshold = 1;
            tgPanel.clearAll();
            tgPanel.expandNode(NS + "bob");
            assertEquals(3, tgPanel.nodeNum());
        } finally {
            VisualBrowser.threshold = old;
        }
    }

    /** Two nodes without an edge push each other apart, but the layout keeps them within the panel. */
    @Test
    public void unconnectedNodesStayInPanel() throws Exception {
        TGPanel tgPanel = new TGPanel(null);
        // With the layout stopped, nodes move only through the relax calls below.
        tgPanel.tgLayout.stop();
        JFrame frame = new JFrame();
        frame.add(tgPanel);
        // Packing into a frame gives the panel a displayable parent before its size is fixed at
        // 300 by 200, the bounds the assertion checks.
        frame.pack();
        tgPanel.setSize(300, 200);
        for (int i = 0; i < 2; i++) {
            Node n = new Node("n" + i, "n" + i);
            // The nodes start one pixel apart at the panel's centre, so their repulsion is strong,
            // and 1000 relax steps give them room to drift towards the edges.
            n.x = 150 + i;
            n.y = 100;
            tgPanel.getGES().addNode(n);
        }
        for (int i = 0; i < 1000; i++) {
            tgPanel.tgLayout.relax();
        }
        for (Node n : tgPanel.getGES().getNodes()) {
            assertTrue(n.x >= 0 && n.x <= 300 && n.y >= 0 && n.y <= 200);
        }
        frame.dispose();
    }

    /** With the SVG type as default, an edge without an image is drawn as a line. */
    @Test
    public void svgDefaultEdgeWithoutImageIsDrawn() throws Exception {
        int old = VBEdge.DEFAULT_TYPE;
        try {
            VBEdge.setEdgeDefaultType(Constants.EDGE_SVG_EDGE);
            VBEdge edge = new VBEdge(new Node("a", "a"), new Node("b", "b"));
            BufferedImage img = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
            // Pixel (5,5) lies on the straight line from (0,0) to (10,10), so it is red only if a
            // line was drawn.
            edge.paint(img.getGraphics(), 0, 0, 10, 10, Color.RED, edge.getType(), null, 0, Color.BLACK);
            assertEquals(Color.RED.getRGB(), img.getRGB(5, 5));
        } finally {
            VBEdge.setEdgeDefaultType(old);
        }
    }

    /** The applet started with data and perspective shows the graph with the perspective's looks. */
    @Test
    public void appletShowsDataWithPerspective() throws Exception {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("data", new File("samples/people.rdf").toURI().toString());
        params.put("perspective", new File("samples/people-perspective.xml").toURI().toString());
        VBApplet applet = new VBApplet();
        // The stub answers getParameter from the map; its other methods return null or do nothing.
        applet.setStub(new AppletStub() {
            public boolean isActive() {
                return true;
            }

            public URL getDocumentBase() {
                return null;
            }

            public URL getCodeBase() {
                return null;
            }

            public String getParameter(String name) {
                return params.get(name);
            }

            public AppletContext getAppletContext() {
                return null;
            }

            public void appletResize(int width, int height) {
            }
        });
        applet.init();
        applet.destroy();
        // The visible set and the panel are read after destroy(), so these checks expect destroy
        // to leave the loaded graph in place.
        Set visible = applet.getVisible();
        assertTrue(visible.contains(NS + "alice"));
        // 10 matches the node count of the same sample in readsEachFormatIntoTheGraph.
        assertEquals(10, visible.size());

        GraphEltSet ges = applet.lbPanel.getTGPanel().getGES();
        Node alice = ges.findNode(NS + "alice");
        Node muni = ges.findNode(NS + "muni");
        assertEquals(Constants.NODE_TYPE_ELLIPSE, alice.getType());
        assertEquals(Color.decode("#FFD080"), alice.backColor);
        assertEquals(Constants.NODE_TYPE_RECTANGLE, muni.getType());
        assertEquals(Constants.NODE_TYPE_SVG_GRAPHICS, ges.findNode("http://xmlns.com/foaf/0.1/Person").getType());
        assertEquals(Color.decode("#E0E0E0"), ges.findNode("Alice").backColor);
        VBEdge knows = ges.findEdge(alice, ges.findNode(NS + "bob"), "http://xmlns.com/foaf/0.1/knows");
        assertEquals(Color.decode("#D02020"), knows.getColor());
        assertEquals(Constants.EDGE_BIDIRECTIONAL_EDGE, knows.getType());
        assertEquals("is a", ges.findEdge(alice, ges.findNode("http://xmlns.com/foaf/0.1/Person"),
                "http://www.w3.org/1999/02/22-rdf-syntax-ns#type").getLabel());
        assertEquals("People", applet.lbPanel.getStatus().perspective);
    }
}
