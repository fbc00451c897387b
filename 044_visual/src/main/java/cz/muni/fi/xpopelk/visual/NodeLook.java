package cz.muni.fi.xpopelk.visual;

import javax.swing.ImageIcon;

import org.w3c.dom.Document;

/**
 * NodeLook contain information about node visual attributes
 */
public class NodeLook {
	/**
	 * node id
	 **/
	String subj;
	/**
	 * description of node
	 **/
	String desc;
	/**
	 * predicate (edge id)
	 **/
	String pred;
	/**
	 * object where edge goes
	 **/
	String obj;
	/**
	 * namespace of node
	 **/
	String ns;
	/**
	 * Color of label of node in HEX form
	 **/
	String color;
	/**
	 * Color of background of node in HEX form
	 **/
	String bgcolor;
	/**
	 * Color of label of content node in HEX form
	 **/
	String selectedcolor;
	/**
	 * Color of background of content node in HEX form
	 **/
	String selectedbgcolor;
	/**
	 * size of font
	 **/
	String fontsize;
	/**
	 * shape of node
	 **/
	String shape;
	/**
	 * display form of node
	 **/
	String display;
	/**
	 * visibility of node
	 **/
	String visible;
	/**
	 * label of node
	 **/
	String label;
	/**
	 * expand of node
	 **/
	String expand;
	/**
	 * magnet in X axis of node
	 **/
	String magX;
	/**
	 * magnet in Y axis of node
	 **/
	String magY;
	/**
	 * text wrapping of node
	 **/
	String textWidth;
	/**
	 * apply shadow of node
	 **/
	String shadow;
	/**
	 * color of shadow of node
	 **/
	String shadowColor;
	/**
	 * svg description of node
	 **/
	Document svgDesc;
	/**
	 * imageIcon description of node
	 **/
	ImageIcon imageIcon;
	/**
	 * width of node
	 **/
	String width;
	/**
	 * height of node
	 **/
	String height;

	/**
	 * Class constructor
	 */
	public NodeLook() {
	}

	/**
	 * Class constructor
	 *
	 * @param subj id of node
	 */
	public NodeLook(String subj) {
		// Only subj is set here. pred and obj stay null until a later setter fills them.
		this.subj = subj;
	}

	/**
	 * Class constructor
	 *
	 * @param pred id of edge
	 * @param obj target of edge
	 */
	public NodeLook(String pred, String obj) {
		// Only pred and obj are set here. subj stays null, so getSubj() returns null for a look
		// built this way.
		this.pred = pred;
		this.obj = obj;
	}

	/**
	 * Set namespace of node
	 *
	 * @param ns namespace of node
	 */
	public void setNS(String ns) {
		// All setters store the value exactly as given, with no parsing or range check. Passing
		// null clears an attribute, and any attribute never set also reads back as null.
		this.ns = ns;
	}

	/**
	 * Set color of label of node
	 *
	 * @param color color of label
	 */
	public void setColor(String color) {
		// Colours are kept as text. Nothing here checks that the value is hex, so the code that
		// reads them must cope with any string, including null.
		this.color = color;
	}

	/**
	 * Set background color of node
	 *
	 * @param bgcolor background color of node
	 */
	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
	}

	/**
	 * Set color of label of content node
	 *
	 * @param selectedcolor color of label of content node
	 */

	public void setSelectedColor(String selectedcolor) {
		this.selectedcolor = selectedcolor;
	}

	/**
	 * Set background color of content node
	 *
	 * @param selectedbgcolor background color of content node
	 */
	public void setSelectedBgcolor(String selectedbgcolor) {
		this.selectedbgcolor = selectedbgcolor;
	}

	/**
	 * Set size of font of node
	 *
	 * @param fontsize size of font of node
	 */
	public void setFontsize(String fontsize) {
		// Size, magnet, width and height values are strings too. A reader that needs a number must
		// convert them and handle text that is not numeric.
		this.fontsize = fontsize;
	}

	/**
	 * Set display of node
	 *
	 * @param display display of node
	 */
	public void setDisplay(String display) {
		this.display = display;
	}

	/**
	 * Set shape of node
	 *
	 * @param shape shape of node
	 */
	public void setShape(String shape) {
		this.shape = shape;
	}

	/**
	 * Set visibility of node
	 *
	 * @param visible visibility of node
	 */
	public void setVisible(String visible) {
		this.visible = visible;
	}

	/**
	 * Set label of node
	 *
	 * @param label label of node
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Set expand of node
	 *
	 * @param expand expand of node
	 */
	public void setExpand(String expand) {
		this.expand = expand;
	}

	/**
	 * Set description of node
	 *
	 * @param desc description of node
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Set magnet in X axis of node
	 *
	 * @param magX magnet in X axis of node
	 */
	public void setMagX(String magX) {
		this.magX = magX;
	}

	/**
	 * Set magnet in Y axis of node
	 *
	 * @param magY magnet in Y axis of node
	 */
	public void setMagY(String magY) {
		this.magY = magY;
	}

	/**
	 * Set width of node text (wrapping)
	 *
	 * @param textWidth width of text of node
	 */
	public void setTextWidth(String textWidth) {
		this.textWidth = textWidth;
	}

	/**
	 * Get number which describes wrapping of text of node
	 *
	 * @return number which describes wrapping of text of node
	 */
	public String getTextWidth() {
		return textWidth;
	}

	/**
	 * Set shadow of node
	 *
	 * @param shadow shadow of node
	 */
	public void setShadow(String shadow) {
		this.shadow = shadow;
	}

	/**
	 * Get string shadow of node
	 *
	 * @return string shadow
	 */
	public String getShadow() {
		return shadow;
	}

	/**
	 * Set shadow color of node
	 *
	 * @param shadowColor shadow color of node
	 */
	public void setShadowColor(String shadowColor) {
		this.shadowColor = shadowColor;
	}

	/**
	 * Get string shadow color of node
	 *
	 * @return string shadow color
	 */
	public String getShadowColor() {
		return shadowColor;
	}

	/**
	 * Set image description of node
	 *
	 * @param svgDesc description of node
	 */
	public void setSvgDesc(Document svgDesc) {
		// Stores the reference to the Document itself. Later changes to that Document show through
		// getSvgDesc() without calling this setter again.
		this.svgDesc = svgDesc;
	}

	/**
	 * Get image description of node
	 *
	 * @return description of node
	 */
	public Document getSvgDesc() {
		return svgDesc;
	}

	/**
	 * Set width of node
	 *
	 * @param width width of node
	 */
	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * Set height of node
	 *
	 * @param height height of node
	 */
	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * Get width of node
	 *
	 * @return width of node
	 */
	public String getWidth() {
		return width;
	}

	/**
	 * Get height of node
	 *
	 * @return height of node
	 */
	public String getHeight() {
		return height;
	}

	/**
	 * Set imageIcon
	 *
	 * @param imageIcon image of node
	 */
	public void setImageIcon(ImageIcon imageIcon) {
		// Stores the icon reference. The same ImageIcon may be shared by every look it was passed
		// to.
		this.imageIcon = imageIcon;
	}

	/**
	 * Get image of node
	 *
	 * @return image of node
	 */
	public ImageIcon getImageIcon() {
		return imageIcon;
	}

	/**
	 * Get description of node
	 *
	 * @return description of node
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * Get color of label of node
	 *
	 * @return string of hex color of label of node
	 */
	public String getColor() {
		return color;
	}

	/**
	 * Get background color of node
	 *
	 * @return string of hex background color of node
	 */
	public String getBgcolor() {
		return bgcolor;
	}

	/**
	 * Get color of label of content node
	 *
	 * @return string of hex color of label of content node
	 */
	public String getSelectedColor() {
		return selectedcolor;
	}

	/**
	 * Get background color of content node
	 *
	 * @return string of hex background color of content node
	 */
	public String getSelectedBgcolor() {
		return selectedbgcolor;
	}

	/**
	 * Get size of font of node
	 *
	 * @return size of font of node
	 */
	public String getFontsize() {
		return fontsize;
	}

	/**
	 * Get display option of node
	 *
	 * @return string display option of node
	 */
	public String getDisplay() {
		return display;
	}

	/**
	 * Get shape of node
	 *
	 * @return shape of node
	 */
	public String getShape() {
		return shape;
	}

	/**
	 * Get visibility of node
	 *
	 * @return visibility of node
	 */
	public String getVisible() {
		return visible;
	}

	/**
	 * Get id of node
	 *
	 * @return id of node
	 */
	public String getSubj() {
		// Null for looks built with the (pred, obj) constructor, unless it was built with the
		// no-argument one, where it is also null.
		return subj;
	}

	/**
	 * Get the target of an edge (predicate)
	 *
	 * @return Object - target of edge
	 */
	public String getObj() {
		return obj;
	}

	/**
	 * Get an edge of the node
	 *
	 * @return string an edge of node
	 */
	public String getPred() {
		return pred;
	}

	/**
	 * Get perspective namespace of node
	 *
	 * @return string perspective namespace of node
	 */
	public String getNS() {
		return ns;
	}

	/**
	 * Get label of node
	 *
	 * @return string - label of node
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Get expand of node
	 *
	 * @return String expand of node
	 */
	public String getExpand() {
		return expand;
	}

	/**
	 * Get position of node in X axis
	 *
	 * @return String position of node in X axis
	 */
	public String getMagX() {
		return magX;
	}

	/**
	 * Get position of node in Y axis
	 *
	 * @return String position of node in Y axis
	 */
	public String getMagY() {
		return magY;
	}
}
