/*
 * Keeps the PackedCodes array given to its constructor in a public final field.
 */
package unnamed;

public abstract class AttributeLayout implements Resettable
{
	public final PackedCodes[] attributes;

	AttributeLayout(PackedCodes[] a)
	{
		attributes = a;
	}
}
