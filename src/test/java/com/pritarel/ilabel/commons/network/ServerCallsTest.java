/*
 * Makes real HTTP calls through RetrofitClient's services and FileDownloader, then checks the
 * parsed replies and the files written to disk. Before each test the server's certificate is
 * fetched without pinning and installed into the static CertificateConstants keys, and after each
 * test the old keys are put back. Observables are consumed with blocking calls or a TestObserver,
 * and downloads are awaited by polling the main looper.
 */
package com.pritarel.ilabel.commons.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.pritarel.ilabel.bean.LabelDraftInfoTable;
import com.pritarel.ilabel.bean.LabelTemplateCategoryBean;
import com.pritarel.ilabel.bean.LabelTemplateVersionBean;
import com.pritarel.ilabel.bean.QueryAppCertificateBean;
import com.pritarel.ilabel.bean.QueryPrinterVersionBean;
import com.pritarel.ilabel.commons.download.DownloadListener;
import com.pritarel.ilabel.commons.download.FileDownloader;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.FileUtils;
import com.pritarel.ilabel.util.GsonUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import api.ApiService;
import io.reactivex.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's server calls (RetrofitClient) and downloads (FileDownloader) against the stand-in
 * server that TestAppContext starts on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    /**
     * Values the static keys held before the test, restored afterwards.
     */
    private String keyA;
    private String keyB;

    /**
     * The pinned client is built from CertificateConstants. The app puts the certificate of the
     * server's reply there after decrypting it, which this build can't (CryptoUtils has no key),
     * so the test puts the reply's certificate in place as MainActivity.loadAppCertificate would.
     */
    @Before
    public void installServerCertificate() {
        keyA = CertificateConstants.ENCODED_KEY_A;
        keyB = CertificateConstants.ENCODED_KEY_B;
        // Fetched through the plain service, because the pinned one would need the very
        // certificate being fetched.
        QueryAppCertificateBean cert = RetrofitClient.createPlainService(ApiService.class)
                .queryAppCertificate().blockingFirst().getResult();
        CertificateConstants.ENCODED_KEY_A = CertificateConstants.CERT_HEADER + cert.getText() + CertificateConstants.CERT_FOOTER;
        // Both keys hold the same certificate, so a check against either key matches the server.
        CertificateConstants.ENCODED_KEY_B = CertificateConstants.ENCODED_KEY_A;
    }

    @After
    public void restoreCertificate() {
        // The keys are static and outlive this test, so without this restore later tests in the
        // same JVM would see the server's certificate.
        CertificateConstants.ENCODED_KEY_A = keyA;
        CertificateConstants.ENCODED_KEY_B = keyB;
    }

    /** As LabelTemplateListActivity: the template version, then its file split into base url and name. */
    @Test
    public void templateListVersionAndFileComeFromTheServer() throws Exception {
        String language = AppUtils.getLanguage(RuntimeEnvironment.getApplication());
        // blockingFirst waits on the test thread for the first reply and throws if the call fails.
        LabelTemplateVersionBean version = RetrofitClient.createService(ApiService.class)
                .getTemplateVersion(language, "2").blockingFirst().getResult();
        String url = version.getUrl();
        // The file name joins the language and the version code; for example, "en" and 3 give
        // label_template_category_en_3.json.
        String path = Constant.LABEL_TEMPLATE_LIST_DIR.concat(String.format("label_template_category_%s_%s.json", language, version.getVersionCode()));
        Download d = new Download();
        // The url splits after its last slash, so "x/y/z.json" gives the base "x/y/" and the name
        // "z.json".
        new FileDownloader(url.substring(0, url.lastIndexOf('/') + 1), d).download(url.substring(url.lastIndexOf('/') + 1), path);
        // onSuccess reports the local path, so a match means the file was saved where it was asked
        // to go.
        assertEquals(path, d.await().path);

        List<LabelTemplateCategoryBean> groups = GsonUtil.getInstance().getGson().fromJson(FileUtils.readFileText(path, "utf-8"),
                new TypeToken<ArrayList<LabelTemplateCategoryBean>>() {
                }.getType());
        // Depends on the server's order: the second group's first child category holds the
        // template being checked.
        LabelDraftInfoTable template = groups.get(1).getChildCategoryList().get(0).getTemplateList().get(0);
        assertTrue(template.getDevice().contains("9520"));
        assertTrue(template.getImg().startsWith(Constant.RESOURCE_BASE_URL));
    }

    /** As TypefaceLibActivity: a relative font path against RESOURCE_BASE_URL into FONT_DIR_PATH. */
    @Test
    public void typefaceDownloadsIntoTheFontFolder() throws Exception {
        String path = Constant.FONT_DIR_PATH.concat("HYDaLiShuJ.ttf");
        Download d = new Download();
        new FileDownloader(Constant.RESOURCE_BASE_URL, d).download("file/cce355db8b5a9b08f08ad4d245d7046b/HYDaLiShuJ.ttf", path);
        assertEquals(path, d.await().path);
        // The last progress report must be 100, meaning the download completed.
        assertEquals(100, d.progress);
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            // Fails if the file is shorter than four bytes.
            assertEquals(4, in.read(head));
        }
        // Compares the file's first four bytes with the expected header.
        assertArrayEquals(new byte[]{0, 1, 0, 0}, head);
    }

    /** As PrinterOtaActivity: the firmware record of the printer, then its file by absolute url. */
    @Test
    public void newerFirmwareIsFoundAndDownloaded() throws Exception {
        QueryPrinterVersionBean firmware = RetrofitClient.createService(ApiService.class)
                .queryPrinterVersion("en", "9523", "384", "1", "96").blockingFirst().getResult();
        assertNotNull(firmware);
        // The local name is built from the same model values plus the version code from the reply.
        String path = Constant.OTA_DIR_PATH.concat("WP9523_1_96_384_en_V" + firmware.getVersionCode() + ".bin");
        Download d = new Download();
        new FileDownloader(Constant.RESOURCE_BASE_URL, d).download(firmware.getUrl(), path);
        assertEquals(path, d.await().path);
        assertTrue(new File(path).length() > 0);
    }

    /**
     * CommonParamsInterceptor turns a refused request (retCode and message), an HTTP 404 and an
     * empty body into NetworkException; FileDownloader reports a missing file as an error.
     */
    @Test
    public void failuresBecomeNetworkExceptionsAndDownloadErrors() throws Exception {
        // A refused request carries retCode 1 and a message naming the unknown type.
        NetworkException refused = failure(RetrofitClient.createService(ApiService.class).getPrinterMasterList("no-such-type"));
        assertEquals(1, refused.retCode);
        assertTrue(refused.errorMessage.contains("no-such-type"));

        // The server has nothing under "gone/", so its HTTP 404 becomes the retCode.
        assertEquals(404, failure(RetrofitClient.createService(Constant.API_BASE_URL + "gone/", ApiService.class)
                .getPrinterTypeList()).retCode);

        // Port 0 lets the system choose a free port, and the handler's length of -1 sends headers
        // with no body.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            // An empty 200 reply is expected to arrive as retCode 600.
            assertEquals(600, failure(RetrofitClient.createService("http://127.0.0.1:" + empty.getAddress().getPort() + "/", ApiService.class)
                    .getPrinterTypeList()).retCode);
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running.
            empty.stop(0);
        }

        Download d = new Download();
        new FileDownloader(Constant.RESOURCE_BASE_URL, d).download("file/none/missing.ttf", Constant.FONT_DIR_PATH.concat("missing.ttf"));
        // A missing file ends in onError, not in onSuccess.
        assertNotNull(d.await().error);
    }

    private static NetworkException failure(Observable<?> call) {
        // test() subscribes at once, and awaitDone waits up to 10 seconds for the call to end.
        List<Throwable> errors = call.test().awaitDone(10, TimeUnit.SECONDS).errors();
        assertEquals(1, errors.size());
        // An error of any other type fails here with a ClassCastException.
        return (NetworkException) errors.get(0);
    }

    /**
     * Keeps the last values FileDownloader reported; the fields are volatile so a write from any
     * thread is seen by the polling loop.
     */
    private static final class Download implements DownloadListener {
        volatile String path;
        volatile String error;
        volatile int progress;

        @Override
        public void onStart() {
        }

        @Override
        public void onError(String msg) {
            error = msg;
        }

        @Override
        public void onSuccess(String url) {
            path = url;
        }

        @Override
        public void onProgress(int pct) {
            progress = pct;
        }

        /** The result arrives on the main looper, which the test thread runs. */
        Download await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            // Stops on success, on error or after 10 seconds; on a timeout both path and error
            // stay null, and the caller's assertion fails.
            while (path == null && error == null && System.currentTimeMillis() < end) {
                // Runs queued main-looper tasks, and the short sleep keeps the loop from spinning.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }
}
