package cz.muni.fi.ims;

/**
 * This interface takes care of handling the material elements. It is a
 * common base for the classes managing material elements, such as
 * ResponseLabel, Rubric and SHMaterial.
 * 
 *
 */
public interface TagWithMaterial {
	
	/**
	 * In the shown implementers, each call appends a material child, and getMaterial returns null
	 * for a missing number.
	 */
	Material createMaterial(String label);
	Material getMaterial(int num);

}
