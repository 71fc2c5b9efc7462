package com.dalbenia.stJohnsParent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that box-blurs an image by the given radius, a horizontal pass then a
 * vertical one, in plain Java over its pixels.
 */
public class BlurTransformation implements Transformation {

	private final int radius;

	public BlurTransformation(Context context, int radius) {
		this.radius = radius;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);

		int[] pass = new int[pixels.length];
		blur(pixels, pass, width, height, 1, width);
		blur(pass, pixels, height, width, width, 1);

		Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		blurred.setPixels(pixels, 0, width, 0, 0, width, height);
		source.recycle();
		return blurred;
	}

	/**
	 * Averages each pixel with the radius pixels on either side along one direction: length
	 * pixels a line, step apart within a line, lines lineStep apart. Edge pixels repeat.
	 */
	private void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
		int count = 2 * radius + 1;
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0;
				for (int k = i - radius; k <= i + radius; k++) {
					int pixel = in[start + Math.min(length - 1, Math.max(0, k)) * step];
					a += Color.alpha(pixel);
					r += Color.red(pixel);
					g += Color.green(pixel);
					b += Color.blue(pixel);
				}
				out[start + i * step] = Color.argb(a / count, r / count, g / count, b / count);
			}
		}
	}

	@Override
	public String key() {
		return "blur(radius=" + radius + ")";
	}
}
