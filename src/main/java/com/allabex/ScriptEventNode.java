/*
 * Script event record with counters and flags, plus a handler that dispatches a SCRIPT event for
 * the state's active bounds.
 */
package com.allabex;

public class ScriptEventNode extends ManagedNode {
	public int sourceId;
	public int count;
	public int delay;
	public int limit;
	public int priority = -824834379;
	public int flags;
	public boolean active = false;

	ScriptEventNode(int i) {
		// priority holds i in encoded form, replacing the field default.
		priority = i * 824834379;
	}

	static final void invokeScriptEvent(ScriptState state, int i) {
		// useSecondary picks which bounds supply the component and param set.
		Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		EventDispatcher.dispatch(bounds.component, bounds.paramSet, state, EventType.SCRIPT, (short) 22731);
	}
}
