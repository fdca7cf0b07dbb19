package unnamed;

import java.util.LinkedList;

public class EventDispatcher2 {
	static LinkedList eventQueue = new LinkedList();

	public static void sendWorldAction(int actionType, int actionX, int actionY) {
		TaskScheduler.enqueueUpdate(new SyncSender(
				actionType, 
				actionX,
				actionY,
				client.worldId * 1740524867,
				WorldUtil.pool.baseX * -1507661319, 
				WorldUtil.pool.baseY * 1955007511,
				WorldUtil.pool.getLevel(1591244498), 
				WorldUtil.pool.getArea(-2112182561), 
				SineTables.defaultIcon.getId(-1372944201)), (byte) -67);

	}

	public static void sendWorldActionAlt(int actionType, int actionX, int actionY) {
		TaskScheduler.enqueueUpdate(new SyncSender(
				actionType, 
				actionX, 
				actionY, 
				client.worldId * 1740524867, 
				WorldUtil.pool.baseX * -1507661319, 
				WorldUtil.pool.baseY * 1955007511, 
				WorldUtil.pool.getLevel(451391363), 
				WorldUtil.pool.getArea(-2074943932), 
				SineTables.defaultIcon.getId(-2125443365)), (byte) 74);
	}
	public static void sendSimplePacket(int param) {
		TaskScheduler.enqueueUpdate(new WidgetAction(param), (byte) 21);
	}

	// keeps at most the ten most recent callbacks before adding
	static void enqueueEvent(Callback callback) {
		while (eventQueue.size() > 10) {
			eventQueue.remove();
		}

		eventQueue.add(callback);
	}

	public static void sendAckPacket(Mode2 mode) {
		TaskScheduler.enqueueUpdate(new SignalSenderTask(mode), (byte) 33);
	}

	public static void sendAckPacketAlt(Mode2 mode) {
		TaskScheduler.enqueueUpdate(new SignalSenderTask(mode), (byte) -11);
	}

	public static void sendAckPacketB(Mode2 mode) {
		TaskScheduler.enqueueUpdate(new SignalSenderTask(mode), (byte) -10);
	}

	public static void sendWorldActionB(int actionType, int actionX, int actionY) {
		TaskScheduler.enqueueUpdate(new SyncSender(
				actionType,
				actionX,
				actionY,
				client.worldId * 1740524867,
				WorldUtil.pool.baseX * -1507661319,
				WorldUtil.pool.baseY * 1955007511,
				WorldUtil.pool.getLevel(1531996018),
				WorldUtil.pool.getArea(-1725570918), 
				SineTables.defaultIcon.getId(945026849)), (byte) -7);
	}

	public static void sendPacket(PlayerVarSync packet) {
		TaskScheduler.enqueueUpdate(packet, (byte) -54);
	}

	EventDispatcher2() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ui.<init>(").append(')').toString());
		}
	}

	static void enqueueEventAlt(Callback callback) {
		while (eventQueue.size() > 10) {
			eventQueue.remove();
		}

		eventQueue.add(callback);
	}

	public static void processEventQueue() {
		if (13 != 2116740773 * client.gameState && 7 != 2116740773 * client.gameState || null == client.session) {
			return;
		}

		while (true) {
			Callback callback = (Callback) eventQueue.poll();
			if (null == callback) {
				return;
			}

			callback.onValue(-460721179);
		}
	}

	static final void mapIntFromTable(ScriptState script, int command) {
		try {
			script.intStack[script.intSp * -177921259 - 1] =
					script.lookups.getValues((byte) -34)[script.intStack[script.intSp * -177921259 - 1]];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ui.acj(").append(')').toString());
		}
	}

	public static int compareStrings(CharSequence first, CharSequence second, StringTable order, int unused_ms) {
		try {
			int firstLength = first.length();
			int secondLength = second.length();
			int firstPos = 0;
			int secondPos = 0;
			char firstCarry = 0;
			char secondCarry = 0;

			while (firstPos - firstCarry < firstLength || secondPos - secondCarry < secondLength) {
				if (firstPos - firstCarry >= firstLength) {
					return -1;
				}

				if (secondPos - secondCarry >= secondLength) {
					return 1;
				}

				int compare;
				char firstCh;
				if ('\u0000' != firstCarry) {
					firstCh = firstCarry;
					compare = 0;
				} else {
					firstCh = first.charAt(firstPos++);
				}

				char secondCh;
				if (secondCarry != 0) {
					secondCh = secondCarry;
					compare = 0;
				} else {
					secondCh = second.charAt(secondPos++);
				}

				firstCarry = NullListener.expansionOf(firstCh, 840588618);
				secondCarry = NullListener.expansionOf(secondCh, 840588618);
				char firstKey = CharTable.normalize(firstCh, order, (byte) 69);
				char secondKey = CharTable.normalize(secondCh, order, (byte) 53);
				if (firstKey != secondKey && Character.toUpperCase(firstKey) != Character.toUpperCase(secondKey)) {
					char lowerA = Character.toLowerCase(firstKey);
					char lowerB = Character.toLowerCase(secondKey);

					if (lowerA != lowerB) {
						return ScriptBlock.charIndex(lowerA, order, 345036593) - ScriptBlock.charIndex(lowerB, order, 345036593);
					}
				}
			}

			int compareNum = Math.min(firstLength, secondLength);

			for (int index = 0; index < compareNum; index++) {
				int firstIdx;
				int secondIdx;
				if (order == StringTable.REVERSE) {
					firstIdx = firstLength - 1 - index;
					secondIdx = secondLength - 1 - index;
				} else {
					secondIdx = index;
					firstIdx = index;
				}

				char firstChar = first.charAt(firstIdx);
				char secondChar = second.charAt(secondIdx);
				if (firstChar != secondChar && Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
					char lowerA = Character.toLowerCase(firstChar);
					char lowerB = Character.toLowerCase(secondChar);

					if (lowerB != lowerA) {
						return ScriptBlock.charIndex(lowerA, order, 345036593) - ScriptBlock.charIndex(lowerB, order, 345036593);
					}
				}
			}

			int lengthDiff = firstLength - secondLength;
			if (lengthDiff != 0) {
				return lengthDiff;
			} else {
				for (int index = 0; index < compareNum; index++) {
					char firstChar = first.charAt(index);
					char secondChar = second.charAt(index);
					if (firstChar != secondChar) {
						return ScriptBlock.charIndex(firstChar, order, 345036593) - ScriptBlock.charIndex(secondChar, order, 345036593);
					}
				}

				return 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ui.x(").append(')').toString());
		}
	}

	public static SortKeyFactory findEntryById(int id, int extra) {
		try {
			SortKeyFactory[] array = SortKeyFactories.values(-6717255);

			for (int idx = 0; idx < array.length; idx++) {
				SortKeyFactory entry = array[idx];
				if (1928498615 * entry.id == id) {
					return entry;
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ui.i(").append(')').toString());
		}
	}

	static boolean checkAccess(CollisionCheck check, PacketReader reader, int extra) {
		try {
			return check != null && check.test(reader, client.sceneContext, 1417941187 * client.sceneCycle, SignalSenderTask.pendingUpdate, 1243718667);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ui.e(").append(')').toString());
		}
	}

	public static Canvas2 createRandomTransform(byte b) {
		try {
			Canvas2 transform = new Canvas2();
			transform.setRotation(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793D * 2.0D));
			transform.translate((float)(0.5D + 0.5D * Math.random()) * 256.0F - 128.0F, 0.0F, 0.0F);
			transform.rotate(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793D * 2.0D));
			return transform;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ui.i(").append(')').toString());
		}
	}
}
