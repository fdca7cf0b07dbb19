/*
 * Abstract pass bound at construction to the GraphicsContext kept in context; subclasses must
 * implement seven abstract steps, while the lifecycle, layer and target hooks do nothing unless
 * overridden.
 */
package unnamed;

public abstract class RenderPass
{
	protected final GraphicsContext context;

	abstract void begin();
	abstract void draw();
	abstract void end();
	abstract void prepare();
	abstract void process();
	abstract void release();
	abstract void validate();

	RenderPass(GraphicsContext gfx)
	{
		context = gfx;
	}

	void clear()
	{
	}

	void flush()
	{
	}

	void onAttach()
	{
	}

	void onDetach()
	{
	}

	void onPause()
	{
	}

	void onResize()
	{
	}

	void onCreate()
	{
	}

	void onStart()
	{
	}

	void onStop()
	{
	}

	void setLayer(int arg)
	{
	}

	void setTarget(int param1)
	{
	}

}
