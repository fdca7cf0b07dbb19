/*
 * Marker interface adding no members beyond those of InputListener.
 */
package com.allabex;

public interface Sink extends InputListener {
}
