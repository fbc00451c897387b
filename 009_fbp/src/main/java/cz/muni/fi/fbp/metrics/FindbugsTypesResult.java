/*
 * Holds one bug type's id, short description and count, set once in the constructor and read
 * through getters.
 */
package cz.muni.fi.fbp.metrics;

public class FindbugsTypesResult {

    private String typeId;
    private String typeDescription;
    private int count;

    public FindbugsTypesResult(String typeId, String typeDescription, int count) {
        this.typeId = typeId;
        this.typeDescription = typeDescription;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public String getTypeId() {
        return typeId;
    }
}
