/*
 * Marker type that adds nothing to Persistable, so implementers gain only that supertype.
 */
package com.allabex;

public interface Marker extends Persistable {

}
