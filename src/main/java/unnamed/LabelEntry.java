/*
 * Linked node pairing an integer id with a label string.
 */
package unnamed;

public class LabelEntry extends LinkNode2 {
    int id;
    String label;

    LabelEntry() {
    }
}
