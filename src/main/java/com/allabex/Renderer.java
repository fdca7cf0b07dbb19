/*
 * Each instance pairs a typeCode with a spanCount, stored as the constructor arguments times fixed
 * constants, and ten shared instances are created when the class loads. The static methods are
 * separate from these instances. Two of them write to ScriptState's int stack, and
 * drawRotatedWidget places a sprite on a component at a point rotated by the camera angle, scaled
 * and aligned, skipping any point outside the component's radius.
 */
package com.allabex;

public class Renderer {

	static Renderer TYPE_8_4 = new Renderer(8, 4);
	static Renderer TYPE_2_3 = new Renderer(2, 3);
	public static Renderer TYPE_1_1;
	public static Renderer TYPE_0_1;
	public static Renderer TYPE_7_1;
	public static Renderer TYPE_5_1;
	public int typeCode;
	public int spanCount;
	public static Renderer TYPE_3_1;
	public static Renderer TYPE_4_2;
	public static Renderer TYPE_6_4 = new Renderer(6, 4);
	public static Renderer TYPE_9_3 = new Renderer(9, 3);
	public static AbstractRenderer2 renderContext;

	Renderer(int argTypeCode, int argSpanCount) {
		this.typeCode = -657021229 * argTypeCode;
		this.spanCount = 677538283 * argSpanCount;
	}

	 static final void pushTrue(ScriptState ctx, byte dummy) {
	      ctx.intStack[(ctx.intStackSize += 1573196861) * -177921259 - 1] = 1;
	   }

	 static void pushArrayLength(ScriptState ctx, byte dummy) {
	      // A null statIds counts as length 0.
	      Platform pf = (Platform)ComponentFactory.sharedCache.fetch(ctx.intStack[-177921259 * (ctx.intStackSize -= 1573196861)], (byte)55);
	      ctx.intStack[(ctx.intStackSize += 1573196861) * -177921259 - 1] = pf.statIds == null ? 0 : pf.statIds.length;
	   }

	   static void drawRotatedWidget(ComponentNode component, AbstractNetHelper netHelper, int xOffset, int yOffset, int xPos, int yPos, CacheEntry spriteNode, double angle, SortOrder horizontalAlignment, TypeCode verticalAlignment, int dummy) {
	      if(null == spriteNode) {
	         return;
	      }
	      int angleIndex;
	      // The mode held in DynamicWallDecor.instanceCount picks the angle source, and & 16383
	      // keeps the index in 0..16383 even when the sum is negative.
	      if(DynamicWallDecor.instanceCount * -2137120201 == 6) {
	         angleIndex = (int)(CameraState.timeSource.getYaw(-1731917139) * 2607.5945876176133D) + client.cameraYaw * -505467627 & 16383;
	      } else if(5 == DynamicWallDecor.instanceCount * -2137120201) {
	         angleIndex = (int)client.cameraAngle & 16383;
	      } else {
	         angleIndex = (int)client.cameraAngle + client.cameraYaw * -505467627 & 16383;
	      }

	      // Half the larger component dimension plus 10: dimensions 200 and 100 give 110, so a
	      // point at (80, 80), where 12800 > 12100, is not drawn.
	      int radius = Math.max(973396559 * component.spareCounterD / 2, component.spareCounterS * 1012315125 / 2) + 10;
	      if(xPos * xPos + yPos * yPos > radius * radius) {
	         return;
	      }

	      int cos = AngleTables.SIN_TABLE[angleIndex];
	      int sin = AngleTables.COS_TABLE[angleIndex];
	      // Outside mode 5 both factors shrink with zoom; when the zoom term is 0 they stay
	      // unchanged.
	      if(-2137120201 * DynamicWallDecor.instanceCount != 5) {
	         cos = 256 * cos / (1443091935 * client.zoom + 256);
	         sin = 256 * sin / (client.zoom * 1443091935 + 256);
	      }

	      // Rotates (xPos, yPos) by the two table values, then shifts the products right by 14
	      // bits.
	      int x = cos * yPos + xPos * sin >> 14;
	      int y = yPos * sin - cos * xPos >> 14;
	      // angle acts as a percentage, so 150 draws the sprite at 1.5 times its size.
	      double scale = angle / 100.0D;
	      // The anchor is the component's horizontal middle plus the rotated x. Case 0 ends the
	      // sprite at the anchor, case 1 starts it there and case 2 centres it on it.
	      switch(horizontalAlignment.value * -514213055) {
	      case 0:
	         xOffset = x + (xOffset + 973396559 * component.spareCounterD / 2) - (int)((double)spriteNode.getWidth() * scale);
	         break;
	      case 1:
	         xOffset += 973396559 * component.spareCounterD / 2 + x;
	         break;
	      case 2:
	         xOffset = x + (xOffset + 973396559 * component.spareCounterD / 2) - (int)((double)(spriteNode.getWidth() / 2) * scale);
	      }

	      // The vertical anchor is the component's middle minus the rotated y, and cases 0, 1 and
	      // 2 place the sprite's top, middle and bottom there.
	      switch(verticalAlignment.flagA * 1482544297) {
	      case 0:
	         yOffset = 1012315125 * component.spareCounterS / 2 + yOffset - y;
	         break;
	      case 1:
	         yOffset = 1012315125 * component.spareCounterS / 2 + yOffset - y - (int)((double)(spriteNode.getHeight() / 2) * scale);
	         break;
	      case 2:
	         yOffset = yOffset + 1012315125 * component.spareCounterS / 2 - y - (int)((double)spriteNode.getHeight() * scale);
	      }

	      // With a netHelper, an unscaled sprite goes through drawModelA and a scaled one through
	      // drawTileAlt at the scaled size.
	      if(netHelper != null) {
	         if(scale == 1.0D) {
	            spriteNode.drawModelA(xOffset, yOffset, netHelper, xOffset, yOffset);
	         } else {
	            spriteNode.drawTileAlt(xOffset, yOffset, (int)((double)spriteNode.getWidth() * scale), (int)((double)spriteNode.getHeight() * scale));
	         }
	      } else {
	         if(1.0D == scale) {
	            spriteNode.drawSprite(xOffset, yOffset);
	         }

	         spriteNode.drawTileAlt(xOffset, yOffset, (int)((double)spriteNode.getWidth() * scale), (int)((double)spriteNode.getHeight() * scale));
	      }

	   }

	   static {
	      // Creates the remaining six shared instances.
	      TYPE_5_1 = new Renderer(5, 1);
	      TYPE_0_1 = new Renderer(0, 1);
	      TYPE_4_2 = new Renderer(4, 2);
	      TYPE_3_1 = new Renderer(3, 1);
	      TYPE_7_1 = new Renderer(7, 1);
	      TYPE_1_1 = new Renderer(1, 1);
	   }
}
