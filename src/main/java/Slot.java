/**
 * Adds one untyped value field to Wrapper and passes the id upward.
 */
class Slot extends Wrapper {

	Object value;

	Slot(int id) {
		super(id);
	}
}
