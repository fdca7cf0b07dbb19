/*
 * Provides static helpers: four contact solvers that move a position toward a target by stepping a
 * velocity expressed along a transform's axes; a builder that assembles a world URL from launcher,
 * client and language state; and an integer-coded command handler that clears caches, toggles
 * display state, moves the canvas or logs measurements. The solvers work only on the vectors and
 * matrix passed in. The URL builder and command handler read and write shared static state held on
 * client, SetupLauncher and other holders.
 */
package com.allabex;

public class ServerUrls {

	static Buffer sharedNode;
	public static DefinitionCache3 definitionCache;

	/**
	 * Advances position by one step of deltaTime toward target, updating velocity in place, or
	 * snaps to the target when the step cannot be taken. The other three solve methods run exactly
	 * the same steps on the same arguments.
	 */
	public static void solveContactSpring(float deltaTime, Vector3 position, Matrix4 transform, Vector3 target,
			Vector3 velocity, Vector3 gain, float divisor, float maxDistance, float minDistance) {
		// When position already equals target, nothing is changed, not even velocity.
		if (!target.isEqual(position)) {
			Vector3 origin = Vector3.obtain(0.0F, 0.0F, 0.0F);
			// The offset from position to target is taken into the transform's frame, and its
			// length there is what gets tested against the distance limits; subtracting the zero
			// origin leaves it unchanged.
			Vector3 offset = Vector3.copy(Vector3.difference(target, position));
			offset.transform(transform);
			offset = Vector3.difference(offset, origin);
			float distance = offset.magnitude();
			// Out of range or invalid state: snap to the target and stop
			if ((Float.POSITIVE_INFINITY == gain.x) || (Float.isNaN(position.x)) || distance > maxDistance || distance < minDistance) {
				// Snapping copies target into position and zeroes velocity, so an infinite gain, a
				// NaN position, or a distance outside minDistance to maxDistance ends the motion
				// at once.
				position.copyFrom(target);
				velocity.setZero();
			} else {
				// No result is kept from conjugate, so this changes the caller's transform itself;
				// a caller reusing the matrix for the next step sees the conjugated one.
				transform.conjugate();
				Vector3 axisX = Vector3.obtain(1.0F, 0.0F, 0.0F);
				Vector3 axisY = Vector3.obtain(0.0F, 1.0F, 0.0F);
				Vector3 axisZ = Vector3.obtain(0.0F, 0.0F, 1.0F);
				axisX.transform(transform);
				axisY.transform(transform);
				axisZ.transform(transform);
				// Velocity is projected onto the three transformed axes, so its components line up
				// with the offset, which is in the same frame.
				Vector3 localVelocity = Vector3.copy(
						Vector3.obtain(Vector3.dot(axisX, velocity), Vector3.dot(axisY, velocity),
								Vector3.dot(axisZ, velocity)));
				// Each local component gains gain times offset times deltaTime. Example with
				// identity axes, zero velocity, gain (2,2,2), offset (1,0,0), deltaTime 0.5 and
				// divisor 1: local x becomes 2 * 1 * 0.5 = 1.
				localVelocity.addScaled(Vector3.obtain(offset.x * gain.x, gain.y * offset.y,
						offset.z * gain.z), deltaTime);
				localVelocity.divide(divisor);
				// The local components are recombined along the same axes to give a world-space
				// velocity that replaces the caller's velocity.
				Vector3 worldVelocity = Vector3.scaled(axisX, localVelocity.x);
				worldVelocity.addScaled(axisY, localVelocity.y);
				worldVelocity.addScaled(axisZ, localVelocity.z);
				velocity.copyFrom(worldVelocity);
				// Position is moved with the already updated velocity, so the new speed counts in
				// this step; in the example above x moves by 1 * 0.5 = 0.5.
				position.add(Vector3.scaled(velocity, deltaTime));
			}
		}
	}

	/**
	 * Same steps and snap rules as solveContactSpring.
	 */
	public static void solveContactDamped(float deltaTime, Vector3 position, Matrix4 transform, Vector3 target,
			Vector3 velocity, Vector3 gain, float divisor, float maxDistance, float minDistance) {
		if (!target.isEqual(position)) {
			Vector3 origin = Vector3.obtain(0.0F, 0.0F, 0.0F);
			Vector3 offset = Vector3.copy(Vector3.difference(target, position));
			offset.transform(transform);
			offset = Vector3.difference(offset, origin);
			float distance = offset.magnitude();
			if ((Float.POSITIVE_INFINITY == gain.x) ||
					(Float.isNaN(position.x)) || distance > maxDistance || distance < minDistance) {
				position.copyFrom(target);
				velocity.setZero();
			} else {
				transform.conjugate();
				Vector3 axisX = Vector3.obtain(1.0F, 0.0F, 0.0F);
				Vector3 axisY = Vector3.obtain(0.0F, 1.0F, 0.0F);
				Vector3 axisZ = Vector3.obtain(0.0F, 0.0F, 1.0F);
				axisX.transform(transform);
				axisY.transform(transform);
				axisZ.transform(transform);
				Vector3 localVelocity = Vector3.copy(Vector3.obtain(Vector3.dot(axisX, velocity),
						Vector3.dot(axisY, velocity), Vector3.dot(axisZ, velocity)));
				localVelocity.addScaled(Vector3.obtain(offset.x * gain.x, gain.y * offset.y,
						offset.z * gain.z), deltaTime);
				localVelocity.divide(divisor);
				Vector3 worldVelocity = Vector3.scaled(axisX, localVelocity.x);
				worldVelocity.addScaled(axisY, localVelocity.y);
				worldVelocity.addScaled(axisZ, localVelocity.z);
				velocity.copyFrom(worldVelocity);
				position.add(Vector3.scaled(velocity, deltaTime));
			}
		}
	}

	/**
	 * Same steps and snap rules as solveContactSpring.
	 */
	public static void solveContactFriction(float deltaTime, Vector3 position, Matrix4 transform, Vector3 target,
			Vector3 velocity, Vector3 gain, float divisor, float maxDistance, float minDistance) {
		if (!target.isEqual(position)) {
			Vector3 origin = Vector3.obtain(0.0F, 0.0F, 0.0F);
			Vector3 offset = Vector3.copy(Vector3.difference(target, position));
			offset.transform(transform);
			offset = Vector3.difference(offset, origin);
			float distance = offset.magnitude();
			if ((Float.POSITIVE_INFINITY == gain.x) ||
					(Float.isNaN(position.x)) || distance > maxDistance || distance < minDistance) {
				position.copyFrom(target);
				velocity.setZero();
			} else {
				transform.conjugate();
				Vector3 axisX = Vector3.obtain(1.0F, 0.0F, 0.0F);
				Vector3 axisY = Vector3.obtain(0.0F, 1.0F, 0.0F);
				Vector3 axisZ = Vector3.obtain(0.0F, 0.0F, 1.0F);
				axisX.transform(transform);
				axisY.transform(transform);
				axisZ.transform(transform);
				Vector3 localVelocity = Vector3.copy(Vector3.obtain(Vector3.dot(axisX, velocity),
						Vector3.dot(axisY, velocity), Vector3.dot(axisZ, velocity)));
				localVelocity.addScaled(Vector3.obtain(offset.x * gain.x, gain.y * offset.y,
						offset.z * gain.z), deltaTime);
				localVelocity.divide(divisor);
				Vector3 worldVelocity = Vector3.scaled(axisX, localVelocity.x);
				worldVelocity.addScaled(axisY, localVelocity.y);
				worldVelocity.addScaled(axisZ, localVelocity.z);
				velocity.copyFrom(worldVelocity);
				position.add(Vector3.scaled(velocity, deltaTime));
			}
		}
	}

	/**
	 * Same steps and snap rules as solveContactSpring.
	 */
	public static void solveContactSlide(float deltaTime, Vector3 position, Matrix4 transform, Vector3 target,
			Vector3 velocity, Vector3 gain, float divisor, float maxDistance, float minDistance) {
		if (!target.isEqual(position)) {
			Vector3 origin = Vector3.obtain(0.0F, 0.0F, 0.0F);
			Vector3 offset = Vector3.copy(Vector3.difference(target, position));
			offset.transform(transform);
			offset = Vector3.difference(offset, origin);
			float distance = offset.magnitude();
			if ((Float.POSITIVE_INFINITY == gain.x) ||
					(Float.isNaN(position.x)) || distance > maxDistance || distance < minDistance) {
				position.copyFrom(target);
				velocity.setZero();
			} else {
				transform.conjugate();
				Vector3 axisX = Vector3.obtain(1.0F, 0.0F, 0.0F);
				Vector3 axisY = Vector3.obtain(0.0F, 1.0F, 0.0F);
				Vector3 axisZ = Vector3.obtain(0.0F, 0.0F, 1.0F);
				axisX.transform(transform);
				axisY.transform(transform);
				axisZ.transform(transform);
				Vector3 localVelocity = Vector3.copy(Vector3.obtain(Vector3.dot(axisX, velocity),
						Vector3.dot(axisY, velocity), Vector3.dot(axisZ, velocity)));
				localVelocity.addScaled(Vector3.obtain(offset.x * gain.x, gain.y * offset.y,
						offset.z * gain.z), deltaTime);
				localVelocity.divide(divisor);
				Vector3 worldVelocity = Vector3.scaled(axisX, localVelocity.x);
				worldVelocity.addScaled(axisY, localVelocity.y);
				worldVelocity.addScaled(axisZ, localVelocity.z);
				velocity.copyFrom(worldVelocity);
				position.add(Vector3.scaled(velocity, deltaTime));
			}
		}
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	ServerUrls() throws Throwable {
		throw new Error();
	}

	static final void runStackedCommand(ScriptState state, byte dummy) {
		// Takes an entry from the script's object stack, shrinking the stored stack size, and
		// passes it to LocEntity.removeIgnore; the entry must be a String, or the cast fails.
		LocEntity.removeIgnore((String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163]
			, (byte) 60);
	}

	static String buildWorldUrl(String baseUrl, boolean secure, int
		socketType) {
		String protocol = secure ? "https://" : "http://";
		String urlLabel = baseUrl;
		// Non-live service types use a suffixed or local host label
		if (ServiceType.serviceType1 == SetupLauncher.serviceType) {
			urlLabel = urlLabel + "-wtrc";
		} else if (SetupLauncher.serviceType == ServiceType.serviceType2) {
			urlLabel = urlLabel + "-wtqa";
		} else if (ServiceType.serviceType3 == SetupLauncher.serviceType) {
			urlLabel = urlLabel + "-wtwip";
		} else if (SetupLauncher.serviceType == ServiceType.serviceType5) {
			urlLabel = urlLabel + "-wti";
		} else if (SetupLauncher.serviceType == ServiceType.serviceType10) {
			urlLabel = urlLabel + "-demo";
		} else if (ServiceType.serviceType4 == SetupLauncher.serviceType) {
			// serviceType4 replaces baseUrl entirely instead of adding a suffix; any service type
			// not listed keeps baseUrl unchanged.
			urlLabel = "local";
		}
		String partnerPath = "";
		// The partner segment appears only when a partner id is set; otherwise nothing is added
		// before the final slash.
		if (null != client.partnerId) {
			partnerPath = "/p=" + client.partnerId;
		}
		String domain = client.domainConfig.domain + ".com";
		return protocol + urlLabel + "." + domain + "/l=" + -1758702167 * SoftwareFontRenderer.language.id + "/a=" +
				-318514223 * client.sessionId + partnerPath + "/";
	}

	/**
	 * Runs one action chosen by cmd; any value that matches no branch does nothing.
	 */
	static void handleDebugCommand(int cmd, int arg1) {
		// Commands 1 and 20 throw outside the try block, and both are Errors rather than
		// Exceptions, so they reach the caller instead of being logged.
		if (cmd == 1) {
			throw new Error();
		} else if (20 == cmd) {
			throw new OutOfMemoryError();
		} else {
			try {
				if (cmd == 6) {
					RemoteFileRequest.resetOptions((byte) 6);
				} else if (cmd == 14) {
					BackgroundCache.appendTimestampedLog("" + 40294755 * ClientConstants.cycleRate, (byte) 111);
				} else if (23 == cmd) {
					SceneOccluder occlusion = client.world.getScene(-1506515617).occluders;
					occlusion.enabled = !occlusion.enabled;
				} else if (26 == cmd) {
					client.debugOverlay = true;
				} else if (24 == cmd) {
					client.debugOverlay = false;
				} else if (22 == cmd) {
					client.clientTimer.tick(-1063559747);
				} else {
					int freeM;
					if (cmd == 19) {
						RenderableUtil.clearAllCaches((byte) -61);

						// Caches are cleared before the repeated collection requests so that the
						// following heap reading covers as little released data as possible.
						for (freeM = 0; freeM < 10; ++freeM) {
							System.gc();
						}

						// Log used heap in KB
						Runtime runtime = Runtime.getRuntime();
						// Used heap is total minus free memory, divided by 1024 to give KB.
						// Example: 67108864 total and 16777216 free gives 49152.
						int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
						BackgroundCache.appendTimestampedLog("" + usedKb, (byte) 25);
					} else if (13 == cmd) {
						RenderableUtil.clearAllCaches((byte) -81);

						for (freeM = 0; freeM < 10; ++freeM) {
							System.gc();
						}

						Runtime runtime = Runtime.getRuntime();
						int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
						BackgroundCache.appendTimestampedLog("" + usedKb, (byte) 64);
						// Command 13 logs used heap before and after loading map data, clearing
						// caches and collecting again in between, so the two readings differ by
						// what the load kept.
						WindowMode.loadMapData((byte) -25);
						RenderableUtil.clearAllCaches((byte) -111);

						for (freeM = 0; freeM < 10; ++freeM) {
							System.gc();
						}

						usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
						BackgroundCache.appendTimestampedLog("" + usedKb, (byte) 31);
					} else if (cmd == 28) {
						BackgroundCache.appendTimestampedLog(ModelAnimationState.statusCheck.check((short) 24546) ? "Success" : "Failure",
								(byte) 49);
					} else if (21 == cmd) {
						EntryListManager.cachedEntry.cycleStateAgain((byte) -82);
					} else if (cmd == 5) {
						ScriptHelper.renderQueue.flush(65536);
					} else if (cmd == 3) {
						ScriptHelper.renderQueue.clear((byte) -13);
					} else if (cmd == 29) {
						GameCanvasHolder.canvas.setLocation(50, 50);
					} else if (cmd == 27) {
						GameCanvasHolder.canvas.setLocation(-361793771 * ClientConstants.canvasOffsetX, 1586940713 * ClientConstants.canvasOffsetY);
					} else if (cmd == 15) {
						ClientRestart.handleBackAction((byte) -7);
					} else if (25 == cmd) {
						// Marks the world for a resync at the current synced time before the same
						// back action as command 15.
						client.world.lastSyncedTime = SyncedClock.currentTimeMillisSyncedAlt(-2118196984) * -475628072081970947L;
						client.world.syncPending = true;
						ClientRestart.handleBackAction((byte) -57);
					} else {
						Vector3 position;
						String message;
						if (9 == cmd) {
							position = CipherUtils.localPlayer.getWorldTransform().translation;
							// Shifting right by 9 turns world coordinates into tile coordinates; x
							// 1536 becomes 3.
							message = ((int) position.x >> 9) + " " + ((int) position.z >> 9);
							BackgroundCache.appendTimestampedLog(message, (byte) 126);
						} else if (cmd == 17) {
							position = CipherUtils.localPlayer.getWorldTransform().translation;
							message = "" +
									client.world.getEntry(-1784637142)
											.tileInfos[CipherUtils.localPlayer.plane].getTileValue((int) position.x >> 9, (int) position.z >> 9, 65280);
							BackgroundCache.appendTimestampedLog(message, (byte) 121);
						} else if (16 == cmd) {
							message = "" + ComponentNode.primaryMetrics.getWidth(1940419297) + " " +
									ComponentNode.primaryMetrics.getHeight(495885653);
							BackgroundCache.appendTimestampedLog(message, (byte) 101);
							String secondaryMessage = "" + ComponentNode.secondaryMetrics.getWidth(774133994) + " " +
									ComponentNode.secondaryMetrics.getHeight(-1463017473);
							BackgroundCache.appendTimestampedLog(secondaryMessage, (byte) 62);
						} else if (cmd == 4) {
							ClientUtils.clearAllCaches(false, -1144574423);
						} else if (cmd == 8) {
							// The overlay flag is flipped first, and the render context is then
							// enabled to match the new value.
							client.overlayVisible = !client.overlayVisible;
							Renderer.renderContext.setEnabled(client.overlayVisible);
							ManagedNode_Reset.reset((byte) 14);
						} else if (11 == cmd) {
							// Commands 11, 10 and 2 each set client.mode and switch the world's
							// mode together, so the two stay paired.
							client.mode = 0;
							client.world.setMode(1137303870);
						} else if (10 == cmd) {
							client.mode = 1781705707;
							client.world.setMode(-424497598);
						} else if (2 == cmd) {
							client.mode = -731555882;
							client.world.setMode(-1711284788);
						}
					}
				}

			} catch (Exception e) {
				// Any Exception from the commands above is swallowed and replaced by a log line
				// built from the world info, so a failing command never stops the caller.
				BackgroundCache.appendTimestampedLog(CacheSource.cacheSource.format(WorldHolder.worldInfo, 1744170591), (byte) 102);
			}
		}
	}
}
