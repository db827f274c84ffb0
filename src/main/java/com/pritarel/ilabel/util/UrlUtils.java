package com.pritarel.ilabel.util;

import android.net.Uri;

public class UrlUtils {

    /**
     * An https page is trusted, and so is a plain http page on a private host (a local server).
     * Anything else, including other schemes, is not.
     */
    public static boolean isTrusted(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        if ("https".equalsIgnoreCase(scheme)) {
            return uri.getHost() != null;
        }
        return "http".equalsIgnoreCase(scheme) && NetUtils.isPrivateHost(uri.getHost());
    }
}
