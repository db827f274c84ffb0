/*
 * Wraps a ResponseBody and passes the content type and length through unchanged. Its source
 * reports to the listener the cumulative percent read each time bytes arrive.
 */
package com.pritarel.ilabel.commons.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    /**
     * Built once so that every caller reads the same wrapped source and shares one running total.
     */
    private BufferedSource bufferedSource;
    private ResponseBody body;
    private DownloadListener listener;

    public ProgressResponseBody(ResponseBody body,
                                DownloadListener listener) {
        this.body = body;
        this.listener = listener;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            // Holds the bytes read so far for this source, and stays unchanged when a read returns
            // -1.
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // Nothing is reported when the length is unknown (-1) or zero. For example, with
                // 50000 of 200000 bytes read, the percent is 50000*100/200000 = 25. Multiplying in
                // long before dividing keeps the integer result from truncating to 0.
                if (listener != null && bytesRead != -1 && body.contentLength() > 0) {
                    listener.onProgress((int) (totalBytesRead * 100 / body.contentLength()));
                }
                return bytesRead;
            }
        };
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The source is created lazily on first use, so the original body's source is wrapped only
        // once.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

}
