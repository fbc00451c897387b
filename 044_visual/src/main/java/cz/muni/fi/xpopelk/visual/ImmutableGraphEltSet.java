package cz.muni.fi.xpopelk.visual;

import java.util.Collection;
import java.util.Set;

/**
 * ImmutableGraphEltSet
 * 
 * @see GraphEltSet
 * 
 */
public interface ImmutableGraphEltSet {
	// statistika
	/**
	 * Number of nodes in the graph
	 * 
	 * @return
	 */
	int nodeNum();

	/**
	 * Number of edges in the graph
	 * 
	 * @return
	 */
	int edgeNum();

	/**
	 * Returns the node according URI ID.
	 * 
	 * @param id the URI ID of the node
	 * @return
	 */
	Node findNode(String id);

	/**
	 * Returns the nodes with the given label.
	 * 
	 * @param label the Label of the node
	 * 
	 * @return the nodes according label
	 */
	Collection findNodesByLabel(String label);

	/**
	 * Returns the set of nodes in the graph.
	 */
	Set<Node> getNodes();

	/**
	 * Returns the edge between two given nodes.
	 * 
	 * @param fromNode The subject node
	 * @param toNode The object node
	 * @return Edge on the given nodes
	 */
	Edge findEdge(Node fromNode, Node toNode);

	/**
	 * Returns a random node of the graph.
	 * 
	 * @return a random node
	 */
	Node getRandomNode();

	/**
	 * Returns the first node of the graph.
	 */
	Node getFirstNode();

	/**
	 * Runs the given action once for each node.
	 */
	void forAllNodes(TGForEachNode action);

	/**
	 * Runs the given action for pairs of nodes.
	 */
	void forAllNodePairs(TGForEachNodePair action);

	/**
	 * Runs the given action once for each edge.
	 */
	void forAllEdges(TGForEachEdge action);

}
