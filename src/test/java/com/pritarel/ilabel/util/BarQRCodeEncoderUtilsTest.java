/*
 * Builds barcode and QR bitmaps with the app's encoder and reads them back with ZXing's
 * MultiFormatReader, so each case checks the round trip rather than pixel layouts. The decode
 * helper turns a bitmap's ARGB pixels into a luminance source for the reader. Cases cover every
 * text style of a one-dimensional code, an explicit EAN-13, content EAN-13 cannot hold, and QR
 * text beyond ASCII.
 */
package com.pritarel.ilabel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The label editor's barcode and QR bitmaps scan back to the content they were made from. */
@RunWith(RobolectricTestRunner.class)
public class BarQRCodeEncoderUtilsTest {

  /**
   * Copies the whole bitmap, stride w, into one int array that RGBLuminanceSource reads as ARGB
   * pixels.
   */
  private static Result decode(Bitmap bitmap) throws Exception {
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    int[] pixels = new int[w * h];
    bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
    Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    // TRY_HARDER makes the reader search more thoroughly; the charset hint makes byte segments
    // decode as UTF-8, which the non-ASCII QR case relies on.
    hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    return new MultiFormatReader().decode(
        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
  }

  @Test
  public void barcodeScansBackWithTextAboveOrBelowAndDefaultsToCode128() throws Exception {
    for (BarQRCodeEncoderUtils.BarCodeStyle style : BarQRCodeEncoderUtils.BarCodeStyle.values()) {
      // A null format is expected to fall back to CODE_128, and the height check next shows the
      // text above or below fits inside the 120 pixels asked for.
      Bitmap bitmap = BarQRCodeEncoderUtils.createBarCode("LBL-2024-0042", null, 400, 120, 28, 1, style);
      assertEquals(120, bitmap.getHeight());
      Result result = decode(bitmap);
      assertEquals("LBL-2024-0042", result.getText());
      assertEquals(BarcodeFormat.CODE_128, result.getBarcodeFormat());
    }
    // Thirteen digits whose last, 2, is the EAN-13 check digit: 26 from the odd places plus 3 × 34
    // from the even ones is 128, and 10 − 8 gives 2.
    Result ean = decode(BarQRCodeEncoderUtils.createBarCode(
        "6901234567892", BarcodeFormat.EAN_13, 300, 100, 20, 1, BarQRCodeEncoderUtils.BarCodeStyle.no));
    assertEquals("6901234567892", ean.getText());
  }

  @Test
  public void contentTheFormatCannotHoldGivesNoBitmap() {
    // EAN-13 holds only digits, so this content is expected to give null rather than an exception.
    assertNull(BarQRCodeEncoderUtils.createBarCode(
        "not digits", BarcodeFormat.EAN_13, 300, 100, 20, 1, BarQRCodeEncoderUtils.BarCodeStyle.bottom));
  }

  @Test
  public void qrCodeKeepsNonAsciiTextAndDefaultsToQr() throws Exception {
    // Mixes CJK, ASCII and the numero sign, so the round trip checks that multi-byte text survives
    // encoding.
    Bitmap bitmap = BarQRCodeEncoderUtils.encodeBitmap("标签 label №7", null, 240);
    Result result = decode(bitmap);
    assertEquals("标签 label №7", result.getText());
    assertEquals(BarcodeFormat.QR_CODE, result.getBarcodeFormat());
  }
}
