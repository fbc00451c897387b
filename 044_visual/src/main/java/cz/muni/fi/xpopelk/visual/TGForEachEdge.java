package cz.muni.fi.xpopelk.visual;

/**
 * Inner class for TGPanel.forAllEdges(TGForEachEdge algo).
 * 
 * Usage of forAllEdges() methods avoids having to handle the details of
 * iterating over an edge Vector.
 * 
 * Example: To count how many URI edges a graph contains: <code>
 * int uriEdges = 0;
 * tgPanel.forAllEdges( new TGForEachEdge() {
 *    public void forEachEdge(Edge e) {
 *       if (e.to.isEmpty()) ++uriEdges;
 *    }
 * } );
 * </code>
 * 
 * @see TGForEachNode
 * @see TGForEachNodePair
 */
public abstract class TGForEachEdge {
	/**
	 * Called once for each edge. The caller does the iterating, so implementations should only
	 * handle the given edge.
	 */
	public abstract void forEachEdge(Edge e);
}
