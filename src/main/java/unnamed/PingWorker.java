/*
 * Runs ping requests on one background daemon thread that the constructor starts. requestPing
 * wraps a host in a PingRequest and adds it to the requests queue, whose monitor guards every add
 * and poll; run waits on that monitor, resolves the host, pings it with a 1000 ms limit and writes
 * the scaled result into the request. Queuing poisonPill ends the loop; shutdown, halt and
 * stopThread do that and then join, after which they null thread so later requestPing calls fail.
 * workerLoop, pingLoop, processQueue and drainQueue repeat run's loop and would consume the same
 * queue if called.
 */
package unnamed;

import jaclib.ping.Ping;

import java.net.InetAddress;
import java.util.LinkedList;
import java.util.Queue;

public class PingWorker implements Runnable {
	
	public static Archive2 globalHandle;
	Thread thread;
	/**
	 * LinkedList is not thread-safe, so every access locks on the list itself, which also serves
	 * as the wait/notify monitor.
	 */
	final Queue requests;
	// Queued to make the worker loop return.
	final Object poisonPill;

	public PingWorker() {
		try {
			// Both final fields are set before thread.start, so the worker never sees them unset;
			// daemon status keeps this thread from holding the JVM open.
			poisonPill = new Object();
			requests = new LinkedList();
			thread = new Thread(this);
			thread.setDaemon(true);
			thread.start();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yk.<init>(" + ')'));
		}
	}

	public PingRequest requestPing(String host, byte b) {
		try {
			// Fails once the worker has been stopped; both exceptions are caught below and
			// rethrown through ErrorWrapper.
			if (thread == null)
				throw new IllegalStateException("");
			if (host == null)
				throw new IllegalArgumentException("");
			PingRequest pingrequest = new PingRequest(host);
			enqueue(pingrequest, 1692483380);
			// Returned before the ping runs; the worker thread writes result later.
			return pingrequest;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yk.x(" + ')'));
		}
	}

	/**
	 * Same as enqueue and enqueueItem without the wrapper; notify wakes one waiting consumer,
	 * which is enough for the single worker.
	 */
	void push(Object obj) {
		synchronized (requests) {
			requests.add(obj);
			requests.notify();
		}
	}

	public void workerLoop() {
		for (;;) {
			PingRequest request;
			synchronized (requests) {
				Object obj;
				// Polls again after each wait, so spurious wakeups and swallowed interrupts just
				// loop back to waiting.
				for (obj = requests.poll(); obj == null; obj = requests
						.poll()) {
					try {
						requests.wait();
					} catch (InterruptedException interruptedexception) {
						/* empty */
					}
				}
				// Compared by reference; one pill stops one consumer, and items queued behind it
				// stay in the queue.
				if (obj == poisonPill)
					break;
				request = (PingRequest) obj;
			}
			int i;
			try {
				// Only the first four address bytes are passed, which is an IPv4 address; a lookup
				// failure or ping error lands in the catch.
				byte[] is = InetAddress.getByName(request.host).getAddress();
				i = Ping.x(is[0], is[1], is[2], is[3], 1000L);
			} catch (Throwable throwable) {
				// Unresolvable or failed hosts count as the timeout value.
				i = 1000;
			}
			// Written outside the lock; the request has already left the queue, so only this
			// thread writes to it.
			request.result = 606794343 * i;
		}
	}

	public void run() {
		try {
			for (;;) {
				PingRequest request;
				synchronized (requests) {
					Object obj;
					for (obj = requests.poll(); obj == null; obj = requests
							.poll()) {
						try {
							requests.wait();
						} catch (InterruptedException interruptedexception) {
							/* empty */
						}
					}
					if (obj == poisonPill)
						break;
					// Any queued object other than poisonPill or a PingRequest throws
					// ClassCastException, which is wrapped and ends the worker thread.
					request = (PingRequest) obj;
				}
				int i;
				try {
					byte[] is = InetAddress.getByName(request.host).getAddress();
					i = Ping.x(is[0], is[1], is[2], is[3], 1000L);
				} catch (Throwable throwable) {
					i = 1000;
				}
				request.result = 606794343 * i;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yk.run(" + ')'));
		}
	}

	
	/**
	 * Returns on the pill instead of breaking, but otherwise matches run.
	 */
	public void pingLoop() {
        Object obj;
        PingRequest request;
        int i;
        byte[] is;
        while (true) {
            synchronized (requests) {
                for (obj = requests.poll(); obj == null; obj = requests.poll()) {
                    try {
                        requests.wait();
                    } catch (InterruptedException ignored) {
                    }
                }

                if (obj == this.poisonPill) {
                    return;
                }

                request = (PingRequest) obj;
            }

            try {
            	is = InetAddress.getByName(request.host).getAddress();
                i = Ping.x(is[0], is[1], is[2], is[3], 1000L);
            } catch (Throwable ignored) {
                i = 1000;
            }

            request.result = 606794343 * i;
        }
    }

	
	/**
	 * The int argument is unused; requestPing and every stop method add through here.
	 */
	void enqueue(Object object, int i) {
		try {
			synchronized (requests) {
				requests.add(object);
				requests.notify();
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yk.u(" + ')'));
		}
	}

	 public void processQueue() {
	        Object obj;
	        PingRequest request;
	        int i;
	        byte[] is;
	        while (true) {
	            synchronized (this.requests) {
	                for (obj = this.requests.poll(); obj == null; obj = this.requests.poll()) {
	                    try {
	                        this.requests.wait();
	                    } catch (InterruptedException ignored) {
	                    }
	                }

	                if (obj == this.poisonPill) {
	                    return;
	                }

	                request = (PingRequest) obj;
	            }

	            try {
	                is = InetAddress.getByName(request.host).getAddress();
	                i = Ping.x(is[0], is[1], is[2], is[3], 1000L);
	            } catch (Throwable ignored) {
	                i = 1000;
	            }

	            request.result = 606794343 * i;
	        }
	    }

	 public void drainQueue() {		 
	        Object obj;
	        PingRequest request;
	        int i;
	        byte[] is;
	        while (true) {		            
	            synchronized (this.requests) {
	                for (obj = this.requests.poll(); obj == null; obj = this.requests.poll()) {
	                    try {
	                        this.requests.wait();
	                    } catch (InterruptedException ignored) {
	                    }
	                }

	                if (obj == this.poisonPill) {
	                    return;
	                }

	                request = (PingRequest) obj;
	            }

	            try {
	                is = InetAddress.getByName(request.host).getAddress();
	                i = Ping.x(is[0], is[1], is[2], is[3], 1000L);
	            } catch (Throwable ignored) {
	                i = 1000;
	            }

	            request.result = 606794343 * i;
	        }
	    }

	
	/**
	 * Returns at once if the worker is already stopped. Call it from a thread other than the
	 * worker, because a thread joining itself blocks forever. An interrupt during join is
	 * swallowed and thread is still cleared.
	 */
	public void shutdown() {
		if (thread == null)
			return;
		enqueue(poisonPill, 1808797556);
		try {
			thread.join();
		} catch (InterruptedException interruptedexception) {
			/* empty */
		}
		thread = null;
	}

	 /**
	  * Same sequence as shutdown.
	  */
	 public void halt() {
	        if (thread != null) {
	            enqueue(poisonPill, 1983360416);

	            try {
	                thread.join();
	            } catch (InterruptedException ignored) {
	            }

	            thread = null;
	        }
	    }

	void enqueueItem(Object obj) {
        synchronized (requests) {
            requests.add(obj);
            requests.notify();
        }

    }

	/**
	 * Same as shutdown, with the ErrorWrapper added; the int argument is unused.
	 */
	public void stopThread(int i) {
		try {
			if (thread == null)
				return;
			enqueue(poisonPill, 1782228542);
			try {
				thread.join();
			} catch (InterruptedException interruptedexception) {
				/* empty */
			}
			thread = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yk.i(" + ')'));
		}
	}

	/**
	 * Pops a target id, clears the target's cached image and mask, and then calls relayout on it;
	 * nothing is pushed back, so the int stack shrinks by one.
	 */
	static final void resetSlot(ScriptState scriptstate, int i) {
		try {
			ScriptTarget scripttarget = HashOps.lookup(scriptstate.intStack[(scriptstate.intStackSize -= 1573196861) * -177921259],
							574054061);
			scripttarget.cachedImage = null;
			scripttarget.cachedMask = null;
			ActorLayout.relayout(scripttarget, -1747796366);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yk.bm(" + ')'));
		}
	}

	static final void runScript(ScriptState scriptstate, short i) {
		try {
			ScriptFrame2 scriptframe2 = (scriptstate.useAltFrame ? scriptstate.altFrame : scriptstate.mainFrame);
			IntIndex.tryOpenMenu(scriptframe2.target, scriptstate,
					(short) 31107);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yk.bz(" + ')'));
		}
	}

	static final void applyTextField(ScriptTarget scripttarget,
			InputState inputstate, ScriptState scriptstate, int i) {
		try {
			// 489510131 and 717743163 multiply to 1 modulo 2^32, so this pop lowers the object
			// stack's depth by one.
			String s = (String) scriptstate.objectStack[(scriptstate.objectStackSize -= 489510131)
					* 717743163];
			// When readIntArray returns non-null, the last character is dropped, so "abcX" becomes
			// "abc"; an empty string at this point would make substring throw.
			if (StringLookup.readIntArray(s, scriptstate, -1988604195) != null)
				s = s.substring(0, s.length() - 1);
			scripttarget.textValue = StringCodec.popArguments(s, scriptstate,
					1879771235);
			// Set after textValue is replaced, so the flag always refers to the new text.
			scripttarget.textDirty = true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yk.me(" + ')'));
		}
	}

	public static int toUnsignedByte(int i, byte b) {
		try {
			// Keeps the low 8 bits: -1 gives 255 and 300 gives 44.
			return i & 0xff;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yk.i(" + ')'));
		}
	}

	static ClientScriptData createReader(byte[] is, int i) {
		try {
			return new ClientScriptData(new BufferReader(is),
					FeatureFlags.defaultRenderer);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yk.h(" + ')'));
		}
	}

	static void applyTiming(int i, int unused) {
		try {
			// Stores the seed through a multiplier and then flushes modelCache.
			ModuleHolder.seed = -690177755 * i;
			ModuleHolder.modelCache.flush(-1553987025);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yk.m(" + ')'));
		}
	}

	static final void fireEventSafe(ScriptState scriptstate, byte b) {
		try {
			// Accepted values are 0, 1, 3, 4 and 5; for example, 4 passes through unchanged and 7
			// becomes 3.
			int i = scriptstate.intStack[(scriptstate.intStackSize -= 1573196861)
					* -177921259];
			// Out-of-range values and 2 fall back to 3.
			if (i < 0 || i > 5 || i == 2)
				i = 3;
			ErrorHandler.fireEvent(i, false, (byte) -33);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,
					("yk.arr(" + ')'));
		}
	}
}
