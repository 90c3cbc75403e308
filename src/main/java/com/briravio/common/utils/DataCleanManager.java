/*
 * getTotalCacheSize sums the file sizes under the app's internal cache directory and formats the
 * total. When external storage is mounted, the external cache directory counts too. clearCache
 * empties the same directories. Both walk the trees recursively.
 */
package com.briravio.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/** Size and clearing of the internal and external cache directories. */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        // size returns 0 for a null or missing directory, so an absent external cache adds
        // nothing.
        long size = size(context.getCacheDir());
        if (externalReady()) {
            size += size(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearCache(Context context) {
        delete(context.getCacheDir());
        if (externalReady()) {
            delete(context.getExternalCacheDir());
        }
    }

    private static boolean externalReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // listFiles is null when the directory can't be read, and such a directory counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /** Deletes what the directory holds, keeping the directory itself. */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first, because File.delete does not remove a non-empty
            // directory.
            delete(child);
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        // Under 1 KB prints as 0K. For example, 1536 bytes is 1.5 KB and prints 1.50KB. Sizes
        // switch to MB at 1024 KB and to GB at 1024 MB.
        double kb = bytes / 1024d;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return scale(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return scale(mb) + "MB";
        }
        return scale(mb / 1024) + "GB";
    }

    private static String scale(double value) {
        // Double.toString gives the shortest decimal for the value, so rounding works on that
        // text. For example, 2.345 rounds half up to 2.35.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
