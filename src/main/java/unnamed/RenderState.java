/*
 * Holds three int fields; the constructor does nothing except rethrow runtime exceptions through
 * ModeKind.wrapException.
 */
package unnamed;

public class RenderState
{
	int index;
	int offset;
	int size;

	RenderState()
	{
		try {
			return;
		}
		catch (RuntimeException _ex) {
			throw ModeKind.wrapException(_ex, new StringBuilder().append("lq.<init>(").append(')').toString());
		}
	}
}
