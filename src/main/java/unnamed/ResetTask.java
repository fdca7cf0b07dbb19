/*
 * BaseAnimation whose hooks execute, run, apply and perform each call SceneRenderer.logout with
 * true. Only execute wraps failures with its tag. Two script handlers also live here, each working
 * on a ScriptState's int stack. One pops an index and pushes a list entry's value. The other
 * pushes whether the active NPC's definition resolves.
 */
package unnamed;

public class ResetTask extends BaseAnimation {
	ResetTask(BufferReader reader) {
		super(reader);
	}

	@Override
	public void execute(int dummy) {
		try {
			SceneRenderer.logout(true, 1371463231);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "afb.i(" + ')');
		}
	}

	@Override
	public void run() {
		SceneRenderer.logout(true, 912529454);
	}

	@Override
	public void apply() {
		SceneRenderer.logout(true, -1064804306);
	}

	@Override
	public void perform() {
		SceneRenderer.logout(true, 1620769473);
	}

	static final void pushObjectField(ScriptState state, byte dummy) {
		try {
			// Pops one index from the int stack.
			int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// The entry is read only when listState is 2 and the index lies within listSize.
			// Otherwise 0 is pushed, so the stack size is the same either way.
			if(1268953807 * client.listState == 2 && index >= 0 && index < -1159569307 * client.listSize) {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.listEntries[index].value * 434522797;
			} else {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "afb.aaj(" + ')');
		}
	}

	static final void pushHasChildInterface(ScriptState state, byte dummy) {
		try {
			ObjectDefinition3 definition = ((Npc)state.activeEntity).definition;
			// A definition with transforms is replaced by the result of getVarpTarget. A null
			// result pushes 0 and anything else pushes 1. An activeEntity that is not an Npc
			// throws ClassCastException, which is wrapped below.
			if(definition.transforms != null) {
				definition = definition.getVarpTarget(ScriptOps3.mapScene, ScriptOps3.mapScene, 537721680);
			}

			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = definition != null ? 1 : 0;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "afb.bai(" + ')');
		}
	}
}
