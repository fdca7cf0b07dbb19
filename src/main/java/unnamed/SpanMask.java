/*
 * Builds byte masks of horizontal spans, one span per row, and uploads each mask as a texture
 * region. Bytes inside a span are set to 0xFF and every other byte stays zero.
 */
package unnamed;

public class SpanMask extends Sprite {

    final TextureRegion mask;

    static SpanMask createSpanMask(GlContext context, int width, int height, int[] starts, int[] lengths) {
        byte[] data = new byte[width * height];
        for(int row = 0; row < height; row++) {
            // A span starts at row * width + starts[row]. For example, with width 4, row 1, start
            // 1 and length 2, it fills indexes 5 and 6. A span running past its row continues into
            // the next row.
            int col = row * width + starts[row];
            for(int w = 0; w < lengths[row]; w++)
                data[col++] = (byte)-1;

        }

        return new SpanMask(context, width, height, data);

    }

    SpanMask(GlContext context, int width, int height, byte[] data) {
        mask = TextureRegion.createTextureFromBytes(context, Dimensions.SIZE_5_1, Priority2.TIER_LOW, width, height, false, data, Dimensions.SIZE_5_1);
        mask.setFlags(false, false);
    }

    /**
     * Builds the same mask as createSpanMask.
     */
    static SpanMask buildSpanMask(GlContext context, int width, int height, int[] starts, int[] lengths) {
        byte[] data = new byte[width * height];
        for(int row = 0; row < height; row++) {
            int col = row * width + starts[row];
            for(int w = 0; w < lengths[row]; w++)
                data[col++] = (byte)-1;

        }

        return new SpanMask(context, width, height, data);

    }

}
