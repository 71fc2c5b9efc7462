/*
 * Checks Filename splitting at the last separators and on null input, and ConvolutionMatrix's
 * weighting, division, offset, clamping at both ends and kept alpha on a 3x3 bitmap.
 */
package com.dalbenia.stJohnsParent.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void filenameSplitsAtLastSeparators() {
		Filename name = new Filename("http://host/files/notice.final.pdf", '/', '.');
		assertEquals("notice.final", name.filename());
		assertEquals("pdf", name.extension());
		Filename none = new Filename(null, '/', '.');
		assertEquals("", none.filename());
		assertEquals("", none.extension());
	}

	@Test
	public void convolutionWeighsNeighboursDividesOffsetsClampsAndKeepsAlpha() {
		Bitmap src = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		src.eraseColor(Color.argb(128, 100, 100, 100));
		// Only the centre differs and the corner weights are 0, so each channel sums 4 times the
		// centre plus the four edge neighbours of 100.
		src.setPixel(1, 1, Color.argb(128, 200, 10, 100));

		ConvolutionMatrix matrix = new ConvolutionMatrix(3);
		matrix.applyConfig(new double[][] {{0, 1, 0}, {1, 4, 1}, {0, 1, 0}});
		matrix.Factor = 4;
		matrix.Offset = 20;
		Bitmap out = ConvolutionMatrix.computeConvolution3x3(src, matrix);

		// red (400 + 800) / 4 + 20 = 320 clamps to 255; green (400 + 40) / 4 + 20 = 130;
		// blue (400 + 400) / 4 + 20 = 220.
		assertEquals(Color.argb(128, 255, 130, 220), out.getPixel(1, 1));
		// Red then gives 1200 / 4 - 400 = -100, which clamps to 0.
		matrix.Offset = -400;
		assertEquals(0, Color.red(ConvolutionMatrix.computeConvolution3x3(src, matrix).getPixel(1, 1)));
	}
}
