/*
 * Holds one DTD element declaration: its name, its content model text and a nesting level. equals
 * and hashCode use only the name and the content model. Two declarations that differ only in level
 * are therefore equal and fall into the same hash bucket. Either field may be null; a null name
 * equals only another null name, and a null hashes as 0.
 */
package cz.muni.fi.pb138.dtdToXsd;

/**
 * Element declared in a DTD: its name, its content model (category) such as "(a,b*)",
 * "#PCDATA", "EMPTY" or "ANY", and the nesting level used by the convertor.
 */
public class ElementDTD {

    private String elementName;
    private String category;
    /**
     * Defaults to 0 and is left out of equality, so changing it does not move the object in a hash
     * set.
     */
    private int level = 0;

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ElementDTD)) {
            return false;
        }
        ElementDTD other = (ElementDTD) obj;
        // Null-safe comparison of both fields; the level is not compared.
        return (elementName == null ? other.elementName == null : elementName.equals(other.elementName))
                && (category == null ? other.category == null : category.equals(other.category));
    }

    @Override
    public int hashCode() {
        // Standard prime mixing: 7 as the seed and 53 as the multiplier per field, with 0 standing
        // in for a null field.
        int hash = 7;
        hash = 53 * hash + (elementName != null ? elementName.hashCode() : 0);
        hash = 53 * hash + (category != null ? category.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "ElementDTD{" + "name=" + elementName + ", category=" + category + '}';
    }
}
