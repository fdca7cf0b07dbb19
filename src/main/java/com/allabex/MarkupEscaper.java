/*
 * Escapes angle brackets for a markup text format, in which a literal '<' becomes "<lt>" and '>'
 * becomes "<gt>". Three static methods do exactly the same escaping. A private constructor throws,
 * so the class is used only through its static members. It also holds one static cache slot, and
 * one script handler that pops a component id and applies a component operation to it.
 */
package com.allabex;

public class MarkupEscaper {
    public static CacheEntry cachedMarkup = null;

    public static String escapeAngleBrackets(String string) {
	int length = string.length();
	int count = 0;
	for (int index = 0; index < length; index++) {
	    char c = string.charAt(index);
	    // Each bracket grows from one character to four, so three extra characters are counted per
	    // bracket; "a<b" needs 3 + 3 = 6 characters.
	    if (c == '<' || '>' == c)
		count += 3;
	}
	// The builder gets the exact final length up front, so it never has to grow.
	StringBuilder stringbuilder = new StringBuilder(length + count);
	for (int index = 0; index < length; index++) {
	    char c = string.charAt(index);
	    if ('<' == c)
		stringbuilder.append("<lt>");
	    else if ('>' == c)
		stringbuilder.append("<gt>");
	    else
		stringbuilder.append(c);
	}
	// An empty string gives an empty string; a null argument throws at length().
	return stringbuilder.toString();
    }

    /**
     * Throwing here means the class can never be instantiated.
     */
    MarkupEscaper() throws Throwable {
	throw new Error();
    }

    public static String escapeAngleBracketsAlt(String string) {
	int length = string.length();
	int count = 0;
	for (int index = 0; index < length; index++) {
	    char c = string.charAt(index);
	    if (c == '<' || '>' == c)
		count += 3;
	}
	StringBuilder stringbuilder = new StringBuilder(length + count);
	for (int index = 0; index < length; index++) {
	    char c = string.charAt(index);
	    if ('<' == c)
		stringbuilder.append("<lt>");
	    else if ('>' == c)
		stringbuilder.append("<gt>");
	    else
		stringbuilder.append(c);
	}
	return stringbuilder.toString();
    }

    public static String escapeAngleBracketsThird(String string) {
	int length = string.length();
	int count = 0;
	for (int index = 0; index < length; index++) {
	    char c = string.charAt(index);
	    if (c == '<' || '>' == c)
		count += 3;
	}
	StringBuilder stringbuilder = new StringBuilder(length + count);
	for (int index = 0; index < length; index++) {
	    char c = string.charAt(index);
	    if ('<' == c)
		stringbuilder.append("<lt>");
	    else if ('>' == c)
		stringbuilder.append("<gt>");
	    else
		stringbuilder.append(c);
	}
	return stringbuilder.toString();
    }

    static final void runComponentOp(ScriptState scriptstate,
				     int i) {
	// Pops the id first, so the operation runs with the id already removed from the stack.
	int componentId = (scriptstate.intStack
			   [(scriptstate.intStackSize -= 1573196861) * -177921259]);
	ComponentScriptOps.applyComponentOp(ComponentLookup.getComponent(componentId, -1867713035),
					    Lookup.params[componentId >> 16],
					    scriptstate, -1997875928);
    }
}
