/*
 * A config entry with no payload: every decode hook and lifecycle hook is empty, so loading it
 * reads nothing from the buffer. Two static helpers share the class. One steps an actor's
 * animations on each call, in a fixed order: the base animation, each active spot animation, the
 * main animation, then the queued ones, with interrupt rules tied to the actor's hit fields. The
 * other looks up object bounds by id and pushes their width and height onto the script int stack.
 */
package com.allabex;

public class EmptyConfigEntry extends ConfigEntry {
    public static long storedLong;

    public void onLoad() {
    }

    @Override
    void decodeIndexed(final Buffer buffer, final int i, final int j) {
    }

    EmptyConfigEntry(final ConfigContainer container, final int i) {
        super(container, i);
    }

    @Override
    void decodeSecondary(final Buffer buffer, final int i) {
    }

    @Override
    void decodeValue(final Buffer buffer, final int i) {
    }

    public void reset() {
    }

    public void onRefresh() {
    }

    @Override
    public void setPriority(final byte i) {
    }

    public void onUnload() {
    }

    static final void updateAnimationSequences(final Actor actor, final int i) {
        final BaseAnimationPlayer baseAnimation = actor.baseAnimation;

        // The base animation advances one step only while it is playing. When it finishes and a
        // reset is pending, the actor's idle animation takes its place, and resetPending stays set
        // only if that idle animation is now playing.
        if (baseAnimation.hasAnimation(-1012577792) && baseAnimation.advance(1, (byte) 47) && baseAnimation.isFinished(1357652815)) {
            if (baseAnimation.resetPending) {
                baseAnimation.playAnimation(actor.getAnimationSet(130744713).getIdleAnimation(1579199005), false, true, (byte) 18);
                baseAnimation.resetPending = baseAnimation.hasAnimation(829351350);
            }

            // update runs after any idle swap, so it sees whichever animation is current.
            baseAnimation.update(-979003301);
        }

        int index;

        for (index = 0; index < actor.spotAnimations.length; ++index) {
            // Slots whose id compares equal to -1 are treated as empty and skipped.
            if (actor.spotAnimations[index].id * 985865715 != -1) {
                final AnimationPlayer player = actor.spotAnimations[index].player;

                // Interrupt checks apply only to ready players whose graphic is linked to the
                // actor.
                if (player.isReady((short) 255)) {
                    final GraphicsDefinitions graphics = (GraphicsDefinitions) DefinitionLoaders.graphicsLoader.getDefinition(985865715 * actor.spotAnimations[index].id, (byte) -38);
                    final AnimationDefinitions animationDefinition = player.getAnimation(708387695);

                    if (graphics.linkedToActor) {
                        // Interrupt mode 3 cancels the spot animation and empties its slot when
                        // hitCount is positive, hitDelay is at or before the current game cycle
                        // and combatLevel is before it.
                        if (3 == animationDefinition.interruptMode * -1032817633) {
                            if (849268559 * actor.hitCount > 0 && actor.hitDelay * 219018885 <= client.gameCycle && 1492835511 * actor.combatLevel < client.gameCycle) {
                                player.setAnimation(-1, (byte) 12);
                                actor.spotAnimations[index].id = 873938117;
                                // continue skips the advance below, so a cancelled player is not
                                // stepped again.
                                continue;
                            }
                        } else if (-1032817633 * animationDefinition.interruptMode == 1 && 849268559 * actor.hitCount > 0 && 219018885 * actor.hitDelay <= client.gameCycle && actor.combatLevel * 1492835511 < client.gameCycle) {
                            // Under mode 1, the same three checks hold the spot animation for this
                            // call: continue skips its advance.
                            continue;
                        }
                    }
                }

                // Otherwise the player advances one step, and once finished it is cleared and its
                // slot emptied.
                if (player.advance(1, (byte) 69) && player.isFinished(1357652815)) {
                    player.setAnimation(-1, (byte) 12);
                    actor.spotAnimations[index].id = 873938117;
                }
            }
        }

        final AnimationPlayer animation = actor.animation;

        // The labelled block lets an interrupt leave early, before the advance at its end.
        done: {
            if (animation.hasAnimation(-35629761)) {
                final AnimationDefinitions animationDefinition = animation.getAnimation(708387695);

                // Mode 3 drops the main animation and its frames under the same three actor
                // checks.
                if (3 == animationDefinition.interruptMode * -1032817633) {
                    if (849268559 * actor.hitCount > 0 && 219018885 * actor.hitDelay <= client.gameCycle && 1492835511 * actor.combatLevel < client.gameCycle) {
                        actor.animationFrames = null;
                        animation.setAnimation(-1, (byte) 12);
                        break done;
                    }
                } else if (-1032817633 * animationDefinition.interruptMode == 1) {
                    if (849268559 * actor.hitCount > 0 && actor.hitDelay * 219018885 <= client.gameCycle && actor.combatLevel * 1492835511 < client.gameCycle) {
                        animation.setPlaybackState(1, (byte) -90);
                        break done;
                    }

                    animation.setPlaybackState(0, (byte) -37);
                }

                // A finished main animation also clears animationFrames, so those frames never
                // outlive it.
                if (animation.advance(1, (byte) 85) && animation.isFinished(1357652815)) {
                    actor.animationFrames = null;
                    animation.setAnimation(-1, (byte) 12);
                }
            }
        }

        // A queued entry with a positive delay has only its delay reduced. Once the delay is used
        // up it advances, and when it finishes its slot is set to null.
        for (index = 0; index < actor.queuedAnimations.length; ++index) {
            final QueuedAnimationPlayer queued = actor.queuedAnimations[index];

            if (null != queued) {
                if (queued.delay * -1551600701 > 0) {
                    queued.delay -= -54553365;
                } else if (queued.advance(1, (byte) 87) && queued.isFinished(1357652815)) {
                    actor.queuedAnimations[index] = null;
                }
            }
        }
    }

    // Pushes width and height, or two zeros when there are no bounds.
    static final void pushObjectBounds(final ScriptState state, final int i) {
        // The id comes off the int stack. Width is pushed first and height second, so height ends
        // on top.
        final int id = state.intStack[(state.intStackSize -= 2138772399) * 1357652815];
        final ObjectBounds bounds = ObjectBoundsCache.getBounds(id);

        if (bounds == null) {
            state.intStack[(state.intStackSize += 2138772399) * 1357652815 - 1] = 0;
            state.intStack[(state.intStackSize += 2138772399) * 1357652815 - 1] = 0;
        } else {
            // Width comes from the max and min x fields, height from the max and min y fields.
            state.intStack[(state.intStackSize += 2138772399) * 1357652815 - 1] = -267562095 * bounds.maxX - bounds.minX * -332434647;
            state.intStack[(state.intStackSize += 2138772399) * 1357652815 - 1] = bounds.maxY * -1856765435 - bounds.minY * 1023249187;
        }
    }
}
