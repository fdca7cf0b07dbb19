/*
 * Node with a second pair of links and a long key, letting it sit in a second doubly linked list.
 * Four methods perform the same unlink, and one also wraps runtime exceptions with a tag.
 */
package unnamed;

public class LinkNode3 extends LinkNode2 {

    public LinkNode3 prev2;
    public long key2;
    public LinkNode3 next2;
    public static int instanceCount;

    public void removeFromList() {
        // A null next2 marks an unlinked node, so a repeat call does nothing. prev2 must be set
        // whenever next2 is.
        if (null == next2) {
            return;
        }

        ((LinkNode3) next2).prev2 = prev2;
        ((LinkNode3) prev2).next2 = next2;
        // Clearing both links is what lets the null check above recognise the detached state.
        prev2 = null;
        next2 = null;
    }

    public void unlinkIndexed(int index) {
        try {
            if (null == next2) {
                return;
            }

            ((LinkNode3) next2).prev2 = prev2;
            ((LinkNode3) prev2).next2 = next2;
            prev2 = null;
            next2 = null;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "akl.m(" + ')');
        }
    }

    public void detach() {
        if (null == next2) {
            return;
        }

        ((LinkNode3) next2).prev2 = prev2;
        ((LinkNode3) prev2).next2 = next2;
        prev2 = null;
        next2 = null;
    }
    public void unlink2() {
        if (null == next2) {
            return;
        }

        ((LinkNode3) next2).prev2 = prev2;
        ((LinkNode3) prev2).next2 = next2;
        prev2 = null;
        next2 = null;
    }
}
