/*
 * Launches an external setup executable from the install directory on Windows and tracks it in the
 * static setupProcess and setupState. A launch sets RUNNING; updateSetupState later turns a
 * finished process into DONE (exit value 0) or FAILED and drops the handle. Each launch or state
 * read first calls ObjectCache.checkProcessExit, so the state is refreshed before it is checked.
 * Two unrelated helpers also live here: one ticks the world handle and sends a periodic message on
 * each sender, and the other pushes a widget name onto a script string stack.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class SetupLauncher {

   static final String setupPath;
   static Process setupProcess;
   static SetupState setupState;
   public static Flagged sharedBuffer;


   static {
      // The path is fixed at class load from SystemInfo.getInstallDir joined with a backslash, so
      // every launch uses the same file.
      setupPath = SystemInfo.getInstallDir((byte) 0) + "\\RuneScape-Setup.exe";
      setupState = SetupState.NOT_STARTED;
   }

   /**
    * Does nothing unless osName starts with lowercase "win". It throws a bare RuntimeException if
    * the path is not a regular file, is unreadable, or a setup is already RUNNING. An IOException
    * from starting is replaced by a new RuntimeException, so only a successful start sets RUNNING.
    */
   public static void startSetup() throws RuntimeException {
      if(SystemInfo.osName.startsWith("win")) {
         ObjectCache.checkProcessExit(1402813389);
         Object placeholder = null;
         String path = setupPath;
         File file = new File(path);
         if(!file.isFile()) {
            throw new RuntimeException();
         } else if(!file.canRead()) {
            throw new RuntimeException();
         } else if(SetupState.RUNNING == setupState) {
            throw new RuntimeException();
         } else {
            try {
               setupProcess = (new ProcessBuilder(new String[]{path})).start();
               setupState = SetupState.RUNNING;
            } catch (IOException e) {
               throw new RuntimeException();
            }
         }
      }
   }

   /**
    * Always throws the Error, which the RuntimeException catch does not handle.
    */
   SetupLauncher() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "z.<init>(" + ')');
      }
   }

   /**
    * Same checks and launch as startSetup, including the refusal while setupState is RUNNING, so a
    * second copy cannot be started.
    */
   public static void restartSetup() throws RuntimeException {
      if(SystemInfo.osName.startsWith("win")) {
         ObjectCache.checkProcessExit(613794979);
         Object placeholder = null;
         String path = setupPath;
         File file = new File(path);
         if(!file.isFile()) {
            throw new RuntimeException();
         } else if(!file.canRead()) {
            throw new RuntimeException();
         } else if(SetupState.RUNNING == setupState) {
            throw new RuntimeException();
         } else {
            try {
               setupProcess = (new ProcessBuilder(new String[]{path})).start();
               setupState = SetupState.RUNNING;
            } catch (IOException e) {
               throw new RuntimeException();
            }
         }
      }
   }

   /**
    * Identical to startSetup step for step.
    */
   public static void launchSetup() throws RuntimeException {
      if(SystemInfo.osName.startsWith("win")) {
         ObjectCache.checkProcessExit(749323403);
         Object placeholder = null;
         String path = setupPath;
         File file = new File(path);
         if(!file.isFile()) {
            throw new RuntimeException();
         } else if(!file.canRead()) {
            throw new RuntimeException();
         } else if(SetupState.RUNNING == setupState) {
            throw new RuntimeException();
         } else {
            try {
               setupProcess = (new ProcessBuilder(new String[]{path})).start();
               setupState = SetupState.RUNNING;
            } catch (IOException e) {
               throw new RuntimeException();
            }
         }
      }
   }

   /**
    * Refreshes the state, then returns setupState.value multiplied by a constant; getStateIndex
    * does exactly the same.
    */
   public static int getStateValue() {
      ObjectCache.checkProcessExit(-1460150378);
      return -1626766919 * setupState.value;
   }

   public static int getStateIndex() {
      ObjectCache.checkProcessExit(-1705685670);
      return -1626766919 * setupState.value;
   }

   /**
    * Calls exitValue without its own null or running check. It therefore relies on
    * ScriptKeys.isProcessAlive returning true only when setupProcess is set and has exited;
    * otherwise exitValue would throw.
    */
   static void updateSetupState() {
      if(ScriptKeys.isProcessAlive((byte) -25)) {
         setupState = setupProcess.exitValue() == 0?SetupState.DONE:SetupState.FAILED;
         setupProcess = null;
      }

   }

   /**
    * Returns true once the process has exited, because exitValue throws
    * IllegalThreadStateException while the process still runs. It returns false when there is no
    * process or it is still running; hasProcessExited and isProcessAlive behave the same.
    */
   static boolean isProcessRunning() {
      if(null == setupProcess) {
         return false;
      } else {
         try {
            setupProcess.exitValue();
            return true;
         } catch (IllegalThreadStateException e) {
            return false;
         }
      }
   }

   static boolean hasProcessExited() {
      if(null == setupProcess) {
         return false;
      } else {
         try {
            setupProcess.exitValue();
            return true;
         } catch (IllegalThreadStateException e) {
            return false;
         }
      }
   }

   static boolean isProcessAlive() {
      if(null == setupProcess) {
         return false;
      } else {
         try {
            setupProcess.exitValue();
            return true;
         } catch (IllegalThreadStateException e) {
            return false;
         }
      }
   }

   public static void updateEntries(boolean force, byte guard) {
      try {
         Platform.worldHandle.tick(1953954324);
         // Skips all senders, and the closing tick, when isWebcamKey does not accept the scaled
         // current state.
         if(!WebcamScripts.isWebcamKey(2116740773 * client.currentState, (byte) -75)) {
            return;
         }

         BufferedSender[] senders = client.senders;

         for(int index = 0; index < senders.length; ++index) {
            BufferedSender sender = senders[index];
            sender.idleCounter += 1509374479;
            // Below 50 scaled idle ticks and without force, this returns from the whole method,
            // not just the loop, so later senders and the closing tick are skipped on this call.
            // With force, every sender is reset and may send.
            if(sender.idleCounter * -1879149329 < 50 && !force) {
               return;
            }

            sender.idleCounter = 0;
            // Only senders that have not failed and have a target get an opcode11 message. An
            // IOException while flushing marks the sender failed, so later calls skip it.
            if(!sender.failed && sender.getTarget(2078482529) != null) {
               RecycledBuffer message = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode11, sender.targetCount, -1092411527);
               sender.accountSlot(message, 306784808);

               try {
                  sender.flushPending(-839311657);
               } catch (IOException e) {
                  sender.failed = true;
               }
            }
         }

         Platform.worldHandle.tick(2046732573);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "z.x(" + ')');
      }
   }

   static final void pushItemName(ScriptState state, int guard) {
      try {
         int id = state.intStack[(state.intPointer -= 1573196861) * -177921259];
         WidgetNode node = (WidgetNode)NodeContext.widgets.get(id, (byte) 66);
         // A missing name is pushed as an empty string, so the string stack always gains one
         // entry. An id with no node fails on node.name and is rethrown through
         // ModeKind.wrapException.
         if(null == node.name) {
            state.stringStack[717743163 * (state.stringPointer += 489510131) - 1] = "";
         } else {
            state.stringStack[717743163 * (state.stringPointer += 489510131) - 1] = node.name;
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "z.awa(" + ')');
      }
   }
}
