package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * The class ItemMetadata is Java representation of itemmetadata tag defined in DTD<br>
 * The Sub-DTD used to define the Item metadata.
 */

public class ItemMetadata extends AbstractIMSTag
{         
    /**
     * Constructor for package class
     * @param root for the class object
     */  
    public ItemMetadata (Element root)
    {
        super(root);        
    }    
        
    
    /**
     * Creates new qtimetadata tag for ItemMetadata object. 
     * @return  new object
     */
    public QTIMetadata createQTIMetadata ()
    {
        // Appends, so several qtimetadata may coexist; they are reached by getQTIMetadata with a
        // 1-based index.
        return new QTIMetadata(tagRoot.addElement("qtimetadata"));         
    }
    
      
    /**
     * Gets n-th QTIMetadata object. 
     * @param num number if instance of the object
     * @return the object of QTIMetadata type otherwise null
     */
    public QTIMetadata getQTIMetadata(int num)
    {
        Element element;
        // num counts from 1; an index past the last qtimetadata yields null.
        if (( element = Global.getObjectByNum(tagRoot, "qtimetadata", num)) != null)
            return new QTIMetadata(element);
        else
            return null;
    }
    
    
    /**
     * Constructs qmd_computerscored subelement without any parameters. Note: this will overwrite an existing objects of the same tag. 
     */
    public void setComputerScored ()
    {
        // The element has no content, so its presence is the whole setting; test it with
        // getComputerScored() != null. This class offers no way to remove it again. The other qmd_
        // flags below follow the same pattern.
        Global.setElement(tagRoot, "qmd_computerscored");   
    }
   
    
    /** 
     * Gets qmd_computerscored property.
     * @return null if the object doesn't exist 
     */    
    public Params getComputerScored()
    {
        Element element;
        // element(name) gives the first direct child of that name, or null when absent. Each
        // getter builds a new Params on every call, so two calls return different wrappers over
        // the same element.
        if (( element = tagRoot.element("qmd_computerscored")) != null)
            return new Params(element);
        else
            return null;
    }    
    
    
    /** 
     * Constructs qmd_feedbackpermitted subelement without any parameters. Note: this will overwrite an existing objects of the same tag. 
     */
    public void setFeedbackPermitted ()
    {
        // Presence-only flag, like qmd_computerscored.
        Global.setElement(tagRoot, "qmd_feedbackpermitted");   
    }
    
    
    /** 
     * Gets qmd_feedbackpermitted property.
     * @return null if the object doesn't exist
     */    
    public Params getFeedbackPermitted()
    {
        Element element;
        if (( element = tagRoot.element("qmd_feedbackpermitted")) != null)
            return new Params(element);
        else
            return null;
    }    
    
    
    /** 
     * Constructs qmd_hintspermitted subelement without any parameters. Note: this will overwrite an existing objects of the same tag. 
     */
    public void setHintsPermitted ()
    {
        // Presence-only flag, like qmd_computerscored.
        Global.setElement(tagRoot, "qmd_hintspermitted");   
    }
    
    
    /** 
     * Gets qmd_hintspermitted property.
     * @return null if the object doesn't exist
     */    
    public Params getHintsPermitted()
    {
        Element element;
        if (( element = tagRoot.element("qmd_hintspermitted")) != null)
            return new Params(element);
        else
            return null;
    }    
   
    
    /** 
     *  Creates qmd_itemtype subelement with legal ItemType. 
     *  Note: this will overwrite an existing objects of the same tag. 
     * @param newValue for the purpose, one from list 
     * MI (Multiple Instance), CP (Complex Permutation), GI (Graphical Interaction), EV (Essay), DE (Drawing), MC (Multiple Choice), 
     * MR (Multiple Resopnse), NS (Numeric), TI (Text Input), HT (Hypertext), MA (Match), FB (Fill in the Blank),
     * OH (Orientation History), NU (Numerical Entry), AS (Adaptive, Simple), AR (Adaptive, Rubric Driven) 
     */
    public void setItemType (String newValue)
    {
        // The value is written as given; it is not checked against the codes listed in the doc.
        Global.setElementValue(tagRoot, "qmd_itemtype", newValue);   
    }
    
    
    /** 
     * Gets qmd_itemtype property.
     * @return null if the object doesn't exist 
     */    
    public Params getItemType()
    {
        Element element;
        if (( element = tagRoot.element("qmd_itemtype")) != null)
            return new Params(element);
        else
            return null;
    }    

    
    /** 
     *  Creates qmd_levelofdifficulty subelement. 
     *  Note: this will overwrite an existing objects of the same tag. 
     * @param newValue level of difficulty
     */    
    public void setLevelOfDifficulty (String newValue)
    {
        // Stored as text and not parsed, so non-numeric values are accepted.
        Global.setElementValue(tagRoot, "qmd_levelofdifficulty", newValue);   
    }
    
    
    /** 
     * Gets qmd_levelofdifficulty property.
     * @return null if the object doesn't exist
     */    
    public Params getLevelOfDifficulty()
    {
        Element element;
        if (( element = tagRoot.element("qmd_levelofdifficulty")) != null)
            return new Params(element);
        else
            return null;
    }    
    
    
    /** 
     * Creates qmd_material subelement with non-declared parameter.
     * Note: this will overwrite an existing objects of the same tag. 
     * @param newValue for the purpose, non-declared parameter string        
     */    
    public void setMaterial (String newValue)
    {
        // Free text, stored unchanged.
        Global.setElementValue(tagRoot, "qmd_material", newValue);   
    }
   
    
    /** 
     * Gets qmd_material property.
     * @return null if the object doesn't exist
     */    
    public Params getMaterial()
    {
        Element element;
        if (( element = tagRoot.element("qmd_material")) != null)
            return new Params(element);
        else
            return null;
    }    
    
        
    /** 
     *  Creates qmd_maximumscore subelement. 
     *  Note: this will overwrite an existing objects of the same tag. 
     * @param newValue maximum score
     */
    public void setMaximumScore (String newValue)
    {
        // Kept as text; no numeric check or range applies here.
        Global.setElementValue(tagRoot, "qmd_maximumscore", newValue);   
    }
    
    
    /** 
     * Gets qmd_maximumscore property.
     * @return null if the object doesn't exist
     */    
    public Params getMaximumScore()
    {
        Element element;
        if (( element = tagRoot.element("qmd_maximumscore")) != null)
            return new Params(element);
        else
            return null;
    }    
  

    /** 
     * Creates qmd_renderingtype subelement with non-declared parameter.
     * Note: this will overwrite an existing objects of the same tag. 
     * @param newValue for the purpose, non-declared parameter string        
     */    
    public void setRenderingType (String newValue)
    {
        // Free text, stored unchanged.
        Global.setElementValue(tagRoot, "qmd_renderingtype", newValue);   
    }
    
    
    /** 
     * Gets qmd_renderingtype property.
     * @return null if the object doesn't exist
     */    
    public Params getRenderingType()
    {
        Element element;
        if (( element = tagRoot.element("qmd_renderingtype")) != null)
            return new Params(element);
        else
            return null;
    }
    
    
    /** 
     * Creates qmd_responsetype subelement with some of legal key words defined in DTD.
     * Note: this will overwrite an existing objects of the same tag. 
     * @param newValue for the purpose some of Binary Choice, yes/no, areYouSure, trueFalse, True/False, agreeDisagree, ImplyingYesNo, Multiple Choice,
     * Single Correct, Single Correct Diagram, ... or any other value.
     */    
    public void setResponseType (String newValue)
    {
        // Any string is accepted; the listed keywords are not enforced.
        Global.setElementValue(tagRoot, "qmd_responsetype", newValue);   
    }
    
    
    /** 
     * Gets qmd_responsetype property.
     * @return null if the object doesn't exist
     */    
    public Params getResponseType()
    {
        Element element;
        if (( element = tagRoot.element("qmd_responsetype")) != null)
            return new Params(element);
        else
            return null;
    }    
    
        
    /** 
     * Constructs qmd_scoringpermitted subelement without any parameters. Note: this will overwrite an existing objects of the same tag. 
     */
    public void setScoringPermitted ()
    {
        // Presence-only flag.
        Global.setElement(tagRoot, "qmd_scoringpermitted");   
    }
    
    
    /** 
     * Gets qmd_scoringpermitted property.
     * @return null if the object doesn't exist 
     */    
    public Params getScoringPermitted()
    {
        Element element;
        if (( element = tagRoot.element("qmd_scoringpermitted")) != null)
            return new Params(element);
        else
            return null;
    }    
   
        
    /** 
     * Constructs qmd_solutionspermitted subelement without any parameters. Note: this will overwrite an existing objects of the same tag. 
     */
    public void setSolutionsPermitted ()
    {
        // Presence-only flag.
        Global.setElement(tagRoot, "qmd_solutionspermitted");   
    }
    
    
    /** 
     * Gets qmd_solutionspermitted property.
     * @return null if the object doesn't exist 
     */    
    public Params getSolutionsPermitted()
    {
        Element element;
        if (( element = tagRoot.element("qmd_solutionspermitted")) != null)
            return new Params(element);
        else
            return null;
    }    
    
    
    /** 
     * Creates qmd_status subelement with non-declared parameter.
     * Note: this will overwrite an existing objects of the same tag. 
     * @param newValue for the purpose, non-declared parameter string        
     */    
    public void setStatus (String newValue)
    {
        // Free text, stored unchanged.
        Global.setElementValue(tagRoot, "qmd_status", newValue);   
    }
  
    
    /** 
     * Gets qmd_status property.
     * @return null if the object doesn't exist 
     */    
    public Params getStatus()
    {
        Element element;
        if (( element = tagRoot.element("qmd_status")) != null)
            return new Params(element);
        else
            return null;
    }    
 
    
    /** 
     * Constructs qmd_timedependence subelement without any parameters. Note: this will overwrite an existing object
     */
    public void setTimeDependence ()
    {
        // Presence-only flag.
        Global.setElement(tagRoot, "qmd_timedependence");   
    }
    
    
    /** 
     * Gets qmd_timedependence property.
     * @return null if the object doesn't exist 
     */    
    public Params getTimeDependence()
    {
        Element element;
        if (( element = tagRoot.element("qmd_timedependence")) != null)
            return new Params(element);
        else
            return null;
    }    
        
    /** 
     *  Creates qmd_timelimit subelement. 
     *  Note: this will overwrite an existing objects of the same tag. 
     * @param newValue time limit
     */
    public void setTimeLimit(String newValue)
    {
        // The time limit is stored as text with no format check.
        Global.setElementValue(tagRoot, "qmd_timelimit", newValue);   
    }
    
    
    /** 
     * Gets qmd_timelimit property.
     * @return null if the object doesn't exist
     */    
    public Params getTimeLimit()
    {
        Element element;
        if (( element = tagRoot.element("qmd_timelimit")) != null)
            return new Params(element);
        else
            return null;
    }       
    
    
    /** 
     * Creates qmd_toolvendor subelement with non-declared parameter.
     * Note: this will overwrite an existing objects of the same tag. 
     * @param newValue for the purpose, non-declared parameter string        
     */    
    public void setToolVendor (String newValue)
    {
        // Free text, stored unchanged.
        Global.setElementValue(tagRoot, "qmd_toolvendor", newValue);   
    }
    
    
    /** 
     * Gets qmd_toolvendor property.
     * @return null if the object doesn't exist 
     */    
    public Params getToolVendor()
    {
        Element element;
        if (( element = tagRoot.element("qmd_toolvendor")) != null)
            return new Params(element);
        else
            return null;
    }    
    
     
    /** 
     * Creates qmd_topic subelement with non-declared parameter.
     * Note: this will overwrite an existing objects of the same tag. 
     * @param newValue for the purpose, non-declared parameter string        
     */    
    public void setTopic (String newValue)
    {
        // Free text, stored unchanged.
        Global.setElementValue(tagRoot, "qmd_topic", newValue);   
    }
    
    
    /** 
     * Gets qmd_topic property.
     * @return null if the object doesn't exist 
     */    
    public Params getTopic()
    {
        Element element;
        if (( element = tagRoot.element("qmd_topic")) != null)
            return new Params(element);
        else
            return null;
    }    
    
    
    /** 
     *  Creates qmd_typeofsolution subelement. 
     *  Note: this will overwrite an existing objects of the same tag. 
     * @param newValue Complete, Incremental, Proprietary or empty string        
     */    
    public void setTypeOfSolution (String newValue)
    {
        // Not checked against Complete, Incremental or Proprietary. Whatever string is given,
        // empty included, is written as it is.
        Global.setElementValue(tagRoot, "qmd_typeofsolution", newValue);   
    }
   
    
    /** 
     * Gets qmd_typeofsolution property.
     * @return null if the object doesn't exist 
     */    
    public Params getTypeOfSolution()
    {
        Element element;
        if (( element = tagRoot.element("qmd_typeofsolution")) != null)
            return new Params(element);
        else
            return null;
    }    
  
    
    /** 
     * Creates qmd_weighting subelement with non-declared parameter.
     * Note: this will overwrite an existing objects of the same tag. 
     * @param newValue for the purpose, non-declared parameter string        
     */    
    public void setWeighting (String newValue)
    {
        // Stored unchanged; no numeric parsing happens here.
        Global.setElementValue(tagRoot, "qmd_weighting", newValue);   
    }
    
    
    /** 
     * Gets qmd_weighting property.
     * @return null if the object doesn't exist 
     */    
    public Params getWeighting()
    {
        Element element;
        if (( element = tagRoot.element("qmd_weighting")) != null)
            return new Params(element);
        else
            return null;
    }     
}
