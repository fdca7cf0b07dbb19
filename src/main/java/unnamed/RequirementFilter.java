/*
 * A CollisionCheck that passes only when the reader's group id matches the stored one, its count
 * is at least the stored minimum, and the renderer reports every required id as inside. With a
 * null reader the only test is whether the stored group id, read through its multiplier, equals
 * -1. Filters are decoded from a BufferReader as unsigned bytes for group, minimum and id count,
 * followed by that many ids. The four check methods apply the same test and give the same answer
 * for the same reader and renderer.
 */
package unnamed;

public class RequirementFilter implements CollisionCheck {

	final int groupId;
	final int minCount;
	final int[] requiredIds;

	@Override
	public boolean canOccupy(PacketReader reader, BufferAccessor[] accessors, int count, Renderer renderer) {
		// With a null reader the count and id tests are skipped, so required ids are never checked
		// on this branch.
		if (null == reader) {
			if (-1510753825 * groupId != -1) {
				return false;
			}
		} else {
			if (groupId * -1510753825 != reader.getGroupId((byte) 1)) {
				return false;
			}

			// A count equal to the minimum passes; only a smaller count fails.
			if (minCount * -1235820853 > reader.getCount((byte) -100)) {
				return false;
			}

			int[] ids = requiredIds;
			// An empty id array passes this loop; the first id the renderer rejects ends the check
			// with false.
			for (int i = 0; i < ids.length; ++i) {
				if (!renderer.isInside(ids[i], 70127438)) {
					return false;
				}
			}
		}

		return true;
	}

	@Override
	public boolean canPassWithLimit(PacketReader reader, BufferAccessor[] accessors, int count, Renderer renderer, int limit) {
		try {
			if (null == reader) {
				if (-1510753825 * groupId != -1) {
					return false;
				}
			} else {
				if (groupId * -1510753825 != reader.getGroupId((byte) 1)) {
					return false;
				}

				if (-1235820853 * minCount > reader.getCount((byte) -111)) {
					return false;
				}

				int[] ids = requiredIds;

				for (int i = 0; i < ids.length; ++i) {
					if (!renderer.isInside(ids[i], -725419464)) {
						return false;
					}
				}
			}

			return true;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vx.x(" + ')');
		}
	}

	/**
	 * Keeps the given array reference rather than a copy, so later changes to the caller's array
	 * change this filter's result.
	 */
	RequirementFilter(int groupId, int minCount, int[] requiredIds) {
		this.groupId = -2104540641 * groupId;
		this.minCount = 1209603811 * minCount;
		this.requiredIds = requiredIds;
	}

	@Override
	public boolean canStand(PacketReader reader, BufferAccessor[] accessors, int count, Renderer renderer) {
		if (reader == null) {
			if (-1510753825 * groupId != -1) {
				return false;
			}
		} else {
			if (groupId * -1510753825 != reader.getGroupId((byte) 1)) {
				return false;
			}

			if (-1235820853 * minCount > reader.getCount((byte) -7)) {
				return false;
			}

			int[] ids = requiredIds;

			for (int i = 0; i < ids.length; ++i) {
				if (!renderer.isInside(ids[i], 1046581081)) {
					return false;
				}
			}
		}

		return true;
	}

	@Override
	public boolean canPass(PacketReader reader, BufferAccessor[] accessors, int count, Renderer renderer) {
		if (reader == null) {
			if (-1510753825 * groupId != -1) {
				return false;
			}
		} else {
			if (groupId * -1510753825 != reader.getGroupId((byte) 1)) {
				return false;
			}

			if (-1235820853 * minCount > reader.getCount((byte) -11)) {
				return false;
			}

			int[] ids = requiredIds;

			for (int i = 0; i < ids.length; ++i) {
				if (!renderer.isInside(ids[i], 3544531)) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Reads group, minimum and count in that fixed order, then count ids, each one unsigned byte
	 * in 0 to 255; bytes 4, 2, 2, 7, 9 give group 4, minimum 2 and ids 7 and 9. A count of 0 gives
	 * an empty id array, which the checks treat as no id requirement.
	 */
	static RequirementFilter decodeFilter(BufferReader buffer) {
		int groupId = buffer.readUnsignedByte(503521539);
		int minCount = buffer.readUnsignedByte(708523834);
		int idCount = buffer.readUnsignedByte(1582392052);
		int[] ids = new int[idCount];

		for (int i = 0; i < idCount; ++i) {
			ids[i] = buffer.readUnsignedByte(1663941967);
		}

		return new RequirementFilter(groupId, minCount, ids);
	}

	/**
	 * Same format and result as decodeFilter.
	 */
	static RequirementFilter decodeCondition(BufferReader buffer) {
		int groupId = buffer.readUnsignedByte(1820998078);
		int minCount = buffer.readUnsignedByte(710217308);
		int idCount = buffer.readUnsignedByte(1275736646);
		int[] ids = new int[idCount];

		for (int i = 0; i < idCount; ++i) {
			ids[i] = buffer.readUnsignedByte(2146504747);
		}

		return new RequirementFilter(groupId, minCount, ids);
	}

	/**
	 * Picks the next client state from the current game state: an active state goes to 2 when the
	 * login handler has a pending entry and to 5 otherwise; states 5 and 18 go to 19, state 10
	 * also goes to 19, and any other state is left unchanged.
	 */
	static void updateLoginIcon(int guard) {
		try {
			if (Renderer.isActiveState(client.gameState * 2116740773, (byte) -77)) {
				if (client.loginHandler.getPending(2078482529) == null) {
					ScriptHandlers2.setClientState(5, -111305310);
				} else {
					ScriptHandlers2.setClientState(2, -1758792979);
				}
			} else if (5 != 2116740773 * client.gameState && 18 != 2116740773 * client.gameState) {
				if (10 == client.gameState * 2116740773) {
					ScriptHandlers2.setClientState(19, -1522227007);
				}
			} else {
				ScriptHandlers2.setClientState(19, -1071065769);
			}

		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vx.d(" + ')');
		}
	}

	static final void printTeleport(int level, int x, int y, short guard) {
		try {
			// Splits each coordinate into x >> 6 and x & 63; for example x 3222 gives 50 and 22,
			// since 50 times 64 is 3200.
			String command = "tele " + level + TextConstants.separator + (x >> 6) + TextConstants.separator + (y >> 6) + TextConstants.separator + (x & 63) + TextConstants.separator + (y & 63);
			// The same command text is both printed to standard output and run through
			// ConsoleCommandTask.handleCommand.
			System.out.println(command);
			ConsoleCommandTask.handleCommand(command, true, false, 328780236);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vx.gf(" + ')');
		}
	}

}
