/*
 * Writes a small xlsx with Apache POI into the app cache, reads it back through ExcelReader and
 * checks the rows of strings it returns, including number formatting and a gap left by a row never
 * created.
 */
package com.pritarel.ilabel.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rows an imported spreadsheet gives the label's Excel binding. */
@RunWith(RobolectricTestRunner.class)
public class ExcelReaderTest {

  @Test
  public void numbersComeAsShownAndRowsAfterABlankRowAreRead() throws Exception {
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "prices.xlsx");
    try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
      Sheet sheet = book.createSheet();
      Row header = sheet.createRow(0);
      header.createCell(0).setCellValue("Name");
      header.createCell(1).setCellValue("Price");
      Row apple = sheet.createRow(1);
      apple.createCell(0).setCellValue("Apple");
      apple.createCell(1).setCellValue(1.5);
      // row 2 is left blank
      Row pear = sheet.createRow(3);
      pear.createCell(0).setCellValue("Pear");
      pear.createCell(1).setCellValue(2);
      // Written inside try-with-resources, so workbook and stream are closed before the reader
      // opens the file.
      book.write(out);
    }

    List<List<String>> rows = ExcelReader.readExcelFile(file);

    // Header, Apple and Pear make three: the absent row at index 2 is dropped, yet reading goes on
    // past it.
    assertEquals(3, rows.size());
    assertEquals(Arrays.asList("Apple", "1.5"), rows.get(1));
    // The double 2.0 is expected as "2" and 1.5 as "1.5", the number as a sheet shows it rather
    // than Double.toString's "2.0".
    assertEquals(Arrays.asList("Pear", "2"), rows.get(2));
  }
}
