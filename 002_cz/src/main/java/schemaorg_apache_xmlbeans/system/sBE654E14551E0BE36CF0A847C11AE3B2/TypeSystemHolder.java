/*
 * Builds the XMLBeans schema type system once, during class initialization, and publishes it in a
 * public static field. The implementation class is loaded by name through this holder's class
 * loader and constructed with this holder's Class object. Class objects are cached lazily in
 * static fields.
 */
package schemaorg_apache_xmlbeans.system.sBE654E14551E0BE36CF0A847C11AE3B2;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder {
	public static final SchemaTypeSystem typeSystem;
	/**
	 * Cached Class objects; null until loadTypeSystem first needs them.
	 */
	static Class typeSystemHolderClass;
	static Class classClass;

	static {
		// Any failure here throws RuntimeException during class initialization.
		typeSystem = loadTypeSystem();
	}

	private TypeSystemHolder() {
	}

	// Instantiates the schema type system reflectively with this holder's class loader.
	private static final SchemaTypeSystem loadTypeSystem() {
		try {
			Class stsiClass = Class.forName(
					"org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl",
					true, typeSystemHolderClass == null ? (typeSystemHolderClass = loadClass("schemaorg_apache_xmlbeans.system.sBE654E14551E0BE36CF0A847C11AE3B2.TypeSystemHolder"))
							.getClassLoader()
							: typeSystemHolderClass.getClassLoader());
			// Invokes the constructor that takes a single Class parameter.
			return (SchemaTypeSystem) stsiClass.getConstructor(
					new Class[] { classClass == null ? (classClass = loadClass("java.lang.Class"))
							: classClass }).newInstance(
					new Object[] { typeSystemHolderClass == null ? (typeSystemHolderClass = loadClass("schemaorg_apache_xmlbeans.system.sBE654E14551E0BE36CF0A847C11AE3B2.TypeSystemHolder"))
							: typeSystemHolderClass });
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(
					"Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: "
							+ "make sure xbean.jar is on the classpath.", e);
		} catch (Exception e) {
			throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl ("
					+ e.toString() + "): is the version of xbean.jar correct?", e);
		}
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error, keeping the original as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
