/*
 * Attribute layout built from packed codes whose release and prepare overrides do nothing.
 */
package unnamed;

public class EmptyLayerGroup extends AttributeLayout {

  EmptyLayerGroup(PackedCodes[] packedCodes) {
    super(packedCodes);
  }

  @Override
  public void release() {
    // Do nothing
  }

  @Override
  public void prepare() {
    // Do nothing
  }

}
