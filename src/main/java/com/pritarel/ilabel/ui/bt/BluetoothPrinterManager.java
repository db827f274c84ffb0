/*
 * Keeps one shared connection to a Bluetooth label printer, using classic Bluetooth or BLE
 * depending on the remote device type, and drives scanning, connecting, page streaming and device
 * queries through it. Outgoing bytes go through sendBytes to whichever transport object is live.
 * Replies arrive in handleReply as arrays of hex strings; it updates the busy, paused, streaming
 * and fault flags, moves pageOffset, and decides whether to send the next chunk, retry, or finish.
 * setPrintData and beginPrintJob load the pages array that sendNextChunk and advancePage walk
 * through, and both paths share pageOffset, pagesPerChunk and totalLength. Results reach the UI as
 * EventBus posts and as Messages dispatched to listeners by a main-looper Handler, and most
 * follow-up steps are timed with postDelayed on that handler.
 */
package com.pritarel.ilabel.ui.bt;

import logging.LogUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.BleSearchDeviceBean;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.PermissionUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.util.ToastUtils;
import com.pritarel.ilabel.widget.dialog.PrintErrorDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * All state lives in instance fields of the one object returned by getInstance; destroy drops the
 * static reference, so the next getInstance builds a fresh object with a newly fetched default
 * adapter.
 */
public class BluetoothPrinterManager {

    /**
     * Set by disconnect when a connected session drops and a MAC is known, and cleared by connect.
     * While it is true, getScanDelay doubles the base timeout and postScanMacEvent is allowed to
     * post its rescan event.
     */
    public static boolean sReconnecting;

    /**
     * Built once in getScanFilters from an empty ScanFilter.Builder, so the single filter sets no
     * criteria and the scan is not narrowed by any field.
     */
    private List<ScanFilter> scanFilters;

    private ScanSettings.Builder settingsBuilder;

    private ScanFilter.Builder filterBuilder;

    private BroadcastReceiver receiver = null;
    private BluetoothAdapter.LeScanCallback legacyScanCallback;// 蓝牙扫描回调接口
    /**
     * Created once in startScan and reused afterwards, because stopScan has to pass the same
     * callback object that the scan was started with.
     */
    private ScanCallback leScanCallback;//扫描回调
    /**
     * Set to true only when a full status reply ('01' with more than nine fields) arrives, not
     * when the transport connects; disconnect and startScan clear it.
     */
    private boolean connected = false;
    /**
     * Chosen in connectToMac from the remote device type: every type other than DEVICE_TYPE_LE
     * takes the classic path. sendBytes, sendNextChunk, advancePage and the print-check timeout
     * all branch on it.
     */
    private boolean classicMode = true;
    /**
     * When true, handleScanResult connects as soon as a scanned address equals macAddress, instead
     * of collecting devices for a list.
     */
    private boolean scanBeforeConnect;//是否有扫描
    /**
     * While true, each found device with '#' in its name is posted once as a BleSearchDeviceBean,
     * and the scan end posts VSON_BLE_SCAN_TYPE_FINISH instead of the list. It also stretches
     * getScanDelay to seven base timeouts.
     */
    private boolean typeScanMode = false;

    private PrintStateListener stateListener;//回调接口

    /**
     * 系统蓝牙管理对象
     */
    private BluetoothAdapter bluetoothAdapter;
    private String macAddress; //mac地址
    /**
     * Copied from macAddress in disconnect, then read by postScanMacEvent when it posts the rescan
     * request.
     */
    private String lastCode; //断开前连接的mac地址

    /**
     * 经典蓝牙打印对象
     */
    private VsonPtClassic classicPrinter;
    /**
     * BLE蓝牙打印对象
     */
    private VsonPtBLE blePrinter;
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * object to other threads.
     */
    private static volatile BluetoothPrinterManager instance;
    /**
     * Public what-codes for Messages sent through handler. Codes 20 and up are handed unchanged to
     * messageListener, while codes 12 to 15 are handled internally as fault-state changes.
     */
    public static final int MSG_RIBBON_OUT_12 = 12;
    public static final int MSG_COVER_OPEN_13 = 13;
    public static final int MSG_CHARGING_14 = 14;
    public static final int MSG_NO_PAPER_15 = 15;
    public static final int MSG_SERIAL_NUMBER_20 = 20;
    public static final int MSG_FIRMWARE_VERSION_21 = 21;
    public static final int MSG_BATTERY_22 = 22;
    public static final int MSG_CLOSE_TIME_23 = 23;
    public static final int MSG_CLOSE_TIME_SET_24 = 24;
    public static final int MSG_GAP_FOUND_25 = 25;
    public static final int MSG_RUN_LINES_26 = 26;
    public static final int MSG_ALIGNMENT_27 = 27;
    public static final int MSG_BATTERY_28 = 28;
    public static final int MSG_STATUS_29 = 29;
    /**
     * Private codes carrying the upgrade command result and its completion to stateListener; for
     * code 17, an arg1 of 1 becomes onStateChanged(true).
     */
    private final int MSG_CALLBACK_RESULT = 17;
    private final int MSG_CALLBACK_DONE = 18;
    private PrinterMessageListener messageListener;
    /**
     * Fault flags, set from the status reply in updatePrinterState and from the d1 to d4 and b3
     * notifications. sendNextChunk refuses to send while coverOpen is set, and also while
     * ribbonOut or noPaper is set unless the printing flag is on.
     */
    private boolean charging;
    private boolean coverOpen;
    private boolean noPaper;
    private boolean ribbonOut;
    /**
     * Set by abortPrint for 300 ms. An '04 00' reply that arrives while it is true counts as a
     * confirmed cancel and posts DO_CANCEL_PRINT_PIC_SUCCESS.
     */
    private boolean pendingAck;

    /**
     * Converts pageOffset, counted in dot rows, into an index into pages, rounding up. With
     * pagesPerChunk 4, offset 9 gives ceil(2.25) = 3. With unclamped true the result can equal
     * pages.length, which callers use to see that everything was sent. With unclamped false it is
     * clamped to the last entry so it can index the array.
     */
    private int getPageIndex(boolean unclamped) {
        if (unclamped) {
            return (int) Math.ceil(pageOffset * 1.0f / pagesPerChunk);
        }
        return Math.min((int) Math.ceil(pageOffset * 1.0f / pagesPerChunk), pages.length - 1);
    }

    /**
     * Builds and sends the job header. Byte 0 is 2, then jobLength and offset as 16-bit little-endian, then
     * the low byte of printedCount, the paper type and headerFlag. For jobLength = 0x1234 the bytes are 34 12. The
     * format-then-parse round trip leaves values 0..255 unchanged. jobLength and offset must fit in four hex
     * digits for the substrings to pick the right bytes.
     */
    private void sendPrintHeader(int jobLength, int offset, int printedCount, int headerFlag) {
        // Gap mode needs both the global gap switch and gap paper; only in that mode is the longer
        // header with its gap fields built.
        boolean gapMode;
        if (PrintState.gapEnabled && PrintState.paperType == Constant.LabelPaperType.gap) {
            gapMode = true;
        } else {
            gapMode = false;
        }
        int paperTypeCode;
        if (gapMode) {
            paperTypeCode = 2;
        } else {
            paperTypeCode = 1;
        }
        // Rotated models send the paper type's own value. Other models send 2 in gap mode and 1
        // otherwise.
        int paperType = !PrintState.isRotatedModel() ? paperTypeCode : PrintState.paperType.getValue();
        String format = String.format("%04x", jobLength);
        String format2 = String.format("%04x", offset);
        String format3 = String.format("%02x", printedCount);
        String format4 = String.format("%02x", paperType);
        String format5 = String.format("%02x", headerFlag);
        if (gapMode) {
            // Ten bytes hold the common eight plus the gap level and the gap length in tenths of a
            // millimetre, and three model groups add an eleventh byte. For gapMm 2.5, byte 9 is
            // 25.
            int length = 10;
            if (PrintState.isSpecialSeries() || PrintState.is9520Series() || PrintState.is9530Model()) {
                length = 11;
            }
            byte[] bArr = new byte[length];
            bArr[8] = (byte) (Integer.parseInt(String.format("%02x", PrintState.gapLevel), 16) & 0xFF);
            bArr[9] = (byte) (Integer.parseInt(String.format("%02x", (int) (PrintState.gapMm * 10.0f)), 16) & 0xFF);
            if (PrintState.isSpecialSeries()) {
                // For the special series, byte 10 is 1 when serial numbers or spreadsheet data are
                // printed; otherwise it carries the speed.
                bArr[10] = (byte) ((PrintState.hasSerialNumber || PrintState.hasExcelData) ? 1 : PrintState.speed & 0xFF);
            }
            if (PrintState.is9520Series()) {
                // When is9520Series holds, byte 10 is 0 on the last remaining copy and 1 while
                // more copies follow.
                bArr[10] = (byte) (copiesLeft == 1 ? 0 : 1);
            }
            if (PrintState.is9530Model()) {
                // When is9530Model holds, byte 10 is speed + 1 - jobCount; with speed 3 and
                // jobCount 1 it is 3.
                bArr[10] = (byte) ((PrintState.speed + 1) - PrintState.jobCount);
            }
            bArr[0] = 2;
            bArr[1] = (byte) (Integer.parseInt(format.substring(2, 4), 16) & 0xFF);
            bArr[2] = (byte) (Integer.parseInt(format.substring(0, 2), 16) & 0xFF);
            bArr[3] = (byte) (Integer.parseInt(format2.substring(2, 4), 16) & 0xFF);
            bArr[4] = (byte) (Integer.parseInt(format2.substring(0, 2), 16) & 0xFF);
            bArr[5] = (byte) (Integer.parseInt(format3, 16) & 0xFF);
            bArr[6] = (byte) (Integer.parseInt(format4, 16) & 0xFF);
            bArr[7] = (byte) (Integer.parseInt(format5, 16) & 0xFF);
            sendBytes(bArr);
            return;
        }
        // Without gap mode the header is only the common eight bytes.
        byte[] bArr2 = new byte[8];
        bArr2[0] = 2;
        bArr2[1] = (byte) (Integer.parseInt(format.substring(2, 4), 16) & 0xFF);
        bArr2[2] = (byte) (Integer.parseInt(format.substring(0, 2), 16) & 0xFF);
        bArr2[3] = (byte) (Integer.parseInt(format2.substring(2, 4), 16) & 0xFF);
        bArr2[4] = (byte) (Integer.parseInt(format2.substring(0, 2), 16) & 0xFF);
        bArr2[5] = (byte) (Integer.parseInt(format3, 16) & 0xFF);
        bArr2[6] = (byte) (Integer.parseInt(format4, 16) & 0xFF);
        bArr2[7] = (byte) (Integer.parseInt(format5, 16) & 0xFF);
        sendBytes(bArr2);
    }

    // 状态监听接口
    public interface PrintStateListener {
        /**
         * Called on the main looper. It gets true when field 1 of an '80' reply is 1, and false
         * when statusPollRunnable finds no '80' reply within 3 s of startUpgrade.
         */
        void onStateChanged(boolean success);
        /**
         * Called after an '82 82' reply has cleared the streaming state and dropped the pages.
         */
        void onPrintFinished();
    }

    /**
     * Gets the text assembled from the buffered e1 frames when an 'ee' reply arrives, together
     * with the index taken from the frame whose second field is '00'.
     */
    public interface PrinterDataListener {
        void onDataReceived(int index, String data);
    }

    /**
     * Receives the query replies (codes 20 to 29) as Messages on the main thread, with their
     * values in arg1, arg2 or obj depending on the code.
     */
    public interface PrinterMessageListener {
        void onMessage(Message message);
    }

    private PrinterDataListener dataListener;

    /**
     * Used only in fast classic mode. At an offset that is a multiple of 30 a header goes out
     * instead of page data and this flag is set, so the next call sends the page. Together with
     * the rotated-model check, it also removes the 100 ms delay after an 'a5' reply.
     */
    private boolean probeSent = false;

    /**
     * Takes the default adapter once; connectToMac and checkBluetoothEnabled fetch it again when
     * it is null or disabled.
     */
    private BluetoothPrinterManager() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Double-checked locking. The unsynchronised first check keeps the common path free of the
     * lock, and the second check stops two threads that both passed the first from building two
     * objects.
     */
    public static BluetoothPrinterManager getInstance() {
        if (instance == null) {
            synchronized (BluetoothPrinterManager.class){
                if (instance == null) {
                    instance = new BluetoothPrinterManager();
                }
            }
        }
        return instance;
    }

    /**
     * The scan timeout is two base timeouts while reconnecting, seven when scanning by type or
     * before a connect, and one otherwise. Reconnecting is checked first, so it wins when both
     * conditions hold.
     */
    private long getScanDelay() {
        return sReconnecting ? Constant.CONNECT_TIMEOUT_MS * 2L :
                ((typeScanMode || scanBeforeConnect) ? Constant.CONNECT_TIMEOUT_MS * 7L :
                        Constant.CONNECT_TIMEOUT_MS);
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    /**
     * Cleared by stopScan, by finding a saved device, and when startScan's checks fail. Scan
     * results that arrive after it is false stop the scan again and are ignored.
     */
    private boolean scanning = false; // 是否正在扫描
    /**
     * The mode byte from status and '09' replies. handleFinishPrint takes its finishing and header
     * paths only when it is 0; for other values it pings or re-arms printLoopRunnable.
     */
    private int printMode;
    /**
     * Most query and setting methods return without sending while this is true.
     */
    private boolean streaming = false; // 当前是否在发送页面数据
    /**
     * Reports the printing flag, which beginPrintJob sets and an '82 82' reply clears; isStreaming
     * reports whether pages are being sent.
     */
    public boolean isPrinting() {
        return printing;
    }

    boolean isStreaming() {
        return streaming;
    }

    public boolean isScanning() {
        return scanning;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Holds 'name@address' entries in a normal scan but plain addresses in type-scan mode. The
     * list object itself is posted on EventBus when a scan ends with results.
     */
    private List<String> discoveredDevices;//扫描的蓝牙设备
    /**
     * Holds the part after '@' of each saved entry and is rebuilt at each scan start; a scanned
     * device whose address is in it is connected to at once.
     */
    private List<String> knownNames;//已保存设备的mac地址

    //重写handler获取蓝牙信息
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so listener callbacks and the runnables below all execute on
        // the UI thread. stopScan and startScan remove every pending callback and message on this
        // handler.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Fault notifications re-evaluate the state from the four flags. If
                // handleErrorState took over, or no job is loaded, nothing more happens; otherwise
                // the job's progress screen is brought back.
                case MSG_RIBBON_OUT_12:
                case MSG_COVER_OPEN_13:
                case MSG_CHARGING_14:
                case MSG_NO_PAPER_15:
                    if (handleErrorState(charging ? "1" : "0", coverOpen ? "1" : "0", noPaper ? "1" : "0", ribbonOut ? "1" : "0")
                            || pages == null) {
                        break;
                    }
                    //已经开始打印了，盖子关上弹回去再打印
                    if (pageOffset != 0 && ActivityTracker.getInstance().getActivity() != null && !ActivityTracker.getInstance().getActivityName().equals("StartPrintAnimActivity")) {
                        handler.post(() -> ActivityTracker.getInstance().getActivity().startActivity(new Intent(ActivityTracker.getInstance().getActivity(), StartPrintAnimActivity.class)));
                    }
                    // Posted 500 ms later whether or not the screen was reopened.
                    handler.postDelayed(() -> EventBus.getDefault().post("PRINT_DATA_TRANSING"), 500L);
                    break;
                case MSG_CALLBACK_RESULT://更新蓝牙回调状态
                    if (stateListener != null) {
                        stateListener.onStateChanged(msg.arg1 == 1);
                    }
                    break;
                case MSG_CALLBACK_DONE://完成消息回调
                    if (stateListener != null) {
                        stateListener.onPrintFinished();
                    }
                    break;
                // Query replies are passed on to messageListener untouched.
                case MSG_SERIAL_NUMBER_20:
                case MSG_FIRMWARE_VERSION_21:
                case MSG_BATTERY_22:
                case MSG_CLOSE_TIME_23:
                case MSG_CLOSE_TIME_SET_24:
                case MSG_GAP_FOUND_25:
                case MSG_RUN_LINES_26:
                case MSG_ALIGNMENT_27:
                case MSG_BATTERY_28:
                case MSG_STATUS_29:
                    if (messageListener != null) {
                        messageListener.onMessage(msg);
                    }
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Set by checkNextRunnable once every page has been sent, and cleared by the replies that
     * restart the flow. continuePrinting does nothing while it is true, and handleFinishPrint uses
     * it to tell a finished job from one that has not started.
     */
    private boolean paused = false;
    /**
     * Set by handleFinishPrint when a rotated model must print the same pages again.
     * printLoopRunnable then resets the printer, and the next idle status counts the finished
     * repeat.
     */
    private boolean retrying = false;
    /**
     * The number of dot rows covered by one page entry. setPrintData derives it from the row
     * width, and beginPrintJob sets it to 1.
     */
    private int pagesPerChunk = 4;
    /**
     * The progress counter in dot rows, or in entries when pagesPerChunk is 1. It moves forward
     * after each send and is overwritten by the printer's a5, a4 and 81 replies; getPageIndex
     * turns it into an array index.
     */
    private int pageOffset = 0;
    /**
     * Each entry is one packet. For label data, byte 0 is 3, bytes 1-2 hold the starting row
     * little-endian, byte 3 holds the row count, and row bytes follow. null means no job is
     * loaded.
     */
    private byte[][] pages;

    /**
     * Taken from a5 bytes 1-2. A value of 0 asks for the previous batch again, a positive value
     * allows the next batch, and on rotated models a value above 10 sends at once.
     */
    private int progressValue = 100;

    /**
     * The job length sent in the header. setPrintData sets it to the sum of the entries' row
     * counts, and beginPrintJob to the entry count.
     */
    private int totalLength = 0;
    /**
     * Row width plus 30, passed to requestMtu on the BLE path.
     */
    private int chunkSize = 240;
    /**
     * The copy counter echoed back by the printer in a5 and a4 replies; its low byte goes into
     * every header.
     */
    private int printedCount = 0;
    /**
     * The head width in dots from the status reply; setPrintData divides by it to get rows per
     * entry.
     */
    private int paperWidth = 384;
    /**
     * The flag last given to setPrintData, sent again in every header.
     */
    private int headerFlag = 0;
    /**
     * The number of copies still to print when is9520Series holds, counted down in
     * handleFinishPrint; header byte 10 is 0 when it equals 1.
     */
    private int copiesLeft = 0;
    /**
     * Set when an '80' reply arrives, so statusPollRunnable does not report failure. It is cleared
     * by startUpgrade, by an '82 82' reply and by disconnect.
     */
    private boolean statusPending = false;
    /**
     * Buffered e1 reply frames, indexed by their second field. A frame with index '00' clears the
     * buffer, and an 'ee' reply joins the frames into text.
     */
    protected final List<String[]> pendingFrames = new ArrayList<>();
    /**
     * Posted by continuePrinting once every page is sent. It checks again that nothing is pending,
     * then ends the transfer.
     */
    private Runnable checkNextRunnable = new Runnable() {
        @Override
        public void run() {
            if (isBusy || pages == null) {
                // 繁忙、不处理
                return;
            }
            // The unclamped index reaches pages.length once the last entry's rows have been
            // counted in pageOffset.
            if (getPageIndex(true) >= pages.length) {
                // 全部打印完毕
                streaming = false;
                paused = true;
                if (PrintState.isRotatedModel()) {
                    // 需要发指令打印标签
                    startPrintJob();
                } else {
                    // 复位设备
                    resetPrinter();
                }
            } else {
                // 继续发下一批数据
                streaming = true;
                continuePrinting();
            }
        }
    };
    /**
     * Re-posted after a delay from handleErrorState and handleFinishPrint, and cancelled whenever
     * a progress reply arrives, so it fires only while the printer stays quiet.
     */
    private Runnable printLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // Acts only while idle and connected: a paused job is started on rotated models and
            // reset on all others.
            if (paused && isConnected() && !isBusy) {
                if (PrintState.isRotatedModel()) {
                    startPrintJob();
                } else {
                    resetPrinter();
                }
            }
            // 需要继续打印图片
            if (PrintState.isRotatedModel() && retrying && !paused && isConnected()) {
                // A rotated model with a repeat pending, and not paused, is reset so that its next
                // status reply restarts the pages.
                resetPrinter();
            }
        }
    };
    /**
     * Clears the busy flag and sends the current entry again. It does nothing unless something
     * marked the transfer busy, so it becomes a no-op when a progress reply has already cleared
     * that flag.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isBusy) {
                return;
            }
            isBusy = false;
            continuePrinting();
        }
    };
    private Runnable scanMacRunnable = this::postScanMacEvent;
    private boolean printCheckDone = false;
    private Runnable printCheckRunnable = this::checkPrintNg;
    /**
     * Posted 3 s after an error notice. It clears all four fault flags locally without asking the
     * printer, and tells an open error dialog that the state is normal.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            // 自动恢复状态
            charging = false;
            coverOpen = false;
            ribbonOut = false;
            noPaper = false;
            if (PrintErrorDialog.sErrorDialogShown) {
                EventBus.getDefault().post(new String[]{"PT_STATE_NORMAL"});
            }
        }
    };
    private boolean isBusy = false;
    /**
     * Fires 3 s after startUpgrade and reports failure unless an '80' reply set statusPending
     * first.
     */
    private Runnable statusPollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!statusPending && stateListener != null) {
                stateListener.onStateChanged(false);
            }
        }
    };

    /**
     * 根据mac地址解析并保存设备型号
     */
    @SuppressLint("MissingPermission")
    private void resolveDeviceName() {
        // Needs macAddress; without it nothing is read or saved.
        if (TextUtils.isEmpty(macAddress)) {
            return;
        }
        String localCodeName = null;
        // Saved entries have the form 'name@address'; the first entry containing the address gives
        // the stored name.
        List<String> list = PrefsHelper.getBoundDeviceList(AppContext.getContext(), true);
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(macAddress) && list.get(i).contains(macAddress)) {//这里判断mac地址是否已经储存
                localCodeName = list.get(i).split("@")[0];//是的话取出设备名称
                break;
            }
        }
        // getRemoteDevice throws IllegalArgumentException for a malformed address.
        String codeName = bluetoothAdapter.getRemoteDevice(macAddress).getName();//通过MAC地址获取到蓝牙设备名称
        if (codeName == null) {
            codeName = "";
        }
        // A name of exactly six characters gets the twelve hex digits of the address, without
        // colons, appended.
        if (codeName.length() == 6) {
            codeName = codeName.concat(bluetoothAdapter.getRemoteDevice(macAddress).getAddress().replaceAll(":", ""));//如果名称长度等于6，则用地址补全设备名称
        }
        // The prefix checks run in order. A matching name is rewritten to a 'code#0' plus address
        // form, so later prefixes no longer match it; for example, a name starting 'Q1A_S' is not
        // caught again by the 'Q1A' check.
        if (codeName.startsWith("Q1A_S")) {//对设备名称进行替换
            codeName = "95104#0".concat(macAddress.replaceAll(":", ""));
        }
        if (codeName.startsWith("Q1A")) {
            codeName = "95102#0".concat(macAddress.replaceAll(":", ""));
        }
        if (codeName.startsWith("JT-DA01")) {
            codeName = "95291#0".concat(macAddress.replaceAll(":", ""));
        }
        if (codeName.startsWith("J-17")) {
            codeName = "95292#0".concat(macAddress.replaceAll(":", ""));
        }
        if (codeName.startsWith("LX-048")) {
            codeName = "95251#0".concat(macAddress.replaceAll(":", ""));
        }
        if (codeName.startsWith("LBP160")) {
            codeName = "95281#0".concat(macAddress.replaceAll(":", ""));
        }
        if (codeName.startsWith("9523A")) {
            codeName = "95231#0".concat(macAddress.replaceAll(":", ""));
        }
        if (codeName.startsWith("9512A")) {
            codeName = "95121#0".concat(macAddress.replaceAll(":", ""));
        }
        if (codeName.startsWith("VS10")) {
            codeName = "95103#0".concat(macAddress.replaceAll(":", ""));
        }
        if(codeName.startsWith("9510#")){
            codeName = codeName.replace("9510#", "95101#");
        }
        // The part before '#' becomes the current model.
        if (!TextUtils.isEmpty(codeName) && codeName.contains("#")) {
            PrintState.model = codeName.split("#")[0];
        }
        // On the first connection to this address, the device is saved under the parsed code, or
        // under the fallback '9503' when the name has no '#'.
        if (TextUtils.isEmpty(localCodeName)) {
            if (!TextUtils.isEmpty(codeName) && codeName.contains("#")) {
                saveDeviceName(codeName.split("#")[0], macAddress);
            } else {
                saveDeviceName("9503", macAddress);
            }
            return;
        }
        // For a known address, a model not parsed from the name falls back to the stored one. A
        // different parsed model is saved as an extra entry, because saveDeviceName only adds
        // entries.
        if (TextUtils.isEmpty(PrintState.model)) {
            PrintState.model = localCodeName;
        }
        if (!TextUtils.isEmpty(PrintState.model) && !localCodeName.equals(PrintState.model)) {
            saveDeviceName(PrintState.model, macAddress);
        }
    }

    /**
     * Returns true when the caller must not go on with the job: on a cover, paper or ribbon fault
     * outside the printing flag and not paused, or while a rotated model retries in mode 1. The
     * four strings are the charging, cover, paper and ribbon values, forwarded unchanged in
     * PT_STATE_ERROR events.
     */
    private boolean handleErrorState(String var1, String var2, String var3, String var4) {
        // Charging alone does not stop the job here; it only shows the error and schedules
        // resetRunnable for 3 s later.
        if (charging && PrintErrorDialog.sErrorDialogShown && !paused) {
            EventBus.getDefault().post(new String[]{"PT_STATE_ERROR", var1, var2, var3, var4});
            handler.removeCallbacks(resetRunnable);
            handler.postDelayed(resetRunnable, 3000L);
        }
        // Cover, paper or ribbon faults end the current transfer screen whenever the printing flag
        // is off.
        if (!this.printing && (this.coverOpen || this.noPaper || this.ribbonOut)) {
            EventBus.getDefault().post("BLE_CLOSED_FINISH");
            // On rotated models, a ribbon fault keeps the job screen open.
            if (PrintState.isRotatedModel()) {
                if (!this.ribbonOut) {
                    EventBus.getDefault().post("PRINT_DATA_FINISH_NOW");
                }
            } else {
                EventBus.getDefault().post("PRINT_DATA_FINISH_NOW");
            }
            if (PrintErrorDialog.sErrorDialogShown) {
                // The dialog update is delayed by 1 s, and resetRunnable is scheduled only for
                // non-rotated models.
                handler.postDelayed(() -> EventBus.getDefault().post(new String[]{"PT_STATE_ERROR", var1, var2, var3, var4}), 1000L);
                if(!PrintState.isRotatedModel()) {
                    handler.removeCallbacks(resetRunnable);
                    handler.postDelayed(resetRunnable, 3000L);
                }
            }
            // An active job is marked busy, which stops continuePrinting from sending until a
            // reply clears the flag.
            if (!this.paused) {
                this.isBusy = true;
                this.paused = false;
                LogUtils.info(retrying + "--等A4换好纸-->" + ribbonOut + "-->" + noPaper);
                // With a repeat pending and the ribbon or paper out, printLoopRunnable is re-armed
                // for 2 s later.
                if (retrying && (ribbonOut || noPaper)) { // 继续打印1标签模式
                    handler.removeCallbacks(printLoopRunnable);
                    handler.postDelayed(printLoopRunnable, 2000L);
                }
                return true;
            }
        }
        // When all four flags are clear, an open error dialog is told that the printer is normal.
        if (PrintErrorDialog.sErrorDialogShown && !coverOpen && !noPaper && !ribbonOut && !charging) {
            EventBus.getDefault().post(new String[]{"PT_STATE_NORMAL"});
        }
        // A rotated model in mode 1 with a repeat pending keeps polling through printLoopRunnable
        // and stops the caller.
        if (PrintState.isRotatedModel() && retrying && printMode == 1) {// 继续打印1标签模式
            LogUtils.info(retrying + "--9582吸纸中-->" + ribbonOut + "-->" + noPaper);
            handler.removeCallbacks(printLoopRunnable);
            handler.postDelayed(printLoopRunnable, 2000L);
            return true;
        }
        return false;
    }

    /**
     * Set by beginPrintJob and cleared by an '82 82' reply. While it is true, sendNextChunk
     * ignores ribbon and paper faults and moves forward by pagesPerChunk, the end of data sends 82
     * 82, and header resends are skipped.
     */
    private boolean printing = false;

    /**
     * 通过MAC地址连接
     */
    @SuppressLint("MissingPermission")
    private void connectToMac() {
        // Throws IllegalArgumentException for an empty or malformed address; checkBluetoothAddress
        // accepts only upper-case hex separated by colons.
        if (TextUtils.isEmpty(macAddress)) {
            throw new IllegalArgumentException("mac address is null or empty!");
        }
        if (!BluetoothAdapter.checkBluetoothAddress(macAddress)) {
            throw new IllegalArgumentException("mac address is not correct! make sure it's upper case!");
        }
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(macAddress);
        // DEVICE_TYPE_UNKNOWN and DEVICE_TYPE_DUAL also take the classic path, and the BLE object
        // is dropped first.
        if (remoteDevice.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
            // 经典蓝牙
            classicMode = true;
            try {
                // ble disconnect
                if (null != blePrinter) {
                    blePrinter.disconnect();
                }
                blePrinter = null;
                //支持蓝牙状态监听
                if (receiver == null) {
                    // Registered once and kept until destroy. It reacts to an ACL disconnect of
                    // the current address while connected, and to the start of bonding while not
                    // connected.
                    receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            String action = intent.getAction();
                            BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            if (action == null) {
                                return;
                            }
                            if (!action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                                if (!action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                                    return;
                                }
                                // Bond changes matter only before the connection is up.
                                if (connected) {
                                    return;
                                }
                                if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
                                    LogUtils.e("正在配对......");
                                    handler.post(() -> ToastUtils.show(AppContext.getContext(), AppContext.getContext().getString(R.string.connect_printer_pair_bt_hint)));
                                    return;
                                }
                                return;
                            }
                            // A disconnect of any other device is ignored.
                            if(isConnected()) {
                                if (!TextUtils.isEmpty(macAddress) && macAddress.equals(bluetoothDevice.getAddress())) {
                                   handleDisconnect();
                                }
                            }
                        }
                    };
                    IntentFilter filter = new IntentFilter();
                    // ACTION_STATE_CHANGED and ACTION_ACL_CONNECTED are delivered too, but
                    // onReceive returns early for them.
                    filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED); // 蓝牙状态变化
                    filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                    filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
                    filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                    AppContext.getContext().registerReceiver(receiver, filter);
                }
                // Any exception here is only logged, which leaves classicPrinter as it was.
                classicPrinter = VsonPtClassic.getInstance(instance, macAddress);
            } catch (Exception e) {
                LogUtils.info("connect--->");
            }
        } else {
            // ble蓝牙
            classicMode = false;
            // The classic link is reset before switching to BLE.
            if (classicPrinter != null) {
                classicPrinter.resetConnection(true);
            }
            classicPrinter = null;
            //开始连接
            blePrinter = VsonPtBLE.connect(instance, macAddress, remoteDevice.getName());
        }
    }

    //重连断开的mac地址
    void reconnectWithSavedMac(boolean scanFirst) {
        // Reuses the current macAddress; connect first disconnects if a session is still up.
        connect(scanFirst, macAddress);
    }

    /**
     * 发送要打印的数据信息
     *
     * @param copies      打印份数
     * @param headerFlag  页头标志
     * @param srcImgData  待打印的数据
     */
    public void setPrintData(int copies, int headerFlag, byte[][] srcImgData) {
        // srcImgData may be null. Then only headerFlag is updated and the handshake restarts with
        // the pages already loaded.
        if (srcImgData != null) {
            int dotsPerMm = PrintState.getDotsPerMm();
            // Each source row has the packet layout: byte 3 holds its row count and the data
            // starts at byte 4. Every row is taken to be as long as the first.
            int width = srcImgData[0].length;

            // 校验
            if (width == 4) {
                // A row of exactly four bytes is only a header, so the method returns without
                // changing state or sending anything.
                return;
            }

            // 分联打印1份
            if (PrintState.hasSerialNumber || PrintState.hasExcelData || (PrintState.isSpecialSeries() && PrintState.paperType == Constant.LabelPaperType.gap)) {
                // Serial-number jobs, spreadsheet jobs and special-series gap jobs are sent as a
                // single copy.
                copies = 1;
            }

            // 每批数据行
            pagesPerChunk = (width - (printing ? 7 : 4)) * 8 / paperWidth;
            // pagesPerChunk, just computed, is the number of image bits per entry divided by the
            // head width. With width 52, paperWidth 384 and the printing flag off, (52-4)*8/384 =
            // 1.
            chunkSize = width + 30;

            // 计算跳过数据
            int ex = 0;
            // ex counts rows dropped when several copies go on non-continuous paper: the gap in
            // dots plus the paper offset. For example, gapMm 2 at 8 dots/mm with offset 0 gives 16
            // rows, or 16 entries at 1 row per entry.
            if (copies > 1 && PrintState.paperType != Constant.LabelPaperType.continuous && !PrintState.gapSkipDisabled) {
                ex = (int) (PrintState.gapMm * dotsPerMm) + PrintState.getPaperOffset();
            }
            //9520从第一张开始
            if((PrintState.is9520Series()) && (PrintState.paperType != Constant.LabelPaperType.continuous)){
                // When is9520Series holds on label paper, one copy is sent at a time; copiesLeft
                // keeps the count and jobCount starts at 1.
                copiesLeft = copies;
                PrintState.jobCount = 1;
                copies = 1;
            }

            // 循环打印
            if(PrintState.isRotatedModel() && (PrintState.isLoopPrint() || PrintState.paperType != Constant.LabelPaperType.continuous)){
                // Rotated models send one copy for loop printing or non-continuous paper.
                copies = 1;
            }

            // 吸纸行
            int suck = 0;
            // suck is the number of blank feed rows added only on continuous paper. Later checks
            // overwrite earlier ones, so with 8 dots/mm and only needsShortFeed true it is 16.
            if (PrintState.paperType == Constant.LabelPaperType.continuous) {
                if (PrintState.is9520Series()) {
                    suck = dotsPerMm * 10;
                }
                if (PrintState.needsLongFeed()) {
                    suck = dotsPerMm * 10;
                }
                if (PrintState.needsShortFeed()) {
                    suck = dotsPerMm * 2;
                }
                if (PrintState.needsMediumFeed()) {
                    suck = dotsPerMm * 4;
                }
                if (PrintState.is9530Model()) {
                    suck = dotsPerMm * 20;
                }
            }

            // Entries = copies × source rows − gap entries + feed entries. With 2 copies of 100
            // rows, 16 gap rows, 16 feed rows and 1 row per entry, this gives 200 − 16 + 16 = 200.
            pages = new byte[copies * srcImgData.length - ex / pagesPerChunk + suck / pagesPerChunk][width];

            int printedTop = 0;
            for (int i2 = 0; i2 < pages.length; i2++) {
                // The last suck/pagesPerChunk entries are feed entries, holding only a header that
                // declares pagesPerChunk rows with zero data.
                boolean suckInk = i2 >= pages.length - suck / pagesPerChunk;
                // Source rows repeat through i2 % srcImgData.length, so entries after the first
                // copy reuse the same image.
                for (int i3 = 0; i3 < width; i3++) {
                    // Bytes 1-2 are rewritten with the running row total, so start positions keep
                    // rising across copies; after two 1-row entries, the third starts at row 2.
                    if (i3 == 0) {
                        pages[i2][0] = 3;
                        pages[i2][1] = (byte) (printedTop & 255);
                        pages[i2][2] = (byte) ((printedTop >> 8) & 255);
                        // The total grows by the entry's row count (byte 3), or by pagesPerChunk
                        // for feed entries.
                        printedTop += suckInk ? (byte) pagesPerChunk : srcImgData[i2 % srcImgData.length][3];
                        if (suckInk) {
                            pages[i2][3] = (byte) pagesPerChunk;
                            // Jumping i3 to 3 lets the loop copy byte 3 from the source for image
                            // entries. Jumping to 4 keeps the row count just written for feed
                            // entries.
                            i3 = 4;
                        } else {
                            i3 = 3;
                        }
                    }
                    if (!suckInk) {
                        pages[i2][i3] = srcImgData[i2 % srcImgData.length][i3];
                    }
                }
            }
            // Ends as the sum of all row counts, which the header sends as the job length.
            totalLength = printedTop;
        }
        this.headerFlag = headerFlag;
        // Cleared so that the first progress reply can start sending.
        isBusy = false;
        if (isConnected()) {
            // Classic: a ping (byte 4), then a reset (byte 1) 300 ms later. When a '01' status
            // reply comes back, handleFinishPrint sends the header if the job has not started.
            if (classicMode) {
                sendPing();
                handler.postDelayed(this::resetPrinter, 300L);
                return;
            }
            // BLE requests an MTU of chunkSize first and continues in prepareBlePrint 200 ms
            // later.
            blePrinter.requestMtu(chunkSize);
            handler.postDelayed(this::prepareBlePrint, 200L);
        } else {
            // 需要连接打印机
            EventBus.getDefault().post("VSON_BLE_START_SCAN");
        }
    }

    // BLE: 设置MTU后复位设备
    private void prepareBlePrint() {
        // If the MTU is still not ready, it is requested again and the ping and reset are pushed
        // to 300 and 600 ms; no further check follows.
        if (blePrinter.isMtuReady()) {
            sendPing();
            handler.postDelayed(this::resetPrinter, 300L);
            return;
        }
        blePrinter.requestMtu(chunkSize);
        handler.postDelayed(this::sendPing, 300L);
        handler.postDelayed(this::resetPrinter, 600L);
    }

    /**
     * 保留已连接的Mac地址和名称
     * @param defaultName
     * @param address
     */
    protected void saveDeviceName(String defaultName, String address) {
        // Appends 'name@address' to the saved list unless that exact entry already exists, then
        // writes the whole list back as JSON. Entries for the same address under another name are
        // kept.
        dismissWaitDialog();
        List<String> list = PrefsHelper.getBoundDeviceList(AppContext.getContext(), true);
        String entry = defaultName.concat("@").concat(address);//合并成“设备名称@macAddress”格式
        if (!TextUtils.isEmpty(entry) && !list.contains(entry)) {
            list.add(entry);//不为空，且没保存到list，则添加
        }
        PrefsHelper.setBoundDeviceList(AppContext.getContext(), JSON.toJSONString(list), true);//保存到本地
    }

    /**
     * 获取固件版本
     */
    public void requestFirmware() {
        // 繁忙
        if (streaming) return;
        // The reply comes as e1 frames, which handleReply buffers in pendingFrames until 'ee'
        // arrives.
        sendBytes(new byte[]{(byte) 0xe1});
    }

    /**
     * 蓝牙数据回调处理
     * @param backdatas   16进制数据
     */
    void handleReply(String[] backdatas) {
        // Dispatches on the first field, compared as lowercase two-character hex. Each branch
        // returns, so only one applies. Fields are parsed with Integer.parseInt(..., 16), which
        // throws on malformed text.
        if (backdatas == null) return;

        // 读取固件版本
        if ("e1".equals(backdatas[0])) {
            // Field 1 is the frame index. A repeated index replaces its frame, and a larger index
            // is appended at the end of the list, not stored at that position.
            int index = Integer.parseInt(backdatas[1], 16);
            if (backdatas[1].equals("00")) {// 起始
                pendingFrames.clear();
            }
            if (index < pendingFrames.size()) {
                pendingFrames.set(index, backdatas);
            } else {
                pendingFrames.add(backdatas);
            }
            return;
        }

        // A status reply needs at least ten fields for updatePrinterState to read fields 1-9.
        if ("01".equals(backdatas[0]) && backdatas.length > 9) {
            // The last-connected printer and the time are saved, and BT_STATE_ON posted, only
            // while no fault flag from earlier replies is set.
            if (!paused && !coverOpen && !noPaper && !ribbonOut && !charging) {
                PrefsHelper.setLastConnectPrinter(AppContext.getContext(), macAddress, System.currentTimeMillis());
                handler.postDelayed(() -> EventBus.getDefault().post(new String[]{"Constant.BT_STATE_ON"}), 200L);
            }
            // On the first status after connecting, or while the model is unknown, the name is
            // resolved, the error dialog flag is held off for 2 s, and the clock is synced 200 ms
            // later if needed.
            if (!connected || TextUtils.isEmpty(PrintState.model)) {
                resolveDeviceName();
                PrintErrorDialog.sErrorDialogShown = false;
                if (PrintState.needsTimeSync()) {
                    handler.postDelayed(this::syncTime, 200L);
                }
                handler.postDelayed(() -> PrintErrorDialog.sErrorDialogShown = true, 2000L);
            }
            connected = true;
            updatePrinterState(backdatas);
            return;
        }
        // '07 01' saves the device under the default printer name.
        if (backdatas.length == 2 && "07".equals(backdatas[0])) {
            if ("01".equals(backdatas[1])){
                instance.saveDeviceName(AppContext.getContext().getString(R.string.ble_default_printer_name), macAddress);
            }
            return;
        }
        // Fields 1-2 hold the progress value, 3-4 the offset and 5 the copy counter,
        // little-endian. With fields 64 00 20 01 00, progress is 100 and pageOffset is 0x0120 =
        // 288.
        if ("a5".equals(backdatas[0])) {
            progressValue = Integer.parseInt(backdatas[2].concat(backdatas[1]), 16);
            pageOffset = Integer.parseInt(backdatas[4].concat(backdatas[3]), 16);
            printedCount = Integer.parseInt(backdatas[5], 16);

            // While busy, this reply only updates the counters, and the pending retry timers
            // decide what happens next.
            if (!isBusy) {
                // Outside connect mode 1, a progress value above 100 asks the classic link to
                // adjust its speed.
                if (progressValue > 100 && PrintState.connectMode != 1) {
                    if (classicPrinter != null) {
                        classicPrinter.adjustSpeed();
                    }
                }
                handler.removeCallbacks(checkNextRunnable);
                handler.removeCallbacks(printLoopRunnable);
                int progress = progressValue;
                // Positive progress means the printer can take more, so the next entry is sent.
                if (progress > 0 && !paused) {
                    isBusy = false;
                    // Offset 0 means the transfer has just begun: the wait dialog is closed and
                    // the start is announced.
                    if (pageOffset == 0) {
                        handler.post(this::onTransferStarted);
                    }
                    if (PrintState.isRotatedModel()) {
                        // Rotated models send at once when progress is above 10; otherwise
                        // retryRunnable is scheduled for 3 s later.
                        if (progressValue > 10) { // 继续下一张传输
                            handler.removeCallbacks(retryRunnable);
                            continuePrinting();
                        } else if (!isBusy) { // 继续上一张传输
                            handler.removeCallbacks(retryRunnable);
                            handler.postDelayed(retryRunnable, 3000L);
                        }
                    } else {
                        handler.postDelayed(this::continuePrinting, probeSent || PrintState.isRotatedModel() ? 0L : 100L);
                    }
                } else if (progress == 0) {// 请求上一批
                    if (!isBusy) { // 发送上一批
                        handler.removeCallbacks(retryRunnable);
                        handler.postDelayed(retryRunnable, PrintState.isRotatedModel() ? 1000L : 500L);
                    }
                    isBusy = true;
                }
                streaming = true;
                paused = false;
            }
            return;
        }
        // The printer reports where it stopped. The first a4 marks the transfer busy and resends
        // from that offset after 100 ms, or 50 ms in fast mode; later a4 replies while busy only
        // move the offset.
        if ("a4".equals(backdatas[0])) {
            pageOffset = Integer.parseInt(backdatas[2].concat(backdatas[1]), 16);
            printedCount = Integer.parseInt(backdatas[3], 16);
            paused = false;
            streaming = true;

            if (!isBusy) {
                isBusy = true;
                handler.removeCallbacks(retryRunnable);
                handler.removeCallbacks(checkNextRunnable);
                handler.removeCallbacks(printLoopRunnable);
                long delay = 100L;
                if (classicPrinter != null && classicPrinter.isFastMode()) {
                    delay = 50L;
                }
                handler.postDelayed(retryRunnable, delay);
            }
            return;
        }
        // a7 marks the transfer busy.
        if ("a7".equals(backdatas[0])) {
            if (!isBusy) {
                isBusy = true;
            }
            return;
        }
        // a8 clears busy and resumes sending, but only if the transfer was busy.
        if ("a8".equals(backdatas[0])) {
            if (isBusy) {
                paused = false;
                streaming = true;
                isBusy = false;
                continuePrinting();
            }
            return;
        }
        // '04 00' answers the ping. It ends the job when abortPrint is waiting (cancel succeeded)
        // or when a transfer is busy mid-job (data error); otherwise it only resets printMode and
        // pageOffset.
        if ("04".equals(backdatas[0])) {
            if ("00".equals(backdatas[1])) {
                if (pendingAck || (isBusy && pageOffset != 0)) {
                    LogUtils.info("数据传输错误,或用户取消打印------>");
                    if (!pendingAck && isBusy) {
                        EventBus.getDefault().post("PRINT_DATA_FINISH");
                    } else {
                        EventBus.getDefault().post("DO_CANCEL_PRINT_PIC_SUCCESS");
                    }
                    pages = null;
                    pageOffset = 0;
                    streaming = false;
                    printedCount = 0;
                    PrintState.isPrinting = false;
                    System.gc();
                }
                printMode = 0;
                pageOffset = 0;
                pendingAck = false;
            }
            return;
        }
        // 'ac' answers startPrintCheck in time, so checkPrintNg will not disconnect.
        if ("ac".equals(backdatas[0])) {// 打印检测通过
            printCheckDone = true;
            handler.removeCallbacks(printCheckRunnable);
            PrintState.paperWidth = paperWidth;
            PrintState.classicMode = classicMode;
            EventBus.getDefault().post(new String[]{"VSON_BLE_DO_PRINT_CHECK_OK"});
            return;
        }
        // The result of startUpgrade, handled only when stateListener is set. A non-zero field 1
        // clears busy and switches the classic link to OTA mode, while 0 marks the transfer busy.
        if ("80".equals(backdatas[0])) {
            if (stateListener != null) {
                statusPending = true;
                handler.removeCallbacks(statusPollRunnable);

                Message msg = Message.obtain();
                msg.what = MSG_CALLBACK_RESULT;
                msg.arg1 = Integer.parseInt(backdatas[1], 16);

                isBusy = (msg.arg1 == 0);
                if (!isBusy && classicPrinter != null) {
                    classicPrinter.setOtaMode(true);
                }
                handler.sendMessage(msg);
            }
            return;
        }
        // A four-byte little-endian resume offset; for example, 00 01 00 00 gives 256. It sets
        // both pageOffset and printedCount and resends at once through retryRunnable.
        if ("81".equals(backdatas[0])) {
            pageOffset = printedCount = Integer.parseInt(backdatas[4].concat(backdatas[3]).concat(backdatas[2]).concat(backdatas[1]), 16);
            paused = false;
            isBusy = true;
            streaming = true;
            handler.removeCallbacks(retryRunnable);
            handler.removeCallbacks(checkNextRunnable);
            handler.removeCallbacks(printLoopRunnable);
            handler.post(retryRunnable);
            return;
        }
        // '82 82' ends the transfer made under the printing flag and notifies stateListener.
        if ("82".equals(backdatas[0])) {
            if (backdatas.length == 2 && "82".equals(backdatas[1])) {
                // Done
                statusPending = false;
                printing = false;
                paused = false;
                streaming = false;
                pages = null;

                if(null != classicPrinter){
                    classicPrinter.setOtaMode(false);
                }

                Message msg = Message.obtain();
                msg.what = MSG_CALLBACK_DONE;
                handler.sendMessage(msg);
                printedCount = 0;
                pageOffset = 0;
            }
            return;
        }

        // Query
        if ("b1".equals(backdatas[0])) {
            // Six bytes are joined with colons and upper-cased; for example, fields ab, cd, ...
            // give 'AB:CD:...'.
            Message msg = Message.obtain();
            msg.what = MSG_SERIAL_NUMBER_20;
            StringBuilder sb = new StringBuilder();
            sb.append(backdatas[1]).append(":");
            sb.append(backdatas[2]).append(":");
            sb.append(backdatas[3]).append(":");
            sb.append(backdatas[4]).append(":");
            sb.append(backdatas[5]).append(":");
            sb.append(backdatas[6]);
            msg.obj = sb.toString().toUpperCase();
            handler.sendMessage(msg);
            return;
        }
        // Carries a new mode byte and runs the finishing logic again.
        if ("09".equals(backdatas[0])) {
            printMode = Integer.parseInt(backdatas[1], 16);
            handleFinishPrint();
            return;
        }
        if ("b2".equals(backdatas[0])) {
            Message msg = Message.obtain();
            msg.what = MSG_FIRMWARE_VERSION_21;
            msg.obj = Integer.parseInt(backdatas[1], 16);
            handler.sendMessage(msg);
            return;
        }
        // Byte 1 is the charge status and byte 2 the battery level. Rotated models use code 28 and
        // also update the charging flag; other models use code 22.
        if ("b3".equals(backdatas[0])) {
            Message msg = Message.obtain();
            if (PrintState.isRotatedModel()) {
                msg.what = MSG_BATTERY_28;
                msg.arg1 = Integer.parseInt(backdatas[1], 16);// status
                msg.arg2 = Integer.parseInt(backdatas[2], 16);// battery
                String[] data = {"不充电", "充电中", "充满"};
                LogUtils.info("status:" + data[msg.arg1] + ",battery:" + msg.arg2);
                charging = (msg.arg1 == 1) ? true : false;
            } else {
                msg.what = MSG_BATTERY_22;
                msg.arg1 = Integer.parseInt(backdatas[1], 16);
                msg.arg2 = Integer.parseInt(backdatas[2], 16);
            }
            handler.sendMessage(msg);
            return;
        }
        if ("b4".equals(backdatas[0])) {
            Message msg = Message.obtain();
            msg.what = MSG_CLOSE_TIME_23;
            msg.arg1 = Integer.parseInt(backdatas[1], 16);
            msg.arg2 = Integer.parseInt(backdatas[2], 16);
            handler.sendMessage(msg);
            return;
        }
        if ("b5".equals(backdatas[0])) {
            Message msg = Message.obtain();
            msg.what = MSG_CLOSE_TIME_SET_24;
            msg.arg1 = Integer.parseInt(backdatas[1], 16);
            msg.arg2 = Integer.parseInt(backdatas[2], 16);
            handler.sendMessage(msg);
            return;
        }
        if ("b6".equals(backdatas[0])) {
            Message msg = Message.obtain();
            msg.what = MSG_GAP_FOUND_25;
            handler.sendMessage(msg);
            return;
        }
        if ("bf".equals(backdatas[0])) {
            Message msg = Message.obtain();
            msg.what = MSG_STATUS_29;
            handler.sendMessage(msg);
            return;
        }
        // The run-lines value is little-endian, in the same byte order that setRunLines sends.
        if ("b7".equals(backdatas[0])) {
            Message msg = Message.obtain();
            msg.what = MSG_RUN_LINES_26;
            msg.arg1 = Integer.parseInt(backdatas[2].concat(backdatas[1]), 16);
            handler.sendMessage(msg);
            return;
        }
        // d1, d2 and d4 set a fault flag from byte 1. When the fault clears, busy and paused are
        // dropped and sending resumes at once, before the queued Message runs handleErrorState on
        // the main thread.
        if ("d1".equals(backdatas[0])) {
            Message msg = Message.obtain();
            msg.what = MSG_RIBBON_OUT_12;
            msg.arg1 = Integer.parseInt(backdatas[1], 16);
            ribbonOut = (msg.arg1 == 1);
            handler.sendMessage(msg);
            if (!ribbonOut) {
                isBusy = false;
                paused = false;
                continuePrinting();
            }
            return;
        }
        if ("d2".equals(backdatas[0])) {
            Message msg = Message.obtain();
            msg.what = MSG_COVER_OPEN_13;
            msg.arg1 = Integer.parseInt(backdatas[1], 16);
            coverOpen = (msg.arg1 == 1);
            handler.sendMessage(msg);
            if (!coverOpen) {
                isBusy = false;
                paused = false;
                continuePrinting();
            }
            return;
        }
        // Charging only updates the flag; it does not resume sending.
        if ("d3".equals(backdatas[0])) {
            Message msg = Message.obtain();
            msg.what = MSG_CHARGING_14;
            msg.arg1 = Integer.parseInt(backdatas[1], 16);
            charging = (msg.arg1 == 1);
            handler.sendMessage(msg);
            return;
        }
        if ("d4".equals(backdatas[0])) {
            Message msg = Message.obtain();
            msg.what = MSG_NO_PAPER_15;
            msg.arg1 = Integer.parseInt(backdatas[1], 16);
            noPaper = (msg.arg1 == 1);
            handler.sendMessage(msg);
            if (!noPaper) {
                isBusy = false;
                paused = false;
                continuePrinting();
            }
            return;
        }
        // c1 triggers an alignment query.
        if ("c1".equals(backdatas[0])) {
            requestAlignment();
            return;
        }
        if ("c2".equals(backdatas[0])) {
            Message msg = Message.obtain();
            msg.what = MSG_ALIGNMENT_27;
            // The cast to byte keeps the sign, so "fb" yields -5, matching the signed range
            // setAlignment sends.
            msg.arg1 = (byte) (Integer.parseInt(backdatas[1], 16) & 255);
            handler.sendMessage(msg);
            return;
        }
        // Ends an e1 sequence. The '00' frame's third field gives the index, and the bytes from
        // field 2 on in every other frame are turned into one character each.
        if ("ee".equals(backdatas[0])) {
            int idx = 0;
            StringBuffer sb = new StringBuffer();
            if (!pendingFrames.isEmpty()) {
                for (String[] data : pendingFrames) {
                    if (data[1].equals("00")) {
                        idx = Integer.parseInt(data[2], 16);
                    } else {
                        for (int i = 2; i < data.length; i++) {
                            sb.append((char) (Integer.parseInt(data[i], 16) & 255));
                        }
                    }
                }
            }
            if (dataListener != null) {
                dataListener.onDataReceived(idx, sb.toString());
            }
        }
    }

    // 解析打印机状态
    private void updatePrinterState(String[] backdatas) {
        // Status layout, with pairs little-endian: 1-2 device code, 3-4 paper width, 5 mode, 6
        // charging, 7 cover open, 8 no paper, 9 ribbon out. Fields 80 01 give a width of 0x0180 =
        // 384.
        int deviceCode = Integer.parseInt(backdatas[2].concat(backdatas[1]), 16);
        paperWidth = Integer.parseInt(backdatas[4].concat(backdatas[3]), 16);
        printMode = Integer.parseInt(backdatas[5], 16);
        charging = Integer.parseInt(backdatas[6], 16) == 1;
        coverOpen = Integer.parseInt(backdatas[7], 16) == 1;
        noPaper = Integer.parseInt(backdatas[8], 16) == 1;
        ribbonOut = Integer.parseInt(backdatas[9], 16) == 1;
        PrintState.paperWidth = paperWidth;
        PrintState.deviceCode = deviceCode;
        PrintState.classicMode = classicMode;
        PrintState.lastMac = macAddress;
        // Optional fields 10 and 11 go to the classic link's buffer settings, and field 12, when
        // present, sets gapSkipDisabled.
        if (backdatas.length >= 12) {
            int first = Integer.parseInt(backdatas[10], 16);
            int second = Integer.parseInt(backdatas[11], 16);
            if (classicMode) {
                classicPrinter.setBufferParams(first, second);
            }
        }
        if (backdatas.length >= 13) {
            PrintState.gapSkipDisabled = Integer.parseInt(backdatas[12], 16) == 1;
        }
        dismissWaitDialog();
        // Fault handling may stop here; otherwise the finishing logic picks the next step.
        if (handleErrorState(backdatas[6], backdatas[7], backdatas[8], backdatas[9])) {
            return;
        }
        handleFinishPrint();
    }

    // 处理打印完成事宜
    private void handleFinishPrint() {
        // Runs when the printer reports mode 0. If paused, all pages were sent, so the job
        // repeats, continues with the next copy, or ends. If retrying, a repeat has completed.
        // Otherwise, with pages loaded, the header is sent to start the transfer.
        if (printMode == 0) {
            if (paused) {
                // Rotated multi-copy jobs restart from offset 0 while jobCount is below speed or
                // retryCount is below lineCount; printLoopRunnable then resets the printer.
                if (PrintState.isRotatedModel() && !PrintState.isSingleCopy() &&
                        (PrintState.jobCount < PrintState.speed || PrintState.retryCount < PrintState.lineCount)) {
                    //重新初始化，打印第一张
                    paused = false;
                    pageOffset = 0;
                    printedCount = 0;
                    retrying = true;
                    handler.removeCallbacks(printLoopRunnable);
                    handler.postDelayed(printLoopRunnable, 100L);
                    return;
                }
                // When is9520Series holds on label paper, each finished copy lowers copiesLeft.
                // With 3 copies, the header goes out again at 2 and 1 left, and at 0 the job ends.
                if (PrintState.is9520Series() && PrintState.paperType != Constant.LabelPaperType.continuous) {
                    int left = --copiesLeft;
                    PrintState.jobCount++;
                    if (left > 0) {
                        //继续打印图片，从第一张开始
                        paused = false;
                        pageOffset = 0;
                        printedCount = 0;
                        LogUtils.info("继续打印图片-->" + copiesLeft);
                        handler.post(this::resendPageHeader);
                        return;
                    }
                }
                // The job is over: all transfer state is cleared and PRINT_DATA_FINISH is posted.
                paused = false;
                pages = null;
                pageOffset = 0;
                copiesLeft = 0;
                streaming = false;
                PrintState.isPrinting = false;
                printedCount = 0;
                if (PrintState.isRotatedModel()) {
                    PrintState.jobCount++;
                }
                LogUtils.info("所有图片打印完毕------>");
                EventBus.getDefault().post("PRINT_DATA_FINISH");
                System.gc();
                return;
            }
            // A repeat has finished. jobCount goes up by one, and past speed it wraps back into
            // range.
            if (retrying) {
                // 可以继续发打印1标签图片的指令
                retrying = false;
                isBusy = false;
                handler.removeCallbacks(printLoopRunnable);
                LogUtils.info("可以继续打印图片了->》》》》》》》》" + PrintState.jobCount + "--" + PrintState.retryCount + "--" + PrintState.lineCount);

                // 超出再从1开始
                if (++PrintState.jobCount > PrintState.speed) {
                    // With speed 3, jobCount 4 wraps to 1 in both branches. A multiple of speed
                    // becomes speed when lineCount > 1 and becomes 0 otherwise.
                    if (PrintState.lineCount > 1) {
                        if ((PrintState.jobCount % PrintState.speed) == 0) {
                            PrintState.jobCount = PrintState.speed;
                        } else {
                            PrintState.jobCount = PrintState.jobCount % PrintState.speed;
                        }
                    } else {
                        PrintState.jobCount = PrintState.jobCount % PrintState.speed;
                    }
                }
                EventBus.getDefault().post("PRINT_DATA_FINISH");
                return;
            }
            // With pages loaded and the job not started, the progress screen is shown once at
            // offset 0 (or PRINT_DATA_PREPARE posted if the screen is already in front or no
            // activity is tracked), then the header is sent.
            if (pages != null) {
                // 准备打印标签
                if (pageOffset == 0) {
                    if (ActivityTracker.getInstance().getActivity() != null && !ActivityTracker.getInstance().getActivityName().equals("StartPrintAnimActivity")) {
                        handler.post(() -> ActivityTracker.getInstance().getActivity().startActivity(new Intent(ActivityTracker.getInstance().getActivity(), StartPrintAnimActivity.class)));
                    } else {
                        EventBus.getDefault().post("PRINT_DATA_PREPARE");
                    }
                }
                handler.post(this::resendPageHeaderOnce);
            }
            return;
        }
        // A non-zero mode with no job loaded only pings the printer.
        if (pages == null) {
            sendPing();
            return;
        }
        // Paused with a non-zero mode, the printer is polled again through printLoopRunnable after
        // 1 s, or after 100 ms when is9520Series holds.
        if (paused) {
            handler.removeCallbacks(printLoopRunnable);
            handler.postDelayed(printLoopRunnable, !PrintState.is9520Series() ? 1000L : 100L);
        }
    }

    //有纸、没纸、盖子开关，继续打印
    void resumeIfNeeded() {
        // Rotated models resume only while the printing flag is set.
        if (PrintState.isRotatedModel() && !printing) {
            return;
        }
        continuePrinting();
    }

    //启动打印
    public void startPrintJob() {
        // Command byte 9, sent after the last entry on rotated models.
        sendBytes(new byte[]{9});
    }

    // 复位打印设备
    public void resetPrinter() {
        // The fault flags are cleared locally before byte 1 goes out; the next status reply sets
        // them again from the printer.
        coverOpen = false;
        noPaper = false;
        ribbonOut = false;
        charging = false;
        sendBytes(new byte[]{1});
    }

    private void sendPing() {
        // Byte 4. handleReply handles the printer's '04' answer, which also confirms a cancel.
        sendBytes(new byte[]{4});
    }

    private void clearPendingAck() {
        pendingAck = false;
    }

    /**
     * Skipped while the printing flag is set. The header carries the current offset and counter,
     * which handleFinishPrint has reset to 0 before posting this for the next copy.
     */
    private void resendPageHeader() {
        if (!printing) {
            sendPrintHeader(totalLength, pageOffset, printedCount, headerFlag);
        }
    }

    /**
     * Posted by handleFinishPrint when a loaded job has not yet started.
     */
    private void resendPageHeaderOnce() {
        if (!printing) {
            sendPrintHeader(totalLength, pageOffset, printedCount, headerFlag);
        }
    }

    private void syncTime() {//同步时间
        sendClockBytes();
    }

    private void onTransferStarted() {
        dismissWaitDialog();
        EventBus.getDefault().post("PRINT_DATA_TRANSING");
    }

    // 扫描到可用设备后加入列表或直接连接已保存的设备
    private void onDeviceFound(String name, BluetoothDevice device) {
        // Runs on the main thread through handler.post, and is ignored once scanning has stopped.
        if (scanning) {
            // In type-scan mode each new address is posted once, with the code before '#' prefixed
            // by 'WP'.
            if (typeScanMode && name.contains("#")) {
                String model = "WP".concat(name.split("#")[0]);
                if (!discoveredDevices.contains(device.getAddress())) {
                    discoveredDevices.add(device.getAddress());
                    EventBus.getDefault().post(new BleSearchDeviceBean(name, device.getAddress(), model));
                }
            } else {
                // In a normal scan, a saved address ends the scan logic and asks the UI to connect
                // to it; any other device is collected once as 'name@address'.
                if (knownNames.contains(device.getAddress())) {
                    LogUtils.info("开始连接蓝牙:" + device.getAddress());
                    scanning = false;
                    EventBus.getDefault().post(new String[]{"VSON_BLE_START_CONN_MAC", device.getAddress()});
                    return;
                }
                String entry = name + "@" + device.getAddress();
                if (!discoveredDevices.contains(entry)) {
                    discoveredDevices.add(entry);
                }
            }
        }
    }

    /**
     * Scheduled by connect when it scans first. If the target was not found in time, the scan is
     * stopped and VSON_BLE_SCAN_FINISH_NONE is posted; the progress dialog is closed either way.
     */
    private void onScanTimeout() {
        if (ActivityTracker.getInstance().getActivity() instanceof BaseActivity) {
            ((BaseActivity) ActivityTracker.getInstance().getActivity()).cancelProgress();
        }
        if (!scanning) {
            return;
        }
        stopScan();
        EventBus.getDefault().post(new String[]{"VSON_BLE_SCAN_FINISH_NONE"});
    }

    /**
     * Cached after the first call.
     */
    private List<ScanFilter> getScanFilters() {
        if (scanFilters == null) {
            scanFilters = new ArrayList<>();
            ScanFilter.Builder builder = filterBuilder = new ScanFilter.Builder();
            scanFilters.add(builder.build());
        }
        return scanFilters;
    }

    // 后台轮询升级进度
    private void updateOtaProgress() {
        // Runs on a worker thread started by startOtaTransfer. Every 50 ms, while the printing
        // flag holds and entries remain, it posts pageOffset as a percentage of the entry count,
        // capped at 99; offset 50 of 200 entries gives 25.
        byte[][] current;
        while (printing && (current = pages) != null && getPageIndex(true) != current.length) {
            try {
                Thread.sleep(50L);
                byte[][] data = pages;
                int progress;
                if (data != null) {
                    progress = pageOffset * 100 / data.length;
                } else {
                    progress = 0;
                }
                if (progress == 100) {
                    progress = 99;
                }
                EventBus.getDefault().post(new String[]{"PRINT_OTA_PROGRESS_UPDATE", String.valueOf(progress)});
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * Low latency, aggressive matching, and every advertisement reported. The builder is kept and
     * build is called on each use.
     */
    private ScanSettings getScanSettings() {
        if (settingsBuilder == null) {
            (settingsBuilder = new ScanSettings.Builder()).setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            settingsBuilder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
            settingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        }
        return settingsBuilder.build();
    }

    private void startOtaTransfer() {
        // At offset 0 it posts the starting percentage and starts the progress poller, then starts
        // sending.
        if (pageOffset == 0) {
            EventBus.getDefault().post(new String[]{"PRINT_OTA_PROGRESS_UPDATE", String.valueOf(pageOffset * 100 / pages.length)});
            ThreadUtils.execute(this::updateOtaProgress);
        }
        continuePrinting();
    }

    private void advancePage() {
        // The offset moves forward only when the BLE write returned true, so a failed write leaves
        // the offset where it was for the next attempt.
        if (sendBytesIfPresent(pages[getPageIndex(false)]) && !classicMode) {
            pageOffset += pagesPerChunk;
        }
    }

    @SuppressLint("MissingPermission")
    private void stopScan() {
        // Removes every pending callback on the shared handler, including job timers such as
        // retryRunnable and checkNextRunnable, not only scan timeouts.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        scanning = false;
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()
                && bluetoothAdapter.getBluetoothLeScanner() != null && leScanCallback != null) {
            bluetoothAdapter.getBluetoothLeScanner().stopScan(leScanCallback);
        }
    }

    // 打印图片断开连接后重新扫描连接
    private void postScanMacEvent() {
        // Runs 3 s after a drop. connect clears sReconnecting, so a manual connect in the meantime
        // turns this into a no-op.
        if (sReconnecting) {
            EventBus.getDefault().post(new String[]{"VSON_BLE_START_SCAN_MAC", lastCode});
        }
    }

    // 打印检测超时
    private void checkPrintNg() {
        // If no 'ac' reply arrived in time, the link is dropped and failure is reported.
        if (!printCheckDone) {
            disconnectByUser();
            EventBus.getDefault().post(new String[]{"VSON_BLE_DO_PRINT_CHECK_NG"});
        }
    }

    // 检查权限并确认蓝牙已开启
    private boolean checkBluetoothEnabled(Activity activity) {
        // Without the required permissions, or with Bluetooth off, it posts BLE_CLOSED_FINISH and
        // returns false; when Bluetooth is off it also opens the system enable request. The
        // adapter is fetched again on each call.
        if (!PermissionUtils.hasPermissions(125)) {
            EventBus.getDefault().post(new String[]{"BLE_CLOSED_FINISH"});
            return false;
        }
        if (!(bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()).isEnabled()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 10086);
            EventBus.getDefault().post(new String[]{"BLE_CLOSED_FINISH"});
            return false;
        }
        return true;
    }

    private void retryScan(Runnable runnable) {
        // Called 500 ms after startScan found no LE scanner; it tries again with the same timeout
        // runnable.
        if (runnable != null) {
            startScan(runnable);
        }
    }

    private void onScanComplete() {
        // Posted by startScanForDevices as the scan timeout, and posts the same results as
        // finishScan.
        if (!scanning) {
            return;
        }
        stopScan();
        if (typeScanMode) {
            typeScanMode = false;
            EventBus.getDefault().post(new String[]{"VSON_BLE_SCAN_TYPE_FINISH"});
            return;
        }
        if (discoveredDevices.size() > 0) {
            EventBus.getDefault().post(discoveredDevices);
            return;
        }
        EventBus.getDefault().post(new String[]{"VSON_BLE_SCAN_FINISH_NONE"});
    }

    private void dismissWaitDialog() {
        // Closes the progress dialog only when the tracked activity is a BaseActivity.
        if (ActivityTracker.getInstance() != null && ActivityTracker.getInstance().getActivity() != null
                && ActivityTracker.getInstance().getActivity() instanceof BaseActivity) {
            ((BaseActivity) ActivityTracker.getInstance().getActivity()).cancelProgress();
        }
    }

    // 开始BLE扫描，超时后执行runnable
    @SuppressLint("MissingPermission")
    private void startScan(Runnable runnable) {
        // When the checks fail, the timeout runnable still runs after one base timeout.
        if (!checkBluetoothEnabled(ActivityTracker.getInstance().getActivity())) {
            if (runnable != null) {
                scanning = false;
                handler.postDelayed(runnable, Constant.CONNECT_TIMEOUT_MS);
            }
            return;
        }
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            return;
        }
        try {
            // A scan that is already running makes this a no-op.
            if (!scanning) {
                if (discoveredDevices == null) {
                    discoveredDevices = new ArrayList<>();
                    knownNames = new ArrayList<>();
                } else {
                    discoveredDevices.clear();
                    knownNames.clear();
                }
                List<String> list = PrefsHelper.getBoundDeviceList(AppContext.getContext(), true);
                for (int i = 0; i < list.size(); i++) {
                    // Saved addresses are taken from the part after '@'.
                    knownNames.add(list.get(i).split("@")[1]);
                }
                // Starting a scan ends any connection and removes every pending handler task.
                if (connected) {
                    disconnectByUser();
                }
                connected = false;
                System.gc();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                if (leScanCallback == null) {
                    leScanCallback = new ScanCallback() {
                        @Override
                        public void onScanResult(int callbackType, ScanResult result) {
                            handleScanResult(result.getDevice());
                        }
                    };
                }
                // The timeout is armed before scanning starts. Without an LE scanner, the adapter
                // is fetched again and the whole start retried after 500 ms.
                if (bluetoothAdapter.getBluetoothLeScanner() != null) {
                    scanning = true;
                    if (runnable != null) {
                        handler.postDelayed(runnable, getScanDelay());
                    }
                    bluetoothAdapter.getBluetoothLeScanner().startScan(getScanFilters(), getScanSettings(), leScanCallback);
                    return;
                }
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                handler.postDelayed(() -> retryScan(runnable), 500L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 处理扫描结果，统一设备名称并筛选
    @SuppressLint("MissingPermission")
    private void handleScanResult(BluetoothDevice device) {
        // Results that arrive after scanning stopped stop the scan again.
        if (!scanning) {
            stopScan();
            return;
        }
        if (device == null) {
            return;
        }
        String name = device.getName();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(device.getAddress())) {
            return;
        }
        // The same renaming as in resolveDeviceName, except that 'VS10' is replaced in place.
        if (name.startsWith("VS10")) {
            name = name.replace("VS10", "95103");
        }
        if (name.startsWith("9510#")) {
            name = name.replace("9510#", "95101#");
        }
        if (name.startsWith("Q1A_S")) {
            name = "95104#0".concat(device.getAddress().replaceAll(":", ""));
        }
        if (name.startsWith("Q1A")) {
            name = "95102#0".concat(device.getAddress().replaceAll(":", ""));
        }
        if (name.startsWith("JT-DA01")) {
            name = "95291#0".concat(device.getAddress().replaceAll(":", ""));
        }
        if (name.startsWith("J-17")) {
            name = "95292#0".concat(device.getAddress().replaceAll(":", ""));
        }
        if (name.startsWith("LX-048")) {
            name = "95251#0".concat(device.getAddress().replaceAll(":", ""));
        }
        if (name.startsWith("LBP160")) {
            name = "95281#0".concat(device.getAddress().replaceAll(":", ""));
        }
        if (name.startsWith("9512A")) {
            name = "95121#0".concat(device.getAddress().replaceAll(":", ""));
        }
        if (name.startsWith("9523A")) {
            name = "95231#0".concat(device.getAddress().replaceAll(":", ""));
        }
        // Names that still have no '#' are dropped.
        if (!name.contains("#")) {
            return;
        }
        if (name.length() == 6) {
            name = name.concat(device.getAddress().replaceAll(":", ""));
        }
        // Accepted names have 15, 18 or 19 characters. With the filter on and codes listed, the
        // code before '#' must be in the list; otherwise, when hideUnsupported is set, names
        // containing any of the listed codes are rejected.
        if ((name.length() == 15 || name.length() == 18 || name.length() == 19) && (PrintState.filterEnabled
                && !PrintState.modelCodes.isEmpty() ? PrintState.modelCodes.contains(name.split("#")[0])
                : !PrintState.hideUnsupported || !name.contains("9510") && !name.contains("9523") && !name.contains("95231")
                && !name.contains("9525") && !name.contains("9526") && !name.contains("9528")
                && !name.contains("95281") && !name.contains("9529") && !name.contains("9539")
                && !name.contains("95121") && !name.contains("8001") && !name.contains("95291")
                && !name.contains("95292") && !name.contains("95251") && !name.contains("95102")
                && !name.contains("Q1A_S") && !name.contains("95103"))) {
            // When connecting by scan, only the target address matters, and it is connected
            // without a further scan.
            if (scanBeforeConnect) {
                if (device.getAddress().equals(macAddress)) {
                    LogUtils.info("发现目标蓝牙，开始连接：" + name + "----" + device.getAddress());
                    scanning = false;
                    connected = false;
                    connect(false, macAddress);
                }
            } else if (knownNames != null && scanning && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(device.getAddress())
                    && AppUtils.isValidDeviceSerial(name)) {
                // Otherwise, a name that passes isValidDeviceSerial goes to onDeviceFound on the
                // main thread.
                String foundName = name;
                handler.post(() -> onDeviceFound(foundName, device));
            }
        }
    }

    // 升级前检测
    private void startOta() {
        // Cancels the pending job timers and, unless paused, starts sending 100 ms later.
        handler.removeCallbacks(checkNextRunnable);
        handler.removeCallbacks(printLoopRunnable);
        if (!paused) {
            isBusy = false;
            handler.postDelayed(this::startOtaTransfer, 100L);
        }
    }

    //断开连接事件
    public void handleDisconnect() {
        // Called by the receiver on an ACL disconnect of the current device; it ends an open job
        // screen before tearing the link down.
        try {
            if (pages != null) {
                EventBus.getDefault().post("PRINT_DATA_FINISH_NOW");
            }
            disconnect();
        } catch (Exception e) {
            LogUtils.info("disConnectBle---->");
        }
        System.gc();
    }

    //断开连接操作
    protected void disconnect() {
        // Closes both transports. Only if a session was up, a rescan of the same address is
        // scheduled for 3 s later and the session is reset. The job state is cleared either way.
        if (classicPrinter != null) {
            classicPrinter.resetConnection(true);
        }
        if (blePrinter != null) {
            blePrinter.disconnect();
        }
        if (connected) {
            if (!TextUtils.isEmpty(macAddress)) {
                lastCode = macAddress;
                // 打印图片断开连接重连
                sReconnecting = true;
                handler.postDelayed(scanMacRunnable, 3000L);
            }
            EventBus.getDefault().post("com.pritarel.ilabel.ui.fragment.MainActivity.BT_DIS_CONN");//通知界面断开连接
            PrintState.resetSession();
            EventBus.getDefault().post(new String[]{"Constant.BT_STATE_OFF"});
        }
        connected = false;
        paused = false;
        isBusy = false;
        statusPending = false;
        streaming = false;
        pageOffset = 0;
        pages = null;
        PrintState.model = null;
    }

    //取消重连并释放实例
    public void releaseInstance() {
        // Removes the pending rescan so it cannot fire after the instance is gone.
        handler.removeCallbacks(scanMacRunnable);
        destroy();
    }

    //销毁实例
    public void destroy() {
        // macAddress is cleared before disconnect, so no reconnect is scheduled. The receiver is
        // unregistered and the static instance dropped.
        macAddress = null;
        disconnect();
        if (instance != null) {
            if (AppContext.getContext() != null) {
                if (receiver != null) {
                    AppContext.getContext().unregisterReceiver(receiver);
                    receiver = null;
                }
            }
        }
        classicPrinter = null;
        blePrinter = null;
        instance = null;
    }

    //同步时间到打印机
    public void sendClockBytes() {
        // Sends 0xbf followed by the year minus 2000, the month 1-12 (Calendar months start at 0),
        // the day, the hour 0-23, the minute and the second.
        Calendar cal = Calendar.getInstance();
        sendBytes(new byte[]{(byte) 0xbf, (byte) ((cal.get(Calendar.YEAR)-2000) & 255),
                (byte) ((cal.get(Calendar.MONTH) + 1) & 255),
                (byte) ((cal.get(Calendar.DAY_OF_MONTH) & 255)),
                (byte) ((cal.get(Calendar.HOUR_OF_DAY) & 255)),
                (byte) ((cal.get(Calendar.MINUTE) & 255)),
                (byte) ((cal.get(Calendar.SECOND) & 255))});
    }

    /**
     * Each of these sends one command byte, with no busy check.
     */
    public void requestPaperInfo(){
        sendBytes(new byte[]{(byte) 0xd3});
    }

    public void requestLabelInfo(){
        sendBytes(new byte[]{(byte) 0xd1});
    }

    public void requestDeviceInfo() {
        sendBytes(new byte[]{(byte) 0xd2});
    }

    //请求版本信息
    public void feedToGap() {
        // 繁忙
        if (streaming) return;
        // Byte b6; handleReply forwards the b6 reply as MSG_GAP_FOUND_25.
        sendBytes(new byte[]{(byte) 0xb6});
    }

    //载入升级数据
    public void beginPrintJob(byte[][] srcImgData) {
        // Loads the entries as given, one entry per step (pagesPerChunk 1), with the entry count
        // as the length, and sets the printing flag, which switches sending to its own rules. When
        // not connected, disconnect clears the pages just loaded.
        pages = srcImgData;
        pagesPerChunk = 1;
        if (srcImgData[0][5] == srcImgData[srcImgData.length - 1][5]) {
            totalLength = srcImgData.length;
        } else {
            totalLength = srcImgData.length;
        }

        isBusy = false;
        printing = true;
        if (isConnected()) {
            startOta();
        } else {
            disconnect();
        }
    }

    public void requestAlignment(){
        // Sent only from firmware 45 on, and not while streaming.
        if (!streaming && PrintState.firmwareVersion >= 45) {
            sendBytes(new byte[]{(byte) 0xc2});
        }
    }

    public void requestFirmwareVersion(){
        if (streaming) {
            return;
        }
        sendBytes(new byte[]{(byte) 0xb2});
    }

    public void requestCloseTime(){
        if (streaming) {
            return;
        }
        sendBytes(new byte[]{(byte) 0xb4});
    }

    public void requestSerialNumber(){
        if (streaming) {
            return;
        }
        sendBytes(new byte[]{(byte) 0xb1});
    }

    public void requestBattery() {
        sendBytes(new byte[]{(byte) 0xb3});
    }

    // 发送升级命令
    public void startUpgrade(int type, long size, long checksum, PrintStateListener listener) {
        // The command is 0x80, the type, then size and checksum as 32-bit big-endian; size 0x1234
        // gives 00 00 12 34. If no reply arrives within 3 s, the listener gets false.
        if (streaming) return;
        statusPending = false;
        stateListener = listener;

        String sizeHex = String.format("%08x", size);
        String checksumHex = String.format("%08x", checksum);
        sendBytes(new byte[]{-128, (byte) (type & 0xff),
                (byte) (Integer.parseInt(sizeHex.substring(0, 2), 16) & 0xff),
                (byte) (Integer.parseInt(sizeHex.substring(2, 4), 16) & 0xff),
                (byte) (Integer.parseInt(sizeHex.substring(4, 6), 16) & 0xff),
                (byte) (Integer.parseInt(sizeHex.substring(6, 8), 16) & 0xff),
                (byte) (Integer.parseInt(checksumHex.substring(0, 2), 16) & 0xff),
                (byte) (Integer.parseInt(checksumHex.substring(2, 4), 16) & 0xff),
                (byte) (Integer.parseInt(checksumHex.substring(4, 6), 16) & 0xff),
                (byte) (Integer.parseInt(checksumHex.substring(6, 8), 16) & 0xff)});
        handler.removeCallbacks(statusPollRunnable);
        handler.postDelayed(statusPollRunnable, 3000L);
    }

    //继续打印
    protected void continuePrinting() {
        // Sends the next entry when entries remain and the link is not busy. When everything is
        // sent, it schedules checkNextRunnable (2 s, or 50 ms when is9520Series holds), or with
        // the printing flag it sends 82 82 to end.
        if (paused) {
            return;
        }

        paused = false;
        boolean remaining = pages != null && getPageIndex(true) < pages.length;
        if (pages != null && remaining) {
            if (!isBusy) {
                sendNextChunk();
            }
        } else if (!isBusy && pages != null && !remaining) {
            handler.removeCallbacks(checkNextRunnable);
            handler.removeCallbacks(printLoopRunnable);
            if (!printing) {
                handler.postDelayed(checkNextRunnable, PrintState.is9520Series() ? 50L : 2000L);
            } else {
                sendBytes(new byte[]{-126, -126});
            }
        }
    }

    private void sendNextChunk() {
        byte[][] data = pages;
        if (data == null) {
            return;
        }
        boolean upgrading = printing;
        // Sending needs the cover closed and the link not busy. Ribbon and paper faults block only
        // while the printing flag is off.
        if ((upgrading || (!ribbonOut && !noPaper)) && !coverOpen && !this.isBusy) {
            streaming = true;
            if (classicMode) {
                // 最后一次去掉末尾的0再发送
                if (upgrading && pageOffset == data.length - 1) {
                    // Under the printing flag, the last entry is cut after its last non-zero byte;
                    // for example, an entry ending 7, 0, 0 loses the two zeros.
                    byte[] lastEntry = data[getPageIndex(false)];
                    int len = lastEntry.length;
                    for (int i3 = lastEntry.length - 1; i3 > 0; i3--) {
                        if (lastEntry[i3] != 0) {
                            len = i3;
                            break;
                        }
                    }
                    sendBytes(Arrays.copyOf(lastEntry, len + 1));
                    pageOffset += pagesPerChunk;
                    return;
                }

                // In fast classic mode, a header goes out instead of data at offsets that are
                // multiples of 30, and the next call sends the data.
                if (classicPrinter != null && classicPrinter.isFastMode() && !probeSent) {
                    int offset = pageOffset;
                    if (offset % 30 == 0) {
                        probeSent = true;
                        sendPrintHeader(totalLength, offset, printedCount, headerFlag);
                        return;
                    }
                }

                probeSent = false;
                sendBytes(pages[getPageIndex(false)]);
                // Label data moves forward by the entry's row count (byte 3), and data under the
                // printing flag by pagesPerChunk. The index is taken before the offset changes, so
                // it points at the entry just sent.
                pageOffset += printing ? pagesPerChunk : (int) pages[getPageIndex(false)][3];
                return;
            }
            // BLE
            long adjustment = pageOffset % 500 == 0 ? 2000L : 0L;
            handler.postDelayed(this::advancePage, adjustment);
        }
    }

    public void setDataListener(PrinterDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * 连接打印设备
     *
     * @param scanFirst
     * @param mac
     */
    public void connect(boolean scanFirst, String mac) {
        //如果当前已连接，需要先断开
        if (!TextUtils.isEmpty(macAddress) && connected) {
            // Any live session is closed first. That schedules a reconnect, which the
            // sReconnecting reset below turns into a no-op.
            disconnectByUser();
        }
        // With Bluetooth off, neither the mode nor the address is stored.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            EventBus.getDefault().post(new String[]{"BLE_CLOSED_FINISH"});
            return;
        }
        scanBeforeConnect = scanFirst;
        macAddress = mac;
        sReconnecting = false;
        if (scanFirst) {//先扫描再连接
            startScan(this::onScanTimeout);
        } else {
            //连接打印机
            connectToMac();
        }
    }

    //扫描并且获取可用设备列表
    public void startScanForDevices() {
        // Ignored while a scan is already running.
        if (scanning) {
            return;
        }
        startScan(this::onScanComplete);
    }

    /**
     * 重置打印信息
     */
    public void resetPrintState() {
        // 数据传输中
        if (streaming) {
            // Drops the loaded job; if it was streaming, the UI is told the job finished.
            EventBus.getDefault().post("PRINT_DATA_FINISH");
        }
        pages = null;
        pageOffset = 0;
        streaming = false;
        printedCount = 0;
        System.gc();
    }

    // 停止扫描并通知结果
    public void finishScan() {
        // Lets callers end a scan early with the same result posting as the timeout path.
        if (!scanning) {
            return;
        }
        stopScan();
        if (typeScanMode) {
            typeScanMode = false;
            EventBus.getDefault().post(new String[]{"VSON_BLE_SCAN_TYPE_FINISH"});
            return;
        }
        if (discoveredDevices.size() > 0) {
            EventBus.getDefault().post(discoveredDevices);
            return;
        }
        EventBus.getDefault().post(new String[]{"VSON_BLE_SCAN_FINISH_NONE"});
    }

    /**
     * 用户主动断开蓝牙连接
     */
    public void disconnectByUser() {
        LogUtils.trace("disConnectBlueByUser---->");
        // Exceptions from disconnect are logged, not thrown to the caller.
        try {
            disconnect();
        } catch (Exception e) {
            LogUtils.info("disConnectBlueFromUser---->"+e.toString());
        }
    }

    //终止正在打印
    public void abortPrint() {
        // Works only while streaming. It marks the cancel as pending and pings, and an '04 00'
        // answer within 300 ms is treated as a cancel.
        if (!isStreaming()) {
            return;
        }
        pendingAck = true;
        sendPing();
        handler.postDelayed(this::clearPendingAck, 300L);
    }

    public void setMessageListener(PrinterMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    //设置关机时间（分钟）
    public void setCloseTime(int minutes, int top){
        // 繁忙
        if (streaming) return;
        // Minutes are clamped to 10..180 and sent as one byte, and top is sent unchanged.
        if (minutes < 10) {
            minutes = 10;
        }
        if (minutes > 180) {
            minutes = 180;
        }
        sendBytes(new byte[]{(byte) 0xb5,(byte) minutes,(byte) top});
    }

    public void setRunLines(int lines) {
        // 繁忙
        if (streaming) return;

        // Clamped to 10..1000 and sent little-endian; 300 = 0x012c goes out as 2c 01.
        if (lines < 10) {
            lines = 10;
        }
        if (lines > 1000) {
            lines = 1000;
        }
        String valueHex = String.format("%04x", lines);
        sendBytes(new byte[]{(byte) 0xb7,
                (byte) (Integer.parseInt(valueHex.substring(2,4), 16) & 255),
                (byte) (Integer.parseInt(valueHex.substring(0,2), 16) & 255)});
    }

    /**
     * 设置类型扫描模式
     *
     * @param enabled
     */
    public void setTypeScanMode(boolean enabled) {
        // Read when the next scan starts and ends, and by getScanDelay.
        typeScanMode = enabled;
    }

    /**
     * 开启打印检测
     */
    public void startPrintCheck() {
        // While streaming, the check passes at once. Otherwise byte 0xac is sent, and if no 'ac'
        // reply comes within 5 s (classic) or 350 ms (BLE), checkPrintNg disconnects.
        printCheckDone = false;
        PrintErrorDialog.sErrorDialogShown = true;
        PrintErrorDialog.lastClickTime = 0L;
        handler.removeCallbacks(printCheckRunnable);
        if (streaming) {
            // 繁忙
            printCheckDone = true;
            EventBus.getDefault().post(new String[]{"VSON_BLE_DO_PRINT_CHECK_OK"});
            return;
        }
        sendBytes(new byte[]{-84});
        handler.postDelayed(printCheckRunnable, classicMode ? 5000L : 350L);
    }

    public void setAlignment(int alignment) {
        // 繁忙
        if (streaming) return;
        if (PrintState.firmwareVersion < 45) return;
        // Clamped to -5..5 and sent as a signed byte after 0xc1, so -3 goes out as 0xfd.
        if (alignment > 5) {
            alignment = 5;
        }
        if (alignment < -5) {
            alignment = -5;
        }
        sendBytes(new byte[]{-63, (byte) alignment});
    }

    //发送数据
    private boolean sendBytes(byte[] data) {
        // Returns false when the active transport object is missing. The classic path returns true
        // once the data is queued, and the BLE path returns the result of the write.
        if (classicMode) {
            if (classicPrinter == null) {
                return false;
            }
            classicPrinter.enqueueData(data);
            return true;
        } else {
            if (blePrinter == null) {
                return false;
            }
            return blePrinter.write(data);
        }
    }

    //直接数据发送
    private boolean sendBytesIfPresent(byte[] data) {
        // A null entry is reported as not sent, so advancePage does not move the offset.
        if (data == null) {
            return false;
        }
        return sendBytes(data);
    }

}
