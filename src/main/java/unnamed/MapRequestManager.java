/*
 * Builds HTTP query URLs for a configured host and port and fetches them on a fixed pool of two
 * threads. Each caller gets a PendingResponse linked to its submitted UrlFetchTask. submitRequest
 * and submitDirect apply the same gates in order: negative arguments throw, while a full pending
 * count, a disabled manager (except for the 255/255 request) or the lastRequestTime window return
 * null. pendingCount moves one way on each submit and back through decrementPending, releaseSlot
 * or releasePending. The static handlers read and write a ScriptState's int and string stacks.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MapRequestManager {
   String host;
   int port;
   final int version;
   /**
    * Held in scaled form, like port, version and lastRequestTime, and read only through the
    * multiplier in isBusy.
    */
   volatile int pendingCount;
   static final int READ_TIMEOUT_MS = 10000;
   static final int TIMEOUT_MS = 10000;
   static final int MAX_CONCURRENT = 2;
   /**
    * Once the unscaled pending count reaches this limit, isBusy reports true and submits return
    * null.
    */
   static final int MAX_PENDING = 10;
   static final int CACHE_EXPIRY_MS = 60000;
   ExecutorService executor;
   long lastRequestTime;
   boolean enabled;
   static int sharedCounter;

   PendingResponse newDefaultRequest() {
      // The 255/255 request skips the enabled check and gets the time suffix; the (byte)0 goes to
      // the PendingResponse constructor.
      return this.submitRequest(255, 255, (byte)0, true, 0, 0, (byte)99);
   }

   boolean isBusy(int var1) {
      try {
         // pendingCount is stored scaled; this multiplier recovers the real count
         return this.pendingCount * -175884805 >= MAX_PENDING;
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrapException(var3, "pu.x(" + ')');
      }
   }

   PendingResponse newPriorityRequest(int var1) {
      try {
         return this.submitRequest(255, 255, (byte)0, true, 0, 0, (byte)89);
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrapException(var3, "pu.i(" + ')');
      }
   }

   public MapRequestManager(String var1, int var2, int var3) {
      super();
      try {
         this.pendingCount = 0;
         // Two threads cap how many fetches run at once; further tasks wait in the pool's queue.
         this.executor = Executors.newFixedThreadPool(2);
         this.enabled = false;
         this.host = var1;
         // Port and version are stored multiplied and are turned back only where the URL is built.
         this.port = 1343422141 * var2;
         this.version = 887166167 * var3;
      } catch (RuntimeException var5) {
         throw ErrorWrapper.wrapException(var5, "pu.<init>(" + ')');
      }
   }

   void decrementPending(int var1) {
      try {
         // Applies the step opposite to the one a submit applies, undoing one submission's count.
         this.pendingCount -= -781546189;
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrapException(var3, "pu.h(" + ')');
      }
   }

   public void shutdown(int var1) {
      try {
         // After shutdown the pool rejects new tasks, so a later executor.submit throws
         // RejectedExecutionException; submitRequest rethrows it through ErrorWrapper.
         this.executor.shutdown();
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrapException(var3, "pu.e(" + ')');
      }
   }

   void setEnabled(boolean var1, int var2) {
      try {
         this.enabled = var1;
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrapException(var4, "pu.g(" + ')');
      }
   }

   PendingResponse submitRequest(int var1, int var2, byte var3, boolean var4, int var5, int var6, byte var7) {
      try {
         // A negative value in either coordinate throws with both values in the message, before
         // any other check.
         if (var1 >= 0 && var2 >= 0) {
            if (this.isBusy(1588223461)) {
               return null;
            } else {
               // Only the exact pair 255/255 counts as the special request.
               boolean var8 = 255 == var1 && var2 == 255;
               if (!this.enabled && !var8) {
                  return null;
               } else if (lastRequestTime * -7686730210421438167L + (long)TIMEOUT_MS >= Clock.currentTimeMillis(-2141908670)) {
                  return null;
               } else {
                  URL var9 = null;
                  String var10;
                  if (var8) {
                     // Appending the current time makes each such URL differ from the previous
                     // one.
                     var10 = "&cb=" + Clock.currentTimeMillis(-2105144100);
                  } else {
                     // Other requests carry var5 and var6 as the c and v parameters.
                     var10 = "&c=" + var5 + "&v=" + var6;
                  }

                  try {
                     // The path is /ms with m, a and g followed by the suffix. For example, a = 3,
                     // g = 7, var5 = 1, var6 = 2 ends in &a=3&g=7&c=1&v=2.
                     var9 = new URL("http", this.host, 872574101 * this.port, "/ms?m=" + 2006130407 * this.version + "&a=" + var1 + "&g=" + var2 + var10);
                  } catch (MalformedURLException var12) {
                     // A malformed URL returns null before pendingCount is touched.
                     return null;
                  }

                  PendingResponse var11 = new PendingResponse(var3);
                  var11.priority = var4;
                  // Counted before submitting, so the request occupies a pending slot even while
                  // it waits in the queue.
                  this.pendingCount -= 781546189;
                  // The task receives this manager, the URL and the response, and the returned
                  // future is attached to the response.
                  var11.attachFuture(this.executor.submit(new UrlFetchTask(this, var9, var11)), -1727851341);
                  return var11;
               }
            }
         } else {
            throw new RuntimeException("" + var1 + "," + var2);
         }
      } catch (RuntimeException var13) {
         throw ErrorWrapper.wrapException(var13, "pu.u(" + ')');
      }
   }

   PendingResponse newNormalRequest() {
      return this.submitRequest(255, 255, (byte)0, true, 0, 0, (byte)57);
   }

   PendingResponse newFallbackRequest() {
      return this.submitRequest(255, 255, (byte)0, true, 0, 0, (byte)59);
   }

   void releaseSlot() {
      this.pendingCount -= -781546189;
   }

   void releasePending() {
      this.pendingCount -= -781546189;
   }

   /**
    * Applies the same checks in the same order as submitRequest, but failures propagate without
    * ErrorWrapper.
    */
   PendingResponse submitDirect(int var1, int var2, byte var3, boolean var4, int var5, int var6) {
      if (var1 >= 0 && var2 >= 0) {
         if (this.isBusy(2069645506)) {
            return null;
         } else {
            boolean var7 = 255 == var1 && var2 == 255;
            if (!this.enabled && !var7) {
               return null;
            } else if (lastRequestTime * -7686730210421438167L + (long)TIMEOUT_MS >= Clock.currentTimeMillis(-2084403526)) {
               return null;
            } else {
               URL var8 = null;
               String var9;
               if (var7) {
                  var9 = "&cb=" + Clock.currentTimeMillis(-2087934421);
               } else {
                  var9 = "&c=" + var5 + "&v=" + var6;
               }

               try {
                  var8 = new URL("http", this.host, 872574101 * this.port, "/ms?m=" + 2006130407 * this.version + "&a=" + var1 + "&g=" + var2 + var9);
               } catch (MalformedURLException var11) {
                  return null;
               }

               PendingResponse var10 = new PendingResponse(var3);
               var10.priority = var4;
               this.pendingCount -= 781546189;
               var10.attachFuture(this.executor.submit(new UrlFetchTask(this, var8, var10)), -1727851341);
               return var10;
            }
         }
      } else {
         throw new RuntimeException("" + var1 + "," + var2);
      }
   }

   /**
    * setActive, setRunning, setPaused and setEnabled all just assign enabled; even when disabled,
    * the manager still serves 255/255 requests.
    */
   void setActive(boolean var1) {
      this.enabled = var1;
   }

   void setRunning(boolean var1) {
      this.enabled = var1;
   }

   void setPaused(boolean var1) {
      this.enabled = var1;
   }

   /**
    * Takes a selector from the int stack and pushes the matching HideSettings flag as 1 or 0.
    * Selectors other than 0, 1 and 2 throw, and the catch wraps the error.
    */
   static final void pushSettingFlag(ScriptState var0, int var1) {
      try {
         int var2 = var0.intStack[(var0.intSp -= 1573196861) * -177921259];
         if (0 == var2) {
            var0.intStack[(var0.intSp += 1573196861) * -177921259 - 1] = HideSettings.hideTypeZero ? 1 : 0;
         } else if (var2 == 1) {
            var0.intStack[(var0.intSp += 1573196861) * -177921259 - 1] = HideSettings.hideTypeOne ? 1 : 0;
         } else {
            if (var2 != 2) {
               throw new RuntimeException();
            }

            var0.intStack[(var0.intSp += 1573196861) * -177921259 - 1] = HideSettings.hideTypeTwo ? 1 : 0;
         }

      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrapException(var3, "pu.akp(" + ')');
      }
   }

   /**
    * Acts only when the id differs from the currently selected one. It then selects it, runs
    * Logout.execute, clears needsRefresh and refreshes gameState, in that order; the same id
    * changes nothing.
    */
   static final void applyTabSelection(ScriptState var0, byte var1) {
      try {
         int var2 = var0.intStack[(var0.intSp -= 1573196861) * -177921259];
         if (var2 != GameClient.Globals.selected.getId(-996498594)) {
            GameClient.Globals.select(GameClient.Globals.selected, var2, -1534961564);
            Logout.execute((byte)-31);
            client.needsRefresh = false;
            client.gameState.refresh(268233091);
         }

      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrapException(var3, "pu.arz(" + ')');
      }
   }

   static final void pushWorldValue(ScriptState var0, int var1) {
      try {
         // Pushes the unscaled world value without taking anything from the stack.
         var0.intStack[(var0.intSp += 1573196861) * -177921259 - 1] = WorldState.currentValue * -1695279991;
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrapException(var3, "pu.aww(" + ')');
      }
   }

   static final void invokeMethodHandler(ScriptState var0, byte var1) {
      try {
         // pops two ints at once
         var0.intSp -= -1148573574;
         // var2 is the deeper of the two values and is used as the definition id; var3, the top
         // one, is the parameter id.
         int var2 = var0.intStack[-177921259 * var0.intSp];
         int var3 = var0.intStack[var0.intSp * -177921259 + 1];
         // The entry for parameter var3 decides whether the result is a string or an int.
         ConfigEntry2 var4 = (ConfigEntry2)SyncScheduler.currentSession.get(var3, (byte)74);
         // A string result, fetched with the entry's label, goes to the string stack; otherwise an
         // int fetched with the entry's unscaled level goes to the int stack. The script must read
         // from the matching stack.
         if (var4.isDefaultKind(214063268)) {
            var0.stringStack[(var0.stringSp += 489510131) * 717743163 - 1] = ((ObjectDefinition3)Clock.definitionCache.get(var2, (byte)48)).getParamString(var3, var4.label, -1215380428);
         } else {
            var0.intStack[(var0.intSp += 1573196861) * -177921259 - 1] = ((ObjectDefinition3)Clock.definitionCache.get(var2, (byte)126)).getParamInt(var3, -1545032261 * var4.level, -782282214);
         }

      } catch (RuntimeException var5) {
         throw ErrorWrapper.wrapException(var5, "pu.agw(" + ')');
      }
   }

   static final void pushWidgetField(ScriptState var0, byte var1) {
      try {
         // useSecondary selects frameA, otherwise frameB; nothing is taken from the stacks, and
         // the component's text is pushed onto the string stack.
         ComponentState var2 = (var0.useSecondary ? var0.frameA : var0.frameB).component;
         var0.stringStack[(var0.stringSp += 489510131) * 717743163 - 1] = var2.text;
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrapException(var3, "pu.re(" + ')');
      }
   }
}
