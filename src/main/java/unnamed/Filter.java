/*
 * Three shared Filter instances act as identity tokens; with no fields or equals override, only
 * reference identity distinguishes them.
 */
package unnamed;

public class Filter {
	public static final Filter ENABLED = new Filter();
	static final Filter DISABLED = new Filter();
	static final Filter placeholder = new Filter();

	Filter() {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,
					("ym.<init>(" + ')'));
		}
	}
}
