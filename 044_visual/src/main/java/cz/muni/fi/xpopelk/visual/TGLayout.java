/*
 * Runs a force-directed layout on a daemon thread that repeats relax, asks the panel to repaint
 * and sleeps 30 ms until stopped. Each relax step sums edge spring forces and pairwise node
 * repulsion into dx and dy. It then moves each unfixed node by at most 20 px per axis, keeps it
 * inside the panel, clears the forces and copies the position to the draw position.
 */
package cz.muni.fi.xpopelk.visual;

import java.awt.Graphics;

/**
 * A plain spring layout: edges pull their nodes to the edge length, nodes push each other away.
 * It runs in its own thread while repulsion is switched on.
 */
public class TGLayout implements Runnable {

    private final TGPanel tgPanel;
    private volatile Thread thread;
    private volatile boolean running;

    public TGLayout(TGPanel tgPanel) {
        this.tgPanel = tgPanel;
    }

    /**
     * A second start while running does nothing. After stop a new thread is made, and run's check
     * on thread ends the old loop even if it has not yet seen running become false.
     */
    public synchronized void start() {
        if (!running) {
            running = true;
            thread = new Thread(this, "TGLayout");
            thread.setDaemon(true);
            thread.start();
        }
    }

    public synchronized void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void run() {
        while (running && thread == Thread.currentThread()) {
            relax();
            tgPanel.repaintAfterMove();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** One step of the layout. */
    public void relax() {
        GraphEltSet ges = tgPanel.getGES();
        ges.forAllEdges(new TGForEachEdge() {
            public void forEachEdge(Edge e) {
                double vx = e.to.x - e.from.x, vy = e.to.y - e.from.y;
                double len = Math.max(Math.sqrt(vx * vx + vy * vy), 0.1);
                // Spring force proportional to the stretch and divided by 6; length is floored at
                // 0.1 to avoid dividing by zero. Example: length 80 at distance 100 gives f =
                // 20/600, moving each end about 3.3 px toward the other.
                double f = (len - e.getLength()) / (len * 6);
                e.from.dx += vx * f;
                e.from.dy += vy * f;
                e.to.dx -= vx * f;
                e.to.dy -= vy * f;
            }
        });
        ges.forAllNodePairs(new TGForEachNodePair() {
            public void forEachNodePair(Node n1, Node n2) {
                double vx = n1.x - n2.x, vy = n1.y - n2.y;
                double d2 = vx * vx + vy * vy;
                // Nearly coincident nodes get a random direction so they can separate.
                if (d2 < 0.01) {
                    vx = Math.random() - 0.5;
                    vy = Math.random() - 0.5;
                    d2 = 0.1;
                }
                // Repulsion acts only within 500 px (d2 under 250000) with factor 400 / d2, so the
                // push falls as 1 / distance; nodes 20 px apart get 400/400 times 20 = 20 px each
                // before the clamp.
                if (d2 < 250000) {
                    double f = 400 / d2;
                    n1.dx += vx * f;
                    n1.dy += vy * f;
                    n2.dx -= vx * f;
                    n2.dy -= vy * f;
                }
            }
        });
        // Null when the panel cannot give a Graphics; then sizes cannot be measured and nodes are
        // not kept inside the panel.
        final Graphics g = tgPanel.getGraphics();
        ges.forAllNodes(new TGForEachNode() {
            public void forEachNode(Node n) {
                if (!n.fixed) {
                    n.x += Math.max(-20, Math.min(20, n.dx));
                    n.y += Math.max(-20, Math.min(20, n.dy));
                    if (g != null) {
                        int w = n.getWidth(g) / 2, h = n.getHeight(g) / 2;
                        n.x = Math.max(w, Math.min(tgPanel.getWidth() - w, n.x));
                        n.y = Math.max(h, Math.min(tgPanel.getHeight() - h, n.y));
                    }
                }
                // Forces are cleared and draw positions copied for fixed nodes too, so a fixed
                // node is still painted at its current position.
                n.dx = 0;
                n.dy = 0;
                n.drawx = n.x;
                n.drawy = n.y;
            }
        });
        if (g != null) {
            // The Graphics obtained from getGraphics is disposed once the step is done.
            g.dispose();
        }
    }
}
