/*
 * Groups one Model's index, offset, flag and weight arrays, holding the arrays passed to the
 * constructor by reference.
 */
package unnamed;

public class ModelBuffers {
	final Model owner;
	public int[] indices;
	public int[] offsets;
	public int[] flags;
	public float[][] weights;

	ModelBuffers(Model model, int[] indices, int[] offsets, int[] flags, float[][] weights) {
		this.owner = model;
		this.indices = indices;
		this.offsets = offsets;
		this.flags = flags;
		this.weights = weights;
	}

}
