/*
 * Keeps printer connection, paper and print-job settings in process-wide static fields, plus
 * helpers that derive model-specific behaviour from them. setModel fills modelCodes from a
 * reported model name, and most model and series checks test modelCodes together with the
 * separately assigned model field. The answer of a check therefore depends on the last setModel
 * call and on whatever model currently holds. The paper helpers combine model with paperType,
 * gapMm and paperWidth. resetSession clears connection values and resetPaperState clears paper and
 * job values, and neither resets every field.
 */
package com.pritarel.ilabel.ui.bt;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.printer.PrinterPrintSetActivity;
import com.pritarel.ilabel.ui.scanpic.ScanFileA4DetailActivity;
import com.pritarel.ilabel.widget.dialog.PrintErrorDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrintState {
    // 连接方式（1：经典蓝牙）
    public static int connectMode;
    // 打印密度(浓度)
    public static int printDensity;
    public static int scanMode;

    // 模板背景路径
    public static String templatePath;

    public static int runLines;

    public static int printMode;
    public static int closeTime;

    public static int printCount;
    public static int copyCount;

    /**
     * Cleared by VsonPtClassic.resetConnection whenever a link is torn down.
     */
    public static boolean otaSupported = false;

    public static String model;

    /**
     * Codes the connected printer answers to, rebuilt by setModel and emptied by resetPaperState;
     * the series checks below read it.
     */
    public static List<String> modelCodes = new ArrayList<>();
    public static boolean hasRotation = false;
    public static boolean hasDevice;
    public static String rfid;
    public static String lastModel;
    //是否正在打印
    public static boolean isPrinting;
    //是否准备好
    public static boolean isReady;
    //是否是自动检测
    public static boolean isAutoDetect = true;
    public static boolean isCanceled;
    public static boolean hasSerialNumber;
    public static boolean hasExcelData, isPaused, isLabelRotated;
    /**
     * Emptied by both resetSession and resetPaperState.
     */
    public static List<String> pendingCodes = new ArrayList<>();
    public static String lastMac;

    /**
     * jobCount is zeroed by both resets, lineCount and retryCount only by resetSession; a
     * lineCount above 1 turns on isLoopPrint.
     */
    public static int jobCount;
    public static int lineCount;
    public static int retryCount;
    /**
     * Drives isContinuousPaper, isSingleCopy, getPaperOffset and getLabelGap; resetPaperState
     * restores continuous.
     */
    public static Constant.LabelPaperType paperType = Constant.LabelPaperType.continuous;
    /**
     * Written by VsonPtClassic.setPrintParams (true when density is at least 0x30) and cleared by
     * resetConnection; selects 12 instead of 8 dots per mm.
     */
    public static boolean isHighDpi = false;
    /**
     * The 48 x 25 mm label and 8.5 mm gap defaults are restored by resetPaperState; getPaperOffset
     * tests gapMm against exactly 8.5.
     */
    public static int labelWidthMm = 48;
    public static int printQuality = 2;
    public static int labelHeightMm = 25;
    public static float gapMm = 8.5f;

    public static int baseHeight = 48, rowStep = 2, stepSize = 10;
    /**
     * Integer arithmetic: 3500 * 2 = 7000, and 7000 / 3 truncates to 2333.
     */
    public static int printerWidth = 1664, maxLines = 3500 * 2 / 3, headerSize = 64, footerSize = 120;
    /**
     * Only the exact value 576 changes getBytesPerRow and isDoubleHeadMode; resetSession sets it
     * to 0.
     */
    public static int paperWidth = 384;
    public static float scaleFactor = 1.06f;
    public static boolean isMultiPage, isNewSeries;
    public static Bitmap previewBitmap;

    public static boolean isFastPrint;
    public static int alignment;
    public static int speed;

    // 连接后由打印机状态回写
    public static int firmwareVersion;
    public static int deviceCode;
    public static boolean classicMode;
    public static boolean gapSkipDisabled;
    public static String serialNumber;
    public static int batteryLevel;
    // 间隙纸设置
    public static boolean gapEnabled = true;
    public static int gapLevel;
    // 扫描过滤
    public static boolean filterEnabled;
    public static boolean hideUnsupported;

    // 打印设置页/打印预览页
    public static int maxPrintHeight;
    public static boolean defaultHeightEnabled;
    public static boolean invertColors;
    public static boolean ditherMode;
    public static boolean noExtraGap;
    public static boolean allowGapRefresh;
    public static boolean singleCopyOnly;
    public static boolean transparentBackground;
    public static List<String> batchImagePaths = new ArrayList<>();
    public static boolean isA4Mode, isA4Printing;
    public static int a4PageIndex, a4PageCount, a4CurrentPage;
    // A4 打印浓度 (0..2)
    public static int a4Density = 1;

    // 标签编辑
    public static boolean rotate90;
    public static boolean labelEditing;
    public static boolean specialModel;

    /**
     * 8 dots per mm (203 dpi), 12 in high precision mode (300 dpi).
     */
    public static int getDotsPerMm() {
        // A 48 mm width is therefore 48 * 8 = 384 dots, or 48 * 12 = 576 in high-precision mode.
        return isHighDpi ? 12 : 8;
    }

    public static boolean isA4Mode() {
        return isA4Mode;
    }

    // A4: 折叠纸(连续) / 单张纸
    public static boolean isContinuousPaper() {
        // Anything other than single counts here, so gap paper also returns true.
        return paperType != Constant.LabelPaperType.single;
    }

    public static boolean isSmallOffset() {
        // Same answer as isDoubleHeadMode: a 9520-series code with paperWidth 576.
        return isDoubleHeadMode();
    }

    public static boolean needsHeightScale() {
        return isHighDpi;
    }

    public static boolean isNoMarginModel() {
        return isRotatedModel();
    }

    // 单张纸由页面逐张发送，打印机不自动续打
    public static boolean isSingleCopy() {
        return paperType == Constant.LabelPaperType.single;
    }

    // 多页循环打印
    public static boolean isLoopPrint() {
        // A lineCount of 0 or 1 does not loop.
        return lineCount > 1;
    }

    // 连续纸打印后的走纸: 长(10mm) 短(2mm) 中(4mm)
    public static boolean needsLongFeed() {
        // Long feed goes to 9528 codes, short feed to 9509/8002 and medium feed to the 9529 group;
        // other printers get none of the three.
        return is9528Series();
    }

    public static boolean needsShortFeed() {
        return isSpecial9509();
    }

    public static boolean needsMediumFeed() {
        return is9529Series();
    }

    // 带时钟的机型连接后同步时间
    public static boolean needsTimeSync() {
        // Reads only the model field, not modelCodes, so a name that setModel mapped to one of
        // these codes matches only if model itself holds the code.
        return "95102".equals(model) || "95104".equals(model);
    }

    public static int getBytesPerRow() {
        // Any width other than 576, including 0 after resetSession, gives 8.
        return paperWidth == 576 ? 12 : 8;
    }

    public static int getPaperOffset() {
        // Depends only on the model field; an empty model gives no offset.
        if (TextUtils.isEmpty(model)) {
            return 0;
        }

        switch (model) {
            case "95101":
            case "95102":
            case "95103":
            case "95104":
            case "95231":
            case "9523":
            case "8001":
            case "9525":
            case "95251":
            case "9526":
            case "9528":
            case "95281":
            case "9529":
            case "9539":
            case "95291":
            case "95292":
                // The larger printers get 10 except on gap paper, where they get 0.
                return PrintState.paperType == Constant.LabelPaperType.gap ? 0 : 10;

            // small printers
            case "8002":
            case "9509":
                // An exact float comparison: -4 only while gapMm is still the 8.5 default, and 0
                // for any other gap.
                return gapMm == 8.5f ? -4 : 0;

            default:
                return 0;
        }
    }

    public static int getLabelGap() {
        if (TextUtils.isEmpty(model)) {
            // With no model the largest value is used; gap paper returns 0 before the model table
            // is consulted.
            return 180;
        }

        if (paperType == Constant.LabelPaperType.gap) {
            return 0;
        }

        switch (model) {
            case "95101":
            case "95102":
            case "95103":
            case "95104":
            case "95231":
            case "9523":
            case "9525":
            case "95251":
            case "9526":
            case "8001":
                return 100;
            case "9530":
            case "9508":
            case "9503":
                return 80;

            case "9520":
            case "9528":
            case "9529":
            case "9539":
            case "95281":
            case "95291":
            case "95292":
                return 40;

            case "8002":
            case "9509":
                // Scales with paper width: 8 * 5 = 40, or 12 * 5 = 60 at 576 width.
                return getBytesPerRow() * 5;
            case "9501":
                return 120;
            case "9512":
            case "9516":
            case "9512A":
                return 140;
            // A default placed before a case does not capture it; 9582 still reaches its own case
            // and returns 0.
            default:
                return 180;
            case "9582": // 不需要间隙
                return 0;
        }
    }

    public static boolean isContinuousLabel() {
        // True only for a 9530 on continuous paper.
        return paperType == Constant.LabelPaperType.continuous && is9530Model();
    }

    public static String mapModelName(String model) {
        // Null or empty gives an empty string, and unlisted codes pass through unchanged; for
        // example 95101 becomes 9510 while 9530 stays 9530.
        if (TextUtils.isEmpty(model)) {
            return "";
        }

        String mapped = model;
        if ("95101".equals(mapped)) {
            mapped = "9510";
        } else if ("95103".equals(mapped)) {
            mapped = "VS10";
        } else if ("95291".equals(mapped)) {
            mapped = "JT-DA01";
        } else if ("95292".equals(mapped)) {
            mapped = "J-17";
        } else if ("95251".equals(mapped)) {
            mapped = "LX-048";
        } else if ("95281".equals(mapped)) {
            mapped = "LBP160";
        } else if ("95121".equals(mapped)) {
            mapped = "9512A";
        }

        return mapped;
    }

    public static Class getPrintActivityClass() {
        // 9582 printers open the A4 scan-detail screen and every other model opens the
        // print-settings screen.
        if (PrintState.is9582Model()) {
            return ScanFileA4DetailActivity.class;
        }
        return PrinterPrintSetActivity.class;
    }

    //是否是9509或8002
    public static boolean isSpecial9509() {
        // Matches either the code list or the raw model field.
        return modelCodes.contains("9509") || "9509".equals(model)
                || modelCodes.contains("8002") || "8002".equals(model);
    }

    public static boolean isSpecialSeries() {
        // Checks the model field alone; VsonPtClassic.setPrintParams uses it to shorten the
        // high-density delay to 10 ms.
        if (TextUtils.isEmpty(model)) {
            return false;
        }
        return "95101".equals(model) || "9523".equals(model) || "95231".equals(model) || "9525".equals(model) || "95251".equals(model) || "9526".equals(model) || "9528".equals(model) || "95281".equals(model) || "9529".equals(model) || "9539".equals(model)
                || "8001".equals(model) || "95291".equals(model) || "95292".equals(model)
                || "95103".equals(model) || "95102".equals(model) || "95104".equals(model);
    }

    public static boolean isKnownModel(String model) {
        // Tests the argument rather than the model field against a fixed name list, which includes
        // several of the names setModel maps to codes.
        if (TextUtils.isEmpty(model)) {
            return false;
        }
        return "9510".equals(model) || "9510A".equals(model) || "Q1A".equals(model) || "Q1A_S".equals(model) || "JT-DA01".equals(model)
                || "J-17".equals(model) || "LX-048".equals(model) || "9523".equals(model) || "9523A".equals(model)
                || "9525".equals(model) || "9526".equals(model) || "9528".equals(model) || "LBP160".equals(model)
                || "9529".equals(model) || "9539".equals(model) || "8001".equals(model);
    }

    public static boolean isPrinter9530() {
        // Also true for 95121, which setModel derives from 9512A.
        return modelCodes.contains("9530") || modelCodes.contains("95121") || "95121".equals(model);
    }

    public static boolean isDoubleHeadMode() {
        return is9520Series() && PrintState.paperWidth == 576;
    }

    //是否9520机型
    public static boolean is9520Series() {
        // 95121 counts as part of this series as well.
        return modelCodes.contains("9520") || "9520".equals(model) || modelCodes.contains("95121") || "95121".equals(model);
    }

    //is 9528
    public static boolean is9528Series() {
        return modelCodes.contains("9528") || "9528".equals(model) || "95281".equals(model) || modelCodes.contains("95281");
    }

    public static boolean is9529Series() {
        return modelCodes.contains("9529") || "9529".equals(model) || modelCodes.contains("95291") || "95291".equals(model) || modelCodes.contains("9539") || "9539".equals(model) || modelCodes.contains("95292") || "95292".equals(model);
    }

    //是否9530机型
    public static boolean is9530Model() {
        return modelCodes.contains("9530") || "9530".equals(model);
    }

    public static boolean is9539Model() {
        return modelCodes.contains("9539") || "9539".equals(model);
    }

    //是否9582机型
    public static boolean is9582Model() {
        return modelCodes.contains("9582") || "9582".equals(model);
    }

    //是否旋转机型
    public static boolean isRotatedModel() {
        // Rotated models get the two-byte length framing in VsonPtClassic.enqueueData and no write
        // delay from setPrintParams.
        return modelCodes.contains("9530") || "9530".equals(model) || modelCodes.contains("9582") || "9582".equals(model);
    }

    /**
     * True for any listed code, for a 9509, 8002 or 9520 with one of the two template backgrounds,
     * or for a 9520 when labelWidth is exactly 12 or 14.
     */
    public static boolean needsLabelRotation(int labelWidth) {
        // A 9520 with no template and width 12 gives true, while the same printer at width 16
        // gives false.
        return (modelCodes.contains("95101") || modelCodes.contains("95102") || modelCodes.contains("95104")
                || modelCodes.contains("95103") || modelCodes.contains("95291") || modelCodes.contains("95292")
                || modelCodes.contains("8001") || modelCodes.contains("9525") || modelCodes.contains("95251")
                || modelCodes.contains("9526") || modelCodes.contains("9528") || modelCodes.contains("95281")
                || modelCodes.contains("9529") || modelCodes.contains("9539") || modelCodes.contains("95231") || modelCodes.contains("9523") || ((modelCodes.contains("9509") || modelCodes.contains("8002") || modelCodes.contains("9520"))
                && !TextUtils.isEmpty(templatePath) && (templatePath.contains("pic_label_template_bg_407")
                || templatePath.contains("8_bottom.jpg"))) || (modelCodes.contains("9520") && (labelWidth == 12 || labelWidth == 14)));
    }

    /**
     * Clears connection-level state and also turns auto-detect off; paperType, modelCodes and the
     * label size keep their values.
     */
    public static void resetSession() {
        paperWidth = 0;
        model = null;
        templatePath = null;
        lastMac = null;
        isAutoDetect = false;
        printDensity = 0;
        connectMode = 0;
        pendingCodes.clear();
        PrintErrorDialog.lastClickTime = 0;
        printQuality = 2;
        jobCount = 0;
        lineCount = 0;
        retryCount = 0;
    }

    /**
     * Restores label defaults and empties modelCodes but leaves model untouched, so
     * modelCodes-based checks turn false while checks on the model field keep their answer.
     */
    public static void resetPaperState() {
        isPrinting = false;
        isReady = false;
        isCanceled = false;
        labelWidthMm = 48;
        labelHeightMm = 25;
        paperType = Constant.LabelPaperType.continuous;
        gapMm = 8.5f;
        isLabelRotated = false;
        hasDevice = false;
        hasSerialNumber = false;
        hasExcelData = false;
        isPaused = false;
        hasRotation = false;
        templatePath = null;
        modelCodes.clear();
        printQuality = 2;
        jobCount = 0;
        pendingCodes.clear();
    }

    public static boolean is9520or9530(int modelNumber) {
        return 9520 == modelNumber || 9530 == modelNumber;
    }

    /**
     * Null or empty input leaves modelCodes as it was; the static model field is never written
     * here.
     */
    public static void setModel(String model) {
        if (!TextUtils.isEmpty(model)) {
            modelCodes.clear();
            if (model.contains("/")) {
                // Each part of a slash list is stored as-is with no name mapping; for example
                // "9512/9530" gives [9512, 9530].
                modelCodes.addAll(Arrays.asList(model.split("/")));
            } else {
                if ("Q1A".equals(model)) {
                    modelCodes.add("95102");
                } else if ("Q1A_S".equals(model)) {
                    modelCodes.add("95104");
                } else if ("JT-DA01".equals(model)) {
                    modelCodes.add("95291");
                } else if ("J-17".equals(model)) {
                    modelCodes.add("95292");
                } else if ("LX-048".equals(model)) {
                    modelCodes.add("95251");
                } else if ("LBP160".equals(model)) {
                    modelCodes.add("95281");
                } else if ("9523A".equals(model)) {
                    modelCodes.add("95231");
                } else if ("9512A".equals(model)) {
                    modelCodes.add("95121");
                } else if ("9510".equals(model)) {
                    modelCodes.add("95103");
                } else if ("9510A".equals(model)) {
                    modelCodes.add("95101");
                } else {
                    modelCodes.add(model);
                }
            }

            // Keeps 9512 and 9516 together: the list above becomes [9512, 9530, 9516], and a lone
            // 9516 gains 9512.
            if (modelCodes.contains("9512") && !modelCodes.contains("9516")) {
                modelCodes.add("9516");
            }
            if (modelCodes.contains("9516") && !modelCodes.contains("9512")) {
                modelCodes.add("9512");
            }
        }
    }
}
