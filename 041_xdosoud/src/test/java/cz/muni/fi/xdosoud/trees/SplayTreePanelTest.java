package cz.muni.fi.xdosoud.trees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

/**
 * The splay operations, run to their end through the panel's own animation steps.
 */
public class SplayTreePanelTest {

    /** Runs the started operation to its end, as the animation thread would with Finish pressed. */
    private static void complete(SplayTreePanel panel, boolean started) throws Exception {
        assertTrue(started);
        for (int i = 0; i < 10000 && !panel.isOperationNull(); i++) {
            panel.finish();
            panel.animate();
        }
        assertTrue(panel.isOperationNull());
    }

    /** The tree as a bracketed string: value(left,right). */
    private static String shape(BinaryNode n) {
        if (n == null) return "-";
        if (n.getLeft() == null && n.getRight() == null) return Integer.toString(n.getValue());
        return n.getValue() + "(" + shape(n.getLeft()) + "," + shape(n.getRight()) + ")";
    }

    private static String shape(SplayTreePanel panel) throws Exception {
        Field root = SplayTreePanel.class.getDeclaredField("root");
        root.setAccessible(true);
        return shape((BinaryNode) root.get(panel));
    }

    @Test
    public void insertSearchDeleteSplayTheNode() throws Exception {
        SplayTreePanel panel = new SplayTreePanel();
        for (int v : new int[] {1, 2, 3}) {
            complete(panel, panel.insert(v));
        }
        assertEquals("3(2(1,-),-)", shape(panel));

        complete(panel, panel.search(1));
        assertEquals("1(-,2(-,3))", shape(panel));

        complete(panel, panel.search(5));
        assertEquals("3(2(1,-),-)", shape(panel));

        complete(panel, panel.delete(2));
        assertEquals("3(1,-)", shape(panel));
    }

    @Test
    public void deleteReplacesByPredecessorAndSplaysItsParent() throws Exception {
        SplayTreePanel panel = new SplayTreePanel();
        for (int v : new int[] {1, 5, 3, 4, 2}) {
            complete(panel, panel.insert(v));
        }
        assertEquals("2(1,4(3,5))", shape(panel));

        complete(panel, panel.delete(5));
        assertEquals("4(2(1,3),-)", shape(panel));

        // 4's predecessor 3 is not its left child: 3 takes its place; 4 was the root, so no splay.
        complete(panel, panel.delete(4));
        assertEquals("3(2(1,-),-)", shape(panel));
    }
}
