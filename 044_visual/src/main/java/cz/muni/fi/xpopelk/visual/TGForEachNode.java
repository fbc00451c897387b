package cz.muni.fi.xpopelk.visual;

/**
 * Inner class for TGPanel.forAllNodes(TGForEachNode algo).
 * 
 * Usage of forAllNodes() methods avoids having to handle the details of
 * iterating over a node Vector.
 * 
 * Example: To count how many nodes a graph contains:
 * 
 * <code>
 * int numNodes = 0;
 * tgPanel.forAllNodes( new TGForEachNode() {
 *    public void forEachNode(Node n) {
 *       ++numNodes;
 *    }
 * } );
 * </code>
 * 
 * @see TGForEachEdge
 * @see TGForEachNodePair
 */
public abstract class TGForEachNode {
	/**
	 * Called once for each node. The caller does the iterating, so implementations should only
	 * handle the given node.
	 */
	public abstract void forEachNode(Node n);
}
