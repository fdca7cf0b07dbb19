/*
 * Moves a position toward a target with bounded acceleration. Each stepping call raises speed by
 * step toward the target, caps it at limit when limit is nonzero, and slows down once the stopping
 * distance v*v/(2*step) would pass the target. Speed and position are the only instance state, and
 * every stepping method shares them. reset and setPosition zero the speed, and the getters report
 * the position masked to 0..16383. Static helpers also run script operations, a synchronized queue
 * add, primitive class lookup, hit-testing of widgets under the mouse and dispatch of a pending
 * selection.
 */
package unnamed;

public class Scroller {
   /**
    * Signed speed, where the sign gives direction. Each stepping call changes it by at most step.
    */
   int speed;
   /**
    * Advanced by the mean of old and new speed each call, and read back through the masked
    * getters.
    */
   public int position;

   public int getPosition() {
      // Masking keeps the low 14 bits, so the position wraps: 16384 reads as 0 and -1 as 16383.
      return position * -1337239629 & 16383;
   }

   // Accelerates toward the target by step per call, braking early enough to stop on it.
   public boolean advance(int target, int step, int limit, byte flag) {
      try {
         // The speed from before this call is kept so an increase can be reverted and the position
         // change averaged.
         int oldSpeed = this.speed * 181636841;
         if(position * -1337239629 == target && 0 == this.speed * 181636841) {
            return false;
         }

         boolean moving;
         if(0 == this.speed * 181636841) {
            // From rest, a target within one step on either side is reached directly. At position
            // 10, target 12 and step 4, the position becomes 12, speed stays 0 and false is
            // returned.
            if((target <= position * -1337239629 || target > position * -1337239629 + step) && (target >= position * -1337239629 || target < position * -1337239629 - step)) {
               moving = true;
            } else {
               position = target * -452907141;
               return false;
            }
         } else if(this.speed * 181636841 > 0 && target > position * -1337239629) {
            // While moving toward the target, v*v/(2*step) is the distance still covered when
            // braking by step per call. With speed 8 and step 4 that is 8, so from 50 the stop
            // point 58 lies short of target 60 and acceleration goes on.
            int brake = this.speed * 181636841 * (this.speed * 181636841) / (2 * step) + position * -1337239629;
            moving = brake < target && brake >= position * -1337239629;
         } else if(181636841 * this.speed < 0 && target < position * -1337239629) {
            // For negative speed the stop point lies brake below the position; squaring keeps
            // brake positive either way.
            int brake = this.speed * 181636841 * (181636841 * this.speed) / (2 * step);
            int stop = position * -1337239629 - brake;
            moving = stop > target && stop <= position * -1337239629;
         } else {
            // If the speed points away from the target, or its stop point passes it, the speed is
            // brought back toward zero instead.
            moving = false;
         }

         if(moving) {
            if(target > position * -1337239629) {
               // Speed grows by step toward the target. A limit of 0 means no cap; otherwise speed
               // is held within -limit..limit.
               this.speed += -1945097895 * step;
               if(0 != limit && this.speed * 181636841 > limit) {
                  this.speed = limit * -1945097895;
               }
            } else {
               this.speed -= step * -1945097895;
               // The cap mirrors when moving down, so with limit 6 a speed of -8 becomes -6.
               if(limit != 0 && 181636841 * this.speed < -limit) {
                  this.speed = -1945097895 * -limit;
               }
            }

            // An increase is kept only if its new stop point is at or before the target. In the
            // example, speed 12 would stop at 68, past 60, so speed 8 is restored.
            if(oldSpeed != this.speed * 181636841) {
               int brake = this.speed * 181636841 * (181636841 * this.speed) / (step * 2);
               if(target > position * -1337239629) {
                  if(brake + position * -1337239629 > target) {
                     this.speed = oldSpeed * -1945097895;
                  }
               } else if(target < position * -1337239629 && position * -1337239629 - brake < target) {
                  this.speed = oldSpeed * -1945097895;
               }
            }
         } else if(this.speed * 181636841 > 0) {
            // Braking by step: speed 8 with step 4 becomes 4.
            this.speed -= -1945097895 * step;
            // A speed that is not a multiple of step can cross zero, such as 3 minus 4, so it is
            // pinned at zero instead of reversing.
            if(this.speed * 181636841 < 0) {
               this.speed = 0;
            }
         } else {
            this.speed += step * -1945097895;
            if(181636841 * this.speed > 0) {
               this.speed = 0;
            }
         }

         // The position gains the mean of old and new speed, halved by an arithmetic shift that
         // rounds down, so going from speed 0 to 4 moves it 2. The result is true only when this
         // call chose to accelerate or hold speed, and false while braking.
         this.position += -452907141 * (oldSpeed + this.speed * 181636841 >> 1);
         return moving;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "f.x(" + ')');
      }
   }

   /**
    * Sets the position and zeros the speed, so the next step starts from rest, as setPosition also
    * does.
    */
   public void reset(int value, int unused) {
      try {
         position = value * -452907141;
         this.speed = 0;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "f.i(" + ')');
      }
   }

   /**
    * Returns the same masked value as getPosition and getWrappedPosition.
    */
   public int getPositionIndex(int unused) {
      try {
         return position * -1337239629 & 16383;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "f.u(" + ')');
      }
   }

   public void normalizePosition() {
      // Stores the wrapped 0..16383 value back, so later target comparisons use the wrapped
      // position.
      position = (position * -1337239629 & 16383) * -452907141;
   }

   public void snapPosition(byte flag) {
      try {
         // Same wrap as normalizePosition.
         position = (position * -1337239629 & 16383) * -452907141;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "f.h(" + ')');
      }
   }

   /**
    * Runs the same steps as advance, without wrapping runtime failures.
    */
   public boolean stepTowards(int target, int step, int limit) {
      int oldSpeed = this.speed * 181636841;
      if(position * -1337239629 == target && 0 == this.speed * 181636841) {
         return false;
      } else {
         boolean moving;
         if(0 == this.speed * 181636841) {
            if((target <= position * -1337239629 || target > position * -1337239629 + step) && (target >= position * -1337239629 || target < position * -1337239629 - step)) {
               moving = true;
            } else {
               position = target * -452907141;
               return false;
            }
         } else if(this.speed * 181636841 > 0 && target > position * -1337239629) {
            int brake = this.speed * 181636841 * (this.speed * 181636841) / (2 * step) + position * -1337239629;
            moving = brake < target && brake >= position * -1337239629;
         } else if(181636841 * this.speed < 0 && target < position * -1337239629) {
            int brake = this.speed * 181636841 * (181636841 * this.speed) / (2 * step);
            int stop = position * -1337239629 - brake;
            moving = stop > target && stop <= position * -1337239629;
         } else {
            moving = false;
         }

         if(moving) {
            if(target > position * -1337239629) {
               this.speed += -1945097895 * step;
               if(0 != limit && this.speed * 181636841 > limit) {
                  this.speed = limit * -1945097895;
               }
            } else {
               this.speed -= step * -1945097895;
               if(limit != 0 && 181636841 * this.speed < -limit) {
                  this.speed = -1945097895 * -limit;
               }
            }

            if(oldSpeed != this.speed * 181636841) {
               int brake = this.speed * 181636841 * (181636841 * this.speed) / (step * 2);
               if(target > position * -1337239629) {
                  if(brake + position * -1337239629 > target) {
                     this.speed = oldSpeed * -1945097895;
                  }
               } else if(target < position * -1337239629 && position * -1337239629 - brake < target) {
                  this.speed = oldSpeed * -1945097895;
               }
            }
         } else if(this.speed * 181636841 > 0) {
            this.speed -= -1945097895 * step;
            if(this.speed * 181636841 < 0) {
               this.speed = 0;
            }
         } else {
            this.speed += step * -1945097895;
            if(181636841 * this.speed > 0) {
               this.speed = 0;
            }
         }

         this.position += -452907141 * (oldSpeed + this.speed * 181636841 >> 1);
         return moving;
      }
   }

   /**
    * Same steps as advance and stepTowards, with the same limit handling.
    */
   public boolean stepTowardsLimited(int target, int step, int limit) {
      int oldSpeed = this.speed * 181636841;
      if(position * -1337239629 == target && 0 == this.speed * 181636841) {
         return false;
      } else {
         boolean moving;
         if(0 == this.speed * 181636841) {
            if((target <= position * -1337239629 || target > position * -1337239629 + step) && (target >= position * -1337239629 || target < position * -1337239629 - step)) {
               moving = true;
            } else {
               position = target * -452907141;
               return false;
            }
         } else if(this.speed * 181636841 > 0 && target > position * -1337239629) {
            int brake = this.speed * 181636841 * (this.speed * 181636841) / (2 * step) + position * -1337239629;
            moving = brake < target && brake >= position * -1337239629;
         } else if(181636841 * this.speed < 0 && target < position * -1337239629) {
            int brake = this.speed * 181636841 * (181636841 * this.speed) / (2 * step);
            int stop = position * -1337239629 - brake;
            moving = stop > target && stop <= position * -1337239629;
         } else {
            moving = false;
         }

         if(moving) {
            if(target > position * -1337239629) {
               this.speed += -1945097895 * step;
               if(0 != limit && this.speed * 181636841 > limit) {
                  this.speed = limit * -1945097895;
               }
            } else {
               this.speed -= step * -1945097895;
               if(limit != 0 && 181636841 * this.speed < -limit) {
                  this.speed = -1945097895 * -limit;
               }
            }

            if(oldSpeed != this.speed * 181636841) {
               int brake = this.speed * 181636841 * (181636841 * this.speed) / (step * 2);
               if(target > position * -1337239629) {
                  if(brake + position * -1337239629 > target) {
                     this.speed = oldSpeed * -1945097895;
                  }
               } else if(target < position * -1337239629 && position * -1337239629 - brake < target) {
                  this.speed = oldSpeed * -1945097895;
               }
            }
         } else if(this.speed * 181636841 > 0) {
            this.speed -= -1945097895 * step;
            if(this.speed * 181636841 < 0) {
               this.speed = 0;
            }
         } else {
            this.speed += step * -1945097895;
            if(181636841 * this.speed > 0) {
               this.speed = 0;
            }
         }

         this.position += -452907141 * (oldSpeed + this.speed * 181636841 >> 1);
         return moving;
      }
   }

   public int getWrappedPosition() {
      return position * -1337239629 & 16383;
   }

   /**
    * Identical to stepTowards, including the limit cap.
    */
   public boolean stepTowardsClamped(int target, int step, int limit) {
      int oldSpeed = this.speed * 181636841;
      if(position * -1337239629 == target && 0 == this.speed * 181636841) {
         return false;
      } else {
         boolean moving;
         if(0 == this.speed * 181636841) {
            if((target <= position * -1337239629 || target > position * -1337239629 + step) && (target >= position * -1337239629 || target < position * -1337239629 - step)) {
               moving = true;
            } else {
               position = target * -452907141;
               return false;
            }
         } else if(this.speed * 181636841 > 0 && target > position * -1337239629) {
            int brake = this.speed * 181636841 * (this.speed * 181636841) / (2 * step) + position * -1337239629;
            moving = brake < target && brake >= position * -1337239629;
         } else if(181636841 * this.speed < 0 && target < position * -1337239629) {
            int brake = this.speed * 181636841 * (181636841 * this.speed) / (2 * step);
            int stop = position * -1337239629 - brake;
            moving = stop > target && stop <= position * -1337239629;
         } else {
            moving = false;
         }

         if(moving) {
            if(target > position * -1337239629) {
               this.speed += -1945097895 * step;
               if(0 != limit && this.speed * 181636841 > limit) {
                  this.speed = limit * -1945097895;
               }
            } else {
               this.speed -= step * -1945097895;
               if(limit != 0 && 181636841 * this.speed < -limit) {
                  this.speed = -1945097895 * -limit;
               }
            }

            if(oldSpeed != this.speed * 181636841) {
               int brake = this.speed * 181636841 * (181636841 * this.speed) / (step * 2);
               if(target > position * -1337239629) {
                  if(brake + position * -1337239629 > target) {
                     this.speed = oldSpeed * -1945097895;
                  }
               } else if(target < position * -1337239629 && position * -1337239629 - brake < target) {
                  this.speed = oldSpeed * -1945097895;
               }
            }
         } else if(this.speed * 181636841 > 0) {
            this.speed -= -1945097895 * step;
            if(this.speed * 181636841 < 0) {
               this.speed = 0;
            }
         } else {
            this.speed += step * -1945097895;
            if(181636841 * this.speed > 0) {
               this.speed = 0;
            }
         }

         this.position += -452907141 * (oldSpeed + this.speed * 181636841 >> 1);
         return moving;
      }
   }

   public void setPosition(int value) {
      position = value * -452907141;
      this.speed = 0;
   }

   static void stepSynchronized(int value, int unused) {
      try {
         // Holding the queue's monitor makes this add exclusive with any other code synchronized
         // on SyncLock.queue.
         synchronized(SyncLock.queue) {
            SyncLock.queue.add(value, -379667446);
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "f.e(" + ')');
      }
   }

   static boolean isReady(int unused) {
      try {
         // A selected index other than -1 defers to ClientUtils.checkSelection. Otherwise the
         // result comes from StateChecker checking the two configured sources.
         return -1 != ClientConfig.selectedIndex * -1532020937?ClientUtils.checkSelection(1441131280):StateChecker.check(ClientConfig.primarySource, ClientConfig.secondarySource, (short)987);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "f.x(" + ')');
      }
   }

   static final void pushItemValue(ScriptState state, int unused) {
      try {
         // Pops an item id, looks up its component and pushes its reference value, or 0 when
         // referenceId reads -1.
         ComponentState component = ItemRegistry.get(state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1411606245);
         if(-1 != 334718433 * component.referenceId) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -952090173 * component.referenceValue;
         } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "f.ul(" + ')');
      }
   }

   static Class loadClassByName(String name, byte unused) throws ClassNotFoundException {
      try {
         // Single letters follow JVM descriptor codes for primitives, such as J for long and Z for
         // boolean, while void is matched by the full word.
         if(name.equals("B")) {
            return Byte.TYPE;
         } else if(name.equals("I")) {
            return Integer.TYPE;
         } else if(name.equals("S")) {
            return Short.TYPE;
         } else if(name.equals("J")) {
            return Long.TYPE;
         } else if(name.equals("Z")) {
            return Boolean.TYPE;
         } else if(name.equals("F")) {
            return Float.TYPE;
         } else if(name.equals("D")) {
            return Double.TYPE;
         } else if(name.equals("C")) {
            return Character.TYPE;
         } else {
            // Any other name goes to Class.forName. Its ClassNotFoundException is checked, so it
            // escapes the RuntimeException catch and reaches the caller unwrapped.
            return name.equals("void")?Void.TYPE:Class.forName(name);
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "f.e(" + ')');
      }
   }

   static final void applyColorTint(ScriptState state, int unused) throws ScriptHandler {
      try {
         // Reads a value and a duration from the two slots at the lowered int-stack top.
         state.intStackSize -= -1148573574;
         int value = state.intStack[-177921259 * state.intStackSize];
         int duration = state.intStack[1 + state.intStackSize * -177921259];
         // All three components start equal to value, so a value of -1 makes every axis infinite
         // together.
         Bounds extent = Bounds.obtain(value, value, value);
         // -1 marks an unlimited component
         if(extent.y == -1.0F) {
            extent.y = Float.POSITIVE_INFINITY;
         }

         if(-1.0F == extent.x) {
            extent.x = Float.POSITIVE_INFINITY;
         }

         if(-1.0F == extent.z) {
            extent.z = Float.POSITIVE_INFINITY;
         }

         TileChecker.sharedCache.setExtent(extent, (byte)73);
         // The duration is divided by 1000 before storing, so 2500 becomes 2.5.
         TileChecker.sharedCache.setDuration(duration / 1000.0F, (byte)110);
         extent.release();
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "f.amf(" + ')');
      }
   }

   public static NodeEntry findVisibleEntry(int unused) {
      try {
         if(null != GameState.root && null != GameState.nodeIterator) {
            // Advances the shared iterator until next() returns null. The first entry whose widget
            // exists, is visible and contains the mouse point is returned, so iteration order sets
            // priority.
            for(NodeEntry entry = (NodeEntry)GameState.nodeIterator.next(); null != entry; entry = (NodeEntry)GameState.nodeIterator.next()) {
               WidgetNode widget = (WidgetNode)GameState.widgetTable.get(entry.id * -423180189, (byte)60);
               if(widget != null && widget.visible && widget.contains(GameState.mouseX, GameState.mouseY, (byte)103)) {
                  return entry;
               }
            }

            return null;
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "f.ed(" + ')');
      }
   }

   static void resetSelectionState(int x, int y, int unused) {
      try {
         // Mode 1 replays the pending menu action at x, y and mode 2 forwards the click to
         // TargetHandler; other modes dispatch nothing.
         if(1 == InteractionState.selectionMode * 953400171) {
            ActionHandler2.handleMenuClick(PendingAction.selected, x, y, false, 1879788307);
         } else if(953400171 * InteractionState.selectionMode == 2) {
            TargetHandler.handleClick(x, y, 99120041);
         }

         // Cleared only after dispatch, because mode 1 passes the pending action itself; every
         // mode ends with no selection.
         InteractionState.selectionMode = 0;
         PendingAction.selected = null;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "f.j(" + ')');
      }
   }
}
