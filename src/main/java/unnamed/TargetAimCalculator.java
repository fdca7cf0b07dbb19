/*
 * Turns the offset between a ChunkedResource's observer point and the owner widget's aim point
 * into two levels written to result[0] and result[1]. transformPoints, transformAll and
 * transformNormals run the same computation; only transformAll wraps RuntimeException. The overall
 * level depends on how deep the aim point lies inside a width-by-height rectangle centred on the
 * source (context[0] and context[1]). The split between the two outputs depends on the offset's
 * bearing relative to a reference angle, and it grows more one-sided with distance. Static script
 * operations on ScriptState's int stack follow.
 */
package unnamed;

class TargetAimCalculator implements OverlapScorer {

    /**
     * Supplies the aim point for every calculation. It is set once in the constructor.
     */
    final OwnerWidget owner;

    /**
     * context must hold two Float values, width then height. Any other type fails the cast. result
     * needs room for at least two floats.
     */
    @Override
    public void transformPoints(Object target, float[] result, Object[] context) {
        ChunkedResource event = (ChunkedResource)target;
        Bounds sourcePoint = event.observer((byte)-47);
        // maxDistance is the cut-off distance. maxDistance minus baseFov sets the scale used to
        // turn edge distances into a 0..1 level.
        float baseFov = event.getRate((byte)0);
        float maxDistance = event.getWeight(2058829743);
        Bounds targetPoint = this.owner.aimPoint(-784816182);
        Bounds aimVector = Bounds.difference(sourcePoint, targetPoint);
        float intensity = 0.0F;
        // 8192 is half of the 16384-unit turn. If it is left unchanged with angle 0, the output is
        // result[0] = intensity and result[1] = 0.
        int fixedAngle = 8192;
        float actualDistance = aimVector.length();
        float angle = 0.0F;
        // At or beyond maxDistance, intensity and angle both stay 0, so both outputs are 0.
        if (actualDistance >= maxDistance) {
            intensity = 0.0F;
        } else {
            float targetWidth = ((Float)context[0]).floatValue();
            float targetHeight = ((Float)context[1]).floatValue();
            // Only an aim point strictly inside the rectangle centred on the source gets a level.
            // On an edge or outside it, the level stays 0, although the direction is still
            // computed below.
            if (targetPoint.horizontal > sourcePoint.horizontal - targetWidth / 2.0F && targetPoint.horizontal < sourcePoint.horizontal + targetWidth / 2.0F && targetPoint.depth > sourcePoint.depth - targetHeight / 2.0F && targetPoint.depth < sourcePoint.depth + targetHeight / 2.0F) {
                float xDist1 = Math.abs(targetPoint.horizontal - (sourcePoint.horizontal + targetWidth / 2.0F));
                float xDist2 = Math.abs(targetPoint.horizontal - (sourcePoint.horizontal - targetWidth / 2.0F));
                float yDist1 = Math.abs(targetPoint.depth - (sourcePoint.depth + targetHeight / 2.0F));
                float yDist2 = Math.abs(targetPoint.depth - (sourcePoint.depth - targetHeight / 2.0F));
                float range = maxDistance - baseFov;
                float xDist = Math.min(xDist1, xDist2);
                float yDist = Math.min(yDist1, yDist2);
                float aspectFactor = 1.0F / range;
                // Example: width 10, source horizontal 0 and target horizontal 2 give edge
                // distances 3 and 7, so xDist is 3. With maxDistance 40 and baseFov 10, the range
                // is 30 and xIntensity is 0.1. The final level is the smaller of the horizontal
                // and depth results, each clamped to 0..1.
                float xIntensity = Math.min(Math.max(xDist * aspectFactor, 0.0F), 1.0F);
                float yIntensity = Math.min(Math.max(yDist * aspectFactor, 0.0F), 1.0F);
                intensity = Math.min(xIntensity, yIntensity);
            }
            // Only the horizontal and depth parts of the offset drive the rectangle test and the
            // bearing. If both are zero, angle stays 0 and the split keeps its default.
            if (aimVector.horizontal != 0.0F || aimVector.depth != 0.0F) {
                // angles use 16384 units per full turn
                if (MapObject.typeCounter * -2137120201 == 6) {
                    float viewAngle = TileChecker.sharedCache.getViewAngle(-563203385);
                    if (0.0F != aimVector.horizontal || 0.0F != aimVector.depth) {
                        // 2607.5945876176133 equals 16384 / (2π) and converts radians to turn
                        // units. The negated view angle, minus the offset's atan2 bearing, minus a
                        // quarter turn (4096), is wrapped into 0..16383 by & 16383.
                        int relativeAngle = (int)(2607.5945876176133 * (-1.0F * viewAngle))
                                - (int)(Math.atan2(aimVector.horizontal, aimVector.depth) * 2607.5945876176133) - 4096 & 16383;
                        // Folding values above half a turn keeps relativeAngle in 0..8192, so
                        // mirror-image bearings on either side give the same value.
                        if (relativeAngle > 8192) {
                            relativeAngle = 16384 - relativeAngle;
                        }
                        int angle_;
                        // angle_ grows linearly from 8192 at distance 0 to 16384 at distance 4096,
                        // and is clamped there. For example, distance 2048 gives 12288.
                        if (actualDistance <= 0.0F) {
                            angle_ = 8192;
                        } else if (actualDistance >= 4096.0F) {
                            angle_ = 16384;
                        } else {
                            angle_ = (int)(actualDistance * 8192.0F / 4096.0F + 8192.0F);
                        }
                        // As relativeAngle goes from 0 to 8192, fixedAngle runs from (16384 -
                        // angle_)/2 to (16384 + angle_)/2. With angle_ 12288, relativeAngle 8192
                        // gives 2048 + 12288 = 14336, and relativeAngle 0 gives 2048. At distance
                        // 0 the span is only 4096..12288.
                        fixedAngle = (16384 - angle_ >> 1) + angle_ * relativeAngle / 8192;
                    }
                    // 6.1035156E-5 is 1/16384, so 14336 becomes 0.875.
                    angle = fixedAngle * 6.1035156E-5F;
                } else {
                    // Outside mode 6, the reference angle is CompassState.pendingCount times
                    // -502683457, used directly in turn units rather than converted from the
                    // cache's view angle. The rest matches the branch above.
                    int relativeAngle = -(-502683457 * CompassState.pendingCount)
                            - (int)(Math.atan2(aimVector.horizontal, aimVector.depth) * 2607.5945876176133) - 4096 & 16383;
                    if (relativeAngle > 8192) {
                        relativeAngle = 16384 - relativeAngle;
                    }
                    int computedAngle;
                    if (actualDistance <= 0.0F) {
                        computedAngle = 8192;
                    } else if (actualDistance >= 4096.0F) {
                        computedAngle = 16384;
                    } else {
                        computedAngle = (int)(8192.0F + 8192.0F * actualDistance / 4096.0F);
                    }
                    fixedAngle = computedAngle * relativeAngle / 8192 + (16384 - computedAngle >> 1);
                    angle = 6.1035156E-5F * (float)fixedAngle;
                }
            }
        }
        // The outputs are intensity times sqrt(1 - angle) and intensity times sqrt(angle), so
        // their squares add up to intensity squared. For example, angle 0.875 with intensity 1
        // gives about 0.354 and 0.935.
        result[0] = (float)(fixedAngle < 0 ? intensity : intensity * Math.sqrt(1.0F - angle));
        result[1] = (float)(fixedAngle < 0 ? -intensity : intensity * Math.sqrt(angle));
    }

    /**
     * Uses the same inputs, branches and formulas as transformPoints, and wraps any
     * RuntimeException under the tag fl.x(). Here the local angle holds the edge-based level and
     * intensity holds the turn fraction, the reverse of the names in the other two methods.
     */
    @Override
    public void transformAll(Object target, float[] result, Object[] context, byte direction) {
        try {
            ChunkedResource event = (ChunkedResource)target;
            Bounds origin = event.observer((byte)70);

            float baseFov = event.getRate((byte)0);
            float maxDistance = event.getWeight(-205283551);
            Bounds onPoint = this.owner.aimPoint(1354709438);
            Bounds offPoint = Bounds.difference(origin, onPoint);

            float angle = 0.0F;
            int alignment = 8192;
            float apex = offPoint.length();
            float intensity = 0.0F;
            if (apex >= maxDistance) {
                angle = 0.0F;
            } else {
                float width = ((Float)context[0]).floatValue();
                float height = ((Float)context[1]).floatValue();
                if (onPoint.horizontal > origin.horizontal - width / 2.0F && onPoint.horizontal < origin.horizontal + width / 2.0F && onPoint.depth > origin.depth - height / 2.0F && onPoint.depth < origin.depth + height / 2.0F) {
                    float right = Math.abs(onPoint.horizontal - (origin.horizontal + width / 2.0F));
                    float left = Math.abs(onPoint.horizontal - (origin.horizontal - width / 2.0F));
                    float top = Math.abs(onPoint.depth - (origin.depth + height / 2.0F));
                    float bottom = Math.abs(onPoint.depth - (origin.depth - height / 2.0F));
                    float range = maxDistance - baseFov;
                    float horzDist = Math.min(right, left);
                    float vertDist = Math.min(top, bottom);
                    float horzRatio = 1.0F / range;
                    float horzScale = Math.min(Math.max(horzDist * horzRatio, 0.0F), 1.0F);
                    float vertRatio = 1.0F / range;
                    float vertScale = Math.min(Math.max(vertDist * vertRatio, 0.0F), 1.0F);
                    // This is the rectangle level, clamped to 0..1 on each axis before the smaller
                    // value is taken.
                    angle = Math.min(horzScale, vertScale);
                }
                if (offPoint.horizontal != 0.0F || offPoint.depth != 0.0F) {
                    if (MapObject.typeCounter * -2137120201 == 6) {
                        float yaw = TileChecker.sharedCache.getViewAngle(-2066702316);
                        if (0.0F != offPoint.horizontal || 0.0F != offPoint.depth) {
                            int relativeAngle = (int)(2607.5945876176133 * (-1.0F * yaw))
                                    - (int)(Math.atan2(offPoint.horizontal, offPoint.depth) * 2607.5945876176133) - 4096 & 16383;
                            if (relativeAngle > 8192) {
                                relativeAngle = 16384 - relativeAngle;
                            }
                            int distanceWeight;
                            if (apex <= 0.0F) {
                                distanceWeight = 8192;
                            } else if (apex >= 4096.0F) {
                                distanceWeight = 16384;
                            } else {
                                distanceWeight = (int)(apex * 8192.0F / 4096.0F + 8192.0F);
                            }
                            alignment = (16384 - distanceWeight >> 1) + distanceWeight * relativeAngle / 8192;
                        }
                        // This is the turn fraction in 0..1, the counterpart of angle in
                        // transformPoints.
                        intensity = alignment * 6.1035156E-5F;
                    } else {
                        int relativeAngle = -(-502683457 * CompassState.pendingCount)
                                - (int)(Math.atan2(offPoint.horizontal, offPoint.depth) * 2607.5945876176133) - 4096 & 16383;
                        if (relativeAngle > 8192) {
                            relativeAngle = 16384 - relativeAngle;
                        }
                        int result2;
                        if (apex <= 0.0F) {
                            result2 = 8192;
                        } else if (apex >= 4096.0F) {
                            result2 = 16384;
                        } else {
                            result2 = (int)(8192.0F + 8192.0F * apex / 4096.0F);
                        }
                        alignment = result2 * relativeAngle / 8192 + (16384 - result2 >> 1);
                        intensity = 6.1035156E-5F * (float)alignment;
                    }
                }
            }

            // Scales the level by the square roots of the turn fraction and its complement,
            // matching the outputs of transformPoints.
            result[0] = (float)(alignment < 0 ? angle : angle * Math.sqrt(1.0F - intensity));
            result[1] = (float)(alignment < 0 ? -angle : angle * Math.sqrt(intensity));
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fl.x(").append(')').toString());
        }
    }

    /**
     * Repeats transformPoints step for step and gives the same results for the same target,
     * context and shared state.
     */
    @Override
    public void transformNormals(Object target, float[] result, Object[] context) {
        ChunkedResource event = (ChunkedResource)target;
        Bounds sourcePoint = event.observer((byte)-74);
        float baseFov = event.getRate((byte)0);
        float maxDistance = event.getWeight(1622122660);
        Bounds targetPoint = this.owner.aimPoint(-1040965140);
        Bounds aimVector = Bounds.difference(sourcePoint, targetPoint);
        float intensity = 0.0F;
        int fixedAngle = 8192;
        float actualDistance = aimVector.length();
        float angle = 0.0F;
        if (actualDistance >= maxDistance) {
            intensity = 0.0F;
        } else {
            float targetWidth = ((Float)context[0]).floatValue();
            float targetHeight = ((Float)context[1]).floatValue();
            if (targetPoint.horizontal > sourcePoint.horizontal - targetWidth / 2.0F && targetPoint.horizontal < sourcePoint.horizontal + targetWidth / 2.0F && targetPoint.depth > sourcePoint.depth - targetHeight / 2.0F && targetPoint.depth < sourcePoint.depth + targetHeight / 2.0F) {
                float xDist1 = Math.abs(targetPoint.horizontal - (sourcePoint.horizontal + targetWidth / 2.0F));
                float xDist2 = Math.abs(targetPoint.horizontal - (sourcePoint.horizontal - targetWidth / 2.0F));
                float yDist1 = Math.abs(targetPoint.depth - (sourcePoint.depth + targetHeight / 2.0F));
                float yDist2 = Math.abs(targetPoint.depth - (sourcePoint.depth - targetHeight / 2.0F));
                float range = maxDistance - baseFov;
                float xDist = Math.min(xDist1, xDist2);
                float yDist = Math.min(yDist1, yDist2);
                float aspectFactor = 1.0F / range;
                float xIntensity = Math.min(Math.max(xDist * aspectFactor, 0.0F), 1.0F);
                float yIntensity = Math.min(Math.max(yDist * aspectFactor, 0.0F), 1.0F);
                intensity = Math.min(xIntensity, yIntensity);
            }
            if (aimVector.horizontal != 0.0F || aimVector.depth != 0.0F) {
                if (MapObject.typeCounter * -2137120201 == 6) {
                    float viewAngle = TileChecker.sharedCache.getViewAngle(-1533285086);
                    if (0.0F != aimVector.horizontal || 0.0F != aimVector.depth) {
                        int relativeAngle = (int)(2607.5945876176133 * (-1.0F * viewAngle))
                                - (int)(Math.atan2(aimVector.horizontal, aimVector.depth) * 2607.5945876176133) - 4096 & 16383;
                        if (relativeAngle > 8192) {
                            relativeAngle = 16384 - relativeAngle;
                        }
                        int angle_;
                        if (actualDistance <= 0.0F) {
                            angle_ = 8192;
                        } else if (actualDistance >= 4096.0F) {
                            angle_ = 16384;
                        } else {
                            angle_ = (int)(actualDistance * 8192.0F / 4096.0F + 8192.0F);
                        }
                        fixedAngle = (16384 - angle_ >> 1) + angle_ * relativeAngle / 8192;
                    }
                    angle = fixedAngle * 6.1035156E-5F;
                } else {
                    int relativeAngle = -(-502683457 * CompassState.pendingCount)
                            - (int)(Math.atan2(aimVector.horizontal, aimVector.depth) * 2607.5945876176133) - 4096 & 16383;
                    if (relativeAngle > 8192) {
                        relativeAngle = 16384 - relativeAngle;
                    }
                    int computedAngle;
                    if (actualDistance <= 0.0F) {
                        computedAngle = 8192;
                    } else if (actualDistance >= 4096.0F) {
                        computedAngle = 16384;
                    } else {
                        computedAngle = (int)(8192.0F + 8192.0F * actualDistance / 4096.0F);
                    }
                    fixedAngle = computedAngle * relativeAngle / 8192 + (16384 - computedAngle >> 1);
                    angle = 6.1035156E-5F * (float)fixedAngle;
                }
            }
        }
        result[0] = (float)(fixedAngle < 0 ? intensity : intensity * Math.sqrt(1.0F - angle));
        result[1] = (float)(fixedAngle < 0 ? -intensity : intensity * Math.sqrt(angle));
    }

    TargetAimCalculator(OwnerWidget owner) {

        this.owner = owner;
    }

    static final void executeCommand(ScriptState state, byte guard) {
        try {
            // Subtracting -1148573574 equals dropping the pointer by twice the push step
            // 1573196861 in 32-bit arithmetic. Both x and y are consumed even when the active NPC
            // has no target, and in that case nothing is applied.
            state.intSp -= -1148573574;
            int targetX = state.intStack[state.intSp * -177921259];
            int targetY = state.intStack[1 + state.intSp * -177921259];
            if (null != PlayerData.activeNpc.target) {
                PlayerData.activeNpc.target.applyAt(targetX, targetY, (byte)116);
            }

        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fl.bs(").append(')').toString());
        }
    }

    static final void pushClientFlag(ScriptState state, int guard) {
        try {
            state.intSp += 1573196861;
            // Pushes 1 when client.optionFlag is set, else 0.
            state.intStack[state.intSp * -177921259 - 1] = client.optionFlag ? 1 : 0;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fl.xu(").append(')').toString());
        }
    }

    static final void setFlagFromStack(ScriptState state, int guard) {
        try {
            // The operand is always popped; unless the clientMode check matches 2, this returns
            // without using it.
            state.intSp += -1573196861;
            if(2116740773 * client.clientMode != 2) {
                return;
            }

            // Only an operand of exactly 1 sets ready to true; any other value clears it.
            ObjectListLoader.ready = state.intStack[state.intSp * -177921259] == 1;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fl.aui(").append(')').toString());
        }
    }

    static final void pushLookupResult(ScriptState state, byte guard) {
        try {
            // Pops a table id and an entry id, then pushes that table's value for the entry. Two
            // operands are consumed and one result is pushed.
            state.intSp -= -1148573574;
            int tableId = state.intStack[state.intSp * -177921259];
            int entryId = state.intStack[-177921259 * state.intSp + 1];
            int result = client.lookupTables.getTable(tableId, (byte)10).getValue(entryId, -343661500);
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = result;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fl.bco(").append(')').toString());
        }
    }

    public static TimeFormatter getCurrentFormatter(byte direction) {
        try {
            // Falls back to TimeFormatter.defaultInstance while ClientStateSync.stateCache is
            // null.
            return ClientStateSync.stateCache == null?TimeFormatter.defaultInstance:ClientStateSync.stateCache;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fl.z(").append(')').toString());
        }
    }
}
