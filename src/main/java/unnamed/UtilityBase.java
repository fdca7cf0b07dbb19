/*
 * The constructor always throws Error, so neither this class nor any subclass can be instantiated.
 */
package unnamed;

public class UtilityBase
{
	void onEnter()
	{
	}

	void onExit()
	{
	}

	UtilityBase() throws Throwable
	{
		super();
		throw new Error();
	}

}
