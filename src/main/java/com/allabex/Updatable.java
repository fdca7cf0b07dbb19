package com.allabex;

// Declares no members of its own.
public interface Updatable extends Marker
{
}
