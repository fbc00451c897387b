package cz.muni.fi.ims;

import org.dom4j.Element;

/** This tag serves for passing the feedback to a candidate. Feedback of an item can inform of the response's correctness, 
 * present some relevant knowledge or direct a candidate toward additional resources, etc.
 * Candidate can get appropriate feedback when his solution is incorrect.
 */
public class Feedback extends AbstractIMSTag implements TagWithFlowMatAndMaterial
{
	/**
	 * Shared by assessment and section feedback, so running numbers are unique across both kinds
	 * within one run of the program. It is never reset.
	 */
	private static int identNum = 0;

	private static String getNewIdent(String pre, char letter)
	{
		// Incremented before use, so the first reserved ident gets number 1.
		++identNum;
		// For example, with pre "Q1", letter 'A' and the third reservation, this gives "Q1_AFBK"
		// followed by 3 padded to two digits: Q1_AFBK03.
		return pre + "_" + letter + "FBK" + Global.addZeros2Str(identNum, 2);
	}

	/** Reserves a new identifier which can be used to create the object. The identifier is built from
	 * the parent's ident (without the Global.ID prefix), followed by "_AFBK" for an assessment or "_SFBK"
	 * for a section and a running number of at least two digits
	 * @param parent	Parent of the object to be added. Accepts Assessment and Section
	 * @return A new identifier for the object, or an empty string for any other parent
	 */
	public static String reserveIdent(AbstractIMSTag parent)
	{
		// Each successful reservation uses up a number even if no Feedback is ever built with it.
		// Any other parent returns "" without touching the counter.
		if (parent instanceof Assessment)
		{
			Assessment ass = (Assessment)parent;
			// Strips Global.ID by its length without checking the prefix. A missing ident
			// attribute throws NullPointerException, and an ident shorter than the prefix throws
			// StringIndexOutOfBoundsException.
			String parentIdent = ass.tagRoot.attribute("ident").getValue().substring(Global.ID.length());
			return getNewIdent(parentIdent, 'A');
		}
		else if (parent instanceof Section)
		{
			Section sec = (Section)parent;
			String parentIdent = sec.tagRoot.attribute("ident").getValue().substring(Global.ID.length());
			return getNewIdent(parentIdent, 'S');
		}
		else
			return "";
	}

	/**
	 * Wraps an existing feedback element as it is, with no attribute checks.
	 */
	public Feedback(Element root)
	{
		super(root);
	}

	public Feedback(Element root, String title, String ident, String view) throws RequiredAttributeMissingException, WrongAttributeValueException
	{
		super(root);

		// The ident is checked before anything is written, so a missing ident leaves the element
		// without attributes.
		if (ident == null || ident.equals(""))
		{
			throw new RequiredAttributeMissingException(tagRoot.getName(), "ident");
		}
		if (title != null)
		{
			tagRoot.addAttribute("title", title);
		}
		tagRoot.addAttribute("ident", ident);
		if (view != null)
		{
			// Only the listed roles are accepted for view. A null view adds no attribute.
			if (!Global.checkAttributeList(view, "All, Administrator, AdminAuthority, Assessor, Author, "
				+ "Candidate, InvigilatorProctor, Psychometrician, Scorer, Tutor"))
			{
				throw new WrongAttributeValueException("view", view);
			}
			tagRoot.addAttribute("view", view);
		}
	}

	/** Sets the value of the qticomment
	 * @param newValue	New string value
	 */
	public void setComment(String newValue)
	{
		Global.setElementValue(tagRoot, "qticomment", newValue);
	}

	/** Gets the qticomment element
	 * @return The qticomment Parameters object, or null if it does not exist
	 */
	public Params getComment()
	{
		Element element = tagRoot.element("qticomment");
		return element != null ? new Params(element) : null;
	}

	/** Creates a new FlowMat element in this Feedback
	 * @param flowMatclass	Value of the class attribute
	 * @return New instance of FlowMat
	 */
	public FlowMat createFlowMat(String flowMatclass)
	{
		return new FlowMat(tagRoot.addElement("flow_mat"), flowMatclass);
	}

	/** Gets the flow_mat element with the index specified in parameter
	 * @param num	Index of the element
	 * @return Instance of FlowMat, or null if it does not exist
	 */
	public FlowMat getFlowMat(int num)
	{
		Element element = Global.getObjectByNum(tagRoot, "flow_mat", num);
		return element != null ? new FlowMat(element) : null;
	}

	/** Creates a new Material element and adds it to this Feedback
	 * @param label	Value of the label attribute, can be empty or unspecified
	 * @return	Instance of Material
	 */
	public Material createMaterial(String label)
	{
		return new Material(tagRoot.addElement("material"), label);
	}

	/** Gets the material element with the index specified in parameter
	 * @param num	Index of the element
	 * @return Instance of Material, or null if it does not exist
	 */
	public Material getMaterial(int num)
	{
		Element element = Global.getObjectByNum(tagRoot, "material", num);
		return element != null ? new Material(element) : null;
	}

	public String getIdent() {return tagRoot.attribute("ident").getValue();}
	/**
	 * Puts the ident into strWhere[0] and returns this, so it can be used inside a call chain.
	 * strWhere needs at least one slot.
	 */
	public Feedback returnIdent(String[] strWhere) { strWhere[0] = tagRoot.attribute("ident").getValue(); return this; }
}
