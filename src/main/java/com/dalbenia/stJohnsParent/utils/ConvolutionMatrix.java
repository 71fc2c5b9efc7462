package com.dalbenia.stJohnsParent.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A square convolution kernel with a divisor (Factor) and a bias (Offset).
 */
public class ConvolutionMatrix {

	private final int size;
	private final double[][] Matrix;
	public double Factor = 1;
	public double Offset = 0;

	public ConvolutionMatrix(int size) {
		this.size = size;
		Matrix = new double[size][size];
	}

	public void applyConfig(double[][] config) {
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				Matrix[y][x] = config[y][x];
			}
		}
	}

	/**
	 * A new bitmap whose every colour channel is the 3x3 neighbourhood weighted by the matrix,
	 * divided by Factor, plus Offset, clamped to 0..255; alpha is kept. Edge pixels repeat.
	 */
	public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] in = new int[width * height];
		int[] out = new int[width * height];
		src.getPixels(in, 0, width, 0, 0, width, height);

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				double r = 0, g = 0, b = 0;
				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < 3; j++) {
						int yy = Math.min(height - 1, Math.max(0, y + i - 1));
						int xx = Math.min(width - 1, Math.max(0, x + j - 1));
						int pixel = in[yy * width + xx];
						r += Color.red(pixel) * matrix.Matrix[i][j];
						g += Color.green(pixel) * matrix.Matrix[i][j];
						b += Color.blue(pixel) * matrix.Matrix[i][j];
					}
				}
				out[y * width + x] = Color.argb(Color.alpha(in[y * width + x]),
						channel(r, matrix), channel(g, matrix), channel(b, matrix));
			}
		}

		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(out, 0, width, 0, 0, width, height);
		return result;
	}

	private static int channel(double sum, ConvolutionMatrix matrix) {
		return (int) Math.min(255, Math.max(0, sum / matrix.Factor + matrix.Offset));
	}
}
