/*
 * Unchecked exception with no message or cause; only code in this package can construct it.
 */
package com.allabex;

public class ActorException extends RuntimeException {
   ActorException() {
      super();
   }
}
