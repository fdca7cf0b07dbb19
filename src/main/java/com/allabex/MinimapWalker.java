/*
 * Steps a one-dimensional position toward a target with bounded acceleration, and also holds
 * static helpers that work on script stacks, shared lists, login state and pending interactions.
 * The instance state is only position and velocity: setPosition places the walker and stops it,
 * each moveTowards variant advances it by one step per call, and the getters and wrapPosition
 * reduce position to 0..16383. Every read of position multiplies the field by -1337239629 and
 * every write by -452907141; velocity is read through 181636841 and written through -1945097895,
 * so new code must keep those pairings.
 */
package com.allabex;

public class MinimapWalker {

	public int getPosition() {
		// Masking with 16383 keeps the low 14 bits, so the result is always 0..16383, even for a
		// negative position; for example, -1 reads as 16383 and 16384 reads as 0.
		return -1337239629 * position & 16383;
	}

	// Accelerates towards the target, braking so as not to pass it; returns whether it accelerated.
	public boolean moveTowards(int target, int acceleration, int maxSpeed, byte dummy) {
		// The old velocity is captured before any change for two reasons: the step moves by the
		// average of the old and new velocity, and an acceleration that would overshoot can be
		// rolled back to it.
		int previousVelocity = velocity * 181636841;
		if (-1337239629 * position == target
			&& 0 == velocity * 181636841)
			return false;
		boolean accelerating = false;
		// From rest, a target within one acceleration of the position is snapped to directly and
		// the call returns false; otherwise the walker starts accelerating. Example: with position
		// 0 and acceleration 3, a target of 2 snaps to 2, while a target of 10 starts motion.
		if (0 == velocity * 181636841) {
			if ((!(target > -1337239629 * this.position)
				 || !(target <= (-1337239629 * this.position
							+ acceleration) )) )  {
				if (!(target < -1337239629 * this.position)
						|| !(target >= this.position * -1337239629 - acceleration))  {
					accelerating = true;
				} else {
					this.position = -452907141 * target;
					return false;
				}
			} else {
				this.position = -452907141 * target;
				return false;
			}
		} else if (velocity * 181636841 > 0
				   && target > this.position * -1337239629) {
			// When moving toward the target, stopPosition is where the walker would halt if it
			// braked now, v*v/(2a) ahead. Example: position 20, velocity 6 and acceleration 3 give
			// 20 + 36/6 = 26, which is short of a target of 30, so it may keep accelerating. A
			// zero acceleration here throws ArithmeticException.
			int stopPosition = (this.position * -1337239629
						+ (velocity * 181636841 * (velocity * 181636841)
						   / (2 * acceleration)));
			if (stopPosition < target
				&& stopPosition >= -1337239629 * this.position)
				accelerating = true;
		} else if (181636841 * velocity < 0
				   && target < -1337239629 * this.position) {
			// This mirrors the case above for negative velocity. Squaring makes stopDistance
			// positive, so it is subtracted from the position.
			int stopDistance
				= (velocity * 181636841 * (181636841 * velocity)
				   / (2 * acceleration));
			int stopPosition = -1337239629 * this.position - stopDistance;
			if (stopPosition > target
				&& stopPosition <= this.position * -1337239629)
				accelerating = true;
		}
		if (accelerating) {
			if (target > this.position * -1337239629) {
				velocity += -1945097895 * acceleration;
				// A maxSpeed of 0 means there is no speed cap.
				if (0 != maxSpeed && velocity * 181636841 > maxSpeed)
					velocity = maxSpeed * -1945097895;
			} else {
				velocity -= acceleration * -1945097895;
				if (maxSpeed != 0 && 181636841 * velocity < -maxSpeed)
					velocity = -1945097895 * -maxSpeed;
			}
			// If the braking distance at the new velocity would carry past the target, the
			// increase is undone. Continuing the example: velocity 9 brakes over 81/6 = 13, and 20
			// + 13 = 33 passes 30, so velocity returns to 6.
			if (previousVelocity != velocity * 181636841) {
				int brakingDistance
					= (velocity * 181636841 * (181636841 * velocity)
					   / (acceleration * 2));
				if (target > this.position * -1337239629) {
					if (brakingDistance + -1337239629 * this.position > target)
						velocity = previousVelocity * -1945097895;
				} else if (target < this.position * -1337239629) {
					if (-1337239629 * this.position - brakingDistance < target)
						velocity = previousVelocity * -1945097895;
				}
			}
		} else if (velocity * 181636841 > 0) {
			// Without acceleration, including when moving away from the target, velocity shrinks
			// by one acceleration and is clamped at zero so it never flips sign. Example: velocity
			// 6 with acceleration 3 becomes 3.
			velocity -= -1945097895 * acceleration;
			if (velocity * 181636841 < 0)
				velocity = 0;
		} else {
			velocity += acceleration * -1945097895;
			if (181636841 * velocity > 0)
				velocity = 0;
		}
		// The step is the average of the old and new velocity, floored by the shift: an unchanged
		// 6 moves 6, and 6 falling to 3 moves (3+6)>>1 = 4. The position is not wrapped here.
		position += -452907141 * (181636841 * velocity + previousVelocity >> 1);
		return accelerating;
	}

	public int position = 0;
	/**
	 * Because velocity is also zeroed, the next moveTowards starts from rest and may snap straight
	 * to a nearby target.
	 */
	public void setPosition(int newPosition, int dummy) {
		position = -452907141 * newPosition;
		velocity = 0;
	}

	public int getWrappedPosition(int dummy) {
		return -1337239629 * position & 16383;
	}

	/**
	 * Signed speed in position units per step; a positive value moves toward larger positions.
	 */
	int velocity = 0;

	public void wrapPosition() {
		// Reduces the stored position in place to 0..16383 and leaves velocity untouched.
		position = (-1337239629 * position & 16383) * -452907141;
	}

	public void wrapPosition(byte dummy) {
		position = (-1337239629 * position & 16383) * -452907141;
	}

	/**
	 * Uses the same stepping rules as the four-argument moveTowards above; each copy has its own
	 * body, so a change to one does not reach callers of the others.
	 */
	public boolean moveTowards(int target, int acceleration, int maxSpeed) {
		int previousVelocity = velocity * 181636841;
		if (-1337239629 * position == target
			&& 0 == velocity * 181636841)
			return false;
		boolean accelerating = false;
		if (0 == velocity * 181636841) {
			if ((!(target > -1337239629 * this.position)
				 || !(target <= (-1337239629 * this.position
							+ acceleration) )) )  {
				if (!(target < -1337239629 * this.position)
						|| !(target >= this.position * -1337239629 - acceleration))  {
					accelerating = true;
				} else {
					this.position = -452907141 * target;
					return false;
				}
			} else {
				this.position = -452907141 * target;
				return false;
			}
		} else if (velocity * 181636841 > 0
				   && target > this.position * -1337239629) {
			int stopPosition = (this.position * -1337239629
						+ (velocity * 181636841 * (velocity * 181636841)
						   / (2 * acceleration)));
			if (stopPosition < target
				&& stopPosition >= -1337239629 * this.position)
				accelerating = true;
		} else if (181636841 * velocity < 0
				   && target < -1337239629 * this.position) {
			int stopDistance
				= (velocity * 181636841 * (181636841 * velocity)
				   / (2 * acceleration));
			int stopPosition = -1337239629 * this.position - stopDistance;
			if (stopPosition > target
				&& stopPosition <= this.position * -1337239629)
				accelerating = true;
		}
		if (accelerating) {
			if (target > this.position * -1337239629) {
				velocity += -1945097895 * acceleration;
				if (0 != maxSpeed && velocity * 181636841 > maxSpeed)
					velocity = maxSpeed * -1945097895;
			} else {
				velocity -= acceleration * -1945097895;
				if (maxSpeed != 0 && 181636841 * velocity < -maxSpeed)
					velocity = -1945097895 * -maxSpeed;
			}
			if (previousVelocity != velocity * 181636841) {
				int brakingDistance
					= (velocity * 181636841 * (181636841 * velocity)
					   / (acceleration * 2));
				if (target > this.position * -1337239629) {
					if (brakingDistance + -1337239629 * this.position > target)
						velocity = previousVelocity * -1945097895;
				} else if (target < this.position * -1337239629) {
					if (-1337239629 * this.position - brakingDistance < target)
						velocity = previousVelocity * -1945097895;
				}
			}
		} else if (velocity * 181636841 > 0) {
			velocity -= -1945097895 * acceleration;
			if (velocity * 181636841 < 0)
				velocity = 0;
		} else {
			velocity += acceleration * -1945097895;
			if (181636841 * velocity > 0)
				velocity = 0;
		}
		position += -452907141 * (181636841 * velocity + previousVelocity >> 1);
		return accelerating;
	}

	/**
	 * Another separate copy of the same stepping rules as moveTowards.
	 */
	public boolean moveTowards2(int target, int acceleration, int maxSpeed) {
		int previousVelocity = velocity * 181636841;
		if (-1337239629 * position == target
			&& 0 == velocity * 181636841)
			return false;
		boolean accelerating = false;
		if (0 == velocity * 181636841) {
			if ((!(target > -1337239629 * this.position)
				 || !(target <= (-1337239629 * this.position
							+ acceleration) )) )  {
				if (!(target < -1337239629 * this.position)
						|| !(target >= this.position * -1337239629 - acceleration))  {
					accelerating = true;
				} else {
					this.position = -452907141 * target;
					return false;
				}
			} else {
				this.position = -452907141 * target;
				return false;
			}
		} else if (velocity * 181636841 > 0
				   && target > this.position * -1337239629) {
			int stopPosition = (this.position * -1337239629
						+ (velocity * 181636841 * (velocity * 181636841)
						   / (2 * acceleration)));
			if (stopPosition < target
				&& stopPosition >= -1337239629 * this.position)
				accelerating = true;
		} else if (181636841 * velocity < 0
				   && target < -1337239629 * this.position) {
			int stopDistance
				= (velocity * 181636841 * (181636841 * velocity)
				   / (2 * acceleration));
			int stopPosition = -1337239629 * this.position - stopDistance;
			if (stopPosition > target
				&& stopPosition <= this.position * -1337239629)
				accelerating = true;
		}
		if (accelerating) {
			if (target > this.position * -1337239629) {
				velocity += -1945097895 * acceleration;
				if (0 != maxSpeed && velocity * 181636841 > maxSpeed)
					velocity = maxSpeed * -1945097895;
			} else {
				velocity -= acceleration * -1945097895;
				if (maxSpeed != 0 && 181636841 * velocity < -maxSpeed)
					velocity = -1945097895 * -maxSpeed;
			}
			if (previousVelocity != velocity * 181636841) {
				int brakingDistance
					= (velocity * 181636841 * (181636841 * velocity)
					   / (acceleration * 2));
				if (target > this.position * -1337239629) {
					if (brakingDistance + -1337239629 * this.position > target)
						velocity = previousVelocity * -1945097895;
				} else if (target < this.position * -1337239629) {
					if (-1337239629 * this.position - brakingDistance < target)
						velocity = previousVelocity * -1945097895;
				}
			}
		} else if (velocity * 181636841 > 0) {
			velocity -= -1945097895 * acceleration;
			if (velocity * 181636841 < 0)
				velocity = 0;
		} else {
			velocity += acceleration * -1945097895;
			if (181636841 * velocity > 0)
				velocity = 0;
		}
		position += -452907141 * (181636841 * velocity + previousVelocity >> 1);
		return accelerating;
	}

	public int getMaskedPosition() {
		return -1337239629 * position & 16383;
	}

	/**
	 * Another separate copy of the same stepping rules as moveTowards.
	 */
	public boolean moveTowards3(int target, int acceleration, int maxSpeed) {
		int previousVelocity = velocity * 181636841;
		if (-1337239629 * position == target
			&& 0 == velocity * 181636841)
			return false;
		boolean accelerating = false;
		if (0 == velocity * 181636841) {
			if ((!(target > -1337239629 * this.position)
				 || !(target <= (-1337239629 * this.position
							+ acceleration) )) )  {
				if (!(target < -1337239629 * this.position)
						|| !(target >= this.position * -1337239629 - acceleration))  {
					accelerating = true;
				} else {
					this.position = -452907141 * target;
					return false;
				}
			} else {
				this.position = -452907141 * target;
				return false;
			}
		} else if (velocity * 181636841 > 0
				   && target > this.position * -1337239629) {
			int stopPosition = (this.position * -1337239629
						+ (velocity * 181636841 * (velocity * 181636841)
						   / (2 * acceleration)));
			if (stopPosition < target
				&& stopPosition >= -1337239629 * this.position)
				accelerating = true;
		} else if (181636841 * velocity < 0
				   && target < -1337239629 * this.position) {
			int stopDistance
				= (velocity * 181636841 * (181636841 * velocity)
				   / (2 * acceleration));
			int stopPosition = -1337239629 * this.position - stopDistance;
			if (stopPosition > target
				&& stopPosition <= this.position * -1337239629)
				accelerating = true;
		}
		if (accelerating) {
			if (target > this.position * -1337239629) {
				velocity += -1945097895 * acceleration;
				if (0 != maxSpeed && velocity * 181636841 > maxSpeed)
					velocity = maxSpeed * -1945097895;
			} else {
				velocity -= acceleration * -1945097895;
				if (maxSpeed != 0 && 181636841 * velocity < -maxSpeed)
					velocity = -1945097895 * -maxSpeed;
			}
			if (previousVelocity != velocity * 181636841) {
				int brakingDistance
					= (velocity * 181636841 * (181636841 * velocity)
					   / (acceleration * 2));
				if (target > this.position * -1337239629) {
					if (brakingDistance + -1337239629 * this.position > target)
						velocity = previousVelocity * -1945097895;
				} else if (target < this.position * -1337239629) {
					if (-1337239629 * this.position - brakingDistance < target)
						velocity = previousVelocity * -1945097895;
				}
			}
		} else if (velocity * 181636841 > 0) {
			velocity -= -1945097895 * acceleration;
			if (velocity * 181636841 < 0)
				velocity = 0;
		} else {
			velocity += acceleration * -1945097895;
			if (181636841 * velocity > 0)
				velocity = 0;
		}
		position += -452907141 * (181636841 * velocity + previousVelocity >> 1);
		return accelerating;
	}

	public void setPosition(int newPosition) {
		position = -452907141 * newPosition;
		velocity = 0;
	}

	static void addEntry(int id, int dummy) {
		// Holding the list's monitor keeps this add from interleaving with any other code that
		// synchronizes on the same list.
		synchronized (ModelCache4.pendingIds) {
			ModelCache4.pendingIds.add(id, -379667446);
		}
	}

	static boolean checkState(int dummy) {
		// When a world id is set (anything but -1), the result comes from BuildInfo.isReady;
		// otherwise the stored username and password go to GameSettings.tryLogin and that result
		// is returned.
		if (-1 != PendingRequest.worldId * -1532020937)
			return BuildInfo
				   .isReady(1441131280);
		else
			return GameSettings.tryLogin(ScriptOps.loginUsername,
										 ScriptOps.loginPassword,
										 (short) 987);
	}

	static final void pushLookupValue
		(ScriptState state, int dummy) {
		// Pops a component id: the size is decremented first and the new size is used as the
		// index, which is the top slot.
		ComponentNode componentdef
			= ComponentLookup.getComponent
				  (state.intStack
					   [((state.intStackSize -= 1573196861)
						 * -177921259)],
				   -1411606245);
		// Pushes spareCounterAA when spareCounterZ is not -1, otherwise 0. The push increments the
		// size and writes at size-1, so one value replaces the popped id.
		if (-1 != 334718433 * componentdef.spareCounterZ)
			state.intStack
				[((state.intStackSize += 1573196861) * -177921259) - 1]
				= -952090173 * componentdef.spareCounterAA;
		else
			state.intStack
				[((state.intStackSize += 1573196861) * -177921259) - 1]
				= 0;
	}

	/**
	 * Maps JVM primitive descriptor letters to primitive classes, with void spelled out in full.
	 * Any other string goes to Class.forName, which expects a binary name such as java.lang.String
	 * and throws ClassNotFoundException if nothing loads.
	 */
	static Class getClassForDescriptor(String string, byte dummy)
		throws ClassNotFoundException {
		if (string.equals("B"))
			return Byte.TYPE;
		if (string.equals("I"))
			return Integer.TYPE;
		if (string.equals("S"))
			return Short.TYPE;
		if (string.equals("J"))
			return Long.TYPE;
		if (string.equals("Z"))
			return Boolean.TYPE;
		if (string.equals("F"))
			return Float.TYPE;
		if (string.equals("D"))
			return Double.TYPE;
		if (string.equals("C"))
			return Character.TYPE;
		if (string.equals("void"))
			return Void.TYPE;
		return Class.forName(string);
	}

	static final void applyTransformation
		(ScriptState state, int dummy)
		throws ScriptHandler {
		// After the stack shrinks, two adjacent int slots are read: the lower one is used for all
		// three vector components and the upper one is the scale.
		int component
			= (state.intStack
			   [(state.intStackSize -= -1148573574) * -177921259]);
		int scale
			= (state.intStack
			   [1 + state.intStackSize * -177921259]);
		Vector3 vector = Vector3.obtain(component, component,
													   component);
		// -1 stands for an unbounded component
		if (vector.x == -1.0F)
			vector.x = Float.POSITIVE_INFINITY;
		if (-1.0F == vector.z)
			vector.z = Float.POSITIVE_INFINITY;
		if (-1.0F == vector.y)
			vector.y = Float.POSITIVE_INFINITY;
		TransformHolder.transform.setVector(vector,
																		(byte) 73);
		// The scale arrives in thousandths, so 1500 becomes 1.5f and 1000 becomes 1.0f.
		TransformHolder.transform
			.setScale((float) scale / 1000.0F, (byte) 110);
		// The vector is released only after both transform calls have used it.
		vector.release();
	}

	public static ScriptEventNode findActiveEntry(int dummy) {
		// Returns null unless both the source and the entry list exist. Otherwise it walks the
		// entries until next() gives null and returns the first node whose definition, looked up
		// by the node's priority value, exists, is enabled and matches the current state and flag
		// providers.
		if (null != EntryTracker.source
			&& null != EntryTracker.entries) {
			for (ScriptEventNode node
				= ((ScriptEventNode)
				   EntryTracker.entries.next());
				 null != node;
				 node
					 = ((ScriptEventNode)
						EntryTracker.entries.next())) {
				LookupEntry lookupEntry
					= ((LookupEntry)
					   EntryTracker.definitions.get
						   (node.priority * -423180189,
							(byte) 60));
				if (lookupEntry != null && lookupEntry.enabled
					&& (lookupEntry.matchesConditionsFlagged
						(EntryTracker.stateProvider,
						 EntryTracker.flagProvider,
						 (byte) 103)))
					return node;
			}
			return null;
		}
		return null;
	}

	static void dispatchPendingAction(int x, int y, int dummy) {
		// A count of 1 dispatches the pending scene entry at x,y and a count of 2 opens the hover
		// menu; any other count dispatches nothing.
		if (1 == InteractionState.cachedCount * 953400171)
			ActionDispatcherBase.dispatchSceneAction
				(InteractionState.pendingEntry,
				 x, y, false, 1879788307);
		else if (953400171 * InteractionState.cachedCount == 2)
			DefinitionCache2.showHoverMenu(x, y, 99120041);
		// Both fields are cleared on every path, so a pending action fires at most once.
		InteractionState.cachedCount = 0;
		InteractionState.pendingEntry = null;
	}

}
