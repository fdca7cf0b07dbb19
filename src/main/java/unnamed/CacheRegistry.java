/*
 * Supplies five script-backed values for a ScriptKeys entry: every getter returns -1 when the
 * client's script is the ObjectModel.none sentinel, and otherwise returns the script's getValue
 * result. The getters differ only in the constant they pass to getValue. The constructor passes
 * null as the last ScriptKeys argument.
 */
package unnamed;

final class CacheRegistry extends ScriptKeys {

	public static IdRange idRange;

	@Override
	Object get(GameClient gameClient, int dummy) {
		try {
			// The identity check against the none sentinel comes first, so getValue is never
			// called on that object. Any RuntimeException is rethrown through ErrorReporter.wrap
			// with this method's tag.
			return ObjectModel.none == gameClient.script ? -1 : gameClient.script.getValue(-865079786);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aih.g(").append(')').toString());
		}
	}

	@Override
	Object fetch(GameClient gameClient) {
		return ObjectModel.none == gameClient.script ? -1 : gameClient.script.getValue(35736165);
	}

	@Override
	Object lookup(GameClient gameClient) {
		return ObjectModel.none == gameClient.script ? -1 : gameClient.script.getValue(-406502445);
	}

	@Override
	Object resolve(GameClient gameClient) {
		return ObjectModel.none == gameClient.script ? -1 : gameClient.script.getValue(779210536);
	}

	@Override
	Object evaluate(GameClient gameClient) {
		return ObjectModel.none == gameClient.script ? -1 : gameClient.script.getValue(466780888);
	}

	/**
	 * The readable and writable flags are only forwarded here; this class never reads them.
	 */
	CacheRegistry(KeyCategory category, int index, boolean readable, boolean writable) {
		super(category, index, readable, writable, null);
	}
}
