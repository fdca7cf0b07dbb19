import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class LoaderPartTest {

	@Test
	void wrappingTwiceKeepsTheCauseAndAppendsEachCall() {
		IllegalStateException failure = new IllegalStateException();
		ChainedException first = ErrorHandler.wrap(failure, "inner(1)");
		ChainedException second = ErrorHandler.wrap(first, "outer(2)");
		assertSame(first, second);
		assertSame(failure, second.getCause());
		assertEquals("inner(1) outer(2)", second.message);
	}

	@Test
	void logTextReplacementTakesAllOrFirstAndKeepsNull() {
		assertEquals("a\nb\nc", Rs2Applet.replace("a%0ab%0ac", "%0a", true, "\n"));
		assertEquals("a\nb%0ac", Rs2Applet.replace("a%0ab%0ac", "%0a", false, "\n"));
		assertNull(Rs2Applet.replace(null, "%0a", true, "\n"));
	}
}
