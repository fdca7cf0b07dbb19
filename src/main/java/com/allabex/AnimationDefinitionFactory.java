/*
 * Supplies animation definitions to the generic definition machinery. Both class getters report
 * AnimationDefinitions, and both creation methods build a new one from the id and this factory.
 * The constructor hands its source and two clocks straight to the superclass.
 */
package com.allabex;

public class AnimationDefinitionFactory extends DefinitionFactory {
    @Override
    public Class getDefinitionClass(final int i) {
        return AnimationDefinitions.class;
    }

    public Class getDefinitionType() {
        return AnimationDefinitions.class;
    }

    @Override
    public Definition createDefinition(final int id, final DefinitionSource source, final int i) {
        return new AnimationDefinitions(id, this);
    }

    public Definition newDefinition(final int id, final DefinitionSource source) {
        return new AnimationDefinitions(id, this);
    }

    AnimationDefinitionFactory(final DefinitionSource source, final GameClock archive, final GameClock secondGameClock) {
        super(source, archive, secondGameClock);
    }
}
