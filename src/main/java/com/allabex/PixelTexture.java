/*
 * Holds a grid of packed pixels, radius entries per row and height rows, which can be blurred once
 * when built and later rotated in place with wrap-around. Both steps build their result in the
 * static scratch array and then swap it with pixels, so scratch is shared by every instance and
 * the array passed to the constructor can end up as scratch space for a later call. The three
 * scroll methods do the same shift.
 */
package com.allabex;

public class PixelTexture extends ManagedNode {
	/**
	 * One int per texel with four 8-bit channels, stored row by row with radius entries per row.
	 */
	int[] pixels;

	/**
	 * Output (x, y) takes source ((x + dx) mod radius, (y + dy) mod rows); the & masks act as
	 * modulo only when radius and pixels.length are powers of two. E.g. radius 4, 16 pixels, dx 1,
	 * dy 1: output index 0 reads source (0 + 4 & 15) + (0 + 1 & 3) = 5.
	 */
	void scrollPixels(int dx, int dy) {
		if (dx != 0 || dy != 0) {
			if (scratch == null || scratch.length != pixels.length) {
				scratch = new int[pixels.length];
			}
			int i_5_ = pixels.length;
			int i_6_ = dx;
			int i_7_ = radius - 1;
			int i_8_ = radius * dy;
			int i_9_ = i_5_ - 1;
			for (int i_10_ = 0; i_10_ < i_5_; i_10_ += radius) {
				int i_11_ = i_10_ + i_8_ & i_9_;
				for (int i_12_ = 0; i_12_ < radius; i_12_++) {
					scratch[i_10_ + i_12_] = pixels[i_11_
							+ (i_12_ + i_6_ & i_7_)];
				}
			}
			// The arrays are swapped, not copied: the shifted data becomes pixels and the old
			// array becomes the shared scratch.
			int[] is_13_ = pixels;
			pixels = scratch;
			scratch = is_13_;
		}
	}

	boolean flag;
	int extra;

	/**
	 * When bool is set, applies a 3x3 box blur with wrap-around edges to each of the four channels
	 * before keeping the result.
	 */
	PixelTexture(int i, int i_1_, int i_2_, int[] is, boolean bool) {
		height = i_1_;
		radius = i_2_;
		pixels = is;
		if (bool) {
			// Per-column running sums of each channel over a three-row window.
			int[] is_14_ = new int[radius];
			int[] is_15_ = new int[radius];
			int[] is_16_ = new int[radius];
			int[] is_17_ = new int[radius];
			if (scratch == null || scratch.length != pixels.length) {
				scratch = new int[pixels.length];
			}
			int i_18_ = radius;
			int i_19_ = height;
			int i_20_ = i_18_ - 1;
			int i_21_ = i_19_ - 1;
			int i_22_ = i_18_ * i_19_;
			int i_23_;
			int i_24_ = i_23_ = 1 * i_18_;
			// Seeds the window for the last row: it reads row 0, wraps to the end, then reads rows
			// height-1 and height-2, so the window is centred on row height-1.
			for (int i_25_ = 2; i_25_ >= 0; i_25_--) {
				for (int i_26_ = i_20_; i_26_ >= 0; i_26_--) {
					int i_27_ = pixels[--i_23_];
					is_14_[i_26_] += i_27_ >> 24 & 0xff;
					is_15_[i_26_] += i_27_ >> 16 & 0xff;
					is_16_[i_26_] += i_27_ >> 8 & 0xff;
					is_17_[i_26_] += i_27_ & 0xff;
				}
				if (i_23_ == 0) {
					i_23_ = i_22_;
				}
			}
			int i_28_ = i_22_;
			// Rows come out from the bottom up, filling scratch backwards from its end.
			for (int i_29_ = i_21_; i_29_ >= 0; i_29_--) {
				int i_30_ = 1;
				int i_31_ = 1;
				int i_32_ = 0;
				int i_33_ = 0;
				int i_34_ = 0;
				int i_35_ = 0;
				// The same seeding across columns: columns 0, radius-1 and radius-2, centred on
				// the last column.
				for (int i_36_ = 2; i_36_ >= 0; i_36_--) {
					i_31_--;
					i_35_ += is_14_[i_31_];
					i_34_ += is_15_[i_31_];
					i_33_ += is_16_[i_31_];
					i_32_ += is_17_[i_31_];
					if (i_31_ == 0) {
						i_31_ = i_18_;
					}
				}
				for (int i_37_ = i_20_; i_37_ >= 0; i_37_--) {
					i_31_--;
					i_30_--;
					// Each sum covers nine texels, so dividing by 9 gives their truncated mean;
					// nine values of 255 sum to 2295 and give 255 again.
					int i_38_ = i_35_ / 9;
					int i_39_ = i_34_ / 9;
					int i_40_ = i_33_ / 9;
					int i_41_ = i_32_ / 9;
					PixelTexture.scratch[--i_28_]
							= i_38_ << 24 | i_39_ << 16 | i_40_ << 8 | i_41_;
					// Slides the window one column left: it adds the column entering on the left
					// and drops the one leaving on the right, wrapping both indices at 0.
					i_35_ += is_14_[i_31_] - is_14_[i_30_];
					i_34_ += is_15_[i_31_] - is_15_[i_30_];
					i_32_ += is_17_[i_31_] - is_17_[i_30_];
					i_33_ += is_16_[i_31_] - is_16_[i_30_];
					if (i_31_ == 0) {
						i_31_ = i_18_;
					}
					if (i_30_ == 0) {
						i_30_ = i_18_;
					}
				}
				// Slides the row window up one row: it adds the row entering above and drops the
				// row leaving below, which at first is row 0 through the wrap.
				for (int i_42_ = i_20_; i_42_ >= 0; i_42_--) {
					int i_43_ = pixels[--i_23_];
					int i_44_ = pixels[--i_24_];
					is_14_[i_42_] += (i_43_ >> 24 & 0xff) - (i_44_ >> 24 & 0xff);
					is_15_[i_42_] += (i_43_ >> 16 & 0xff) - (i_44_ >> 16 & 0xff);
					is_16_[i_42_] += (i_43_ >> 8 & 0xff) - (i_44_ >> 8 & 0xff);
					is_17_[i_42_] += (i_43_ & 0xff) - (i_44_ & 0xff);
				}
				if (i_23_ == 0) {
					i_23_ = i_22_;
				}
				if (i_24_ == 0) {
					i_24_ = i_22_;
				}
			}
			int[] is_45_ = pixels;
			pixels = PixelTexture.scratch;
			PixelTexture.scratch = is_45_;
		}
	}

	static int[] scratch;
	int radius;
	int height;

	/**
	 * The same wrap-around shift as scrollPixels.
	 */
	void scrollPixelsCopy(int dx, int dy) {
		if (dx != 0 || dy != 0) {
			if (scratch == null || scratch.length != pixels.length) {
				scratch = new int[pixels.length];
			}
			int i_69_ = pixels.length;
			int i_70_ = dx;
			int i_71_ = radius - 1;
			int i_72_ = radius * dy;
			int i_73_ = i_69_ - 1;
			for (int i_74_ = 0; i_74_ < i_69_; i_74_ += radius) {
				int i_75_ = i_74_ + i_72_ & i_73_;
				for (int i_76_ = 0; i_76_ < radius; i_76_++) {
					scratch[i_74_ + i_76_] = pixels[i_75_
							+ (i_76_ + i_70_ & i_71_)];
				}
			}
			int[] is_77_ = pixels;
			pixels = scratch;
			scratch = is_77_;
		}
	}

	/**
	 * The same wrap-around shift as scrollPixels.
	 */
	void scrollPixelsWrap(int dx, int dy) {
		if (dx != 0 || dy != 0) {
			if (scratch == null || scratch.length != pixels.length) {
				scratch = new int[pixels.length];
			}
			int i_78_ = pixels.length;
			int i_79_ = dx;
			int i_80_ = radius - 1;
			int i_81_ = radius * dy;
			int i_82_ = i_78_ - 1;
			for (int i_83_ = 0; i_83_ < i_78_; i_83_ += radius) {
				int i_84_ = i_83_ + i_81_ & i_82_;
				for (int i_85_ = 0; i_85_ < radius; i_85_++) {
					scratch[i_83_ + i_85_] = pixels[i_84_
							+ (i_85_ + i_79_ & i_80_)];
				}
			}
			int[] is_86_ = pixels;
			pixels = scratch;
			scratch = is_86_;
		}
	}

	/**
	 * Returns the live array; scrolls replace it instead of updating it, so a reference held from
	 * before a scroll no longer shows the current pixels.
	 */
	int[] getPixels() {
		return pixels;
	}

	/**
	 * Returns the same array as getPixels.
	 */
	int[] getPixelData() {
		return pixels;
	}
}
