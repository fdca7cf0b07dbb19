/*
 * Pairs a Matrix4 with a Vector3 and offers reset, copy, composition and string forms, each in
 * several same-bodied variants. Both fields start as new objects, and the methods change them in
 * place rather than assigning new ones.
 */
package unnamed;

public class Transform {

   public Matrix4 position = new Matrix4();
   public Vector3 orientation = new Vector3();

   /**
    * After setIdentity and setZero, the orientation is rotated by this transform's own freshly
    * reset matrix.
    */
   public final void reset() {
      this.position.setIdentity();
      this.orientation.setZero();
      this.orientation.rotate(this.position);
   }

   /**
    * Composes rather than copies: position is multiplied by the other matrix, then orientation is
    * rotated by the other's matrix and the other's orientation is added. The rotate step uses
    * other.position, not the product just stored in this.position, so the order of the three steps
    * matters.
    */
   public final void copyFrom(Transform other) {
      this.position.multiply(other.position);
      this.orientation.rotate(other.position);
      this.orientation.add(other.orientation);
   }

   /**
    * Calls set on the existing fields instead of assigning the other's objects, so this transform
    * keeps its own instances.
    */
   public void set(Transform other) {
      this.position.set(other.position);
      this.orientation.set(other.orientation);
   }

   public final void resetAlt() {
      this.position.setIdentity();
      this.orientation.setZero();
      this.orientation.rotate(this.position);
   }

   public final void copyFromAlt(Transform other) {
      this.position.multiply(other.position);
      this.orientation.rotate(other.position);
      this.orientation.add(other.orientation);
   }

   /**
    * Formats the transform as [matrix|vector] from each field's toString; describe and its
    * variants build the same string.
    */
   @Override
   public String toString() {
      return "[" + this.position.toString() + "|" + this.orientation.toString() + "]";
   }

   /**
    * Relies on the field initializers having run before set, which Java guarantees, since set
    * writes into those new objects.
    */
   public Transform(Transform other) {
      this.set(other);
   }

   public final void resetAlt4() {
      this.position.setIdentity();
      this.orientation.setZero();
      this.orientation.rotate(this.position);
   }

   public String describe() {
      return "[" + this.position.toString() + "|" + this.orientation.toString() + "]";
   }

   public void setAlt(Transform other) {
      this.position.set(other.position);
      this.orientation.set(other.orientation);
   }

   public void setAlt2(Transform other) {
      this.position.set(other.position);
      this.orientation.set(other.orientation);
   }

   public String describeAlt() {
      return "[" + this.position.toString() + "|" + this.orientation.toString() + "]";
   }

   public void setAlt3(Transform other) {
      this.position.set(other.position);
      this.orientation.set(other.orientation);
   }

   public final void resetAlt3() {
      this.position.setIdentity();
      this.orientation.setZero();
      this.orientation.rotate(this.position);
   }

   public final void resetAlt2() {
      this.position.setIdentity();
      this.orientation.setZero();
      this.orientation.rotate(this.position);
   }

   public final void copyFromAlt2(Transform other) {
      this.position.multiply(other.position);
      this.orientation.rotate(other.position);
      this.orientation.add(other.orientation);
   }

   public void setAlt4(Transform other) {
      this.position.set(other.position);
      this.orientation.set(other.orientation);
   }

   public Transform() {
   }

   public final void copyFromAlt3(Transform other) {
      this.position.multiply(other.position);
      this.orientation.rotate(other.position);
      this.orientation.add(other.orientation);
   }

   public String describeAlt2() {
      return "[" + this.position.toString() + "|" + this.orientation.toString() + "]";
   }

}
