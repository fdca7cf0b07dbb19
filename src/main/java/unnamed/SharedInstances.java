/*
 * Creates two distinct instances once at class load, fallback before instance; the constructor
 * keeps no state and does no work.
 */
package unnamed;

public class SharedInstances
{
	public static final SharedInstances instance;
	static final SharedInstances fallback;
	
	static
	{
		fallback = new SharedInstances();
		instance = new SharedInstances();
	}
	
	SharedInstances()
	{
		try
		{
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrapException
				(runtimeexception, "lx.<init>(" + ')');
		}
	}
}
