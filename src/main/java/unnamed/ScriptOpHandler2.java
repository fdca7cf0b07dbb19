/*
 * Script-opcode handlers plus a scene-entity drawer and a coordinate rotation helper. Most
 * handlers pop or push ints on ScriptState.intStack, split a combined value whose upper 16 bits
 * index PlaneTable.widgetTypes, or act on the component of the script's current frame.
 * drawSceneEntity builds a screen rectangle from an entity's footprint, model icon and name label
 * and culls it against the screen. An entity that is not culled gets an optional flashing halo,
 * its model, an animation overlay and its label, and its icon and label extents are recorded in
 * LiveStreamInfo.cache. Every method rethrows a RuntimeException through ModeKind.wrapException
 * with a tag string.
 */
package unnamed;

public final class ScriptOpHandler2 {
  int seed;
  final Object source;

  ScriptOpHandler2(Object source, int seedInput) {
    try {
      this.source = source;
      this.seed = 897012659 * seedInput;
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "nr.<init>(" + ')');
    }
  }

  static final void runIntCommand(ScriptState script, byte guard) {
    try {
      int value = script.intStack[(script.intSp -= 1573196861) * -177921259];
      // As in the other command handlers, the popped value goes whole to ItemRegistry.resolve and,
      // shifted right by 16, indexes widgetTypes.
      DisplayHelpers.executeCommand(ItemRegistry.resolve(value, -1071175941), PlaneTable.widgetTypes[value >> 16], script, 1310393086);
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "nr.fg(" + ')');
    }
  }

  static final void runWidgetCommand(ScriptState script, byte guard) {
    try {
      // Component and slot index both come from the frame chosen by useSecondary, so they always
      // belong to the same frame.
      ScriptFrame2 frame = script.useSecondary ? script.secondaryFrame : script.primaryFrame;
      OpcodeTable.clearTargets(frame.component, frame.slotIndex, script, -1706034414);
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "nr.ir(" + ')');
    }
  }

  static final void pushCtFlag(ScriptState script, int guard) {
    try {
      // Multiplication binds tighter than &, so the product is masked to its lowest bit: an even
      // count pushes 0 and an odd one pushes 1.
      script.intStack[(script.intSp += 1573196861) * -177921259 - 1] = 2136078337 * StateWriter.cycleTicks & 1;
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "nr.als(" + ')');
    }
  }

  static final void popAndDispatchOption(ScriptState script, int guard) {
    try {
      // The step subtracted is twice the single-slot step wrapped to 32 bits (2 × 1573196861 =
      // 3146393722, minus 2^32 = -1148573574), so two ints are popped at once: the lower slot is
      // the option value, the one above it the flag.
      script.intSp -= -1148573574;
      int optionValue = script.intStack[-177921259 * script.intSp];
      // Only exactly 1 counts as enabled; any other value, such as 2 or -1, makes the code below
      // zero secondaryField.
      boolean enabled = 1 == script.intStack[1 + -177921259 * script.intSp];
      ClientHub.pendingBuffer.setField(ClientHub.pendingBuffer.primaryField, optionValue, -1202806890);
      if (!enabled) {
        ClientHub.pendingBuffer.setField(ClientHub.pendingBuffer.secondaryField, 0, -705461319);
      }

      // dirty is cleared only after both fields are written and preloadSpriteData has run; an
      // exception earlier leaves it unchanged.
      SpriteBatchShader.preloadSpriteData((byte) 58);
      client.dirty = false;
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "nr.ary(" + ')');
    }
  }

  static void syncInventorySlot(Actor actor, int slot, int guard) {
    try {
      // Actors without partOffsets are left alone. Otherwise the slot's ConfigDefinition3 supplies
      // an index into partOffsets, and the movement callback is reset only when the offset found
      // there differs from its current one, which also sets hitCount from cooldown.
      if (null != actor.partOffsets) {
        ConfigDefinition3 definition = (ConfigDefinition3) Lookup.find(ConfigDefinition3.forIndex((byte) 1), slot, (byte) 80);
        int offset = actor.partOffsets[definition.getOffset(1026716075)];
        if (offset != actor.movementCallback.getCurrent(-859261222)) {
          actor.movementCallback.setSlot(offset, actor.movementCallback.getLimit(1973098576), (byte) 4);
          actor.hitCount = -732050713 * actor.cooldown;
        }
      }
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "nr.ha(" + ')');
    }
  }

  public static int readCounterAfter(long time) {
    try {
      // setDate is called with the time before field 1 of CalendarHolder.calendar is read and
      // returned.
      RegionTiles.setDate(time);
      return CalendarHolder.calendar.get(1);
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "nr.f(" + ')');
    }
  }

  static boolean drawSceneEntity(AbstractRenderer2 renderer, SelectionResult highlight, WidgetNode builder, int offsetX, int offsetY, int guard) {
    try {
      // The visibility check applies only while GameState.active is set and the client is not
      // logged in; a hidden tile and a variant that resolves to null both return false, the same
      // as a drawn entity, so true only ever means culled off-screen.
      if (GameState.active
          && !client.loggedIn
          && !GameState.isVisibleAt(highlight.tileX * -1584926859, -1021710973 * highlight.tileY)) {
        return false;
      } else {
        if (builder.variants != null) {
          // When variants exist, the entry resolved from GameState.stateA and stateB replaces
          // builder for the rest of the method.
          builder = builder.resolveVariant(GameState.stateA, GameState.stateB, -311583619);
          if (builder == null) {
            return false;
          }
        }

        // Bounds start inverted so the first real extent replaces each one; if no footprint, model
        // or label contributes, boundRight stays at Integer.MIN_VALUE, the overlap test fails and
        // the method returns true.
        int boundLeft = Integer.MAX_VALUE;
        int boundRight = Integer.MIN_VALUE;
        int boundTop = Integer.MAX_VALUE;
        int boundBottom = Integer.MIN_VALUE;
        if (null != builder.footprint) {
          // The footprint maps linearly from world to screen, multiplying before dividing to keep
          // integer precision: with screen x 0..800, world x 0..400 and a world x of 100, the edge
          // is 800 × 100 / 400 = 200. Equal world bounds make the divisor 0 and throw
          // ArithmeticException, which the catch wraps.
          boundLeft = (GameState.screenRight - GameState.screenLeft)
              * (-1584926859 * highlight.tileX + 1019664807 * builder.minX - GameState.worldMinX)
              / (GameState.worldMaxX - GameState.worldMinX) + GameState.screenLeft;
          boundRight = GameState.screenLeft + (GameState.screenRight - GameState.screenLeft)
              * (-1584926859 * highlight.tileX + builder.maxX * -700590339 - GameState.worldMinX)
              / (GameState.worldMaxX - GameState.worldMinX);
          // Y is flipped, measured up from screenBottom, so minY gives boundBottom and maxY gives
          // boundTop: with screen y 0..600, world y 0..300 and a world y of 75, the edge is 600 -
          // 75 × 600 / 300 = 450.
          boundBottom = GameState.screenBottom
              - (highlight.tileY * -1021710973 + builder.minY * -1804612711 - GameState.worldMinY)
              * (GameState.screenBottom - GameState.screenTop) / (GameState.worldMaxY - GameState.worldMinY);
          boundTop = GameState.screenBottom - (GameState.screenBottom - GameState.screenTop)
              * (builder.maxY * 1337301729 + -1021710973 * highlight.tileY - GameState.worldMinY)
              / (GameState.worldMaxY - GameState.worldMinY);
        }

        AbstractRenderer modelRenderer = null;
        int iconLeft = 0;
        int iconRight = 0;
        int iconTop = 0;
        int iconBottom = 0;
        if (builder.modelId * -1955460405 != -1) {
          // The alternate model is chosen only when the entry is highlighted and has an alt id.
          if (highlight.highlighted && -533130083 * builder.altId != -1) {
            modelRenderer = builder.getModelWithAlt(renderer, true, (byte) 1);
          } else {
            modelRenderer = builder.getModelWithAlt(renderer, false, (byte) 1);
          }

          if (null != modelRenderer) {
            // Alignment 0 puts the icon left of screenX, 1 right of it, and 2 centres it with half
            // the width rounded up, so a width of 7 spans 4 on each side; any other value leaves
            // both edges at 0, and those zeros still feed the bound checks below.
            switch (builder.modelSet.alignment * -514213055) {
              case 0:
                iconLeft = -520284991 * highlight.screenX - modelRenderer.width();
                iconRight = -520284991 * highlight.screenX;
                break;
              case 1:
                iconLeft = -520284991 * highlight.screenX;
                iconRight = -520284991 * highlight.screenX + modelRenderer.width();
                break;
              case 2:
                iconLeft = -520284991 * highlight.screenX - (modelRenderer.width() + 1 >> 1);
                iconRight = -520284991 * highlight.screenX + (modelRenderer.width() + 1 >> 1);
            }

            // Vertical alignment 0 hangs the icon below screenY, 1 centres it the same rounded-up
            // way, and 2 places it above.
            switch (1482544297 * builder.spriteSet.alignment) {
              case 0:
                iconTop = 342421181 * highlight.screenY;
                iconBottom = 342421181 * highlight.screenY + modelRenderer.height();
                break;
              case 1:
                iconTop = 342421181 * highlight.screenY - (modelRenderer.height() + 1 >> 1);
                iconBottom = 342421181 * highlight.screenY + (modelRenderer.height() + 1 >> 1);
                break;
              case 2:
                iconTop = 342421181 * highlight.screenY - modelRenderer.height();
                iconBottom = 342421181 * highlight.screenY;
            }

            if (iconLeft < boundLeft) {
              boundLeft = iconLeft;
            }

            if (iconRight > boundRight) {
              boundRight = iconRight;
            }

            if (iconTop < boundTop) {
              boundTop = iconTop;
            }

            if (iconBottom > boundBottom) {
              boundBottom = iconBottom;
            }
          }
        }

        AbstractRenderer animRenderer = null;
        if (builder.animationId * -1359213625 != -1) {
          animRenderer = builder.getAnimationRenderer(renderer, -1175540138);
        }

        int textX = 0;
        int textY = 0;
        int textWidth = 0;
        int textLeft = 0;
        int textRight = 0;
        int textTop = 0;
        int textBottom = 0;
        int textHeight = 0;
        if (builder.name != null) {
          Mode6.applyZoomLevels(builder.brightness * -725355823, -875226937);
          if (CameraController3.cameraState != null) {
            // Label extents are measured only when a camera state exists; otherwise the text
            // values stay 0, the label adds nothing to the bounds, and no label is drawn later.
            textHeight = PathBlockChecker.timerHandle.measureWidth(builder.name, -1657372973 * MarkupTags.count, 0, null, -1736043314);
            textWidth = PathBlockChecker.timerHandle.measureHeight(builder.name, MarkupTags.count * -1657372973, null, -382817090);
            // The label is centred on screenX by half its width, then shifted by textureA scaled
            // by the screen-to-world ratio.
            textX = 1996764915 * builder.textureA * (GameState.screenRight - GameState.screenLeft) / (GameState.worldMaxX - GameState.worldMinX)
                + (-520284991 * highlight.screenX - textWidth / 2);
            int textAnchorY = 342421181 * highlight.screenY - 1111556697 * builder.textureB * (GameState.screenBottom - GameState.screenTop) / (GameState.worldMaxY - GameState.worldMinY);
            // Without a model the label is centred on the anchor; with one it sits above the
            // model's half-height, so a model height of 20 and text height of 10 put it from 20 to
            // 10 pixels above the anchor.
            if (null == modelRenderer) {
              textY = textAnchorY - textHeight / 2;
            } else {
              textY = textAnchorY - ((modelRenderer.height() >> 1) + textHeight);
            }

            // Only the label bounds add offsetX and offsetY; drawWidget gets textX and textY
            // without them, and the icon extents never include them.
            textLeft = offsetX + textX;
            if (textLeft < boundLeft) {
              boundLeft = textLeft;
            }

            textRight = offsetX + (textWidth + textX);
            if (textRight > boundRight) {
              boundRight = textRight;
            }

            textTop = offsetY + textY;
            if (textTop < boundTop) {
              boundTop = textTop;
            }

            textBottom = offsetY + (textHeight + textY);
            if (textBottom > boundBottom) {
              boundBottom = textBottom;
            }
          }
        }

        // The comparisons are inclusive, so a rectangle that only touches a screen edge still
        // counts as visible and is drawn.
        if (boundRight >= GameState.screenLeft && boundLeft <= GameState.screenRight && boundBottom >= GameState.screenTop && boundTop <= GameState.screenBottom) {
          GameState.drawObjectEntry(renderer, highlight, builder);
          if (null != modelRenderer) {
            int boxOffsetX = 0;
            int circleOffsetX = 0;
            int drawOffsetX = 0;
            int boxOffsetY = 0;
            int circleOffsetY = 0;
            int drawOffsetY = 0;
            switch (builder.modelSet.alignment * -514213055) {
              case 0:
                boxOffsetX = modelRenderer.size();
                circleOffsetX = (modelRenderer.size() + 1) / 2;
                drawOffsetX = modelRenderer.width();
                break;
              case 1:
                circleOffsetX = -(modelRenderer.size() + 1) / 2;
                break;
              case 2:
                boxOffsetX = modelRenderer.size() / 2;
                drawOffsetX = modelRenderer.width() >> 1;
            }

            switch (1482544297 * builder.spriteSet.alignment) {
              case 0:
                circleOffsetY = -(modelRenderer.size() + 1) / 2;
                break;
              case 1:
                boxOffsetY = modelRenderer.size() / 2;
                drawOffsetY = modelRenderer.height() >> 1;
                break;
              case 2:
                boxOffsetY = modelRenderer.size();
                circleOffsetY = (modelRenderer.size() + 1) / 2;
                drawOffsetY = modelRenderer.height();
            }

            // A flash keyed by the entity's markerKey takes precedence; the per-type map keyed by
            // rotationOffset is checked only when none is found.
            ScriptOps8 flash = (ScriptOps8) GameState.flashByEntity.get(-423180189 * highlight.markerKey);
            if (flash == null) {
              flash = (ScriptOps8) GameState.flashByType.get(1983337063 * builder.rotationOffset);
            }

            // The halo needs an entry with no animation, while the overlay further down needs an
            // animation renderer, so one call draws at most one of the two.
            if (flash != null && builder.animationId * -1359213625 == -1) {
              int alpha;
              // Alpha rises during the first half of the cycle and falls during the second
              if (-1706641585 * flash.index > 1080690419 * GameState.defaultDuration / 2) {
                alpha = (698149901 * GameState.defaultDuration
                        - flash.index * -1401907279)
                    / (1080690419 * GameState.defaultDuration);
              } else {
                alpha = -1401907279 * flash.index / (1080690419 * GameState.defaultDuration);
              }

              // The alpha is shifted into the top byte and ORed over a fixed RGB value.
              int color = alpha << 24 | 16776960;
              // A GraphicsContext gets five concentric squares shrinking by 2 pixels per side,
              // from size + 14 down to size, with boxOffset placing their top-left corner; other
              // renderers get five drawBoxFast calls around a centre shifted by circleOffset,
              // whose third argument steps the same way from size / 2 + 7 to size / 2.
              if (renderer instanceof GraphicsContext) {
                renderer.fillRect(
                    -520284991 * highlight.screenX - boxOffsetX - 7,
                    342421181 * highlight.screenY - boxOffsetY - 7,
                    modelRenderer.size() + 14,
                    modelRenderer.size() + 14,
                    color, 352454369
                );
                renderer.fillRect(
                    -520284991 * highlight.screenX - boxOffsetX - 5,
                    342421181 * highlight.screenY - boxOffsetY - 5,
                    modelRenderer.size() + 10,
                    modelRenderer.size() + 10,
                    color, 2024565492
                );
                renderer.fillRect(
                    -520284991 * highlight.screenX - boxOffsetX - 3,
                    342421181 * highlight.screenY - boxOffsetY - 3,
                    modelRenderer.size() + 6,
                    modelRenderer.size() + 6,
                    color, 1406516659
                );
                renderer.fillRect(
                    -520284991 * highlight.screenX - boxOffsetX - 1,
                    342421181 * highlight.screenY - boxOffsetY - 1,
                    modelRenderer.size() + 2,
                    modelRenderer.size() + 2,
                    color, 1680379676
                );
                renderer.fillRect(
                    -520284991 * highlight.screenX - boxOffsetX,
                    342421181 * highlight.screenY - boxOffsetY,
                    modelRenderer.size(),
                    modelRenderer.size(),
                    color, 507284991
                );
              } else {
                renderer.drawBoxFast(
                    -520284991 * highlight.screenX - circleOffsetX,
                    342421181 * highlight.screenY - circleOffsetY,
                    modelRenderer.size() / 2 + 7,
                    color, -1808404250
                );
                renderer.drawBoxFast(
                    -520284991 * highlight.screenX - circleOffsetX,
                    342421181 * highlight.screenY - circleOffsetY,
                    modelRenderer.size() / 2 + 5,
                    color, -1656315738
                );
                renderer.drawBoxFast(
                    -520284991 * highlight.screenX - circleOffsetX,
                    342421181 * highlight.screenY - circleOffsetY,
                    modelRenderer.size() / 2 + 3,
                    color, -1577293607
                );
                renderer.drawBoxFast(
                    -520284991 * highlight.screenX - circleOffsetX,
                    342421181 * highlight.screenY - circleOffsetY,
                    modelRenderer.size() / 2 + 1,
                    color, -1444478450
                );
                renderer.drawBoxFast(
                    -520284991 * highlight.screenX - circleOffsetX,
                    342421181 * highlight.screenY - circleOffsetY,
                    modelRenderer.size() / 2,
                    color, -2144078186
                );
              }
            }

            // The model is drawn after the halo, at the anchor minus drawOffset, which follows the
            // alignment chosen above.
            modelRenderer.draw(
                -520284991 * highlight.screenX - drawOffsetX,
                342421181 * highlight.screenY - drawOffsetY
            );
            int overlayOffsetX = 0;
            int overlayOffsetY = 0;
            // The overlay offsets follow the same alignment codes, and alignment 0 leaves them at
            // 0.
            if (null != flash && null != animRenderer) {
              switch (-514213055 * builder.modelSet.alignment) {
                case 1:
                  overlayOffsetX = animRenderer.width();
                  break;
                case 2:
                  overlayOffsetX = animRenderer.width() >> 1;
              }

              switch (1482544297 * builder.spriteSet.alignment) {
                case 1:
                  overlayOffsetY = (animRenderer.height() / 2 + modelRenderer.height()) / 2;
                  break;
                case 2:
                  overlayOffsetY = (animRenderer.height() + modelRenderer.height()) / 2;
              }

              int overlayAlpha;
              // Same ramp as the halo alpha, so halo and overlay follow the same timing.
              if (-1706641585 * flash.index > 1080690419 * GameState.defaultDuration / 2) {
                overlayAlpha = (GameState.defaultDuration * 698149901
                        - -1401907279 * flash.index)
                    / (1080690419 * GameState.defaultDuration);
              } else {
                overlayAlpha = -1401907279 * flash.index / (1080690419 * GameState.defaultDuration);
              }

              animRenderer.drawLine(
                  -520284991 * highlight.screenX - overlayOffsetX,
                  342421181 * highlight.screenY - overlayOffsetY, 0,
                  overlayAlpha << 24 | 16776960, 1
              );
            }
          }

          if (builder.name != null && CameraController3.cameraState != null) {
            SlotCache2.drawWidget(renderer, highlight, builder, textX, textY, textHeight, textWidth, (byte) -38);
          }

          // Only entries with a model id or a name are recorded; icon extents are stored as the
          // raw aligned values, label extents with the offsets added earlier.
          if (-1 != builder.modelId * -1955460405 || builder.name != null) {
            RegionBounds bounds = new RegionBounds(highlight);
            bounds.minX = 339173877 * iconLeft;
            bounds.maxX = -1096428993 * iconRight;
            bounds.minY = -250845125 * iconTop;
            bounds.maxY = iconBottom * 1757274835;
            bounds.altMinX = -861384949 * textLeft;
            bounds.altMaxX = -740206853 * textRight;
            bounds.altMinY = 1968472195 * textTop;
            bounds.altMaxY = textBottom * -1365672997;
            LiveStreamInfo.cache.add(bounds, (byte) -15);
          }

          return false;
        } else {
          return true;
        }
      }
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "nr.di(" + ')');
    }
  }

  static void resetViewState(int counter, int guard) {
    try {
      NewsLoader.loadCounter = 895924935 * counter;
      GameState.pendingCameraX = -2113315273;
      GameState.pendingCameraY = 1878517613;
      // Scroll offsets are clamped only after the counter and both pending camera values have been
      // set.
      SpriteButton.clampScrollOffsets(461149595);
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "nr.er(" + ')');
    }
  }

  // Maps a coordinate inside a 4096-unit square for the given quarter-turn rotation
  public static int rotateCoordinate(int x, int y, int rotation, int guard) {
    try {
      // Only the low two bits of rotation count, so 5 acts as 1 and -1 as 3; for x 100 and y 200
      // the four turns return 200, 3995, 3895 and 100.
      int turns = rotation & 3;
      return 0 == turns ? y : (1 == turns ? 4095 - x : (2 == turns ? 4095 - y : x));
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "nr.h(" + ')');
    }
  }
}
