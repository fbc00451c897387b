package cz.muni.fi.pb138.dtdToXsd;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Turns the parsed DTD parts into an XML Schema DOM document. convertDTD takes all four lists and
 * returns the finished Document. The other methods each handle one kind of item, and
 * convertElement adds its result under the given parent element. Conversion failures are reported
 * as XSDConvertException; convertComments declares none.
 */
public interface DTDtoXSDConvertor {
    
    /**
     *  Převede List prvků ElementDTD do DOM elementů XML Schema.
     *
     * @param elements
     * @throws cz.muni.fi.pb138.dtdToXsd.XSDConvertException
     */
    public void convertElements(List<ElementDTD> elements) throws XSDConvertException;
    
    /**
     * Převede element ElementDTD do DOM elementů XML Schema
     * a přidá ho do elementu parent.
     *
     * @param element
     * @param parent  
     * @throws cz.muni.fi.pb138.dtdToXsd.XSDConvertException
     */
    public void convertElement(ElementDTD element, Element parent)
            throws XSDConvertException;
    
    /**
     *  Převede List prvků Attribute do atributů XML Schema.
     *
     * @param attributes
     * @throws cz.muni.fi.pb138.dtdToXsd.XSDConvertException
     */
    public void convertAttributes(List<Attribute> attributes) throws XSDConvertException;
    
    /**
     * Převede element Attribute do DOM elementů XML Schema.
     *
     * @param attribute
     * @throws cz.muni.fi.pb138.dtdToXsd.XSDConvertException
     */
    public void convertAttribute(Attribute attribute) 
            throws XSDConvertException;
    
    /**
     * Převede list komentářů (text mezi dvojicemi pomlček) do výsledného dokumentu.
     *
     * @param comments
     */
     public void convertComments(List<String> comments);

      /**
     * Převede veškerá data poskytnutá jako parametry této metody do výsledného DOM dokumentu.
     *
     * @param elements
     * @param attributes
     * @param entities
     * @param comments
     * @throws cz.muni.fi.pb138.dtdToXsd.XSDConvertException
     * @return výsledný DOM dokument
     */  
     Document convertDTD(List <ElementDTD> elements, List<Attribute>attributes, List<Entity> entities, List<String>comments )
    throws XSDConvertException ;
}
