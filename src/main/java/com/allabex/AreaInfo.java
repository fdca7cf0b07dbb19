package com.allabex;

/**
 * The three kinds that AreaDescriptor and TimedAreaDescriptor report.
 */
public interface AreaInfo {

   ActionKind getOrientation(byte unused);

   ActionKind getPriority();

   ActionKind getLayer();
}
