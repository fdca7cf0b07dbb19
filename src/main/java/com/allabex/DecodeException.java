/*
 * Checked exception that only code in this package can create, since its one constructor is
 * package-private.
 */
package com.allabex;

public final class DecodeException extends Exception {
   DecodeException(String message, int code, int subCode) {
      super("");

      try {
      } catch (RuntimeException exception) {
         throw TypeCode.wrapRuntimeException(exception, "apx.<init>(" + ')');
      }
   }
}
