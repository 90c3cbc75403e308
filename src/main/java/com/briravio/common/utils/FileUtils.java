/*
 * Resolves a URI to a file path, takes the extension from a file name, and saves a bitmap as a PNG
 * file that the media scanner is then told about. The outcome of a save is reported through
 * CompleteCallback as a message string.
 */
package com.briravio.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {

    public interface CompleteCallback {
        void callBack(String message);
    }

    /** The file path behind a file:// or MediaStore content:// URI; null when there is none. */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Any failure of the query, such as a provider without the DATA column, is swallowed
            // and ends in null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** The extension with its dot, e.g. ".jpg"; "" when the name has none. */
    public static String getFormatName(String fileName) {
        // lastIndexOf takes the final dot, so "a.b.jpg" gives ".jpg"; null or a name with no dot
        // gives "".
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    /** Writes the bitmap as a PNG into dirPath and reports the outcome. */
    public static void saveBitmap(Context context, Bitmap bitmap, String dirPath, CompleteCallback callback) {
        File dir = new File(dirPath);
        // The file is named by the current time in milliseconds.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            // The scan broadcast lets gallery apps find the new file; it is sent only after the
            // stream has been closed.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            callback.callBack("图片已保存至" + file.getAbsolutePath());
        } catch (Exception e) {
            // Any exception from the folder, stream or compress step ends here. The callback runs
            // on both paths, so it must not be null.
            callback.callBack("图片保存失败");
        }
    }
}
