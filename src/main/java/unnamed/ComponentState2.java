/*
 * Plain linked node with no behaviour, carrying a count, flags, frame, label, object values and
 * two ComponentState references.
 */
package unnamed;

public class ComponentState2 extends LinkNode2 {
    public int count;
    public boolean enabled;
    public ComponentState primary;
    public String label;
    public int index;
    public int zeroed;
    public ComponentState secondary;
    public int flags;
    public int frame;
    public Object[] values;
    int slot;
}
