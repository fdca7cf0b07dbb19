package unnamed;

public interface Renderable2 extends Bounds2 {

	@Override
	void reset();

	@Override
	void clear();
}
