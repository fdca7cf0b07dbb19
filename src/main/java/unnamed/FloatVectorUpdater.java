/*
 * Computes a left/right gain pair for a positioned ChunkedResource as heard from the owning
 * widget's center, and holds static script-stack operations and a map panel renderer. The three
 * gain methods run the same steps. Distance from the owner's center sets a linear falloff between
 * the resource's inner and outer radius, the horizontal direction sets a pan value, and the
 * results go into fs[0] and fs[1]. The int-stack operations pop and push by one shared pointer
 * step. drawPanelFrame draws either a progress box or the scaled map view with optional frame-rate
 * and memory text.
 */
package unnamed;

class FloatVectorUpdater implements OverlapScorer {
    
    /**
     * Outer widget whose getCenter gives the point that every distance and direction in the gain
     * methods is measured from.
     */
    final OwnerWidget this$0;
    
    @Override
    public void computeGains(Object object, float[] fs, Object[] objects) {
	// Only ChunkedResource is accepted; any other object fails the cast with ClassCastException,
	// and the objects argument is not read.
	ChunkedResource chunkedresource = (ChunkedResource) object;
	Bounds position = chunkedresource.getPosition((byte) -62);
	float minDistance = chunkedresource.getInnerRadius((byte) 0);
	float maxDistance = chunkedresource.getOuterRadius(2028167093);
	Bounds offset
	    = (Bounds.difference
	       (position, this$0.getCenter(-731454233)));
	float initialGain = 0.0F;
	// Distance is the length of the full offset vector, while the pan below uses only its x and z
	// parts.
	float distance = offset.length();
	if (distance >= maxDistance) {
	    float gain = 0.0F;
	}
	// Linear falloff between the inner and the outer radius
	float gain;
	if (distance <= minDistance) {
	    gain = 1.0F;
	} else {
	    // Worked case: inner 100, outer 300, distance 200 gives 1 - (1/200)*100 = 0.5; beyond the
	    // outer radius the value goes negative and the clamp below pins it to 0.
	    gain = 1.0F - 1.0F / (maxDistance - minDistance) * (distance - minDistance);
	    if (gain < 0.0 || gain > 1.0)
		gain = Math.min(Math.max(gain, 0.0F), 1.0F);
	}
	// 8192 is the centered pan, kept when the offset has no horizontal part because atan2 would
	// have no direction to give.
	int i = 8192;
	float panDefault = 0.0F;
	float panFraction;
	if (MapObject.typeCounter * -2137120201 == 6) {
	    float heading = TileChecker.sharedCache.getHeading(-973660690);
	    // Heading mode: the reference angle comes from the cache's heading, which is scaled by the
	    // same radians factor as atan2, so both angles share one unit.
	    if (0.0F != offset.x || offset.z != 0.0F) {
		// Angle between the heading and the source, folded to half a turn
		int angle
		    = ((int) (heading * -1.0F * 2607.5945876176133)
		       - ((int) (Math.atan2((double) offset.x,
					    (double) offset.z)
				 * 2607.5945876176133))
		       - 4096) & 0x3fff;
		// Folding to 0..8192 gives mirrored directions the same pan.
		if (angle > 8192)
		    angle = 16384 - angle;
		int spread;
		if (distance <= 0.0F)
		    spread = 8192;
		else if (distance >= 4096.0F)
		    spread = 16384;
		else
		    spread = (int) (8192.0F + distance * 8192.0F / 4096.0F);
		// Maps angle 0..8192 onto a window of width spread centered on 8192; for example distance
		// 2048 gives spread 12288, and angle 8192 gives 12288 + 2048 = 14336.
		i = (spread * angle / 8192
		     + (16384 - spread >> 1));
	    }
	    // 6.1035156E-5 is 1/16384, so pan 8192 becomes 0.5 and 14336 becomes 0.875.
	    panFraction = 6.1035156E-5F * (float) i;
	} else {
	    // Compass mode: the reference angle is already an integer in the same 16384-per-turn
	    // units, so it is not scaled.
	    if (0.0F != offset.x || 0.0F != offset.z) {
		int angle
		    = ((- -502683457 * CompassState.pendingCount)
		       - ((int) (Math.atan2((double) offset.x,
					    (double) offset.z)
				 * 2607.5945876176133))
		       - 4096) & 0x3fff;
		if (angle > 8192)
		    angle = 16384 - angle;
		int spread;
		if (distance <= 0.0F)
		    spread = 8192;
		else if (distance >= 4096.0F)
		    spread = 16384;
		else
		    spread = (int) (8192.0F + distance * 8192.0F / 4096.0F);
		i = (angle * spread / 8192
		     + (16384 - spread >> 1));
	    }
	    panFraction = (float) i * 6.1035156E-5F;
	}
	// Equal-power split: at panFraction 0.5 both channels get gain * 1; at 0.875, fs[0] gets gain
	// * 0.5 and fs[1] about gain * 1.32. fs must hold at least two elements.
	fs[0]
	    = ((float)
	       (i < 0 ? (double) gain
		: ((double) gain
		   * Math.sqrt((double) ((1.0F - panFraction) * 2.0F)))));
	fs[1]
	    = ((float)
	       (i < 0 ? (double) -gain
		: ((double) gain
		   * Math.sqrt((double) (panFraction * 2.0F)))));
    }
    
    @Override
    public void computeGainsChecked(Object object, float[] fs, Object[] objects,
			  byte i) {
	// Same computation as computeGains; any RuntimeException, including a bad cast or a too-short
	// fs, is rethrown through ModeKind.wrapException with a tag naming this method.
	try {
	    ChunkedResource chunkedresource = (ChunkedResource) object;
	    Bounds position = chunkedresource.getPosition((byte) -68);
	    float minDistance = chunkedresource.getInnerRadius((byte) 0);
	    float maxDistance = chunkedresource.getOuterRadius(197961914);
	    Bounds offset
		= (Bounds.difference
		   (position, this$0.getCenter(-1213880905)));
	    float initialGain = 0.0F;
	    float distance = offset.length();
	    if (distance >= maxDistance) {
		float gain = 0.0F;
	    }
	    float gain;
	    if (distance <= minDistance) {
		gain = 1.0F;
	    } else {
		gain = 1.0F - 1.0F / (maxDistance - minDistance) * (distance - minDistance);
		if (gain < 0.0 || gain > 1.0)
		    gain = Math.min(Math.max(gain, 0.0F), 1.0F);
	    }
	    int pan = 8192;
	    float panDefault = 0.0F;
	    float panFraction;
	    if (MapObject.typeCounter * -2137120201 == 6) {
		float heading = TileChecker.sharedCache.getHeading(-1446377428);
		if (0.0F != offset.x || offset.z != 0.0F) {
		    int angle
			= ((int) (heading * -1.0F * 2607.5945876176133)
			   - ((int) (Math.atan2((double) offset.x,
						(double) offset.z)
				     * 2607.5945876176133))
			   - 4096) & 0x3fff;
		    if (angle > 8192)
			angle = 16384 - angle;
		    int spread;
		    if (distance <= 0.0F)
			spread = 8192;
		    else if (distance >= 4096.0F)
			spread = 16384;
		    else
			spread = (int) (8192.0F + distance * 8192.0F / 4096.0F);
		    pan = (spread * angle / 8192
			      + (16384 - spread >> 1));
		}
		panFraction = 6.1035156E-5F * (float) pan;
	    } else {
		if (0.0F != offset.x || 0.0F != offset.z) {
		    int angle
			= ((- -502683457 * CompassState.pendingCount)
			   - ((int) (Math.atan2((double) offset.x,
						(double) offset.z)
				     * 2607.5945876176133))
			   - 4096) & 0x3fff;
		    if (angle > 8192)
			angle = 16384 - angle;
		    int spread;
		    if (distance <= 0.0F)
			spread = 8192;
		    else if (distance >= 4096.0F)
			spread = 16384;
		    else
			spread = (int) (8192.0F + distance * 8192.0F / 4096.0F);
		    pan = (angle * spread / 8192
			      + (16384 - spread >> 1));
		}
		panFraction = (float) pan * 6.1035156E-5F;
	    }
	    fs[0]
		= ((float)
		   (pan < 0 ? (double) gain
		    : ((double) gain
		       * Math.sqrt((double) ((1.0F - panFraction) * 2.0F)))));
	    fs[1]
		= ((float)
		   (pan < 0 ? (double) -gain
		    : ((double) gain
		       * Math.sqrt((double) (panFraction * 2.0F)))));
	} catch (RuntimeException runtimeexception) {
	    throw ModeKind.wrapException(runtimeexception,
					 new StringBuilder().append
					     ("fc.x(").append
					     (')').toString());
	}
    }
    
    @Override
    public void recomputeGains(Object object, float[] fs, Object[] objects) {
	// Same computation as computeGains, with no exception wrapping.
	ChunkedResource chunkedresource = (ChunkedResource) object;
	Bounds position = chunkedresource.getPosition((byte) 64);
	float minDistance = chunkedresource.getInnerRadius((byte) 0);
	float maxDistance = chunkedresource.getOuterRadius(-20192134);
	Bounds offset
	    = (Bounds.difference
	       (position, this$0.getCenter(1986083705)));
	float initialGain = 0.0F;
	float distance = offset.length();
	if (distance >= maxDistance) {
	    float gain = 0.0F;
	}
	float gain;
	if (distance <= minDistance) {
	    gain = 1.0F;
	} else {
	    gain = 1.0F - 1.0F / (maxDistance - minDistance) * (distance - minDistance);
	    if (gain < 0.0 || gain > 1.0)
		gain = Math.min(Math.max(gain, 0.0F), 1.0F);
	}
	int i = 8192;
	float panDefault = 0.0F;
	float panFraction;
	if (MapObject.typeCounter * -2137120201 == 6) {
	    float heading = TileChecker.sharedCache.getHeading(-677114456);
	    if (0.0F != offset.x || offset.z != 0.0F) {
		int angle
		    = ((int) (heading * -1.0F * 2607.5945876176133)
		       - ((int) (Math.atan2((double) offset.x,
					    (double) offset.z)
				 * 2607.5945876176133))
		       - 4096) & 0x3fff;
		if (angle > 8192)
		    angle = 16384 - angle;
		int spread;
		if (distance <= 0.0F)
		    spread = 8192;
		else if (distance >= 4096.0F)
		    spread = 16384;
		else
		    spread = (int) (8192.0F + distance * 8192.0F / 4096.0F);
		i = (spread * angle / 8192
		     + (16384 - spread >> 1));
	    }
	    panFraction = 6.1035156E-5F * (float) i;
	} else {
	    if (0.0F != offset.x || 0.0F != offset.z) {
		int angle
		    = ((- -502683457 * CompassState.pendingCount)
		       - ((int) (Math.atan2((double) offset.x,
					    (double) offset.z)
				 * 2607.5945876176133))
		       - 4096) & 0x3fff;
		if (angle > 8192)
		    angle = 16384 - angle;
		int spread;
		if (distance <= 0.0F)
		    spread = 8192;
		else if (distance >= 4096.0F)
		    spread = 16384;
		else
		    spread = (int) (8192.0F + distance * 8192.0F / 4096.0F);
		i = (angle * spread / 8192
		     + (16384 - spread >> 1));
	    }
	    panFraction = (float) i * 6.1035156E-5F;
	}
	fs[0]
	    = ((float)
	       (i < 0 ? (double) gain
		: ((double) gain
		   * Math.sqrt((double) ((1.0F - panFraction) * 2.0F)))));
	fs[1]
	    = ((float)
	       (i < 0 ? (double) -gain
		: ((double) gain
		   * Math.sqrt((double) (panFraction * 2.0F)))));
    }
    
    FloatVectorUpdater(OwnerWidget ownerwidget) {
	this$0 = ownerwidget;
    }
    
    static final void executeIntOp(ScriptState scriptstate, int i) {
	try {
	    // Pops one int: the pointer is moved down first and the new slot is read, the reverse of
	    // the push in pushZero.
	    int componentId
		= (scriptstate.intStack[((scriptstate.intStackPtr -= 1573196861)
					 * -177921259)]);
	    Item item
		= ItemRegistry.findItem(componentId, -674870100);
	    // The high 16 bits of the popped id select the entry in PlaneTable.widgetTypes handed on
	    // with the found item.
	    ClientUtils.stripTrailingChar(item,
					  PlaneTable.widgetTypes[componentId >> 16],
					  scriptstate, 1705804497);
	} catch (RuntimeException runtimeexception) {
	    throw ModeKind.wrapException(runtimeexception,
					 new StringBuilder().append
					     ("fc.lx(").append
					     (')').toString());
	}
    }
    
    static final void setComponentText(ComponentState componentstate,
				HwTable hwtable, ScriptState scriptstate,
				byte i) {
	try {
	    // Pops the top string; the string pointer uses its own step constant, separate from the
	    // int stack.
	    String string
		= (String) (scriptstate.stringStack
			    [(scriptstate.stringStackPtr -= 489510131) * 717743163]);
	    // When ScriptOps5.readIntArray returns non-null, the last character is dropped before
	    // argument substitution.
	    if (ScriptOps5.readIntArray(string, scriptstate, 1751126754) != null)
		string = string.substring(0, string.length() - 1);
	    componentstate.text = (CameraPitch.popArguments
				   (string, scriptstate, 1071353813));
	    // Marks the component so the new text is picked up on a later update.
	    componentstate.pendingUpdate = true;
	} catch (RuntimeException runtimeexception) {
	    throw ModeKind.wrapException(runtimeexception,
					 new StringBuilder().append
					     ("fc.lg(").append
					     (')').toString());
	}
    }
    
    static final void pushZero(ScriptState scriptstate, byte i) {
	try {
	    // Pushes 0: the pointer is advanced first, and the written slot is one below it, which is
	    // the slot the next pop reads.
	    scriptstate.intStack[((scriptstate.intStackPtr += 1573196861)
				  * -177921259) - 1]
		= 0;
	} catch (RuntimeException runtimeexception) {
	    throw ModeKind.wrapException(runtimeexception,
					 new StringBuilder().append
					     ("fc.ayd(").append
					     (')').toString());
	}
    }
    
    static final void executeBooleanOp(ScriptState scriptstate, byte i) {
	try {
	    // Pops a value and pushes one result, so the int stack ends at the same depth.
	    int value
		= (scriptstate.intStack[(scriptstate.intStackPtr -= 1573196861)
					* -177921259]);
	    InterfaceSlot interfaceslot;
	    // useLocal chooses which frame tests the value.
	    if (scriptstate.useLocal)
		interfaceslot = scriptstate.localFrame;
	    else
		interfaceslot = scriptstate.defaultFrame;
	    scriptstate.intStack[(scriptstate.intStackPtr += 1573196861)
				 * -177921259 - 1]
		= interfaceslot.matches(value, -1, 284508548) ? 1 : 0;
	} catch (RuntimeException runtimeexception) {
	    throw ModeKind.wrapException(runtimeexception,
					 new StringBuilder().append
					     ("fc.bd(").append
					     (')').toString());
	}
    }
    
    static void drawPanelFrame(AbstractRenderer2 abstractrenderer2, int x,
			       int y, int width, int height,
			       int guard) {
	try {
	    // This line is drawn before either branch, so it appears under the progress box and the
	    // map alike.
	    abstractrenderer2.drawLine(x, y, width + x, y + height);
	    // Below 100, the value is shown as progress; from 100 upward, the map is drawn.
	    if (GameState.mapState * 1274296685 < 100) {
		// Loading bar while the map is not ready
		int barOffset = 20;
		int centerX = width / 2 + x;
		// Centers the 34-pixel box vertically and lifts it 20 pixels; with y 0 and height 400,
		// barY is 162.
		int barY = y + height / 2 - 18 - barOffset;
		abstractrenderer2.drawLineStrip(x, y, width, height,
						-16777216, 0);
		// Box 304 wide centered on centerX; the bar inside is inset 2 pixels and its width comes
		// from the map state.
		abstractrenderer2.drawSpan((centerX - 152), barY, 304, 34,
					   (client.panelBorderColors
					    [1351044201 * client.currentIndex]
					    .getRGB()),
					   0);
		abstractrenderer2.drawLineStrip(centerX - 150, 2 + barY,
						-472077241 * GameState.mapState,
						30,
						(client.barColors
						 [client.currentIndex
						  * 1351044201])
						.getRGB(),
						0);
		// The label sits 20 pixels below the bar's top, inside the box.
		ModelLoader2.mapRegion
		    .drawText(ClientConfig2.fontTable.getFont(Constants.labelKey, 1700387340),
			      centerX, barY + barOffset,
			      (client.textColors[client.currentIndex * 1351044201].getRGB()),
			      -1, 1355128218);
	    } else {
		// View bounds are the center minus and plus half the panel size in map units; width 800 at
		// scale 2 gives a half-extent of 400.
		int viewMinX = (NewsLoader.loadCounter * -2041190665
			      - (int) ((float) width / GameState.scaleFactor));
		int viewMaxY
		    = ((int) ((float) height / GameState.scaleFactor)
		       + 1537852585 * KeyKind.count);
		int viewMaxX = (NewsLoader.loadCounter * -2041190665
			      + (int) ((float) width / GameState.scaleFactor));
		int viewMinY
		    = (KeyKind.count * 1537852585
		       - (int) ((float) height / GameState.scaleFactor));
		// The same bounds and doubled extents are stored in encoded static fields for use
		// elsewhere.
		RenderSource.counter
		    = ((NewsLoader.loadCounter * -2041190665
			- (int) ((float) width / GameState.scaleFactor))
		       * -1446996257);
		IndexCache2.instanceCount
		    = (-263012991
		       * (KeyKind.count * 1537852585
			  - (int) ((float) height / GameState.scaleFactor)));
		Display.cachedWidth
		    = (int) ((float) (width * 2) / GameState.scaleFactor) * 662244305;
		SpriteProviderOps.cachedCount
		    = (-227829205
		       * (int) ((float) (2 * height) / GameState.scaleFactor));
		GameState.selectedArea = GameState.baseArea;
		// Larger map Y pairs with the screen's top edge, so map Y runs upward on screen; the
		// bottom edge gets one extra row.
		GameState.setViewport(GameState.originX + viewMinX,
				      GameState.originY + viewMaxY,
				      GameState.originX + viewMaxX,
				      GameState.originY + viewMinY, x,
				      y, x + width, y + height + 1);
		// flagA ? false : true is simply the negation of flagA.
		GameState.drawMapFrame(abstractrenderer2, (GameState.flagA
							   ? false : true),
				       !GameState.flagB,
				       client.useFastPath, false);
		MessageHandler.processVisibleEntries(abstractrenderer2,
						     GameState
							 .getDrawArea(abstractrenderer2),
						     0, 0, 1200479480);
		if (client.showDebug) {
		    // Text anchors near the panel's bottom-right corner, and each further line moves 15
		    // pixels up.
		    int textX = x + width - 5;
		    int textY = y + height - 8;
		    StaticOps.resourceCache.drawString(("Fps: "
							+ (40294755
							   * Message.fps)
							+ " ("
							+ (388262669
							   * Message.frameMs)
							+ " ms)"),
						       textX, textY,
						       16776960, -1,
						       1012569203);
		    textY -= 15;
		    Runtime runtime = Runtime.getRuntime();
		    int usedKb
			= ((int) ((runtime.totalMemory()
				   - runtime.freeMemory())
				  / 1024L));
		    int memColor = 16776960;
		    // Used heap above 65536 KB turns the memory text from yellow (0xFFFF00) to red
		    // (0xFF0000).
		    if (usedKb > 65536)
			memColor = 16711680;
		    StaticOps.resourceCache.drawString(("Mem:" + usedKb + "k"),
						       textX, textY, memColor,
						       -1, 2120950214);
		    textY -= 15;
		}
		// Resets the area's range after drawing, using the baseArea that was also set as the
		// selected area before the viewport.
		GameState.baseArea.resetRange(5, 276435930);
	    }
	} catch (RuntimeException runtimeexception) {
	    throw ModeKind.wrapException(runtimeexception,
					 new StringBuilder().append
					     ("fc.dp(").append
					     (')').toString());
	}
    }
}
