/*
 * Produces ObjectDefinition3 instances: each creation method builds one from the given id, this
 * factory and the slots, and each class query returns ObjectDefinition3.class. The constructor
 * passes its arguments unchanged to InstanceFactory2.
 */
package unnamed;

public class TypedInstanceFactory extends InstanceFactory2 {

   TypedInstanceFactory(boolean flag, SpawnParams params, NodeDescriptor descriptor, NodeContext nodeContext) {
      super(flag, params, descriptor, nodeContext);
   }

   /**
    * A RuntimeException from construction is rethrown after ModeKind.wrapException adds a context
    * label; the third argument is ignored.
    */
   @Override
   public Persistable createInstance(int id, Slots slots, int unused) {
      try {
         return new ObjectDefinition3(id, this, slots);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "agb.r(" + ')');
      }
   }

   @Override
   public Class getProxyClass() {
      return ObjectDefinition3.class;
   }

   @Override
    public Class getImplClass(int id) {
      try {
         return ObjectDefinition3.class;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "agb.v(" + ')');
      }
   }

   @Override
    public Class getInstanceClass() {
      return ObjectDefinition3.class;
   }

   @Override
    public Persistable newInstanceFor(int id, Slots slots) {
      return new ObjectDefinition3(id, this, slots);
   }

   @Override
    public Persistable newInstanceAt(int id, Slots slots) {
      return new ObjectDefinition3(id, this, slots);
   }
}
