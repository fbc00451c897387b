package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * The class ItemFeedback is Java representation of itemfeedback tag defined in DTD <br>
 * Feedback for the item.
 */
public class ItemFeedback extends SHMaterial
{          
    /**
     * Separate from Item's counter and shared by all feedback of all items, so suffix numbers are
     * not restarted per item. Both the generating constructor and reserveIdent take a number from
     * it.
     */
    private static int identNum = 0;    
    private static String getNewIdent (String pre) {        
       // The result is the prefix, then "_IFBK", then the counter through addZeros2Str with width
       // 2. For an item ident Global.ID + "I_" + rest, the feedback ident starts with "I_" + rest
       // + "_IFBK".
       return pre + "_IFBK" + Global.addZeros2Str( ++identNum, 2 ); 
    }        
    
               
    /**
     * Gets a new ident for ItemFeedback object of parent Item.  
     * @param parent  parrent Item object, which ident is used for creating new ident of the object.
     * @return string value of the new ident
     */    
    public static String reserveIdent (Item parent)
    { 
       // Only returns a string and creates nothing, yet each call consumes a counter value, so
       // reserve once per feedback. The first Global.ID.length() characters are cut off. This
       // expects the ident to begin with Global.ID, as Item generates it; a shorter ident throws
       // StringIndexOutOfBoundsException.
       String parentIdent = parent.tagRoot.attribute("ident").getValue().substring(Global.ID.length());                        
       return getNewIdent(parentIdent); 
    }
        
    
    /**
     * Constructor for package class
     * @param root for the class object
     */  
    public ItemFeedback (Element root) 
    {
        super(root);
    }     
    
    
    /**
     * Construct new  object and insert it as new root. 
     * The ident of created object is automatically generated according to the ident of the parent item.
     * @param root for the class object
     * @param title parameter for itemfeedback. its representation.
     * @param view All, Administrator, AdminAuthority, Assessor, Author, Candidate, InvigilatorProctor, Psychometrician, Scorer, Tutor
     * @throws cz.muni.fi.ims.WrongAttributeValueException
     */
    public ItemFeedback (Element root, String title, String view) throws WrongAttributeValueException
    {
        super (root);        
        // root must already be a child of the item element, since the parent's ident is read here.
        // A detached root, or a parent without ident, fails with NullPointerException.
        Element element = tagRoot.getParent();
        String parentIdent = element.attribute("ident").getValue().substring(Global.ID.length());                        
        if (title != null)
            tagRoot.addAttribute("title", title);
        // The ident is written and the counter advanced before view is checked, so a rejected view
        // still uses up a number.
        tagRoot.addAttribute("ident", getNewIdent(parentIdent));
        if (view != null)
        {        
            if ( !Global.checkAttributeList(view, "All, Administrator, AdminAuthority, Assessor, Author, Candidate,"
                    + " InvigilatorProctor, Psychometrician, Scorer, Tutor") )
                throw new WrongAttributeValueException("view", view);
            tagRoot.addAttribute("view", view);
        }
    }
    
    
    /**
     * Construct new  object and insert it as new root.
     * @param root object
     * @param title parameter for itemfeedback. its representation.
     * @param view All, Administrator, AdminAuthority, Assessor, Author, Candidate, InvigilatorProctor, Psychometrician, Scorer, Tutor
     * @param ident value of the ident attribute
     * @throws cz.muni.fi.ims.RequiredAttributeMissingException
     * @throws cz.muni.fi.ims.WrongAttributeValueException
     */
    public ItemFeedback (Element root, String title, String view, String ident) throws RequiredAttributeMissingException, WrongAttributeValueException
    {
        super (root);        
        // Rejected before any attribute is written. This constructor never touches the counter and
        // does not check that the ident is unique.
        if (ident == null || ident.equals("")) 
        { 
            throw new RequiredAttributeMissingException("itemfeedback", "ident"); 
        }
        else
        {    
            if (title != null)
                tagRoot.addAttribute("title", title);
            tagRoot.addAttribute("ident", ident);
            if (view != null)
            {        
                if ( !Global.checkAttributeList(view, "All, Administrator, AdminAuthority, Assessor, Author, Candidate,"
                        + " InvigilatorProctor, Psychometrician, Scorer, Tutor") )
                    throw new WrongAttributeValueException("view", view);
                tagRoot.addAttribute("view", view);
            }
        }
    }
    
    
    
    /**
     * Constructs new Solution object, which allows to create AltMaterial objects. This object appears once as default.
     * @param feedbackstyle Complete (default), Incremental, or Proprietary
     * @return new Solution object
     */
    public Solution createSolution(String feedbackstyle) throws WrongAttributeValueException
    {
        // Appends a new solution on every call despite the doc's "once"; getSolution(1) is the
        // first.
        return new Solution(tagRoot.addElement("solution"), feedbackstyle);         
    }
    
    
    /**
     * Gets n-th Solution object.
     * @param num number if instance of the object
     * @return the object of Solution type otherwise null
     */    
    public Solution getSolution(int num)
    {             
        Element element;                                                                                   
        if (( element = Global.getObjectByNum(tagRoot, "solution", num)) != null)
            return new Solution(element);
        else
            return null;
    }
    
    
    /**
     * Constructs new Hint object, which allows to create AltMaterial objects. This object appears once as default.
     * @param feedbackstyle Complete (default), Incremental, or Proprietary
     * @return new Hint object
     */
    public Hint createHint(String feedbackstyle)  throws WrongAttributeValueException
    {
        // Appends like createSolution; getHint counts from 1.
        return new Hint(tagRoot.addElement("hint"), feedbackstyle);         
    }
    
    
    /**
     * Gets n-th Hint object.
     * @param num number if instance of the object
     * @return the object of Hint type otherwise null
     */    
    public Hint getHint(int num)
    {             
        Element element;                                                                                   
        if (( element = Global.getObjectByNum(tagRoot, "hint", num)) != null)
            return new Hint(element);
        else
            return null;
    }
    
    
    /**
     * Gets the ident of item-feedback.
     * @return String - ident
     */
    public String getIdent() 
    {
        return tagRoot.attribute("ident").getValue();        
    }        
    
      /**
     * Stores the ident of itemfeedback into the first element of strWhere.
     * @param strWhere save value of ident
     * @return the object itself
     */
    public ItemFeedback returnIdent(String[] strWhere) 
    {
        // strWhere needs at least one slot; only index 0 is written, and this is returned for
        // chaining.
        strWhere[0] = tagRoot.attribute("ident").getValue();   
        return this;
    }

}
