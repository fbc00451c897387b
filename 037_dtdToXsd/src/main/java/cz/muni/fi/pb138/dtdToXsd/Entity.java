/*
 * Plain holder for one DTD entity declaration: its name and its replacement text, both set through
 * setters and printed by toString.
 */
package cz.muni.fi.pb138.dtdToXsd;

/**
 * Entity declared in a DTD: its name and replacement value.
 */
public class Entity {

    private String entityName;
    private String value;

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Entity{" + "name=" + entityName + ", value=" + value + '}';
    }
}
