package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * The class Material is Java representation of material tag defined in DTD
 * Any material to be included as content of the item or distractors.
 */
public class Material extends AltMaterial {
	/**
	 * Constructor for package class
	 * 
	 * @param root
	 *            for the class object
	 */
	public Material(Element root) {
		super(root);
	}

	/**
	 * Construct new object and insert it as new root.
	 * 
	 * @param root
	 *            for the class object
	 * @param label
	 *            string value of the label attribute (optional)
	 */
	public Material(Element root, String label) {
		super(root);
		// A null label omits the attribute; the label is not checked for whitespace here.
		if (label != null)
			tagRoot.addAttribute("label", label);
	}

	/**
	 * Creates object of list of altmaterial
	 * 
	 * @return altmaterial object
	 */
	public AltMaterial createAltMaterial() {
		// Each call appends an altmaterial. getAltMaterial counts from 1 and returns null past the
		// last.
		return new AltMaterial(tagRoot.addElement("altmaterial"));
	}

	/**
	 * Gets object of list of altmaterial
	 * 
	 * @param num
	 *            number if instance of the object
	 * @return null if the object doesn't exist
	 */
	public AltMaterial getAltMaterial(int num) {
		Element element;
		if ((element = Global.getObjectByNum(tagRoot, "altmaterial", num)) != null)
			return new AltMaterial(element);
		else
			return null;

	}
}
