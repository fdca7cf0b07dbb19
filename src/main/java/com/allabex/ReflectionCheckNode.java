/*
 * Holds arrays and reflected methods and fields for a managed node, with static script handlers
 * and a date-to-milliseconds helper.
 */
package com.allabex;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionCheckNode extends ManagedNode {
	int[] intArray;
	int intValueA;
	int[] secondIntArray;
	int intValueB;
	int[] thirdIntArray;
	byte[][][] byteCube;
	Method[] methods;
	Field[] fields;

	ReflectionCheckNode() {
	}

	static final void processComponentInput(ComponentNode node, ParamSet params,
			ScriptState state, byte mode) {
		int value = state.intStack[(state.intStackSize -= 1573196861)
				* -177921259];
		node.spareCounterZ = 1365271007;
		// A new id is stored, and the widget marked visible, only when it differs from the current
		// one.
		if (-1584452147 * node.textureId != value) {
			node.textureId = value * -1908308219;
			StringCipher.markWidgetVisible(node, -1270657246);
		}
		// Opens the widget only when the decoded lastKeyHash is -1 and params is not shared.
		if (-1 == -981381797 * node.lastKeyHash && !params.shared)
			DependentModeSetting.openWidget(node.definitionId * -1411824739,
					1524850212);
	}

	static final void processPendingAction(ScriptState state, byte i) {
		// useSecondary picks whose component and params the string op runs on.
		Bounds bounds = state.useSecondary ? state.secondaryBounds
				: state.primaryBounds;
		MovementPath.runStringOp(bounds.component,
				bounds.paramSet, state, 518548178);
	}

	public static long toEpochMillis(int second, int minute, int hour, int day,
			int month, int year, int dummy) {
		// The shared calendar is cleared first so that fields left by an earlier call don't leak
		// into this result.
		client.calendar.clear();
		client.calendar.set(year, month, day, hour, minute, second);
		return client.calendar.getTime().getTime();
	}
}
