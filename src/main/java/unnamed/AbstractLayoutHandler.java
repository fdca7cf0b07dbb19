/*
 * Abstract holder for layout handlers: three VectorBuffer queues created once and never replaced,
 * the GraphicsContext given at construction, and slots for a draw sink, an attribute layout and
 * two pixel outputs. Subclasses supply the lifecycle and per-frame methods.
 */
package unnamed;

public abstract class AbstractLayoutHandler {

	public final VectorBuffer queueA = new VectorBuffer();
	public final VectorBuffer queueB = new VectorBuffer();
	protected GraphicsContext context;
	public final VectorBuffer queueC = new VectorBuffer();
	public DrawSurface sink;
	public int counter;
	public AttributeLayout state;
	public PixelSurface outputA;
	public PixelSurface outputB;

	public abstract void reset();

	public abstract void process(int timestamp, int interpolation);

	public abstract void handle(int time, int timeLimit);

	AbstractLayoutHandler(GraphicsContext context) {
		this.context = context;
	}

	public abstract void update(int delta, int gameCycle);

	public abstract void begin();

	public abstract void finish();

	public abstract void stop();

}
