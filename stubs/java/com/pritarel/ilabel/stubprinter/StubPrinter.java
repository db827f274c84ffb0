/*
 * Stand-in for the Bluetooth label printer (a device that can't be had here). It speaks the
 * printer side of the protocol in ui/bt/BluetoothPrinterManager and VsonPtClassic over a pair of
 * streams, which are the RFCOMM socket's pipes: it reads the frames the app writes
 * (AA AA len payload, padded with 55), answers status, ping, print check, header, query and
 * upgrade commands the way the manager waits for them (AA AA len payload 55 55), takes the job's
 * 1-bit rows (03 offLo offHi rows pixels, MSB leftmost, 1 = black) and, when the manager resets it
 * after the last row, writes the rows it received as a PNG (one pixel per dot).
 * Rotated models (9530, 9582) take frames with a 2-byte length (AA AA hi lo payload), answer each
 * batch of rows with its progress (A5) before the app sends the next, and print on the start
 * command (09).
 * The Bluetooth side (a bonded device with the model's name and a MAC, and the socket) is wired
 * by the test-side helper StubPrinterBluetooth.attach(...), which calls attach(...) below.
 */
package com.pritarel.ilabel.stubprinter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubPrinter {
    /**
     * Where the printed PNGs go; default: java.io.tmpdir/ilabel-stubprinter.
     */
    public static final String OUT_DIR_PROPERTY = "ilabel.stubprinter.dir";
    // Replies closer together than this could reach the app in one read, where only the first
    // frame is parsed.
    private static final long REPLY_GAP_MS = 40;

    private final InputStream fromApp;
    private final OutputStream toApp;
    private final String model;
    private final byte[] serial;
    private final int paperWidth;
    private final boolean rotated;
    private final File outDir;
    private final Thread thread;
    private volatile boolean running = true;
    private boolean wideFrames;
    private long lastReplyAt;

    // printer settings the app can read back
    private int firmwareVersion = 50;
    private int battery = 80;
    private int autoOffMinutes = 30;
    private int feedLines = 100;
    private int alignment;
    private boolean upgrading;

    // rows of the current job by dot-row offset
    private final TreeMap<Integer, byte[]> rows = new TreeMap<>();
    private int jobLength;
    private int pagesPrinted;
    private volatile File lastPrint;

    private StubPrinter(InputStream fromApp, OutputStream toApp, String model, String mac, int paperWidth) {
        this.fromApp = fromApp;
        this.toApp = toApp;
        this.model = model;
        this.paperWidth = paperWidth;
        this.rotated = "9530".equals(model) || "9582".equals(model);
        this.serial = macBytes(mac);
        this.outDir = new File(System.getProperty(OUT_DIR_PROPERTY,
                new File(System.getProperty("java.io.tmpdir"), "ilabel-stubprinter").getPath()));
        this.thread = new Thread(this::run, "stub-printer-" + mac);
        this.thread.setDaemon(true);
    }

    /**
     * Starts the printer on the socket's streams: fromApp carries what the app writes, toApp what
     * it reads. model is the numeric code (e.g. "9520"), paperWidth the dots per row (384 or 576).
     */
    public static StubPrinter attach(InputStream fromApp, OutputStream toApp, String model, String mac, int paperWidth) {
        StubPrinter printer = new StubPrinter(fromApp, toApp, model, mac, paperWidth);
        printer.thread.start();
        return printer;
    }

    public void detach() {
        running = false;
        thread.interrupt();
    }

    /**
     * The PNG of the last finished job, or null before the first one.
     */
    public File lastPrint() {
        return lastPrint;
    }

    public int pagesPrinted() {
        return pagesPrinted;
    }

    private void run() {
        try {
            while (running) {
                byte[] payload = readFrame();
                if (payload == null) {
                    return;
                }
                handle(payload);
            }
        } catch (IOException | InterruptedException e) {
            // the socket was closed or the printer detached
        }
    }

    /**
     * Skips to the next AA AA (the padding of the previous frame), then reads one payload. A
     * print row's size comes from its row count, since the 8-bit length wraps for long rows.
     */
    private byte[] readFrame() throws IOException, InterruptedException {
        int prev = -1;
        while (true) {
            awaitByte();
            int b = fromApp.read();
            if (b < 0) {
                return null;
            }
            if (prev == 0xAA && b == 0xAA) {
                break;
            }
            prev = b;
        }
        int len = readByte();
        // The app frames by the model that the first status reply names: 1-byte lengths before,
        // 2-byte ones (high byte first, so 0 for short commands) after, on rotated models; payloads
        // of 24..99 bytes keep the 1-byte length (the app's fixed 122-byte frame).
        if (rotated && len == 0) {
            wideFrames = true;
        }
        if (wideFrames && len < 24) {
            byte[] payload = new byte[len << 8 | readByte()];
            for (int i = 0; i < payload.length; i++) {
                payload[i] = (byte) readByte();
            }
            return payload;
        }
        int cmd = readByte();
        int size = len;
        byte[] head = new byte[]{(byte) cmd};
        if (cmd == 0x03) {
            head = new byte[]{3, (byte) readByte(), (byte) readByte(), (byte) readByte()};
            size = 4 + (head[3] & 0xFF) * (paperWidth / 8);
        }
        byte[] payload = new byte[Math.max(size, head.length)];
        System.arraycopy(head, 0, payload, 0, head.length);
        for (int i = head.length; i < payload.length; i++) {
            payload[i] = (byte) readByte();
        }
        return payload;
    }

    /**
     * The socket's pipe wakes a blocked reader only when the writer flushes (else after a
     * second), and the app does not flush its writes: so the next byte is awaited here.
     */
    private void awaitByte() throws IOException, InterruptedException {
        while (running && fromApp.available() == 0) {
            Thread.sleep(1);
        }
    }

    private int readByte() throws IOException, InterruptedException {
        awaitByte();
        int b = fromApp.read();
        if (b < 0) {
            throw new IOException("socket closed");
        }
        return b;
    }

    private void handle(byte[] p) throws IOException, InterruptedException {
        int cmd = p[0] & 0xFF;
        switch (cmd) {
            case 0x01: // reset / status request; the reset after the last row ends the job
                if (!rows.isEmpty()) {
                    finishJob();
                }
                int code = modelCode();
                reply(0x01, code & 0xFF, (code >> 8) & 0xFF, paperWidth & 0xFF, (paperWidth >> 8) & 0xFF,
                        0, 0, 0, 0, 0, 5, 0, 0);
                break;
            case 0x04: // ping / cancel
                rows.clear();
                reply(0x04, 0x00);
                break;
            case 0xAC: // print check
                reply(0xAC);
                break;
            case 0x02: { // job header: total, offset (little-endian), printed count, paper type, flag
                int total = (p[1] & 0xFF) | (p[2] & 0xFF) << 8;
                int offset = (p[3] & 0xFF) | (p[4] & 0xFF) << 8;
                if (offset == 0) {
                    rows.clear();
                }
                jobLength = total;
                // progress 100: buffer free, send from this offset
                reply(0xA5, 100, 0, offset & 0xFF, (offset >> 8) & 0xFF, p[5] & 0xFF);
                break;
            }
            case 0x03: { // rows
                int offset = (p[1] & 0xFF) | (p[2] & 0xFF) << 8;
                int count = p[3] & 0xFF;
                int bytesPerRow = paperWidth / 8;
                for (int r = 0; r < count; r++) {
                    byte[] row = new byte[bytesPerRow];
                    System.arraycopy(p, 4 + r * bytesPerRow, row, 0, bytesPerRow);
                    rows.put(offset + r, row);
                }
                if (rotated) { // taken: send from the next row on
                    int next = offset + count;
                    reply(0xA5, 100, 0, next & 0xFF, (next >> 8) & 0xFF, 0);
                }
                break;
            }
            case 0x09: // start the label (rotated models): the rows received are printed
                if (!rows.isEmpty()) {
                    finishJob();
                }
                reply(0x09, 0);
                break;
            case 0xB1: // serial number
                reply(0xB1, serial[0] & 0xFF, serial[1] & 0xFF, serial[2] & 0xFF, serial[3] & 0xFF,
                        serial[4] & 0xFF, serial[5] & 0xFF);
                break;
            case 0xB2:
                reply(0xB2, firmwareVersion);
                break;
            case 0xB3: // not charging, battery %
                reply(0xB3, 0, battery);
                break;
            case 0xB4:
                reply(0xB4, autoOffMinutes, 0);
                break;
            case 0xB5:
                autoOffMinutes = p[1] & 0xFF;
                reply(0xB5, p[1] & 0xFF, p[2] & 0xFF);
                break;
            case 0xB6: // feed to the gap
                reply(0xB6);
                break;
            case 0xB7:
                feedLines = (p[1] & 0xFF) | (p[2] & 0xFF) << 8;
                reply(0xB7, feedLines & 0xFF, (feedLines >> 8) & 0xFF);
                break;
            case 0xBF: // clock
                reply(0xBF);
                break;
            case 0xC1:
                alignment = p[1];
                reply(0xC1);
                break;
            case 0xC2:
                reply(0xC2, alignment & 0xFF);
                break;
            case 0x80: // upgrade start: accepted
                upgrading = true;
                reply(0x80, 1);
                break;
            case 0x82: // upgrade end
                if (upgrading) {
                    upgrading = false;
                    reply(0x82, 0x82);
                }
                break;
            default:
                break;
        }
    }

    private int modelCode() {
        try {
            return Integer.parseInt(model);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void reply(int... payload) throws IOException, InterruptedException {
        long wait = lastReplyAt + REPLY_GAP_MS - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        byte[] frame = new byte[payload.length + 5];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) 0xAA;
        frame[2] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) {
            frame[3 + i] = (byte) payload[i];
        }
        frame[frame.length - 2] = 0x55;
        frame[frame.length - 1] = 0x55;
        toApp.write(frame);
        toApp.flush();
        lastReplyAt = System.currentTimeMillis();
    }

    /**
     * Writes the received rows as an 8-bit grey PNG: black where a bit is set, white elsewhere
     * (rows the app never sent stay white).
     */
    private void finishJob() throws IOException {
        int height = Math.max(rows.lastKey() + 1, jobLength);
        int bytesPerRow = paperWidth / 8;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            byte[] row = rows.get(y);
            raw.write(0); // filter: none
            for (int x = 0; x < paperWidth; x++) {
                boolean black = row != null && (row[x / 8] >> (7 - x % 8) & 1) == 1;
                raw.write(black ? 0 : 255);
            }
        }
        rows.clear();
        pagesPrinted++;
        if (!outDir.isDirectory() && !outDir.mkdirs()) {
            throw new IOException("cannot create " + outDir);
        }
        File file = new File(outDir, String.format("print-%s-%d.png", model, pagesPrinted));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(paperWidth);
            d.writeInt(height);
            d.write(new byte[]{8, 0, 0, 0, 0}); // 8-bit grey, no interlace
            chunk(out, "IHDR", ihdr.toByteArray());
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                raw.writeTo(z);
            }
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
        }
        lastPrint = file;
    }

    private static void chunk(OutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    private static byte[] macBytes(String mac) {
        byte[] b = new byte[6];
        String[] parts = mac.split(":");
        for (int i = 0; i < 6 && i < parts.length; i++) {
            b[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return b;
    }
}
