// Stand-in for MediaMetadataRetrieverCompat (xiandanin): hands on to android.media.MediaMetadataRetriever.
package in.xiandan.mmrc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import in.xiandan.mmrc.datasource.DataSource;

public class MediaMetadataRetrieverCompat {

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    /** Errors (missing or unreadable file) are logged: later reads then give their defaults. */
    public void setDataSource(DataSource source) {
        try {
            source.applyTo(retriever);
        } catch (RuntimeException e) {
            Log.e("MMRC", "setDataSource failed", e);
        }
    }

    public long extractMetadataLong(String key, long defaultValue) {
        // Only the "duration" key is read here, and every other key gives defaultValue. The
        // library reads the other metadata keys as well.
        if (!"duration".equals(key)) {
            return defaultValue;
        }
        try {
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? defaultValue : Long.parseLong(value);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The frame at {@code millis}, scaled and centre-cropped to dstWidth x dstHeight; null if there is none. */
    public Bitmap getCenterCropFrameAtTime(long millis, int option, int dstWidth, int dstHeight) {
        Bitmap frame;
        try {
            frame = retriever.getFrameAtTime(millis * 1000, option);
        } catch (RuntimeException e) {
            return null;
        }
        if (frame == null || frame.getWidth() == 0 || frame.getHeight() == 0) {
            return null;
        }
        float scale = Math.max((float) dstWidth / frame.getWidth(), (float) dstHeight / frame.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate((dstWidth - frame.getWidth() * scale) / 2, (dstHeight - frame.getHeight() * scale) / 2);
        Bitmap out = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(frame, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
