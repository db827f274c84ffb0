/*
 * Runs a classic Bluetooth RFCOMM link to one printer through a singleton. getInstance records the
 * address, and prepareConnect creates a socket, arms a timeout task and hands connectSocket to a
 * worker thread. After a successful connect, that thread loops reading replies and draining
 * writeQueue. enqueueData frames each payload and queues it, and the loop writes one frame per
 * pass, possibly pausing delayMs afterwards. Replies and failures are posted to a main-thread
 * handler, and the pacing fields are tuned by setPrintParams, setBufferParams, adjustSpeed and
 * setOtaMode, while resetConnection stops the loop.
 */
package com.pritarel.ilabel.ui.bt;

import logging.LogUtils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pritarel.ilabel.util.ThreadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

/*
 *   打印机-蓝牙经典连接方式
 * */

@SuppressLint("MissingPermission")
public class VsonPtClassic {
    private static final int VERSION = 1;
    private final int typeA = 1;
    private final int typeB = 2;
    /**
     * Assigned only inside the synchronized getInstance.
     */
    private volatile static VsonPtClassic instance;

    /**
     * Static, so clearing it from any thread ends the I/O loop at its next check; resetConnection
     * and the retry path clear it.
     */
    private static volatile boolean running = false;

    /**
     * A null socket means no attempt is pending, and setDeviceAddress starts a new connection only
     * in that state.
     */
    private BluetoothSocket socket;
    // 打印机的MAC
    private String address;

    /**
     * Runs on the main looper: what 1 carries a raw reply buffer, and what 2 marks the link free
     * and calls disconnect.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 打印机通信
                case 1:
                    // SOCKET发来的数据
                    byte[] dataBytes = (byte[]) msg.obj;
                    if (dataBytes != null && dataBytes.length >= 5) {
                        // Byte 2 is the payload length and the payload starts at byte 3; since
                        // bytes are signed, a length above 127 reads as negative and is dropped by
                        // the check below.
                        int len = dataBytes[2], start = 3;
                        if (len < 0 || len > dataBytes.length - start) {
                            break;
                        }
                        String[] datas = new String[len];
                        for (int i = start; i < len + start; i++) {
                            // Each byte becomes two lowercase hex digits, with negative bytes
                            // shown unsigned; payload bytes 0x01 0xFF give ["01", "ff"].
                            datas[i - start] = String.format("%02x", dataBytes[i]);
                        }
                        callback.handleReply(datas);
                    }
                    break;
                // 链接超时
                case 2:
                    status = STATUS.FREE;
                    callback.disconnect();
                    break;
            }
        }
    };

    private BluetoothPrinterManager callback;
    // 连接状态
    private volatile STATUS status = STATUS.FREE;
    // 超时时长
    private long timeout = 10000;
    // 记录连接起始时间
    private long startTime = 0;
    // 超时管理
    private Runnable timeoutTask = this::onConnectTimeout;

    /**
     * Filled by enqueueData and drained by the I/O loop with a non-blocking poll, so the loop
     * keeps spinning while the queue is empty.
     */
    private Queue<byte[]> writeQueue = new LinkedBlockingQueue<>();

    private int delayMs = 5;
    private long lastTime = 0;
    // 是否是快速模式
    private boolean fastMode;
    // 是否需要延迟
    private boolean needDelay = false;
    // 是否在升级
    private boolean otaMode;
    /**
     * Hold the pacing that was in force before OTA mode, restored when OTA ends.
     */
    private int savedDelayMs = 5;
    private boolean savedNeedDelay;

    /**
     * Turns on pacing and picks delays by name prefix, and a name matching no prefix keeps its
     * current delayMs; a 9512A name matches both 9512 checks and gets 5 ms fast mode, while 9506
     * gets 15 ms without fast mode.
     */
    private void setPacingFromName(BluetoothDevice device, String deviceName) {
        if (!TextUtils.isEmpty(deviceName)) {
            // 名称为空时使用设备名
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = device.getName();
            }

            if (!TextUtils.isEmpty(deviceName)) {
                needDelay = true;
                if (deviceName.startsWith("9503") || deviceName.startsWith("9512A") || deviceName.startsWith("9512")) {
                    delayMs = 5;
                    fastMode = true;
                }
                if (deviceName.startsWith("9509") || deviceName.startsWith("8002")) {
                    delayMs = 8;
                    fastMode = true;
                }
                if (deviceName.startsWith("9501") || deviceName.startsWith("9508")) {
                    delayMs = 8;
                    fastMode = true;
                }
                if (deviceName.startsWith("9506")) {
                    delayMs = 15;
                    fastMode = false;
                }
            }
        }
    }

    private void cancelDiscovery() {
        // Does nothing when the callback or its adapter is missing.
        if (callback != null && callback.getBluetoothAdapter() != null) {
            callback.getBluetoothAdapter().cancelDiscovery();
        }
    }

    private void setDeviceAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return;
        }

        // if the same printer is already connected, just reset it and return
        if (!TextUtils.isEmpty(this.address) && callback.isConnected()) {
            if (address.equals(this.address)) {
                callback.resetPrinter();
                return;
            } else {
                // disconnect current printer
                callback.disconnect();
            }
        }

        this.address = address;
        if (!TextUtils.isEmpty(address) && socket == null) {
            // startTime anchors the retry windows in connectSocket and the elapsed-time check in
            // onConnectTimeout.
            startTime = System.currentTimeMillis();
            prepareConnect();
        }
    }

    private VsonPtClassic(BluetoothPrinterManager callback, String address) {
        this.callback = callback;
        setDeviceAddress(address);
    }

    /**
     * Runs on a worker thread: connect blocks, and after success this same thread stays inside the
     * I/O loop until running goes false.
     */
    private void connectSocket(BluetoothDevice btDevice, String devName) {
        InputStream stream = null;
        OutputStream output = null;
        try {
            // 连接前先取消搜索
            cancelDiscovery();
            // A socket cleared in the meantime restarts the whole preparation instead of
            // connecting.
            if (socket == null) {
                prepareConnect();
                return;
            }

            socket.connect();
            handler.removeCallbacks(timeoutTask);
            status = STATUS.CONNECTED;
            setPacingFromName(btDevice, devName);
        } catch (Exception e) {
            System.err.println((System.currentTimeMillis() - startTime) + "--pair---->>" + e.toString() + "--" + timeout);
            // 控制等待时间，在时限内重新创建连接
            boolean retryUnpaired = timeout > 10000 && System.currentTimeMillis() - startTime < 30000;
            boolean retryPaired = timeout == 10000 && System.currentTimeMillis() - startTime < 8000;
            // 对于10s的超时，要做特殊处理
            if (timeout == 10000 && System.currentTimeMillis() - startTime < 1000) {
                LogUtils.log("removeBond-->" + removeBond(btDevice.getClass(), btDevice));
            }
            if (retryUnpaired || retryPaired) {
                // Passing false closes the failed socket and clears pacing but leaves other
                // ThreadUtils tasks running.
                resetConnection(false);
                try {
                    socket = btDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                } catch (IOException e1) {
                    resetConnection(true);
                    handler.sendEmptyMessage(2);
                    return;
                }

                if (socket != null) {
                    // Waits 500 ms on the main thread, and retryConnect then moves the new attempt
                    // back to a worker.
                    handler.postDelayed(() -> retryConnect(btDevice), 500);
                } else {
                    handler.removeCallbacks(timeoutTask);
                    handler.sendEmptyMessage(2);
                }
                return;
            }
            return;
        }

        // after connect success, track the socket's input/output stream
        try {
            stream = socket.getInputStream();
            output = socket.getOutputStream();
        } catch (Exception e) {
            handler.sendEmptyMessage(2);
        }

        // whether connected and workflow is ready
        if (status == STATUS.CONNECTED && stream != null && output != null) {

            LogUtils.log("差不多连上了：" + (System.currentTimeMillis() - startTime));
            // After 200 ms the printer is reset, and after 2 s the link is torn down if the
            // manager still does not report a connection.
            handler.postDelayed(this::notifyConnected, 200);
            handler.postDelayed(this::checkConnectTimeout, 2000);

            // always track the inputStream
            running = true;
            // Reading happens only when more than 5 bytes are waiting, so a shorter reply stays in
            // the stream until more arrives.
            int checkLen = 5;
            while (running) {
                try {
                    // Reading the stream
                    int len = stream.available();
                    if (len > checkLen) {
                        byte[] buffer = new byte[len];
                        int size = stream.read(buffer);
                        // 长度超过5才有意义
                        if (size > checkLen) {
                            // Only buffers starting with two 0xAA bytes reach the handler, which
                            // parses just the first frame in the buffer.
                            if (buffer[0] == (byte) 0xAA && buffer[0] == buffer[1]) {
                                Message message = Message.obtain();
                                message.what = 1;
                                message.obj = buffer;
                                handler.sendMessage(message);
                            }
                        }
                    }

                    byte[] writeData = writeQueue.poll();
                    if (writeData == null) {
                        continue;
                    }

                    output.write(writeData, 0, writeData.length);

                    // 判断是否是图片内容
                    boolean isData = writeData.length > 28 || writeData.length == 21;
                    // Because && binds tighter than ||, this reads (rotated model and not
                    // printing) or (not data and (not printing or byte 4 equal to 0x82)); those
                    // frames skip both the pause and resumeIfNeeded.
                    if (PrintState.isRotatedModel() && !callback.isPrinting()
                            || !isData && (!callback.isPrinting() || writeData[4] == -126)) {
                        continue;
                    }

                    try {
                        // While a 9582 is printing, this forces a 15 ms pause that overrides the
                        // zero delay setPrintParams gives rotated models.
                        if (PrintState.is9582Model() && callback.isPrinting()) {
                            needDelay = true;
                            delayMs = 15;
                        }
                        if (needDelay && delayMs > 0) {
                            Thread.sleep(delayMs);
                        }
                        callback.resumeIfNeeded();
                    } catch (InterruptedException e) {
                        LogUtils.log("InterruptedException--999->");
                    }
                } catch (Exception e) {
                    // still connected: keep looping, otherwise report the disconnect and stop
                    if (callback == null || !callback.isConnected()) {
                        handler.sendEmptyMessage(2);
                        break;
                    }
                }
            }

            // Runs only when the loop ended because running was cleared; after a break from the
            // catch, running is still true and the socket stays open here.
            if (socket != null && !running) {
                try {
                    socket.close();
                    socket = null;
                } catch (IOException e) {
                    socket = null;
                } finally {
                    try {
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (IOException e) {
                    }

                    try {
                        if (output != null) {
                            output.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    // connect with the specific device
    @SuppressLint("MissingPermission")
    private void prepareConnect() {
        try {
            BluetoothDevice btDevice = callback.getBluetoothAdapter().getRemoteDevice(address);
            handler.post(() -> postBondStatus(btDevice));

            status = STATUS.FREE;
            // 对于已配对的打印机，就只给10S的时间，未配对则等待40S
            timeout = (btDevice.getBondState() != BluetoothDevice.BOND_BONDED) ? 40000 : 10000;

            BluetoothSocket newSocket = btDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));

            if (newSocket != null) {
                LogUtils.e("--prepare to connect: ".concat(address));

                // 超时管理：避免连接状态卡在此状态
                handler.removeCallbacks(timeoutTask);
                handler.postDelayed(timeoutTask, timeout);
                socket = newSocket;
                // 连接打印机
                ThreadUtils.execute(() -> connectDevice(btDevice));
            } else {
                handler.sendEmptyMessage(2);
                return;
            }
        } catch (IOException e) {
            handler.sendEmptyMessage(2);
            return;
        }
    }

    /**
     * The first call builds the instance, and later calls swap in the new callback and address,
     * which can disconnect or start a new connection.
     */
    public static synchronized VsonPtClassic getInstance(BluetoothPrinterManager callback, String address) {
        if (null == instance) {
            instance = new VsonPtClassic(callback, address);
        } else {
            instance.refresh(callback, address);
        }
        return instance;
    }

    private void refresh(BluetoothPrinterManager callback, String address) {
        this.callback = callback;
        setDeviceAddress(address);
    }

    private void connectWithName(BluetoothDevice btDevice) {
        String devName = btDevice.getName();
        connectSocket(btDevice, devName);
    }

    private void retryConnect(BluetoothDevice btDevice) {
        // Gives up if the socket was cleared during the 500 ms wait, also cancelling the pending
        // timeout.
        if (socket == null) {
            handler.removeCallbacks(timeoutTask);
            return;
        }
        ThreadUtils.execute(() -> connectWithName(btDevice));
    }

    private void notifyConnected() {
        callback.resetPrinter();
    }

    private void checkConnectTimeout() {
        // The link is torn down only when the loop is running but the manager has not confirmed a
        // connection 2 s after connect.
        if (!callback.isConnected() && running) {
            resetConnection(true);
            handler.sendEmptyMessage(2);
        }
    }

    private void postBondStatus(BluetoothDevice btDevice) {
        // Posts a two-element array of event key and device name; an unbonded device gets the
        // pairing event.
        if (address != null && btDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
            EventBus.getDefault().post(new String[]{"BOUND_BLUE_ING", btDevice.getName()});
        } else {
            EventBus.getDefault().post(new String[]{"BLE_START_CONNECT", btDevice.getName()});
        }
    }

    private void connectDevice(BluetoothDevice btDevice) {
        String devName = btDevice.getName();
        connectSocket(btDevice, devName);
    }

    /**
     * 连接超时判定
     */
    private void onConnectTimeout() {
        // Does nothing once connected. Unbonded attempts report timeout or failure depending on
        // the time elapsed since startTime, while bonded ones post message 2 and, unless a scan is
        // running, a no-result event.
        if (status != STATUS.CONNECTED) {
            resetConnection(true);

            if (!callback.isConnected()) {
                if (timeout != 10000) { // 未配对时的超时
                    if (System.currentTimeMillis() - startTime >= timeout) {
                        EventBus.getDefault().post(new String[]{"BOUND_BLUE_TIMEOUT"});
                    } else {
                        EventBus.getDefault().post(new String[]{"BOUND_BLUE_FAIL"});
                    }
                } else {
                    handler.sendEmptyMessage(2);
                    if (!callback.isScanning()) {
                        EventBus.getDefault().post(new String[]{"VSON_BLE_SCAN_FINISH_NONE"});
                    }
                }
            }
        }
    }

    public void setNeedDelay(boolean need) {
        this.needDelay = need;
    }

    public void configureForPrinter() {
        this.needDelay = true;
        this.fastMode = false;
        PrintState.connectMode = 1;// 经典蓝牙

        // Other models keep whatever delayMs they already had.
        if ("9503".equals(PrintState.model) || "8002".equals(PrintState.model) || "9509".equals(PrintState.model)) {
            this.delayMs = 20;
        }
    }

    public void setPrintParams(int connectType, int density) {
        PrintState.connectMode = connectType;
        if ("95102".equals(PrintState.model) || "95104".equals(PrintState.model)) {
            // 浓度是16进制格式
            density = Integer.parseInt(String.valueOf(density), 16);
        }
        PrintState.printDensity = density;
        PrintState.isHighDpi = density >= 0x30; // 是否为高精模式

        this.fastMode = false;
        int sdkVer = Build.VERSION.SDK_INT;
        // From API level 30 on, pacing is always on, at 5 ms or at 20 ms for classic mode.
        if (sdkVer >= Build.VERSION_CODES.R) {
            this.needDelay = true;
            this.delayMs = 5;
            if (connectType == 1) {
                this.delayMs = 20;
            }
        }

        // Later blocks override earlier ones; a 9509 at density 0x30 goes 15, then 10 ms in fast
        // mode, while at density 0x21 it ends at 20 ms.
        if (connectType == 1) {
            // 浓度小于标准
            if (density < 0x30 && sdkVer <= 29) {
                this.needDelay = true;
                this.delayMs = 20;
            }
            // 大于标准浓度，需要延迟
            if (density >= 0x30) {
                this.needDelay = true;
                this.delayMs = 15;

                if ("9516".equals(PrintState.model) || "9512A".equals(PrintState.model) || "9512".equals(PrintState.model)) {
                    this.fastMode = true;
                }

                if (PrintState.isSpecialSeries()) {
                    this.delayMs = 10;
                }
            }
            // 特殊处理9509、8002
            if ("9509".equals(PrintState.model) || "8002".equals(PrintState.model)) {
                delayMs = 10;
                if (density == 0x21) {
                    delayMs = 20;
                }
                this.fastMode = true;
            }

            // 处理9503
            if (density >= 0x32) {
                if ("9503".equals(PrintState.model)) {
                    this.needDelay = true;
                    this.delayMs = 10;
                }
            }
        }

        // Runs last, so rotated models end unpaced whatever was set above.
        if (PrintState.isRotatedModel()) { // 旋转机型不延迟
            this.needDelay = false;
            this.delayMs = 0;
        }
    }

    /**
     * 重置连接，一般是释放资源用
     */
    public void resetConnection(boolean clear) {
        // Clears the print parameters and pacing and closes the socket, but leaves needDelay
        // unchanged. Clearing running lets the worker loop end, and true also cancels all
        // ThreadUtils tasks.
        running = false;
        PrintState.isHighDpi = false;
        PrintState.otaSupported = false;
        this.fastMode = false;
        PrintState.connectMode = 0;
        PrintState.printDensity = 0;
        this.delayMs = 5;
        this.otaMode = false;

        status = STATUS.FREE;
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                socket = null;
            }
        }

        if (clear) {
            ThreadUtils.cancelAll();
        }
        System.gc();
    }

    public boolean isFastMode() {
        return fastMode;
    }

    // 打印机缓存充足(进度>100)时缩短发送间隔
    public void adjustSpeed() {
        // Each call shortens the pause by 1 ms down to a floor of 1, so starting from 5 ms it
        // takes four calls to reach 1 ms.
        if (delayMs > 1) {
            delayMs--;
        }
    }

    // 升级时固定发送间隔，结束后恢复
    public void setOtaMode(boolean ota) {
        // A repeated call with the same value returns early, so a second enable cannot overwrite
        // the saved pacing with the OTA values.
        if (ota == otaMode) {
            return;
        }
        otaMode = ota;
        if (ota) {
            savedDelayMs = delayMs;
            savedNeedDelay = needDelay;
            needDelay = true;
            delayMs = 20;
        } else {
            delayMs = savedDelayMs;
            needDelay = savedNeedDelay;
        }
    }

    /**
     * Status bytes 10-11: the write interval in ms the printer asks for, and 1 for a high-speed
     * link.
     */
    public void setBufferParams(int interval, int speedFlag) {
        // Ignored during OTA so the fixed 20 ms stays; an interval of 0 or less keeps the current
        // delay, while fastMode is always reassigned.
        if (otaMode) {
            return;
        }
        if (interval > 0) {
            needDelay = true;
            delayMs = interval;
        }
        fastMode = speedFlag == 1;
    }

    // 取消配对，成功时返回true
    public boolean removeBond(Class btClass, BluetoothDevice btDevice) {
        // Invokes removeBond on the device by reflection; a missing method, a failed call or a
        // null result all give false.
        if (btClass == null || btDevice == null) {
            return false;
        }
        Boolean returnValue = null;
        try {
            Method removeBondMethod = btClass.getMethod("removeBond");
            returnValue = (Boolean) removeBondMethod.invoke(btDevice);
        } catch (Exception e) {
            LogUtils.log("removeBond-->" + e.toString());
        }
        return returnValue != null && returnValue;
    }

    public void enqueueData(byte[] data) {
        // When not connected, the data is dropped and message 2 tears the link down.
        if (status != STATUS.CONNECTED) {
            handler.sendEmptyMessage(2);
            return;
        }

        if (data == null) {
            return;
        }

        byte[] writeData = data, cmd;
        // Outside classic mode, payloads of 24 to 99 bytes go into a fixed 122-byte frame; a
        // 30-byte payload fills bytes 3 to 32 and 89 bytes of 0x55 follow.
        if (PrintState.connectMode != 1 && data.length > 23 && data.length < 100) {
            cmd = new byte[122];
            cmd[0] = (byte) 0xAA;
            cmd[1] = (byte) 0xAA;
            cmd[2] = (byte) data.length;
            System.arraycopy(data, 0, cmd, 3, data.length);
            // fill 0x55 value
            for (int i = 3 + data.length; i < cmd.length; i++) {
                cmd[i] = 0x55;
            }
            writeData = cmd;
        } else if (PrintState.isRotatedModel()) {
            cmd = new byte[6 + data.length];
            cmd[0] = (byte) 0xAA;
            cmd[1] = (byte) 0xAA;
            cmd[2] = (byte) ((data.length >> 8) & 0xFF);
            cmd[3] = (byte) (data.length & 0xFF);
            System.arraycopy(data, 0, cmd, 4, data.length);
            // fill 0x55 value
            for (int i = 4 + data.length; i < cmd.length; i++) {
                cmd[i] = 0x55;
            }
            writeData = cmd;
        } else {
            // Takes one length byte holding only the low 8 bits of data.length, with the payload
            // at offset 3 and two trailing 0x55 bytes.
            cmd = new byte[5 + data.length];
            cmd[0] = (byte) 0xAA;
            cmd[1] = (byte) 0xAA;
            cmd[2] = (byte) data.length;
            System.arraycopy(data, 0, cmd, 3, data.length);
            // fill 0x55 value
            for (int i = 3 + data.length; i < cmd.length; i++) {
                cmd[i] = 0x55;
            }
            writeData = cmd;
        }

        // The queue is unbounded, so add never blocks the caller.
        writeQueue.add(writeData);
    }

    /**
     * connect status
     */
    private enum STATUS {
        DISCOVERING, CONNECTED, FREE
    }
}
