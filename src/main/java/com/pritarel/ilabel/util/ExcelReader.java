/*
 * Turns spreadsheet files into lists of rows, each row a list of cell strings. readExcelFile opens
 * a file and hands the stream to readWorkbook, which reads every sheet through WorkbookFactory and
 * renders raw cells with cellToString; cells inside merged regions take the top-left value through
 * getMergedCellValue. readXlsxFile instead reads only the first sheet of an .xlsx workbook and
 * passes each cell through a formula evaluator, so formulas yield their results rather than their
 * text. isExcelFile and isExcelFileName judge a file by its extension alone.
 */
package com.pritarel.ilabel.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.NumberToTextConverter;
import org.apache.poi.xssf.usermodel.XSSFFormulaEvaluator;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import logging.LogUtils;

public class ExcelReader {
    private static final String TAG = "l";
    /**
     * Shared by every call to getEvaluatedCellValue; evaluated dates are printed as
     * day/month/two-digit year.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.CHINA);

    // 读取单元格内容
    private static String cellToString(Cell cell) {
        // A null here also comes from getMergedCellValue when the top-left cell of a merged region
        // does not exist.
        if (cell == null) {
            return null;
        }

        // Blank cells fall to the default branch and give null, so a blank made by readWorkbook's
        // CREATE_NULL_AS_BLANK still ends up as a null entry.
        switch (cell.getCellType()) {
            case Cell.CELL_TYPE_STRING:
                // 文本
                return cell.getStringCellValue();
            case Cell.CELL_TYPE_NUMERIC:
                // 日期 和 浮点型数值 通过 CELL_TYPE_NUMERIC 获得
                short format = cell.getCellStyle().getDataFormat();
                SimpleDateFormat sdf = null;
                // Dates are recognised by the cell's style, not by its value; built-in format 14
                // and any unlisted date format print as year/month/day, 21 as time only and 22 as
                // date and time.
                if (DateUtil.isCellDateFormatted(cell)) {
                    if (format == 14) {
                        sdf = new SimpleDateFormat("yyyy/MM/dd");
                    } else if (format == 21) {
                        sdf = new SimpleDateFormat("HH:mm:ss");
                    } else if (format == 22) {
                        sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    } else {
                        sdf = new SimpleDateFormat("yyyy/MM/dd");
                    }
                    Date date = cell.getDateCellValue();
                    return sdf.format(date);
                } else if (format == 0) {
                    // Each number is turned into the text the spreadsheet would display, with no
                    // forced decimals.
                    return NumberToTextConverter.toText(cell.getNumericCellValue());
                }
                // A numeric cell in any other number format is returned the same way.
                return NumberToTextConverter.toText(cell.getNumericCellValue());
            case Cell.CELL_TYPE_BOOLEAN:
                return Boolean.toString(cell.getBooleanCellValue());
            case Cell.CELL_TYPE_FORMULA:
                // The formula text is returned, not its result; readXlsxFile is the path that
                // evaluates formulas.
                return cell.getCellFormula();
            case Cell.CELL_TYPE_ERROR:
                // The error code is written as a plain byte number.
                return Byte.toString(cell.getErrorCellValue());
            default:
                break;
        }
        return null;
    }

    /**
     * Non-formula cells come back from the evaluator with their own values. Result types other
     * than boolean, numeric and string fall to the default branch and give an empty string, and a
     * NullPointerException, for example from a null row, is logged and also gives an empty string.
     */
    private static String getEvaluatedCellValue(Row row, int cellNum, FormulaEvaluator evaluator) {

        String val = "";
        try {
            Cell cell = row.getCell(cellNum);
            CellValue cellValue = evaluator.evaluate(cell);
            if (null == cellValue) {
                return "";
            }
            //返回获取cell单元格Value值
            switch (cellValue.getCellType()) {
                case Cell.CELL_TYPE_BOOLEAN:
                    val = "" + cellValue.getBooleanValue();
                    break;
                case Cell.CELL_TYPE_NUMERIC:
                    //先看是否是日期格式
                    if (DateUtil.isCellDateFormatted(cell)) {
                        //读取日期格式
                        double dv = cellValue.getNumberValue();
                        val = dateFormat.format(DateUtil.getJavaDate(dv));
                    } else {
                        //读取数字
                        double dv = cellValue.getNumberValue();
                        // Written as the spreadsheet shows it: 3.0 gives "3" and 0.1 gives "0.1".
                        val = NumberToTextConverter.toText(dv);
                    }
                    break;
                case Cell.CELL_TYPE_STRING:
                    val = "" + cellValue.getStringValue();
                    break;
                default:
                    break;
            }

            return val;

        } catch (NullPointerException e) {
            LogUtils.warn(TAG, e.toString());
            //此处捕获cell为空值的异常，不需要对这个值进行任何操作，忽略它进行下一列的读取
        }
        return val;//返回String类型

    }


    // 获取合并单元格范围
    public static List<CellRangeAddress> getMergedRegions(Sheet sheet) {
        // Ranges are listed in the sheet's index order; a sheet with no merges gives an empty
        // list.
        List<CellRangeAddress> list = new ArrayList<>();
        int merged = sheet.getNumMergedRegions();
        for (int i = 0; i < merged; i++) {
            CellRangeAddress range = sheet.getMergedRegion(i);
            list.add(range);
        }
        return list;
    }

    // 表单是否含有合并单元格
    private static boolean hasMergedRegions(Sheet sheet) {
        int merged = sheet.getNumMergedRegions();
        return merged > 0;
    }

    /**
     * Rows from all sheets go into one list with no separator between sheets. Absent cells become
     * null entries. Every row index up to the last row is visited.
     */
    public static List<List<String>> readWorkbook(InputStream is) {
        List<List<String>> resultList = new ArrayList<>();
        Workbook workbook = null;

        try {
            // WorkbookFactory chooses the .xls or .xlsx reader from the stream's contents; a
            // failure is rethrown unchecked, and readExcelFile catches it. The caller keeps
            // ownership of the stream and closes it.
            workbook = WorkbookFactory.create(is);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        int sheetCount = workbook.getNumberOfSheets();
        for (int j = 0; j < sheetCount; j++) {
            Sheet sheet = workbook.getSheetAt(j);
            // getLastRowNum is a zero-based inclusive index, hence the <= in the loop; a missing
            // row adds no entry, so list positions can differ from sheet row numbers.
            int totalRow = sheet.getLastRowNum();
            int totalCell = 0;
            for (int k = 0; k <= totalRow; k++) {
                Row row = sheet.getRow(k);
                if (row == null) {
                    System.out.println("row is null");
                    continue;
                }
                // getLastCellNum is one past the last cell index, so columns 0 up to the last cell
                // are read and gaps become blank cells; a row without cells gives -1 and an empty
                // list.
                totalCell = row.getLastCellNum();
                List<String> cellList = new ArrayList<>();
                for (int l = 0; l < totalCell; l++) {
                    Cell cell = row.getCell(l, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                    // Once a sheet has any merged region, every cell is resolved against the full
                    // region list, which is rebuilt for each cell.
                    if (hasMergedRegions(sheet)) {
                        List<CellRangeAddress> listcra = ExcelReader.getMergedRegions(sheet);
                        cellList.add(getMergedCellValue(listcra, cell, sheet));
                    } else {
                        cellList.add(cellToString(cell));
                    }
                }
                resultList.add(cellList);
            }
        }
        return resultList;
    }

    /**
     * Every cell of a merged range repeats the text of the range's top-left cell, and the first
     * range that matches wins. For example, with A1:B2 merged, cell B2 (row 1, column 1) lies in
     * rows 0–1 and columns 0–1, so it yields A1's text.
     */
    public static String getMergedCellValue(List<CellRangeAddress> listcra, Cell cell, Sheet sheet) {
        // 不在任何合并区域内时取单元格自身的值
        String resultMergedcellvalue = cellToString(cell);
        for (CellRangeAddress cra : listcra) {
            int firstColumn = cra.getFirstColumn(); // 合并单元格CellRangeAddress的起始列
            int lastColumn = cra.getLastColumn(); // 合并单元格CellRangeAddress的结束列
            int firstRow = cra.getFirstRow(); // 合并单元格CellRangeAddress的起始行
            int lastRow = cra.getLastRow(); // 合并单元格CellRangeAddress的结束行

            // 当前行row是否大于合并单元格CellRangeAddress的起始行 并且
            // 当前行row是否小于合并单元格CellRangeAddress的结束行 并且
            // 当前列column是否大于合并单元格CellRangeAddress的起始列 并且
            // 当前列column是否小于合并单元格CellRangeAddress的结束列
            // 若满足则说明当前单元格是合并单元格
            if (cell.getRowIndex() >= firstRow && cell.getRowIndex() <= lastRow) {
                if (cell.getColumnIndex() >= firstColumn && cell.getColumnIndex() <= lastColumn) {
                    Row fRow = sheet.getRow(firstRow);
                    // If the top-left cell does not exist, getCell gives null and cellToString
                    // turns it into null.
                    Cell fCell = fRow.getCell(firstColumn);
                    resultMergedcellvalue = cellToString(fCell);
                    break;
                }
            } else {
                resultMergedcellvalue = cellToString(cell);
            }
        }
        //读取这个单元格，然后return出去
        return resultMergedcellvalue;
    }


    public static boolean isExcelFile(File file) {
        if (file == null) {
            return false;
        }
        String fileName = file.getName();
        return isExcelFileName(fileName);
    }

    /**
     * Only the text after the last dot counts, compared case-sensitively: "data.xlsx" passes,
     * while "DATA.XLSX" and a name without a dot fail.
     */
    public static boolean isExcelFileName(String fileName) {
        String[] fileNameSplits = fileName.split("\\.");
        if (fileNameSplits.length < 2) {
            return false;
        }
        String postfix = fileNameSplits[fileNameSplits.length - 1];
        return "xls".equals(postfix) || "xlsx".equals(postfix);
    }

    //传入文件读取数据
    public static List<List<String>> readExcelFile(File excelFile) {
        // Returns null for a null file or on any read or parse failure, which is logged; once
        // opened, the stream is closed in every case.
        InputStream is = null;
        List<List<String>> rows = null;
        if (excelFile != null) {
            try {
                is = new FileInputStream(excelFile);
                rows = readWorkbook(is);
                LogUtils.log("导入文件解析成功！");
            } catch (Exception e) {
                LogUtils.log("导入文件解析失败！");
                e.printStackTrace();
                LogUtils.error(TAG, e.toString());
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        LogUtils.warn(TAG, e.toString());
                    }
                }
            }

        }
        return rows;
    }

    /**
     * Returns null for a null file, or when the file cannot be opened or parsed.
     */
    public static List<List<String>> readXlsxFile(File excelFile) {
        InputStream is = null;
        List<List<String>> rows = null;
        if (excelFile != null) {
            rows = new ArrayList<>();
            try {
                is = new FileInputStream(excelFile);
                // XSSFWorkbook reads only the .xlsx format, so an .xls file throws here and the
                // method returns null.
                XSSFWorkbook workbook = new XSSFWorkbook(is);
                //获得第一个表单
                XSSFSheet sheet = workbook.getSheetAt(0);
                //遍历行Row
                int rowLength = sheet.getPhysicalNumberOfRows();
                XSSFFormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();

                for (int i = 0; i< rowLength; i++) {
                    ArrayList<String> row = new ArrayList<>();
                    Row excelRow = sheet.getRow(i);
                    if (excelRow == null) {
                        continue;
                    }
                    // Blank cells are not counted physically, so the bound grows on each empty
                    // value. For example, with cells at columns 0 and 2 and column 1 empty, the
                    // count is 2 and getLastCellNum is 3; the empty value at column 1 raises the
                    // bound to 3, so column 2 is read.
                    int cellLength = excelRow.getPhysicalNumberOfCells();
                    for (int j = 0; j< cellLength; j++){
                        String cellValue = getEvaluatedCellValue(excelRow,j,evaluator);
                        // 空单元格不计入物理单元格数，读取范围向后补一列，但不超过最后一列
                        if(TextUtils.isEmpty(cellValue) && cellLength < excelRow.getLastCellNum()){
                            cellLength++;
                        }
                        row.add(cellValue);
                    }
                    rows.add(row);
                }

                LogUtils.log("导入111文件解析成功！");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(TAG, e.toString());
                // Rows already built are dropped, so a failure never returns part of a sheet.
                rows = null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        LogUtils.warn(TAG, e.toString());
                    }
                }
            }

        }
        return rows;
    }

}
