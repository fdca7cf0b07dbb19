/*
 * Draws text through a BitmapFont using inline angle-bracket tags. Colour, argb, strike, underline
 * and shadow tags change the style, entity names such as lt or euro insert one character, and img=
 * or sprite= tags place images in the line. Each public draw method calls resetStyle and works out
 * a start position: left, centred, right, a wrapped box, or per-character wave and jitter offsets.
 * It then hands each line to drawFormattedLine or drawOffsetText, which walk the characters, apply
 * tags, kern and call the abstract glyph methods a subclass supplies. All style state is static,
 * so every instance shares it and each draw must start with resetStyle.
 */
package com.allabex;

import java.util.Random;

/**
 * Subclasses supply the glyph painters. Everything else here turns a tagged string into calls to
 * those painters, plus calls to renderContext for strike and underline spans.
 */
public abstract class RichTextRenderer {

   /**
    * Source of the line height, top and bottom padding, kerning, character and string widths, line
    * wrapping and the optional sprite loader used by sprite= tags.
    */
   BitmapFont font;
   /**
    * Draws the strike and underline spans and is handed to font.spriteLoader when a sprite= tag
    * loads images.
    */
   AbstractRenderer2 renderContext;
   /**
    * Glyph colour, including the alpha byte, used by every draw loop. resetStyle sets it from
    * defaultColour, and the col, argb and br tags change it part-way through a line.
    */
   static int currentColour;

   /**
    * Both references are kept as given and are used by every draw call, so neither may be null
    * when text is drawn.
    */
   RichTextRenderer(AbstractRenderer2 renderer, BitmapFont font) {
      this.renderContext = renderer;
      this.font = font;
   }

   /**
    * Draws one line with a seeded, slightly translucent colour and a cumulative horizontal jitter.
    * It returns the total jitter in pixels so the caller can widen its measured string width by
    * that amount. Null text draws nothing and returns 0.
    */
   public int drawRandomColourText(String text, int x, int y, int colour, int shadow, Random random, int seed, CacheEntry[] sprites, int[] spriteHeights) {
      if(text == null) {
         return 0;
      } else {
         // Reseeding first makes the alpha and the jitter the same on every frame for the same
         // seed, so the text does not flicker.
         random.setSeed((long)seed);
         // The low five bits of one random int give 0 to 31, so alpha falls between 192 and 223. A
         // draw of 40, whose low five bits are 8, gives 200.
         int alpha = 192 + (random.nextInt() & 31);
         // Only the low 24 bits of colour and shadow are kept, and the seeded alpha replaces their
         // top byte.
         resetStyle(alpha << 24 | colour & 16777215, alpha << 24 | shadow & 16777215, (byte)-90);
         int length = text.length();
         int[] yOffsets = new int[length];
         int offset = 0;

         // Each character records the running count before its own roll, so the first glyph is
         // never shifted. Each later roll of 0 out of four moves every following glyph one more
         // pixel right.
         for(int i = 0; i < length; ++i) {
            yOffsets[i] = offset;
            if((random.nextInt() & 3) == 0) {
               ++offset;
            }
         }

         // The array goes into drawOffsetText's horizontal-offset slot and null into the vertical
         // one, so glyphs shift sideways only. The array has one entry per character, which covers
         // every glyph and image the loop can draw.
         this.drawOffsetText(text, x, y, sprites, spriteHeights, yOffsets, (int[])null, (byte)-61);
         // This equals the shift of the last glyph plus any final increment, which is the extra
         // width added to the plain string width.
         return offset;
      }
   }

   /**
    * Follows the same steps as drawRandomColourText. Here the Random is named seed and the seed
    * value is named spriteIdx, and the sprite array and per-sprite heights go through to
    * drawOffsetText unchanged.
    */
   public int drawRandomColourTextPlain(String text, int x, int y, int colour, int shadow, Random seed, int spriteIdx, CacheEntry[] opacity, int[] spriteHeights, int ignored) {
      if(text == null) {
         return 0;
      } else {
         seed.setSeed((long)spriteIdx);
         int alpha = 192 + (seed.nextInt() & 31);
         resetStyle(alpha << 24 | colour & 16777215, alpha << 24 | shadow & 16777215, (byte)-14);
         int length = text.length();
         int[] yOffsets = new int[length];
         int offset = 0;

         for(int i = 0; i < length; ++i) {
            yOffsets[i] = offset;
            if((seed.nextInt() & 3) == 0) {
               ++offset;
            }
         }

         this.drawOffsetText(text, x, y, opacity, spriteHeights, yOffsets, (int[])null, (byte)-49);
         return offset;
      }
   }

   /**
    * Draws text centred on x with each glyph raised or lowered on a sine wave. Stepping
    * rotationIdx from frame to frame makes the wave travel along the string.
    */
   public void drawWaveText(String text, int x, int y, int colour, int shadow, int rotationIdx, int unusedRotation) {
      if(null != text) {
         resetStyle(colour, shadow, (byte)29);
         int length = text.length();
         int[] yOffsets = new int[length];

         for(int i = 0; i < length; ++i) {
            // The offset is at most 5 pixels up or down, and each character is half a radian
            // further along the wave. With rotationIdx 0 and i 3, sin(1.5) times 5 is about 4.99,
            // which the int cast truncates to 4.
            yOffsets[i] = (int)(Math.sin((double)i / 2.0D + (double)rotationIdx / 5.0D) * 5.0D);
         }

         // Subtracting half the measured width centres the text on x. The wave offsets go into the
         // vertical slot.
         this.drawOffsetText(text, x - this.font.getStringWidth(text, 1983196650) / 2, y, (CacheEntry[])null, (int[])null, (int[])null, yOffsets, (byte)-63);
      }
   }

   /**
    * Draws centred text whose glyphs move both sideways and up and down. The two sine terms use
    * different per-character periods, so the pattern does not repeat the same way on both axes.
    */
   public void drawShakeText(String text, int x, int y, int colour, int shadow, int rotationIdx, int unusedRotation) {
      if(null != text) {
         resetStyle(colour, shadow, (byte)77);
         int length = text.length();
         int[] xOffsets = new int[length];
         int[] yOffsets = new int[length];

         for(int i = 0; i < length; ++i) {
            // The horizontal phase advances by 0.2 radians per character and the vertical phase
            // below by about 0.33, each at most 5 pixels.
            xOffsets[i] = (int)(Math.sin((double)rotationIdx / 5.0D + (double)i / 5.0D) * 5.0D);
            yOffsets[i] = (int)(Math.sin((double)rotationIdx / 5.0D + (double)i / 3.0D) * 5.0D);
         }

         this.drawOffsetText(text, x - this.font.getStringWidth(text, 633105194) / 2, y, (CacheEntry[])null, (int[])null, xOffsets, yOffsets, (byte)-82);
      }
   }

   /**
    * Draws centred text on a vertical sine wave whose height shrinks as rotationAmount grows, so
    * the wave settles to flat text.
    */
   public void drawWaveTextShadowed(String text, int x, int y, int colour, int shadow, int rotationIdx, int rotationAmount, int iconIdx) {
      if(null != text) {
         resetStyle(colour, shadow, (byte)18);
         // The amplitude drops by one pixel for every 8 of rotationAmount. At 24 it is 4 pixels,
         // and from 56 on the clamp below holds it at 0, so the text is flat.
         double amplitude = 7.0D - (double)rotationAmount / 8.0D;
         if(amplitude < 0.0D) {
            amplitude = 0.0D;
         }

         int length = text.length();
         int[] yOffsets = new int[length];

         for(int i = 0; i < length; ++i) {
            // Dividing rotationIdx by 1 keeps the phase at one radian per frame step, and i over
            // 1.5 spaces the characters two thirds of a radian apart.
            yOffsets[i] = (int)(Math.sin((double)rotationIdx / 1.0D + (double)i / 1.5D) * amplitude);
         }

         this.drawOffsetText(text, x - this.font.getStringWidth(text, 733202170) / 2, y, (CacheEntry[])null, (int[])null, (int[])null, yOffsets, (byte)20);
      }
   }

   /**
    * Same shrinking wave as drawWaveTextShadowed, centred on x.
    */
   public void drawSineTextCentered(String text, int x, int y, int colour, int shadow, int rotationIdx, int rotationAmount) {
      if(null != text) {
         resetStyle(colour, shadow, (byte)-34);
         double amplitude = 7.0D - (double)rotationAmount / 8.0D;
         if(amplitude < 0.0D) {
            amplitude = 0.0D;
         }

         int length = text.length();
         int[] yOffsets = new int[length];

         for(int i = 0; i < length; ++i) {
            yOffsets[i] = (int)(Math.sin((double)rotationIdx / 1.0D + (double)i / 1.5D) * amplitude);
         }

         this.drawOffsetText(text, x - this.font.getStringWidth(text, 966779131) / 2, y, (CacheEntry[])null, (int[])null, (int[])null, yOffsets, (byte)-3);
      }
   }

   /**
    * Same shrinking wave as drawWaveTextShadowed, centred on x.
    */
   public void drawSineTextCenteredAlt(String text, int x, int y, int colour, int shadow, int rotationIdx, int rotationAmount) {
      if(null != text) {
         resetStyle(colour, shadow, (byte)-104);
         double amplitude = 7.0D - (double)rotationAmount / 8.0D;
         if(amplitude < 0.0D) {
            amplitude = 0.0D;
         }

         int length = text.length();
         int[] yOffsets = new int[length];

         for(int i = 0; i < length; ++i) {
            yOffsets[i] = (int)(Math.sin((double)rotationIdx / 1.0D + (double)i / 1.5D) * amplitude);
         }

         this.drawOffsetText(text, x - this.font.getStringWidth(text, 1777532322) / 2, y, (CacheEntry[])null, (int[])null, (int[])null, yOffsets, (byte)40);
      }
   }

   /**
    * Draws one tagged line with its left edge at x and its baseline at y, using no image array, no
    * height array and no clip. Null text draws nothing.
    */
   public void drawText(String text, int x, int y, int colour, int shadow) {
      if(null != text) {
         resetStyle(colour, shadow, (byte)-6);
         // The null image array means any img= tag throws inside drawFormattedLine and is skipped,
         // while sprite= tags still load through the font.
         this.drawFormattedLine(text, x, y, (CacheEntry[])null, (int[])null, (AbstractNetHelper)null, 0, 0, -1131488850);
      }
   }

   /**
    * Same left-aligned draw as drawText.
    */
   public void drawTextPlain(String text, int x, int y, int colour, int shadow) {
      if(null != text) {
         resetStyle(colour, shadow, (byte)-50);
         this.drawFormattedLine(text, x, y, (CacheEntry[])null, (int[])null, (AbstractNetHelper)null, 0, 0, -735062403);
      }
   }

   /**
    * Same left-aligned draw as drawText.
    */
   public void drawTextOpaque(String text, int x, int y, int colour, int shadow) {
      if(null != text) {
         resetStyle(colour, shadow, (byte)35);
         this.drawFormattedLine(text, x, y, (CacheEntry[])null, (int[])null, (AbstractNetHelper)null, 0, 0, -849409385);
      }
   }

   /**
    * Centres the line on x by moving the start left by half its measured width. For a string 80
    * wide at x 200, drawing starts at 160.
    */
   public void drawTextCenteredA(String text, int x, int y, int colour, int shadow) {
      if(null != text) {
         resetStyle(colour, shadow, (byte)64);
         this.drawFormattedLine(text, x - this.font.getStringWidth(text, 1073461222) / 2, y, (CacheEntry[])null, (int[])null, (AbstractNetHelper)null, 0, 0, -1844558802);
      }
   }

   /**
    * Same centring as drawTextCenteredA.
    */
   public void drawTextCenteredB(String text, int x, int y, int colour, int shadow) {
      if(null != text) {
         resetStyle(colour, shadow, (byte)-4);
         this.drawFormattedLine(text, x - this.font.getStringWidth(text, 2091533534) / 2, y, (CacheEntry[])null, (int[])null, (AbstractNetHelper)null, 0, 0, -977824185);
      }
   }

   /**
    * Same centring as drawTextCenteredA.
    */
   public void drawTextCenteredC(String text, int x, int y, int colour, int shadow) {
      if(null != text) {
         resetStyle(colour, shadow, (byte)24);
         this.drawFormattedLine(text, x - this.font.getStringWidth(text, 1808737988) / 2, y, (CacheEntry[])null, (int[])null, (AbstractNetHelper)null, 0, 0, -1478964695);
      }
   }

   /**
    * Centred text on a shrinking sine wave, drawn the same way as drawWaveTextShadowed.
    */
   public void drawTextCenteredD(String text, int x, int y, int colour, int shadow, int rotationIdx, int rotationAmount) {
      if(null != text) {
         resetStyle(colour, shadow, (byte)-61);
         double amplitude = 7.0D - (double)rotationAmount / 8.0D;
         if(amplitude < 0.0D) {
            amplitude = 0.0D;
         }

         int length = text.length();
         int[] yOffsets = new int[length];

         for(int i = 0; i < length; ++i) {
            yOffsets[i] = (int)(Math.sin((double)rotationIdx / 1.0D + (double)i / 1.5D) * amplitude);
         }

         this.drawOffsetText(text, x - this.font.getStringWidth(text, 1351804916) / 2, y, (CacheEntry[])null, (int[])null, (int[])null, yOffsets, (byte)17);
      }
   }

   /**
    * The whole measured width is subtracted, so x marks the right end of the text, not its centre.
    */
   public void drawTextCenteredE(String text, int x, int y, int colour, int shadow) {
      if(null != text) {
         resetStyle(colour, shadow, (byte)-12);
         this.drawFormattedLine(text, x - this.font.getStringWidth(text, 1625833330), y, (CacheEntry[])null, (int[])null, (AbstractNetHelper)null, 0, 0, -1524783938);
      }
   }

   /**
    * Centres the line on x. The last parameter is not read.
    */
   public void drawTextCentered(String text, int x, int y, int colour, int shadow, int ignored) {
      if(null != text) {
         resetStyle(colour, shadow, (byte)43);
         this.drawFormattedLine(text, x - this.font.getStringWidth(text, 689351519) / 2, y, (CacheEntry[])null, (int[])null, (AbstractNetHelper)null, 0, 0, -1614384317);
      }
   }

   /**
    * Right-aligns the line so that it ends at x. The last parameter is not read.
    */
   public void drawTextRightAligned(String text, int x, int y, int colour, int shadow, int ignored) {
      if(null != text) {
         resetStyle(colour, shadow, (byte)1);
         this.drawFormattedLine(text, x - this.font.getStringWidth(text, 817654426), y, (CacheEntry[])null, (int[])null, (AbstractNetHelper)null, 0, 0, -1560219497);
      }
   }

   /**
    * Left-aligned draw with the same steps as drawText. The byte parameter is not read.
    */
   public void drawColouredText(String text, int x, int y, int colour, int shadow, byte ignored) {
      if(null != text) {
         resetStyle(colour, shadow, (byte)3);
         this.drawFormattedLine(text, x, y, (CacheEntry[])null, (int[])null, (AbstractNetHelper)null, 0, 0, -560465151);
      }
   }

   /**
    * Wraps text into the box at x, y of the given width and height, places the lines vertically,
    * aligns each horizontally, and returns how many lines were drawn. textSize picks the
    * horizontal mode: 0 left, 1 centre, 2 right, anything else justified with the last line left.
    * hJustify picks the vertical mode: 0 top, 1 middle, 2 bottom, anything else spread. vJustify
    * is the line step, and align caps the line count.
    */
   public int drawWrappedTextA(String text, int x, int y, int width, int height, int colour, int shadow, int textSize, int hJustify, int vJustify, int align, CacheEntry[] lineIndex, int[] lineCount, AbstractNetHelper lineWidth, int totalHeight, int lineSpacing) {
      if(text == null) {
         return 0;
      } else {
         resetStyle(colour, shadow, (byte)47);
         // A step of 0 means use the font's own line height.
         if(vJustify == 0) {
            vJustify = this.font.lineHeight * 1288140691;
         }

         int[] multiplier = null;
         // The width limit is only handed to wrapText when the box holds more than one line's
         // worth of height, measured as padding plus one step or as two steps. Otherwise null goes
         // in its place.
         if(height >= this.font.paddingTop * -453971109 + -225702177 * this.font.paddingBottom + vJustify || height >= vJustify + vJustify) {
            multiplier = new int[] {width};
         }

         // The lines are written into the shared static wrappedLines array, so the result must be
         // drawn before any other wrapped call reuses it.
         int wrappedCount = this.font.wrapText(text, multiplier, wrappedLines, lineIndex, -483633963);
         if(-1 == align) {
            // A cap of -1 means fit as many lines as the height allows. For a height of 50 and a
            // step of 15 that is 3. For a height of 10 it is 0, which is raised to 1 so at least
            // one line shows.
            align = height / vJustify;
            if(align <= 0) {
               align = 1;
            }
         }

         // When the text needs the cap or more lines, the last allowed line is cut to the box
         // width by truncateText and the lines after it are dropped. A cap of 0 means no limit.
         if(align > 0 && wrappedCount >= align) {
            wrappedLines[align - 1] = this.font.truncateText(wrappedLines[align - 1], width, lineIndex, -1278515152);
            wrappedCount = align;
         }

         // Spreading a single line would put it in the upper part of the box, so one line is
         // centred instead.
         if(hJustify == 3 && wrappedCount == 1) {
            hJustify = 1;
         }

         int yPos;
         if(0 == hJustify) {
            // Top mode puts the first baseline one top-padding below the box top.
            yPos = y + -453971109 * this.font.paddingTop;
         } else if(1 == hJustify) {
            // Middle mode centres the block of lines. With height 100, top padding 10, bottom
            // padding 4, step 15 and 3 lines, (100 - 10 - 4 - 30) / 2 = 28, so the first baseline
            // is at y + 38.
            yPos = (height - this.font.paddingTop * -453971109 - -225702177 * this.font.paddingBottom - vJustify * (wrappedCount - 1)) / 2 + (y + -453971109 * this.font.paddingTop);
         } else if(2 == hJustify) {
            // Bottom mode puts the last baseline one bottom-padding above the box bottom. With the
            // numbers above, the first line sits at y + 100 - 4 - 30 = y + 66.
            yPos = y + height - this.font.paddingBottom * -225702177 - (wrappedCount - 1) * vJustify;
         } else {
            // Spread mode shares the leftover height equally between the count + 1 gaps. With the
            // numbers above, 56 / 4 = 14, so lines start at y + 24 and step 29 apart. A negative
            // share is clamped to 0 so lines never overlap.
            int extraSpace = (height - this.font.paddingTop * -453971109 - this.font.paddingBottom * -225702177 - vJustify * (wrappedCount - 1)) / (1 + wrappedCount);
            if(extraSpace < 0) {
               extraSpace = 0;
            }

            yPos = this.font.paddingTop * -453971109 + y + extraSpace;
            vJustify += extraSpace;
         }

         for(int i = 0; i < wrappedCount; ++i) {
            if(0 == textSize) {
               this.drawFormattedLine(wrappedLines[i], x, yPos, lineIndex, lineCount, lineWidth, totalHeight, lineSpacing, -1210408527);
            } else if(textSize == 1) {
               // Centre mode offsets each line by half the space it leaves unused in the box.
               this.drawFormattedLine(wrappedLines[i], x + (width - this.font.getStringWidth(wrappedLines[i], 1159479675)) / 2, yPos, lineIndex, lineCount, lineWidth, totalHeight, lineSpacing, -1780275916);
            } else if(textSize == 2) {
               // Right mode ends each line at x + width.
               this.drawFormattedLine(wrappedLines[i], x + width - this.font.getStringWidth(wrappedLines[i], 1183530153), yPos, lineIndex, lineCount, lineWidth, totalHeight, lineSpacing, -1230553497);
            } else if(wrappedCount - 1 == i) {
               // In justified mode the last line is left as it is, so a short final line is not
               // stretched across the box.
               this.drawFormattedLine(wrappedLines[i], x, yPos, lineIndex, lineCount, lineWidth, totalHeight, lineSpacing, -1855836991);
            } else {
               // The per-space extra width is set just before this line is drawn and cleared just
               // after, so it never carries over to the next line or to another draw.
               setJustifySpacing(wrappedLines[i], width, 1525541505);
               this.drawFormattedLine(wrappedLines[i], x, yPos, lineIndex, lineCount, lineWidth, totalHeight, lineSpacing, -1333080886);
               justifySpacing = 0;
            }

            // The step includes any spread share added above, so spread lines keep their even
            // gaps.
            yPos += vJustify;
         }

         return wrappedCount;
      }
   }

   /**
    * Follows exactly the same wrapping, capping and placement steps as drawWrappedTextA, with the
    * same parameter meanings.
    */
   public int drawWrappedTextB(String text, int x, int y, int width, int height, int colour, int shadow, int textSize, int hJustify, int vJustify, int align, CacheEntry[] lineIndex, int[] lineCount, AbstractNetHelper lineWidth, int totalHeight, int lineSpacing) {
      if(text == null) {
         return 0;
      } else {
         resetStyle(colour, shadow, (byte)-35);
         if(vJustify == 0) {
            vJustify = this.font.lineHeight * 1288140691;
         }

         int[] multiplier = null;
         if(height >= this.font.paddingTop * -453971109 + -225702177 * this.font.paddingBottom + vJustify || height >= vJustify + vJustify) {
            multiplier = new int[] {width};
         }

         int wrappedCount = this.font.wrapText(text, multiplier, wrappedLines, lineIndex, 1694144575);
         if(-1 == align) {
            align = height / vJustify;
            if(align <= 0) {
               align = 1;
            }
         }

         if(align > 0 && wrappedCount >= align) {
            wrappedLines[align - 1] = this.font.truncateText(wrappedLines[align - 1], width, lineIndex, 549041407);
            wrappedCount = align;
         }

         if(hJustify == 3 && wrappedCount == 1) {
            hJustify = 1;
         }

         int yPos;
         if(0 == hJustify) {
            yPos = y + -453971109 * this.font.paddingTop;
         } else if(1 == hJustify) {
            yPos = (height - this.font.paddingTop * -453971109 - -225702177 * this.font.paddingBottom - vJustify * (wrappedCount - 1)) / 2 + (y + -453971109 * this.font.paddingTop);
         } else if(2 == hJustify) {
            yPos = y + height - this.font.paddingBottom * -225702177 - (wrappedCount - 1) * vJustify;
         } else {
            int extraSpace = (height - this.font.paddingTop * -453971109 - this.font.paddingBottom * -225702177 - vJustify * (wrappedCount - 1)) / (1 + wrappedCount);
            if(extraSpace < 0) {
               extraSpace = 0;
            }

            yPos = this.font.paddingTop * -453971109 + y + extraSpace;
            vJustify += extraSpace;
         }

         for(int i = 0; i < wrappedCount; ++i) {
            if(0 == textSize) {
               this.drawFormattedLine(wrappedLines[i], x, yPos, lineIndex, lineCount, lineWidth, totalHeight, lineSpacing, -566196691);
            } else if(textSize == 1) {
               this.drawFormattedLine(wrappedLines[i], x + (width - this.font.getStringWidth(wrappedLines[i], 1754007756)) / 2, yPos, lineIndex, lineCount, lineWidth, totalHeight, lineSpacing, -1857996844);
            } else if(textSize == 2) {
               this.drawFormattedLine(wrappedLines[i], x + width - this.font.getStringWidth(wrappedLines[i], 1158320496), yPos, lineIndex, lineCount, lineWidth, totalHeight, lineSpacing, -1423590677);
            } else if(wrappedCount - 1 == i) {
               this.drawFormattedLine(wrappedLines[i], x, yPos, lineIndex, lineCount, lineWidth, totalHeight, lineSpacing, -686171781);
            } else {
               setJustifySpacing(wrappedLines[i], width, -498011210);
               this.drawFormattedLine(wrappedLines[i], x, yPos, lineIndex, lineCount, lineWidth, totalHeight, lineSpacing, -1831300404);
               justifySpacing = 0;
            }

            yPos += vJustify;
         }

         return wrappedCount;
      }
   }

   public int drawWrappedTextLeft(String text, int x, int y, int width, int height, int colour, int shadow, int textSize, int hJustify, int vJustify, CacheEntry[] lineIndex, int[] lineCount, AbstractNetHelper lineWidth, int totalHeight, int lineSpacing) {
      // The cap of 0 means no line limit, so every wrapped line is drawn.
      return drawWrappedText(text, x, y, width, height, colour, shadow, textSize, hJustify, vJustify, 0, lineIndex, lineCount, lineWidth, totalHeight, lineSpacing, (byte)84);
   }

   /**
    * Same call as drawWrappedTextLeft, with no line limit.
    */
   public int drawWrappedTextRandom(String text, int x, int y, int width, int height, int colour, int shadow, int textSize, int hJustify, int vJustify, CacheEntry[] lineIndex, int[] lineCount, AbstractNetHelper lineWidth, int totalHeight, int lineSpacing) {
      return drawWrappedText(text, x, y, width, height, colour, shadow, textSize, hJustify, vJustify, 0, lineIndex, lineCount, lineWidth, totalHeight, lineSpacing, (byte)63);
   }

   /**
    * Same call as drawWrappedTextLeft, with no line limit.
    */
   public int drawWrappedTextUnaligned(String text, int x, int y, int width, int height, int colour, int shadow, int textSize, int hJustify, int vJustify, CacheEntry[] lineIndex, int[] lineCount, AbstractNetHelper lineWidth, int totalHeight, int lineSpacing) {
      return drawWrappedText(text, x, y, width, height, colour, shadow, textSize, hJustify, vJustify, 0, lineIndex, lineCount, lineWidth, totalHeight, lineSpacing, (byte)27);
   }

   /**
    * The parameters from the image array on are named one step off from the other wrappers, but
    * they are passed to drawWrappedText in the same positions, so the array, heights, clip and
    * clip coordinates line up there. The final byte parameter is not used.
    */
   public int drawWrappedTextDefault(String text, int x, int y, int width, int height, int colour, int shadow, int textSize, int hJustify, int vJustify, CacheEntry[] align, int[] lineIndex, AbstractNetHelper lineCount, int lineWidth, int totalHeight, byte lineSpacing) {
      return drawWrappedText(text, x, y, width, height, colour, shadow, textSize, hJustify, vJustify, 0, align, lineIndex, lineCount, lineWidth, totalHeight, (byte)88);
   }

   /**
    * The general wrapped-text routine the wrappers call. It uses the same vertical modes,
    * horizontal modes and line step handling as drawWrappedTextA. forceLineCount caps the line
    * count, with 0 for no limit and -1 to fit the height, and the result is the number of lines
    * drawn.
    */
   public int drawWrappedText(String text, int x, int y, int width, int height, int colour, int shadow, int textSize, int h_justify, int v_justify, int forceLineCount, CacheEntry[] align, int[] lineIndex, AbstractNetHelper lineCount, int lineWidth, int totalHeight, byte lineSpacing) {
      if(text == null) {
         return 0;
      } else {
         resetStyle(colour, shadow, (byte)-50);
         if(v_justify == 0) {
            v_justify = this.font.lineHeight * 1288140691;
         }

         int[] forceLineCountA = null;
         if(height >= this.font.paddingTop * -453971109 + -225702177 * this.font.paddingBottom + v_justify || height >= v_justify + v_justify) {
            forceLineCountA = new int[] {width};
         }

         // Lines go into the shared wrappedLines array. align here is the image array, which is
         // used for measuring and drawing img= tags.
         int wrappedCount = this.font.wrapText(text, forceLineCountA, wrappedLines, align, -771986427);
         if(-1 == forceLineCount) {
            forceLineCount = height / v_justify;
            if(forceLineCount <= 0) {
               forceLineCount = 1;
            }
         }

         // Cutting the last allowed line with truncateText keeps the final drawn line within the
         // box width.
         if(forceLineCount > 0 && wrappedCount >= forceLineCount) {
            wrappedLines[forceLineCount - 1] = this.font.truncateText(wrappedLines[forceLineCount - 1], width, align, -1372242969);
            wrappedCount = forceLineCount;
         }

         if(h_justify == 3 && wrappedCount == 1) {
            h_justify = 1;
         }

         int yPos;
         if(0 == h_justify) {
            yPos = y + -453971109 * this.font.paddingTop;
         } else if(1 == h_justify) {
            // Middle placement. With height 60, padding of 5 and 5, step 12 and 2 lines, (60 - 10
            // - 12) / 2 = 19, so the first baseline is at y + 24.
            yPos = (height - this.font.paddingTop * -453971109 - -225702177 * this.font.paddingBottom - v_justify * (wrappedCount - 1)) / 2 + (y + -453971109 * this.font.paddingTop);
         } else if(2 == h_justify) {
            yPos = y + height - this.font.paddingBottom * -225702177 - (wrappedCount - 1) * v_justify;
         } else {
            // Spread placement. The leftover height is divided over wrappedCount + 1 gaps and
            // clamped at 0.
            int extraSpace = (height - this.font.paddingTop * -453971109 - this.font.paddingBottom * -225702177 - v_justify * (wrappedCount - 1)) / (1 + wrappedCount);
            if(extraSpace < 0) {
               extraSpace = 0;
            }

            yPos = this.font.paddingTop * -453971109 + y + extraSpace;
            v_justify += extraSpace;
         }

         for(int i = 0; i < wrappedCount; ++i) {
            if(0 == textSize) {
               this.drawFormattedLine(wrappedLines[i], x, yPos, align, lineIndex, lineCount, lineWidth, totalHeight, -2001362047);
            } else if(textSize == 1) {
               this.drawFormattedLine(wrappedLines[i], x + (width - this.font.getStringWidth(wrappedLines[i], 657918513)) / 2, yPos, align, lineIndex, lineCount, lineWidth, totalHeight, -1571528652);
            } else if(textSize == 2) {
               this.drawFormattedLine(wrappedLines[i], x + width - this.font.getStringWidth(wrappedLines[i], 830710920), yPos, align, lineIndex, lineCount, lineWidth, totalHeight, -1273645554);
            } else if(wrappedCount - 1 == i) {
               this.drawFormattedLine(wrappedLines[i], x, yPos, align, lineIndex, lineCount, lineWidth, totalHeight, -905148475);
            } else {
               // Justification needs lineWidth-free measuring only, so the width is taken from the
               // box and the extra is cleared after the call.
               setJustifySpacing(wrappedLines[i], width, -2045060476);
               this.drawFormattedLine(wrappedLines[i], x, yPos, align, lineIndex, lineCount, lineWidth, totalHeight, -871330601);
               justifySpacing = 0;
            }

            yPos += v_justify;
         }

         return wrappedCount;
      }
   }

   /**
    * Draws one seeded, jittered line aligned inside a box. hJustify 1 centres and 2 right-aligns,
    * counting the jitter in the width. vJustify 1 centres and 2 bottom-aligns. Any other value
    * puts the text at the top. It returns the total jitter. When the int array is not null it also
    * receives the drawn bounds.
    */
   public int drawJitteredText(String text, int x, int y, int width, int height, int colour, int shadow, int hJustify, int vJustify, Random prng, int prngSeed, int[] ignored, CacheEntry[] spriteArr, int[] lineWidth, int totalHeight) {
      if(text == null) {
         return 0;
      } else {
         prng.setSeed((long)prngSeed);
         int alpha = 192 + (prng.nextInt() & 31);
         // A shadow of -1 is turned into 0 before the alpha is ORed in. Otherwise -1 with the
         // alpha byte would stay nonzero and a shadow would be drawn.
         resetStyle(alpha << 24 | colour & 16777215, -1 == shadow?0:alpha << 24 | shadow & 16777215, (byte)-60);
         int length = text.length();
         int[] rand = new int[length];
         int i = 0;

         int yPos;
         // The loop variable reuses yPos, which is set to the real baseline only after the jitter
         // table is filled.
         for(yPos = 0; yPos < length; ++yPos) {
            rand[yPos] = i;
            if((prng.nextInt() & 3) == 0) {
               ++i;
            }
         }

         // The default is top alignment: the baseline sits one top-padding below y.
         yPos = y + this.font.paddingTop * -453971109;
         int totalHeight2 = -1;
         if(vJustify == 1) {
            // Middle alignment adds half of the height left after padding. For a height of 40 with
            // padding of 10 and 6, the baseline moves 12 further down.
            yPos += (height - -453971109 * this.font.paddingTop - this.font.paddingBottom * -225702177) / 2;
         } else if(2 == vJustify) {
            // Bottom alignment puts the baseline one bottom-padding above the box bottom.
            yPos = height + y - this.font.paddingBottom * -225702177;
         }

         if(hJustify == 1) {
            // The jitter total i is added to the string width because every shifted glyph pushes
            // the line's end right. For a width of 100, a text width of 60 and jitter 3, x moves
            // by (100 - 63) / 2 = 18.
            totalHeight2 = this.font.getStringWidth(text, 1194642005) + i;
            x += (width - totalHeight2) / 2;
         } else if(hJustify == 2) {
            totalHeight2 = this.font.getStringWidth(text, 1076791188) + i;
            x += width - totalHeight2;
         }

         this.drawOffsetText(text, x, yPos, spriteArr, lineWidth, rand, (int[])null, (byte)85);
         // The bounds are computed after drawing and need four slots: left x, top of the text,
         // width including jitter, and height as top plus bottom padding.
         if(null != ignored) {
            if(totalHeight2 == -1) {
               // With left alignment the width was not measured yet, so it is measured here.
               totalHeight2 = this.font.getStringWidth(text, 666757928) + i;
            }

            ignored[0] = x;
            ignored[1] = yPos - -453971109 * this.font.paddingTop;
            ignored[2] = totalHeight2;
            ignored[3] = -453971109 * this.font.paddingTop + -225702177 * this.font.paddingBottom;
         }

         return i;
      }
   }

   /**
    * Same as drawRandomColourText: a seeded alpha and cumulative horizontal jitter at a fixed
    * position. Returns the jitter total, or 0 for null text.
    */
   public int drawJitteredTextPlain(String text, int x, int y, int colour, int shadow, Random prng, int prngSeed, CacheEntry[] spriteArr, int[] lineWidth) {
      if(text == null) {
         return 0;
      } else {
         prng.setSeed((long)prngSeed);
         int alpha = 192 + (prng.nextInt() & 31);
         resetStyle(alpha << 24 | colour & 16777215, alpha << 24 | shadow & 16777215, (byte)-45);
         int length = text.length();
         int[] rand = new int[length];
         int i = 0;

         for(int i2 = 0; i2 < length; ++i2) {
            rand[i2] = i;
            if((prng.nextInt() & 3) == 0) {
               ++i;
            }
         }

         this.drawOffsetText(text, x, y, spriteArr, lineWidth, rand, (int[])null, (byte)-91);
         return i;
      }
   }

   /**
    * Puts all static style back to a start state for a new draw. The colour becomes both the
    * default and the current colour, strike and underline are turned off, and the justify extra
    * and its fractional carry are cleared. The byte parameter is not read.
    */
   void resetStyle(int colour, int shadow, byte ignored) {
      // These are the same strike and underline values the static block starts with, which the
      // draw loops treat as no line.
      strikeColour = -575252389;
      underlineColour = 1074905327;
      defaultColour = colour * 1095494185;
      currentColour = defaultColour * 849616509;
      justifySpacing = 0;
      spaceCarry = 0;
      // A shadow of -1 becomes 0. The draw loops skip the shadow pass when its top byte is 0, so
      // -1 and any shadow with zero alpha both mean no shadow.
      if(shadow == -1) {
         shadow = 0;
      }

      // defaultShadowColour is kept so that a closing /shad tag and br can bring the shadow back.
      defaultShadowColour = shadow * 811756515;
      shadowColour = defaultShadowColour * 1027923101;
   }

   /**
    * Same reset as resetStyle, without the unused byte parameter.
    */
   void resetStyleDefaults(int colour, int shadow) {
      strikeColour = -575252389;
      underlineColour = 1074905327;
      defaultColour = colour * 1095494185;
      currentColour = defaultColour * 849616509;
      justifySpacing = 0;
      spaceCarry = 0;
      if(shadow == -1) {
         shadow = 0;
      }

      defaultShadowColour = shadow * 811756515;
      shadowColour = defaultShadowColour * 1027923101;
   }

   /**
    * Applies one tag's effect to the static style. Tag parsing errors and any other exception are
    * swallowed, and a value that fails to parse leaves the field unchanged because the exception
    * comes before the assignment.
    */
   void applyFormatTag(String tag) {
      try {
         // col= takes hex RGB and keeps the current alpha byte. For example, <col=ff0000> turns
         // the text red at the same translucency.
         if(tag.startsWith("col=")) {
            currentColour = (currentColour * -1083111219 & ~16777215 | StringUtils2.parseRadixInt(tag.substring(4), 16) & 16777215) * -876207099;
         } else if(tag.equals("/col")) {
            currentColour = (currentColour * -1083111219 & ~16777215 | defaultColour * 1720537625 & 16777215) * -876207099;
         }

         // This chain is separate from the col chain above, so a col tag also passes through here
         // and matches none of these branches. argb= sets all 32 bits, alpha included.
         if(tag.startsWith("argb=")) {
            currentColour = StringUtils2.parseRadixInt(tag.substring(5), 16) * -876207099;
         } else if(tag.equals("/argb")) {
            currentColour = defaultColour * 849616509;
         } else if(tag.startsWith("str=")) {
            strikeColour = (currentColour * -1083111219 & ~16777215 | StringUtils2.parseRadixInt(tag.substring(4), 16)) * 575252389;
         } else if(tag.equals("str")) {
            strikeColour = 575252389 * (currentColour * -1083111219 & ~16777215 | 8388608);
         } else if(tag.equals("/str")) {
            // /str turns strikethrough off.
            strikeColour = -575252389;
         } else if(tag.startsWith("u=")) {
            underlineColour = (currentColour * -1083111219 & ~16777215 | StringUtils2.parseRadixInt(tag.substring(2), 16)) * -1074905327;
         } else if(tag.equals("u")) {
            underlineColour = (currentColour * -1083111219 & ~16777215) * -1074905327;
         } else if(tag.equals("/u")) {
            underlineColour = 1074905327;
         } else if(tag.equalsIgnoreCase("shad=-1")) {
            shadowColour = 0;
         } else if(tag.startsWith("shad=")) {
            shadowColour = (currentColour * -1083111219 & ~16777215 | StringUtils2.parseRadixInt(tag.substring(5), 16)) * 6241847;
         } else if(tag.equals("shad")) {
            shadowColour = (currentColour * -1083111219 & ~16777215) * 6241847;
         } else if(tag.equals("/shad")) {
            shadowColour = defaultShadowColour * 1027923101;
         } else if(tag.equals("br")) {
            resetStyle(defaultColour * 1720537625, 618279371 * defaultShadowColour, (byte)42);
         }
      } catch (Exception ex) {
         ;
      }

   }

   /**
    * Same tag handling as applyFormatTag.
    */
   void applyFormatTagB(String tag) {
      try {
         if(tag.startsWith("col=")) {
            currentColour = (currentColour * -1083111219 & ~16777215 | StringUtils2.parseRadixInt(tag.substring(4), 16) & 16777215) * -876207099;
         } else if(tag.equals("/col")) {
            currentColour = (currentColour * -1083111219 & ~16777215 | defaultColour * 1720537625 & 16777215) * -876207099;
         }

         if(tag.startsWith("argb=")) {
            currentColour = StringUtils2.parseRadixInt(tag.substring(5), 16) * -876207099;
         } else if(tag.equals("/argb")) {
            currentColour = defaultColour * 849616509;
         } else if(tag.startsWith("str=")) {
            strikeColour = (currentColour * -1083111219 & ~16777215 | StringUtils2.parseRadixInt(tag.substring(4), 16)) * 575252389;
         } else if(tag.equals("str")) {
            strikeColour = 575252389 * (currentColour * -1083111219 & ~16777215 | 8388608);
         } else if(tag.equals("/str")) {
            strikeColour = -575252389;
         } else if(tag.startsWith("u=")) {
            underlineColour = (currentColour * -1083111219 & ~16777215 | StringUtils2.parseRadixInt(tag.substring(2), 16)) * -1074905327;
         } else if(tag.equals("u")) {
            underlineColour = (currentColour * -1083111219 & ~16777215) * -1074905327;
         } else if(tag.equals("/u")) {
            underlineColour = 1074905327;
         } else if(tag.equalsIgnoreCase("shad=-1")) {
            shadowColour = 0;
         } else if(tag.startsWith("shad=")) {
            shadowColour = (currentColour * -1083111219 & ~16777215 | StringUtils2.parseRadixInt(tag.substring(5), 16)) * 6241847;
         } else if(tag.equals("shad")) {
            shadowColour = (currentColour * -1083111219 & ~16777215) * 6241847;
         } else if(tag.equals("/shad")) {
            shadowColour = defaultShadowColour * 1027923101;
         } else if(tag.equals("br")) {
            resetStyle(defaultColour * 1720537625, 618279371 * defaultShadowColour, (byte)5);
         }
      } catch (Exception ex) {
         ;
      }

   }

   /**
    * Same tag handling as applyFormatTag.
    */
   void applyFormatTagC(String tag) {
      try {
         if(tag.startsWith("col=")) {
            currentColour = (currentColour * -1083111219 & ~16777215 | StringUtils2.parseRadixInt(tag.substring(4), 16) & 16777215) * -876207099;
         } else if(tag.equals("/col")) {
            currentColour = (currentColour * -1083111219 & ~16777215 | defaultColour * 1720537625 & 16777215) * -876207099;
         }

         if(tag.startsWith("argb=")) {
            currentColour = StringUtils2.parseRadixInt(tag.substring(5), 16) * -876207099;
         } else if(tag.equals("/argb")) {
            currentColour = defaultColour * 849616509;
         } else if(tag.startsWith("str=")) {
            strikeColour = (currentColour * -1083111219 & ~16777215 | StringUtils2.parseRadixInt(tag.substring(4), 16)) * 575252389;
         } else if(tag.equals("str")) {
            strikeColour = 575252389 * (currentColour * -1083111219 & ~16777215 | 8388608);
         } else if(tag.equals("/str")) {
            strikeColour = -575252389;
         } else if(tag.startsWith("u=")) {
            underlineColour = (currentColour * -1083111219 & ~16777215 | StringUtils2.parseRadixInt(tag.substring(2), 16)) * -1074905327;
         } else if(tag.equals("u")) {
            underlineColour = (currentColour * -1083111219 & ~16777215) * -1074905327;
         } else if(tag.equals("/u")) {
            underlineColour = 1074905327;
         } else if(tag.equalsIgnoreCase("shad=-1")) {
            shadowColour = 0;
         } else if(tag.startsWith("shad=")) {
            shadowColour = (currentColour * -1083111219 & ~16777215 | StringUtils2.parseRadixInt(tag.substring(5), 16)) * 6241847;
         } else if(tag.equals("shad")) {
            shadowColour = (currentColour * -1083111219 & ~16777215) * 6241847;
         } else if(tag.equals("/shad")) {
            shadowColour = defaultShadowColour * 1027923101;
         } else if(tag.equals("br")) {
            resetStyle(defaultColour * 1720537625, 618279371 * defaultShadowColour, (byte)-23);
         }
      } catch (Exception ex) {
         ;
      }

   }

   /**
    * The tag handler used by all the draw loops. Its handling is the same as applyFormatTag, and
    * the byte parameter is not read.
    */
   void applyFormatTagFlagged(String tag, byte opacity) {
      try {
         if(tag.startsWith("col=")) {
            currentColour = (currentColour * -1083111219 & ~16777215 | StringUtils2.parseRadixInt(tag.substring(4), 16) & 16777215) * -876207099;
         } else if(tag.equals("/col")) {
            currentColour = (currentColour * -1083111219 & ~16777215 | defaultColour * 1720537625 & 16777215) * -876207099;
         }

         if(tag.startsWith("argb=")) {
            currentColour = StringUtils2.parseRadixInt(tag.substring(5), 16) * -876207099;
         } else if(tag.equals("/argb")) {
            currentColour = defaultColour * 849616509;
         } else if(tag.startsWith("str=")) {
            strikeColour = (currentColour * -1083111219 & ~16777215 | StringUtils2.parseRadixInt(tag.substring(4), 16)) * 575252389;
         } else if(tag.equals("str")) {
            strikeColour = 575252389 * (currentColour * -1083111219 & ~16777215 | 8388608);
         } else if(tag.equals("/str")) {
            strikeColour = -575252389;
         } else if(tag.startsWith("u=")) {
            underlineColour = (currentColour * -1083111219 & ~16777215 | StringUtils2.parseRadixInt(tag.substring(2), 16)) * -1074905327;
         } else if(tag.equals("u")) {
            underlineColour = (currentColour * -1083111219 & ~16777215) * -1074905327;
         } else if(tag.equals("/u")) {
            underlineColour = 1074905327;
         } else if(tag.equalsIgnoreCase("shad=-1")) {
            shadowColour = 0;
         } else if(tag.startsWith("shad=")) {
            shadowColour = (currentColour * -1083111219 & ~16777215 | StringUtils2.parseRadixInt(tag.substring(5), 16)) * 6241847;
         } else if(tag.equals("shad")) {
            shadowColour = (currentColour * -1083111219 & ~16777215) * 6241847;
         } else if(tag.equals("/shad")) {
            shadowColour = defaultShadowColour * 1027923101;
         } else if(tag.equals("br")) {
            resetStyle(defaultColour * 1720537625, 618279371 * defaultShadowColour, (byte)32);
         }
      } catch (Exception ex) {
         ;
      }

   }

   /**
    * Draws one line of tagged text with its baseline at y. Each character is converted to a
    * one-byte code. Tags are gathered between < and >, and entity tags become characters that are
    * then drawn. img= and sprite= tags place images, and other tags restyle. Visible characters
    * are kerned, optionally clipped through clip, clipX and clipY, shadowed and struck or
    * underlined. The last int is not read.
    */
   void drawFormattedLine(String text, int x, int y, CacheEntry[] background, int[] spriteHeights, AbstractNetHelper clip, int clipX, int clipY, int ignored) {
      // y becomes the top of the glyph cell, one line height above the baseline. Images and spans
      // are placed relative to that top.
      y -= 1288140691 * this.font.lineHeight;
      // Holds the index of an open <, or -1 when no tag is open. Characters are skipped while a
      // tag is open, so an unclosed < hides the rest of the line, and a second < restarts the tag.
      int currentColourTmp = -1;
      // The previous drawn code, used for kerning. It is -1 at the start and after images, so no
      // kerning is applied across those.
      int prevChar = -1;
      int textLength = text.length();

      for(int i = 0; i < textLength; ++i) {
         char currentCharUnencoded = text.charAt(i);
         char currentCharEncoded = (char)(LoadingScreen.encodeCp1252(currentCharUnencoded, 218460139) & 255);
         // Tags are found on the converted code, so any character that converts to < starts a tag.
         if('<' == currentCharEncoded) {
            currentColourTmp = i;
         } else {
            // A > only closes a tag when one is open. A lone > is drawn as an ordinary character.
            if('>' == currentCharEncoded && currentColourTmp != -1) {
               String tag = text.substring(currentColourTmp + 1, i);
               currentColourTmp = -1;
               // The entity branches do not continue. They replace the current code and fall
               // through to the drawing step below, because the tag start was already reset to -1.
               // So <lt> draws a < glyph that does not open a tag.
               if(tag.equals("lt")) {
                  currentCharEncoded = 60;
               } else if(tag.equals("gt")) {
                  currentCharEncoded = 62;
               } else if(tag.equals("nbsp")) {
                  currentCharEncoded = 160;
               } else if(tag.equals("shy")) {
                  currentCharEncoded = 173;
               } else if(tag.equals("times")) {
                  currentCharEncoded = 215;
               } else if(tag.equals("euro")) {
                  currentCharEncoded = 128;
               } else if(tag.equals("copy")) {
                  currentCharEncoded = 169;
               } else if(tag.equals("reg")) {
                  currentCharEncoded = 174;
               } else if(tag.startsWith("img=")) {
                  try {
                     int spriteIndex = NodeIterator3.countLines(tag.substring(4), (byte)121);
                     CacheEntry sprite = background[spriteIndex];
                     int spriteHeight = null == spriteHeights?sprite.getHeight():spriteHeights[spriteIndex];
                     // When currentColour's top byte is fully set, the image is drawn with
                     // arguments 1 and -1. Otherwise the current alpha over a white RGB is passed,
                     // so the image follows the text's translucency.
                     if((currentColour * -1083111219 & ~16777215) == -16777216) {
                        sprite.drawSpriteRaw(x, y + this.font.lineHeight * 1288140691 - spriteHeight, 1, -1, 1);
                     } else {
                        sprite.drawSpriteRaw(x, y + this.font.lineHeight * 1288140691 - spriteHeight, 0, currentColour * -1083111219 & ~16777215 | 16777215, 1);
                     }

                     // The pen moves right by the image width and kerning restarts after it.
                     x += background[spriteIndex].getWidth();
                     prevChar = -1;
                  } catch (Exception ex) {
                     continue;
                  }

                  continue;
               } else if(tag.startsWith("sprite=")) {
                  if(null != this.font.spriteLoader) {
                     try {
                        int e = -1;
                        int subSpriteIndex = 0;
                        // The comma search reuses spriteCount, which later holds the clamped
                        // height.
                        int spriteCount = tag.indexOf(44);
                        if(spriteCount == -1) {
                           e = NodeIterator3.countLines(tag.substring(7), (byte)125);
                        } else {
                           e = NodeIterator3.countLines(tag.substring(7, spriteCount), (byte)57);
                           subSpriteIndex = NodeIterator3.countLines(tag.substring(spriteCount + 1), (byte)99);
                        }

                        CacheEntry[] sprites = this.font.spriteLoader.loadSprites(this.renderContext, e, (short)238);
                        if(null != sprites) {
                           // The drawn height is capped at top plus bottom padding, and the image
                           // sits 2 pixels lower than an img= image, so tall sprites stay inside
                           // the line.
                           spriteCount = Math.min(sprites[subSpriteIndex].getHeight(), this.font.paddingTop * -453971109 + -225702177 * this.font.paddingBottom);
                           if(-16777216 == (currentColour * -1083111219 & ~16777215)) {
                              sprites[subSpriteIndex].drawSpriteRaw(x, y + 2 + 1288140691 * this.font.lineHeight - spriteCount, 1, -1, 1);
                           } else {
                              sprites[subSpriteIndex].drawSpriteRaw(x, y + 2 + 1288140691 * this.font.lineHeight - spriteCount, 0, currentColour * -1083111219 & ~16777215 | 16777215, 1);
                           }

                           // When the loader returns null nothing is drawn and the pen stays where
                           // it is, though kerning still restarts.
                           x += sprites[subSpriteIndex].getWidth();
                        }

                        prevChar = -1;
                     } catch (Exception ex) {
                        ;
                     }
                  }
                  continue;
               } else {
                  // Any other tag changes the static style for the rest of this line and for later
                  // calls until the next resetStyle.
                  applyFormatTagFlagged(tag, (byte)-26);
                  continue;
               }
            }

            // Only codes outside an open tag are drawn.
            if(currentColourTmp == -1) {
               if(prevChar != -1) {
                  // Kerning between the previous and current code is added before the glyph is
                  // placed.
                  x += this.font.getKerning(prevChar, currentCharEncoded, 1710332409);
               }

               // Code 32 is never painted. It still advances by its width below, and picks up
               // justify extra when that is set.
               if(currentCharEncoded != 32) {
                  if(null == clip) {
                     // The shadow is drawn first, one pixel right and down, and only when its top
                     // byte is nonzero, so the main glyph lands on top of it.
                     if(0 != (shadowColour * -2136287353 & ~16777215)) {
                        this.drawGlyph(currentCharEncoded, x + 1, y + 1, shadowColour * -2136287353, true);
                     }

                     this.drawGlyph(currentCharEncoded, x, y, currentColour * -1083111219, false);
                  } else {
                     if((shadowColour * -2136287353 & ~16777215) != 0) {
                        this.drawGlyphClipped(currentCharEncoded, x + 1, y + 1, shadowColour * -2136287353, true, clip, clipX, clipY);
                     }

                     this.drawGlyphClipped(currentCharEncoded, x, y, currentColour * -1083111219, false, clip, clipX, clipY);
                  }
               } else if(justifySpacing * 1345170645 > 0) {
                  spaceCarry += 2054041549 * justifySpacing;
                  x += spaceCarry * 441522473 >> 8;
                  spaceCarry = (spaceCarry * 441522473 & 255) * -1848470759;
               }

               // Spaces and entity characters are measured the same way as letters, so strike and
               // underline spans run under them too.
               int charWidth = this.font.getCharWidth(currentCharEncoded, (byte)3);
               // The strike span sits 70 percent of the line height below the cell top.
               if(-1 != 178317357 * strikeColour) {
                  this.renderContext.drawHorizontalSpanDefault(x, y + (int)((double)(1288140691 * this.font.lineHeight) * 0.7D), charWidth, strikeColour * 178317357, (byte)40);
               }

               // The underline runs one pixel below the baseline.
               if(underlineColour * 1260294641 != -1) {
                  this.renderContext.drawHorizontalSpanDefault(x, y + 1288140691 * this.font.lineHeight + 1, charWidth, underlineColour * 1260294641, (byte)41);
               }

               x += charWidth;
               prevChar = currentCharEncoded;
            }
         }
      }

   }

   /**
    * Same parse and draw steps as drawFormattedLine. Here align is the clip object, and
    * spriteIndex and clipY are the clip coordinates.
    */
   void drawFormattedLineB(String text, int x, int y, CacheEntry[] background, int[] spriteHeights, AbstractNetHelper align, int spriteIndex, int clipY) {
      y -= 1288140691 * this.font.lineHeight;
      int currentColourTmp = -1;
      int prevChar = -1;
      int textLength = text.length();

      for(int i = 0; i < textLength; ++i) {
         char currentCharUnencoded = text.charAt(i);
         char currentCharEncoded = (char)(LoadingScreen.encodeCp1252(currentCharUnencoded, -905243402) & 255);
         if('<' == currentCharEncoded) {
            currentColourTmp = i;
         } else {
            if('>' == currentCharEncoded && currentColourTmp != -1) {
               String tag = text.substring(currentColourTmp + 1, i);
               currentColourTmp = -1;
               if(tag.equals("lt")) {
                  currentCharEncoded = 60;
               } else if(tag.equals("gt")) {
                  currentCharEncoded = 62;
               } else if(tag.equals("nbsp")) {
                  currentCharEncoded = 160;
               } else if(tag.equals("shy")) {
                  currentCharEncoded = 173;
               } else if(tag.equals("times")) {
                  currentCharEncoded = 215;
               } else if(tag.equals("euro")) {
                  currentCharEncoded = 128;
               } else if(tag.equals("copy")) {
                  currentCharEncoded = 169;
               } else if(tag.equals("reg")) {
                  currentCharEncoded = 174;
               } else if(tag.startsWith("img=")) {
                  try {
                     int e = NodeIterator3.countLines(tag.substring(4), (byte)53);
                     CacheEntry sprite = background[e];
                     int spriteHeight = null == spriteHeights?sprite.getHeight():spriteHeights[e];
                     if((currentColour * -1083111219 & ~16777215) == -16777216) {
                        sprite.drawSpriteRaw(x, y + this.font.lineHeight * 1288140691 - spriteHeight, 1, -1, 1);
                     } else {
                        sprite.drawSpriteRaw(x, y + this.font.lineHeight * 1288140691 - spriteHeight, 0, currentColour * -1083111219 & ~16777215 | 16777215, 1);
                     }

                     x += background[e].getWidth();
                     prevChar = -1;
                  } catch (Exception ex) {
                     continue;
                  }

                  continue;
               } else if(tag.startsWith("sprite=")) {
                  if(null != this.font.spriteLoader) {
                     try {
                        int e1 = -1;
                        int subSpriteIndex = 0;
                        int spriteCount = tag.indexOf(44);
                        if(spriteCount == -1) {
                           e1 = NodeIterator3.countLines(tag.substring(7), (byte)123);
                        } else {
                           e1 = NodeIterator3.countLines(tag.substring(7, spriteCount), (byte)12);
                           subSpriteIndex = NodeIterator3.countLines(tag.substring(spriteCount + 1), (byte)34);
                        }

                        CacheEntry[] sprites = this.font.spriteLoader.loadSprites(this.renderContext, e1, (short)238);
                        if(null != sprites) {
                           spriteCount = Math.min(sprites[subSpriteIndex].getHeight(), this.font.paddingTop * -453971109 + -225702177 * this.font.paddingBottom);
                           if(-16777216 == (currentColour * -1083111219 & ~16777215)) {
                              sprites[subSpriteIndex].drawSpriteRaw(x, y + 2 + 1288140691 * this.font.lineHeight - spriteCount, 1, -1, 1);
                           } else {
                              sprites[subSpriteIndex].drawSpriteRaw(x, y + 2 + 1288140691 * this.font.lineHeight - spriteCount, 0, currentColour * -1083111219 & ~16777215 | 16777215, 1);
                           }

                           x += sprites[subSpriteIndex].getWidth();
                        }

                        prevChar = -1;
                     } catch (Exception ex) {
                        ;
                     }
                  }
                  continue;
               } else {
                  applyFormatTagFlagged(tag, (byte)-3);
                  continue;
               }
            }

            if(currentColourTmp == -1) {
               if(prevChar != -1) {
                  x += this.font.getKerning(prevChar, currentCharEncoded, 1102059901);
               }

               if(currentCharEncoded != 32) {
                  if(null == align) {
                     if(0 != (shadowColour * -2136287353 & ~16777215)) {
                        this.drawGlyph(currentCharEncoded, x + 1, y + 1, shadowColour * -2136287353, true);
                     }

                     this.drawGlyph(currentCharEncoded, x, y, currentColour * -1083111219, false);
                  } else {
                     if((shadowColour * -2136287353 & ~16777215) != 0) {
                        this.drawGlyphClipped(currentCharEncoded, x + 1, y + 1, shadowColour * -2136287353, true, align, spriteIndex, clipY);
                     }

                     this.drawGlyphClipped(currentCharEncoded, x, y, currentColour * -1083111219, false, align, spriteIndex, clipY);
                  }
               } else if(justifySpacing * 1345170645 > 0) {
                  spaceCarry += 2054041549 * justifySpacing;
                  x += spaceCarry * 441522473 >> 8;
                  spaceCarry = (spaceCarry * 441522473 & 255) * -1848470759;
               }

               int charWidth = this.font.getCharWidth(currentCharEncoded, (byte)3);
               if(-1 != 178317357 * strikeColour) {
                  this.renderContext.drawHorizontalSpanDefault(x, y + (int)((double)(1288140691 * this.font.lineHeight) * 0.7D), charWidth, strikeColour * 178317357, (byte)87);
               }

               if(underlineColour * 1260294641 != -1) {
                  this.renderContext.drawHorizontalSpanDefault(x, y + 1288140691 * this.font.lineHeight + 1, charWidth, underlineColour * 1260294641, (byte)127);
               }

               x += charWidth;
               prevChar = currentCharEncoded;
            }
         }
      }

   }

   /**
    * Same parse and draw steps as drawFormattedLine, with the same parameter roles as
    * drawFormattedLineB.
    */
   void drawFormattedLineAlt(String text, int x, int y, CacheEntry[] background, int[] spriteHeights, AbstractNetHelper align, int spriteIndex, int clipY) {
      y -= 1288140691 * this.font.lineHeight;
      int currentColourTmp = -1;
      int prevChar = -1;
      int textLength = text.length();

      for(int i = 0; i < textLength; ++i) {
         char currentCharUnencoded = text.charAt(i);
         char currentCharEncoded = (char)(LoadingScreen.encodeCp1252(currentCharUnencoded, -1224416364) & 255);
         if('<' == currentCharEncoded) {
            currentColourTmp = i;
         } else {
            if('>' == currentCharEncoded && currentColourTmp != -1) {
               String tag = text.substring(currentColourTmp + 1, i);
               currentColourTmp = -1;
               if(tag.equals("lt")) {
                  currentCharEncoded = 60;
               } else if(tag.equals("gt")) {
                  currentCharEncoded = 62;
               } else if(tag.equals("nbsp")) {
                  currentCharEncoded = 160;
               } else if(tag.equals("shy")) {
                  currentCharEncoded = 173;
               } else if(tag.equals("times")) {
                  currentCharEncoded = 215;
               } else if(tag.equals("euro")) {
                  currentCharEncoded = 128;
               } else if(tag.equals("copy")) {
                  currentCharEncoded = 169;
               } else if(tag.equals("reg")) {
                  currentCharEncoded = 174;
               } else if(tag.startsWith("img=")) {
                  try {
                     int e = NodeIterator3.countLines(tag.substring(4), (byte)71);
                     CacheEntry sprite = background[e];
                     int spriteHeight = null == spriteHeights?sprite.getHeight():spriteHeights[e];
                     if((currentColour * -1083111219 & ~16777215) == -16777216) {
                        sprite.drawSpriteRaw(x, y + this.font.lineHeight * 1288140691 - spriteHeight, 1, -1, 1);
                     } else {
                        sprite.drawSpriteRaw(x, y + this.font.lineHeight * 1288140691 - spriteHeight, 0, currentColour * -1083111219 & ~16777215 | 16777215, 1);
                     }

                     x += background[e].getWidth();
                     prevChar = -1;
                  } catch (Exception ex) {
                     continue;
                  }

                  continue;
               } else if(tag.startsWith("sprite=")) {
                  if(null != this.font.spriteLoader) {
                     try {
                        int e1 = -1;
                        int subSpriteIndex = 0;
                        int spriteCount = tag.indexOf(44);
                        if(spriteCount == -1) {
                           e1 = NodeIterator3.countLines(tag.substring(7), (byte)117);
                        } else {
                           e1 = NodeIterator3.countLines(tag.substring(7, spriteCount), (byte)80);
                           subSpriteIndex = NodeIterator3.countLines(tag.substring(spriteCount + 1), (byte)124);
                        }

                        CacheEntry[] sprites = this.font.spriteLoader.loadSprites(this.renderContext, e1, (short)238);
                        if(null != sprites) {
                           spriteCount = Math.min(sprites[subSpriteIndex].getHeight(), this.font.paddingTop * -453971109 + -225702177 * this.font.paddingBottom);
                           if(-16777216 == (currentColour * -1083111219 & ~16777215)) {
                              sprites[subSpriteIndex].drawSpriteRaw(x, y + 2 + 1288140691 * this.font.lineHeight - spriteCount, 1, -1, 1);
                           } else {
                              sprites[subSpriteIndex].drawSpriteRaw(x, y + 2 + 1288140691 * this.font.lineHeight - spriteCount, 0, currentColour * -1083111219 & ~16777215 | 16777215, 1);
                           }

                           x += sprites[subSpriteIndex].getWidth();
                        }

                        prevChar = -1;
                     } catch (Exception ex) {
                        ;
                     }
                  }
                  continue;
               } else {
                  applyFormatTagFlagged(tag, (byte)-8);
                  continue;
               }
            }

            if(currentColourTmp == -1) {
               if(prevChar != -1) {
                  x += this.font.getKerning(prevChar, currentCharEncoded, 1975720382);
               }

               if(currentCharEncoded != 32) {
                  if(null == align) {
                     if(0 != (shadowColour * -2136287353 & ~16777215)) {
                        this.drawGlyph(currentCharEncoded, x + 1, y + 1, shadowColour * -2136287353, true);
                     }

                     this.drawGlyph(currentCharEncoded, x, y, currentColour * -1083111219, false);
                  } else {
                     if((shadowColour * -2136287353 & ~16777215) != 0) {
                        this.drawGlyphClipped(currentCharEncoded, x + 1, y + 1, shadowColour * -2136287353, true, align, spriteIndex, clipY);
                     }

                     this.drawGlyphClipped(currentCharEncoded, x, y, currentColour * -1083111219, false, align, spriteIndex, clipY);
                  }
               } else if(justifySpacing * 1345170645 > 0) {
                  spaceCarry += 2054041549 * justifySpacing;
                  x += spaceCarry * 441522473 >> 8;
                  spaceCarry = (spaceCarry * 441522473 & 255) * -1848470759;
               }

               int charWidth = this.font.getCharWidth(currentCharEncoded, (byte)3);
               if(-1 != 178317357 * strikeColour) {
                  this.renderContext.drawHorizontalSpanDefault(x, y + (int)((double)(1288140691 * this.font.lineHeight) * 0.7D), charWidth, strikeColour * 178317357, (byte)86);
               }

               if(underlineColour * 1260294641 != -1) {
                  this.renderContext.drawHorizontalSpanDefault(x, y + 1288140691 * this.font.lineHeight + 1, charWidth, underlineColour * 1260294641, (byte)3);
               }

               x += charWidth;
               prevChar = currentCharEncoded;
            }
         }
      }

   }

   /**
    * Draws one tagged line where each glyph and each image gets its own offset. align holds the
    * horizontal offsets and spriteIndex the vertical ones, and either may be null. spriteHeights
    * here is the image array and background the optional image heights. There is no clip, and
    * images are always drawn with arguments 1 and -1, ignoring the current alpha.
    */
   void drawOffsetText(String text, int x, int y, CacheEntry[] spriteHeights, int[] background, int[] align, int[] spriteIndex, byte ignored) {
      y -= 1288140691 * this.font.lineHeight;
      int currentColourTmp = -1;
      int prevChar = -1;
      int textLength = text.length();
      // Index into the offset arrays. It rises once per drawn glyph, once per img= tag and once
      // per sprite= tag, but not for style tags, so offsets follow what is drawn, not the string's
      // positions.
      int k = 0;

      for(int i = 0; i < textLength; ++i) {
         char currentCharUnencoded = text.charAt(i);
         char currentCharEncoded = (char)(LoadingScreen.encodeCp1252(currentCharUnencoded, -788697972) & 255);
         if('<' == currentCharEncoded) {
            currentColourTmp = i;
         } else {
            if('>' == currentCharEncoded && currentColourTmp != -1) {
               String tag = text.substring(currentColourTmp + 1, i);
               currentColourTmp = -1;
               if(tag.equals("lt")) {
                  currentCharEncoded = 60;
               } else if(tag.equals("gt")) {
                  currentCharEncoded = 62;
               } else if(tag.equals("nbsp")) {
                  currentCharEncoded = 160;
               } else if(tag.equals("shy")) {
                  currentCharEncoded = 173;
               } else if(tag.equals("times")) {
                  currentCharEncoded = 215;
               } else if(tag.equals("euro")) {
                  currentCharEncoded = 128;
               } else if(tag.equals("copy")) {
                  currentCharEncoded = 169;
               } else if(tag.equals("reg")) {
                  currentCharEncoded = 174;
               } else if(tag.startsWith("img=")) {
                  try {
                     int e = 0;
                     // img= takes the offsets at k, with 0 when an array is null, and shifts the
                     // whole image by them.
                     if(align != null) {
                        e = align[k];
                     }

                     int subSpriteIndex = 0;
                     if(spriteIndex != null) {
                        subSpriteIndex = spriteIndex[k];
                     }

                     // k is advanced before the image is drawn, so a failed image still uses up
                     // its offset slot.
                     ++k;
                     int spriteCount = NodeIterator3.countLines(tag.substring(4), (byte)61);
                     CacheEntry sprite = spriteHeights[spriteCount];
                     int spriteHeight = null == background?sprite.getHeight():background[spriteCount];
                     sprite.drawSpriteRaw(x + e, y + this.font.lineHeight * 1288140691 - spriteHeight + subSpriteIndex, 1, -1, 1);
                     x += spriteHeights[spriteCount].getWidth();
                     prevChar = -1;
                  } catch (Exception ex) {
                     ;
                  }
                  continue;
               } else if(tag.startsWith("sprite=")) {
                  if(this.font.spriteLoader != null) {
                     try {
                        int e1 = -1;
                        int subSpriteIndex1 = 0;
                        int spriteCount1 = tag.indexOf(44);
                        if(-1 == spriteCount1) {
                           e1 = NodeIterator3.countLines(tag.substring(7), (byte)63);
                        } else {
                           e1 = NodeIterator3.countLines(tag.substring(7, spriteCount1), (byte)114);
                           subSpriteIndex1 = NodeIterator3.countLines(tag.substring(spriteCount1 + 1), (byte)24);
                        }

                        // sprite= also takes its offsets at k, with 0 when an array is null. Like
                        // img=, it advances k before loading.
                        int l = 0;
                        if(null != align) {
                           l = align[k];
                        }

                        int spriteHeightInc = 0;
                        if(spriteIndex != null) {
                           spriteHeightInc = spriteIndex[k];
                        }

                        ++k;
                        CacheEntry[] sprites = this.font.spriteLoader.loadSprites(this.renderContext, e1, (short)238);
                        if(null != sprites) {
                           spriteCount1 = Math.min(sprites[subSpriteIndex1].getHeight(), this.font.paddingTop * -453971109 + -225702177 * this.font.paddingBottom);
                           // This places the sprite 3 pixels lower than the top-aligned position,
                           // one more than drawFormattedLine uses, with its height capped at the
                           // padding sum.
                           sprites[subSpriteIndex1].drawSpriteRaw(l + x, spriteHeightInc + (y + 3 + this.font.lineHeight * 1288140691 - spriteCount1), 1, -1, 1);
                           x += sprites[subSpriteIndex1].getWidth();
                        }

                        prevChar = -1;
                     } catch (Exception ex) {
                        ;
                     }
                  }
                  continue;
               } else {
                  applyFormatTagFlagged(tag, (byte)-78);
                  continue;
               }
            }

            if(currentColourTmp == -1) {
               if(-1 != prevChar) {
                  x += this.font.getKerning(prevChar, currentCharEncoded, 1220532953);
               }

               // Glyph offsets move only the painted glyph. The pen x advances by the plain width,
               // so shifts do not add up along the line.
               int xOffset = 0;
               if(null != align) {
                  xOffset = align[k];
               }

               int yOffset = 0;
               if(null != spriteIndex) {
                  yOffset = spriteIndex[k];
               }

               // k advances for spaces too, so each character slot keeps its own offset even where
               // nothing is painted.
               ++k;
               if(currentCharEncoded != 32) {
                  if(0 != (shadowColour * -2136287353 & ~16777215)) {
                     this.drawGlyph(currentCharEncoded, x + 1 + xOffset, y + yOffset + 1, shadowColour * -2136287353, true);
                  }

                  this.drawGlyph(currentCharEncoded, x + xOffset, y + yOffset, currentColour * -1083111219, false);
               } else if(justifySpacing * 1345170645 > 0) {
                  spaceCarry += justifySpacing * 2054041549;
                  x += spaceCarry * 441522473 >> 8;
                  spaceCarry = (spaceCarry * 441522473 & 255) * -1848470759;
               }

               int charWidth = this.font.getCharWidth(currentCharEncoded, (byte)3);
               // Strike and underline spans ignore the per-glyph offsets and stay on the unshifted
               // line. The underline here sits on the baseline, with no extra pixel as in
               // drawFormattedLine.
               if(178317357 * strikeColour != -1) {
                  this.renderContext.drawHorizontalSpanDefault(x, y + (int)((double)(font.lineHeight * 1288140691) * 0.7D), charWidth, strikeColour * 178317357, (byte)111);
               }

               if(-1 != 1260294641 * underlineColour) {
                  this.renderContext.drawHorizontalSpanDefault(x, y + font.lineHeight * 1288140691, charWidth, underlineColour * 1260294641, (byte)122);
               }

               x += charWidth;
               prevChar = currentCharEncoded;
            }
         }
      }

   }

   /**
    * Same offset drawing as drawOffsetText, without the unused byte parameter.
    */
   void drawOffsetTextAlt(String text, int x, int y, CacheEntry[] spriteHeights, int[] background, int[] align, int[] spriteIndex) {
      y -= 1288140691 * this.font.lineHeight;
      int currentColourTmp = -1;
      int prevChar = -1;
      int textLength = text.length();
      int k = 0;

      for(int i = 0; i < textLength; ++i) {
         char currentCharUnencoded = text.charAt(i);
         char currentCharEncoded = (char)(LoadingScreen.encodeCp1252(currentCharUnencoded, -1379935090) & 255);
         if('<' == currentCharEncoded) {
            currentColourTmp = i;
         } else {
            if('>' == currentCharEncoded && currentColourTmp != -1) {
               String tag = text.substring(currentColourTmp + 1, i);
               currentColourTmp = -1;
               if(tag.equals("lt")) {
                  currentCharEncoded = 60;
               } else if(tag.equals("gt")) {
                  currentCharEncoded = 62;
               } else if(tag.equals("nbsp")) {
                  currentCharEncoded = 160;
               } else if(tag.equals("shy")) {
                  currentCharEncoded = 173;
               } else if(tag.equals("times")) {
                  currentCharEncoded = 215;
               } else if(tag.equals("euro")) {
                  currentCharEncoded = 128;
               } else if(tag.equals("copy")) {
                  currentCharEncoded = 169;
               } else if(tag.equals("reg")) {
                  currentCharEncoded = 174;
               } else if(tag.startsWith("img=")) {
                  try {
                     int e = 0;
                     if(align != null) {
                        e = align[k];
                     }

                     int subSpriteIndex = 0;
                     if(spriteIndex != null) {
                        subSpriteIndex = spriteIndex[k];
                     }

                     ++k;
                     int spriteCount = NodeIterator3.countLines(tag.substring(4), (byte)34);
                     CacheEntry sprite = spriteHeights[spriteCount];
                     int spriteHeight = null == background?sprite.getHeight():background[spriteCount];
                     sprite.drawSpriteRaw(x + e, y + this.font.lineHeight * 1288140691 - spriteHeight + subSpriteIndex, 1, -1, 1);
                     x += spriteHeights[spriteCount].getWidth();
                     prevChar = -1;
                  } catch (Exception ex) {
                     ;
                  }
                  continue;
               } else if(tag.startsWith("sprite=")) {
                  if(this.font.spriteLoader != null) {
                     try {
                        int e1 = -1;
                        int subSpriteIndex1 = 0;
                        int spriteCount1 = tag.indexOf(44);
                        if(-1 == spriteCount1) {
                           e1 = NodeIterator3.countLines(tag.substring(7), (byte)79);
                        } else {
                           e1 = NodeIterator3.countLines(tag.substring(7, spriteCount1), (byte)40);
                           subSpriteIndex1 = NodeIterator3.countLines(tag.substring(spriteCount1 + 1), (byte)98);
                        }

                        int l = 0;
                        if(null != align) {
                           l = align[k];
                        }

                        int spriteHeightInc = 0;
                        if(spriteIndex != null) {
                           spriteHeightInc = spriteIndex[k];
                        }

                        ++k;
                        CacheEntry[] sprites = this.font.spriteLoader.loadSprites(this.renderContext, e1, (short)238);
                        if(null != sprites) {
                           spriteCount1 = Math.min(sprites[subSpriteIndex1].getHeight(), this.font.paddingTop * -453971109 + -225702177 * this.font.paddingBottom);
                           sprites[subSpriteIndex1].drawSpriteRaw(l + x, spriteHeightInc + (y + 3 + this.font.lineHeight * 1288140691 - spriteCount1), 1, -1, 1);
                           x += sprites[subSpriteIndex1].getWidth();
                        }

                        prevChar = -1;
                     } catch (Exception ex) {
                        ;
                     }
                  }
                  continue;
               } else {
                  applyFormatTagFlagged(tag, (byte)-2);
                  continue;
               }
            }

            if(currentColourTmp == -1) {
               if(-1 != prevChar) {
                  x += this.font.getKerning(prevChar, currentCharEncoded, 571864621);
               }

               int xOffset = 0;
               if(null != align) {
                  xOffset = align[k];
               }

               int yOffset = 0;
               if(null != spriteIndex) {
                  yOffset = spriteIndex[k];
               }

               ++k;
               if(currentCharEncoded != 32) {
                  if(0 != (shadowColour * -2136287353 & ~16777215)) {
                     this.drawGlyph(currentCharEncoded, x + 1 + xOffset, y + yOffset + 1, shadowColour * -2136287353, true);
                  }

                  this.drawGlyph(currentCharEncoded, x + xOffset, y + yOffset, currentColour * -1083111219, false);
               } else if(justifySpacing * 1345170645 > 0) {
                  spaceCarry += justifySpacing * 2054041549;
                  x += spaceCarry * 441522473 >> 8;
                  spaceCarry = (spaceCarry * 441522473 & 255) * -1848470759;
               }

               int charWidth = this.font.getCharWidth(currentCharEncoded, (byte)3);
               if(178317357 * strikeColour != -1) {
                  this.renderContext.drawHorizontalSpanDefault(x, y + (int)((double)(font.lineHeight * 1288140691) * 0.7D), charWidth, strikeColour * 178317357, (byte)88);
               }

               if(-1 != 1260294641 * underlineColour) {
                  this.renderContext.drawHorizontalSpanDefault(x, y + font.lineHeight * 1288140691, charWidth, underlineColour * 1260294641, (byte)63);
               }

               x += charWidth;
               prevChar = currentCharEncoded;
            }
         }
      }

   }

   /**
    * Works out the extra width per space that stretches a line to widthOfText. Spaces inside tags
    * are not counted, and the result is stored in 1/256 pixel units in justifySpacing. With a
    * target of 200, a text width of 190 and 3 spaces, (10 << 8) / 3 = 853.
    */
   void setJustifySpacing(String text, int widthOfText, int ignored) {
      int spaceAmount = 0;
      int spaceCount = 0;

      for(int i = 0; i < text.length(); ++i) {
         char currentChar = text.charAt(i);
         // spaceAmount is used as an inside-tag flag: a < sets it and a > clears it.
         if('<' == currentChar) {
            spaceAmount = 1;
         } else if(currentChar == '>') {
            spaceAmount = 0;
         } else if(spaceAmount == 0 && currentChar == 32) {
            ++spaceCount;
         }
      }

      // With no counted spaces the previous justifySpacing is kept, which callers clear before and
      // after each line. A line wider than the target gives a negative extra, which the draw loops
      // skip because they only add a positive amount.
      if(spaceCount > 0) {
         justifySpacing = (widthOfText - this.font.getStringWidth(text, 746976747) << 8) / spaceCount * -1492767619;
      }

   }

   /**
    * Same calculation as setJustifySpacing, without the unused parameter.
    */
   void setJustifySpacingFromWidth(String text, int widthOfText) {
      int spaceAmount = 0;
      int spaceCount = 0;

      for(int i = 0; i < text.length(); ++i) {
         char currentChar = text.charAt(i);
         if('<' == currentChar) {
            spaceAmount = 1;
         } else if(currentChar == '>') {
            spaceAmount = 0;
         } else if(spaceAmount == 0 && currentChar == 32) {
            ++spaceCount;
         }
      }

      if(spaceCount > 0) {
         justifySpacing = (widthOfText - this.font.getStringWidth(text, 1591027999) << 8) / spaceCount * -1492767619;
      }

   }

   /**
    * Paints one glyph at the top-left of its cell. The last argument is true for the shadow pass
    * and false for the main pass.
    */
   abstract void drawGlyph(char character, int x, int y, int colour, boolean shadow);

   abstract void drawGlyphAlt(char character, int x, int y, int colour, boolean shadow);

   abstract void drawGlyphOutlined(char character, int x, int y, int colour, boolean shadow, AbstractNetHelper clip, int clipX, int clipY);

   abstract void drawGlyphFiltered(char character, int x, int y, int colour, boolean shadow, AbstractNetHelper clip, int clipX, int clipY);

   /**
    * Same as drawGlyph, but limited by the clip object and its two coordinates. The draw loops use
    * it whenever a clip is passed.
    */
   abstract void drawGlyphClipped(char character, int x, int y, int colour, boolean shadow, AbstractNetHelper clip, int clipX, int clipY);

   /**
    * Script operation that pops the top int from state.intStack, transforms it with
    * ValueTransformer.transformValue and pushes the result. intStackSize is lowered and raised by
    * the same step, so its value is the same afterwards.
    */
   static void executeIntOp(ScriptState state, int ignored) {
      int flag = ValueTransformer.transformValue(state.intStack[(state.intStackSize -= 1573196861) * -177921259], 1446153908);
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = flag;
   }

   public static final int STYLE_PLAIN = 0;
   public static final int STYLE_SHADOW = 1;
   /**
    * Fractional part of the justify extra, carried from one space to the next within a line.
    * resetStyle clears it.
    */
   static int spaceCarry;
   static GameClock gameClock;
   /**
    * Extra width per space in 1/256 pixels for the line being justified. It is set by
    * setJustifySpacing and must be back at 0 for unjustified lines.
    */
   static int justifySpacing;
   /**
    * Shared output buffer for wrapText with 100 slots. Every wrapped draw overwrites it.
    */
   static String[] wrappedLines;
   /**
    * Strikethrough colour, or the initial off value when no strike line should be drawn.
    */
   static int strikeColour;
   /**
    * Colour given to the last resetStyle, restored by /col, /argb and br.
    */
   static int defaultColour;
   public static final int STYLE_NONE = 0;
   /**
    * Shadow given to the last resetStyle, restored by /shad and br.
    */
   static int defaultShadowColour;
   /**
    * Underline colour, or the initial off value when no underline should be drawn.
    */
   static int underlineColour;
   /**
    * Shadow colour for the current line. A zero top byte means no shadow pass.
    */
   static int shadowColour;

   /**
    * True only for the 52 plain ASCII letters A to Z and a to z. Accented and other letters give
    * false.
    */
   public static boolean isAsciiLetter(char character, byte ignored) {
      return character >= 65 && character <= 90 || character >= 97 && character <= 122;
   }

   /**
    * Empties the shared ModelCache.cache, which affects every user of that cache.
    */
   static void clearCache(int ignored) {
      ModelCache.cache.clear(-1342929375);
   }

   static {
      // Starts with strike and underline off, black with zero alpha as the colour, no shadow and
      // no justification, so style fields hold their off values even before the first resetStyle.
      strikeColour = -575252389;
      underlineColour = 1074905327;
      defaultColour = 0;
      currentColour = 0;
      defaultShadowColour = 0;
      shadowColour = 0;
      justifySpacing = 0;
      spaceCarry = 0;
      wrappedLines = new String[100];
   }
}
