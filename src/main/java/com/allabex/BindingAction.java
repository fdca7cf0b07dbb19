package com.allabex;

/**
 * One step that a BindingSequence applies to a BindingState: BindingToggleAction removes a
 * binding, StreamedBindingAction puts one in.
 */
public interface BindingAction {
    void apply(BindingState state, int unused);
}
