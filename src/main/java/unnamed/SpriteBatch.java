/*
 * Composites a list of Sprite effects, sorted by getOrder, through offscreen buffers sized to the
 * batch. The insert methods load sprites and raise maxLayer. beginRender rebuilds the encoders, an
 * optional multisample target and three framebuffers when the size, sample count or required
 * precision changed, then binds a target for the caller's scene and sets dirty. finishRender then
 * resolves any multisample image and runs drawItems. drawItems chains each sprite's passes through
 * ping-pong buffers and draws the final pass into the viewport at the stored origin.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Vector;

public class SpriteBatch
{

	/**
	 * Starts with no sprites, maxLayer 0, LOW mode and lastVersion 0; no GPU objects exist until
	 * beginRender calls rebuildBuffers.
	 */
	SpriteBatch(GraphicsContext gfx, int w, int h)
	{
		this.items = new Vector();
		this.lastVersion = 0;
		this.originX = 0;
		this.originY = 0;
		this.maxLayer = 0;
		context = gfx;
		width = w;
		height = h;
		primitiveMode = PrimitiveMode.LOW;
	}

	/**
	 * Loads the sprite if needed; if loading fails it returns false and leaves list untouched. On
	 * success it inserts at index, sizes the sprite to the batch and raises maxLayer when the
	 * sprite's required level is higher. Example: maxLayer 0 and level 2 give maxLayer 2 and
	 * lastVersion -1, so the next beginRender rebuilds in HIGH mode. A level above 2 is accepted
	 * here but makes rebuildBuffers throw.
	 */
	boolean addItemAt(Vector list, int index, Sprite sprite)
	{
		int layers;
		boolean result;
		if ((sprite.isLoaded() || sprite.load())) {
			result = true;
			list.insertElementAt(sprite, index);
			sprite.resize(width, height);
			layers = sprite.getRequiredLevel();
			if (layers > maxLayer) {
				maxLayer = layers;
				lastVersion = -1;
			}
			sprite.attached = true;
		}
		else {
			result = false;
		}
		return result;
	}

	/**
	 * True when every sprite reports isSkipped, and also for an empty list; beginRender then skips
	 * the whole frame.
	 */
	boolean allItemsReady()
	{
		int count = items.size();
		for (int i = 0; i < count; i++) {
			if (!((Sprite) items.elementAt(i)).isSkipped()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Pass 0 of each sprite reads setupBuffer and later passes read frontBuffer, which after each
	 * swap holds the previous pass's output. Non-final passes write backBinding, and a sprite's
	 * last pass writes setupBinding to feed the next sprite. Only the last pass of the last sprite
	 * unbinds the encoder and draws into the viewport. Example: sprites with 2 and 1 passes write
	 * back, then setup, then the viewport.
	 */
	void drawItems(int viewportW, int viewportH)
	{
		int count;
		Vector drawList;
		int layers;
		int isLastLayer;
		boolean needBarrier;
		int layer;

		// Depth testing is off and blending on for the composite; the closing lines restore both
		// and leave offscreen mode.
		context.setOffscreenMode(true);
		context.resetState();
		context.setDepthTest(0);
		context.setBlending(1);
		context.applyState();
		encoder.setDepthAttachment(null);
		context.setTranslation(0, 0);
		count = items.size();
		drawList = items;
		// Skipped sprites are filtered out only when at least one is present
		for (int i = 0; i < count; i++) {
			if (!((Sprite) items.elementAt(i)).isSkipped()) {
				continue;
			}
			drawList = new Vector();
			for (int j = 0; j < count; j++) {
				if (!((Sprite) items.elementAt(j)).isSkipped()) {
					drawList.addElement(items.elementAt(j));
				}
			}
			// count now indexes drawList, not items; for example 4 sprites with one skipped leave
			// 3.
			count = drawList.size();
			break;
		}

		setupBuffer.clear();
		int i = 0;

		while (i < count) {
			Sprite sprite = (Sprite) drawList.elementAt(i);
			layers = sprite.getPassCount();
			// Nonzero only for the last sprite of drawList; it is combined with the last pass to
			// choose the viewport output.
			isLastLayer = (i == count - 1) ? 1 : 0;
			needBarrier = false;
			layer = 0;

			// A sprite whose getPassCount is 0 or less draws nothing; if it is the last sprite,
			// the encoder is never unbound here.
			while (layer < layers) {
				if (layer == layers - 1) {
					if (isLastLayer != 0)
					{
						context.unbindEncoder(encoder, (byte) 59);
						context.setViewport(originX, originY,
								   originX + viewportW, originY + viewportH);
					}
					else
					{
						needBarrier = true;
						// The sprite's result goes to setupBinding, so the next sprite's pass 0
						// reads it from setupBuffer.
						encoder.setColorAttachment(0, setupBinding);
					}
				}
				else
				{
					// Intermediate passes write backBinding, which becomes frontBuffer after the
					// swap below so the next pass can read it.
					encoder.setColorAttachment(0, backBinding);
				}

				FrameBuffer targetBuffer;
				if (layer == 0)
					targetBuffer = setupBuffer;
				else
					targetBuffer = frontBuffer;

				// True for at most one pass per frame, the one drawn into the viewport.
				boolean isFinalWrite = (isLastLayer != 0) && (layer == layers - 1);

				sprite.preparePass(layer, encoder,
						   targetBuffer, uniformTexture,
						   setupBuffer, isFinalWrite);

				bindAndDraw();
				sprite.finishPass(layer);

				if (needBarrier == true)
				{
					setupBuffer.clear();
				}

				// Ping-pong between the two intermediate buffers
				FrameBuffer swapFb = frontBuffer;
				frontBuffer = backBuffer;
				backBuffer = swapFb;

				// The bindings swap together with their buffers, so each binding stays its
				// buffer's level 0. The swap also follows a pass that wrote setupBinding, so the
				// parity carries over from one sprite to the next.
				PixelBuffer swapPb = frontBinding;
				frontBinding = backBinding;
				backBinding = swapPb;
				++layer;
			}
			++i;
		}

		context.setDepthTest(1);
		context.setBlending(0);
		context.setOffscreenMode(false);
		context.applyState();
		drawList = null;
	}

	/**
	 * Creates the shared vertex data once; later calls return at once because no teardown method
	 * clears vertexBuffer. It writes three floats (12 bytes) into the context's scratch buffer,
	 * uploads buf.position() bytes and describes them with a one-attribute layout.
	 */
	void allocVertexBuffer()
	{
		ByteBuffer buf;

		if (vertexBuffer != null)
		{
			return;
		}

		vertexBuffer = context.createVertexBuffer(false);
		vertexBuffer.isSolid(12, 4);

		buf = context.scratchBuffer;
		buf.clear();
		buf.putFloat(0.0f);
		buf.putFloat(1.0f);
		buf.putFloat(2.0f);

		vertexBuffer.upload(0, buf.position(), context.scratchData);

		PackedCodes attrs[] = new PackedCodes[1];
		attrs[0] = new PackedCodes(BlendMode.TYPE_SIMPLE);
		vertexBinding = context.createVertexLayout(attrs);
	}

	/**
	 * Every pass draws from the same buffer and layout, so allocVertexBuffer must have run, which
	 * rebuildBuffers does.
	 */
	void bindAndDraw()
	{
		context.bindVertexBuffer(0, vertexBuffer);
		context.setVertexLayout(vertexBinding);
		context.drawPrimitives(DrawMode.TRIANGLES, 0, 1);
	}

	/**
	 * Copies items into a new Vector and places sprite before the first sprite with a strictly
	 * larger getOrder, so equal orders keep their insertion order. Example: orders 1,3,3 plus a
	 * new 2 give 1,2,3,3, while a new 3 lands last.
	 */
	boolean insertByDepth(Sprite sprite)
	{
		Vector v;
		int i;
		boolean inserted;

		v = new Vector();
		inserted = false;
		i = 0;
		while (i < items.size()) {
			Sprite existing = (Sprite) getItem(i);
			if ((!inserted && sprite.getOrder() < existing.getOrder())) {
				inserted = true;
				if (!addItemAt(v, v.size(), sprite)) {
					return false;
				}
			}
			v.addElement(existing);
			i++;
		}
		if (!inserted && !addItemAt(v, v.size(), sprite)) {
			return false;
		}
		// The field is replaced only after every step succeeded, so a failed load leaves the old
		// list in place.
		items = v;
		return true;
	}

	/**
	 * Same stable ordered insertion as insertByDepth, also done through addItemAt.
	 */
	boolean insertByOrder(Sprite sprite)
	{
		Vector v;
		int i;
		boolean inserted;

		v = new Vector();
		inserted = false;
		i = 0;
		while (i < items.size()) {
			Sprite existing = (Sprite) getItem(i);
			if ((!inserted && sprite.getOrder() < existing.getOrder())) {
				inserted = true;
				if (!addItemAt(v, v.size(), sprite)) {
					return false;
				}
			}
			v.addElement(existing);
			i++;
		}
		if (!inserted && !addItemAt(v, v.size(), sprite)) {
			return false;
		}
		items = v;
		return true;
	}

	/**
	 * Releases the GPU objects and every sprite. Only the multisample objects are nulled, because
	 * rebuildBuffers recreates them only under a condition; a leftover msaaEncoder would keep
	 * beginRender on the multisample path. The other objects are reassigned on every rebuild.
	 */
	void releaseResources()
	{
		if (msaaEncoder != null)
		{
			msaaEncoder.release();
			msaaEncoder = null;
		}

		if (msaaTarget != null)
		{
			msaaTarget.release();
			msaaTarget = null;
		}

		if (depthView != null)
		{
			depthView.release();
			depthView = null;
		}

		if (encoder != null)
		{
			encoder.release();
		}

		if (frontBinding != null)
		{
			frontBinding.release();
		}

		if (backBinding != null)
		{
			backBinding.release();
		}

		if (setupBinding != null)
		{
			setupBinding.release();
		}

		if (frontBuffer != null)
		{
			frontBuffer.release();
		}

		if (backBuffer != null)
		{
			backBuffer.release();
		}

		if (setupBuffer != null)
		{
			setupBuffer.release();
		}

		if (uniformTexture != null)
		{
			uniformTexture.release();
		}

		Sprite item;
		int size = items.size();
		for (int i = 0; i < size; i++)
		{
			item = (Sprite) items.elementAt(i);
			item.release();
		}
	}

	/**
	 * Allocates resources for the current width, height and maxLayer. maxLayer chooses precision:
	 * 0 gives LOW, 1 MEDIUM, 2 HIGH, and any other value throws RuntimeException. Multisample
	 * objects are created only when sampleCount exceeds 1 and multisampling is both supported and
	 * enabled.
	 */
	void rebuildBuffers()
	{
		allocVertexBuffer();

		switch (maxLayer)
		{
		default:
			throw new RuntimeException();

		case 2:
			primitiveMode = PrimitiveMode.HIGH;
			break;

		case 1:
			primitiveMode = PrimitiveMode.MEDIUM;
			break;

		case 0:
			primitiveMode = PrimitiveMode.LOW;
			break;
		}

		encoder = context.createEncoder();

		if (context.sampleCount > 1 && context.multisampleSupported &&
			context.multisampleEnabled)
		{
			msaaEncoder = context.createEncoder();
			msaaTarget = context.createMultisampleTarget(
				width,
				height,
				Format.RGBA,
				primitiveMode,
				context.sampleCount
			);
			depthView = context.createMultisampleDepth(
				width, height, context.sampleCount
			);
		}

		// Three RGBA framebuffers of the same size. Front and back serve the ping-pong passes, and
		// setup takes the scene and the handoff between sprites.
		frontBuffer = context.createFrameBuffer(
			Format.RGBA, primitiveMode, width, height
		);
		frontBinding = frontBuffer.getLevel(0);
		backBuffer = context.createFrameBuffer(
			Format.RGBA, primitiveMode, width, height
		);
		backBinding = backBuffer.getLevel(0);
		setupBuffer = context.createFrameBuffer(
			Format.RGBA, primitiveMode, width, height
		);
		setupBinding = setupBuffer.getLevel(0);
		// The depth texture takes setupBuffer's reported size rather than width and height.
		uniformTexture = context.createDepthBuffer(
			setupBuffer.getWidth(), setupBuffer.getHeight()
		);

		{
			Sprite item;
			int size = items.size();
			for (int i = 0; i < size; i++)
			{
				item = (Sprite) items.elementAt(i);
				item.resize(width, height);
			}
		}
	}

	/**
	 * Same as allocVertexBuffer; whichever of these runs first creates the buffer, and the rest
	 * return early.
	 */
	void initVertexBuffer()
	{
		ByteBuffer buf;

		if (vertexBuffer != null)
		{
			return;
		}

		vertexBuffer = context.createVertexBuffer(false);
		vertexBuffer.isSolid(12, 4);

		buf = context.scratchBuffer;
		buf.clear();
		buf.putFloat(0.0f);
		buf.putFloat(1.0f);
		buf.putFloat(2.0f);

		vertexBuffer.upload(0, buf.position(), context.scratchData);

		PackedCodes attrs[] = new PackedCodes[1];
		attrs[0] = new PackedCodes(BlendMode.TYPE_SIMPLE);
		vertexBinding = context.createVertexLayout(attrs);
	}

	/**
	 * Same lazy creation as allocVertexBuffer.
	 */
	void ensureVertexBuffer()
	{
		ByteBuffer buf;

		if (vertexBuffer != null)
		{
			return;
		}

		vertexBuffer = context.createVertexBuffer(false);
		vertexBuffer.isSolid(12, 4);

		buf = context.scratchBuffer;
		buf.clear();
		buf.putFloat(0.0f);
		buf.putFloat(1.0f);
		buf.putFloat(2.0f);

		vertexBuffer.upload(0, buf.position(), context.scratchData);

		PackedCodes attrs[] = new PackedCodes[1];
		attrs[0] = new PackedCodes(BlendMode.TYPE_SIMPLE);
		vertexBinding = context.createVertexLayout(attrs);
	}

	/**
	 * Same draw as bindAndDraw, which is the one the pass loops call.
	 */
	void drawStrip()
	{
		context.bindVertexBuffer(0, vertexBuffer);
		context.setVertexLayout(vertexBinding);
		context.drawPrimitives(DrawMode.TRIANGLES, 0, 1);
	}

	/**
	 * Same teardown as releaseResources, including the release of every sprite.
	 */
	void releaseAllItems()
	{
		if (msaaEncoder != null)
		{
			msaaEncoder.release();
			msaaEncoder = null;
		}

		if (msaaTarget != null)
		{
			msaaTarget.release();
			msaaTarget = null;
		}

		if (depthView != null)
		{
			depthView.release();
			depthView = null;
		}

		if (encoder != null)
		{
			encoder.release();
		}

		if (frontBinding != null)
		{
			frontBinding.release();
		}

		if (backBinding != null)
		{
			backBinding.release();
		}

		if (setupBinding != null)
		{
			setupBinding.release();
		}

		if (frontBuffer != null)
		{
			frontBuffer.release();
		}

		if (backBuffer != null)
		{
			backBuffer.release();
		}

		if (setupBuffer != null)
		{
			setupBuffer.release();
		}

		if (uniformTexture != null)
		{
			uniformTexture.release();
		}

		Sprite item;
		int size = items.size();
		for (int i = 0; i < size; i++)
		{
			item = (Sprite) items.elementAt(i);
			item.release();
		}
	}

	/**
	 * Identical to bindAndDraw.
	 */
	void drawBatch()
	{
		context.bindVertexBuffer(0, vertexBuffer);
		context.setVertexLayout(vertexBinding);
		context.drawPrimitives(DrawMode.TRIANGLES, 0, 1);
	}

	/**
	 * Casts the element at index; an index outside 0..size-1 makes Vector.elementAt throw
	 * ArrayIndexOutOfBoundsException.
	 */
	Sprite getItem(int index)
	{
		return (Sprite) items.elementAt(index);
	}

	/**
	 * Size of every offscreen buffer and of each sprite; set by the constructor and by beginRender
	 * before a rebuild.
	 */
	int width;
	int height;
	/**
	 * Viewport origin stored by a successful beginRender and used by the final pass.
	 */
	int originX;
	int originY;
	/**
	 * Highest required level among added sprites; it only rises, even when removeItem drops
	 * sprites.
	 */
	int maxLayer;
	/**
	 * Set when beginRender binds a target; finishRender acts only while it is set, then clears it.
	 */
	boolean dirty;

	/**
	 * Sprites in ascending getOrder; the insert methods replace this Vector, while removeItem
	 * edits it in place.
	 */
	Vector items;
	/**
	 * The sampleCount the buffers were built for. addItemAt sets it to -1 so that beginRender sees
	 * a mismatch with any non-negative sampleCount and rebuilds.
	 */
	int lastVersion;

	GraphicsContext context;
	CommandEncoder encoder;

	/**
	 * Multisample objects are non-null only when the last rebuild enabled multisampling.
	 */
	CommandEncoder msaaEncoder;
	PixelBuffer msaaTarget;
	Renderable2 depthView;

	/**
	 * Created once; no teardown method releases these two, so they survive rebuilds.
	 */
	DrawSurface vertexBuffer;
	AttributeLayout vertexBinding;
	PrimitiveMode primitiveMode;

	/**
	 * Front and back swap after every pass; setup holds the scene and each sprite's result.
	 */
	FrameBuffer frontBuffer;
	FrameBuffer backBuffer;
	FrameBuffer setupBuffer;
	PixelBuffer frontBinding;
	PixelBuffer backBinding;
	PixelBuffer setupBinding;
	/**
	 * Depth attachment for the scene in beginRender; drawItems detaches it from the encoder but
	 * still hands it to each pass.
	 */
	Renderable2 uniformTexture;

	/**
	 * Same teardown as releaseResources.
	 */
	void releaseAll()
	{
		if (msaaEncoder != null)
		{
			msaaEncoder.release();
			msaaEncoder = null;
		}

		if (msaaTarget != null)
		{
			msaaTarget.release();
			msaaTarget = null;
		}

		if (depthView != null)
		{
			depthView.release();
			depthView = null;
		}

		if (encoder != null)
		{
			encoder.release();
		}

		if (frontBinding != null)
		{
			frontBinding.release();
		}

		if (backBinding != null)
		{
			backBinding.release();
		}

		if (setupBinding != null)
		{
			setupBinding.release();
		}

		if (frontBuffer != null)
		{
			frontBuffer.release();
		}

		if (backBuffer != null)
		{
			backBuffer.release();
		}

		if (setupBuffer != null)
		{
			setupBuffer.release();
		}

		if (uniformTexture != null)
		{
			uniformTexture.release();
		}

		Sprite item;
		int size = items.size();
		for (int i = 0; i < size; i++)
		{
			item = (Sprite) items.elementAt(i);
			item.release();
		}
	}

	/**
	 * Same as addItemAt; the insert methods call addItemAt, not this one.
	 */
	boolean addItemAt2(Vector list, int index, Sprite sprite)
	{
		int layers;
		boolean result;
		if ((sprite.isLoaded() || sprite.load())) {
			result = true;
			list.insertElementAt(sprite, index);
			sprite.resize(width, height);
			layers = sprite.getRequiredLevel();
			if (layers > maxLayer) {
				maxLayer = layers;
				lastVersion = -1;
			}
			sprite.attached = true;
		}
		else {
			result = false;
		}
		return result;
	}

	/**
	 * Same allocation as rebuildBuffers, with the multisample test split into nested ifs.
	 */
	void rebuildAll()
	{
		allocVertexBuffer();

		switch (maxLayer)
		{
		default:
			throw new RuntimeException();

		case 2:
			primitiveMode = PrimitiveMode.HIGH;
			break;
		case 1:
			primitiveMode = PrimitiveMode.MEDIUM;
			break;
		case 0:
			primitiveMode = PrimitiveMode.LOW;
			break;
		}

		encoder = context.createEncoder();

		if (context.sampleCount > 1)
		{
			if (context.multisampleSupported)
			{
				if (context.multisampleEnabled)
				{
					msaaEncoder = context.createEncoder();
					msaaTarget = context.createMultisampleTarget(width, height, Format.RGBA, primitiveMode, context.sampleCount);
					depthView = context.createMultisampleDepth(width, height, context.sampleCount);
				}
			}
		}

		frontBuffer = context.createFrameBuffer(Format.RGBA, primitiveMode, width, height);
		frontBinding = frontBuffer.getLevel(0);
		backBuffer = context.createFrameBuffer(Format.RGBA, primitiveMode, width, height);
		backBinding = backBuffer.getLevel(0);
		setupBuffer = context.createFrameBuffer(Format.RGBA, primitiveMode, width, height);
		setupBinding = setupBuffer.getLevel(0);
		uniformTexture = context.createDepthBuffer(setupBuffer.getWidth(), setupBuffer.getHeight());

		int i = 0;
		int count = items.size();

		while (i < count) {
			((Sprite) items.elementAt(i)).resize(width, height);
			i++;
		}
	}

	/**
	 * Same pass loop as drawItems, differing only in the byte passed to unbindEncoder on the final
	 * pass.
	 */
	void drawItemsBatched(int viewportW, int viewportH)
	{
		int count;
		Vector drawList;
		int layers;
		int isLastLayer;
		boolean needBarrier;
		int layer;

		context.setOffscreenMode(true);
		context.resetState();
		context.setDepthTest(0);
		context.setBlending(1);
		context.applyState();
		encoder.setDepthAttachment(null);
		context.setTranslation(0, 0);
		count = items.size();
		drawList = items;
		// Skipped sprites are filtered out only when at least one is present
		for (int i = 0; i < count; i++) {
			if (!((Sprite) items.elementAt(i)).isSkipped()) {
				continue;
			}
			drawList = new Vector();
			for (int j = 0; j < count; j++) {
				if (!((Sprite) items.elementAt(j)).isSkipped()) {
					drawList.addElement(items.elementAt(j));
				}
			}
			count = drawList.size();
			break;
		}

		setupBuffer.clear();
		int i = 0;

		while (i < count) {
			Sprite sprite = (Sprite) drawList.elementAt(i);
			layers = sprite.getPassCount();
			isLastLayer = (i == count - 1) ? 1 : 0;
			needBarrier = false;
			layer = 0;

			while (layer < layers) {
				if (layer == layers - 1) {
					if (isLastLayer != 0)
					{
						context.unbindEncoder(encoder, (byte) -7);
						context.setViewport(originX, originY,
								   originX + viewportW, originY + viewportH);
					}
					else
					{
						needBarrier = true;
						encoder.setColorAttachment(0, setupBinding);
					}
				}
				else
				{
					encoder.setColorAttachment(0, backBinding);
				}

				FrameBuffer targetBuffer;
				if (layer == 0)
					targetBuffer = setupBuffer;
				else
					targetBuffer = frontBuffer;

				boolean isFinalWrite = (isLastLayer != 0) && (layer == layers - 1);

				sprite.preparePass(layer, encoder,
						   targetBuffer, uniformTexture,
						   setupBuffer, isFinalWrite);

				bindAndDraw();
				sprite.finishPass(layer);

				if (needBarrier == true)
				{
					setupBuffer.clear();
				}

				// Ping-pong between the two intermediate buffers
				FrameBuffer swapFb = frontBuffer;
				frontBuffer = backBuffer;
				backBuffer = swapFb;

				PixelBuffer swapPb = frontBinding;
				frontBinding = backBinding;
				backBinding = swapPb;
				++layer;
			}
			++i;
		}

		context.setDepthTest(1);
		context.setBlending(0);
		context.setOffscreenMode(false);
		context.applyState();
		drawList = null;
	}

	/**
	 * Same as finishRender apart from the byte given to unbindEncoder.
	 */
	void finishRenderKeyed(int viewportW, int viewportH)
	{
		if (dirty)
		{
			if (msaaEncoder != null)
			{
				context.unbindEncoder(msaaEncoder, (byte) -17);
				context.bindEncoder(encoder, 1892764597);
				msaaEncoder.resolve(
					0, 0, width, height,
					0, 0, true, uniformTexture != null
				);
			}

			drawItems(viewportW, viewportH);
			dirty = false;
		}
	}

	/**
	 * Completes a frame begun by a successful beginRender; without one, dirty is false and nothing
	 * happens, so a repeated call does nothing. With multisampling it unbinds the multisample
	 * encoder, binds the main one and resolves the full width by height before drawItems runs the
	 * sprite passes.
	 */
	void finishRender(int viewportW, int viewportH)
	{
		if (dirty)
		{
			if (msaaEncoder != null)
			{
				context.unbindEncoder(msaaEncoder, (byte) 0);
				context.bindEncoder(encoder, 1892764597);
				msaaEncoder.resolve(
					0, 0, width, height,
					0, 0, true, uniformTexture != null
				);
			}

			drawItems(viewportW, viewportH);
			dirty = false;
		}
	}

	/**
	 * Returns false only when the main encoder is incomplete. With no sprites, or all of them
	 * skipped, it returns true without binding anything or setting dirty. It rebuilds when the
	 * size or sampleCount changed, for example going from 640x480 to 800x600, or after lastVersion
	 * was set to -1.
	 */
	boolean beginRender(int originX, int originY, int newWidth, int newHeight)
	{
		CommandEncoder enc;

		if (items.isEmpty() || allItemsReady())
		{
			return true;
		}

		if (width != newWidth ||
			height != newHeight ||
			context.sampleCount != lastVersion)
		{
			lastVersion = context.sampleCount;
			width = newWidth;
			height = newHeight;
			releaseResources();
			rebuildBuffers();
		}

		encoder.setColorAttachment(0, setupBinding);

		if (uniformTexture != null)
		{
			encoder.setDepthAttachment(uniformTexture);
		}

		// With multisampling, the caller's scene goes to the multisample target, which
		// finishRender resolves later.
		if (msaaEncoder != null)
		{
			enc = msaaEncoder;
			msaaEncoder.setColorAttachment(0, msaaTarget);
			msaaEncoder.setDepthAttachment(depthView);
		}
		else
		{
			enc = encoder;
		}
		context.bindEncoder(enc, 1892764597);

		// Completeness is checked on the main encoder even when the multisample one is bound. On
		// failure the bound encoder is unbound and dirty is left as it was.
		if (!encoder.isComplete())
		{
			context.unbindEncoder(enc, (byte) -17);
			return false;
		}

		// this is needed because the parameters shadow the origin fields.
		this.originX = originX;
		this.originY = originY;
		context.clear(3, -16777216);
		context.setColorMask(15);
		context.setDepthMask(0);

		dirty = true;
		return true;
	}

	/**
	 * Same ordered insertion as insertByDepth; a sprite whose order equals existing ones lands
	 * after them.
	 */
	boolean insertSortedItem(Sprite sprite)
	{
		Vector v;
		int i;
		boolean inserted;

		v = new Vector();
		inserted = false;
		i = 0;
		while (i < items.size()) {
			Sprite existing = (Sprite) getItem(i);
			if ((!inserted && sprite.getOrder() < existing.getOrder())) {
				inserted = true;
				if (!addItemAt(v, v.size(), sprite)) {
					return false;
				}
			}
			v.addElement(existing);
			i++;
		}
		if (!inserted && !addItemAt(v, v.size(), sprite)) {
			return false;
		}
		items = v;
		return true;
	}

	/**
	 * Orders by getOrder, not by required level; if loading fails, items is left unchanged.
	 */
	boolean insertByLayer(Sprite sprite)
	{
		Vector v;
		int i;
		boolean inserted;

		v = new Vector();
		inserted = false;
		i = 0;
		while (i < items.size()) {
			Sprite existing = (Sprite) getItem(i);
			if ((!inserted && sprite.getOrder() < existing.getOrder())) {
				inserted = true;
				if (!addItemAt(v, v.size(), sprite)) {
					return false;
				}
			}
			v.addElement(existing);
			i++;
		}
		if (!inserted && !addItemAt(v, v.size(), sprite)) {
			return false;
		}
		items = v;
		return true;
	}

	/**
	 * Same as beginRender except for the byte passed to unbindEncoder on failure.
	 */
	boolean beginRenderChecked(int originX, int originY, int newWidth, int newHeight)
	{
		CommandEncoder enc;

		if (items.isEmpty() || allItemsReady())
		{
			return true;
		}

		if (width != newWidth ||
			height != newHeight ||
			context.sampleCount != lastVersion)
		{
			lastVersion = context.sampleCount;
			width = newWidth;
			height = newHeight;
			releaseResources();
			rebuildBuffers();
		}

		encoder.setColorAttachment(0, setupBinding);

		if (uniformTexture != null)
		{
			encoder.setDepthAttachment(uniformTexture);
		}

		if (msaaEncoder != null)
		{
			enc = msaaEncoder;
			msaaEncoder.setColorAttachment(0, msaaTarget);
			msaaEncoder.setDepthAttachment(depthView);
		}
		else
		{
			enc = encoder;
		}
		context.bindEncoder(enc, 1892764597);

		if (!encoder.isComplete())
		{
			context.unbindEncoder(enc, (byte) 24);
			return false;
		}

		this.originX = originX;
		this.originY = originY;
		context.clear(3, -16777216);
		context.setColorMask(15);
		context.setDepthMask(0);

		dirty = true;
		return true;
	}

	/**
	 * Same as getItem.
	 */
	Sprite fetchItem(int index)
	{
		return (Sprite) items.elementAt(index);
	}

	/**
	 * Same load, insert and maxLayer update as addItemAt.
	 */
	boolean addItemFast(Vector list, int index, Sprite sprite)
	{
		int layers;
		boolean result;
		if ((sprite.isLoaded() || sprite.load())) {
			result = true;
			list.insertElementAt(sprite, index);
			sprite.resize(width, height);
			layers = sprite.getRequiredLevel();
			if (layers > maxLayer) {
				maxLayer = layers;
				lastVersion = -1;
			}
			sprite.attached = true;
		}
		else {
			result = false;
		}
		return result;
	}

	/**
	 * Same as getItem.
	 */
	Sprite getItemAt(int index)
	{
		return (Sprite) items.elementAt(index);
	}

	/**
	 * Same as getItem.
	 */
	Sprite lookupItem(int index)
	{
		return (Sprite) items.elementAt(index);
	}

	/**
	 * Releases the sprite, marks it unattached and drops its first occurrence from items; the
	 * release happens even if the sprite is absent. maxLayer and the buffer precision are not
	 * lowered.
	 */
	void removeItem(Sprite sprite)
	{
		sprite.release();
		sprite.attached = false;
		items.removeElement(sprite);
	}

	/**
	 * Same pass loop as drawItems; nothing is sorted here, and only the unbindEncoder byte
	 * differs.
	 */
	void drawItemsSorted(int viewportW, int viewportH)
	{
		int count;
		Vector drawList;
		int layers;
		int isLastLayer;
		boolean needBarrier;
		int layer;

		context.setOffscreenMode(true);
		context.resetState();
		context.setDepthTest(0);
		context.setBlending(1);
		context.applyState();
		encoder.setDepthAttachment(null);
		context.setTranslation(0, 0);
		count = items.size();
		drawList = items;
		// Skipped sprites are filtered out only when at least one is present
		for (int i = 0; i < count; i++) {
			if (!((Sprite) items.elementAt(i)).isSkipped()) {
				continue;
			}
			drawList = new Vector();
			for (int j = 0; j < count; j++) {
				if (!((Sprite) items.elementAt(j)).isSkipped()) {
					drawList.addElement(items.elementAt(j));
				}
			}
			count = drawList.size();
			break;
		}

		setupBuffer.clear();
		int i = 0;

		while (i < count) {
			Sprite sprite = (Sprite) drawList.elementAt(i);
			layers = sprite.getPassCount();
			isLastLayer = (i == count - 1) ? 1 : 0;
			needBarrier = false;
			layer = 0;

			while (layer < layers) {
				if (layer == layers - 1) {
					if (isLastLayer != 0)
					{
						context.unbindEncoder(encoder, (byte) 104);
						context.setViewport(originX, originY,
								   originX + viewportW, originY + viewportH);
					}
					else
					{
						needBarrier = true;
						encoder.setColorAttachment(0, setupBinding);
					}
				}
				else
				{
					encoder.setColorAttachment(0, backBinding);
				}

				FrameBuffer targetBuffer;
				if (layer == 0)
					targetBuffer = setupBuffer;
				else
					targetBuffer = frontBuffer;

				boolean isFinalWrite = (isLastLayer != 0) && (layer == layers - 1);

				sprite.preparePass(layer, encoder,
						   targetBuffer, uniformTexture,
						   setupBuffer, isFinalWrite);

				bindAndDraw();
				sprite.finishPass(layer);

				if (needBarrier == true)
				{
					setupBuffer.clear();
				}

				// Ping-pong between the two intermediate buffers
				FrameBuffer swapFb = frontBuffer;
				frontBuffer = backBuffer;
				backBuffer = swapFb;

				PixelBuffer swapPb = frontBinding;
				frontBinding = backBinding;
				backBinding = swapPb;
				++layer;
			}
			++i;
		}

		context.setDepthTest(1);
		context.setBlending(0);
		context.setOffscreenMode(false);
		context.applyState();
		drawList = null;
	}
}
