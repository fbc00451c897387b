package cz.muni.fi.ims;

/**
 * This interface adds two more methods to the TagWithMaterial interface - these
 * two are for managing flow mat elements. It is supported, for example, by the
 * ResponseLabel, Rubric and SHMaterial classes.
 * 
 *
 */
public interface TagWithFlowMatAndMaterial extends TagWithMaterial {

	FlowMat createFlowMat(String flowMatclass);
	FlowMat getFlowMat(int num);
	/**
	 * Redeclared from TagWithMaterial with the same signatures, so one implementation satisfies
	 * both.
	 */
	Material createMaterial(String label);
	Material getMaterial(int num);
	
}
