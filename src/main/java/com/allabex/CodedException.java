/*
 * Checked exception carrying an integer code and a detail string, with an optional cause handed to
 * Exception.
 */
package com.allabex;

public class CodedException extends Exception {
   public final String detail;
   public final int code;

   CodedException(int code, String detail) {
      this(code, detail, (Throwable)null);

      try {
      } catch (RuntimeException exception) {
         throw TypeCode.wrapRuntimeException(exception, "apy.<init>(" + ')');
      }
   }

   CodedException(int code, String detail, Throwable cause) {
      super(cause);

      try {
         this.detail = detail;
         // The field holds the argument times a fixed multiplier, which wraps on int overflow, so
         // it does not equal the code that was passed in.
         this.code = -215955055 * code;
      } catch (RuntimeException exception) {
         throw TypeCode.wrapRuntimeException(exception, "apy.<init>(" + ')');
      }
   }
}
