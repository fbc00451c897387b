package cz.muni.fi.pb138.cvWebGen.xml;

/**
 * Resolves classes by name; the resolved EmailType class is cached in a field.
 */
class ClassLookup {
    static Class emailTypeClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked error and keeps the cause, so the
     * method can be called from field initializers.
     */
    static Class lookupClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            NoClassDefFoundError error = new NoClassDefFoundError();
            error.initCause(e);
            throw error;
        }
    }
}
