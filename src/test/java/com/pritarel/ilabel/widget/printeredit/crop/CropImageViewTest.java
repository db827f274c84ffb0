/*
 * Checks CropImageView's crop rectangle in bitmap pixels on a 100x50 image, red on the left half
 * and blue on the right: cropping copies exactly that rectangle, a 90-degree rotation turns image
 * and crop window together, and a rectangle past the edges is clipped to the image.
 */
package com.pritarel.ilabel.widget.printeredit.crop;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageViewTest {

    /** 100x50: left half red, right half blue. */
    private static Bitmap twoColours() {
        Bitmap b = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 50; y++) {
                b.setPixel(x, y, x < 50 ? Color.RED : Color.BLUE);
            }
        }
        return b;
    }

    @Test
    public void croppedImageIsTheCropRectangleOfTheBitmap() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(twoColours());
        // x 40 to 90 and y 10 to 30 give 50x20; the red and blue edge at bitmap x 50 falls at
        // cropped x 10.
        view.setCropRect(new Rect(40, 10, 90, 30));

        Bitmap cropped = view.getCroppedImage();

        assertEquals(50, cropped.getWidth());
        assertEquals(20, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(9, 5));
        assertEquals(Color.BLUE, cropped.getPixel(10, 5));
    }

    @Test
    public void rotationTurnsImageAndCropWindowTogether() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(twoColours());
        view.setCropRect(new Rect(50, 0, 100, 50));   // the blue half

        // Rotating 100x50 by 90 degrees clockwise gives 50x100, and the right half, x 50 to 100,
        // maps to y 50 to 100, so the crop becomes (0,50,50,100) and holds only blue.
        view.rotateImage(90);

        assertEquals(new Rect(0, 0, 50, 100), view.getWholeImageRect());
        assertEquals(new Rect(0, 50, 50, 100), view.getCropRect());
        Bitmap cropped = view.getCroppedImage();
        assertEquals(Color.BLUE, cropped.getPixel(0, 0));
        assertEquals(Color.BLUE, cropped.getPixel(49, 49));
        assertEquals(90, view.getRotatedDegrees());
    }

    @Test
    public void cropRectIsClippedToTheImage() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(twoColours());
        // Each side is clamped to the image, 0 to 100 across and 0 to 50 down; the right edge 30
        // lies inside and stays.
        view.setCropRect(new Rect(-10, -10, 30, 200));
        assertEquals(new Rect(0, 0, 30, 50), view.getCropRect());
    }
}
