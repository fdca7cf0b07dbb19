/*
 * Base for tasks holding the GraphicsContext given at construction and one output surface;
 * subclasses implement run and dispose.
 */
package unnamed;

public abstract class AbstractTask {

	protected GraphicsContext context;
	public PixelSurface output;

	public abstract void run();

	public abstract void dispose();

	AbstractTask(GraphicsContext context) {
		this.context = context;
	}

}
