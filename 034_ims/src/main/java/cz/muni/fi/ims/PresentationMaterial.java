package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * Class for work with tag presentation_material
 */
public class PresentationMaterial extends AbstractIMSTag {
    /**
    * Create presentation_material object and associate it with root Element
    * 
    * @param root Root for this TAG (usually attached element)
    */
    public PresentationMaterial(Element root)
    {
        // Wraps an existing presentation_material element without changing it.
        super(root);
    }

        /**
     * Set field comment in IMS tag
     *
     * @param newValue Value for comment
     */
    public void setComment(String newValue)
    {
        Global.setElementValue(tagRoot, "qticomment", newValue);
    }

    /**
     * Return comment field
     *
     * @return Params object with comments or null
     */
    public Params getComment()
    {
        Element field;
        // Only the first qticomment child is returned, or null when there is none.
        if((field=tagRoot.element("qticomment"))!=null)
        {
            return new Params(field);
        }
        return null;
    }

    /**
     * Add new tag flow_mat to presentation_material
     *
     * @param flowMatclass Flow_mat class
     * @return Instance of FlowMat object
     */
    public FlowMat createFlowMat(String flowMatclass)
    {
        // flow_mat may repeat. Each call appends one, and flowMatclass goes to the FlowMat
        // constructor.
        return new FlowMat(tagRoot.addElement("flow_mat"), flowMatclass);
    }

    /**
     * Gets flowmat object by his position in presentation_material or return null
     *
     * @param num Position in presentation_material
     * @return Instance of flow_mat object or null
     */
    public FlowMat getFlowMat(int num)
    {
        Element field;
        // Positions are counted by the name flow_mat. Null means there is no flow_mat at num.
        if((field=Global.getObjectByNum(tagRoot,"flow_mat",num))!=null)
        {
            return new FlowMat(field);
        }
        else return null;
    }

}
