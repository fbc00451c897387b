package cz.muni.fi.pb138.dtdToXsd;

/**
 * Attribute declared in a DTD ATTLIST: the element it belongs to, its name, its type (CDATA, ID,
 * IDREF, an enumeration "(a|b)", ...), its default kind (#REQUIRED, #IMPLIED, #FIXED or a default
 * value) and, for #FIXED, the fixed value without quotes.
 */
public class Attribute {

    private String elementName;
    private String name;
    private String type;
    private String defaultType;
    private String fixed;

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(String defaultType) {
        this.defaultType = defaultType;
    }

    public String getFixed() {
        return fixed;
    }

    public void setFixed(String fixed) {
        this.fixed = fixed;
    }

    @Override
    public String toString() {
        return "Attribute{" + "element=" + elementName + ", name=" + name + ", type=" + type
                + ", default=" + defaultType + (fixed != null ? ", fixed=" + fixed : "") + '}';
    }
}
