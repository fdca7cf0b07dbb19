/*
 * Loads a bitmap font from a byte block (glyph widths, optional per-glyph edge samples turned into
 * a pair kerning table, a line height and two paddings) and measures, truncates, wraps and
 * hit-tests marked-up text with it. Text may carry angle-bracket tags: entity tags such as lt or
 * euro stand for one glyph, img= and sprite= tags add an image or sprite width, br forces a line
 * break, and any other tag adds no width. splitIntoLines is the core wrapper; the line, height,
 * caret and hit-test methods call it (directly or through wrapText) and then read the static lines
 * buffer, so each such call overwrites the lines of the previous one. The static methods at the
 * end work on a script state's int stack or on PendingRequest and use no font state.
 */
package com.allabex;

import java.awt.Point;

/**
 * A font is immutable after construction; all measuring methods read glyphWidths and kerning, and
 * the wrapping ones also write the shared lines array.
 */
public class BitmapFont {
    /**
     * Advance width of each of the 256 glyphs, read as unsigned so a width is 0 to 255; measuring
     * code indexes it with the byte code returned by LoadingScreen.encodeCp1252.
     */
    byte[] glyphWidths;
    /**
     * Stored already multiplied by a fixed constant at load time and read back through another
     * constant in the height methods, so it is never used raw.
     */
    public int paddingBottom;
    /**
     * Signed pixel adjustment added between an ordered pair of glyphs, indexed [previous][next];
     * null when the font header says there is no kerning data, and every reader checks for null
     * first.
     */
    byte[][] kerning;
    public int paddingTop;
    /**
     * Stored through a multiplier like the paddings; the height, caret and hit-test methods read
     * it through a second constant when the caller passes a line height of 0.
     */
    public int lineHeight;
    /**
     * Output buffer of 100 lines shared by every instance and every call; two wraps running at
     * once would overwrite each other's lines, and a wrap that fills all 100 slots through breaks
     * makes splitIntoLines return 0.
     */
    static String[] lines = new String[100];
    /**
     * May be null, as the loaders that go through FontLoader pass null; then sprite= tags add no
     * width anywhere.
     */
    public SpriteLoader spriteLoader;
    public static RichTextRenderer richTextRenderer;

    /**
     * Returns null when the archive has no such file; a file whose first byte is not 0 makes the
     * constructor throw instead.
     */
    public static BitmapFont loadFont(GameClock archive, int groupId, SpriteLoader spriteLoader) {
        byte[] data = archive.getSingleFile(groupId, 281063357);
        if (data == null) {
            return null;
        }
        return new BitmapFont(data, spriteLoader);
    }

    /**
     * Returns 0 for every pair when the font was loaded without kerning; both indexes must be 0 to
     * 255 or the array lookup throws.
     */
    public int getKerning(int firstStartIndex, char lastEndIndex, int dummy) {
        if (null != kerning) {
            return kerning[firstStartIndex][lastEndIndex];
        }
        return 0;
    }

    /**
     * The & 0xff turns the signed stored byte into a width of 0 to 255; a code outside 0 to 255
     * throws.
     */
    public int getCharWidth(int charCode, byte dummy) {
        return glyphWidths[charCode] & 0xff;
    }

    /**
     * Passes no image sources, so img= tags in the text add nothing to the width.
     */
    public int getStringWidth(String text, int dummy) {
        return measureWidth(text, null, (byte) -3);
    }

    /**
     * Sums glyph widths, pair kerning and img/sprite widths over the text while skipping tag
     * bodies; for example "ab" with widths 6 and 7 and kerning[a][b] of -1 measures 12. Null text
     * measures 0.
     */
    public int measureWidth(String text, ImageSource[] imageSources, byte dummy) {
        if (null == text) {
            return 0;
        }
        // tagStart holds the index of the last '<' seen, or -1 outside a tag; while it is set
        // every character is skipped, because the glyph step below runs only when it is -1.
        int tagStart = -1;
        int prevChar = -1;
        int totalWidth = 0;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            // A second '<' inside an open tag restarts the tag there, so in "<<lt>" only "lt" is
            // read as the tag.
            if ('<' == ch) {
                tagStart = i;
            } else {
                // A '>' with no open tag is measured as an ordinary glyph.
                if ('>' == ch && tagStart != -1) {
                    String tag = text.substring(tagStart + 1, i);
                    tagStart = -1;
                    // Entity tags replace ch and fall through to be measured like a literal
                    // character, so "a<lt>b" measures the glyphs a, < and b with kerning for the
                    // pairs a< and <b.
                    if (tag.equals("lt")) {
                        ch = '<';
                    } else if (tag.equals("gt")) {
                        ch = '>';
                    } else if (tag.equals("nbsp")) {
                        ch = '\u00a0';
                    } else if (tag.equals("shy")) {
                        ch = '\u00ad';
                    } else if (tag.equals("times")) {
                        ch = 215;
                    } else if (tag.equals("euro")) {
                        ch = '\u0080';
                    } else if (tag.equals("copy")) {
                        ch = '\u00a9';
                    } else if (tag.equals("reg")) {
                        ch = '\u00ae';
                    } else {
                        // The text after "img=" becomes an index through NodeIterator3.countLines;
                        // any exception on the way (bad text, index out of range, null entry) is
                        // swallowed and the tag adds nothing.
                        if (tag.startsWith("img=") && imageSources != null) {
                            try {
                                int imageIndex = NodeIterator3.countLines(tag.substring(4), (byte) 116);
                                ImageSource imageSource = imageSources[imageIndex];
                                totalWidth += imageSource.getTotal();
                                // Resetting prevChar stops kerning from being applied across an
                                // image.
                                prevChar = -1;
                            } catch (Exception e) {
                            }
                        } else if (tag.startsWith("sprite=") && null != spriteLoader) {
                            try {
                                int spriteId = -1;
                                // 44 is the ',' character; only the text between "sprite=" and the
                                // first comma is used to pick the width, and anything after it
                                // does not change the result.
                                int commaPos = tag.indexOf(44);
                                int sheetId;
                                if (commaPos == -1) {
                                    sheetId = NodeIterator3.countLines(tag.substring(7), (byte) 102);
                                } else {
                                    sheetId = NodeIterator3.countLines(tag.substring(7, commaPos), (byte) 105);
                                }
                                totalWidth += spriteLoader.getSpriteWidth(sheetId, (byte) 27);
                                prevChar = -1;
                            } catch (Exception e) {
                            }
                        }
                        // Every tag that is not an entity, including unknown ones, ends here and
                        // adds no glyph width.
                        continue;
                    }
                }
                if (-1 == tagStart) {
                    // The glyph width is looked up by the encoded code, while kerning is looked up
                    // with the previous and current character values.
                    int cp1252Code = LoadingScreen.encodeCp1252(ch, -2044099343) & 0xff;
                    totalWidth += glyphWidths[cp1252Code] & 0xff;
                    if (null != kerning && prevChar != -1) {
                        totalWidth += kerning[prevChar][ch];
                    }
                    prevChar = ch;
                }
            }
        }
        return totalWidth;
    }

    /**
     * Returns the text unchanged when it fits in maxWidth; otherwise returns the longest prefix
     * that fits together with a trailing "...", cutting only after a glyph or after a whole img or
     * sprite tag.
     */
    public String truncateText(String text, int maxWidth, ImageSource[] imageSources, int dummy) {
        if (measureWidth(text, imageSources, (byte) -11) <= maxWidth) {
            return text;
        }
        // Width left for text once the ellipsis is reserved; with maxWidth 40 and "..." 9 wide,
        // prefixes may use 31 pixels.
        int remainingWidth = maxWidth - measureWidth("...", null, (byte) -65);
        int tagStart = -1;
        int prevChar = -1;
        int totalWidth = 0;
        int length = text.length();
        // Holds the longest prefix known to fit; it stays empty when even the first glyph
        // overflows, giving just "...".
        String truncated = "";
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            if ('<' == ch) {
                tagStart = i;
            } else {
                if ('>' == ch && tagStart != -1) {
                    String tag = text.substring(1 + tagStart, i);
                    tagStart = -1;
                    if (tag.equals("lt")) {
                        ch = '<';
                    } else if (tag.equals("gt")) {
                        ch = '>';
                    } else if (tag.equals("nbsp")) {
                        ch = '\u00a0';
                    } else if (tag.equals("shy")) {
                        ch = '\u00ad';
                    } else if (tag.equals("times")) {
                        ch = 215;
                    } else if (tag.equals("euro")) {
                        ch = '\u0080';
                    } else if (tag.equals("copy")) {
                        ch = '\u00a9';
                    } else if (tag.equals("reg")) {
                        ch = '\u00ae';
                    } else {
                        if (tag.startsWith("img=") && null != imageSources) {
                            try {
                                int imageIndex = NodeIterator3.countLines(tag.substring(4), (byte) 94);
                                ImageSource imageSource = imageSources[imageIndex];
                                totalWidth += imageSource.getTotal();
                                prevChar = -1;
                                // An image that overflows the budget is dropped along with
                                // everything after it.
                                if (totalWidth > remainingWidth) {
                                    return truncated + "...";
                                }
                                // The prefix ends at the tag's '>', so a tag is never split by the
                                // cut.
                                truncated = text.substring(0, i + 1);
                            } catch (Exception e) {
                            }
                        } else if (tag.startsWith("sprite=") && null != spriteLoader) {
                            try {
                                int spriteId = -1;
                                int commaPos = tag.indexOf(44);
                                int sheetId;
                                if (-1 == commaPos) {
                                    sheetId = NodeIterator3.countLines(tag.substring(7), (byte) 91);
                                } else {
                                    sheetId = NodeIterator3.countLines(tag.substring(7, commaPos), (byte) 78);
                                }
                                totalWidth += spriteLoader.getSpriteWidth(sheetId, (byte) -37);
                                prevChar = -1;
                                if (totalWidth > remainingWidth) {
                                    return truncated + "...";
                                }
                                truncated = text.substring(0, i + 1);
                            } catch (Exception e) {
                            }
                        }
                        continue;
                    }
                }
                if (-1 == tagStart) {
                    int cp1252Code = LoadingScreen.encodeCp1252(ch, -958092842) & 0xff;
                    totalWidth += glyphWidths[cp1252Code] & 0xff;
                    if (null != kerning && prevChar != -1) {
                        totalWidth += kerning[prevChar][ch];
                    }
                    prevChar = ch;
                    // include the kerning against the '.' of the ellipsis
                    int previewWidth = totalWidth;
                    if (kerning != null) {
                        previewWidth += kerning[ch]['.'];
                    }
                    // With 31 pixels left, a running width of 29 and kerning of -1 against '.',
                    // the preview is 28 and the character is kept; a preview of 33 ends the walk
                    // at the previous prefix.
                    if (previewWidth > remainingWidth) {
                        return truncated + "...";
                    }
                    truncated = text.substring(0, i + 1);
                }
            }
        }
        // Reached when no step went over the budget even though the whole text did not fit; the
        // text is then returned whole without an ellipsis.
        return text;
    }

    /**
     * Wraps with the break space trimmed from the end of each line, so the lines are not
     * contiguous slices of the text; caret and hit-test code calls splitIntoLines without trimming
     * instead.
     */
    public int wrapText(String text, int[] lineWidthLimits, String[] outputLines, ImageSource[] imageSources, int dummy) {
        return splitIntoLines(text, lineWidthLimits, outputLines, imageSources, true, (byte) 34);
    }

    /**
     * Same null-on-missing rule as loadFont, but reads a file by group and file id.
     */
    public static BitmapFont loadFontFile(GameClock archive, int groupId, int fileId, SpriteLoader spriteLoader) {
        byte[] data = archive.getFileData(groupId, fileId, -1656049976);
        if (data == null) {
            return null;
        }
        return new BitmapFont(data, spriteLoader);
    }

    /**
     * Wraps into the shared lines buffer and returns the width of the widest line; a line ending
     * in "<br>" measures the tag as zero width. Null text gives 0 lines and a result of 0.
     */
    public int getMaxLineWidth(String text, int wrapWidth, ImageSource[] imageSources, int dummy) {
        int lineWidths = 0;
        int[] widthLimits = {wrapWidth};
        int lineCount = wrapText(text, widthLimits, lines, imageSources, 2043976651);
        for (int line = 0; line < lineCount; line++) {
            int lineWidth = measureWidth(lines[line], imageSources, (byte) -1);
            if (lineWidth > lineWidths) {
                lineWidths = lineWidth;
            }
        }
        return lineWidths;
    }

    /**
     * Returns 0 for null text and when the wrap fills all 100 output slots.
     */
    public int getLineCount(String text, int wrapWidth, ImageSource[] imageSources, int dummy) {
        int[] widthLimits = {wrapWidth};
        return wrapText(text, widthLimits, lines, imageSources, -1569843555);
    }

    /**
     * Returns null for an index outside the wrapped lines; the returned string is a trimmed line
     * that may end in "<br>".
     */
    public String getLine(String text, int wrapWidth, ImageSource[] imageSources, int lineIndex, int dummy) {
        int[] widthLimits = {wrapWidth};
        int lineCount = wrapText(text, widthLimits, lines, imageSources, -988263355);
        if (lineIndex < 0 || lineIndex >= lineCount) {
            return null;
        }
        return lines[lineIndex];
    }

    /**
     * Reads the header byte, a kerning flag, 256 widths, then either kerning data plus derived
     * line height or a single line-height byte, then two skipped bytes and the two paddings, in
     * that order.
     */
    BitmapFont(byte[] data, SpriteLoader spriteLoader) {
        this.spriteLoader = spriteLoader;
        Buffer reader = new Buffer(data);
        // A first byte other than 0 throws with an empty message, before any width or kerning
        // field is set.
        if (0 != reader.getUByte(1696950122)) {
            throw new RuntimeException("");
        }
        // Only the value 1 enables the kerning section; any other value means a single line-height
        // byte follows the widths.
        boolean hasKerning = reader.getUByte(1546263990) == 1;
        glyphWidths = new byte[256];
        reader.getBytesB(glyphWidths, 0, 256, 814568391);
        if (hasKerning) {
            // wedgeStartIndex sets how many edge samples each glyph stores; wedgeHeight is a
            // second per-glyph byte passed on to the pair computation and used for the line
            // height.
            int[] wedgeStartIndex = new int[256];
            int[] wedgeHeight = new int[256];
            for (int i = 0; i < 256; i++) {
                wedgeStartIndex[i] = reader.getUByte(1398746599);
            }
            for (int i = 0; i < 256; i++) {
                wedgeHeight[i] = reader.getUByte(1880646860);
            }
            byte[][] leftEdgeData = new byte[256][];
            for (int i = 0; i < 256; i++) {
                leftEdgeData[i] = new byte[wedgeStartIndex[i]];
                // Samples are delta-encoded: each stored byte is added to a running total in byte
                // arithmetic, which wraps, so deltas 3, -1, 2 give 3, 2, 4.
                byte cumulative = 0;
                for (int j = 0; j < leftEdgeData[i].length; j++) {
                    cumulative += reader.getRawByte((byte) 62);
                    leftEdgeData[i][j] = cumulative;
                }
            }
            // The second sample set has the same per-glyph lengths as the first and follows it in
            // the stream.
            byte[][] rightEdgeData = new byte[256][];
            for (int i = 0; i < 256; i++) {
                rightEdgeData[i] = new byte[wedgeStartIndex[i]];
                byte cumulative = 0;
                for (int j = 0; j < rightEdgeData[i].length; j++) {
                    cumulative += reader.getRawByte((byte) 24);
                    rightEdgeData[i][j] = cumulative;
                }
            }
            // Rows and columns 32 and 160 are left at 0, so those two codes never kern with
            // anything; each computed pair value is cast to byte, keeping its low 8 bits.
            kerning = new byte[256][256];
            for (int i = 0; i < 256; i++) {
                if (i != 32 && i != 160) {
                    for (int j = 0; j < 256; j++) {
                        if (j != 32 && 160 != j) {
                            kerning[i][j] = (byte) ScaledValueOption.computeMinBlendCost(leftEdgeData, rightEdgeData,
                                    wedgeHeight, glyphWidths, wedgeStartIndex, i, j, -770945983);
                        }
                    }
                }
            }
            // The line height is glyph 32's two per-glyph values summed, then stored through the
            // same multiplier as the single-byte case.
            lineHeight = (wedgeStartIndex[32] + wedgeHeight[32]) * 1539784347;
        } else {
            lineHeight = reader.getUByte(1284178875) * 1539784347;
        }
        // two header bytes that are read and skipped
        reader.getUByte(776112468);
        // These two bytes are consumed so the paddings are read from the right position.
        reader.getUByte(535887079);
        // Each padding is one unsigned byte, stored through its own multiplier.
        paddingTop = reader.getUByte(745903519) * -772930349;
        paddingBottom = reader.getUByte(962053653) * 1949510943;
    }

    /**
     * Returns the pixel position of a caret placed before charIndex: x is the measured width of
     * the line's text up to that index and y is the top of its line plus the top padding.
     */
    public Point getCaretPosition(String text, int wrapWidth, int customLineHeight, int charIndex, ImageSource[] imageSources, byte dummy) {
        // Index 0 or less gives x 0 and y equal to the top padding plus customLineHeight as
        // passed, not the font's line height.
        if (charIndex <= 0) {
            return new Point(0, paddingTop * -453971109 + customLineHeight);
        }
        if (charIndex > text.length()) {
            charIndex = text.length();
        }
        // A customLineHeight of 0 selects the font's own line height.
        int effectiveLineHeight = customLineHeight == 0 ? lineHeight * 1288140691 : customLineHeight;
        int[] widthLimits = {wrapWidth};
        // No trimming here, so the lines are contiguous slices of the text and their lengths add
        // up to offsets into it; with trimming, dropped spaces would shift every later offset.
        int lineCount = splitIntoLines(text, widthLimits, lines, imageSources, false, (byte) -20);
        int charOffset = 0;
        for (int line = 0; line < lineCount; line++) {
            int lineLength = lines[line].length();
            // A line holds charIndex when it ends past it; a caret at the very end of the text
            // belongs to the last line. With lines "ab " and "cd" and charIndex 4, the first line
            // fails (3 > 4 is false), the offset becomes 3, and the second holds it with prefix
            // "c".
            if (lineLength + charOffset > charIndex || (line == lineCount - 1 && charIndex == text.length())) {
                String prefix = text.substring(charOffset, charIndex);
                // A caret just after a br tag is drawn at the start of the next line, at x 0.
                if (prefix.endsWith("<br>")) {
                    prefix = "";
                    charOffset += lineLength;
                    line++;
                }
                int xPos = measureWidth(prefix, imageSources, (byte) -34);
                int yPos = effectiveLineHeight * line + paddingTop * -453971109;
                return new Point(xPos, yPos);
            }
            charOffset += lineLength;
        }
        // Reached when no line matched, for example for empty text, where charIndex is clamped to
        // 0 and there are no lines.
        return null;
    }

    /**
     * Maps a pixel point to the nearest character offset in the whole text: picks the line from
     * the y coordinate, walks that line's prefixes until they reach x, then adds the lengths of
     * the earlier lines.
     */
    public int getOffsetAt(String text, int wrapWidth, int customLineHeight, int pixelX, int pixelY, ImageSource[] imageSources, int dummy) {
        int effectiveLineHeight = customLineHeight == 0 ? 1288140691 * lineHeight : customLineHeight;
        int[] widthLimits = {wrapWidth};
        int lineCount = splitIntoLines(text, widthLimits, lines, imageSources, false, (byte) -25);
        if (0 == lineCount) {
            return 0;
        }
        if (pixelY < 0) {
            pixelY = 0;
        }
        int targetLine = pixelY / effectiveLineHeight;
        if (targetLine >= lineCount) {
            targetLine = lineCount - 1;
        }
        String targetLineText = lines[targetLine];
        int charIdx = 0;
        int prevWidth = 0;
        int currWidth = 0;
        // Widths grow one character at a time; with 5-pixel glyphs and x 7, the loop stops at
        // index 2 with widths 5 and 10.
        while (currWidth < pixelX && charIdx < targetLineText.length()) {
            prevWidth = currWidth;
            charIdx++;
            currWidth = measureWidth(targetLineText.substring(0, charIdx), imageSources, (byte) -54);
        }
        // A point past the end of a line ending in "<br>" lands before the tag rather than inside
        // it.
        if (charIdx == targetLineText.length() && targetLineText.endsWith("<br>")) {
            charIdx -= 4;
        }
        // Steps back one when x is nearer the previous boundary; in the example 7 - 5 = 2 is less
        // than 10 - 7 = 3, giving index 1.
        if (pixelX - prevWidth < currWidth - pixelX) {
            charIdx--;
        }
        // Earlier line lengths are added because the untrimmed lines are contiguous slices of the
        // text.
        for (int line = 0; line < targetLine; line++) {
            charIdx += lines[line].length();
        }
        return charIdx;
    }

    /**
     * Loads without a sprite loader, so sprite= tags measure as zero width with this font.
     */
    public static BitmapFont loadFontBasic(GameClock archive, int groupId, int fileId) {
        return FontLoader.loadArchiveFile(archive, groupId, fileId, null, 2085445710);
    }

    public static BitmapFont loadFontAlternate(GameClock archive, int groupId, int fileId) {
        return FontLoader.loadArchiveFile(archive, groupId, fileId, null, 1364720870);
    }

    /**
     * Returns null when the archive has no such file.
     */
    public static BitmapFont loadFontFromStore(GameClock archive, int fileId, SpriteLoader spriteLoader) {
        byte[] data = archive.getSingleFile(fileId, -107724115);
        if (data == null) {
            return null;
        }
        return new BitmapFont(data, spriteLoader);
    }

    /**
     * Returns the y of the bottom of the text: (lineCount - 1) line heights plus both paddings, so
     * 3 lines at height 12 give 24 plus paddings; null or empty text gives 0 lines and starts from
     * minus one line height.
     */
    public int getLastLineY(String text, int wrapWidth, int customLineHeight, ImageSource[] imageSources, int dummy) {
        int effectiveLineHeight = customLineHeight == 0 ? lineHeight * 1288140691 : customLineHeight;
        int[] widthLimits = {wrapWidth};
        int lineCount = wrapText(text, widthLimits, lines, imageSources, -1446681060);
        int lastLineTop = effectiveLineHeight * (lineCount - 1);
        return lastLineTop + paddingTop * -453971109 + paddingBottom * -225702177;
    }

    /**
     * Same null-on-missing rule as loadFont.
     */
    public static BitmapFont loadFontFromArchive(GameClock archive, int groupId, SpriteLoader spriteLoader) {
        byte[] data = archive.getSingleFile(groupId, -626230475);
        if (data == null) {
            return null;
        }
        return new BitmapFont(data, spriteLoader);
    }

    /**
     * Same pixel-to-offset mapping as getOffsetAt, including the br snap and nearest-boundary
     * choice.
     */
    public int getIndexAt(String text, int wrapWidth, int customLineHeight, int screenX, int screenY, ImageSource[] imageSources) {
        int effectiveLineHeight = customLineHeight == 0 ? 1288140691 * lineHeight : customLineHeight;
        int[] widthLimits = {wrapWidth};
        int lineCount = splitIntoLines(text, widthLimits, lines, imageSources, false, (byte) 52);
        if (0 == lineCount) {
            return 0;
        }
        if (screenY < 0) {
            screenY = 0;
        }
        int targetLine = screenY / effectiveLineHeight;
        if (targetLine >= lineCount) {
            targetLine = lineCount - 1;
        }
        String targetLineText = lines[targetLine];
        int charIdx = 0;
        int prevWidth = 0;
        int currWidth = 0;
        while (currWidth < screenX && charIdx < targetLineText.length()) {
            prevWidth = currWidth;
            charIdx++;
            currWidth = measureWidth(targetLineText.substring(0, charIdx), imageSources, (byte) 3);
        }
        if (charIdx == targetLineText.length() && targetLineText.endsWith("<br>")) {
            charIdx -= 4;
        }
        if (screenX - prevWidth < currWidth - screenX) {
            charIdx--;
        }
        for (int line = 0; line < targetLine; line++) {
            charIdx += lines[line].length();
        }
        return charIdx;
    }

    /**
     * Widest line after wrapping with the break space trimmed; 0 for null text.
     */
    public int measureMaxLine(String text, int wrapWidth, ImageSource[] imageSources) {
        int maxLine = 0;
        int[] widthLimits = {wrapWidth};
        int lineCount = wrapText(text, widthLimits, lines, imageSources, -1028755808);
        for (int line = 0; line < lineCount; line++) {
            int lineWidth = measureWidth(lines[line], imageSources, (byte) -20);
            if (lineWidth > maxLine) {
                maxLine = lineWidth;
            }
        }
        return maxLine;
    }

    /**
     * Same tag walk and width sum as measureWidth.
     */
    public int measureTextWidth(String text, ImageSource[] imageSources) {
        if (null == text) {
            return 0;
        }
        int tagStart = -1;
        int prevChar = -1;
        int totalWidth = 0;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            if ('<' == ch) {
                tagStart = i;
            } else {
                if ('>' == ch && tagStart != -1) {
                    String tag = text.substring(tagStart + 1, i);
                    tagStart = -1;
                    if (tag.equals("lt")) {
                        ch = '<';
                    } else if (tag.equals("gt")) {
                        ch = '>';
                    } else if (tag.equals("nbsp")) {
                        ch = '\u00a0';
                    } else if (tag.equals("shy")) {
                        ch = '\u00ad';
                    } else if (tag.equals("times")) {
                        ch = 215;
                    } else if (tag.equals("euro")) {
                        ch = '\u0080';
                    } else if (tag.equals("copy")) {
                        ch = '\u00a9';
                    } else if (tag.equals("reg")) {
                        ch = '\u00ae';
                    } else {
                        if (tag.startsWith("img=") && imageSources != null) {
                            try {
                                int imageIndex = NodeIterator3.countLines(tag.substring(4), (byte) 24);
                                ImageSource imageSource = imageSources[imageIndex];
                                totalWidth += imageSource.getTotal();
                                prevChar = -1;
                            } catch (Exception e) {
                            }
                        } else if (tag.startsWith("sprite=") && null != spriteLoader) {
                            try {
                                int spriteId = -1;
                                int commaPos = tag.indexOf(44);
                                int sheetId;
                                if (commaPos == -1) {
                                    sheetId = NodeIterator3.countLines(tag.substring(7), (byte) 127);
                                } else {
                                    sheetId = NodeIterator3.countLines(tag.substring(7, commaPos), (byte) 86);
                                }
                                totalWidth += spriteLoader.getSpriteWidth(sheetId, (byte) -77);
                                prevChar = -1;
                            } catch (Exception e) {
                            }
                        }
                        continue;
                    }
                }
                if (-1 == tagStart) {
                    int cp1252Code = LoadingScreen.encodeCp1252(ch, 591276811) & 0xff;
                    totalWidth += glyphWidths[cp1252Code] & 0xff;
                    if (null != kerning && prevChar != -1) {
                        totalWidth += kerning[prevChar][ch];
                    }
                    prevChar = ch;
                }
            }
        }
        return totalWidth;
    }

    /**
     * Derives a pair adjustment from two glyphs' edge samples over the rows where their ranges
     * overlap: the smallest sum of a right-edge sample of the first glyph and a left-edge sample
     * of the second, capped by the smaller baseCost, returned negated. Example: ranges 2..7 and
     * 4..10 overlap on 4..7; baseCost 8 and 6 cap it at 6; sums 3, 5, 7 give a minimum of 3, so
     * the result is -3.
     */
    static int computeKerning(byte[][] leftEdge, byte[][] rightEdge, int[] rightOffset, byte[] baseCost, int[] leftOffset, int firstId, int secondId) {
        int leftStart1 = rightOffset[firstId];
        // Each range starts at rightOffset and runs leftOffset rows, end exclusive.
        int leftEnd1 = leftOffset[firstId] + leftStart1;
        int leftStart2 = rightOffset[secondId];
        int leftEnd2 = leftOffset[secondId] + leftStart2;
        int leftOverlapStart;
        if (leftStart2 > leftStart1) {
            leftOverlapStart = leftStart2;
        } else {
            leftOverlapStart = leftStart1;
        }
        int leftOverlapEnd;
        if (leftEnd2 < leftEnd1) {
            leftOverlapEnd = leftEnd2;
        } else {
            leftOverlapEnd = leftEnd1;
        }
        // baseCost is read unsigned, so the cap is 0 to 255.
        int maxBlend = baseCost[firstId] & 255;
        if ((baseCost[secondId] & 255) < maxBlend) {
            maxBlend = baseCost[secondId] & 255;
        }
        byte[] rightOfFirst = rightEdge[firstId];
        byte[] leftOfSecond = leftEdge[secondId];
        // The sample arrays begin at each glyph's own start, so the overlap start is converted to
        // an index into each array; in the example these are 2 and 0.
        int firstSampleOfs = leftOverlapStart - leftStart1;
        int secondSampleOfs = leftOverlapStart - leftStart2;
        // An empty overlap skips the loop, and the result is just the negated cap.
        for (int col = leftOverlapStart; col < leftOverlapEnd; col++) {
            int blendResult = rightOfFirst[firstSampleOfs++] + leftOfSecond[secondSampleOfs++];
            if (blendResult < maxBlend) {
                maxBlend = blendResult;
            }
        }
        return -maxBlend;
    }

    /**
     * Same lookup as getKerning; 0 when the font has no kerning data.
     */
    public int getKerningAt(int baseCharIndex, char trailingSpaceCount) {
        if (null != kerning) {
            return kerning[baseCharIndex][trailingSpaceCount];
        }
        return 0;
    }

    /**
     * Unsigned width for a code 0 to 255.
     */
    public int getGlyphWidth(int charCode) {
        return glyphWidths[charCode] & 0xff;
    }

    /**
     * No image sources, so img= tags add nothing.
     */
    public int getTextWidth(String text) {
        return measureWidth(text, null, (byte) -43);
    }

    public int getPlainTextWidth(String text) {
        return measureWidth(text, null, (byte) -43);
    }

    /**
     * Same tag walk and width sum as measureWidth.
     */
    public int measureMarkupWidth(String text, ImageSource[] imageSources) {
        if (null == text) {
            return 0;
        }
        int tagStart = -1;
        int prevChar = -1;
        int totalWidth = 0;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            if ('<' == ch) {
                tagStart = i;
            } else {
                if ('>' == ch && tagStart != -1) {
                    String tag = text.substring(tagStart + 1, i);
                    tagStart = -1;
                    if (tag.equals("lt")) {
                        ch = '<';
                    } else if (tag.equals("gt")) {
                        ch = '>';
                    } else if (tag.equals("nbsp")) {
                        ch = '\u00a0';
                    } else if (tag.equals("shy")) {
                        ch = '\u00ad';
                    } else if (tag.equals("times")) {
                        ch = 215;
                    } else if (tag.equals("euro")) {
                        ch = '\u0080';
                    } else if (tag.equals("copy")) {
                        ch = '\u00a9';
                    } else if (tag.equals("reg")) {
                        ch = '\u00ae';
                    } else {
                        if (tag.startsWith("img=") && imageSources != null) {
                            try {
                                int imageIndex = NodeIterator3.countLines(tag.substring(4), (byte) 57);
                                ImageSource imageSource = imageSources[imageIndex];
                                totalWidth += imageSource.getTotal();
                                prevChar = -1;
                            } catch (Exception e) {
                            }
                        } else if (tag.startsWith("sprite=") && null != spriteLoader) {
                            try {
                                int spriteId = -1;
                                int commaPos = tag.indexOf(44);
                                int sheetId;
                                if (commaPos == -1) {
                                    sheetId = NodeIterator3.countLines(tag.substring(7), (byte) 113);
                                } else {
                                    sheetId = NodeIterator3.countLines(tag.substring(7, commaPos), (byte) 90);
                                }
                                totalWidth += spriteLoader.getSpriteWidth(sheetId, (byte) 75);
                                prevChar = -1;
                            } catch (Exception e) {
                            }
                        }
                        continue;
                    }
                }
                if (-1 == tagStart) {
                    int cp1252Code = LoadingScreen.encodeCp1252(ch, -1101560955) & 0xff;
                    totalWidth += glyphWidths[cp1252Code] & 0xff;
                    if (null != kerning && prevChar != -1) {
                        totalWidth += kerning[prevChar][ch];
                    }
                    prevChar = ch;
                }
            }
        }
        return totalWidth;
    }

    /**
     * Same cut as truncateText: the longest fitting prefix followed by "...", or the text itself
     * when it fits.
     */
    public String truncateMarkup(String text, int maxWidth, ImageSource[] imageSources) {
        if (measureWidth(text, imageSources, (byte) 101) <= maxWidth) {
            return text;
        }
        int remainingWidth = maxWidth - measureWidth("...", null, (byte) 7);
        int tagStart = -1;
        int prevChar = -1;
        int totalWidth = 0;
        int length = text.length();
        String truncated = "";
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            if ('<' == ch) {
                tagStart = i;
            } else {
                if ('>' == ch && tagStart != -1) {
                    String tag = text.substring(1 + tagStart, i);
                    tagStart = -1;
                    if (tag.equals("lt")) {
                        ch = '<';
                    } else if (tag.equals("gt")) {
                        ch = '>';
                    } else if (tag.equals("nbsp")) {
                        ch = '\u00a0';
                    } else if (tag.equals("shy")) {
                        ch = '\u00ad';
                    } else if (tag.equals("times")) {
                        ch = 215;
                    } else if (tag.equals("euro")) {
                        ch = '\u0080';
                    } else if (tag.equals("copy")) {
                        ch = '\u00a9';
                    } else if (tag.equals("reg")) {
                        ch = '\u00ae';
                    } else {
                        if (tag.startsWith("img=") && null != imageSources) {
                            try {
                                int imageIndex = NodeIterator3.countLines(tag.substring(4), (byte) 73);
                                ImageSource imageSource = imageSources[imageIndex];
                                totalWidth += imageSource.getTotal();
                                prevChar = -1;
                                if (totalWidth > remainingWidth) {
                                    return truncated + "...";
                                }
                                truncated = text.substring(0, i + 1);
                            } catch (Exception e) {
                            }
                        } else if (tag.startsWith("sprite=") && null != spriteLoader) {
                            try {
                                int spriteId = -1;
                                int commaPos = tag.indexOf(44);
                                int sheetId;
                                if (-1 == commaPos) {
                                    sheetId = NodeIterator3.countLines(tag.substring(7), (byte) 89);
                                } else {
                                    sheetId = NodeIterator3.countLines(tag.substring(7, commaPos), (byte) 94);
                                }
                                totalWidth += spriteLoader.getSpriteWidth(sheetId, (byte) 17);
                                prevChar = -1;
                                if (totalWidth > remainingWidth) {
                                    return truncated + "...";
                                }
                                truncated = text.substring(0, i + 1);
                            } catch (Exception e) {
                            }
                        }
                        continue;
                    }
                }
                if (-1 == tagStart) {
                    int cp1252Code = LoadingScreen.encodeCp1252(ch, -1877114363) & 0xff;
                    totalWidth += glyphWidths[cp1252Code] & 0xff;
                    if (null != kerning && prevChar != -1) {
                        totalWidth += kerning[prevChar][ch];
                    }
                    prevChar = ch;
                    // include the kerning against the '.' of the ellipsis
                    int previewWidth = totalWidth;
                    if (kerning != null) {
                        previewWidth += kerning[ch]['.'];
                    }
                    if (previewWidth > remainingWidth) {
                        return truncated + "...";
                    }
                    truncated = text.substring(0, i + 1);
                }
            }
        }
        return text;
    }

    /**
     * Same null-on-missing rule as loadFont.
     */
    public static BitmapFont loadFontFromGroup(GameClock archive, int groupId, SpriteLoader spriteLoader) {
        byte[] data = archive.getSingleFile(groupId, -798238133);
        if (data == null) {
            return null;
        }
        return new BitmapFont(data, spriteLoader);
    }

    /**
     * Widest wrapped line, computed the same way as measureMaxLine.
     */
    public int measureWidestLine(String text, int wrapWidth, ImageSource[] imageSources) {
        int widest = 0;
        int[] widthLimits = {wrapWidth};
        int lineCount = wrapText(text, widthLimits, lines, imageSources, 1263892662);
        for (int line = 0; line < lineCount; line++) {
            int lineWidth = measureWidth(lines[line], imageSources, (byte) 44);
            if (lineWidth > widest) {
                widest = lineWidth;
            }
        }
        return widest;
    }

    /**
     * Widest wrapped line again, computed the same way.
     */
    public int measureLongestLine(String text, int wrapWidth, ImageSource[] imageSources) {
        int longest = 0;
        int[] widthLimits = {wrapWidth};
        int lineCount = wrapText(text, widthLimits, lines, imageSources, 1649708070);
        for (int line = 0; line < lineCount; line++) {
            int lineWidth = measureWidth(lines[line], imageSources, (byte) 28);
            if (lineWidth > longest) {
                longest = lineWidth;
            }
        }
        return longest;
    }

    /**
     * Same overlap and minimum-sum computation as computeKerning.
     */
    static int computeKerningAlt(byte[][] leftEdge, byte[][] rightEdge, int[] rightOffset, byte[] baseCost, int[] leftOffset, int firstId, int secondId) {
        int leftStart1 = rightOffset[firstId];
        int leftEnd1 = leftOffset[firstId] + leftStart1;
        int leftStart2 = rightOffset[secondId];
        int leftEnd2 = leftOffset[secondId] + leftStart2;
        int leftOverlapStart;
        if (leftStart2 > leftStart1) {
            leftOverlapStart = leftStart2;
        } else {
            leftOverlapStart = leftStart1;
        }
        int leftOverlapEnd;
        if (leftEnd2 < leftEnd1) {
            leftOverlapEnd = leftEnd2;
        } else {
            leftOverlapEnd = leftEnd1;
        }
        int maxBlend = baseCost[firstId] & 255;
        if ((baseCost[secondId] & 255) < maxBlend) {
            maxBlend = baseCost[secondId] & 255;
        }
        byte[] rightOfFirst = rightEdge[firstId];
        byte[] leftOfSecond = leftEdge[secondId];
        int firstSampleOfs = leftOverlapStart - leftStart1;
        int secondSampleOfs = leftOverlapStart - leftStart2;
        for (int col = leftOverlapStart; col < leftOverlapEnd; col++) {
            int blendResult = rightOfFirst[firstSampleOfs++] + leftOfSecond[secondSampleOfs++];
            if (blendResult < maxBlend) {
                maxBlend = blendResult;
            }
        }
        return -maxBlend;
    }

    /**
     * Returns null for an index outside the wrapped lines.
     */
    public String getWrappedLine(String text, int wrapWidth, ImageSource[] imageSources, int lineIndex) {
        int[] widthLimits = {wrapWidth};
        int lineCount = wrapText(text, widthLimits, lines, imageSources, 261779997);
        if (lineIndex < 0 || lineIndex >= lineCount) {
            return null;
        }
        return lines[lineIndex];
    }

    /**
     * Same bottom-of-text formula as getLastLineY.
     */
    public int getTextHeight(String text, int wrapWidth, int customLineHeight, ImageSource[] imageSources) {
        int effectiveLineHeight = customLineHeight == 0 ? lineHeight * 1288140691 : customLineHeight;
        int[] widthLimits = {wrapWidth};
        int lineCount = wrapText(text, widthLimits, lines, imageSources, -316361049);
        int lastLineTop = effectiveLineHeight * (lineCount - 1);
        return lastLineTop + paddingTop * -453971109 + paddingBottom * -225702177;
    }

    /**
     * Same bottom-of-text formula as getLastLineY.
     */
    public int getBlockHeight(String text, int wrapWidth, int customLineHeight, ImageSource[] imageSources) {
        int effectiveLineHeight = customLineHeight == 0 ? lineHeight * 1288140691 : customLineHeight;
        int[] widthLimits = {wrapWidth};
        int lineCount = wrapText(text, widthLimits, lines, imageSources, -330003478);
        int lastLineTop = effectiveLineHeight * (lineCount - 1);
        return lastLineTop + paddingTop * -453971109 + paddingBottom * -225702177;
    }

    /**
     * Same bottom-of-text formula as getLastLineY.
     */
    public int getFullHeight(String text, int wrapWidth, int customLineHeight, ImageSource[] imageSources) {
        int effectiveLineHeight = customLineHeight == 0 ? lineHeight * 1288140691 : customLineHeight;
        int[] widthLimits = {wrapWidth};
        int lineCount = wrapText(text, widthLimits, lines, imageSources, -1372977759);
        int lastLineTop = effectiveLineHeight * (lineCount - 1);
        return lastLineTop + paddingTop * -453971109 + paddingBottom * -225702177;
    }

    /**
     * Same bottom-of-text formula as getLastLineY.
     */
    public int getLayoutHeight(String text, int wrapWidth, int customLineHeight, ImageSource[] imageSources) {
        int effectiveLineHeight = customLineHeight == 0 ? lineHeight * 1288140691 : customLineHeight;
        int[] widthLimits = {wrapWidth};
        int lineCount = wrapText(text, widthLimits, lines, imageSources, 1381783441);
        int lastLineTop = effectiveLineHeight * (lineCount - 1);
        return lastLineTop + paddingTop * -453971109 + paddingBottom * -225702177;
    }

    /**
     * Same caret computation as getCaretPosition, including the br rule and the null result when
     * no line matches.
     */
    public Point getCaretPositionAlt(String text, int wrapWidth, int customLineHeight, int charIndex, ImageSource[] imageSources) {
        if (charIndex <= 0) {
            return new Point(0, paddingTop * -453971109 + customLineHeight);
        }
        if (charIndex > text.length()) {
            charIndex = text.length();
        }
        int effectiveLineHeight = customLineHeight == 0 ? lineHeight * 1288140691 : customLineHeight;
        int[] widthLimits = {wrapWidth};
        int lineCount = splitIntoLines(text, widthLimits, lines, imageSources, false, (byte) -21);
        int charOffset = 0;
        for (int line = 0; line < lineCount; line++) {
            int lineLength = lines[line].length();
            if (lineLength + charOffset > charIndex || (line == lineCount - 1 && charIndex == text.length())) {
                String prefix = text.substring(charOffset, charIndex);
                if (prefix.endsWith("<br>")) {
                    prefix = "";
                    charOffset += lineLength;
                    line++;
                }
                int xPos = measureWidth(prefix, imageSources, (byte) -38);
                int yPos = effectiveLineHeight * line + paddingTop * -453971109;
                return new Point(xPos, yPos);
            }
            charOffset += lineLength;
        }
        return null;
    }

    /**
     * Breaks text into outputLines and returns the line count, measuring glyphs, kerning and tags
     * as measureWidth does; a line breaks at a br tag, or when its width passes the limit for that
     * line, then at the last space or hyphen, or else just before the overflowing character.
     * Returns 0 for null text and when the output array fills.
     */
    int splitIntoLines(String text, int[] lineWidthLimits, String[] outputLines, ImageSource[] imageSources, boolean trimTrailingSpace, byte dummy) {
        if (text == null) {
            return 0;
        }
        int currentLineWidth = 0;
        int lineStartIdx = 0;
        // Index of the latest space or hyphen on the current line, or -1 when there is none yet.
        int lastBreakIdx = -1;
        int lastBreakWidth = 0;
        // characters dropped from the end of a line when breaking at the last break point
        int breakTrim = 0;
        int tagStart = -1;
        int prevChar = -1;
        int lineCounter = 0;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            // Each character is mapped and masked to 0 to 255 before any test, so 60 and 62 below
            // are the '<' and '>' codes after mapping.
            int charCode = LoadingScreen.encodeCp1252(text.charAt(i), -232953725) & 0xff;
            int charWidth = 0;
            // Where a forced break starts the new line: the character itself, or for a tag its
            // '<', so a tag moves to the next line whole.
            int tagEndIdx = i;
            if (60 == charCode) {
                tagStart = i;
            } else if (-1 != tagStart) {
                if (charCode != 62) {
                    // Characters inside an open tag add nothing until its '>' arrives.
                    continue;
                }
                tagEndIdx = tagStart;
                String tag = text.substring(1 + tagStart, i);
                tagStart = -1;
                if (tag.equals("br")) {
                    // The br line keeps the "<br>" text at its end; width, break point and kerning
                    // all restart for the next line.
                    outputLines[lineCounter] = text.substring(lineStartIdx, i + 1);
                    lineCounter++;
                    if (lineCounter >= outputLines.length) {
                        // The output array is full, and the whole wrap reports 0 lines.
                        return 0;
                    }
                    lineStartIdx = 1 + i;
                    currentLineWidth = 0;
                    lastBreakIdx = -1;
                    prevChar = -1;
                    continue;
                }
                if (tag.equals("lt")) {
                    // Entity tags are measured as the glyph they stand for, with kerning against
                    // the previous glyph.
                    charWidth += getCharWidth(60, (byte) 3);
                    if (null != kerning && -1 != prevChar) {
                        charWidth += kerning[prevChar]['<'];
                    }
                    prevChar = 60;
                } else if (tag.equals("gt")) {
                    charWidth += getCharWidth(62, (byte) 3);
                    if (null != kerning && -1 != prevChar) {
                        charWidth += kerning[prevChar]['>'];
                    }
                    prevChar = 62;
                } else if (tag.equals("nbsp")) {
                    charWidth += getCharWidth(160, (byte) 3);
                    if (kerning != null && prevChar != -1) {
                        charWidth += kerning[prevChar][160];
                    }
                    prevChar = 160;
                } else if (tag.equals("shy")) {
                    charWidth += getCharWidth(173, (byte) 3);
                    if (null != kerning && -1 != prevChar) {
                        charWidth += kerning[prevChar][173];
                    }
                    prevChar = 173;
                } else if (tag.equals("times")) {
                    charWidth += getCharWidth(215, (byte) 3);
                    if (null != kerning && prevChar != -1) {
                        charWidth += kerning[prevChar][215];
                    }
                    prevChar = 215;
                } else if (tag.equals("euro")) {
                    charWidth += getCharWidth(128, (byte) 3);
                    if (null != kerning && prevChar != -1) {
                        charWidth += kerning[prevChar][128];
                    }
                    prevChar = 128;
                } else if (tag.equals("copy")) {
                    charWidth += getCharWidth(169, (byte) 3);
                    if (null != kerning && prevChar != -1) {
                        charWidth += kerning[prevChar][169];
                    }
                    prevChar = 169;
                } else if (tag.equals("reg")) {
                    charWidth += getCharWidth(174, (byte) 3);
                    if (null != kerning && prevChar != -1) {
                        charWidth += kerning[prevChar][174];
                    }
                    prevChar = 174;
                } else if (tag.startsWith("img=") && imageSources != null) {
                    try {
                        int imageIndex = NodeIterator3.countLines(tag.substring(4), (byte) 115);
                        ImageSource imageSource = imageSources[imageIndex];
                        charWidth += imageSource.getTotal();
                        prevChar = -1;
                    } catch (Exception e) {
                    }
                } else if (tag.startsWith("sprite=") && spriteLoader != null) {
                    try {
                        int spriteId = -1;
                        int commaPos = tag.indexOf(44);
                        int sheetId;
                        if (commaPos == -1) {
                            sheetId = NodeIterator3.countLines(tag.substring(7), (byte) 42);
                        } else {
                            sheetId = NodeIterator3.countLines(tag.substring(7, commaPos), (byte) 41);
                        }
                        // the sprite's width counts toward the line width
                        charWidth += spriteLoader.getSpriteWidth(sheetId, (byte) -23);
                        prevChar = -1;
                    } catch (Exception e) {
                        // A failed sprite tag ends this step with no width added.
                        continue;
                    }
                }
                // a tag is never a space or hyphen break point
                charCode = -1;
            } else {
                tagEndIdx = i;
                charWidth += getCharWidth(charCode, (byte) 3);
                if (kerning != null && prevChar != -1) {
                    charWidth += kerning[prevChar][charCode];
                }
                prevChar = charCode;
            }
            // Steps with zero width, such as width-less tags, never move a break point or trigger
            // a break.
            if (charWidth > 0) {
                currentLineWidth += charWidth;
                // With null limits the text is split only at br tags.
                if (null != lineWidthLimits) {
                    // A space is recorded before the overflow check, so an overflowing space can
                    // itself be the break; with trimming, the space is left off the line's end.
                    if (32 == charCode) {
                        lastBreakIdx = i;
                        lastBreakWidth = currentLineWidth;
                        breakTrim = trimTrailingSpace ? 1 : 0;
                    }
                    // The limit index is clamped to the last entry, so limits {100, 80} give 100
                    // for the first line and 80 for every later one.
                    if (currentLineWidth > lineWidthLimits[lineCounter < lineWidthLimits.length ? lineCounter : lineWidthLimits.length - 1]) {
                        if (lastBreakIdx >= 0) {
                            // Breaks after the recorded point; the characters after it open the
                            // new line.
                            outputLines[lineCounter] = text.substring(lineStartIdx, lastBreakIdx + 1 - breakTrim);
                            if (++lineCounter >= outputLines.length) {
                                return 0;
                            }
                            lineStartIdx = lastBreakIdx + 1;
                            lastBreakIdx = -1;
                            // Keeps the width of the characters after the break: at width 110 with
                            // the break at 60, the new line starts at 50.
                            currentLineWidth -= lastBreakWidth;
                            prevChar = -1;
                        } else {
                            // No break point on this line, so the line is cut before the current
                            // character or tag, which opens the next line with its own width.
                            outputLines[lineCounter] = text.substring(lineStartIdx, tagEndIdx);
                            lineCounter++;
                            if (lineCounter >= outputLines.length) {
                                return 0;
                            }
                            lineStartIdx = tagEndIdx;
                            lastBreakIdx = -1;
                            currentLineWidth = charWidth;
                            prevChar = -1;
                        }
                    }
                    // A hyphen is recorded after the check, so it stays at the end of the line it
                    // closes and is never trimmed.
                    if (45 == charCode) {
                        lastBreakIdx = i;
                        lastBreakWidth = currentLineWidth;
                        breakTrim = 0;
                    }
                }
            }
        }
        // The remainder becomes the last line; text ending in a br tag adds no empty line after
        // it.
        if (text.length() > lineStartIdx) {
            outputLines[lineCounter] = text.substring(lineStartIdx, text.length());
            lineCounter++;
        }
        return lineCounter;
    }

    /**
     * Takes four consecutive ints from the script int stack, after lowering the stored stack size
     * by a fixed amount, as x, y, sprite id and frame count, and spawns an effect with them
     * through RenderEngine.effectManager.
     */
    static final void drawSpriteOp(ScriptState scriptState, byte dummy) {
        scriptState.intStackSize -= 1997820148;
        int x = scriptState.intStack[-177921259 * scriptState.intStackSize];
        int y = scriptState.intStack[1 + -177921259 * scriptState.intStackSize];
        int spriteId = scriptState.intStack[-177921259 * scriptState.intStackSize + 2];
        int frameCount = scriptState.intStack[-177921259 * scriptState.intStackSize + 3];
        RenderEngine.effectManager.spawnEffect(ModeConstant.mode5, x, y, frameCount, ObjectType.typeH.getTypeKeyFor(2031079398), ConstantTag.FIRST, 0.0F, 0.0F, null, 0, 256, spriteId, (byte) 121);
    }

    /**
     * When PendingRequest.worldId, read through its multiplier, is not -1, returns
     * DefinitionCache3_Sub7.resetLoginSession; otherwise returns whether the pending username and
     * password match through ValueCache.matchCredentials.
     */
    static boolean hasPendingState(int dummy) {
        if (PendingRequest.worldId * -1532020937 != -1) {
            return DefinitionCache3_Sub7.resetLoginSession(-642921800);
        }
        return ValueCache.matchCredentials(PendingRequest.username, PendingRequest.password, -892367486);
    }

    /**
     * Takes a value and a bit index from the int stack and writes the value with that bit set back
     * to the top slot; value 5 with index 1 gives 7. Java shifts use only the low five bits of the
     * index, so index 33 acts as 1.
     */
    static final void pushBitSet(ScriptState scriptState, int dummy) {
        scriptState.intStackSize -= -1148573574;
        int value = scriptState.intStack[-177921259 * scriptState.intStackSize];
        int bitIndex = scriptState.intStack[-177921259 * scriptState.intStackSize + 1];
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = value | 1 << bitIndex;
    }
}
