/*
 * Defines five named client versions, each holding a label and an id scaled by a constant, plus
 * four lookups that find a version by id. Each lookup scans the array that ByteBuffers.getModes
 * returns, scales each stored id by one constant before comparing it with the argument, and
 * returns the first match or null. A script helper pushes the root interface id onto the int
 * stack.
 */
package com.allabex;

public class ClientVersion {

    public String label;
    public int id;
    public static ClientVersion buildLive;
    public static ClientVersion rc;
    public static ClientVersion wip;
    static ClientVersion intBeta;
    public static ClientVersion live = new ClientVersion("LIVE", 0);
    public static int defaultId;

    static {
        // The ids 0 to 4 are each given to one version, so an id can match at most one of these
        // five.
        buildLive = new ClientVersion("BUILDLIVE", 3);
        rc = new ClientVersion("RC", 1);
        wip = new ClientVersion("WIP", 2);
        intBeta = new ClientVersion("INTBETA", 4);
    }

    public static ClientVersion findById(int i) {
        ClientVersion[] clientversions = ByteBuffers.getModes(1092383137);
        for (int index = 0; index < clientversions.length; index++) {
            ClientVersion version = clientversions[index];
            if (1928498615 * version.id == i)
                return version;
        }
        return null;
    }

    /**
     * Returns a new array on each call, in the order rc, wip, buildLive, intBeta, live, which
     * getBuildOrder also uses.
     */
    static ClientVersion[] getAllBuilds() {
        return (new ClientVersion[]{rc, wip, buildLive,
                intBeta, live});
    }

    static ClientVersion[] getBuildOrder() {
        return (new ClientVersion[]{rc, wip, buildLive,
                intBeta, live});
    }

    public static ClientVersion lookupById(int i) {
        ClientVersion[] clientversions = ByteBuffers.getModes(1852022485);
        for (int index = 0; index < clientversions.length; index++) {
            ClientVersion version = clientversions[index];
            if (1928498615 * version.id == i)
                return version;
        }
        return null;
    }

    ClientVersion(String string, int i) {
        label = string;
        id = -1684873209 * i;
    }

    public static ClientVersion resolveById(int i) {
        ClientVersion[] clientversions = ByteBuffers.getModes(1516458655);
        for (int index = 0; index < clientversions.length; index++) {
            ClientVersion version = clientversions[index];
            if (1928498615 * version.id == i)
                return version;
        }
        return null;
    }

    public static ClientVersion fromId(int i) {
        ClientVersion[] clientversions = ByteBuffers.getModes(-85878870);
        for (int index = 0; index < clientversions.length; index++) {
            ClientVersion version = clientversions[index];
            if (1928498615 * version.id == i)
                return version;
        }
        return null;
    }

    static final void pushClientVersion(ScriptState state, int opcode) {
        // Grows the encoded stack size first, then writes at the decoded size minus one, which is
        // the new top slot.
        state.intStack[((state.intStackSize += 1573196861) * -177921259 - 1)] =
                client.rootInterfaceId * 989304937;
    }
}
