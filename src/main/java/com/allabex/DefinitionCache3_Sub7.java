/*
 * Builds a definition cache with a StringUtils store for HslColour, and holds a static helper that
 * prepares login state.
 */
package com.allabex;

public class DefinitionCache3_Sub7 extends DefinitionCache3 {

    /**
     * Sets lastError and copies the client session into PendingRequest before setting the login
     * details. The first argument is true only when the scaled account id equals -1, and the same
     * scaled id is passed last. The result of setLoginDetails is returned as is.
     */
    static boolean resetLoginSession(int ignored) {
        Exception_Sub4.lastError = -1979342978;
        PendingRequest.session = client.session;
        return LoginUtils.setLoginDetails(-1L == PendingRequest.accountId * -4642286228803670689L, true, "", "", -4642286228803670689L * PendingRequest.accountId);
    }

    public DefinitionCache3_Sub7(GameRelease gameRelease, Language language, GameClock timeReference) {
        super(gameRelease, language, timeReference, PlayerState.STATE_8646, 128, new StringUtils(HslColour.class));
    }
}
