/*
 * Subtype of Operation that adds no members, so implementers meet only Operation's contract.
 */
package com.allabex;

public interface ActionHandler extends Operation
{
    
}
