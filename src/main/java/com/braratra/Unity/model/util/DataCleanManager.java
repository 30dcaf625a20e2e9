/*
 * Measures and empties the app's internal cache dir, and also its external cache dir when the
 * device offers one, walking each tree recursively. The size is summed in bytes and turned into a
 * short readable string.
 */
package com.braratra.Unity.model.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and cleaning of the app's cache dirs (internal and, if present, external).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            size += getFolderSize(externalCacheDir);
        }
        // A total of 1536 bytes is 1.5 KB, which comes back as "1.5K".
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            deleteContents(externalCacheDir);
        }
    }

    /**
     * Children are emptied before being deleted, because File.delete fails on a non-empty
     * directory; the dir itself is kept. listFiles returns null for a plain file or an unreadable
     * dir, which ends the recursion.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * Sums the file lengths below file. A null or unlistable argument counts as 0, and directories
     * themselves add no bytes.
     */
    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] children = file == null ? null : file.listFiles();
        if (children == null) {
            return 0;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                size += getFolderSize(child);
            } else {
                size += child.length();
            }
        }
        return size;
    }

    /**
     * Under 1 KB gives "0K"; otherwise one decimal with the unit K, M, G or T, e.g. "12.5K".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return format(kiloByte) + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return format(megaByte) + "M";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return format(gigaByte) + "G";
        }
        return format(teraBytes) + "T";
    }

    private static String format(double value) {
        // Going through Double.toString rounds the printed decimal: 1.15 gives 1.2, whereas new
        // BigDecimal(1.15) would hold 1.1499… and give 1.1.
        return new BigDecimal(Double.toString(value)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
