/*
 * Downloads a URL to a local file with Retrofit and RxJava and reports to a DownloadListener. The
 * constructor builds an OkHttp client whose ProgressInterceptor wraps each response body, so
 * reading the byte stream while writing it to disk is what drives onProgress. download() calls
 * onStart on the caller's thread, then fetches and writes on an io thread, and reports success or
 * error on the main thread. Every subscription goes into one static CompositeDisposable that is
 * shared by all instances, so cancelAll() stops downloads started by any FileDownloader.
 */
package com.pritarel.ilabel.commons.download;

import android.text.TextUtils;

import api.IDown;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class FileDownloader {
    private static final String TAG = "f";
    private static final int TIMEOUT_SECONDS = 15;
    /**
     * Each read in writeFile takes at most this many bytes, so an 8192-byte buffer needs three
     * reads for a 20000-byte file.
     */
    private static int BUFFER_SIZE = 8192;
    /**
     * Static, so it holds subscriptions from every instance. clear() disposes them but leaves it
     * usable for later downloads, unlike dispose().
     */
    private static CompositeDisposable disposables = new CompositeDisposable();
    private Retrofit retrofit;
    private DownloadListener listener;

    public FileDownloader(String baseUrl, final DownloadListener listener) {
        this.listener = listener;
        //构建okhttp
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ProgressInterceptor(listener)).retryOnConnectionFailure(true).connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).build();
        this.retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    /**
     * Disposing stops delivery to the Observers, so a cancelled download calls neither onSuccess
     * nor onError.
     */
    public static void cancelAll() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * 删除文件
     *
     * @param path
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * IOExceptions from writeFile are rethrown unchecked, so the chain ends in the Observer's
     * onError and onNext does not follow.
     */
    private void saveStream(String destPath, InputStream in) throws Exception {
        this.writeFile(in, destPath);
    }

    /**
     * 将输入流写入文件
     *
     * @param input
     * @param path
     */
    private void writeFile(InputStream input, String path) {
        OutputStream output = null;
        File file = new File(path);
        // The parent directories are created first, because FileOutputStream cannot create missing
        // directories.
        if (!file.exists()) {
            //创建文件，防空指针
            File dir = file.getParentFile();
            try {
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
                // Reports the error through the listener, then still goes on to open the file
                // below.
                if (listener != null) {
                    listener.onError("IOException: " + e.getMessage());
                }
            }
        }
        try {
            // Opening without append truncates an existing file, so a repeated download overwrites
            // it.
            output = new BufferedOutputStream(new FileOutputStream(file));
            byte[] data = new byte[BUFFER_SIZE];
            int count = -1;
            while ((count = input.read(data, 0, BUFFER_SIZE)) != -1)
                output.write(data, 0, count);
        } catch (IOException e) {
            // A partially written file is not removed here.
            throw new RuntimeException("IOException:" + e.getMessage(), e);
        } finally {
            // Both streams are closed whatever happened. Closing the input releases the response
            // body.
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The listener's onSuccess receives the local destination path, not the URL.
     */
    public void download(final String url, final String path) {
        if (listener != null) {
            listener.onStart();
        }
        retrofit.create(IDown.class)
                .download(url)
                .subscribeOn(Schedulers.io())
                .map(ResponseBody::byteStream)
                .observeOn(Schedulers.io())
                .doOnNext(inputStream -> saveStream(path, inputStream))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InputStream>() {
                    // Kept so that onError or onComplete can remove this subscription from the
                    // shared set once it ends.
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(InputStream inputStream) {
                        if (listener != null) {
                            listener.onSuccess(path);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // delete() removes the subscription without disposing it, because it has
                        // already terminated.
                        disposables.delete(disposable);
                        if (listener != null) {
                            listener.onError(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                        disposables.delete(disposable);
                    }
                });
    }

}
