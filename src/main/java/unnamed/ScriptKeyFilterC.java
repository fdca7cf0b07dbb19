/*
 * Supplies five script-backed values for a ScriptKeys entry. Each getter returns -1 when the
 * client's script is the ObjectModel.none sentinel, and otherwise returns getValue with its own
 * constant. Unlike the variant that also tests ObjectModel.invalid, this one calls getValue on an
 * invalid script.
 */
package unnamed;

final class ScriptKeyFilterC extends ScriptKeys {

	@Override
	Object lookup(GameClient gameClient) {
		return gameClient.script == ObjectModel.none ? -1 : gameClient.script.getValue(702669384);
	}

	@Override
	Object get(GameClient gameClient, int dummy) {
		try {
			return gameClient.script == ObjectModel.none ? -1 : gameClient.script.getValue(1501212844);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aij.g(").append(')').toString());
		}
	}

	ScriptKeyFilterC(KeyCategory category, int index, boolean readable, boolean writable) {
		super(category, index, readable, writable, null);
	}

	@Override
	Object resolve(GameClient gameClient) {
		return gameClient.script == ObjectModel.none ? -1 : gameClient.script.getValue(1933066714);
	}

	@Override
	Object fetch(GameClient gameClient) {
		return gameClient.script == ObjectModel.none ? -1 : gameClient.script.getValue(-1834490969);
	}

	@Override
	Object evaluate(GameClient gameClient) {
		return gameClient.script == ObjectModel.none ? -1 : gameClient.script.getValue(1805966415);
	}
}
