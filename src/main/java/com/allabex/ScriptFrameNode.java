/*
 * Plain data record for one script invocation: components, mouse, key, text and arguments.
 */
package com.allabex;

public class ScriptFrameNode extends ManagedNode {
	public int opIndex;
	public boolean enabled;
	public ComponentNode target;
	public String text;
	public int mouseX;
	public int mouseY;
	public ComponentNode source;
	public int keyCode;
	public int keyChar;
	public Object[] args;
	int depth;
}
