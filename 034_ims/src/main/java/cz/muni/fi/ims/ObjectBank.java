package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * The class ObjectBank is Java representation of an object bank, which holds sections and items.
 */
public class ObjectBank extends AbstractIMSTag
{         
    /**
     * Static counter for bank idents, separate from the Item and ItemFeedback counters. It starts
     * at 0, so the first generated ident carries 1.
     */
    private static int identNum = 0;
    private static String getNewIdent () {
       // Bank idents begin with Global.ID + "B_", then Global.name, then the counter through
       // addZeros2Str with width 3.
       return Global.ID + "B_" + Global.name + Global.addZeros2Str( ++identNum, 3 ); 
    }    
    
    
    /**
     * Constructor for package class
     * @param root for the class object
     */  
    public ObjectBank (Element root)
    {
        super(root);  
        // Unlike Item, the one-argument constructor fills in the ident itself, but only when it is
        // missing. Wrapping a bank that already has one keeps its ident and does not advance the
        // counter. Wrapping an element without ident does add one, which changes the document.
        if (tagRoot.attribute("ident") == null)
            tagRoot.addAttribute("ident", getNewIdent()); //automatically generated attribute  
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
        Element element;
        if (( element = tagRoot.element("qticomment")) != null)
            return new Params(element);
        else
            return null;
    }
    
    
    /**
     * Creates new qtimetadata subelement. Notice: it Can be held zero or more in any instance of Object
     * @return created qtimetadata object 
     */
    public QTIMetadata createQTIMetadata ()
    {
        return new QTIMetadata(tagRoot.addElement("qtimetadata"));    
    }   
    
    
    /**
     * Gets n-th instance of qtimetadata object of this bank.
     * @param num number if instance of the object
     * @return null if the object doesn't exist
     */    
    public QTIMetadata getQTIMetadata(int num)
    {
        Element element;
        if (( element = Global.getObjectByNum(tagRoot, "qtimetadata", num)) != null)
            return new QTIMetadata(element);
        else
            return null;
    }
    
    
    /**
     * Creates subelement of section type. 
     * @param title parameter for element of the object
     * @return new created Section object
     */
    public Section createSection (String title)
    {        
        // Appends a new section each time; title is passed on to Section.
        return new Section(tagRoot.addElement("section"), title);
    }       
    
    
    
    /**
     * Gets n-th instance of the object. 
     * @param num number if instance of the object
     * @return null if the object doesn't exist
     */
    public Section getSection(int num)
    {             
        Element element;                                                                                   
        if (( element = Global.getObjectByNum(tagRoot, "section", num)) != null)
            return new Section(element);
        else
            return null;
    }    
    
    
    /**
     * Gets the Section object with given ident
     * 
     * @param ident value
     * @return the given Section if it exists in this bank, otherwise null
     */
    public Section getSection(String ident)
    {             
        Element element;                                                                                   
        if (( element = Global.getObjectByIdent(tagRoot, "section", ident)) != null)
            return new Section(element);
        else
            return null;
    }
    
    
    /**
     * Adds item to item bank
     * @param title optional, name of the object
     * @param label optional, cannot contain a space, tab or newline
     * @param maxattempts optional
     * @return Item object
     */
    public Item createItem(String title, String label, String maxattempts)
    {        
        // The item ident comes from the Item counter, not from this bank, so it holds no part of
        // the bank ident.
        return new Item(tagRoot.addElement("item"), title, label, maxattempts);
    } 
    
    
    
    /**
     * Gets n-th instance of an Item object. 
     * @param num number if instance of the object
     * @return null if the object doesn't exist
     */    
    public Item getItem(int num)
    {                    
        Element element;                                                                                
        // num counts from 1 among item children only.
        if (( element = Global.getObjectByNum(tagRoot, "item", num)) != null)
            return new Item(element);
        else
            return null; 
    }    
    
  
    /**
     * Gets the Item object with given ident
     * 
     * @param ident value
     * @return the given item if it exists in this bank, otherwise null
     */
    public Item getItem(String ident)
    {             
        Element element;                                                                                   
        if (( element = Global.getObjectByIdent(tagRoot, "item", ident)) != null)
            return new Item(element);
        else
            return null;
    }        
}
