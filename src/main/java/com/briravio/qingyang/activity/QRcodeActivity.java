/*
 * Displays a balance that arrives as the intent extra PARAM1, defaulting to 0. initView writes the
 * balance to a text view and sizes a rule image to the screen width. It then starts two AsyncTasks
 * that encode the balance as a barcode and as a QR code off the main thread and set the bitmaps in
 * onPostExecute. Tapping the rule image opens NewsWebDetailActivity with a JSON string holding a
 * url and a title. The balance must be read before the tasks start, since both read myDzValue.
 */
package com.briravio.qingyang.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;

/**
 * 我的二维码
 */
public class QRcodeActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;

    @BindView(R.id.tv_account)
    TextView tvAccount;//我的余额

    @BindView(R.id.iv_qrcode1)
    ImageView ivQrcode1;
    @BindView(R.id.iv_qrcode2)
    ImageView ivQrcode2;

    @BindView(R.id.iv_dz_gz)
    ImageView ivDzGz;

    /**
     * Written only in initView and read by the two encoding tasks.
     */
    private double myDzValue;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initView() {
        super.initView();
        myDzValue = getIntent().getDoubleExtra("PARAM1", 0);

        topBar.setTitle("我的芡实豆").hideSpace().setBgDrawable(R.drawable.bg_trans_title);

        // String concatenation of a double always shows a decimal part, so 12 displays as 12.0 and
        // the default as 0.0.
        tvAccount.setText("" + myDzValue);
        int width = DensityUtil.screenWidth(mContext);
        // Height keeps a 184:684 ratio to the screen width minus 50dp. At width 1080px and density
        // 3, 50dp is 150px, and 930 * 184 / 684 truncates to 250px. Multiplying before dividing
        // keeps integer precision.
        LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (width - DensityUtil.dip2px(mContext, 50)) * 184 / 684);
        ivDzGz.setLayoutParams(ivLp);

        createQRcode1();
        createQRCode2();

    }


    @Override
    protected void initClick() {
        super.initClick();
        ivDzGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives both values as one JSON string under the keys url and
                // title.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", "http://app.example//apk/douzi.html");
                jsonObject.put("title", "芡实豆规则");
                NewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
            }
        });

    }


    /**
     * 生成条形码
     */
    private void createQRcode1() {
        //  生成一个条形码
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                int width = BGAQRCodeUtil.dp2px(QRcodeActivity.this, 150);
                int height = BGAQRCodeUtil.dp2px(QRcodeActivity.this, 80);

                // The barcode encodes the same decimal text shown in tvAccount, in a 150 by 80 dp
                // area.
                return QRCodeEncoder.syncEncodeBarcode("" + myDzValue, width, height, 0);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null bitmap means encoding produced nothing, so the image view is left
                // unchanged and only a log line is written.
                if (bitmap != null) {
                    ivQrcode1.setImageBitmap(bitmap);
                } else {
                    Log.i("qrcode", "生成条形码失败");
                }
            }
        }.execute();
    }


    /**
     * 生成二维码2
     */
    private void createQRCode2() {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // The QR code encodes a fixed text prefix followed by the balance, drawn 150dp
                // square.
                return QRCodeEncoder.syncEncodeQRCode("我的芡实豆余额" + myDzValue, BGAQRCodeUtil.dp2px(QRcodeActivity.this, 150));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    ivQrcode2.setImageBitmap(bitmap);
                } else {
                    Log.i("qrcode", "生成付款码失败");
                }
            }
        }.execute();
    }


}
