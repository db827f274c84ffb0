/*
 * Writes six one-byte files under the Robolectric external storage root, runs the document scan
 * for every type and checks how the found documents fall into numbered buckets. The scanner hands
 * its map to a callback, so the test polls a holder while draining the main looper until the map
 * arrives. Bucket 0 is expected to hold every accepted document and buckets 1 to 4 one file each
 * by extension, while the jpg and the file under a dot-folder are expected in none.
 */
package com.pritarel.ilabel.ui.scanpic.documentutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.pritarel.ilabel.bean.VsonDocument;
import com.pritarel.ilabel.ui.scanpic.ScanFilesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The document list's scan: the documents on the storage, sorted into the tabs' buckets. */
@RunWith(RobolectricTestRunner.class)
public class DocumentScannerTest {

    @Test
    public void scanSortsDocumentsIntoTypeBuckets() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        touch(new File(root, "Download/a.docx"));
        touch(new File(root, "Documents/b.txt"));
        touch(new File(root, "c.pdf"));
        touch(new File(root, "d.pptx"));
        touch(new File(root, "e.jpg"));
        // A pdf inside a dot-folder; the count of four in bucket 0 shows the scan must leave it
        // out.
        touch(new File(root, ".hidden/f.pdf"));

        AtomicReference<Map<Integer, List<VsonDocument>>> result = new AtomicReference<>();
        new DocumentScanner(ScanFilesActivity.SHOW_TYPE.ALL, result::set).startScan();
        // Up to 500 rounds of 10 ms, about five seconds; idling the main looper runs anything
        // posted to it, so a result delivered there reaches the holder on the test thread.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Map<Integer, List<VsonDocument>> buckets = result.get();
        assertEquals(4, buckets.get(0).size());
        assertEquals(List.of("a.docx"), titles(buckets.get(1)));
        assertEquals(List.of("b.txt"), titles(buckets.get(2)));
        assertEquals(List.of("c.pdf"), titles(buckets.get(3)));
        assertEquals(List.of("d.pptx"), titles(buckets.get(4)));
    }

    /**
     * Creates any missing parent folders first, then writes a single byte so the file exists with
     * content.
     */
    private static void touch(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1});
    }

    private static List<String> titles(List<VsonDocument> documents) {
        List<String> titles = new ArrayList<>();
        for (VsonDocument document : documents) {
            titles.add(document.getTitle());
        }
        return titles;
    }
}
