/*
 * Holds three ints; the copy constructor copies all three from another triple.
 */
package unnamed;

public class IntTriple {

	int first;
	int second;
	int third;

	IntTriple() {
	}

	IntTriple(IntTriple other) {
		this.first = other.first;
		this.second = other.second;
		this.third = other.third;
	}
}
