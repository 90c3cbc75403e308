/*
 * Shows a loading dialog with an optional message. Both constructors go through init, which
 * inflates the layout, keeps the message view and sets the cancel rules. showDialog fills in the
 * message before showing, and dissMissDialog stops the shared animation, if one is set, before
 * dismissing. The show override skips showing while the host activity is finishing.
 */
package com.briravio.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briravio.common.R;

public class LoadingDialog extends Dialog {

    private Context context;
    private static LoadingDialog dialog;
    private View dialogView;
    private TextView tvLoading;
    private static AnimationDrawable animationDrawable;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        init(context);
    }

    /**
     * 带样式创建
     * @param context 上下文对象
     * @param theme 样式
     */
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * 初始化布局xml
     * @param context 上下文对象
     */
    private void init(Context context) {
        this.context = context;
        dialogView = LayoutInflater.from(context).inflate(R.layout.cm_dialog_layout, null);
        tvLoading = dialogView.findViewById(R.id.tvLoading);
        setContentView(dialogView);
        // A tap outside does not close the dialog, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * 开启弹窗
     * @param loadingTxt 显示内容
     */
    public void showDialog(String loadingTxt) {
        if (tvLoading != null) {
            tvLoading.setText(loadingTxt);
            tvLoading.setVisibility(View.VISIBLE);
        }
        show();
    }

    /**
     * 关闭弹窗
     */
    public void dissMissDialog() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && dialogView != null) {
        }
    }

    @Override
    public void show() {
        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        if (!((Activity) context).isFinishing()) {
            super.show();
        }
    }
}
