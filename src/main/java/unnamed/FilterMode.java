/*
 * Three distinct instances serve as identity constants; the constructor body does no work.
 */
package unnamed;

public class FilterMode {

	static final FilterMode DEFAULT = new FilterMode();
	static final FilterMode FAST = new FilterMode();
	static final FilterMode QUALITY = new FilterMode();

	FilterMode() {
		try {
			;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ld.<init>(" + ')');
		}
	}
}
