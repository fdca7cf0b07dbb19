/*
 * Node for an intrusive doubly linked list, plus two static script ops that act on the current
 * bounds or the camera. unlink, unlinkWithArg and unlinkAgain have identical bodies.
 */
package com.allabex;

public class LinkNode {
    public LinkNode previous;
    public LinkNode next;
    
    /**
     * A null previous means the node is detached, so the call does nothing. A linked node must
     * also have next set, because next is dereferenced. Clearing both links afterwards lets a
     * second call see the node as detached.
     */
    public void unlink() {
	if (null == previous)
	    return;
	previous.next = next;
	next.previous = previous;
	next = null;
	previous = null;
    }

    public void unlinkWithArg(int arg) {
	if (null == previous)
	    return;
	previous.next = next;
	next.previous = previous;
	next = null;
	previous = null;
    }

    public void unlinkAgain() {
	if (null == previous)
	    return;
	previous.next = next;
	next.previous = previous;
	next = null;
	previous = null;
    }
    
    /**
     * Pushes the selected component's animationId term onto the int stack.
     */
    static final void pushLayerWidth(ScriptState state, int arg) {
	ComponentNode component = (state.useSecondary ? state.secondaryBounds : state.primaryBounds).component;
	state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = component.animationId * 837675511;
    }
    
    /**
     * Throws unless the camera target is panTarget. It then pops one int and passes it to
     * setPendingPanZAlt on the camera's other object.
     */
    static final void invokeGraphicsAction(ScriptState state, byte arg) {
	if (CameraControl.camera.getTarget(34962) != LoginMode.panTarget)
	    throw new RuntimeException();
	CameraPanTarget graphics = (CameraPanTarget) CameraControl.camera.getOther(2124009969);
	graphics.setPendingPanZAlt(state.intStack[(state.intStackSize -= 1573196861) * -177921259], (byte) 57);
    }
}
