/*
 * Wraps one Object in a node and tests whether a code is 17 to 22 or 1004.
 */
package com.allabex;

public class ObjectNode extends ManagedNode {

  public Object value;

  public ObjectNode(Object object) {
    value = object;
  }

  static boolean isSpecialCode(int code, int unused) {
    if (18 == code || 19 == code || 20 == code || 21 == code || 22 == code || 1004 == code) {
      return true;
    }
    if (code == 17) {
      return true;
    }
    return false;
  }
}
