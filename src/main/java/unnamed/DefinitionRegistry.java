/*
 * Holds an immutable definition record, with kind, name, id, label and timestamp set once in the
 * constructor. A static helper returns the six ItemDefinition size constants.
 */
package unnamed;

public class DefinitionRegistry {

   public static final int FLAG_LOW = 4318;
   public static final int FLAG_MID = 4098;
   public static final int FLAG_HIGH = 32902;
   public static final int NONE_VALUE = -1;
   public static final int ZERO = 0;
   public final int kind;
   public final int idValue;
   public final String name;
   public final String label;
   public final long timestampMs;
   static int loadedCount;


   public DefinitionRegistry(int kind, String name, int id, String label, long timestamp, boolean flag) {
      try {
         this.kind = kind * -168133857;
         this.name = name;
         this.idValue = -857594025 * id;
         this.label = label;
         this.timestampMs = timestamp * -5278508983692974803L;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "ct.<init>(" + ')');
      }
   }


   /**
    * Builds a new array on each call, so callers may reorder it freely; the order is fixed here
    * and does not follow the field names.
    */
   static ItemDefinition[] allTypes(int marker) {
      try {
         return new ItemDefinition[]{ItemDefinition.sizeD, ItemDefinition.sizeA, ItemDefinition.defaultSize, ItemDefinition.sizeB, ItemDefinition.sizeE, ItemDefinition.sizeC};
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "ct.x(" + ')');
      }
   }

}
