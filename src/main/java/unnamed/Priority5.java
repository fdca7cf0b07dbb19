/*
 * Six priority constants with int codes 0 to 5; declaration order differs from code order, e.g.
 * NORMAL_LOW is 3 while NORMAL is 0, so compare codes, not positions.
 */
package unnamed;

public class Priority5 {
   public final int code;
   static final Priority5 NORMAL_LOW = new Priority5(3);
   public static final Priority5 NORMAL = new Priority5(0);
   public static final Priority5 HIGHEST = new Priority5(5);
   public static final Priority5 HIGH = new Priority5(4);
   public static final Priority5 LOW = new Priority5(2);
   public static final Priority5 LOWEST = new Priority5(1);

   Priority5(int code) {
      try {
         this.code = code;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "my.<init>(" + ')');
      }
   }
}
