/*
 * Runs a background loop that, while the owning loader is not stopped, fetches its map of scene
 * keys to track players, ticks every player under each unpaused key, then sleeps 50 ms before
 * fetching the map again. The four pollEntries methods repeat the loop of run on the calling
 * thread, with other constants passed to tick and to the error report. The static methods are
 * script handlers and UI helpers. The handlers read and write the int stack of a ScriptState, and
 * sendMenuOptions queues the right-click entries for a component through MessageQueue.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

class ChatPoller implements Runnable {

   /**
    * Loader whose stopped flag ends the loop and whose getTracks supplies the map on every pass.
    * It is set once in the constructor.
    */
   final ArchiveLoaderB owner;
   public static SharedCache cache;

   ChatPoller(ArchiveLoaderB loader) {
      this.owner = loader;
   }

   @Override
   public void run() {
      try {
		try {
			// The stopped flag is checked only between passes, so a stop request takes effect
			// after the current pass and its sleep.
			while (!owner.stopped) {
				// The map is fetched anew each pass, so keys and players the owner adds or removes
				// show up on the next pass.
				HashMap tracks = owner.getTracks(-787972754);
				Iterator keys = tracks.keySet().iterator();

				// This inner loop runs exactly once. After the sleep it breaks back to the outer
				// loop, which re-checks stopped and refetches the map.
				while(true) {
					while(keys.hasNext()) {
						SceneKey key = (SceneKey)keys.next();
						// Paused keys are skipped whole, and none of their players is ticked on
						// this pass.
						if (!key.paused) {
							TrackPlayer[] players = (TrackPlayer[])tracks.get(key);

							for(int index = 0; index < players.length; ++index) {
								TrackPlayer player = players[index];
								player.tick(-1739625699);
							}
						}
					}

					// Sleeping 50 ms between passes allows at most about twenty passes per second,
					// fewer when the ticks themselves take time.
					LinkNode2.sleep(50L);
					break;
				}
			}

		} catch (Exception e) {
			// The catch sits outside the while loop. Any exception from getTracks, a cast, a tick
			// or the sleep is reported once, and the thread then ends instead of going on polling.
			ErrorReporter.report(null, e, -1773723534);
		}
      } catch (RuntimeException e) {
         // Runtime failures are rethrown wrapped with this method's tag.
         throw ModeKind.wrapException(e, "eh.run(" + ')');
      }

	}

	/**
	 * Runs the same polling loop as run, but on the calling thread. It returns only when
	 * owner.stopped is seen or when an exception ends it after being reported.
	 */
	public void pollEntries() {
		try {
			while (!owner.stopped) {
				HashMap tracks = owner.getTracks(-787972754);
				Iterator keys = tracks.keySet().iterator();

				while(true) {
					while(keys.hasNext()) {
						SceneKey key = (SceneKey)keys.next();
						if (!key.paused) {
							TrackPlayer[] players = (TrackPlayer[])tracks.get(key);

							for(int index = 0; index < players.length; ++index) {
								TrackPlayer player = players[index];
								player.tick(-1728339303);
							}
						}
					}

					LinkNode2.sleep(50L);
					break;
				}
			}

		} catch (Exception e) {
			ErrorReporter.report(null, e, -1924903293);
		}

	}

	/**
	 * Same blocking loop as pollEntries, with its own constants given to tick and to the report.
	 */
	public void pollEntriesFast() {
		try {
			while (!owner.stopped) {
				HashMap tracks = owner.getTracks(-787972754);
				Iterator keys = tracks.keySet().iterator();

				while(true) {
					while(keys.hasNext()) {
						SceneKey key = (SceneKey)keys.next();
						if (!key.paused) {
							TrackPlayer[] players = (TrackPlayer[])tracks.get(key);

							for(int index = 0; index < players.length; ++index) {
								TrackPlayer player = players[index];
								player.tick(-1706866644);
							}
						}
					}

					LinkNode2.sleep(50L);
					break;
				}
			}

		} catch (Exception e) {
			ErrorReporter.report(null, e, -1484883907);
		}

	}

	/**
	 * Same blocking loop as pollEntries, with its own constants given to tick and to the report.
	 */
	public void pollEntriesSlow() {
		try {
			while (!owner.stopped) {
				HashMap tracks = owner.getTracks(-787972754);
				Iterator keys = tracks.keySet().iterator();

				while(true) {
					while(keys.hasNext()) {
						SceneKey key = (SceneKey)keys.next();
						if (!key.paused) {
							TrackPlayer[] players = (TrackPlayer[])tracks.get(key);

							for(int index = 0; index < players.length; ++index) {
								TrackPlayer player = players[index];
								player.tick(-2023774431);
							}
						}
					}

					LinkNode2.sleep(50L);
					break;
				}
			}

		} catch (Exception e) {
			ErrorReporter.report(null, e, -1800709131);
		}

	}

	/**
	 * Same blocking loop as pollEntries, with its own constants given to tick and to the report.
	 */
	public void pollEntriesDefault() {
		try {
			while (!owner.stopped) {
				HashMap tracks = owner.getTracks(-787972754);
				Iterator keys = tracks.keySet().iterator();

				while(true) {
					while(keys.hasNext()) {
						SceneKey key = (SceneKey)keys.next();
						if (!key.paused) {
							TrackPlayer[] players = (TrackPlayer[])tracks.get(key);

							for(int index = 0; index < players.length; ++index) {
								TrackPlayer player = players[index];
								player.tick(-1377056421);
							}
						}
					}

					LinkNode2.sleep(50L);
					break;
				}
			}

		} catch (Exception e) {
			ErrorReporter.report(null, e, -2103739410);
		}

	}

   /**
    * Acts only when the scaled game state equals 17 and otherwise does nothing. The packet is sent
    * over the current connection before the modal state is closed and the label cleared, so a
    * failure in create or send leaves both unchanged.
    */
   public static void sendStatePacket(int ignored) {
      try {
         if (client.gameState * 2116740773 == 17) {
            OutgoingPacket packet = PacketFactory.create(MenuAction.stateChange, client.connection.encoder, -1005141558);
            client.connection.send(packet, -435207046);
            ModalState.current = ModalStates.closed;
            UrlEncoder.label = null;
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "eh.g(" + ')');
      }
   }

   static final void pushComponentValue(ScriptState state, short ignored) {
      try {
         // Lowers the stored stack size and reads the entry at the new top as the lookup id. The
         // increment on the next line uses the same constant, so the size returns to its starting
         // value and the result overwrites the id slot.
         ComponentState component = ItemRegistry.lookup(state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1400324558);
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = component.attributeValue * -635671717;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "eh.uw(" + ')');
      }
   }

   static final void applyPosition(ScriptState state, byte ignored) {
      try {
         // The stack size is lowered once, and the entry at the new top and the slot above it are
         // read, the lower slot first. Nothing is pushed back.
         state.intStackSize -= -1148573574;
         int first = state.intStack[state.intStackSize * -177921259];
         int second = state.intStack[1 + state.intStackSize * -177921259];
         // The widget comes from secondaryTarget when state.secondary is set, else from
         // primaryTarget.
         BlockCacheFile.assignSession((state.secondary ? state.secondaryTarget : state.primaryTarget).widget, first, second, 1913367424);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "eh.vn(" + ')');
      }
   }

   static final void pushWorldId(ScriptState state, int ignored) {
      try {
         // Raises the stack size, then writes the scaled world id into the slot just below the new
         // size, which is the new top.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1122316495 * client.worldId;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "eh.xl(" + ')');
      }
   }

   static final void pushMarker(ScriptState state, int ignored) {
      try {
         // Writes the current marker into a new top slot, the same way as pushWorldId.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = Markers.getCurrent(1628918988);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "eh.yv(" + ')');
      }
   }

   static final void pushLocalIndex(ScriptState state, int ignored) {
      try {
         // Writes the index reported by the SlideEffect instance into a new top slot.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = SlideEffect.getInstance((byte)0).getIndex();
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "eh.apo(" + ')');
      }
   }

   /**
    * Queues every menu entry for one component in a fixed order: a use-with entry when an item is
    * selected, option slots 9 down to 5, the special option, slots 4 down to 0, and last the
    * examine entry. Each entry carries the component index and its x and y values. Its key packs
    * the x value into the high 32 bits and the y value into the low bits.
    */
   static void sendMenuOptions(ComponentState component, int unused, int spare, byte padding) {
      try {
         ScriptInfo info;
         String label;
         if (client.itemSelected) {
            // A selected id of -1 means no param definition applies, so info stays null and the
            // param test below passes without a lookup.
            if (582424247 * ParamSource.selectedId != -1) {
               info = (ScriptInfo)SyncScheduler.currentSession.get(582424247 * ParamSource.selectedId, (byte)33);
            } else {
               info = null;
            }

            // The use-with entry needs the use flag and bit 32 of MenuState.flags. When info
            // exists, the component's param value must also differ from the definition's default.
            if (client.getMenuFlags(component).canUse((byte)92) && 0 != (MenuState.flags * 287385653 & 32) && (info == null || component.getParam(582424247 * ParamSource.selectedId, -1545032261 * info.defaultValue, -1934892302) != -1545032261 * info.defaultValue)) {
               MessageQueue.enqueueMessage(client.selectedOptionText, client.selectedName + " " + TextConstants.arrow + " " + component.name, -632455459 * ScriptEvents.targetCursor, 58, 334718433 * component.index, 0L, component.coordX * -981381797, component.coordY * -1411824739, true, false, (long)(component.coordX * -981381797) << 32 | component.coordY * -1411824739, false, (byte)11);
            }
         }

         // Slots 9 to 5 go out highest first with action code 1007. The option argument is the
         // slot plus one, so slot 9 sends 10 and slot 5 sends 6, and null labels are skipped.
         for(int option = 9; option >= 5; --option) {
            label = CameraTarget.getOption(component, option, -1314312149);
            if (label != null) {
               MessageQueue.enqueueMessage(label, component.name, FlagWriter.getCursor(component, option, (byte)-1), 1007, component.index * 334718433, option + 1, component.coordX * -981381797, component.coordY * -1411824739, true, false, (long)(component.coordX * -981381797) << 32 | component.coordY * -1411824739, false, (byte)113);
            }
         }

         // The special option is queued between the two slot groups, with action 25 and the
         // component's own cursor.
         label = TextFormatter.getSpecialOption(component, 898944858);
         if (label != null) {
            MessageQueue.enqueueMessage(label, component.name, component.cursorId * 104793939, 25, component.index * 334718433, 0L, component.coordX * -981381797, component.coordY * -1411824739, true, false, (long)(component.coordX * -981381797) << 32 | component.coordY * -1411824739, false, (byte)81);
         }

         // Slots 4 to 0 use action 57 and the same slot-plus-one argument, so slot 0 sends 1.
         for(int option = 4; option >= 0; --option) {
            label = CameraTarget.getOption(component, option, 708553830);
            if (label != null) {
               MessageQueue.enqueueMessage(label, component.name, FlagWriter.getCursor(component, option, (byte)-1), 57, component.index * 334718433, option + 1, component.coordX * -981381797, component.coordY * -1411824739, true, false, (long)(component.coordX * -981381797) << 32 | component.coordY * -1411824739, false, (byte)-4);
            }
         }

         // Examine uses action 30 and cursor -1. The component's custom text wins, and without it
         // the translated default text is used.
         if (client.getMenuFlags(component).canExamine((byte)-72)) {
            if (null != component.customText) {
               MessageQueue.enqueueMessage(component.customText, "", -1, 30, 334718433 * component.index, 0L, component.coordX * -981381797, component.coordY * -1411824739, true, false, (long)(component.coordX * -981381797) << 32 | component.coordY * -1411824739, false, (byte)33);
            } else {
               MessageQueue.enqueueMessage(FontTable.instance.translate(ConfigSection.defaultTextKey, 1740822748), "", -1, 30, 334718433 * component.index, 0L, component.coordX * -981381797, component.coordY * -1411824739, true, false, (long)(component.coordX * -981381797) << 32 | component.coordY * -1411824739, false, (byte)-36);
            }
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "eh.p(" + ')');
      }
   }
}
