package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * The class Item is Java representation of item tag defined in DTD<br>
 * A holder and/or an identifier for the qticomment*, duration*, itemmetadata*, objectives*, itemcontrol*, itemprecondition*, itempostcondition*, itemrubric*, rubric*, presentation*, resproccesing*, itemproc_extension*, itemfeedback* objects.
 */
public class Item extends AbstractIMSTag
{		
    /**
     * Static, so numbering runs across every Item built with the generating constructor in this
     * JVM, not per bank or per document. It starts at 0 and is incremented before use, so the
     * first ident carries 1.
     */
    private static int identNum = 0;
    private static String getNewIdent () {
       // The ident always begins with Global.ID. ItemFeedback cuts exactly Global.ID.length()
       // characters off it to derive feedback idents, so changing this prefix changes every
       // feedback ident. The counter goes through addZeros2Str with width 3.
       return Global.ID + "I_" + Global.name + Global.addZeros2Str( ++identNum, 3 ); 
    }
    
    
    /**
     * Constructor for package class
     * @param root for the class object
     */  
    public Item (Element root) 
    {
        // Wraps the element as it is and adds no ident. getIdent and returnIdent then require the
        // element to carry one already.
        super( root );
    }
    
    
    /**
     * Construct new object an insert it as new root. 
     * @param root  for the class object
     * @param title value of the title attribute (optional)
     * @param label value of the label attribute (optional) - cannot contain a space,tab or newline
     * @param maxattempts value of the maxattempts attribute (optional)
     */
    public Item (Element root, String title, String label, String maxattempts) 
    {
        super (root);
        // Attributes are added in the order title, ident, label, maxattempts. A null argument
        // leaves its attribute out; an empty string is still written.
        if ( title != null )
            tagRoot.addAttribute("title", title);
        // The ident is always generated here and cannot be passed in. Each call advances the
        // shared counter.
        tagRoot.addAttribute("ident", getNewIdent());
        // The label is stored as given; the no-whitespace rule from the doc is left to the caller.
        if ( label != null )
            tagRoot.addAttribute("label", label);
        // maxattempts is kept as text and not parsed, so any string is accepted.
        if ( maxattempts != null )
            tagRoot.addAttribute("maxattempts", maxattempts);
    }


    /**
     * Creates qticomment tag. Note: this will overwrite an existing qticomment tag.
     * @param newValue of the comment
     */
    public void setComment (String newValue)
    {
        Global.setElementValue(tagRoot, "qticomment", newValue); 
    }
    
    
    /**
     * Gets qticomment tag.
     * @return qticomment as Params, null if not exists
     */
    public Params getComment ()
    {
        // dom4j element(name) returns the first direct child of that name, or null. Only the first
        // qticomment is ever seen here.
        Element element;
        if (( element = tagRoot.element("qticomment")) != null)
            return new Params(element);
        else
            return null;
    }
    
        
    /**
     * Creates duration tag. Note: this will overwrite an existing duration tag.
     * @param newValue of the duration
     */
    public void setDuration (String newValue)
    {
        Global.setElementValue(tagRoot, "duration", newValue); 
    }
    
    
    /**
     * Gets duration tag.
     * @return duration as Params, null if not exists
     */
    public Params getDuration ()
    {
        Element element;
        if (( element = tagRoot.element("duration")) != null)
            return new Params(element);
        else
            return null;
    }
    
    /**
     * Creates itemmetadata tag. It allows multiple entries.
     * @return new ItemMetadata object
     */
    public ItemMetadata createItemMetadata ()
    {
        // Each call appends another itemmetadata, while getItemMetadata only ever returns the
        // first.
        Element e = tagRoot.addElement("itemmetadata");     
        return new ItemMetadata(e);       
       
    }   
    
    
    /**
     * Gets the first itemmetadata tag.
     * @return ItemMetadata object, null if not exists
     */
    public ItemMetadata getItemMetadata ()
    {
        Element element;
        // The index given to getObjectByNum counts from 1, so 1 means the first itemmetadata.
        if (( element = Global.getObjectByNum(tagRoot, "itemmetadata", 1)) != null)
            return new ItemMetadata(element);
        else
            return null;
    }
    
    
    /**
     * Creates objectives tag. It allows multiple entries.
     * @param view All, Administrator, AdminAuthority, Assessor, Author, Candidate, InvigilatorProctor, Psychometrician, Scorer, Tutor
     * @return new Objectives object
     * @throws cz.muni.fi.ims.WrongAttributeValueException if the view attribute is wrong
     */
    public Objectives createObjectives (String view)  throws WrongAttributeValueException   
    {
        // The objectives element is attached before the Objectives constructor checks view. A
        // rejected view therefore leaves an empty objectives element in the item.
        return new Objectives(tagRoot.addElement("objectives"), view);         
    }   
    
    
    /**
     * Gets n-th objectives tag.
     * @param num number if instance of the object
     * @return Objectives object, null if not exists
     */
    public Objectives getObjectives(int num)
    {
        Element element;
        // num counts from 1, as in getItemMetadata. A missing n-th element yields null.
        if (( element = Global.getObjectByNum(tagRoot, "objectives", num)) != null)
            return new Objectives(element);
        else
            return null;
    }  
    
    
    /**
     * Creates itemcontrol tag, which allows multiple an entries.
     * @param feedbackswitch Yes or No (Default: yes)
     * @param hintswitch Yes or No (Default: yes)
     * @param solutionswitch Yes or No (Default: yes)
     * @param view All, Administrator, AdminAuthority, Assessor, Author, Candidate, InvigilatorProctor, Psychometrician, Scorer, Tutor
     * @return created Control object
     * @throws cz.muni.fi.ims.WrongAttributeValueException if any of attributes is wrong
     */
    public Control createItemControl (String feedbackswitch, String hintswitch, String solutionswitch, String view)
            throws WrongAttributeValueException
    {
        // As with objectives, itemcontrol is attached before its attributes are checked, and it
        // stays there if Control throws.
        return new Control(tagRoot.addElement("itemcontrol"), feedbackswitch, hintswitch, solutionswitch, view);
    }
    
    
    /** 
     * Gets n-th itemcontrol property.
     * @param num number if instance of the object
     * @return null if the object doesn't exist
     */    
    public Control getItemControl(int num)
    {
        Element element;
        if (( element = Global.getObjectByNum(tagRoot, "itemcontrol", num)) != null)
            return new Control(element);
        else
            return null;
    }      
    
    
    /**
     * Adds itemprecondition tag.
     * @param newValue for the purpose
     */    
    public void addItemPreCondition(String newValue)
    {
        // Appends rather than replaces, so repeated calls add several itemprecondition elements.
        // getItemPreCondition returns only the first.
        Global.addElementValue(tagRoot, "itemprecondition", newValue);
    }
        
    
    /**
     * Gets itemprecondition object.
     * @return null if the object doesn't exist
     */    
    public Params getItemPreCondition()
    {
        Element element;
        if (( element = tagRoot.element("itemprecondition")) != null)
            return new Params(element);
        else
            return null;
    }
    
        
    /**
     * Adds itempostcondition tag.
     * @param newValue for the purpose
     */    
    public void addItemPostCondition(String newValue)
    {        
        // Appends like addItemPreCondition; getItemPostCondition sees only the first.
        Global.addElementValue(tagRoot, "itempostcondition", newValue);
    }
        
    
    /**
     * Gets itempostcondition object.
     * @return null if the object doesn't exist
     */    
    public Params getItemPostCondition()
    {
        Element element;
        if (( element = tagRoot.element("itempostcondition")) != null)
            return new Params(element);
        else
            return null;
    }
    
    
    /**
     * Adds itemrubric to the item. 
     * @param view All, Administrator, AdminAuthority, Assessor, Author, Candidate, InvigilatorProctor, Psychometrician, Scorer, Tutor
     * @return new ItemRubric object
     * @throws cz.muni.fi.ims.WrongAttributeValueException 
     */
    public ItemRubric createItemRubric(String view) 
            throws WrongAttributeValueException
    {             
        // Attached before view is validated; on WrongAttributeValueException the empty itemrubric
        // remains.
        return new ItemRubric(tagRoot.addElement("itemrubric"), view);
    }
    
    
    /**
     * Gets n-th ItemRubric property.
     * @param num number if instance of the object
     * @return null if the object doesn't exist
     */    
    public ItemRubric getItemRubric(int num)
    {             
        Element element;                                                                                   
        if (( element = Global.getObjectByNum(tagRoot, "itemrubric", num)) != null)
            return new ItemRubric(element);
        else
            return null;
    }    
    
        
    /**
     * Adds rubric to the item. 
     * @param view All, Administrator, AdminAuthority, Assessor, Author, Candidate, InvigilatorProctor, Psychometrician, Scorer, Tutor
     * @return new Rubric object
     * @throws cz.muni.fi.ims.WrongAttributeValueException 
     */
    public Rubric createRubric(String view) 
            throws WrongAttributeValueException
    {             
        // Same ordering as createItemRubric: a rejected view leaves an empty rubric element.
        return new Rubric(tagRoot.addElement("rubric"), view);
    }
    
    
    /**
     * Gets n-th Rubric property.
     * @param num number if instance of the object
     * @return null if the object doesn't exist
     */    
    public Rubric getRubric(int num)
    {             
        Element element;                                                                                   
        if (( element = Global.getObjectByNum(tagRoot, "rubric", num)) != null)
            return new Rubric(element);
        else
            return null;
    }    
        
    
    /**
     * Constructs new Presentation object, which allows to add flow, flow_mat, material_ref, and response objects. This object appears once as default.
     * @param label   optional,  do not use space, tab or newline
     * @param width  in pixels
     * @param height in pixels
     * @param x0   origin of presentation as percentage
     * @param y0   origin of presentation as percentage
     * @return     new  Presentation object
     */
    public Presentation createPresentation(String label, String width, String height, String x0, String y0)
    {        
         // Every call appends a new presentation even though the doc speaks of one.
         // getPresentation reads only the first.
         return new Presentation(tagRoot.addElement("presentation"), label, width, height, x0, y0);         
    }       
            
    
    /**
     * Gets Presentation object.
     * @return first ( as default) description of Presentation type otherwise null
     */    
    public Presentation getPresentation()
    {
        Element element;
        if (( element = Global.getObjectByNum(tagRoot, "presentation", 1)) != null)
            return new Presentation(element);
        else
            return null;
    }
    
    
    /**
     * Constructs new ResProcessing object, which allows to creates outcomes and condition objects.
     * @param scoremodel SumofScores (default) or BestScore
     * @return new ResProcessing object
     */
    public ResProcessing createResProcessing(String scoremodel)
    {        
         // Appends a new resprocessing each time; scoremodel is handed to ResProcessing unchanged.
         return new ResProcessing(tagRoot.addElement("resprocessing"), scoremodel);         
    }
        
    
    /** 
     * Gets n-th ResProcessing object.
     * @param num number if instance of the object
     * @return null if the object doesn't exist
     */    
    public ResProcessing getResProcessing(int num)
    {
        Element element;
        if (( element = Global.getObjectByNum(tagRoot, "resprocessing", num)) != null)
            return new ResProcessing(element);
        else
            return null;        
    } 
                
             
    /**
     * Creates empty itemproc_extension tag. Note: this will overwrite an existing itemproc_extension tag.
     */        
    public void setItemprocExtension()
    {
        // The element carries no content, so only its presence can be read back.
        Global.setElement(tagRoot,"itemproc_extension");
    }
    
        
    /**
     * Gets itemproc_extension tag.
     * @return null if the object doesn't exist
     */    
    public Params getItemprocExtension()
    {
        Element element;
        if (( element = tagRoot.element("itemproc_extension")) != null)
            return new Params(element);
        else
            return null;
    }
         
     
     /**
     * Constructs new ItemFeedback object, which allows to create material, material_ref, and solution, hint, solutionref, hintref, and itemproc_extension objects.
     * The ident of created object is automatically generated according item ident.
     * @param title name of the object
     * @param view All, Administrator, AdminAuthority, Assessor, Author, Candidate, InvigilatorProctor, Psychometrician, Scorer, Tutor
     * @return new  ItemFeedback
     * @throws cz.muni.fi.ims.WrongAttributeValueException
     */
    public ItemFeedback createItemFeedback(String title, String view)
            throws WrongAttributeValueException
    {        
         // The element must be attached before ItemFeedback is built, because that constructor
         // reads the ident of its parent, this item, to derive its own.
         return new ItemFeedback(tagRoot.addElement("itemfeedback"), title, view);         
    }    
    
    
    /**
     * Constructs new ItemFeedback object, which allows to create material, material_ref, and solution, hint, solutionref, hintref, and itemproc_extension objects.
     * The ident of created object is fill by parameter. So, you can fill this parameter by reserveIdent() method.
     * @param title name of the object 
     * @param view All, Administrator, AdminAuthority, Assessor, Author, Candidate, InvigilatorProctor, Psychometrician, Scorer, Tutor
     * @param ident attribute of the object
     * @return new  ItemFeedback
     * @throws cz.muni.fi.ims.RequiredAttributeMissingException
     * @throws cz.muni.fi.ims.WrongAttributeValueException
     */
    public ItemFeedback createItemFeedback(String title, String view, String ident)
            throws RequiredAttributeMissingException, WrongAttributeValueException
    {        
         // The ident is taken as given, for example from ItemFeedback.reserveIdent(this), and is
         // not compared with idents already in the item. A null or empty ident throws after the
         // itemfeedback element is already attached.
         return new ItemFeedback(tagRoot.addElement("itemfeedback"), title, view, ident);         
    }        
    
    
    /**
     * Gets n-th ItemFeedback object.
     * @param num number if instance of the object
     * @return the object of ItemFeedback type otherwise null
     */    
    public ItemFeedback getItemFeedback(int num)
    {             
        Element element;                                                                                   
        if (( element = Global.getObjectByNum(tagRoot, "itemfeedback", num)) != null)
            return new ItemFeedback(element);
        else
            return null;
    }
    
    
    /**
     * Gets the ItemFeedback object with given ident.
     * @param ident ident of ItemFeedback
     * @return the given ItemFeedback if its ident exists in this Item, otherwise null
     */
    public ItemFeedback getItemFeedback(String ident) {
        Element element;                                                                                   
        if (( element = Global.getObjectByIdent(tagRoot, "itemfeedback", ident)) != null)
            return new ItemFeedback(element);
        else
            return null;
    }
    
    
    /**
     * Gets the ident of item.
     * @return String - ident
     */
    public String getIdent() 
    {
        // Requires the ident attribute. dom4j attribute(name) returns null when it is absent,
        // which makes getValue throw NullPointerException.
        return tagRoot.attribute("ident").getValue();        
    }        
        
        
    /**
     * Stores the ident of item into the first element of strWhere.
     * @param strWhere save value of ident
     * @return the object itself
     */
    public Item returnIdent(String[] strWhere) 
    {
        // strWhere must have at least one slot, and only index 0 is written. Returning this lets
        // the call sit inside a chain of builder calls.
        strWhere[0] = tagRoot.attribute("ident").getValue();   
        return this;
    }
        
}
