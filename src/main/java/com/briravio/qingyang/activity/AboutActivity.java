/*
 * Shows the about page with a QR image that offers two actions on long press. showDialog captures
 * the image's bitmap into a field, then opens a popup whose choices either save that bitmap or
 * decode it. Saving first asks for storage permissions and hands the bitmap to FileUtils in a
 * posted task. Decoding runs ZXing over the bitmap's pixels and shows the text it finds in a
 * toast. Both actions read the same bitmap field, so they use the image as it was at the last long
 * press.
 */
package com.briravio.qingyang.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.util.PopupWindowUtil;

import java.util.Hashtable;
import java.util.Vector;

public class AboutActivity extends BaseActivity {

    /**
     * Directory handed to FileUtils.saveBitmap as the save location.
     */
    private static final String PATH="/storage/emulated/0";

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;//关于我们页面的二维码
    private Bitmap bitmap;
    private MultiFormatReader multiFormatReader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("关于我们")
                .setLeftImage(R.mipmap.cm_ic_arrow_white);

        StatusBarUtil.setLightMode(this);
    }

    @OnLongClick(R.id.iv_qr_code)
    public void onClick() {
        showDialog();
    }

    /**
     * 二维码操作弹框（保存图片 / 识别二维码）
     */
    private void showDialog() {

        // 获取界面的bitmap图片
        BitmapDrawable bmpDrawable = (BitmapDrawable) mIvQrCode.getDrawable();
        bitmap = bmpDrawable.getBitmap();

        PopupWindowUtil.showSelectedPop(this, "保存图片", "识别二维码", "",
                new PopupWindowUtil.PopSelectedCallback() {

            @Override
            public void itemClick(int position) {
                // Case 1 saves the image and case 2 decodes it; any other position does nothing.
                switch (position) {
                    case 1:
                        // Saving goes ahead only when the storage permissions are granted; a
                        // denial just shows a toast.
                        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permission) {
                                saveImg();
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permission) {
                                ToastUtils.showToast("请打开相关权限");
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                    case 2:
                        setParameters();
                        break;

                }
            }
        });
    }
    private void saveImg() {
        // The Handler is tied to the looper of the thread that creates it, so the save runs as a
        // later message rather than inside the permission callback.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                FileUtils.saveBitmap(AboutActivity.this, bitmap, PATH, new FileUtils.CompleteCallback() {
                    @Override
                    public void callBack(String message) {
                        ToastUtils.showToast(message);
                    }
                });
            }
        });
    }

    private void setParameters() {
        multiFormatReader = new MultiFormatReader();
        Hashtable<DecodeHintType, Object> hints = new Hashtable(2);
        Vector<BarcodeFormat> decodeFormats = new Vector();
        if (decodeFormats.isEmpty()) {
            decodeFormats = new Vector();
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        multiFormatReader.setHints(hints);
        // The array holds one int per pixel and is filled row by row with a stride equal to the
        // width; a 300 by 300 image gives 90000 ARGB values.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // The pixels are turned into luminance, binarised by HybridBinarizer and decoded with
            // the hints set above. On success the decoded text is shown in a toast.
            ToastUtils.showToast("识别结果：" + multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
        } catch (NotFoundException e) {
            // no code in the picture: nothing to show, as on the scan page
        }
    }
}
