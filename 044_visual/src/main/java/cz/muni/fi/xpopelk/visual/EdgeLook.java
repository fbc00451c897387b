package cz.muni.fi.xpopelk.visual;

import org.w3c.dom.Document;

/**
 * The look of edge.
 * 
 */
public class EdgeLook {

	/**
	 * Name of the look
	 */
	String name;

	/**
	 * The predicate.
	 */
	String pred;

	/**
	 * The object.
	 */
	String obj;

	/**
	 * The description of the edge.
	 */
	String desc;

	/**
	 * The subject
	 */
	String from;

	/**
	 * The label of the edge.
	 */
	String label;

	/**
	 * The object.
	 */
	String to;

	/**
	 * The color of the Edge view.
	 */
	String color;

	/**
	 * The length of the edge view.
	 */
	String length;

	/**
	 * The shape of the edge.
	 */
	String shape;

	/**
	 * This attribute sometimes addition into hints.
	 */
	String display;

	/**
	 * Parameter for edge visibility.
	 */
	String visible;

	/**
	 * The representation of the svg description of the edge.
	 */
	Document svgDesc;

	/**
	 * The shadow of the edge.
	 */
	String shadow;

	/**
	 * The shadow color of the edge.
	 */
	String shadowColor;

	/**
	 * Empty constructor.
	 */
	public EdgeLook() {
		// All fields start null.
		super();
	}

	/**
	 * Constructor with the defined name.
	 * 
	 * @param name the name of the look.
	 */
	public EdgeLook(String name) {
		// Only the name is set; every other field stays null until its setter is called.
		super();
		this.name = name;
	}

	/**
	 * Constructor with the defined subject and object.
	 * 
	 * @param from the subject of the edge.
	 * @param to the object of the edge.
	 */
	public EdgeLook(String from, String to) {
		// The name stays null with this constructor; from and to are stored as given, without
		// checks.
		super();
		this.from = from;
		this.to = to;
	}

	/**
	 * Set Edge svg description.
	 * 
	 * @param svgDesc Document
	 */
	public void setSvgDesc(Document svgDesc) {
		// The Document is kept by reference, so later changes to it show through getSvgDesc.
		this.svgDesc = svgDesc;
	}

	/**
	 * Get Edge svg description.
	 * 
	 * @return Document
	 */
	public Document getSvgDesc() {
		return svgDesc;
	}

	/**
	 * Set Edge Shadow.
	 * 
	 * @param shadow String representation of the Edge's shadow
	 */
	public void setShadow(String shadow) {
		this.shadow = shadow;
	}

	/**
	 * Get Edge Shadow.
	 * 
	 * @return String representation of the Edge's shadow
	 */
	public String getShadow() {
		return shadow;
	}

	/**
	 * Settin Edge Shadow color.
	 * 
	 * @param shadowColor the shadow's color
	 */
	public void setShadowColor(String shadowColor) {
		this.shadowColor = shadowColor;
	}

	/**
	 * Get Edge Shadow color.
	 * 
	 * @return String representation of the shadow's Color
	 */
	public String getShadowColor() {
		return shadowColor;
	}

	/**
	 * Sets the description of the edge.
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Gets the decription of the edge..
	 * 
	 * @return
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * Sets the color of the edge in the graph panel.s
	 */
	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * Sets the label of the edge.
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Sets the display parameter of the edge.s
	 */
	public void setDisplay(String display) {
		this.display = display;
	}

	/**
	 * Sets the length parameter of the edge.s
	 */
	public void setLength(String length) {
		this.length = length;
	}

	/**
	 * Sets the visibility parameter of the edge.s
	 */
	public void setVisible(String visible) {
		// The value is kept as text and is neither checked nor parsed here.
		this.visible = visible;
	}

	/**
	 * Sets the shape parameter of the edge.s
	 */
	public void setShape(String shape) {
		this.shape = shape;
	}

	/**
	 * Gets the color of the edge in the graph panel.s
	 * 
	 * @return
	 */
	public String getColor() {
		return color;
	}

	/**
	 * Gets the label of the edge.
	 * 
	 * @return
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Gets the display parameter of the edge.s
	 * 
	 * @return
	 */
	public String getDisplay() {
		return display;
	}

	/**
	 * Gets the shape of the edge.s
	 * 
	 * @return
	 */
	public String getShape() {
		return shape;
	}

	/**
	 * Gets the visibility of the edge.s
	 * 
	 * @return
	 */
	public String getVisible() {
		return visible;
	}

	/**
	 * Gets the length of the edge.s
	 * 
	 * @return
	 */
	public String getLength() {
		return length;
	}

	/**
	 * Gets the name of the edge.s
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the subject of the edge.s
	 * 
	 * @return
	 */
	public String getFrom() {
		return from;
	}

	/**
	 * Gets the object of the edge.s
	 * 
	 * @return
	 */
	public String getTo() {
		return to;
	}

	/**
	 * The object of the edge.
	 * 
	 * @param obj
	 */
	public void setObj(String obj) {
		// obj is kept apart from to; setting one does not change the other.
		this.obj = obj;
	}

	/**
	 * The object of the edge.
	 * 
	 * @return
	 */
	public String getObj() {
		return obj;
	}

	/**
	 * The predicate of the edge.
	 * 
	 * @param pred
	 */
	public void setPred(String pred) {
		this.pred = pred;
	}

	/**
	 * The predicate of the edge.
	 * 
	 * @return
	 */
	public String getPred() {
		return pred;
	}
}
