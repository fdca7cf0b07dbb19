package unnamed;

public interface PixelBuffer extends Bounds2 {

	/**
	 * Restates clear and reset from Bounds2 and adds no members.
	 */
	@Override
	void clear();

	@Override
	void reset();
}
