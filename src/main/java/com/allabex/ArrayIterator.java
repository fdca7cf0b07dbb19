/*
 * Walks the entries array of a DefinitionCache2 through the Iterator methods and through hasMore
 * and the nextElement methods, which all share one index field, so mixing them moves a single
 * cursor. The file also holds a static script handler that looks up an entity by id and pushes its
 * fields onto a ScriptState's stacks.
 */
package com.allabex;

import java.util.Iterator;

class ArrayIterator implements Iterator
{
	/**
	 * Shared cursor for every read method. It is advanced before each read, so each read uses the
	 * slot just behind the new position.
	 */
	int index;
	DefinitionCache2 owner;
	
	public void removeUnsupported()
	{
		throw new UnsupportedOperationException();
	}
	
	@Override
	public Object next()
	{
		// The array access has no check of its own, so callers must test hasNext or hasMore first;
		// reading past the end throws ArrayIndexOutOfBoundsException.
		return (owner.entries[(index += 918950585)
				* 1482576777 - 1]);
	}
	
	ArrayIterator(DefinitionCache2 cache)
	{
		owner = cache;
	}
	
	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}
	
	public boolean hasMore()
	{
		return (1482576777 * index < (owner.entries.length));
	}
	
	public Object nextElement()
	{
		return (owner.entries[(index += 918950585)
				* 1482576777 - 1]);
	}
	
	public Object nextElementCopy()
	{
		return (owner.entries[(index += 918950585)
				* 1482576777 - 1]);
	}
	
	@Override
	public boolean hasNext()
	{
		return (1482576777 * index < (owner.entries.length));
	}
	
	public void setUnsupported()
	{
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Replaces the id taken from the int stack with seven values, four ints and three strings, in
	 * a fixed interleaved order. Scripts rely on that layout, so any added or removed push must be
	 * mirrored in both branches.
	 */
	static final void pushSubInfo(ScriptState script, int i)
	{
		NamedFlaggedEntity sub = EffectManager.getStaticFromCache
				(script.intStack[(script.intStackSize -= 1573196861)
						* -177921259], 383575150);
		if (null != sub) {
			script.intStack[(script.intStackSize += 1573196861)
					* -177921259 - 1]
					= 1732375281 * sub.flags;
			script.objectStack[(script.objectStackSize += 489510131)
					* 717743163 - 1]
				= sub.displayName;
			script.intStack[(script.intStackSize += 1573196861)
					* -177921259 - 1]
				= sub.getLevelValue((byte) -19);
			script.objectStack[(script.objectStackSize += 489510131)
					* 717743163 - 1]
				= sub.getLabel((byte) 77);
			script.intStack[(script.intStackSize += 1573196861)
					* -177921259 - 1]
				= 655786711 * sub.type;
			script.intStack[(script.intStackSize += 1573196861)
					* -177921259 - 1]
				= sub.sortKey * -91846861;
			script.objectStack[(script.objectStackSize += 489510131)
					* 717743163 - 1]
				= sub.description;
		} else {
			// A missing entity still pushes four ints and three strings in the same order: -1 and
			// zeros for the ints, empty strings for the text.
			script.intStack[(script.intStackSize += 1573196861)
					* -177921259 - 1]
					= -1;
			script.objectStack[(script.objectStackSize += 489510131)
					* 717743163 - 1]
				= "";
			script.intStack[(script.intStackSize += 1573196861)
					* -177921259 - 1]
				= 0;
			script.objectStack[(script.objectStackSize += 489510131)
					* 717743163 - 1]
				= "";
			script.intStack[(script.intStackSize += 1573196861)
					* -177921259 - 1]
				= 0;
			script.intStack[(script.intStackSize += 1573196861)
					* -177921259 - 1]
				= 0;
			script.objectStack[(script.objectStackSize += 489510131)
					* 717743163 - 1]
				= "";
		}
	}
}
