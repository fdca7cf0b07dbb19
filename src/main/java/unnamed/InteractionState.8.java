/*
 * Holds one static ViewState reference that the whole package can reach.
 */
package unnamed;

public class InteractionState {
    /**
     * Null until assigned; any class in this package can read or replace it.
     */
    static ViewState viewState;

}
