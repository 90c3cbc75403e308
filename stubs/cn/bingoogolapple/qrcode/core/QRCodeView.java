// Stand-in for BGAQRCode's QRCodeView: the "camera" is the image file named by the Java system property "qrscan.image"; spotting decodes it and reports a code found.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class QRCodeView extends FrameLayout {

    /** Time the camera takes to deliver a frame to look at. */
    private static final long FRAME_DELAY_MS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView preview;
    private Delegate delegate;
    private Bitmap picture;

    private final Runnable spot = new Runnable() {
        @Override
        public void run() {
            if (picture == null) {
                return;
            }
            String result = decode(picture);
            // a picture without a code gives no answer: the scanner just keeps looking
            if (result != null && delegate != null) {
                delegate.onScanQRCodeSuccess(result);
            }
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The text of the code in the picture, or null. */
    protected abstract String decode(Bitmap picture);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (picture != null) {
            return;
        }
        String path = System.getProperty("qrscan.image");
        picture = path == null ? null : BitmapFactory.decodeFile(path);
        if (picture == null) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        preview.setImageBitmap(picture);
    }

    public void stopCamera() {
        handler.removeCallbacks(spot);
        picture = null;
        preview.setImageDrawable(null);
    }

    /** Looks at the next frame; one answer per call, as after a success the caller asks again. */
    public void startSpot() {
        handler.removeCallbacks(spot);
        handler.postDelayed(spot, FRAME_DELAY_MS);
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    // the stand-in camera has no flashlight
    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
