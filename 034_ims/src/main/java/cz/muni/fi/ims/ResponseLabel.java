package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * This class represents the response label element.
 * <p>
 * This class takes care of checking the values of the attributes and adding
 * attributes values. Using this class, the resulting IMS QTI document will
 * conform to the standards.
 * <p>
 * The main function of this class is to automatically create a unique value of
 * the <i>ident</i> attribute based on the <i>ident</i> attribute of the response
 * element it belongs to.
 *
 */
public class ResponseLabel extends AbstractIMSTag implements TagWithFlowMatAndMaterial {
	
	/**
	 * The counter is static, so every response label in the program shares it; it is not kept per
	 * response. Labels under a second response continue the letter sequence unless resetCounter is
	 * called first.
	 */
	private static char identNum='A';

	/**
	 * Creates and returns a new <i>ident</i> attribute value based on an
	 * <i>ident</i> attribute of the response element class represented by the
	 * <i>_pre_</i> parameter which is used as a prefix. The rest of the value
	 * consists of an <i>char</i> identifying the count of the created response
	 * label elements.
	 * 
	 * @param pre Prefix of the <i>ident</i> attribute value.
	 * @return New <i>ident</i> atrribute value.
	 */
	private static String getNewIdent(String pre) {
		// Post-increment: the first call after a reset appends 'A', the next 'B'. With the prefix
		// "R1_" the labels come out as "R1_A", "R1_B" and so on.
		return(pre + identNum++);
	}
	
	/**
	 * Restarts the letter sequence at 'A'. Call it before building the labels of a new response so
	 * that its idents start at A.
	 */
	public static void resetCounter() {
		identNum='A';
	}
	
	/**
	 * Creates a new instance of this class represented by the <i>_root_</i>
	 * parameter. It is a direct representation of the response label element.
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public ResponseLabel(Element root) {
		super(root);
	}

	/**
	 * Creates a new instance of this class represented by the <i>_root_</i>
	 * parameter. It is a direct representation of the response label element and
	 * the upper response element is assumed to be its parent.
	 * <p>
	 * All this constructor does is set the attributes of the response label
	 * element. The <i>ident</i> attribute is filled with unique value based on
	 * the <i>ident</i> attribute of the response element which is considered to
	 * be the parent of this response label element.
	 * <i> All remaining parameters are used as values of the corresponding
	 * attributes except _rshuffle_, _rarea_ and _rrange_, which have to contain
	 * one of the allowed values - these parameters can be <i>null</i>.
	 * @throws WrongAttributeValueException
	 */
	public ResponseLabel(Element root,
			String labelrefid,
			String rshuffle,
			String rarea,
			String rrange,
			String match_group,
			String match_max) throws WrongAttributeValueException {
		super(root);
		// Climbs from the parent to the nearest ancestor whose name starts with "response". Such
		// an ancestor must exist and must carry an ident attribute; otherwise the walk or the
		// lookup below ends in a NullPointerException.
		Element tmpElement=tagRoot.getParent();
		while(!tmpElement.getName().startsWith("response")) {
			tmpElement=tmpElement.getParent();
		}
		if (labelrefid != null) {
			tagRoot.addAttribute("labelrefid", labelrefid);
		}
		// The ident is written and the counter advanced before the listed attributes are checked.
		// A rejected rshuffle, rarea or rrange therefore still uses up a letter and leaves
		// labelrefid and ident on the element.
		tagRoot.addAttribute("ident", getNewIdent(tmpElement.attribute("ident").getValue() + "_"));
		if(rshuffle != null) {
			// Null leaves the attribute out. A non-null value must pass the list check, or the
			// constructor throws and writes nothing further.
			if(!Global.checkAttributeList(rshuffle, "Yes, No")) {
				WrongAttributeValueException e = new WrongAttributeValueException("rshuffle", rshuffle);
				throw e;
			}
			tagRoot.addAttribute("rshuffle", rshuffle);
		}
		if(rarea != null) {
			if(!Global.checkAttributeList(rarea, "Ellipse, Rectangle, Bounded")) {
				WrongAttributeValueException e = new WrongAttributeValueException("rarea", rarea);
				throw e;
			}
			tagRoot.addAttribute("rarea", rarea);
		}
		if(rrange != null) {
			if(!Global.checkAttributeList(rrange, "Exact, Range")) {
				WrongAttributeValueException e = new WrongAttributeValueException("rrange", rrange);
				throw e;
			}
			tagRoot.addAttribute("rrange", rrange);
		}
		if (match_group != null) {
			tagRoot.addAttribute("match_group", match_group);
		}
		if (match_max != null) {
			tagRoot.addAttribute("match_max", match_max);
		}
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public void setComment(String newValue) {
		Global.setElementValue(tagRoot, "qticomment", newValue);
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Params getComment() {
		Element tmpElement = tagRoot.element("qticomment");
		return (tmpElement != null) ? new Params(tmpElement) : null;
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Material createMaterial(String label) {
		return(new Material(tagRoot.addElement("material"), label)); 
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Material getMaterial(int num) {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"material",
				num);
		return(tmpElement != null ? new Material(tmpElement) : null);
	}

	/**
	 * Material ref is an element consisting only of attribute <i>linkrefid</i>
	 * which is required. The link refers to the 'parent' object material.
	 * <p>
	 * <i> Parameter _linkrefid_ is used as a value of the <i>linkrefid</i>
	 * attribute.
	 * @throws RequiredAttributeMissingException
	 */
	public void addMaterialRef(String linkrefid) throws RequiredAttributeMissingException {
		if (linkrefid != null && !linkrefid.equals("")) {
			Element tmpElement = tagRoot.addElement("material_ref");
			tmpElement.addAttribute("linkrefid", linkrefid);
		}
		else {
			RequiredAttributeMissingException e = new RequiredAttributeMissingException("material_ref", "linkrefid");
			throw e;
		}
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public Params getMaterialRef() {
		Element tmpElement = tagRoot.element("material_ref");
		return (tmpElement != null) ? new Params(tmpElement) : null;
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public FlowMat createFlowMat(String flowMatclass) {
		return(new FlowMat(tagRoot.addElement("flow_mat"), flowMatclass)); 
	}

	/**
	 * For methods description see the description of the AbstractIMSTag class.
	 */
	public FlowMat getFlowMat(int num) {
		Element tmpElement = Global.getObjectByNum(
				tagRoot,
				"flow_mat",
				num);
		return(tmpElement != null ? new FlowMat(tmpElement) : null);
	}

	/**
	 * Return the value of the <i>ident</i> attribute of the response label
	 * element.
	 * 
	 * @return <i>ident</i> attribute value of the response label element.
	 */
	public String getIdent() {
		// Assumes the element carries an ident attribute. The full constructor always sets one; an
		// element wrapped with the one-argument constructor may lack it.
		return(tagRoot.attribute("ident").getValue());
	}
	
	/**
	 * Modifies a variable, whose address is contained in a parameter. This
	 * variable is then set to the value of the <i>ident</i> attribute of the
	 * response label element. This method is used when creating base value(s)
	 * elements, since it is needed for the <i>respident</i> attribute to be set
	 * to a correct value, i.e. <i>ident</i> of the response label it refers to.
	 * 
	 * @param strWhere Address of a variable (parameter) to be modified.
	 * @return This instance.
	 */
	public ResponseLabel returnIdent(String[] strWhere) {
		// The array must have at least one slot. Returning this lets the call sit inside a chain
		// of builder calls.
		strWhere[0] = tagRoot.attribute("ident").getValue();
		return(this);
	}

}
