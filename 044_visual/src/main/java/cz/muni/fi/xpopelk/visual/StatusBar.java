package cz.muni.fi.xpopelk.visual;

import javax.swing.JLabel;

/**
 * statusbar is at bottom of VisualBrowser and presents user information about
 * ontology, perspective and timeline
 * 
 */
class StatusBar extends JLabel {

	/**
	 * String ontology is name of ontology (namespace as dba:)
	 **/
	String ontology;

	/**
	 * String perspective is name of perspective
	 **/
	String perspective = VisualBrowser.res.getString("per_none");

	/**
	 * long number is Lang timeline
	 **/
	long number;

	/**
	 * Class constructor
	 */
	public StatusBar() {
		// This must be assigned before set(), which reads it. perspective is already set by its
		// field initialiser, and number is still 0.
		ontology = VisualBrowser.res.getString("ont_none");
		set();
	}

	/**
	 * Sets perspective to none and repeats that to statusbar
	 */
	public void clearPerspective() {
		setPerspective(VisualBrowser.res.getString("per_none"));
	}

	/**
	 * Sets ontology to none and repeats that to statusbar
	 */
	public void clearOntology() {
		setOntology(VisualBrowser.res.getString("ont_none"));
	}

	/**
	 * Sets perspective and set it to statusbar
	 *
	 * @param perspective name of perspective
	 */
	public void setPerspective(String perspective) {
		this.perspective = perspective;
		set();
	}

	/**
	 * Sets number and set it to statusbar
	 *
	 * @param number position on timeline
	 */
	public void setNumber(long number) {
		this.number = number;
		set();
	}

	/**
	 * Sets ontology and set it to statusbar
	 *
	 * @param ontology name of ontology
	 */
	public void setOntology(String ontology) {
		this.ontology = ontology;
		set();
	}

	/**
	 * Set values to statusbar
	 */
	private void set() {
		// The text is rebuilt in full on every change. It shows ontology, perspective and the
		// timeline number, with the labels taken from the resource bundle.
		setText(VisualBrowser.res.getString("Ontology") + ": " + ontology
				+ " " + VisualBrowser.res.getString("Perspective") + ": "
				+ perspective + "      " + number);
	}
}
