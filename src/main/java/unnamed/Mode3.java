/*
 * Six constants carrying int codes 0 to 5 in declaration order, from OFF at 0 to ZERO_BASED at 5.
 */
package unnamed;

public class Mode3 {
   public static final Mode3 OFF = new Mode3(0);
   static final Mode3 LOW = new Mode3(1);
   static final Mode3 MEDIUM = new Mode3(2);
   static final Mode3 MAX = new Mode3(3);
   public static final Mode3 HIGH = new Mode3(4);
   static final Mode3 ZERO_BASED = new Mode3(5);
   public final int code;

   Mode3(int code) {
      try {
         this.code = code;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mo.<init>(" + ')');
      }
   }
}
