/*
 * Starts an external setup executable on Windows, tracks that process and its state, and sends a
 * queued request on each client connection. The three launchSetup methods share one body. Each
 * calls BackgroundCache.checkProcessExit, checks the file, refuses while setupState is RUNNING,
 * then starts the process and marks it RUNNING. updateSetupState turns a finished process into
 * SUCCEEDED or FAILED by its exit code and drops the handle. setupProcess and setupState are
 * static fields shared by all of these methods.
 */
package com.allabex;

import java.io.File;
import java.io.IOException;

public class SetupLauncher {
   static Process setupProcess = null;
   /**
    * The executable's path in the base directory, joined with a Windows backslash.
    */
   static String setupPath = SystemInfo.getBaseDirectory((byte)0) + "\\RuneScape-Setup.exe";
   /**
    * Starts as NOT_STARTED; launching sets RUNNING, and updateSetupState sets SUCCEEDED or FAILED.
    */
   static MoveMode setupState = MoveMode.NOT_STARTED;
   public static ServiceType serviceType;

   // Starts the setup executable on Windows; fails if it is missing, unreadable or already running.
   public static void launchSetupFirst() throws RuntimeException {
      // On an OS name not starting with "win", the method returns without doing anything.
      if(SystemInfo.osName.startsWith("win")) {
         BackgroundCache.checkProcessExit(1402813389);
         String path = setupPath;
         File file = new File(path);
         // Every failed check, and any IOException from start, throws a RuntimeException with no
         // message or cause.
         if(!file.isFile()) {
            throw new RuntimeException();
         } else if(!file.canRead()) {
            throw new RuntimeException();
         } else if(MoveMode.RUNNING == setupState) {
            throw new RuntimeException();
         } else {
            try {
               ProcessBuilder builder = new ProcessBuilder(new String[]{path});
               setupProcess = builder.start();
               setupState = MoveMode.RUNNING;
            } catch (IOException e) {
               throw new RuntimeException();
            }
         }
      }
   }

   SetupLauncher() throws Throwable {
      throw new Error();
   }

   /**
    * Same checks and launch steps as launchSetupFirst.
    */
   public static void launchSetupSecond() throws RuntimeException {
      if(SystemInfo.osName.startsWith("win")) {
         BackgroundCache.checkProcessExit(613794979);
         String path = setupPath;
         File file = new File(path);
         if(!file.isFile()) {
            throw new RuntimeException();
         } else if(!file.canRead()) {
            throw new RuntimeException();
         } else if(MoveMode.RUNNING == setupState) {
            throw new RuntimeException();
         } else {
            try {
               ProcessBuilder builder = new ProcessBuilder(new String[]{path});
               setupProcess = builder.start();
               setupState = MoveMode.RUNNING;
            } catch (IOException e) {
               throw new RuntimeException();
            }
         }
      }
   }

   /**
    * Same checks and launch steps as launchSetupFirst.
    */
   public static void launchSetupThird() throws RuntimeException {
      if(SystemInfo.osName.startsWith("win")) {
         BackgroundCache.checkProcessExit(749323403);
         String path = setupPath;
         File file = new File(path);
         if(!file.isFile()) {
            throw new RuntimeException();
         } else if(!file.canRead()) {
            throw new RuntimeException();
         } else if(MoveMode.RUNNING == setupState) {
            throw new RuntimeException();
         } else {
            try {
               ProcessBuilder builder = new ProcessBuilder(new String[]{path});
               setupProcess = builder.start();
               setupState = MoveMode.RUNNING;
            } catch (IOException e) {
               throw new RuntimeException();
            }
         }
      }
   }

   public static int getSetupProgress() {
      BackgroundCache.checkProcessExit(-1460150378);
      // Returns the state's ordinal field multiplied by -1626766919, read after checkProcessExit.
      return setupState.ordinal * -1626766919;
   }

   public static int getSetupProgressAlt() {
      BackgroundCache.checkProcessExit(-1705685670);
      return setupState.ordinal * -1626766919;
   }

   static void updateSetupState() {
      // Exit code 0 maps to SUCCEEDED and any other code to FAILED; setupProcess is then set to
      // null.
      if(SourceKind.isProcessAlive((byte)-25)) {
         setupState = 0 == ((Process)setupProcess).exitValue()?MoveMode.SUCCEEDED:MoveMode.FAILED;
         setupProcess = null;
      }

   }

   static boolean isSetupProcessExitedFirst() {
      if(null == setupProcess) {
         return false;
      } else {
         // Process.exitValue throws IllegalThreadStateException while the process runs, so a
         // normal return means it has exited. With no process held, the answer is false.
         try {
            ((Process)setupProcess).exitValue();
            return true;
         } catch (IllegalThreadStateException e) {
            return false;
         }
      }
   }

   static boolean isSetupProcessExitedSecond() {
      if(null == setupProcess) {
         return false;
      } else {
         // Same check as isSetupProcessExitedFirst.
         try {
            ((Process)setupProcess).exitValue();
            return true;
         } catch (IllegalThreadStateException e) {
            return false;
         }
      }
   }

   static boolean isSetupProcessExitedThird() {
      if(null == setupProcess) {
         return false;
      } else {
         // Same check as isSetupProcessExitedFirst.
         try {
            ((Process)setupProcess).exitValue();
            return true;
         } catch (IllegalThreadStateException e) {
            return false;
         }
      }
   }

   public static void processClientRequests(boolean force, byte key) {
      RenderEngine.effectManager.mark(1953954324);
      // Connections are processed only when the current game state passes isActionKey.
      if(ScriptOpHandler.isActionKey(client.gameState * 2116740773, (byte)-75)) {
         StreamLoader[] connections = client.connections;

         for(int i = 0; i < connections.length; ++i) {
            StreamLoader connection = connections[i];
            // Unless force is set, the method returns at the first connection whose decoded idle
            // count is still under 50. Later connections are then left untouched and the closing
            // mark is skipped.
            connection.idleTicks += 1509374479;
            if(connection.idleTicks * -1879149329 < 50 && !force) {
               return;
            }

            // Resets the counter, then queues and flushes one request on a connection that is not
            // failed and not null. An IOException marks the connection failed, and later passes
            // skip it.
            connection.idleTicks = 0;
            if(!connection.failed && null != connection.getConnection(2078482529)) {
               connection.queueRequest(PooledNode.createForDefinition(ScriptOpcode2.opcode11, connection.randomPublic), 306784808);

               try {
                  connection.writePending(-839311657);
               } catch (IOException e) {
                  connection.failed = true;
               }
            }
         }

         RenderEngine.effectManager.mark(2046732573);
      }
   }

   static final void pushStringFromEntry(ScriptState state, int key) {
      // Pops a loc id and pushes that definition's name, pushing an empty string instead when the
      // name is null.
      int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      LocDefinition type = (LocDefinition)GameRelease.namedTypeLoader.get(id, (byte) 66);
      if(null == type.name) {
         state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
      } else {
         state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = type.name;
      }
   }

}
