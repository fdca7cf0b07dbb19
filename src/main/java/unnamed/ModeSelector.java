/*
 * An option whose value is one of the MODE constants; its default, weight, minimum and priority
 * each pick MODE_FOUR when the host info reports a capacity above 1, and MODE_TWO otherwise. Every
 * setter writes the given value multiplied by 606992531 into the inherited position field, and
 * every getter multiplies position by -799677029, so each access goes through this pair of
 * factors. The clamp methods replace a value outside MODE_ZERO..MODE_FOUR with the default. The
 * class also holds static helpers: a login reset, an error reporter that sends a request to the
 * code base, and a script opcode handler.
 */
package unnamed;

import java.io.DataInputStream;
import java.net.URL;

public class ModeSelector extends BaseOption {

    /**
     * The MODE constants mark the range 0..4 that both clamp methods enforce; only MODE_TWO and
     * MODE_FOUR are ever chosen as defaults here.
     */
    public static final int MODE_ZERO = 0;

    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;

    public static final int MODE_THREE = 3;

    public static final int MODE_FOUR = 4;

    public ModeSelector(int initialPosition, ComponentRegistry modeSource) {
        super(initialPosition, modeSource);
    }

    public ModeSelector(ComponentRegistry modeSource) {
        super(modeSource);
    }

    @Override
    int defaultMode(byte dummy) {
        // Picks MODE_FOUR when the host's capacity is greater than 1, otherwise MODE_TWO; for
        // example capacity 1 gives 2 and capacity 4 gives 4.
        return this.source.getHostInfo(-1947585578).getCapacity(-1357792589) > 1 ? MODE_FOUR : MODE_TWO;
    }

    @Override
    int nextState(int currentState, byte dummy) {
        // Returns 1 whatever the argument, as do the other three state lookups below.
        return 1;
    }

    @Override
    int resolveState(int stateIndex) {
        return 1;
    }

    @Override
    int resolveStateAlt(int stateIndex) {
        return 1;
    }

    @Override
    int stateFor(int index) {
        return 1;
    }

    @Override
    int getWeight() {
        // Uses the same capacity test as defaultMode, so weight, minimum and priority follow the
        // host capacity in the same way.
        return this.source.getHostInfo(-581689427).getCapacity(-1357792589) > 1 ? MODE_FOUR : MODE_TWO;
    }

    @Override
    int getMinimum() {
        return this.source.getHostInfo(-716964573).getCapacity(-1357792589) > 1 ? MODE_FOUR : MODE_TWO;
    }

    @Override
    int getPriority() {
        return this.source.getHostInfo(591401049).getCapacity(-1357792589) > 1 ? MODE_FOUR : MODE_TWO;
    }

    @Override
    void setMode(int mode, short dummy) {
        // Writes scale the value by 606992531, while every read multiplies by -799677029; code
        // that writes position directly without the factor will read back a different number.
        this.position = mode * 606992531;
    }

    @Override
    void setLevel(int level) {
        this.position = level * 606992531;
    }

    public void clampState(byte dummy) {
        // Reads the value through -799677029 and falls back to defaultMode when it lies below 0 or
        // above MODE_FOUR; a stored 7 would become 2 or 4, depending on host capacity.
        if (-799677029 * this.position < 0 || this.position * -799677029 > MODE_FOUR) {
            this.position = 606992531 * this.defaultMode((byte) -83);
        }

    }

    public int getState(int dummy) {
        return -799677029 * this.position;
    }

    @Override
    void setBase(int base) {
        this.position = base * 606992531;
    }

    public int getCurrentState() {
        return -799677029 * this.position;
    }

    @Override
    void setCurrent(int current) {
        this.position = current * 606992531;
    }

    /**
     * Runs the same bounds check as clampState, through an entry point that takes no argument.
     */
    public void clampToBounds() {
        if (-799677029 * this.position < 0 || this.position * -799677029 > MODE_FOUR) {
            this.position = 606992531 * this.defaultMode((byte) -119);
        }

    }

    public int getCurrentIndex() {
        return -799677029 * this.position;
    }

    public int getStoredState() {
        return -799677029 * this.position;
    }

    /**
     * Resets the connection first, then branches on the retry count: below 2 it clears the shared
     * cache, zeroes idle ticks, adjusts the retry count and restores the default login state;
     * otherwise it drops the login state, restores the default state cache and switches the client
     * state to 19.
     */
    static void resetToMenu(int dummy) {
        client.connection.reset((byte) 11);
        // The retry count is compared after multiplying by -1304067211, and the branch subtracts
        // 1179978531 from the raw field, so both factors act on the stored form.
        if (SessionController.retryCount * -1304067211 < 2) {
            ValueReader2.sharedCache.clear((byte) -64);
            SessionController.idleTicks = 0;
            SessionController.retryCount -= 1179978531;
            SessionController.loginState = ScriptOps11.DEFAULT;
        } else {
            SessionController.loginState = null;
            ClientStateSync.stateCache = TimeFormatter.defaultInstance;
            ScriptHelper2.setClientState(19, -177771403);
        }
    }

    /**
     * Builds the report text from the stack trace, then " | ", then errorType, and either part may
     * be null; the text is printed locally before any network step, and every exception is caught
     * and printed, so the method never throws.
     */
    public static void reportClientError(String errorType, Throwable throwable, int version) {
        try {
            String errorText = "";
            if (throwable != null) {
                errorText = ClientConstants.formatStackTrace(throwable, (byte) -92);
            }

            if (null != errorType) {
                if (throwable != null) {
                    errorText = errorText + " | ";
                }

                errorText = errorText + errorType;
            }

            DebugPrinter.printError(errorText, (byte) -13);
            String encodedError = ScriptHelper.encodeForUrl(errorText, (byte) 1);
            URL codeBase = null;
            if (null != DefinitionLoader.applet) {
                codeBase = DefinitionLoader.applet.getCodeBase();
            } else if (null != TaggedException.codeBaseSource) {
                codeBase = TaggedException.codeBaseSource.getCodeBase(-556160213);
            }

            // Without a code base from the applet or the fallback source there is nowhere to send
            // the report, so only the local print happens.
            if (null == codeBase) {
                return;
            }

            // These defaults stay in place if reading the system properties fails, for instance
            // with a SecurityException.
            String vendor = "Unknown";
            String javaVersion = "1.1";

            try {
                vendor = System.getProperty("java.vendor");
                javaVersion = System.getProperty("java.version");
            } catch (Exception ignored) {
            }

            // The u field carries the URL-encoded username when one is set, otherwise the scaled
            // user id as decimal text; every free-text field is URL-encoded before joining.
            URL reportUrl = new URL(codeBase, "clienterror.ws?c=" + -1897539 * TaggedException.revision + "&cs=" + RotationUtil.cursor * -382003389 + "&u=" + (null != TaggedException.username ? ScriptHelper.encodeForUrl(TaggedException.username, (byte) 96) : "" + 5168000157533745745L * TaggedException.userId) + "&v1=" + ScriptHelper.encodeForUrl(vendor, (byte) -17) + "&v2=" + ScriptHelper.encodeForUrl(javaVersion, (byte) 94) + "&e=" + encodedError);
            // Opening the stream and reading a single byte is what sends the request; the response
            // content is discarded.
            DataInputStream stream = new DataInputStream(reportUrl.openStream());
            stream.read();
            stream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Lowers the raw stack size, then reads the entry at the scaled top index and the one two
     * places above it and passes both to applyValues; the entry between them is not read.
     */
    static final void runOpcode(ScriptState state, int opcode) {
        state.intStackSize -= 424623287;
        Platform.worldHandle.applyValues(state.intStack[-177921259 * state.intStackSize], state.intStack[2 + -177921259 * state.intStackSize], (short) 247);
    }
}
