/*
 * An OkHttp interceptor that lets the response come back unchanged except that its body is
 * replaced with a ProgressResponseBody. Whoever reads that body then reports download percentage
 * to the given listener.
 */
package com.pritarel.ilabel.commons.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {


    private DownloadListener listener;

    public ProgressInterceptor(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Progress is counted only when the caller reads the body, not here.
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), listener))
                .build();
    }
}
