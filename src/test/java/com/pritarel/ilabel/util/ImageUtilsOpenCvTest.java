/*
 * Runs ImageUtils.resizeAndThreshold on a 40x20 white bitmap whose left 20x20 square is black and
 * expects it scaled to the given width with its aspect kept and still split into pure black and
 * white.
 */
package com.pritarel.ilabel.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The OpenCV image path: natives load here and a picture goes Bitmap -> Mat -> Bitmap. */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilsOpenCvTest {

  @Test
  public void resizeAndThresholdScalesToPrintWidthAndKeepsInkAndPaper() {
    Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.WHITE);
    int[] ink = new int[20 * 20];
    java.util.Arrays.fill(ink, Color.BLACK);
    bitmap.setPixels(ink, 0, 20, 0, 0, 20, 20);

    // Width 40 to 20 halves the image, so the height goes from 20 to 10 and the black part ends
    // near x 10; (3,5) lies in it and (16,5) outside.
    Bitmap result = ImageUtils.resizeAndThreshold(20, bitmap, 127);

    assertEquals(20, result.getWidth());
    assertEquals(10, result.getHeight());
    assertEquals(Color.BLACK, result.getPixel(3, 5));
    assertEquals(Color.WHITE, result.getPixel(16, 5));
  }
}
