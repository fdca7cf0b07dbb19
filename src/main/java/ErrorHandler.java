final class ErrorHandler {

	/**
	 * Wraps {@code failure} with the description of the call that failed.
	 * A failure that is already wrapped keeps its cause and gets the new
	 * description appended, so the chain of calls reads outermost last.
	 */
	static final ChainedException wrap(RuntimeException failure, String call) {
		if(failure instanceof ChainedException) {
			ChainedException chained = (ChainedException)failure;
			chained.message = chained.message + ' ' + call;
			return chained;
		}
		return new ChainedException(failure, call);
	}
}
