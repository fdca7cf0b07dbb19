/*
 * Holds static helpers for a script interpreter, a staged loading-progress report, a reversed
 * bit-tree range-decoder step and a pooled helper factory, plus a small record of two indices, a
 * length, a weight and an entry list. getLoadPercent is meant to be polled. While its stage is 0
 * it requests one remote file and returns 1 until that request reports 100. Stage 1 gives every
 * ValueKind a handler and records the progress already made. Every call then returns a weighted
 * percentage over FrameDecoder.valueKinds. The script helpers share ScriptState's intStack and
 * intStackSize, and intStackSize is stored scaled and read back through a multiplier on each push
 * or pop.
 */
package com.allabex;

import jaclib.ping.Ping;

import java.io.IOException;
import java.util.LinkedList;

public class ChatCheck {

	int endIndex;
	float weight;
	int length;
	int startIndex;
	LinkedList entries;
	static boolean flag;
	
	/**
	 * Each int argument is stored multiplied by its own constant, so code that reads these fields
	 * must apply the matching factor instead of using the raw value; weight and the entries
	 * reference are stored as given.
	 */
	ChatCheck(int startIndex, LinkedList entries, int endIndex, int length, float weight) {
		this.startIndex = startIndex * 821010563;
		this.entries = entries;
		this.endIndex = endIndex * -2057039939;
		this.length = length * -98017495;
		this.weight = weight;
	}

	/**
	 * The scaled size is bumped first, and the slot written is the new decoded size minus one, so
	 * the 0 lands just above the previous top.
	 */
	static final void pushZero(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
	}

	static final void openInterface(ScriptState state, int dummy) {
		// After the decrement the decoded size is the index of the popped value. The full id goes
		// to the component lookup, and its high 16 bits pick the params entry, e.g. id 0x00050003
		// uses params[5].
		int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		HuffmanCodec.executeStringOp(ComponentLookup.getComponent(componentId, 623070009), Lookup.params[componentId >> 16], state, (byte) -101);
	}
	
	public static int getLoadPercent(int dummy) {
	      // Each call made while the stage reads as 0 registers a fresh request and returns 1
	      // until that request reports 100, so the caller keeps polling.
	      if(0 == FrameDecoder.activeCount * -941981117) {
	         ValueKind.valueKind_882.setHandler(new RemoteFileRequest("jaclib"), 405791258);
	         if(ValueKind.valueKind_882.getHandler((byte)1).getProgressAt(1983779541) != 100) {
	            return 1;
	         }

	         // The start-up calls run only if the request has not failed and
	         // PersistentSlotStore.isEnabled is false. A ProbeException is reported with its
	         // message and scaled code, and any other Throwable is swallowed, so loading goes on
	         // either way.
	         if(!((RemoteFileRequest)ValueKind.valueKind_882.getHandler((byte)1)).isFailedAt((short) 8364) && !PersistentSlotStore.isEnabled((byte) -108)) {
	        	    try {
	        	       AbstractNetHelperSub2.abstractNetHelperSub2_9362.resetClient(-195692675);
	        	       GameStateManager.startDefaultTask((byte) -61);
	        	       Ping.init();
	        	    } catch (ProbeException e) {
	        	       LzmaCodec.reportError(Tier.TIER_0, e.message, 1931353673 * e.code, e.getCause(), (byte) 10);
	        	    } catch (Throwable e) {
	        	    }
	         }
	  
	         // The stage moves on whether the start-up block was skipped, ran or threw.
	         FrameDecoder.activeCount = 346053227;
	      }
	   
	      // Every kind returned by ValueKind.valuesAlt must receive a handler in this block, or
	      // the check below throws.
	      if(1 == FrameDecoder.activeCount * -941981117) {
	         FrameDecoder.valueKinds = ValueKind.valuesAlt((byte) 11);
	         ValueKind.valueKind_889.setHandler(new StoreCapacityPolicy(ActionKind.clock), -980371261);
	         ValueKind.valueKind_875.setHandler(new RemoteFileRequest("prinevio"), -1619005176);
	         RemoteFileRequest ellevioRequest = new RemoteFileRequest("ellevio");
	         // Only platform names starting with "win" leave the ellevio request unfailed.
	         if(!Platform.defaultString.startsWith("win")) {
	            ellevioRequest.markFailedAt(1360851641);
	         }

	         ValueKind.valueKind_876.setHandler(ellevioRequest, -1282058186);
	         ValueKind.valueKind_877.setHandler(new RemoteFileRequest("sw3d"), 2106781118);
	         ValueKind.valueKind_879.setHandler(new RemoteFileRequest("hw3d"), -780881997);
	         ValueKind.valueKind_878.setHandler(new RemoteFileRequest("RuneScape-Setup.exe", true), 1238909445);
	         ValueKind.valueKind_891.setHandler(new StoreCapacityPolicy(TableConstants.gameClock), 1182332960);
	         ValueKind.valueKind_881.setHandler(new StoreCapacityPolicy(ModeType.modeType_3562), 73408926);
	         ValueKind.valueKind_902.setHandler(new StoreCapacityPolicy(DefinitionCache3_Sub4.clock), 1025702785);
	         ValueKind.valueKind_883.setHandler(new StoreCapacityPolicy(EntryTable2.clock), -1062760237);
	         ValueKind.valueKind_884.setHandler(new StoreCapacityPolicy(ComponentFactory.sharedClock), -1625659893);
	         ValueKind.valueKind_885.setHandler(new StoreCapacityPolicy(DefinitionLoader.gameClock), -1001110519);
	         ValueKind.valueKind_897.setHandler(new StoreCapacityPolicy(ActionDispatcher.actionDispatcher_7458), 486021170);
	         ValueKind.valueKind_873.setHandler(new StoreCapacityPolicy(OsVersionInfo.osVersionInfo_2535), -1503336373);
	         ValueKind.valueKind_888.setHandler(new StoreCapacityPolicy(LevelSub1Sub2.levelSub1Sub2_11565), 1374259647);
	         ValueKind.valueKind_887.setHandler(new StoreCapacityPolicy(ScriptCallHelper.gameClock), -1257020192);
	         ValueKind.valueKind_886.setHandler(new StoreCapacityPolicy(CameraEffectSub22.cameraEffectSub22_10230), 973950427);
	         ValueKind.valueKind_874.setHandler(new StoreCapacityPolicy(ClientApplet.sharedClock), -454056488);
	         ValueKind.valueKind_892.setHandler(new StoreCapacityPolicy(PingQueue.clock), -2040936420);
	         ValueKind.valueKind_893.setHandler(new StoreCapacityPolicy(ScriptFlagHolder.clock), 1670545303);
	         ValueKind.valueKind_894.setHandler(new StoreCapacityPolicy(GcStrategy.archive), 1524638365);
	         ValueKind.valueKind_895.setHandler(new FriendAccessCheck(TimedEffect.clockK, "huffman"), -995017874);
	         ValueKind.valueKind_896.setHandler(new StoreCapacityPolicy(AudioMixer.gameClock), -2058447604);
	         ValueKind.valueKind_903.setHandler(new StoreCapacityPolicy(RenderEngine.gameClock), 1515412777);
	         ValueKind.valueKind_898.setHandler(new StoreCapacityPolicy(GameStateManager.gameClock), 448138417);
	         ValueKind.valueKind_899.setHandler(new IndexedCapacityPolicy(BoundedEntryList.archive, 0), -378195559);
	     
	         // Any kind left with a null handler throws here, so a new ValueKind also needs a
	         // setHandler call above.
	         for(int index = 0; index < FrameDecoder.valueKinds .length; ++index) {
	            if(FrameDecoder.valueKinds [index].getHandler((byte)1) == null) {
	               throw new RuntimeException();
	            }
	         }

	         int alreadyLoaded = 0;
	         ValueKind[] kinds = FrameDecoder.valueKinds ;

	         for(int index = 0; index < kinds.length; ++index) {
	            ValueKind kind = kinds[index];
	            // Integer division rounds each share down, e.g. weight 30 at 50% progress adds 15
	            // to the snapshot.
	            int loaded = kind.getValueAlt((byte) -28) * kind.getHandler((byte)1).getProgressAt(2142052294) / 100;
	            alreadyLoaded += loaded;
	         }

	         // The snapshot is kept in pendingCount so that later calls can subtract it from both
	         // sums.
	         FrameDecoder.pendingCount = -588434017 * alreadyLoaded;
	         FrameDecoder.activeCount = 692106454;
	      }
	      
	      // Once every kind has reached 100, valueKinds is cleared below, so from then on each
	      // call returns 100 here at once.
	      if (FrameDecoder.valueKinds == null) {
	          return 100;
	       } else {
	          int totalWeight = 0;
	          int loadedWeight = 0;
	          boolean complete = true;
	          ValueKind[] kinds = FrameDecoder.valueKinds;   

	          // Each kind adds its full weight to the total and its weighted progress to the
	          // loaded sum; a single kind below 100 marks the whole load incomplete.
	          for(int index = 0; index < kinds.length; ++index) {
	             ValueKind kind = kinds[index];
	             int weight = kind.getValueAlt((byte) -72);
	             int progress = kind.getHandler((byte)1).getProgressAt(1936040698);
	             if(progress < 100) {
	                complete = false;
	             }

	             totalWeight += weight;
	             loadedWeight += weight * progress / 100;
	          } 

	         // Clearing the array means later calls skip the loop and take the early 100 return.
	         if(complete) {
	            FrameDecoder.valueKinds = null;
	         }

	         // exclude what was already loaded when the handlers were registered
	         loadedWeight -= -1202936225 * FrameDecoder.pendingCount;
	         totalWeight -= FrameDecoder.pendingCount * -1202936225;
	         int percent;
	         // If the snapshot covers the whole total, the remainder is 0 or less, and 100 is
	         // reported instead of dividing by zero.
	         if(totalWeight > 0) {
	            // E.g. total 200, loaded 125 and snapshot 50 give 100 * (125 - 50) / (200 - 50) =
	            // 50.
	            percent = 100 * loadedWeight / totalWeight;
	         } else {
	            percent = 100;
	         }

	         // Rounding can reach 100 before every kind has, so an incomplete load is capped at 99
	         // and 100 is returned only when complete is true.
	         if(!complete && percent > 99) {
	            percent = 99;
	         }
	         
	         return percent;
	      }
	   }

	   static boolean isSpecialType(int type, short dummy) {
	      // True only for 9, 12 and 15.
	      return type == 9 || 12 == type || type == 15;
	   }

	// decodes a bit-tree value with its bits in reverse order
	public static int readBits(short[] probabilities, int offset, RangeDecoder decoder, int bitCount, int dummy) throws IOException {
		// node starts at root 1 and appends each decoded bit, so probabilities[offset + node] is
		// the model for the path so far; the i-th bit goes to bit i of result. E.g. bits 1, 0, 1
		// with bitCount 3 give result 5 and move node through 3, 6, 13. bitCount 0 returns 0, and
		// the array must reach index offset + 2^bitCount - 1.
		int node = 1;
		int result = 0;

		for (int bitIndex = 0; bitIndex < bitCount; ++bitIndex) {
			int bit = decoder.decodeBitAt(probabilities, offset + node, -211834798);
			node = (node << 1) + bit;
			result |= bit << bitIndex;
		}

		return result;
	}

	public static ConfigHelper obtain(boolean flag, byte dummy) {
		// Holding the pool's lock stops two callers from taking the same helper. An empty pool
		// yields a new ConfigHelper, otherwise a pooled one is reused, and requestFlag is the only
		// field this method sets.
		synchronized (ConfigHelper.pool) {
			ConfigHelper helper;
			if (ConfigHelper.pool.isEmpty()) {
				helper = new ConfigHelper();
			} else {
				helper = (ConfigHelper) ConfigHelper.pool.pop();
			}
			helper.requestFlag = flag;
			return helper;
		}
	}

}
