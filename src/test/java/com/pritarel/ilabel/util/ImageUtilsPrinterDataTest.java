/*
 * Checks the byte arrays ImageUtils builds for the printer: one-bit image rows with a four-byte
 * prefix, a transparent image printing no dots, and firmware cut into packets with index, length
 * and checksum.
 */
package com.pritarel.ilabel.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The byte layouts the printer path sends: image rows for printing and firmware packets. */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilsPrinterDataTest {

  private static final int BLACK = 0xFF000000;
  private static final int WHITE = 0xFFFFFFFF;

  @Test
  public void bitmapRowsBecomeOneBitPacketsWithBlankSkipRows() {
    Bitmap bitmap = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
    int[] pixels = new int[32];
    for (int x = 0; x < 16; x++) {
      pixels[x] = x < 8 ? BLACK : WHITE;
      pixels[16 + x] = WHITE;
    }
    pixels[16] = BLACK;
    pixels[17] = 0x80000000; // half-transparent black is not printed
    pixels[31] = BLACK;
    bitmap.setPixels(pixels, 0, 16, 0, 0, 16, 2);

    // Two pixel rows give three arrays, the last a row without dots. Bits run leftmost pixel
    // first: row 0's eight black pixels give 0xFF, 0x00; in row 1, x 0 sets bit 7 (0x80), the
    // half-transparent x 1 stays 0 and x 15 sets the low bit of the second byte (0x01).
    byte[][] rows = ImageUtils.encodeBitmapBytes(bitmap, 1);

    assertEquals(3, rows.length);
    assertArrayEquals(new byte[] {3, 0, 0, 1, (byte) 0xFF, 0x00}, rows[0]);
    assertArrayEquals(new byte[] {3, 1, 0, 1, (byte) 0x80, 0x01}, rows[1]);
    assertArrayEquals(new byte[] {3, 2, 0, 1, 0, 0}, rows[2]);
  }

  @Test
  public void transparentBackgroundPrintsNoDots() {
    Bitmap bitmap = Bitmap.createBitmap(16, 4, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.TRANSPARENT);

    // Four rows of 16 transparent pixels; bytes 4 and 5 of each row carry those 16 dots and are
    // expected all zero.
    byte[][] rows = ImageUtils.encodeBitmapToPrinterData(false, bitmap, 0, false);

    assertEquals(4, rows.length);
    for (byte[] row : rows) {
      assertArrayEquals(new byte[] {0, 0}, java.util.Arrays.copyOfRange(row, 4, 6));
    }
  }

  @Test
  public void firmwareIsCutIntoIndexedPacketsWithLengthAndChecksum() {
    byte[] firmware = new byte[100];
    for (int i = 0; i < firmware.length; i++) {
      firmware[i] = (byte) (i + 1);
    }

    byte[][] packets = ImageUtils.packBytes(firmware, 384);

    assertEquals(2, packets.length);
    // Six header bytes, 96 data bytes and one checksum byte make 103; byte 5 holds the data length
    // and byte 101 the last data byte, 96.
    assertEquals(103, packets[0].length);
    assertEquals((byte) 0x81, packets[0][0]);
    assertEquals(96, packets[0][5]);
    assertEquals(96, packets[0][101]);
    // The checksum is the data's sum cut to a byte: 1 + … + 96 = 4656, whose low byte is 0x30.
    assertEquals((byte) (96 * 97 / 2), packets[0][102]);
    // Second packet: index 1 in bytes 1 to 4, length 4 for the last 100 − 96 bytes, then 97 to 100
    // and their sum 394, low byte 0x8A.
    assertArrayEquals(new byte[] {(byte) 0x81, 0, 0, 0, 1, 4, 97, 98, 99, 100, (byte) (97 + 98 + 99 + 100)},
        java.util.Arrays.copyOf(packets[1], 11));
  }
}
