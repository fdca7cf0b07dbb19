package com.allabex;

/**
 * Holds a pending script call: the originating components, the mouse position, the key, the text
 * and the argument list.
 */
public class ScriptFrameNode extends ManagedNode {
	public int opcode;
	public boolean enabled;
	public ComponentNode target;
	public String text;
	public int mouseX;
	public int mouseY;
	public ComponentNode source;
	public int slot;
	public int key;
	public Object[] args;
	int depth;
}
