/*
 * Abstract LinkNode3 subtype that adds no state; its constructor only rewraps a RuntimeException.
 */
package unnamed;

public abstract class BaseRecord extends LinkNode3 {

	BaseRecord() {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("arg.<init>(").append(')').toString());
		}
	}

}
