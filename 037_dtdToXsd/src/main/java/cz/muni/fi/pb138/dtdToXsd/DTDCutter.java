package cz.muni.fi.pb138.dtdToXsd;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * Interface cutting (Parses DTD and store it in internal structure).
 */
public interface DTDCutter {

    /**
     * Parses DTD read from the given stream.
     *
     * @param inputStream stream with DTD content.
     */
    void parseDTD(InputStream inputStream);

    /**
     * Creates an element from the given source text.
     *
     * @param name source text.
     * @return element.
     */
    ElementDTD getElementFromSource(String name);

    /**
     * Creates an attribute from the given source text.
     *
     * @param name source text.
     * @return attribute.
     */
    Attribute getAttributeFromSource(String name);

    /**
     * Creates an entity from the given source text.
     *
     * @param name source text.
     * @return entity.
     */
    Entity getEntityFromSource(String name);

    /**
     * @return list of attributes.
     */
    List<Attribute> getAttributes();

    /**
     * @return list of elements.
     */
    List<ElementDTD> getElements();

    /**
     * @return list of entities.
     */
    List<Entity> getEntities();

    /**
     * @return list of comments.
     */
    List<String> getComments();

    /**
     * Copies the DTD from the stream into a temporary file.
     *
     * @param in stream with DTD.
     * @return temporary file.
     * @throws XSDConvertException when the file cannot be prepared.
     */
    File prepareFile(InputStream in) throws XSDConvertException;

    /**
     * Copies the internal DTD of an XML document into a temporary file.
     *
     * @param in stream with XML document.
     * @return temporary file.
     * @throws XSDConvertException when the file cannot be prepared.
     */
    File prepareInternFile(InputStream in) throws XSDConvertException;

}
