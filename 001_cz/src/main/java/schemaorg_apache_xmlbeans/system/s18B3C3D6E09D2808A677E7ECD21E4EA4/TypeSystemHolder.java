/*
 * Holds the schema type system for this package, built once when the class initialises. It is
 * built by reflectively constructing the XMLBeans SchemaTypeSystemImpl with this holder class as
 * the constructor argument.
 */
package schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder {
    /**
     * Built during static initialisation, so an exception thrown by loadTypeSystem makes
     * initialising this class fail.
     */
    public static final SchemaTypeSystem typeSystem = loadTypeSystem();
    
    /**
     * Class objects cached on first lookup, so the repeated conditional expressions in
     * loadTypeSystem resolve each class only once.
     */
    static Class typeSystemHolderClass;
    
    static Class classClass;

    private TypeSystemHolder() {
        // Empty.
    }

    // Creates an XMLBeans type system.
    private static final SchemaTypeSystem loadTypeSystem() {
        try {
            // Loads the implementation through this holder's own class loader and calls its
            // constructor that takes a Class, passing the holder class.
            return (SchemaTypeSystem) Class.forName(
                    "org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl",
                    true,
                    (typeSystemHolderClass != null
                        ? typeSystemHolderClass
                        : (typeSystemHolderClass = classForName("schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4.TypeSystemHolder")))
                    .getClassLoader()
                )
                .getConstructor(classClass != null ? classClass : (classClass = classForName("java.lang.Class")))
                .newInstance(typeSystemHolderClass != null
                    ? typeSystemHolderClass
                    : (typeSystemHolderClass = classForName("schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4.TypeSystemHolder")));

            
        } catch (ClassNotFoundException e) {
            // A missing implementation class gets its own message, separate from the catch-all for
            // constructor and reflection failures below.
            throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", e);
        } catch (Exception e) {
            throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl (" + e.toString() + "): is the version of xbean.jar correct?", e);
        }
    }
    
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            // Rethrows the checked lookup failure as an unchecked NoClassDefFoundError, with the
            // original exception kept as its cause.
            throw (NoClassDefFoundError)(new NoClassDefFoundError().initCause(e));
        }
    }    
    
}
