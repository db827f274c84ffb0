/*
 * Callbacks a download reports through: start, error text, finished destination, and percent
 * progress.
 */
package com.pritarel.ilabel.commons.download;

public interface DownloadListener {

    void onStart();

    void onError(String msg);

    void onSuccess(String url);

    void onProgress(int pct);
}
