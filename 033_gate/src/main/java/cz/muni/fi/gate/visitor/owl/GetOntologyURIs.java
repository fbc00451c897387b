package cz.muni.fi.gate.visitor.owl;

import cz.muni.fi.gate.svg.GateSvgBean;
import cz.muni.fi.gate.visitor.AbstractVisitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This visitor returns a list of URLs to loadable ontologies from an annotated SVG document.
 *
 */
public class GetOntologyURIs extends AbstractVisitor {
	
	private List<String> retList = new ArrayList<String>();
	
	@Override
	public void visitDOMTree(GateSvgBean swb) {
		// Cleared on every visit so URIs from an earlier document never carry over.
		retList.clear();
	}
	
	/**
	 * Returns a list of URLs as Strings to ontologies used in this svg doc
	 */
	public List<String> getURIs() {
		// Read-only view that still reflects later visits.
		return Collections.unmodifiableList(retList);
	}
	
}
