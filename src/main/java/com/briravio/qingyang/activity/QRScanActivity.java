/*
 * Scans QR codes through a camera preview view and closes the screen once a code is read. Camera
 * and storage permissions are requested during initView, and the preview is started from two
 * places: the grant callback and onStart. onStop and onDestroy release it again. A successful scan
 * shows the text in a toast, vibrates and then finishes. An image tap toggles the flashlight, and
 * isLightOpen mirrors its state.
 */
package com.briravio.qingyang.activity;

import android.Manifest;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;

public class QRScanActivity extends BaseActivity implements QRCodeView.Delegate {


    @BindView(R.id.top_bar)
    TopBar topBar;

    @BindView(R.id.zbarview)
    ZXingView scanView;
    @BindView(R.id.iv_sdt)
    ImageView ivSDT;

    /**
     * Starts false to match the flashlight being off. Only the click handler flips it, after each
     * open or close call.
     */
    private boolean isLightOpen = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrscan;
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("二维码扫描");
        // The camera starts in the grant callback as well as in onStart, so the preview can begin
        // once access is granted.
        askPermission();
        // Registers this activity for scan results, brightness changes and camera-open errors.
        scanView.setDelegate(this);//设置二维码识别监听
        ivSDT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Chooses the call from the tracked state rather than asking the view whether the
                // light is on.
                if (isLightOpen) {
                    scanView.closeFlashlight();
                } else {
                    scanView.openFlashlight();
                }
                isLightOpen = !isLightOpen;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the preview and detection resume when the screen becomes
        // visible again after onStop stopped the camera.
        scanView.startCamera();//打开相机
        scanView.startSpotAndShowRect();//开始识别二维码
    }

    @Override
    protected void onStop() {
        // The camera is stopped before super.onStop() so the preview ends while the activity is
        // still being stopped.
        scanView.stopCamera();
        super.onStop();
    }


    /**
     * 申请相机与存储权限，授权后开始识别
     */
    private void askPermission() {
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                scanView.startCamera();
                scanView.startSpotAndShowRect();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 二维码识别结果监听
     *
     * @param result 识别结果
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        ToastUtils.showToast("识别结果：" + result);
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback that a code was read.
        vibrator.vibrate(200);
        scanView.startSpot(); // 开始识别
        finish();
    }

    /**
     * 暴露全局的亮度监听结果。在回调里面处理相应的逻辑
     *
     * @param isDark
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    /**
     * 打开相机失败回调
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e("scan", "打开相机出错");
    }

    @Override
    protected void onDestroy() {
        // Lets the scan view release its own resources before the activity is torn down.
        scanView.onDestroy();
        super.onDestroy();
    }

}
