/*
 * Static helpers placed beside a set of fixed float and int constants. Three are script
 * instruction handlers that work on a ScriptState's int stack and program counter. The others
 * decode a base-37 long into a display name, apply a fixed display-settings sequence, set the chat
 * input text, and condense a Throwable's stack trace into one line. Only the handlers share state,
 * through ScriptState; the rest stand alone.
 */
package com.allabex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

public class ThrowableFormatter {

	static final int maxCacheEntries = 5000;

	public static final float fogScaleNear = 1.1523438F;

	public static final float fogScaleFar = 1.2F;

	public static final int whiteColour = 16777215;
	public static final int fogColour = 13156520;
	public static final float fogDensity = 0.69921875F;

	public static final int minSkyOffset = -50;

	public static final int minFogStart = -50;

	static {
		new Vector3(0.6F, 0.6F, 0.6F);
		new Vector3(0.3F, 0.3F, 0.3F);
		new Vector3(0.3F, 0.3F, 0.5F);
	}
	public static final int minFogEnd = -60;
	public static final int zeroOffset = 0;
	public static final int fogNearDistance = 2816;
	public static final int fogFarDistance = 2816;
	public static final int fogMaxDistance = 2816;

	/**
	 * Throws on any construction attempt; the class is used only through its static members.
	 */
	ThrowableFormatter() throws Throwable {
		throw new Error();
	}

	/**
	 * Performs a table jump. The operand at the current program counter selects one of the
	 * script's hash tables, and the popped int is the key. A found entry's value is added to the
	 * program counter; with no entry, the program counter is left unchanged.
	 */
	static final void advanceSubEntry(ScriptState state, int dummy) {
		IntNode entry = (IntNode) state.script.hashTables[state.intOperands[state.programCounter * 54201311]].getNode(state.intStack[-177921259 * (state.intStackSize -= 1573196861)]);
		if (null != entry) {
			state.programCounter += -1094533185 * entry.value;
		}
	}

	/**
	 * Discards the top int by lowering the stack size only.
	 */
	static final void popScriptStack(ScriptState state, int dummy) {
		state.intStackSize -= 1573196861;
	}

	/**
	 * Decodes a positive long below the fixed limit as a base-37 name, reading digits from the low
	 * end and mapping each through NameHash.ALPHABET. Zero, negative or too-large input returns
	 * null, as does a value whose lowest digit is 0.
	 */
	static String decodeBase37Name(long encoded) {
		if (encoded > 0L && encoded < 6582952005840035281L) {
			if (0L == encoded % 37L) {
				return null;
			}
			int length = 0;
			// Counts the digits first so the builder is given its exact length.
			for (long remaining = encoded; remaining != 0L; remaining /= 37L) {
				++length;
			}
			StringBuilder builder = new StringBuilder(length);
			while (0L != encoded) {
				long previous = encoded;
				encoded /= 37L;
				char c = NameHash.ALPHABET[(int) (previous - encoded * 37L)];
				// Digits arrive last character first, so the character already in the builder is
				// the one after the underscore in the final string.
				if (c == '_') {
					// an underscore capitalises the preceding character and becomes a non-breaking space
					int last = builder.length() - 1;
					builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
					c = 160;
				}
				builder.append(c);
			}
			// Reversing restores reading order, and the first character is then capitalised, so
			// the name's start and each character after an underscore are upper case.
			builder.reverse();
			builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
			return builder.toString();
		}
		return null;
	}

	/**
	 * Applies a fixed series of values to CacheManager.settingsStore and flushes
	 * Renderer.renderContext part way through if it is loaded and dirty. It then applies the CPU
	 * mode and render flags and resets the scene renderer. client.ready is set last, only after
	 * every setting has been applied.
	 */
	public static void refreshDisplayState(byte dummy) {
		CacheManager.settingsStore.applyMode(CacheManager.settingsStore.sub32A, 2, -1435851217);
		CacheManager.settingsStore.applyMode(CacheManager.settingsStore.sub32B, 2, -1956061043);
		CacheManager.settingsStore.applyMode(CacheManager.settingsStore.sub24, 1, -903680849);
		CacheManager.settingsStore.applyMode(CacheManager.settingsStore.sub19, 1, -1118448802);
		CacheManager.settingsStore.applyMode(CacheManager.settingsStore.sub23, 1, -1852087634);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.modeA, 1, -910145587);
		CacheManager.settingsStore.applyMode(CacheManager.settingsStore.sub13, 1, -1317833349);
		CacheManager.settingsStore.applyMode(CacheManager.settingsStore.sub2, 1, -1741916407);
		CacheManager.settingsStore.applyMode(CacheManager.settingsStore.sub11, 2, -1661984278);
		CacheManager.settingsStore.applyMode(CacheManager.settingsStore.sub6, 1, -817362295);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.modeMain, 2, -1700454822);
		CacheManager.settingsStore.applyMode(CacheManager.settingsStore.sub7, 1, -1837714278);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.modeBase, 0, -1996412104);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.modeCopy, 0, -635200211);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.modeSel, 2, -951014330);
		// This setting takes a value derived from ScreenSize.screen0.id rather than a literal.
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.stateHolder, -1198122555 * ScreenSize.screen0.id, -748621920);
		CacheManager.settingsStore.applyMode(CacheManager.settingsStore.sub22, 0, -1372319785);
		if (null != Renderer.renderContext && Renderer.renderContext.isLoaded()) {
			if (Renderer.renderContext.isDirty()) {
				Renderer.renderContext.flush();
			}
		}
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.modeC, 1, -1128544874);
		CacheManager.settingsStore.applyMode(CacheManager.settingsStore.sub34, 1, -1646171346);
		ParamStore.applyCpuMode(-177921259);
		CacheManager.settingsStore.applyMode(CacheManager.settingsStore.sub33, 0, -1997057239);
		CacheManager.settingsStore.applyMode(CacheManager.settingsStore.sub41, 4, -1072410610);
		SequenceResourceCache.applyRenderFlags(2089758408);
		client.world.getSceneRenderer((byte) 37).markReset(-498165804);
		client.ready = true;
	}

	/**
	 * Grows the stack, then writes 0 into the slot at the new size minus one, which is the new
	 * top.
	 */
	static final void pushZeroInt(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
	}

	/**
	 * Replaces the chat input text and places the cursor after its last character; a null text
	 * fails at length().
	 */
	public static void setCurrentString(String text, int dummy) {
		ChatConsole.inputText = text;
		ChatConsole.cursorPosition = ChatConsole.inputText.length() * -313998243;
	}

	/**
	 * Builds a one-line summary: an optional wrapped message, then each stack frame cut to its
	 * method name and line number, then the exception's own first line. A WrappedException with
	 * message m around an exception whose trace holds the frame "at a.B.c(B.java:7)" yields "m |
	 * a.B.c:7 | " followed by that first line. The throwable, or the wrapped cause, must not be
	 * null.
	 */
	static String describeThrowable(Throwable throwable, byte dummy) throws IOException {
		String result = "";
		if (throwable instanceof WrappedException) {
			WrappedException wrapped = (WrappedException) throwable;
			result = wrapped.message + " | ";
			throwable = wrapped.cause;
		}
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		throwable.printStackTrace(printWriter);
		printWriter.close();
		String trace = stringWriter.toString();
		BufferedReader reader = new BufferedReader(new StringReader(trace));
		String firstLine = reader.readLine();
		while (true) {
			String line = reader.readLine();
			if (line == null) {
				return result + "| " + firstLine;
			}
			// 40 and 41 are '(' and ')'. A line without a parenthesis keeps only the text after
			// the last space of the trimmed line, so "... 5 more" contributes "more".
			int openParen = line.indexOf(40);
			int closeParen = line.indexOf(41, openParen + 1);
			String frame;
			if (openParen != -1) {
				frame = line.substring(0, openParen);
			} else {
				frame = line;
			}
			frame = frame.trim();
			// 32 and 9 are space and tab; cutting after the last of each drops the leading "at",
			// leaving only the qualified method name.
			frame = frame.substring(frame.lastIndexOf(32) + 1);
			frame = frame.substring(frame.lastIndexOf(9) + 1);
			result += frame;
			if (openParen != -1 && -1 != closeParen) {
				int fileIndex = line.indexOf(".java:", openParen);
				if (fileIndex >= 0) {
					// Adding 5 skips ".java" but keeps the colon, so "B.java:7)" contributes ":7".
					result = result + line.substring(5 + fileIndex, closeParen);
				}
			}
			result += ' ';
		}
	}
}
