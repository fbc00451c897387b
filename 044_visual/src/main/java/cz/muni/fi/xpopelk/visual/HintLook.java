package cz.muni.fi.xpopelk.visual;

/**
 * The hint look parameters. The hint is the look for the RDF Schema document specifying background of the RDF Schema shown which
 * can be used for visualization. Hint has some properties: labels -> for given object iri the label is showed instead of full iri
 * display -> for given object iri the display in various mode is showed expand -> for given object iri the expanded values are
 * showed edgeDir -> for given possible class iris in subject and object the possible object occurrence hint.
 */
public class HintLook {

	/**
	 * The name of the hint.
	 */
	String name;

	/**
	 * The label of the hint.
	 */
	String label;

	/**
	 * Displays data of the hint.
	 */
	String display;

	/**
	 * Evaluation data of the hint.
	 */
	String eval;

	/**
	 * This boolean value derermines if contents has HTML tags. In such case it will be displayed as a HTML document.
	 */
	String ishtml;

	/**
	 * Data connected to the edges of the hint.
	 */
	String edge;

	/**
	 * Empty constructor of HintLook.
	 */
	public HintLook() {
		// All fields start null.
		super();
	}

	/**
	 * Constructor of HintLook with the name.
	 * 
	 * @param name the name of the Hint.
	 */
	public HintLook(String name) {
		// Only the name is set; label, display, eval, HTML flag and edge stay null until set.
		super();
		this.name = name;
	}

	/**
	 * Sets the evaluation data of the Hint.
	 * 
	 * @param eval the evaluation data.
	 */
	public void setEval(String eval) {
		this.eval = eval;
	}

	/**
	 * Sets the label of the Hint.
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * This boolean value derermines if contents has HTML tags. In such case it will be displayed as a HTML document.
	 */
	public void setHTML(String ishtml) {
		// The flag is kept as a String and is not turned into a boolean here.
		this.ishtml = ishtml;
	}

	/**
	 * Sets the edge data of the Hint.
	 */
	public void setEdge(String edge) {
		this.edge = edge;
	}

	/**
	 * Sets the display data of the Hint.
	 */
	public void setDisplay(String display) {
		this.display = display;
	}

	/**
	 * Gets the evaluation data of the Hint.
	 * 
	 * @return
	 */
	public String getEval() {
		return eval;
	}

	/**
	 * This boolean value derermines if contents has HTML tags. In such case it will be displayed as a HTML document.
	 */
	public String getHTML() {
		return ishtml;
	}

	/**
	 * Gets the eddge data of the Hint.
	 * 
	 * @return
	 */
	public String getEdge() {
		return edge;
	}

	/**
	 * Gets the display data of the Hint.
	 * 
	 * @return
	 */
	public String getDisplay() {
		return display;
	}

	/**
	 * Gets the Hint name.
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the Hint label.
	 * 
	 * @return
	 */
	public String getLabel() {
		return label;
	}

}
