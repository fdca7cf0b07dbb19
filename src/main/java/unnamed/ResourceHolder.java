/*
 * Wraps one Resource with alive and disposable flags. Each teardown method releases resource when
 * it is non-null and clears alive, but keeps the reference, so a later teardown releases it again.
 * Each query method reports alive and not disposable, so a holder built as disposable never
 * reports usable.
 */
package unnamed;

public class ResourceHolder
{
	Resource backing;
	Resource resource;
	boolean alive;
	boolean disposable;

	ResourceHolder(boolean disposable)
	{
		this.disposable = disposable;
	}

	void clearResource()
	{
		if (resource != null)
		{
			resource.release();
		}
		alive = false;
	}

	boolean canUse()
	{
		return alive && !disposable;
	}

	void dispose()
	{
		if (resource != null)
		{
			resource.release();
		}
		alive = false;
	}

	boolean isReady()
	{
		return alive && !disposable;
	}

	void invalidate()
	{
		if (resource != null)
		{
			resource.release();
		}
		alive = false;
	}

	boolean isUsable()
	{
		return alive && !disposable;
	}

	void release()
	{
		if (resource != null)
		{
			resource.release();
		}
		alive = false;
	}

	void reset()
	{
		if (resource != null)
		{
			resource.release();
		}

		alive = false;
	}

}
