/*
 * Sends a fixed opcode packet carrying a stored slot whenever a callback fires, and also holds
 * script-stack handlers and client-session helpers. Each of the four Callback methods builds a
 * load task with ScriptOpcode2.opcode29 and the connection's cipher, writes the slot and sends it
 * on client.connection. The static handlers take arguments from ScriptState stacks and push a
 * single int result, or pop and discard a value. Failures are rethrown through
 * ModeKind.wrapException with a tag.
 */
package unnamed;

public class WidgetAction implements Callback {
    final int slot;
    static int sharedValue;
    
    WidgetAction(final int slot) {
        try {
            // The slot is stored scaled, and each callback reverses the scaling before writing it.
            this.slot = slot * 715275513;
        }
        catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "un.<init>(" + ')');
        }
    }
    
    @Override
    public void onStart() {
        final RecycledBuffer loadTask = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode29, client.connection.cipher, -2085860996);
        loadTask.buffer.write(2124006729 * this.slot, (byte)1);
        client.connection.send(loadTask, -77514571);
    }
    
    @Override
    public void onReset() {
        final RecycledBuffer loadTask = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode29, client.connection.cipher, -1019086070);
        loadTask.buffer.write(2124006729 * this.slot, (byte)1);
        client.connection.send(loadTask, -1163885357);
    }
    
    @Override
    public void onStop() {
        final RecycledBuffer loadTask = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode29, client.connection.cipher, -636317470);
        loadTask.buffer.write(2124006729 * this.slot, (byte)1);
        client.connection.send(loadTask, -1822485696);
    }
    
    /**
     * Ignores its argument and sends the same packet as the other callbacks; of the four, only
     * this one wraps exceptions.
     */
    @Override
    public void onValue(final int n) {
        try {
            final RecycledBuffer loadTask = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode29, client.connection.cipher, -880088953);
            loadTask.buffer.write(2124006729 * this.slot, (byte)1);
            client.connection.send(loadTask, -264343342);
        }
        catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "un.x(" + ')');
        }
    }
    
    static final void pushComponentCount(final ScriptState scriptState, final byte b) {
        try {
            final Position position = new Position();
            // The top object has to be a SoundCache, because it is cast before the position is
            // filled from it.
            position.setFromTile((SoundCache)scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163], 304890884);
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = position.toPackedWith(-1329152050);
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "un.xe(" + ')');
        }
    }
    
    static final void pushBooleanLookup(final ScriptState scriptState, final int n) {
        try {
            final String name = (String)scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163];
            // The string is popped before the int, so the string must sit above the int on its
            // stack; the flag is true only when the value is exactly 1, so 2 counts as false.
            final boolean flag = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259] == 1;
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = ResourceCache.searchByName(name, flag, 1861670554);
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "un.aiq(" + ')');
        }
    }
    
    public static void setCurrentSession(final int sessionId, final String authCode, final boolean saveLogin, final int n) {
        try {
            // Does nothing at all while the network is inactive, so none of the session fields
            // change in that case.
            if (!NetworkState.isActive(1995126272)) {
                return;
            }
            // The login uid is reset only when the session id changes, so a repeated call with the
            // same id keeps it.
            if (sessionId != -1532020937 * ClientConfig.sessionId) {
                ClientConfig.loginUid = 4732659698363044193L;
            }
            ClientConfig.sessionId = -859689337 * sessionId;
            ClientConfig.authCode = authCode;
            ClientConfig.saveLogin = saveLogin;
            // The client state change comes last, after the session id, auth code and save flag
            // have been stored.
            ScriptHandlers2.setClientState(18, -1064984906);
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "un.z(" + ')');
        }
    }
    
    static final void pushLookup(final ScriptState scriptState, final byte b) {
        try {
            final int key = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.table.lookup(key, (byte)(-83));
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "un.azt(" + ')');
        }
    }
    
    static final void popStackFrame(final ScriptState scriptState, final byte b) {
        try {
            // Discards the top int without reading it.
            scriptState.intStackSize -= 1573196861;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "un.bbd(" + ')');
        }
    }
    
    static final void pushLookupResult(final ScriptState scriptState, final int n) {
        try {
            final int key = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = ScriptOps3.mapScene.lookup(key, 128248744);
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "un.wg(" + ')');
        }
    }
    
    static void sendMessageByCode(final int code, final int primary, final int secondary, final int n) {
        try {
            // Codes 1008 to 1012 map in order to OPTION_1 through OPTION_5; any other code, such
            // as 1013, is ignored without raising an error.
            if (code == 1008) {
                Display.dispatch(ActionSource.OPTION_1, primary, secondary, (byte)78);
            }
            else if (1009 == code) {
                Display.dispatch(ActionSource.OPTION_2, primary, secondary, (byte)(-71));
            }
            else if (code == 1010) {
                Display.dispatch(ActionSource.OPTION_3, primary, secondary, (byte)(-31));
            }
            else if (code == 1011) {
                Display.dispatch(ActionSource.OPTION_4, primary, secondary, (byte)(-16));
            }
            else if (code == 1012) {
                Display.dispatch(ActionSource.OPTION_5, primary, secondary, (byte)(-78));
            }
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "un.ds(" + ')');
        }
    }
}
