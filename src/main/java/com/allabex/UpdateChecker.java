/*
 * Static script handlers that push client, webcam, option and definition data onto a ScriptState's
 * int and object stacks, plus a builder that fills two shared 65536-entry colour tables once. Each
 * stack handler pops its arguments first and then pushes its results in a fixed order. The colour
 * tables live in static fields of other classes, so buildColorTables must run before they are
 * read.
 */
package com.allabex;

import com.allabex.twitchtv.TwitchWebcamDevice;

public class UpdateChecker {
	public static final int modeThree = 3;
	public static final int modeOne = 1;
	public static final int modeTwo = 2;
	public static final int modeFour = 4;
	public static final int modeZero = 0;

	UpdateChecker() throws Throwable {
		throw new Error();
	}

	// Builds 16-bit HSL to RGB lookup tables; table B holds the channels in BGR order.
	static void buildColorTables(int i) {
		// A non-null table A makes later calls return at once; both tables are filled in the same
		// loop.
		if (null != CounterSource.colorTableA)
			return;
		CounterSource.colorTableA = new int[65536];
		RequirementChecker.shadeTable = new int[65536];
		double d = 0.7;
		for (int index = 0; index < 65536; index++) {
			// The 16-bit index packs 6 hue bits, 3 saturation bits and 7 lightness bits; hue and
			// saturation add half a step so that each bucket samples its centre, e.g. hue bits 0
			// give 1/128.
			double hue = (double) (index >> 10 & 63) / 64.0 + 0.0078125;
			double saturation = (double) (index >> 7 & 7) / 8.0 + 0.0625;
			double lightness = (double) (index & 127) / 128.0;
			double r = lightness;
			double g = lightness;
			double b = lightness;
			if (0.0 != saturation) {
				double q;
				if (lightness < 0.5)
					q = lightness * (1.0 + saturation);
				else
					q = lightness + saturation - lightness * saturation;
				// In the HSL conversion, q and p bound each channel, and each channel uses the hue
				// shifted by a third and wrapped back into 0..1.
				double p = 2.0 * lightness - q;
				double hueR = hue + 0.3333333333333333;
				if (hueR > 1.0)
					hueR--;
				double hueG = hue;
				double hueB = hue - 0.3333333333333333;
				if (hueB < 0.0)
					hueB++;
				if (6.0 * hueR < 1.0)
					r = p + 6.0 * (q - p) * hueR;
				else if (2.0 * hueR < 1.0)
					r = q;
				else if (3.0 * hueR < 2.0)
					r = p + (q - p) * (0.6666666666666666 - hueR) * 6.0;
				else
					r = p;
				if (6.0 * hueG < 1.0)
					g = p + 6.0 * (q - p) * hueG;
				else if (2.0 * hueG < 1.0)
					g = q;
				else if (3.0 * hueG < 2.0)
					g = p + (q - p) * (0.6666666666666666 - hueG) * 6.0;
				else
					g = p;
				if (6.0 * hueB < 1.0)
					b = p + 6.0 * (q - p) * hueB;
				else if (2.0 * hueB < 1.0)
					b = q;
				else if (3.0 * hueB < 2.0)
					b = p + (q - p) * (0.6666666666666666 - hueB) * 6.0;
				else
					b = p;
			}
			// Raising each channel to the power 0.7 brightens mid-tones before scaling; index 0
			// has lightness 0, so q = p = 0 and both tables hold black there.
			r = Math.pow(r, d);
			g = Math.pow(g, d);
			b = Math.pow(b, d);
			int red = (int) (256.0 * r);
			int green = (int) (256.0 * g);
			int blue = (int) (256.0 * b);
			int rgb = (red << 16) + (green << 8) + blue;
			CounterSource.colorTableA[index] = rgb & 16777215;
			RequirementChecker.shadeTable[index] = red + ((green << 8) + (blue << 16));
		}
	}

	static void getWebcamInfoToStack(ScriptState script_state, byte i) {
		TwitchWebcamDevice cam = WebcamManager.findWebcamDevice(
				script_state.intStack[-177921259 * (script_state.intStackSize -= 1573196861)], 1543750330);
		// A missing device still pushes one int and two strings (-1 and two empty strings), so the
		// stack layout matches the found case.
		if (null == cam) {
			script_state.intStack[-177921259
					* (script_state.intStackSize += 1573196861) - 1] = -1;
			script_state.objectStack[717743163
					* (script_state.objectStackSize += 489510131) - 1]
					= "";
			script_state.objectStack[717743163
					* (script_state.objectStackSize += 489510131) - 1]
					= "";
		} else {
			script_state.intStack[-177921259
					* (script_state.intStackSize
							+= 1573196861) - 1] = (-1145945535
									* cam.id);
			script_state.objectStack[717743163
					* (script_state.objectStackSize
							+= 489510131) - 1]
					= (cam.name);
			script_state.objectStack[717743163
					* (script_state.objectStackSize += 489510131) - 1] = cam.path;
		}
	}

	static final void getClientLoadState(ScriptState script_state, int i) {
		// List state 0 pushes -2 and state 1 pushes -1; any other state pushes the entry count.
		if (client.listState * 1268953807 == 0)
			script_state.intStack[-177921259
					* (script_state.intStackSize += 1573196861) - 1] = -2;
		else if (1268953807 * client.listState == 1)
			script_state.intStack[-177921259
					* (script_state.intStackSize += 1573196861) - 1] = -1;
		else
			script_state.intStack[-177921259
					* (script_state.intStackSize += 1573196861) - 1] = (-1159569307 * client.entryCount);
	}

	static final void getPlayerFlagByIndex(ScriptState script_state, int i) {
		int index = (script_state.intStack[-177921259 * (script_state.intStackSize -= 1573196861)]);
		// Pushes 0 when no username is set or the index is at or past the frame counter bound, so
		// resources is only read below that bound.
		if (null == client.username || index >= -659053529 * NetworkType.frameCounter)
			script_state.intStack[-177921259
					* (script_state.intStackSize += 1573196861) - 1] = 0;
		else
			script_state.intStack[-177921259
					* (script_state.intStackSize += 1573196861) - 1] = ObjectArrayLoader.resources[index].type;
	}

	static final void isOptionEnabled(ScriptState script_state, byte i) {
		script_state.intStack[-177921259
				* (script_state.intStackSize += 1573196861) - 1] = OptionHolder.options.isEnabled((byte) -72) ? 1 : 0;
	}

	static final void setTextWithParams(ComponentNode component_def, ParamSet param_set, ScriptState script_state,
			int i) {
		String string = ((String) (script_state.objectStack[717743163
				* (script_state.objectStackSize -= 489510131)]));
		int[] is = ScriptOpcodes3.popStringArgs(string, script_state, -1369169228);
		// When popStringArgs returns int args, the string's last character is dropped before the
		// string args are built.
		if (null != is)
			string = string.substring(0, string.length() - 1);
		component_def.stringArgs = TileDrawer.buildScriptArgs(string, script_state, 1654947300);
		// intArgs is null when no int args were found; loadedFlag is set in either case.
		component_def.intArgs = is;
		component_def.loadedFlag = true;
	}

	public static void resetCachedState(byte i) {
		StorageType.minimapSprite = null;
		MinimapRenderer.selectedPlane = -646798105;
	}

	static final void lookupEntryValue(ScriptState script_state, int i) {
		int popAmount = -1148573574;
		// After lowering the stack, the definition id sits at the new base and a one-based
		// variable index sits above it; that index is converted to zero-based.
		script_state.intStackSize -= popAmount;
		int id = (script_state.intStack[script_state.intStackSize * -177921259]);
		int varIndex = (script_state.intStack[1 + -177921259 * script_state.intStackSize]) - 1;
		ObjectDefinition obj = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(id, (byte) 122));
		script_state.intStack[-177921259
				* (script_state.intStackSize += 1573196861) - 1] = (obj.getMultiVarValue(varIndex, 795862082));
	}
}
