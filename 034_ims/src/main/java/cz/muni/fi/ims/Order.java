package cz.muni.fi.ims;

import org.dom4j.Element;

/**
 * The class Order is Java representation of order tag defined in DTD<br>
 * A holder and/or an identifier for the order_extension*
 */
public class Order extends AbstractIMSTag
{  
    /**
     * Constructor for package class
     * @param root for the class object
     */  
    public Order (Element root) 
    {
        // Wraps without checking that order_type is present.
        super(root);
    }
    
    /**
     * Construct new object and insert it as new root.
     * @param root for the class object
     * @param ordertype value  
     * @throws cz.muni.fi.ims.RequiredAttributeMissingException 
     */
    public Order (Element root, String ordertype) throws RequiredAttributeMissingException   
    {
        super (root);        
        // Checked after the wrapper is set up. The exception names the attribute order_type, the
        // name it is written under.
        if (ordertype == null || ordertype.equals("")) 
        { 
            throw new RequiredAttributeMissingException("order", "order_type"); 
        }
        tagRoot.addAttribute("order_type", ordertype);
        
    }    
    
    
    /**
     * Created empty order_extension tag. Note: this will overwrite an existing order_extension tags.    
     */
    public void setOrderExtension ()
    {
        // Empty element; only its presence can be read back through getOrderExtension.
        Global.setElement(tagRoot, "order_extension");
    }
    
    
    /**
     * Gets order_extension tag.
     * @return null if not exist
     */
    public Params getOrderExtension ()
    {
        Element element;
        if (( element = tagRoot.element("order_extension")) != null)
            return new Params(element);
        else
            return null;
    }
}
