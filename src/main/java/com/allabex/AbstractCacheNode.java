/*
 * Abstract DualNode subtype with a package-private constructor and no members of its own.
 */
package com.allabex;

public abstract class AbstractCacheNode extends DualNode {
    AbstractCacheNode() {}
}
