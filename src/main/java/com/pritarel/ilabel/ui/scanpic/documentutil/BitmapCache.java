/*
 * Wraps an LruCache of bitmaps keyed by file path, measuring capacity and entries in kilobytes,
 * and keeps the first bitmap stored for a path.
 */
package com.pritarel.ilabel.ui.scanpic.documentutil;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache {
    private LruCache<String, Bitmap> cache;

    public BitmapCache() {
        // One eighth of the maximum heap expressed in megabytes. For example, a 256 MB heap gives
        // 32.
        this((int) (Runtime.getRuntime().maxMemory() / 1024 / 1024 / 8));
    }

    public BitmapCache(int cacheSize) {
        // Megabytes become kilobytes to match sizeOf; 32 becomes 32,768.
        cache = new LruCache<String, Bitmap>(cacheSize * 1024) {

            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // A 1000 by 1000 ARGB_8888 bitmap has 4,000,000 bytes and counts as 3906.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public void clear() {
        if (cache != null) {
            cache.evictAll();
        }
    }

    public Bitmap get(String filePath) {
        if (cache != null) {
            return cache.get(filePath);
        }
        return null;
    }

    public Bitmap put(String filePath, Bitmap bitmap) {
        // A cached path keeps its old bitmap, which is returned while the new one is dropped; the
        // get also marks the entry recently used.
        Bitmap oldBitmap = get(filePath);
        if (oldBitmap != null || cache == null || bitmap == null) {
            return oldBitmap;
        }
        return cache.put(filePath, bitmap);
    }

    public void remove(String imagePath) {
        if (cache != null) {
            cache.remove(imagePath);
        }
    }

    public int size() {
        if (cache != null) {
            return cache.size();
        }
        return 0;
    }
}
