/*
 * Connects to a printer over Bluetooth LE and forwards its replies to a BluetoothPrinterManager.
 * connect starts the GATT connection, a successful connect starts service discovery, and
 * findCharacteristics picks the command and reply characteristics and turns reply notifications
 * on. Once that is done, resetPrinter runs after 200 ms. Each notification is parsed into hex
 * strings and passed to handleReply, and link errors call disconnect on the manager, all posted to
 * the main thread. disconnect sets closed, which silences any later GATT events.
 */
package com.pritarel.ilabel.ui.bt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.pritarel.ilabel.ui.AppContext;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/*
 *   打印机-BLE连接方式
 *   数据原样写入可写特征值，打印机的通知按经典方式(AA AA len payload)解析后交给 handleReply
 * */

@SuppressLint("MissingPermission")
public class VsonPtBLE {
    // Client Characteristic Configuration descriptor
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Receives disconnect, handleReply and resetPrinter, and supplies the Bluetooth adapter.
     */
    private final BluetoothPrinterManager callback;
    // 回调均切到主线程，与经典蓝牙一致
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Assigned by connect after construction and set to null by disconnect, so write and
     * requestMtu do nothing afterwards.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Volatile because onMtuChanged writes it on a Bluetooth thread while isMtuReady may read it
     * elsewhere.
     */
    private volatile boolean mtuReady;
    private volatile boolean closed;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // GATT events that arrive after disconnect has started must not reach the manager.
            if (closed) {
                return;
            }
            // Only a successful connect starts discovery; a disconnect or any error status ends
            // the link instead.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                handler.post(callback::disconnect);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (closed) {
                return;
            }
            // Fails if discovery reported an error or no writable and notifying characteristics
            // were found.
            if (status != BluetoothGatt.GATT_SUCCESS || !findCharacteristics(g)) {
                handler.post(callback::disconnect);
            }
        }

        // The only descriptor this class writes is the CCCD, so this completion means
        // notifications are on.
        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // 通知已打开，复位打印机以取得状态
            handler.postDelayed(VsonPtBLE.this::notifyConnected, 200);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            // True only on success; requestMtu cleared it beforehand, so it reads false until the
            // answer arrives.
            mtuReady = status == BluetoothGatt.GATT_SUCCESS;
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Null for an empty value, so nothing is posted.
            String[] datas = parseReply(characteristic.getValue());
            if (datas != null) {
                handler.post(() -> callback.handleReply(datas));
            }
        }
    };

    private VsonPtBLE(BluetoothPrinterManager callback) {
        this.callback = callback;
    }

    /**
     * Announces the start on EventBus with the device name, then connects directly (autoConnect
     * false) over LE transport.
     */
    public static VsonPtBLE connect(BluetoothPrinterManager callback, String mac, String name) {
        VsonPtBLE printer = new VsonPtBLE(callback);
        BluetoothDevice device = callback.getBluetoothAdapter().getRemoteDevice(mac);
        EventBus.getDefault().post(new String[]{"BLE_START_CONNECT", name});
        printer.gatt = device.connectGatt(AppContext.getContext(), false, printer.gattCallback, BluetoothDevice.TRANSPORT_LE);
        return printer;
    }

    /**
     * Takes the first writable characteristic for commands and the first notifying one for
     * replies, and turns its notifications on.
     */
    private boolean findCharacteristics(BluetoothGatt g) {
        BluetoothGattCharacteristic notifyCharacteristic = null;
        for (BluetoothGattService service : g.getServices()) {
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                int p = c.getProperties();
                // The first match wins, scanning services in order; one characteristic may serve
                // as both writer and notifier.
                if (writeCharacteristic == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    writeCharacteristic = c;
                }
                if (notifyCharacteristic == null && (p & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                    notifyCharacteristic = c;
                }
            }
        }
        if (writeCharacteristic == null || notifyCharacteristic == null) {
            return false;
        }
        // This only enables local delivery; the peripheral starts sending once the CCCD is
        // written.
        g.setCharacteristicNotification(notifyCharacteristic, true);
        BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(CCCD);
        if (descriptor == null) {
            // Without a CCCD no onDescriptorWrite will arrive, so the delayed reset is scheduled
            // here.
            handler.postDelayed(this::notifyConnected, 200);
            return true;
        }
        // Indication is chosen only when NOTIFY is absent, so notify wins when both are offered.
        boolean indicate = (notifyCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0;
        descriptor.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        g.writeDescriptor(descriptor);
        return true;
    }

    private void notifyConnected() {
        if (!closed) {
            callback.resetPrinter();
        }
    }

    // 与经典蓝牙相同的应答格式：AA AA len payload，无帧头时整包即为应答
    private static String[] parseReply(byte[] value) {
        if (value == null || value.length == 0) {
            return null;
        }
        int start = 0, len = value.length;
        // Example: AA AA 02 10 20 30 gives start 3, len min(2, 3) = 2, so ["10","20"]. AA AA 05 01
        // is clipped to the one byte present. 05 06 has no header and gives ["05","06"].
        if (value.length >= 3 && value[0] == (byte) 0xAA && value[1] == (byte) 0xAA) {
            start = 3;
            len = Math.min(value[2] & 0xFF, value.length - start);
        }
        String[] datas = new String[len];
        for (int i = 0; i < len; i++) {
            // Two lower-case hex digits per byte.
            datas[i] = String.format("%02x", value[start + i]);
        }
        return datas;
    }

    public void requestMtu(int mtu) {
        mtuReady = false;
        if (gatt != null) {
            gatt.requestMtu(mtu);
        }
    }

    public boolean isMtuReady() {
        return mtuReady;
    }

    /**
     * Writes the payload as is. False while the link is not ready or another write is pending.
     */
    public boolean write(byte[] data) {
        // False after disconnect or before discovery has found the write characteristic.
        if (closed || gatt == null || writeCharacteristic == null || data == null) {
            return false;
        }
        writeCharacteristic.setValue(data);
        return gatt.writeCharacteristic(writeCharacteristic);
    }

    public void disconnect() {
        // Set first so callbacks arriving during teardown return early; removing messages drops a
        // pending delayed reset.
        closed = true;
        handler.removeCallbacksAndMessages(null);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }
}
