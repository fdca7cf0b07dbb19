/*
 * Holds five int components, each stored multiplied by its own constant, and derives hashCode and
 * every int accessor from the hash component alone. Beside that, refreshEntity routes an actor to
 * menu or chat handling by its runtime type. A RuntimeException raised inside is rethrown as
 * whatever ModeKind.wrapException builds from it and a tag string.
 */
package unnamed;

public class CacheKey {

    /**
     * Immutable key made of a hash, group, slot, tier and flags; equal hashes give equal hash codes.
     */

    final int group;
    final int hash;
    final int slot;
    final int tier;
    final int flags;

    public int getHash() {
        return -166105545 * this.hash;
    }

    @Override
    public int hashCode() {
        try {
            return -166105545 * this.hash;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "abx.hashCode(" + ')');
        }
    }

    public int getSlot() {
        return -166105545 * this.hash;
    }

    /**
     * Each argument is multiplied by a different constant before it is stored, and only hash is
     * read back by any method here.
     */
    CacheKey(int hash, int group, int slot, int tier, int flags) {
        try {
            this.hash = hash * -1151883385;
            this.group = group * -1453536281;
            this.slot = slot * 1100022817;
            this.tier = tier * 694075981;
            this.flags = flags * 1981931865;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "abx.<init>(" + ')');
        }
    }

    public int getIndex() {
        return -166105545 * this.hash;
    }

    public int getKey() {
        return -166105545 * this.hash;
    }

    /**
     * Only an Npc with a non-null definition and a PlayerEntity are handled, and any other actor
     * does nothing. The boolean passed on is true when the actor's index differs from the index of
     * PlayerData.activeNpc.
     */
    static void refreshEntity(Actor actor, int unused) {
        try {
            if (actor instanceof Npc) {
                Npc npc = (Npc) actor;
                if (null != npc.definition) {
                    ActionHelper.addMenuEntries(npc, npc.index != PlayerData.activeNpc.index, 931296616);
                }
            } else if (actor instanceof PlayerEntity) {
                PlayerEntity player = (PlayerEntity) actor;
                PlayerSync2.sendChatLine(player, player.index != PlayerData.activeNpc.index, (byte) 37);
            }

        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "abx.k(" + ')');
        }
    }
}
