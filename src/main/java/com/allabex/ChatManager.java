/*
 * Keeps a list of named sprite tags, each a ScriptOpcodes3 holding a name and two numbers, and
 * rewrites chat text by swapping each tag name found outside <...> markup for <sprite=...> markup.
 * The list and tagStartChars, the distinct first characters of all tag names, are shared state.
 * The add methods replace any entry of the same name, append the new one and rebuild
 * tagStartChars, and the clear methods empty both. The replace methods use tagStartChars as a
 * quick filter before comparing names. The static members serve other parts of the client: script
 * handlers that push values onto a ScriptState int stack, a choice between two stream loaders, and
 * a decoder that applies a bitmask-driven update block to each listed NPC.
 */
package com.allabex;

import java.util.Iterator;
import java.util.LinkedList;

public class ChatManager
{
	/**
	 * Plain on/off flag set by the setEnabled methods and read by isEnabled and isEnabledQuery;
	 * none of the tag methods here consult it.
	 */
	boolean enabled = false;

	/**
	 * The add methods compare against the literal 10 rather than this constant, so changing it
	 * alone does not change the length limit.
	 */
	static final int MAX_TAG_LENGTH = 10;

	/**
	 * Entries stay in insertion order, with at most one per name because every add first removes
	 * an entry of the same name. Replacement tries entries in this order, so when two names match
	 * at the same position, such as ab and abc, the one added earlier wins.
	 */
	LinkedList tags;

	/**
	 * Null until the first rebuild or clear, which does no harm because the replace methods return
	 * before using it while the list is empty. Removing a tag leaves this string unchanged, so it
	 * may hold characters that no longer start any tag; that only costs a failed comparison.
	 */
	String tagStartChars;

	/**
	 * Same result as getTotalTags; the argument is not read.
	 */
	public int getTagCount(byte dummy)
	{
		return this.tags.size();
	}

	// Replaces registered tag names found outside of <...> markup with sprite markup
	public final String replaceTagsWithSprites(String s)
	{
		// An empty list means nothing can match, so the input is returned as is. Example with one
		// tag :) registered: in hi :) <b>:)</b> both :) are replaced, because each lies outside a
		// <...> pair, while in <:)> the name sits inside the brackets and is copied unchanged. An
		// unclosed < stops all replacement for the rest of the string.
		if (this.tags.isEmpty())
		{
			return s;
		}
		StringBuilder builder = new StringBuilder(s.length());
		int length = s.length();
		boolean insideMarkup = false;
		for (int j = 0; j < length; j++)
		{
			boolean replaced = false;
			char c = s.charAt(j);
			// Characters inside markup, including the closing >, are copied verbatim because
			// replaced stays false.
			if (insideMarkup)
			{
				if ('>' == c)
				{
					insideMarkup = false;
				}
			}
			else if ('<' == c)
			{
				insideMarkup = true;
			}
			else if (this.tagStartChars.indexOf(c) != -1)
			{
				// Only characters that start some tag name reach this per-tag comparison, which
				// saves a substring per tag on ordinary text.
				for (int k = 0; k < this.tags.size(); k++)
				{
					ScriptOpcodes3 tag = (ScriptOpcodes3) this.tags.get(k);
					int tagLength = tag.name.length();
					// Keeps substring within bounds: a tag longer than what remains of the string
					// cannot match here and is skipped.
					if (j <= length - tagLength)
					{
						String part = s.substring(j, j + tagLength);
						if (part.equals(tag.name))
						{
							// The two-number form is used only when the scaled minor value is
							// positive; zero or negative gives the one-number form with just the
							// scaled major value.
							if (tag.minor * 2057246575 > 0)
							{
								part = String.format("<sprite=%d,%d>", new Object[]{Integer.valueOf(-1737542435 * tag.major), Integer.valueOf(tag.minor * 2057246575)});
							}
							else
							{
								part = String.format("<sprite=%d>", new Object[]{Integer.valueOf(tag.major * -1737542435)});
							}
							builder.append(part);
							replaced = true;
							// Together with the loop's j++ this resumes just past the match; a
							// 3-character tag found at j = 4 makes the next j 7, so matched text
							// is never rescanned.
							j += tagLength - 1;
							// The first matching tag in list order wins; later tags are not tried
							// at this position.
							break;
						}
					}
				}
			}
			if (!replaced)
			{
				builder.append(c);
			}
		}
		return builder.toString();
	}

	public ChatManager()
	{
		this.enabled = false;
		this.tags = new LinkedList();
	}

	public void setEnabledFlag(boolean flag, int dummy)
	{
		this.enabled = flag;
	}

	/**
	 * Recomputes tagStartChars from scratch in one pass, keeping first-seen order; names ab, ac
	 * and x give ax. charAt(0) needs non-empty names, which the add methods guarantee.
	 */
	final void rebuildTagStartChars()
	{
		this.tagStartChars = "";
		for (int i = 0; i < this.tags.size(); i++)
		{
			ScriptOpcodes3 tag = (ScriptOpcodes3) this.tags.get(i);
			char c = tag.name.charAt(0);
			if (this.tagStartChars.indexOf(c) < 0)
			{
				this.tagStartChars += c;
			}
		}
	}

	/**
	 * Accepts a name only if it is 1 to 10 characters long and its first character passes
	 * ParticleDefinition.isPrintableChar; otherwise it returns false and changes nothing. A null
	 * name throws at isEmpty.
	 */
	public final boolean addSpriteTagWithOffset(String name, int major, int minor, int dummy)
	{
		if (!name.isEmpty() && name.length() <= 10 && ParticleDefinition.isPrintableChar(name.charAt(0), 365112804))
		{
			ScriptOpcodes3 tag = this.findTagByName(name, 8656112);
			if (tag != null)
			{
				// Dropping the old entry keeps names unique. The new entry goes to the end, so
				// re-adding a name also moves it to last place for matching.
				this.tags.remove(tag);
			}
			this.tags.add(new ScriptOpcodes3(name, major, minor));
			// This must follow the add, or the new name's first character would be missing and
			// replacement would never try it.
			this.rebuildTagStartCharsB(-996131589);
			return true;
		}
		return false;
	}

	/**
	 * Linear scan that returns the first entry whose name equals the argument. On a miss the
	 * do-while exits through the hasNext check and returns null.
	 */
	final ScriptOpcodes3 findTagByName(String name, int dummy)
	{
		Iterator iterator = this.tags.iterator();
		ScriptOpcodes3 tag;
		do
		{
			if (!iterator.hasNext())
			{
				return null;
			}
			tag = (ScriptOpcodes3) iterator.next();
		}
		while (!tag.name.equals(name));
		return tag;
	}

	/**
	 * Returns the same flag as isEnabled.
	 */
	public boolean isEnabledQuery(int dummy)
	{
		return this.enabled;
	}

	public final void clearTags(short dummy)
	{
		// Resetting both fields means the next replacement returns its input unchanged at once.
		this.tags.clear();
		this.tagStartChars = "";
	}

	public final String replaceTagsWithSpritesB(String s, byte dummy)
	{
		// Same algorithm as replaceTagsWithSprites, including markup skipping and first-match
		// order; the byte argument is not read.
		if (this.tags.isEmpty())
		{
			return s;
		}
		StringBuilder builder = new StringBuilder(s.length());
		int length = s.length();
		boolean insideMarkup = false;
		for (int j = 0; j < length; j++)
		{
			boolean replaced = false;
			char c = s.charAt(j);
			if (insideMarkup)
			{
				if ('>' == c)
				{
					insideMarkup = false;
				}
			}
			else if ('<' == c)
			{
				insideMarkup = true;
			}
			else if (this.tagStartChars.indexOf(c) != -1)
			{
				for (int k = 0; k < this.tags.size(); k++)
				{
					ScriptOpcodes3 tag = (ScriptOpcodes3) this.tags.get(k);
					int tagLength = tag.name.length();
					if (j <= length - tagLength)
					{
						String part = s.substring(j, j + tagLength);
						if (part.equals(tag.name))
						{
							if (tag.minor * 2057246575 > 0)
							{
								part = String.format("<sprite=%d,%d>", new Object[]{Integer.valueOf(-1737542435 * tag.major), Integer.valueOf(tag.minor * 2057246575)});
							}
							else
							{
								part = String.format("<sprite=%d>", new Object[]{Integer.valueOf(tag.major * -1737542435)});
							}
							builder.append(part);
							replaced = true;
							j += tagLength - 1;
							break;
						}
					}
				}
			}
			if (!replaced)
			{
				builder.append(c);
			}
		}
		return builder.toString();
	}

	final void rebuildTagStartCharsB(int dummy)
	{
		// Same rebuild as rebuildTagStartChars; the add methods call this one.
		this.tagStartChars = "";
		for (int j = 0; j < this.tags.size(); j++)
		{
			ScriptOpcodes3 tag = (ScriptOpcodes3) this.tags.get(j);
			char c = tag.name.charAt(0);
			if (this.tagStartChars.indexOf(c) < 0)
			{
				this.tagStartChars += c;
			}
		}
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public void setEnabledA(boolean flag)
	{
		this.enabled = flag;
	}

	public void setEnabledB(boolean flag)
	{
		this.enabled = flag;
	}

	public final void removeTagByNameA(String name, byte dummy)
	{
		// Removes only the first entry with an equal name and stops, which is enough because adds
		// keep names unique; tagStartChars is not rebuilt.
		Iterator iterator = this.tags.iterator();
		while (iterator.hasNext())
		{
			ScriptOpcodes3 tag = (ScriptOpcodes3) iterator.next();
			if (tag.name.equals(name))
			{
				iterator.remove();
				break;
			}
		}
	}

	public int getTotalTags()
	{
		return this.tags.size();
	}

	public static final boolean isTagNameChar(char c)
	{
		// True for ASCII punctuation from ! to /, from : to @ except <, from [ to _, and for every
		// char from { upward, which takes in all non-ASCII characters. Letters, digits, space,
		// control characters and the backtick give false; < is left out since it opens markup.
		return c >= '!' && c < '0' || c >= ':' && c <= '@' && '<' != c || c >= '[' && c <= '_' || c >= '{';
	}

	public final boolean addSpriteTagA(String name, int major, int minor)
	{
		// Same validation and replace-then-append steps as addSpriteTagWithOffset.
		if (!name.isEmpty() && name.length() <= 10 && ParticleDefinition.isPrintableChar(name.charAt(0), 1796223306))
		{
			ScriptOpcodes3 tag = this.findTagByName(name, -262473613);
			if (tag != null)
			{
				this.tags.remove(tag);
			}
			this.tags.add(new ScriptOpcodes3(name, major, minor));
			this.rebuildTagStartCharsB(-539511895);
			return true;
		}
		return false;
	}

	public final boolean addSpriteTagB(String name, int major, int minor)
	{
		// Same steps as addSpriteTagA.
		if (!name.isEmpty() && name.length() <= 10 && ParticleDefinition.isPrintableChar(name.charAt(0), 1960195594))
		{
			ScriptOpcodes3 tag = this.findTagByName(name, 1689495335);
			if (tag != null)
			{
				this.tags.remove(tag);
			}
			this.tags.add(new ScriptOpcodes3(name, major, minor));
			this.rebuildTagStartCharsB(-1652907075);
			return true;
		}
		return false;
	}

	public final boolean addSpriteTagC(String name, int major, int minor)
	{
		// Same steps as addSpriteTagA.
		if (!name.isEmpty() && name.length() <= 10 && ParticleDefinition.isPrintableChar(name.charAt(0), 1901543928))
		{
			ScriptOpcodes3 tag = this.findTagByName(name, 1170283866);
			if (tag != null)
			{
				this.tags.remove(tag);
			}
			this.tags.add(new ScriptOpcodes3(name, major, minor));
			this.rebuildTagStartCharsB(315012232);
			return true;
		}
		return false;
	}

	public final void removeTagByNameB(String name)
	{
		// Same first-match removal as removeTagByNameA.
		Iterator iterator = this.tags.iterator();
		while (iterator.hasNext())
		{
			ScriptOpcodes3 tag = (ScriptOpcodes3) iterator.next();
			if (tag.name.equals(name))
			{
				iterator.remove();
				break;
			}
		}
	}

	public void setEnabledC(boolean flag)
	{
		this.enabled = flag;
	}

	public final void removeTagByNameC(String name)
	{
		// Same first-match removal as removeTagByNameA.
		Iterator iterator = this.tags.iterator();
		while (iterator.hasNext())
		{
			ScriptOpcodes3 tag = (ScriptOpcodes3) iterator.next();
			if (tag.name.equals(name))
			{
				iterator.remove();
				break;
			}
		}
	}

	public final String replaceTagsWithSpritesC(String s)
	{
		// Same algorithm as replaceTagsWithSprites.
		if (this.tags.isEmpty())
		{
			return s;
		}
		StringBuilder builder = new StringBuilder(s.length());
		int length = s.length();
		boolean insideMarkup = false;
		for (int j = 0; j < length; j++)
		{
			boolean replaced = false;
			char c = s.charAt(j);
			if (insideMarkup)
			{
				if ('>' == c)
				{
					insideMarkup = false;
				}
			}
			else if ('<' == c)
			{
				insideMarkup = true;
			}
			else if (this.tagStartChars.indexOf(c) != -1)
			{
				for (int k = 0; k < this.tags.size(); k++)
				{
					ScriptOpcodes3 tag = (ScriptOpcodes3) this.tags.get(k);
					int tagLength = tag.name.length();
					if (j <= length - tagLength)
					{
						String part = s.substring(j, j + tagLength);
						if (part.equals(tag.name))
						{
							if (tag.minor * 2057246575 > 0)
							{
								part = String.format("<sprite=%d,%d>", new Object[]{Integer.valueOf(-1737542435 * tag.major), Integer.valueOf(tag.minor * 2057246575)});
							}
							else
							{
								part = String.format("<sprite=%d>", new Object[]{Integer.valueOf(tag.major * -1737542435)});
							}
							builder.append(part);
							replaced = true;
							j += tagLength - 1;
							break;
						}
					}
				}
			}
			if (!replaced)
			{
				builder.append(c);
			}
		}
		return builder.toString();
	}

	public final void clearTagsA()
	{
		// Same effect as clearTags.
		this.tags.clear();
		this.tagStartChars = "";
	}

	public final void clearTagsB()
	{
		this.tags.clear();
		this.tagStartChars = "";
	}

	public final void removeTagByNameD(String name)
	{
		// Same first-match removal as removeTagByNameA.
		Iterator iterator = this.tags.iterator();
		while (iterator.hasNext())
		{
			ScriptOpcodes3 tag = (ScriptOpcodes3) iterator.next();
			if (tag.name.equals(name))
			{
				iterator.remove();
				break;
			}
		}
	}

	public final String replaceTagsWithSpritesD(String s)
	{
		// Same algorithm as replaceTagsWithSprites.
		if (this.tags.isEmpty())
		{
			return s;
		}
		StringBuilder builder = new StringBuilder(s.length());
		int length = s.length();
		boolean insideMarkup = false;
		for (int j = 0; j < length; j++)
		{
			boolean replaced = false;
			char c = s.charAt(j);
			if (insideMarkup)
			{
				if ('>' == c)
				{
					insideMarkup = false;
				}
			}
			else if ('<' == c)
			{
				insideMarkup = true;
			}
			else if (this.tagStartChars.indexOf(c) != -1)
			{
				for (int k = 0; k < this.tags.size(); k++)
				{
					ScriptOpcodes3 tag = (ScriptOpcodes3) this.tags.get(k);
					int tagLength = tag.name.length();
					if (j <= length - tagLength)
					{
						String part = s.substring(j, j + tagLength);
						if (part.equals(tag.name))
						{
							if (tag.minor * 2057246575 > 0)
							{
								part = String.format("<sprite=%d,%d>", new Object[]{Integer.valueOf(-1737542435 * tag.major), Integer.valueOf(tag.minor * 2057246575)});
							}
							else
							{
								part = String.format("<sprite=%d>", new Object[]{Integer.valueOf(tag.major * -1737542435)});
							}
							builder.append(part);
							replaced = true;
							j += tagLength - 1;
							break;
						}
					}
				}
			}
			if (!replaced)
			{
				builder.append(c);
			}
		}
		return builder.toString();
	}

	public final void removeTagByNameE(String name)
	{
		// Same first-match removal as removeTagByNameA.
		Iterator iterator = this.tags.iterator();
		while (iterator.hasNext())
		{
			ScriptOpcodes3 tag = (ScriptOpcodes3) iterator.next();
			if (tag.name.equals(name))
			{
				iterator.remove();
				break;
			}
		}
	}

	final void rebuildTagStartCharsC()
	{
		// Same rebuild as rebuildTagStartChars.
		this.tagStartChars = "";
		for (int i = 0; i < this.tags.size(); i++)
		{
			ScriptOpcodes3 tag = (ScriptOpcodes3) this.tags.get(i);
			char c = tag.name.charAt(0);
			if (this.tagStartChars.indexOf(c) < 0)
			{
				this.tagStartChars += c;
			}
		}
	}

	final void rebuildTagStartCharsD()
	{
		this.tagStartChars = "";
		for (int i = 0; i < this.tags.size(); i++)
		{
			ScriptOpcodes3 tag = (ScriptOpcodes3) this.tags.get(i);
			char c = tag.name.charAt(0);
			if (this.tagStartChars.indexOf(c) < 0)
			{
				this.tagStartChars += c;
			}
		}
	}

	public static void resetCachesAndNotify(byte dummy)
	{
		// Starts a fresh NodeHashTable of size 8, zeroes Display2.counter and calls dispose on
		// each VoiceGroup; the voiceGroups collection itself keeps its entries.
		Display2.nodeHashTable = new NodeHashTable(8);
		Display2.counter = 0;
		Iterator iterator = Display2.voiceGroups.iterator();
		while (iterator.hasNext())
		{
			VoiceGroup voiceGroup = (VoiceGroup) iterator.next();
			voiceGroup.dispose();
		}
	}

	static final void pushCurrentSomething(ScriptState state, int dummy)
	{
		// Writes the mouse Y from InputState.mouseInput to the int stack slot derived from the
		// advanced intStackSize. Every push handler here uses this same advance-then-index
		// pattern, and pops use the matching decrement.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = InputState.mouseInput.getMouseY((byte) 0);
	}

	static final void pushStoredCounter(ScriptState state, int dummy)
	{
		// Pushes ClientVersion.defaultId after its scaling multiplication.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -2026335641 * ClientVersion.defaultId;
	}

	static final void popTwoValuesToNpc(ScriptState state, int dummy)
	{
		// Pops one index, then pushes two results for the active entity, X first so that Y ends on
		// top. The cast throws ClassCastException if the active entity is not an NpcNode.
		int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		NpcNode npc = ((NpcNode) state.activeEntity);
		int offsetX = npc.getOffsetX(index, (byte) 3);
		int offsetY = npc.getOffsetYAlt(index, -459161871);
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = offsetX;
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = offsetY;
	}

	public static StreamLoader getActiveClientPanel(int dummy)
	{
		// Returns the secondary loader when SpriteCache.isSpecialMode holds for the scaled game
		// state or that state equals 17, and the primary one otherwise.
		if (!SpriteCache.isSpecialMode(client.gameState * 2116740773, (byte) 52) && 17 != 2116740773 * client.gameState)
		{
			return client.primaryStreamLoader;
		}
		else
		{
			return client.secondaryStreamLoader;
		}
	}

	static final void updateNpcInfoFromBuffer(int dummy)
	{
		// For each of the updatedCount NPC indices, looks up the NPC in npcNodeTable and reads its
		// update block from the primary loader's buffer. The buffer is read strictly in order, so
		// the order of the bit tests below is part of the format: moving a block or adding a read
		// shifts every later field. A missing table entry gives a NullPointerException.
		Buffer buffer = client.primaryStreamLoader.readBuffer;
		for (int j = 0; j < client.updatedCount * -1372055763; j++)
		{
			int npcIndex = client.npcIndices[j];
			NpcNode npc = ((NpcNode) ((ObjectNode) client.npcNodeTable.getNode(npcIndex)).value);
			// A leading short is read and discarded; it still has to be consumed to reach the
			// mask.
			buffer.getShortLEF((byte) 0);
			int mask = buffer.getUByte(1504572841);
			// further mask bytes follow when the extension bits are set
			if (0 != (mask & 8))
			{
				// Example: bytes 0x08, 0x04, 0x40 give 0x08, then 0x0408, then 0x400408; bit
				// 0x400000 is now set, so a fourth byte follows.
				mask += buffer.getUByte(563766808) << 8;
			}
			if ((mask & 0x400) != 0)
			{
				mask += buffer.getUByte(709482061) << 16;
			}
			if (0 != (mask & 0x400000))
			{
				mask += buffer.getUByte(400683524) << 24;
			}
			if (0 != (mask & 0x10000000))
			{
				// Slot update 3. The same layout recurs for slots 0, 1, 2 and 4, each time with
				// different byte readers.
				int id = buffer.getShortLEF((byte) 0);
				int value = buffer.getIntMixed((byte) 68);
				// 65535 marks no id and becomes -1.
				if (id == 65535)
				{
					id = -1;
				}
				// Packed settings: bits 0-2 hold the low value, bits 3-6 the mid value with 15
				// meaning -1, and bit 7 a flag. Example: 251 gives low 3, mid 15 and so -1, and
				// flag true.
				int settings = buffer.getByteSub(-1504827360);
				int lowBits = settings & 7;
				int midBits = settings >> 3 & 0xf;
				if (15 == midBits)
				{
					midBits = -1;
				}
				boolean topBitSet = (settings >> 7 & 1) == 1;
				npc.updateSlot(id, value, lowBits, midBits, topBitSet, 3, (byte) -11);
			}
			if (0 != (mask & 0x800))
			{
				npc.idleAnim = buffer.getShortLEA((byte) -40) * -436412059;
				// A raw 65535 is a sentinel and is replaced by a fixed stored value.
				if (npc.idleAnim * -1777899411 == 65535)
				{
					npc.idleAnim = 436412059;
				}
			}
			if ((mask & 0x4000000) != 0)
			{
				int id = buffer.getShortLEF((byte) 0);
				int value = buffer.getIntReversed((byte) 22);
				if (65535 == id)
				{
					id = -1;
				}
				int settings = buffer.getByteSub(-110542396);
				int lowBits = settings & 7;
				int midBits = settings >> 3 & 0xf;
				if (15 == midBits)
				{
					midBits = -1;
				}
				boolean topBitSet = 1 == (settings >> 7 & 1);
				npc.updateSlot(id, value, lowBits, midBits, topBitSet, 2, (byte) -80);
			}
			if ((mask & 0x40000) != 0)
			{
				npc.appearanceName = buffer.getString(-2033660095);
				// An empty name, or one equal to the type's name, falls back to the type's name.
				if ("".equals(npc.appearanceName) || npc.appearanceName.equals(npc.locType.name))
				{
					npc.appearanceName = npc.locType.name;
				}
			}
			if ((mask & 0x20000) != 0)
			{
				buffer.position -= 1175540138;
				// The count byte is read straight from the backing array. Each entry is a type id
				// resolved through ClanUtils.findById and a value read for that type, set on the
				// renderer without clearing earlier values.
				int count = buffer.buffer[(buffer.position += 1559713579) * 512274307 - 1] & 0xff;
				for (int k = 0; k < count; k++)
				{
					int typeId = buffer.getUByte(1484538885);
					ScriptValueType2 type = (ScriptValueType2) ClanUtils.findById(ScriptValueType2.values((byte) 35), typeId, (byte) 55);
					SlotChecker entry = ValueReaders.reader.readEntry(buffer, type, (byte) 52);
					npc.renderer.setValue(entry.key * -332256825, entry.value, 1264310369);
				}
			}
			if ((mask & 1) != 0)
			{
				int id = buffer.getByteA2(2146493658);
				int value = buffer.getIntReversed((byte) 59);
				if (id == 65535)
				{
					id = -1;
				}
				int settings = buffer.getByteSub(-1054394732);
				int lowBits = settings & 7;
				int midBits = settings >> 3 & 0xf;
				if (midBits == 15)
				{
					midBits = -1;
				}
				boolean topBitSet = (settings >> 7 & 1) == 1;
				npc.updateSlot(id, value, lowBits, midBits, topBitSet, 0, (byte) -7);
			}
			if (0 != (mask & 2))
			{
				npc.animFrame = buffer.getByteA2(2146590502) * 1728798509;
				if (npc.animFrame * -1226618715 == 65535)
				{
					npc.animFrame = -1728798509;
				}
			}
			if (0 != (mask & 0x800000))
			{
				// Array lengths come from the NPC's current type, not from the stream, so sender
				// and receiver must agree on that type for the reads to line up.
				int modelCount = npc.locType.modelIdsA.length;
				int textureCountA = 0;
				if (npc.locType.colorTo != null)
				{
					textureCountA = npc.locType.colorTo.length;
				}
				int textureCountB = 0;
				if (npc.locType.texturesTo != null)
				{
					textureCountB = npc.locType.texturesTo.length;
				}
				int flags = buffer.getUByteComplement((byte) -55);
				// the customization is read but not kept
				if (1 != (flags & 1))
				{
					// With flag bit 1 clear, bits 2, 4 and 8 each decide whether model ids, the
					// first value array and the second value array follow.
					buffer.position -= 1175540138;
					int[] modelIds = null;
					if (2 == (flags & 2))
					{
						modelIds = new int[modelCount];
						for (int k = 0; k < modelCount; k++)
						{
							modelIds[k] = buffer.getSmartOrMinusOne(-780149408);
						}
					}
					short[] textureValuesA = null;
					if (4 == (flags & 4))
					{
						textureValuesA = new short[textureCountA];
						for (int k = 0; k < textureCountA; k++)
						{
							textureValuesA[k] = (short) buffer.getUShortLEA(-1792098012);
						}
					}
					short[] textureValuesB = null;
					if ((flags & 8) == 8)
					{
						textureValuesB = new short[textureCountB];
						for (int k = 0; k < textureCountB; k++)
						{
							textureValuesB[k] = (short) buffer.getShortLEA((byte) -50);
						}
					}
					// The key counter still advances here even though the model data is dropped.
					long modelKey = (NpcNode.globalCounter -= 843902641) * -129145425 - 1;
					new ModelData(modelKey, modelIds, null, (int[][]) null, (int[][]) null, textureValuesA, textureValuesB);
				}
			}
			if (0 != (mask & 0x40))
			{
				// Removal from the sprite list tests the old type's hasLights and the re-add below
				// tests the new type's, so a change in either direction is handled.
				if (npc.locType.hasLights((byte) -46))
				{
					ClientSetup.removeSpriteFromList(npc, -2003628995);
				}
				// The two flags passed say whether this same mask lacks the name field 0x40000 and
				// the render-flags field 0x10000.
				npc.setAppearanceTimed((LocType) SyncedClock.locTypes.getEntry(buffer.getSmartOrMinusOne(456201056), (byte) 104), (mask & 0x40000) == 0, 0 == (mask & 0x10000), true, -624873125);
				npc.setLevel(-1706235023 * npc.locType.mapIconId, -8674296);
				// Run speed is derived from the new type's yawOffset, shifted left by 3 (times 8)
				// between the scaling multiplications.
				npc.runSpeed = (npc.locType.yawOffset * -1461346341 << 3) * 301398667;
				if (npc.locType.hasLights((byte) -53))
				{
					SequenceEffect.addLocation(npc.plane, npc.pathX[0], npc.pathY[0], 0, null, npc, null, -1820582621);
				}
			}
			if ((mask & 0x100) != 0)
			{
				int modelCount = npc.locType.modelIds.length;
				int textureCountA = 0;
				if (npc.locType.colorTo != null)
				{
					textureCountA = npc.locType.colorTo.length;
				}
				int textureCountB = 0;
				if (npc.locType.texturesTo != null)
				{
					textureCountB = npc.locType.texturesTo.length;
				}
				int flags = buffer.getUByteNegateD(-562325018);
				// Flag bit 1 drops any custom model data. Otherwise bits 2, 4 and 8 select the
				// parts that follow, and bit 0x10 adds per-model extras. Example: flags 0x12 read
				// model ids, each followed by a float and two 3-value vectors unless the id is -1;
				// flags 0x02 read ids only.
				if (1 == (flags & 1))
				{
					npc.modelData = null;
				}
				else
				{
					buffer.position -= 1175540138;
					int[] modelIds = null;
					float[] factors = null;
					int[][] vectorsA = (int[][]) null;
					int[][] vectorsB = (int[][]) null;
					if (2 == (flags & 2))
					{
						modelIds = new int[modelCount];
						if (16 == (flags & 0x10))
						{
							factors = new float[modelCount];
							vectorsA = new int[modelCount][3];
							vectorsB = new int[modelCount][3];
						}
						for (int k = 0; k < modelCount; k++)
						{
							modelIds[k] = buffer.getSmartOrMinusOne(277832695);
							if (16 == (flags & 0x10) && modelIds[k] != -1)
							{
								factors[k] = buffer.getFloatB(604516964);
								for (int m = 0; m < 3; m++)
								{
									vectorsA[k][m] = buffer.getSignedShortLE3((byte) -24);
								}
								for (int m = 0; m < 3; m++)
								{
									vectorsB[k][m] = buffer.getSignedShortSub(1871944904);
								}
							}
						}
					}
					short[] textureValuesA = null;
					if (4 == (flags & 4))
					{
						textureValuesA = new short[textureCountA];
						for (int k = 0; k < textureCountA; k++)
						{
							textureValuesA[k] = (short) buffer.getShortLEA((byte) -54);
						}
					}
					short[] textureValuesB = null;
					if ((flags & 8) == 8)
					{
						textureValuesB = new short[textureCountB];
						for (int k = 0; k < textureCountB; k++)
						{
							textureValuesB[k] = (short) buffer.getByteA2(2146684967);
						}
					}
					// Each new custom model gets a fresh key from NpcNode.globalSeed.
					long modelKey = (NpcNode.globalSeed -= 305104901) * 1550842675 - 1;
					npc.modelData = new ModelData(modelKey, modelIds, factors, vectorsA, vectorsB, textureValuesA, textureValuesB);
				}
			}
			if (0 != (mask & 0x8000000))
			{
				// Hidden only when the byte equals 1.
				npc.hidden = buffer.getUByteNegateD(1531613665) == 1;
			}
			if ((mask & 0x80) != 0)
			{
				npc.maxAnimFrames = buffer.getShortLEF((byte) 0) * 1699512489;
				npc.walkSpeed = buffer.getShortLEF((byte) 0) * 447382673;
			}
			if ((mask & 0x100000) != 0)
			{
				// Unlike the 0x20000 block, this clears all renderer values before adding the new
				// ones, so it replaces the whole set.
				npc.renderer.clearValues(909249616);
				buffer.position -= 1175540138;
				int count = buffer.buffer[(buffer.position += 1559713579) * 512274307 - 1] & 0xff;
				for (int k = 0; k < count; k++)
				{
					int typeId = buffer.getByteSub(1085862409);
					ScriptValueType2 type = (ScriptValueType2) ClanUtils.findById(ScriptValueType2.values((byte) 23), typeId, (byte) 46);
					SlotChecker entry = ValueReaders.reader.readEntry(buffer, type, (byte) -19);
					npc.renderer.setValue(-332256825 * entry.key, entry.value, 1993905639);
				}
			}
			if ((mask & 0x8000) != 0)
			{
				// Each of the count entries is an id followed by two byte values, all passed
				// together to MathTables.updateActiveSounds.
				int count = buffer.getUByteComplement((byte) -113);
				int[] ids = new int[count];
				int[] valuesA = new int[count];
				int[] valuesB = new int[count];
				for (int k = 0; k < count; k++)
				{
					ids[k] = buffer.getSmartOrMinusOne(351801107);
					valuesA[k] = buffer.getUByteNegateD(1760366408);
					valuesB[k] = buffer.getByteA2(2146591080);
				}
				MathTables.updateActiveSounds(npc, ids, valuesA, valuesB, 513307155);
			}
			if ((mask & 0x10000) != 0)
			{
				npc.renderFlags = buffer.getUShortLEA(-1576775469) * -1172904751;
				// 65535 falls back to the type's terrainScale.
				if (65535 == 618132529 * npc.renderFlags)
				{
					npc.renderFlags = npc.locType.terrainScale * 1902415005;
				}
			}
			if (0 != (mask & 4))
			{
				// First list: slot entries. A type of 32767 escapes to an extended entry with a
				// new type, a value and a secondary pair. 32766 means no type, with a byte value.
				// Any other type is followed by its value. Every entry ends with a delay.
				int count = buffer.getUByteNegateD(882188849);
				if (count > 0)
				{
					for (int k = 0; k < count; k++)
					{
						int secondaryType = -1;
						int reservedValue = -1;
						int secondaryValue = -1;
						int type = buffer.getSmartOffset((short) 595);
						int value;
						if (32767 == type)
						{
							type = buffer.getSmartOffset((short) 595);
							value = buffer.getSmartOffset((short) 595);
							secondaryType = buffer.getSmartOffset((short) 595);
							secondaryValue = buffer.getSmartOffset((short) 595);
						}
						else if (32766 != type)
						{
							value = buffer.getSmartOffset((short) 595);
						}
						else
						{
							type = -1;
							value = buffer.getUByteComplement((byte) -114);
						}
						int delay = buffer.getSmartOffset((short) 595);
						npc.insertSlot(type, value, secondaryType, secondaryValue, client.gameCycle, delay, (byte) 17);
					}
				}
				// Second list: per-bar effects. A duration of 32767 cancels the bar; otherwise
				// delay and start follow, and end is read only when duration is positive, so
				// duration 0 makes end equal start.
				count = buffer.getUByteComplement((byte) -71);
				if (count > 0)
				{
					for (int k = 0; k < count; k++)
					{
						int barId = buffer.getSmartOffset((short) 595);
						int duration = buffer.getSmartOffset((short) 595);
						if (duration != 32767)
						{
							int delay = buffer.getSmartOffset((short) 595);
							int start = buffer.getUByteComplement((byte) -13);
							int end = duration > 0 ? buffer.getUByteNegateD(-371068986) : start;
							npc.queueEffect(barId, client.gameCycle, duration, delay, start, end, 1670874202);
						}
						else
						{
							npc.cancelEffectAt(barId, 1987892362);
						}
					}
				}
			}
			if ((mask & 0x10) != 0)
			{
				// The overhead text is read as a string; the other arguments are fixed at 0.
				npc.drawOverheadText(buffer.getString(-1939878975), 0, 0, (byte) -98);
			}
			if ((mask & 0x20) != 0)
			{
				// Four ids, then a byte, are passed together to ConfigGroup.applyAnimation.
				int[] ids = new int[4];
				for (int k = 0; k < 4; k++)
				{
					ids[k] = buffer.getSmartOrMinusOne(-151945658);
				}
				ConfigGroup.applyAnimation(npc, ids, buffer.getUByte(1365035267), true, 1612121943);
			}
			if ((mask & 0x80000) != 0)
			{
				// Presence byte: bit k says slot k has an id and a value. For example, 0x05 fills
				// slots 0 and 2 from the stream and sets the other six to -1.
				int present = buffer.getUByteComplement((byte) -23);
				int[] ids = new int[8];
				short[] values = new short[8];
				for (int k = 0; k < 8; k++)
				{
					if ((present & 1 << k) != 0)
					{
						ids[k] = buffer.getSmartOrMinusOne(293770891);
						values[k] = (short) buffer.getSmartOffsetMinusOne(-1318216358);
					}
					else
					{
						ids[k] = -1;
						values[k] = -1;
					}
				}
				npc.slots = new SlotTable(ids, values);
			}
			if (0 != (mask & 0x1000000))
			{
				int id = buffer.getShortLEA((byte) -89);
				int value = buffer.getIntMixed2(-382769561);
				if (id == 65535)
				{
					id = -1;
				}
				int settings = buffer.getUByteNegateD(1666783913);
				int lowBits = settings & 7;
				int midBits = settings >> 3 & 0xf;
				if (15 == midBits)
				{
					midBits = -1;
				}
				boolean topBitSet = (settings >> 7 & 1) == 1;
				npc.updateSlot(id, value, lowBits, midBits, topBitSet, 4, (byte) -123);
			}
			if (0 != (mask & 0x1000))
			{
				int count = buffer.getUByteNegateD(-1321833382);
				int[] ids = new int[count];
				int[] values = new int[count];
				for (int k = 0; k < count; k++)
				{
					int id = buffer.getByteA2(2146435276);
					// An id whose top two of 16 bits are both set is extended to 32 bits with a
					// second short, so 0xC123 becomes 0xC1230000 ORed with the next value.
					if ((id & 0xc000) == 49152)
					{
						id = id << 16 | buffer.getShortLEA((byte) -122);
					}
					ids[k] = id;
					values[k] = buffer.getShortLEF((byte) 0);
				}
				npc.applyPartMasks(ids, values, -1431715082);
			}
			if (0 != (mask & 0x2000000))
			{
				npc.spawnTick = buffer.getUByteNegateD(430330179) * 241290187;
			}
			if (0 != (mask & 0x4000))
			{
				int id = buffer.getByteA2(2147278137);
				int value = buffer.getIntReversed((byte) -15);
				if (id == 65535)
				{
					id = -1;
				}
				int settings = buffer.getUByteNegateD(1602953734);
				int lowBits = settings & 7;
				int midBits = settings >> 3 & 0xf;
				if (midBits == 15)
				{
					midBits = -1;
				}
				boolean topBitSet = 1 == (settings >> 7 & 1);
				npc.updateSlot(id, value, lowBits, midBits, topBitSet, 1, (byte) -18);
			}
			if ((mask & 0x20000000) != 0)
			{
				npc.effectClipX = buffer.getByteComplement(1888548367);
				npc.effectClipY = buffer.getRawByte((byte) 11);
				npc.effectClipZ = buffer.getByteSubB(1288925151);
				npc.effectFlags = (byte) buffer.getUByteComplement((byte) -114);
				// Start and end times are read as offsets from the current gameCycle.
				npc.effectStart = (client.gameCycle + buffer.getByteA2(2146435365)) * -936684037;
				npc.effectEnd = (client.gameCycle + buffer.getShortLEF((byte) 0)) * 1685468089;
			}
			if ((mask & 0x2000) != 0)
			{
				// Positions are read relative to the NPC's first path point and made absolute
				// below. Hit delay and combat level are stored relative to gameCycle, and hitCount
				// restarts at 0.
				npc.baseX = buffer.getByteComplement(1888548367) * 1333741911;
				npc.baseY = buffer.getRawByte((byte) 48) * -165736565;
				npc.startX = buffer.getRawByte((byte) -3) * 1903833503;
				npc.startY = buffer.getByteNegate(-499876058) * -765046939;
				npc.endX = buffer.getRawByte((byte) -29) * 1091857731;
				npc.endY = buffer.getByteSubB(905167395) * -1388711563;
				npc.hitDelay = (buffer.getByteA2(2147038418) + client.gameCycle) * 163184139;
				npc.combatLevel = (buffer.getShortLEA((byte) -84) + client.gameCycle) * -1811032435;
				npc.speed = buffer.getUShortLEA(-1398653287) * 1773192751;
				npc.cooldown = -273972969;
				npc.hitCount = 0;
				npc.baseX += 1333741911 * npc.pathX[0];
				npc.baseY += -165736565 * npc.pathY[0];
				npc.startX += npc.pathX[0] * 1903833503;
				npc.startY += npc.pathY[0] * -765046939;
				// The end values are offset by plane rather than by the path point.
				npc.endX += 1091857731 * npc.plane;
				npc.endY += -1388711563 * npc.plane;
			}
			if (0 != (mask & 0x200000))
			{
				// The count byte is read straight from the array. Each entry is a type byte and
				// two integers, passed to addEffect.
				int count = buffer.buffer[(buffer.position += 1559713579) * 512274307 - 1] & 0xff;
				for (int k = 0; k < count; k++)
				{
					final int type = buffer.getUByteComplement((byte) -14);
					final int first = buffer.getIntMixed3(-1403136906);
					final int second = buffer.getMediumLE(-1856961967);
					npc.addEffect(type, first, second, 1087403102);
				}
			}
		}
	}

	static final void pushDifferenceOfClientFields(ScriptState state, byte dummy)
	{
		// Pushes cameraHeightOffset minus mapBaseY, each scaled before the subtraction.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1526346053 * client.cameraHeightOffset - -165401923 * client.mapBaseY;
	}
}
