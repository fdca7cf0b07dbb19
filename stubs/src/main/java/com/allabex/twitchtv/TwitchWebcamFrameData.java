package com.allabex.twitchtv;

/**
 * Stand-in for the streaming library's webcam frame: width by height pixels, row by row.
 */
public class TwitchWebcamFrameData {
    public int width;
    public int height;
    public int[] buffer;

    /** Mirrors each row left to right. */
    public void flipHorizontal() {
        for (int row = 0; row < this.height; row++) {
            for (int left = row * this.width, right = left + this.width - 1; left < right; left++, right--) {
                int pixel = this.buffer[left];
                this.buffer[left] = this.buffer[right];
                this.buffer[right] = pixel;
            }
        }
    }

    /** Swaps the rows top to bottom. */
    public void flipVertical() {
        int[] row = new int[this.width];
        for (int top = 0, bottom = this.height - 1; top < bottom; top++, bottom--) {
            System.arraycopy(this.buffer, top * this.width, row, 0, this.width);
            System.arraycopy(this.buffer, bottom * this.width, this.buffer, top * this.width, this.width);
            System.arraycopy(row, 0, this.buffer, bottom * this.width, this.width);
        }
    }
}
