package cz.muni.fi.xpopelk.visual;

/**
 * Inner class for TGPanel.forAllNodePairs(TGForEachNodePair algo).
 * 
 * Usage of forAllNodePairs() methods avoids having to handle the details of
 * iterating over a node Vector.
 * 
 * Example: To count how many node pairs a graph contains:
 * 
 * <code>
 * int numPairs = 0;
 * tg.forAllNodePairs( new TGForEachNodePair() {
 *    public void beforeInnerLoop(Node n1) { ; }
 *    public void afterInnerLoop(Node n1) { ; }
 *    public void forEachNodePair(Node n1, Node n2) {
 *       ++numPairs;
 *    }
 * } );
 * </code>
 * 
 * @see TGForEachEdge
 * @see TGForEachNode
 */
public abstract class TGForEachNodePair {
	/**
	 * Both hooks are empty by default. Implementations that only count or compare pairs need to
	 * supply just forEachNodePair().
	 */
	public void beforeInnerLoop(Node n1) {
	}

	public void afterInnerLoop(Node n1) {
	}

	/**
	 * Called for each pair, between beforeInnerLoop and afterInnerLoop for the same n1.
	 */
	public abstract void forEachNodePair(Node n1, Node n2);
}
